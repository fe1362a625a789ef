// Stand-in for the host's (Teamcenter rich client) saved query: the data maps each entry to a property of a type; * matches any text.
package com.teamcenter.rac.kernel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TCComponentQuery extends TCComponent {
	public TCComponentQuery(TCSession session, String name) {
		super(session, "query:" + name, "ImanQuery");
		props.put("object_name", name);
	}

	public void clearCache() {
	}

	public TCComponent[] execute(String[] keys, String[] vals) throws TCException {
		Map<String, String> def = session.queries.get(toString());
		List<TCComponent> res = new ArrayList<>();
		for (TCComponent c : session.objects.values()) {
			boolean match = session.isA(c.getType(), def.get("type"));
			for (int i = 0; match && i < keys.length; i++) {
				String regex = java.util.regex.Pattern.quote(vals[i]).replace("*", "\\E.*\\Q");
				match = c.getStringProperty(def.getOrDefault(keys[i], keys[i])).matches(regex);
			}
			if (match) {
				res.add(c);
			}
		}
		return res.toArray(new TCComponent[0]);
	}

	public TCComponentContextList getExecuteResultsList(String[] keys, String[] vals) throws TCException {
		return new TCComponentContextList(execute(keys, vals));
	}
}
