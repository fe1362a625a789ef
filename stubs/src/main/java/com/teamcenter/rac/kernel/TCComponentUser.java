// Stand-in for the host's (Teamcenter rich client) user.
package com.teamcenter.rac.kernel;

public class TCComponentUser extends TCComponent {
	public TCComponentUser(TCSession session, String uid, String type) {
		super(session, uid, type);
	}

	public TCComponentGroupMember[] getGroupMembers() throws TCException {
		TCComponent[] comps = getRelatedComponents("group_members");
		TCComponentGroupMember[] res = new TCComponentGroupMember[comps.length];
		System.arraycopy(comps, 0, res, 0, comps.length);
		return res;
	}

	public TCComponentFolder getNewStuffFolder() throws TCException {
		return (TCComponentFolder) getReferenceProperty("newstuff_folder");
	}

	public String getUserId() throws TCException {
		return getStringProperty("user_id");
	}

	@Override
	public String toString() {
		return props.get("user_name") + " (" + props.get("user_id") + ")";
	}
}
