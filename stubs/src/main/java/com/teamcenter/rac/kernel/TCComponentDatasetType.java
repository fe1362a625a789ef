// Stand-in for the host's (Teamcenter rich client) dataset type.
package com.teamcenter.rac.kernel;

public class TCComponentDatasetType extends TCComponentType {
	public TCComponentDatasetType(TCSession session, String name) {
		super(session, name);
	}

	public TCComponentDataset create(String name, String desc, String dsType) throws TCException {
		return (TCComponentDataset) session.getTypeComponent(dsType).newObject(name);
	}
}
