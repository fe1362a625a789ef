// Stand-in for the host's (Teamcenter rich client) business object: an in-memory component with a
// type and a map of properties. Reference properties and relations are both lists of uids.
package com.teamcenter.rac.kernel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;

/**
 * Holds all state in memory, while the real component reads and writes through the server.
 */
public class TCComponent implements InterfaceAIFComponent {
	public static final String DATE_FORMAT = "yyyy-M-dd HH:mm";
	protected final TCSession session;
	protected final String uid;
	protected String type;
	public final Map<String, Object> props = new LinkedHashMap<>();

	public TCComponent(TCSession session, String uid, String type) {
		this.session = session;
		this.uid = uid;
		this.type = type;
	}

	public TCSession getSession() {
		return session;
	}

	public String getUid() {
		return uid;
	}

	public String getType() {
		return type;
	}

	/**
	 * Gives the type name itself, not the real client's localized display name.
	 */
	public String getDisplayType() {
		return type;
	}

	public Object get(String name) {
		if ("object_type".equals(name)) {
			return type;
		}
		if ("object_string".equals(name) && !props.containsKey(name)) {
			return toString();
		}
		return props.get(name);
	}

	@SuppressWarnings("unchecked")
	public List<String> refs(String name) {
		Object v = props.get(name);
		if (!(v instanceof List)) {
			v = new ArrayList<String>();
			props.put(name, v);
		}
		return (List<String>) v;
	}

	public TCProperty getTCProperty(String name) throws TCException {
		return new TCProperty(this, name);
	}

	public TCProperty getFormTCProperty(String name) throws TCException {
		return getTCProperty(name);
	}

	public String getStringProperty(String name) throws TCException {
		return display(get(name));
	}

	public String getProperty(String name) throws TCException {
		return getStringProperty(name);
	}

	public String getPropertyDisplayableValue(String name) throws TCException {
		return getStringProperty(name);
	}

	public String display(Object v) {
		if (v == null) {
			return "";
		}
		if (v instanceof Date) {
			return new SimpleDateFormat(DATE_FORMAT).format((Date) v);
		}
		if (v instanceof String[]) {
			return String.join(",", (String[]) v);
		}
		if (v instanceof List) {
			List<String> names = new ArrayList<>();
			for (Object u : (List<?>) v) {
				names.add(String.valueOf(session.stringToComponent(u.toString())));
			}
			return String.join(",", names);
		}
		return v.toString();
	}

	public Date getDateProperty(String name) throws TCException {
		Object v = get(name);
		return v instanceof Date ? (Date) v : null;
	}

	public void setStringProperty(String name, String value) throws TCException {
		props.put(name, value);
	}

	public void setProperty(String name, String value) throws TCException {
		getTCProperty(name).setStringValue(value);
	}

	public void setDateProperty(String name, Date value) throws TCException {
		props.put(name, value);
	}

	public void setLogicalProperty(String name, boolean value) throws TCException {
		props.put(name, value);
	}

	public TCComponent getReferenceProperty(String name) throws TCException {
		TCComponent[] comps = getRelatedComponents(name);
		return comps.length == 0 ? null : comps[0];
	}

	public TCComponent[] getReferenceListProperty(String name) throws TCException {
		return getRelatedComponents(name);
	}

	public TCComponent getRelatedComponent(String name) throws TCException {
		return getReferenceProperty(name);
	}

	public TCComponent[] getRelatedComponents(String name) throws TCException {
		List<TCComponent> res = new ArrayList<>();
		if (props.get(name) instanceof List) {
			for (String u : refs(name)) {
				res.add(session.stringToComponent(u));
			}
		}
		return res.toArray(new TCComponent[0]);
	}

	public AIFComponentContext[] getChildren() throws TCException {
		List<AIFComponentContext> res = new ArrayList<>();
		for (TCComponent c : getRelatedComponents(childRelation())) {
			res.add(new AIFComponentContext(c));
		}
		return res.toArray(new AIFComponentContext[0]);
	}

	protected String childRelation() {
		return "contents";
	}

	public void setRelated(String name, TCComponent[] comps) throws TCException {
		List<String> list = refs(name);
		list.clear();
		for (TCComponent c : comps) {
			list.add(c.getUid());
		}
	}

	public void add(String name, TCComponent comp) throws TCException {
		add(name, new TCComponent[] { comp });
	}

	public void add(String name, TCComponent[] comps) throws TCException {
		if (session.readOnly.contains(uid)) {
			throw new TCException("no write access to " + this);
		}
		for (TCComponent c : comps) {
			refs(name).add(c.getUid());
		}
	}

	/**
	 * Makes no write-access check, unlike add here and unlike the real client, which refuses both
	 * without write access.
	 */
	public void remove(String name, TCComponent[] comps) throws TCException {
		for (TCComponent c : comps) {
			refs(name).remove(c.getUid());
		}
	}

	public AIFComponentContext[] whereReferenced() throws TCException {
		List<AIFComponentContext> res = new ArrayList<>();
		for (TCComponent c : session.referencers(this)) {
			res.add(new AIFComponentContext(c));
		}
		return res.toArray(new AIFComponentContext[0]);
	}

	/**
	 * Does nothing here, while the real call reloads the properties from the server.
	 */
	public void refresh() throws TCException {
	}

	/**
	 * Fixed answers here whatever the object's state, while the real client checks its
	 * reservation.
	 */
	public boolean okToCheckout() throws TCException {
		return true;
	}

	public boolean isCheckedOut() throws TCException {
		return false;
	}

	/**
	 * Only drops the uid from the session map, while the real client deletes the object on the
	 * server.
	 */
	public void delete() throws TCException {
		session.objects.remove(uid);
	}

	@Override
	public String toString() {
		Object s = props.get("object_string");
		if (s == null) {
			s = props.get("object_name");
		}
		return s == null ? uid : s.toString();
	}
}
