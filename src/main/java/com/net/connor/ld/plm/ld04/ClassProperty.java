package com.net.connor.ld.plm.ld04;

/**
 * One classification attribute value as sent to the classification service: {"id":..,"value":".."}.
 */
public class ClassProperty {
	private int id;
	private String value;

	public ClassProperty(int id, String value) {
		this.id = id;
		this.value = value;
	}

	public int getId() {
		return id;
	}

	public String getValue() {
		return value;
	}
}
