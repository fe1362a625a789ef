// Stand-in for the host's (Teamcenter rich client) item.
package com.teamcenter.rac.kernel;

public class TCComponentItem extends TCComponent {
	public TCComponentItem(TCSession session, String uid, String type) {
		super(session, uid, type);
	}

	/**
	 * Takes the last listed revision, not the server's latest.
	 */
	public TCComponentItemRevision getLatestItemRevision() throws TCException {
		TCComponent[] revs = getRelatedComponents("revision_list");
		return revs.length == 0 ? null : (TCComponentItemRevision) revs[revs.length - 1];
	}
}
