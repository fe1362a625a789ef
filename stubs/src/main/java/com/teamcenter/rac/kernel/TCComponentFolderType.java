// Stand-in for the host's (Teamcenter rich client) folder type.
package com.teamcenter.rac.kernel;

public class TCComponentFolderType extends TCComponentType {
	public TCComponentFolderType(TCSession session, String name) {
		super(session, name);
	}

	public TCComponentFolder create(String name, String desc, String folderType) throws TCException {
		return (TCComponentFolder) session.getTypeComponent(folderType).newObject(name);
	}
}
