// Stand-in for the host's (Teamcenter rich client) session and its server: an in-memory store of
// components by uid, with the types, preferences, list-of-values, users and classification data
// that the host example loads from the data file.
package com.teamcenter.rac.kernel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.teamcenter.rac.aif.AbstractAIFOperation;

public class TCSession {
	public final Map<String, TCComponent> objects = new LinkedHashMap<>();
	/** type name to parent type name */
	public final Map<String, String> typeParents = new HashMap<>();
	/** property name to its type: string, date, logical, int, double, reference */
	public final Map<String, String> propTypes = new HashMap<>();
	public final Map<String, String> propDisplayNames = new HashMap<>();
	/** property name to the name of its list of values */
	public final Map<String, String> propLovs = new HashMap<>();
	public final Map<String, Map<String, String>> queries = new HashMap<>();
	public final Map<String, String[]> preferences = new HashMap<>();
	public final Map<String, TCComponentListOfValues> lovs = new LinkedHashMap<>();
	/** form type to rendering class */
	public final Map<String, String> renderings = new HashMap<>();
	/** uids the user may not write */
	public final Set<String> readOnly = new HashSet<>();
	public final Map<String, TCComponentICO.ClassDef> classes = new HashMap<>();
	public boolean bypass;
	public TCComponentUser user;
	private int counter;
	/** Uids of new objects start with the load time, so they stay unique across runs. */
	private long started = System.currentTimeMillis();
	private final Map<String, TCComponentType> types = new HashMap<>();

	/** Empties the store, so that the host can load new data into the one session it has. */
	public void clear() {
		for (Map<?, ?> m : new Map<?, ?>[] { objects, typeParents, propTypes, propDisplayNames, propLovs, queries,
				preferences, lovs, renderings, classes, types }) {
			m.clear();
		}
		readOnly.clear();
		bypass = false;
		user = null;
		started = System.currentTimeMillis();
	}

	public String newUid() {
		String uid;
		do {
			uid = Long.toString(started, 36) + "_" + (++counter);
		} while (objects.containsKey(uid));
		return uid;
	}

	/** The base type (Item, ItemRevision, Form, ...) that a type derives from. */
	public boolean isA(String type, String base) {
		for (String t = type; t != null; t = typeParents.get(t)) {
			if (t.equals(base)) {
				return true;
			}
		}
		return false;
	}

	public TCComponent create(String uid, String type) {
		TCComponent c;
		if (isA(type, "ItemRevision")) {
			c = new TCComponentItemRevision(this, uid, type);
		} else if (isA(type, "Item")) {
			c = new TCComponentItem(this, uid, type);
		} else if (isA(type, "Form")) {
			c = new TCComponentForm(this, uid, type);
		} else if (isA(type, "Folder")) {
			c = new TCComponentFolder(this, uid, type);
		} else if (isA(type, "Dataset")) {
			c = new TCComponentDataset(this, uid, type);
		} else if (isA(type, "BOMLine")) {
			c = new TCComponentBOMLine(this, uid, type);
		} else if (isA(type, "User")) {
			c = new TCComponentUser(this, uid, type);
		} else if (isA(type, "Group")) {
			c = new TCComponentGroup(this, uid, type);
		} else if (isA(type, "Role")) {
			c = new TCComponentRole(this, uid, type);
		} else if (isA(type, "GroupMember")) {
			c = new TCComponentGroupMember(this, uid, type);
		} else if (isA(type, "ICO")) {
			c = new TCComponentICO(this, uid, type);
		} else {
			c = new TCComponent(this, uid, type);
		}
		objects.put(uid, c);
		return c;
	}

	public TCComponent stringToComponent(String uid) {
		return uid == null ? null : objects.get(uid);
	}

	public List<TCComponent> referencers(TCComponent comp) {
		List<TCComponent> res = new ArrayList<>();
		for (TCComponent c : objects.values()) {
			for (Object v : c.props.values()) {
				if (v instanceof List && ((List<?>) v).contains(comp.getUid())) {
					res.add(c);
					break;
				}
			}
		}
		return res;
	}

	public String getPropDisplayName(String name) {
		return propDisplayNames.getOrDefault(name, name);
	}

	public TCComponentType getTypeComponent(String name) {
		if (!typeParents.containsKey(name) && !"ListOfValues".equals(name) && !"ImanQuery".equals(name)) {
			return null;
		}
		return types.computeIfAbsent(name, n -> {
			if ("ListOfValues".equals(n)) {
				return new TCComponentListOfValuesType(this, n);
			} else if ("ImanQuery".equals(n)) {
				return new TCComponentQueryType(this, n);
			} else if (isA(n, "Item")) {
				return new TCComponentItemType(this, n);
			} else if (isA(n, "ItemRevision")) {
				return new TCComponentItemRevisionType(this, n);
			} else if (isA(n, "Form")) {
				return new TCComponentFormType(this, n);
			} else if (isA(n, "Folder")) {
				return new TCComponentFolderType(this, n);
			} else if (isA(n, "Dataset")) {
				return new TCComponentDatasetType(this, n);
			}
			return new TCComponentType(this, n);
		});
	}

	public TCPreferenceService getPreferenceService() {
		return new TCPreferenceService(this);
	}

	public TCTextService getTextService() {
		return new TCTextService();
	}

	public TCUserService getUserService() {
		return new TCUserService(this);
	}

	public TCClassificationService getClassificationService() {
		return new TCClassificationService(this);
	}

	public TCAccessControlService getTCAccessControlService() {
		return new TCAccessControlService(this);
	}

	public TCComponentUser getUser() {
		return user;
	}

	public void queueOperation(AbstractAIFOperation op) {
		new Thread(op).start();
	}
}
