// Stand-in for the host's (Teamcenter rich client) list-of-values type.
package com.teamcenter.rac.kernel;

import com.teamcenter.rac.aifrcp.AIFUtility;

public class TCComponentListOfValuesType extends TCComponentType {
	public TCComponentListOfValuesType(TCSession session, String name) {
		super(session, name);
	}

	public TCComponentListOfValues[] find(String name) throws TCException {
		TCComponentListOfValues lov = session.lovs.get(name);
		return lov == null ? new TCComponentListOfValues[0] : new TCComponentListOfValues[] { lov };
	}

	public static TCComponentListOfValues findLOVByName(String name) {
		return AIFUtility.getCurrentApplication().getSession().lovs.get(name);
	}
}
