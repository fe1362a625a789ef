// Stand-in for the host's (Teamcenter rich client) preference service: preferences come from the data file.
package com.teamcenter.rac.kernel;

public class TCPreferenceService {
	private final TCSession session;

	public TCPreferenceService(TCSession session) {
		this.session = session;
	}

	public String[] getStringValues(String name) {
		return session.preferences.get(name);
	}

	public String getStringValue(String name) {
		String[] vals = getStringValues(name);
		return vals == null || vals.length == 0 ? null : vals[0];
	}

	public String[] getStringArray(int scope, String name) {
		return getStringValues(name);
	}

	public String getString(int scope, String name) {
		return getStringValue(name);
	}
}
