// Stand-in for the host's (Teamcenter rich client) item type.
package com.teamcenter.rac.kernel;

public class TCComponentItemType extends TCComponentType {
	private static int ids = 0;

	public TCComponentItemType(TCSession session, String name) {
		super(session, name);
	}

	/**
	 * Counts from 000001 and skips ids in use, while the real type asks the server.
	 */
	public String getNewID() throws TCException {
		String id;
		do {
			id = String.format("%06d", ++ids);
		} while (exists(id));
		return id;
	}

	private boolean exists(String id) {
		for (TCComponent c : session.objects.values()) {
			if (c instanceof TCComponentItem && id.equals(c.props.get("item_id"))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Fixed here, while the real type asks the server for the next revision id.
	 */
	public String getNewRev(TCComponentItem item) throws TCException {
		return "A";
	}

	public TCComponentItemRevisionType getItemRevisionType() throws TCException {
		return (TCComponentItemRevisionType) session.getTypeComponent(type + "Revision");
	}

	public TCComponentItem create(String id, String rev, String itemType, String name, String desc,
			TCComponent unit) throws TCException {
		TCComponentItem item = (TCComponentItem) newObject(name);
		item.props.put("item_id", id);
		TCComponent revision = session.getTypeComponent(itemType + "Revision") == null ? null
				: session.getTypeComponent(itemType + "Revision").newObject(name);
		if (revision != null) {
			revision.props.put("item_revision_id", rev);
			revision.add("items_tag", item);
			item.add("revision_list", revision);
		}
		return item;
	}
}
