// Stand-in for the host's (Teamcenter rich client) values of a static list of values.
package com.teamcenter.rac.kernel;

import java.util.ArrayList;
import java.util.List;

import com.teamcenter.soa.client.model.LovValue;

public class ListOfValuesInfo {
	private final List<String[]> entries;

	public ListOfValuesInfo(List<String[]> entries) {
		this.entries = entries;
	}

	public List<LovValue> getValues() {
		List<LovValue> res = new ArrayList<>();
		for (String[] e : entries) {
			res.add(new LovValue(e[0], e[1]));
		}
		return res;
	}

	public String[] getLOVDisplayValues() {
		String[] res = new String[entries.size()];
		for (int i = 0; i < res.length; i++) {
			res[i] = entries.get(i)[1];
		}
		return res;
	}
}
