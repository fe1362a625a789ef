// Stand-in for the host's (Teamcenter SOA) LOV service structures.
package com.teamcenter.services.rac.core._2013_05;

import java.util.Map;

import com.teamcenter.rac.kernel.TCComponentListOfValues;

public interface LOV {
	/** Which values to fetch, and in which order. */
	class LovFilterData {
		public String sortPropertyName;
		public int order;
		public int numberToReturn;
		public int maxResults;
	}

	/** The list of values to read, with its filter. */
	class InitialLovData {
		public TCComponentListOfValues lov;
		public LovFilterData filterData;
	}

	/** One value: its display and internal values by property name. */
	class LOVValueRow {
		public String uid;
		public Map<String, String[]> propDisplayValues;
		public Map<String, String[]> propInternalValues;
	}

	/** The values found. */
	class LOVSearchResults {
		public LOVValueRow[] lovValues;
	}
}
