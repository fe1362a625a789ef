// Stand-in for the host's (Teamcenter SOA) LOV service: values of a dynamic list of values.
package com.teamcenter.services.rac.core;

import java.util.HashMap;
import java.util.List;

import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.services.rac.core._2013_05.LOV;

public class LOVService {
	public static LOVService getService(TCSession session) {
		return new LOVService();
	}

	public LOV.LOVSearchResults getInitialLOVValues(LOV.InitialLovData input) {
		List<String[]> entries = input.lov.entries;
		// Only maxResults applies here; the host's service also honours order and pages by
		// numberToReturn.
		int n = Math.min(entries.size(), input.filterData.maxResults);
		LOV.LOVSearchResults res = new LOV.LOVSearchResults();
		res.lovValues = new LOV.LOVValueRow[n];
		for (int i = 0; i < n; i++) {
			LOV.LOVValueRow row = new LOV.LOVValueRow();
			row.uid = input.lov.getUid() + ":" + i;
			row.propDisplayValues = new HashMap<>();
			row.propInternalValues = new HashMap<>();
			row.propDisplayValues.put(input.filterData.sortPropertyName, new String[] { entries.get(i)[1] });
			row.propInternalValues.put(input.filterData.sortPropertyName, new String[] { entries.get(i)[0] });
			res.lovValues[i] = row;
		}
		return res;
	}
}
