// Stand-in for the host's (Teamcenter rich client) BOM line.
package com.teamcenter.rac.kernel;

import com.teamcenter.rac.aif.kernel.AIFComponentContext;

public class TCComponentBOMLine extends TCComponent {
	public TCComponentBOMLine(TCSession session, String uid, String type) {
		super(session, uid, type);
	}

	public TCComponentItem getItem() throws TCException {
		return (TCComponentItem) getReferenceProperty("bl_item");
	}

	@Override
	public Object get(String name) {
		if (!props.containsKey(name) && name.startsWith("bl_item_")) {
			try {
				TCComponentItem item = getItem();
				return item == null ? null : item.get(name.substring(8));
			} catch (TCException e) {
				return null;
			}
		}
		return super.get(name);
	}

	@Override
	protected String childRelation() {
		return "bl_child_lines";
	}

	@Override
	public AIFComponentContext[] getChildren() throws TCException {
		return super.getChildren();
	}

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
