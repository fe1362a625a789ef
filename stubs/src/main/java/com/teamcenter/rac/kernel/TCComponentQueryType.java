// Stand-in for the host's (Teamcenter rich client) saved query type.
package com.teamcenter.rac.kernel;

public class TCComponentQueryType extends TCComponentType {
	public TCComponentQueryType(TCSession session, String name) {
		super(session, name);
	}

	public TCComponent find(String name) throws TCException {
		return session.queries.containsKey(name) ? new TCComponentQuery(session, name) : null;
	}

	public void clearCache() {
	}
}
