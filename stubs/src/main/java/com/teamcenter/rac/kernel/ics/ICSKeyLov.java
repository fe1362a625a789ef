// Stand-in for the host's (Teamcenter rich client) classification key LOV.
package com.teamcenter.rac.kernel.ics;

import java.util.LinkedHashMap;
import java.util.Map;

public class ICSKeyLov {
	private final Map<String, String> values = new LinkedHashMap<>();

	public ICSKeyLov(Map<String, String> values) {
		this.values.putAll(values);
	}

	public String[] getKeys() {
		return values.keySet().toArray(new String[0]);
	}

	public String getValueOfKey(String key) {
		return values.get(key);
	}
}
