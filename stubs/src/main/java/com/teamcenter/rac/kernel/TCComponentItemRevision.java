// Stand-in for the host's (Teamcenter rich client) item revision.
package com.teamcenter.rac.kernel;

import java.util.ArrayList;
import java.util.List;

public class TCComponentItemRevision extends TCComponent {
	public TCComponentItemRevision(TCSession session, String uid, String type) {
		super(session, uid, type);
	}

	public TCComponentItem getItem() throws TCException {
		return (TCComponentItem) getReferenceProperty("items_tag");
	}

	@Override
	public Object get(String name) {
		if (!props.containsKey(name) && "item_id".equals(name)) {
			TCComponent item = session.stringToComponent(refs("items_tag").isEmpty() ? null : refs("items_tag").get(0));
			return item == null ? null : item.get(name);
		}
		return super.get(name);
	}

	public TCComponentICO[] getClassificationObjects() throws TCException {
		List<TCComponentICO> res = new ArrayList<>();
		for (TCComponent c : getRelatedComponents("IMAN_classification")) {
			res.add((TCComponentICO) c);
		}
		return res.toArray(new TCComponentICO[0]);
	}

	public String getClassificationClass() throws TCException {
		TCComponentICO[] icos = getClassificationObjects();
		return icos.length == 0 ? "" : icos[0].getClassId();
	}
}
