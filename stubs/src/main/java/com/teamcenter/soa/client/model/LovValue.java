// Stand-in for the host's (Teamcenter rich client) LOV value.
package com.teamcenter.soa.client.model;

public class LovValue {
	private final String value;
	private final String display;

	public LovValue(String value, String display) {
		this.value = value;
		this.display = display;
	}

	public Object getValue() {
		return value;
	}

	public String getStringValue() {
		return value;
	}

	public String getDisplayValue() {
		return display;
	}
}
