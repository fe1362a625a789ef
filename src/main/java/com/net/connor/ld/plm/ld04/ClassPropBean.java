package com.net.connor.ld.plm.ld04;

/**
 * One key-LOV entry of a classification attribute; a combo box shows its name.
 */
public class ClassPropBean {
	private String id;
	private String name;
	private String x;

	public ClassPropBean(String id, String name, String x) {
		this.id = id;
		this.name = name;
		this.x = x;
	}

	public String getId() {
		return id;
	}

	@Override
	public String toString() {
		return name;
	}
}
