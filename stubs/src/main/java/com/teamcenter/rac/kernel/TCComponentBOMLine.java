// Stand-in for the host's (Teamcenter rich client) BOM line.
package com.teamcenter.rac.kernel;

public class TCComponentBOMLine extends TCComponent {
	public TCComponentBOMLine(TCSession session, String uid, String type) {
		super(session, uid, type);
	}

	public TCComponentItem getItem() throws TCException {
		return (TCComponentItem) getReferenceProperty("bl_item");
	}

	@Override
	protected String childRelation() {
		return "bl_child_lines";
	}

	/**
	 * Climbs referencers and wraps a new window on each call, while the real line returns its own
	 * window.
	 */
	public TCComponentBOMWindow window() {
		TCComponentBOMLine top = this;
		for (boolean up = true; up;) {
			up = false;
			for (TCComponent c : session.referencers(top)) {
				if (c instanceof TCComponentBOMLine) {
					top = (TCComponentBOMLine) c;
					up = true;
					break;
				}
			}
		}
		return new TCComponentBOMWindow(top);
	}

	@Override
	public String toString() {
		try {
			TCComponentItem item = getItem();
			return item == null ? super.toString() : item.getStringProperty("item_id") + "-" + item.getStringProperty("object_name");
		} catch (TCException e) {
			return super.toString();
		}
	}
}
