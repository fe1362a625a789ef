// Stand-in for the host's (Teamcenter rich client) form type.
package com.teamcenter.rac.kernel;

public class TCComponentFormType extends TCComponentType {
	public TCComponentFormType(TCSession session, String name) {
		super(session, name);
	}

	public TCComponentForm create(String name, String desc, String formType) throws TCException {
		return (TCComponentForm) session.getTypeComponent(formType).newObject(name);
	}
}
