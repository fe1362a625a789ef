// Stand-in for the host's (Teamcenter rich client) property descriptor.
package com.teamcenter.rac.kernel;

public class TCPropertyDescriptor {
	private final TCSession session;
	private final String name;

	public TCPropertyDescriptor(TCSession session, String name) {
		this.session = session;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return session.getPropDisplayName(name);
	}

	public TCComponentListOfValues getLOV() {
		return session.lovs.get(session.propLovs.get(name));
	}
}
