// Stand-in for the host's (Teamcenter rich client) classification object (ICO): a class id and the values of its attributes.
package com.teamcenter.rac.kernel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.teamcenter.rac.kernel.ics.ICSKeyLov;
import com.teamcenter.rac.kernel.ics.ICSProperty;
import com.teamcenter.rac.kernel.ics.ICSPropertyDescription;

public class TCComponentICO extends TCComponent {
	/** A classification class: its attributes by id, with their names and key LOVs. */
	public static class ClassDef {
		public final String id;
		public final Map<Integer, String> names = new LinkedHashMap<>();
		public final Map<Integer, ICSKeyLov> lovs = new LinkedHashMap<>();

		public ClassDef(String id) {
			this.id = id;
		}
	}

	public final Map<Integer, String> values = new LinkedHashMap<>();

	public TCComponentICO(TCSession session, String uid, String type) {
		super(session, uid, type);
	}

	public String getClassId() throws TCException {
		return getStringProperty("cid");
	}

	private ClassDef def() throws TCException {
		ClassDef def = session.classes.get(getClassId());
		if (def == null) {
			throw new TCException("class not found: " + getClassId());
		}
		return def;
	}

	public ICSProperty[] getICSProperties(boolean all) throws TCException {
		List<ICSProperty> res = new ArrayList<>();
		for (Integer id : def().names.keySet()) {
			res.add(new ICSProperty(id, values.getOrDefault(id, "")));
		}
		return res.toArray(new ICSProperty[0]);
	}

	public ICSPropertyDescription[] getICSPropertyDescriptors() throws TCException {
		ClassDef def = def();
		List<ICSPropertyDescription> res = new ArrayList<>();
		for (Map.Entry<Integer, String> e : def.names.entrySet()) {
			res.add(new ICSPropertyDescription(e.getKey(), e.getValue(), def.lovs.get(e.getKey())));
		}
		return res.toArray(new ICSPropertyDescription[0]);
	}
}
