/*
 * Plain holder for one property control's naming, type, default text, LOV choices and required
 * flag, plus the LOVDisplayer once attached. Fields are set and read only through accessors, with
 * no checks.
 */
package com.net.connor.ld.plm.ld06;

import com.teamcenter.rac.common.lov.view.components.LOVDisplayer;

import java.util.HashMap;

public class ControlBean {
	private String propName;
	private String propRelName;
	/**
	 * Starts as an empty string rather than null, so getDefaultValue never returns null unless
	 * null is set explicitly.
	 */
	private String defaultValue = "";
	private String propType;
	/**
	 * Stays null until setLovMap is called, so callers must handle a bean that has no LOV values.
	 */
	private HashMap<String, String> lovMap;
	private String propTo;
	/**
	 * False until set, so a bean counts as optional by default.
	 */
	private boolean ifMust = false;
	
	
	/**
	 * Null until setCombox attaches a displayer.
	 */
	private LOVDisplayer combox;
	
	
	public LOVDisplayer getCombox() {
		return combox;
	}
	public void setCombox(LOVDisplayer combox) {
		this.combox = combox;
	}
	public boolean isIfMust() {
		return ifMust;
	}
	public void setIfMust(boolean ifMust) {
		this.ifMust = ifMust;
	}
	public String getPropTo() {
		return propTo;
	}
	public void setPropTo(String propTo) {
		this.propTo = propTo;
	}
	public HashMap<String, String> getLovMap() {
		return lovMap;
	}
	public void setLovMap(HashMap<String, String> lovMap) {
		this.lovMap = lovMap;
	}
	public String getPropName() {
		return propName;
	}
	public void setPropName(String propName) {
		this.propName = propName;
	}
	public String getPropRelName() {
		return propRelName;
	}
	public void setPropRelName(String propRelName) {
		this.propRelName = propRelName;
	}
	public String getDefaultValue() {
		return defaultValue;
	}
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
	public String getPropType() {
		return propType;
	}
	public void setPropType(String propType) {
		this.propType = propType;
	}
	/**
	 * The text covers every field, with the displayer rendered through its own toString.
	 */
	@Override
	public String toString() {
		return "ControlBean [propName=" + propName + ", propRelName="
				+ propRelName + ", defaultValue=" + defaultValue
				+ ", propType=" + propType + ", lovMap=" + lovMap + ", propTo="
				+ propTo + ", ifMust=" + ifMust + ", combox=" + combox + "]";
	}
	
}
