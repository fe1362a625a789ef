// Stand-in for the host's (Teamcenter rich client) list of values: a name, a type (static or dynamic) and value/display pairs.
package com.teamcenter.rac.kernel;

import java.util.ArrayList;
import java.util.List;

public class TCComponentListOfValues extends TCComponent {
	public final List<String[]> entries = new ArrayList<>();

	public TCComponentListOfValues(TCSession session, String uid, String type) {
		super(session, uid, type);
	}

	public ListOfValuesInfo getListOfValues() throws TCException {
		return new ListOfValuesInfo(entries);
	}
}
