// Stand-in for the host's (Teamcenter rich client) item revision type.
package com.teamcenter.rac.kernel;

public class TCComponentItemRevisionType extends TCComponentType {
	public TCComponentItemRevisionType(TCSession session, String name) {
		super(session, name);
	}
}
