/*
 * Holds one change-task record as strings. The constructor copies a list of at least 19 strings
 * into the fields by position, and compareTo orders records by their sequence-number string. The
 * other methods are plain getter and setter pairs. The three role fields are not filled by the
 * constructor and stay null until their setters are called.
 */
package com.net.connor.ld.plm.bean;

import java.util.ArrayList;

public class FormBean implements Comparable<FormBean>{
	private String ld6_SeqNum;
	private String ld6_ChangeTaskName;
	private String ld6_Task;
	private String ld6_ChangePerson;
	
	private String ld6_RWms;
	private String ld6_RWPerson;
	private String ld6_RWRole;
	private String ld6_SHPerson;
	private String ld6_SHRole;
	private String ld6_PZPerson;
	private String ld6_PZRole;
	
	/**
	 * These fields are filled by position from indexes 3, 7, 10 and 11 through 18 with no parsing,
	 * so hours and times keep whatever text the source row held.
	 */
	private String ld6_RWjjcd;
	private String ld6_RWworkhour;
	private String ld6_RWsjworkhour;
	private String ld6_RWfptime;
	private String ld6_RWyqtime;
	private String ld6_RWsjtime;
	private String ld6_YNChange;
	private String ld6_Changestate;
	private String ld6_ChangeRemarks;
	private String ld6_CLRPerson;
	private String ld6_RWnycd;
	
	/**
	 * Only indexes 0 through 18 are read, so any entries after them are ignored.
	 */
	public FormBean(ArrayList<String> columns) {
		// A null list or one shorter than 19 entries is rejected with IllegalArgumentException
		// before any field is set.
		if (columns==null || columns.size()<19) {
			throw new IllegalArgumentException(
					"ArrayList must contain at least 19 elements");
		}
		// The list order differs from the field order: index 3 is the yes/no change flag, 7 is
		// CLRPerson and 10 is RWnycd. A caller building the list must follow this mapping, or
		// values land in the wrong fields with no error.
		this.setLd6_SeqNum(columns.get(0));
		this.setLd6_ChangeTaskName(columns.get(1));
		this.setLd6_Task(columns.get(2));
		this.setLd6_YNChange(columns.get(3));
		this.setLd6_ChangePerson(columns.get(4));
		this.setLd6_RWms(columns.get(5));
		this.setLd6_RWPerson(columns.get(6));
		this.setLd6_CLRPerson(columns.get(7));
		this.setLd6_SHPerson(columns.get(8));
		this.setLd6_PZPerson(columns.get(9));
		this.setLd6_RWnycd(columns.get(10));
		this.setLd6_RWjjcd(columns.get(11));
		this.setLd6_RWworkhour(columns.get(12));
		this.setLd6_RWsjworkhour(columns.get(13));
		this.setLd6_RWfptime(columns.get(14));
		this.setLd6_RWyqtime(columns.get(15));
		this.setLd6_RWsjtime(columns.get(16));
		this.setLd6_Changestate(columns.get(17));
		this.setLd6_ChangeRemarks(columns.get(18));
		
	}
	
	public String getLd6_CLRPerson() {
		return ld6_CLRPerson;
	}
	public void setLd6_CLRPerson(String ld6_CLRPerson) {
		this.ld6_CLRPerson = ld6_CLRPerson;
	}
	
	public String getLd6_RWnycd() {
		return ld6_RWnycd;
	}
	public void setLd6_RWnycd(String ld6_RWnycd) {
		this.ld6_RWnycd = ld6_RWnycd;
	}
	public String getLd6_SeqNum() {
		return ld6_SeqNum;
	}

	public void setLd6_SeqNum(String ld6_SeqNum) {
		this.ld6_SeqNum = ld6_SeqNum;
	}
	public String getLd6_ChangeTaskName() {
		return ld6_ChangeTaskName;
	}

	public void setLd6_ChangeTaskName(String ld6_ChangeTaskName) {
		this.ld6_ChangeTaskName = ld6_ChangeTaskName;
	}

	public String getLd6_Task() {
		return ld6_Task;
	}

	public void setLd6_Task(String ld6_Task) {
		this.ld6_Task = ld6_Task;
	}
	
	public String getLd6_ChangePerson() {
		return ld6_ChangePerson;
	}

	public void setLd6_ChangePerson(String ld6_ChangePerson) {
		this.ld6_ChangePerson = ld6_ChangePerson;
	}

	public String getLd6_RWms() {
		return ld6_RWms;
	}

	public void setLd6_RWms(String ld6_RWms) {
		this.ld6_RWms = ld6_RWms;
	}

	public String getLd6_RWPerson() {
		return ld6_RWPerson;
	}

	public void setLd6_RWPerson(String ld6_RWPerson) {
		this.ld6_RWPerson = ld6_RWPerson;
	}

	public String getLd6_RWRole() {
		return ld6_RWRole;
	}

	public void setLd6_RWRole(String ld6_RWRole) {
		this.ld6_RWRole = ld6_RWRole;
	}

	public String getLd6_SHPerson() {
		return ld6_SHPerson;
	}

	public void setLd6_SHPerson(String ld6_SHPerson) {
		this.ld6_SHPerson = ld6_SHPerson;
	}

	public String getLd6_SHRole() {
		return ld6_SHRole;
	}

	public void setLd6_SHRole(String ld6_SHRole) {
		this.ld6_SHRole = ld6_SHRole;
	}

	public String getLd6_PZPerson() {
		return ld6_PZPerson;
	}

	public void setLd6_PZPerson(String ld6_PZPerson) {
		this.ld6_PZPerson = ld6_PZPerson;
	}

	public String getLd6_PZRole() {
		return ld6_PZRole;
	}

	public void setLd6_PZRole(String ld6_PZRole) {
		this.ld6_PZRole = ld6_PZRole;
	}

	public String getLd6_RWjjcd() {
		return ld6_RWjjcd;
	}

	public void setLd6_RWjjcd(String ld6_RWjjcd) {
		this.ld6_RWjjcd = ld6_RWjjcd;
	}

	public String getLd6_RWworkhour() {
		return ld6_RWworkhour;
	}

	public void setLd6_RWworkhour(String ld6_RWworkhour) {
		this.ld6_RWworkhour = ld6_RWworkhour;
	}

	public String getLd6_RWsjworkhour() {
		return ld6_RWsjworkhour;
	}

	public void setLd6_RWsjworkhour(String ld6_RWsjworkhour) {
		this.ld6_RWsjworkhour = ld6_RWsjworkhour;
	}

	public String getLd6_RWfptime() {
		return ld6_RWfptime;
	}

	public void setLd6_RWfptime(String ld6_RWfptime) {
		this.ld6_RWfptime = ld6_RWfptime;
	}

	public String getLd6_RWyqtime() {
		return ld6_RWyqtime;
	}

	public void setLd6_RWyqtime(String ld6_RWyqtime) {
		this.ld6_RWyqtime = ld6_RWyqtime;
	}

	public String getLd6_RWsjtime() {
		return ld6_RWsjtime;
	}

	public void setLd6_RWsjtime(String ld6_RWsjtime) {
		this.ld6_RWsjtime = ld6_RWsjtime;
	}

	public String getLd6_YNChange() {
		return ld6_YNChange;
	}

	public void setLd6_YNChange(String ld6_YNChange) {
		this.ld6_YNChange = ld6_YNChange;
	}

	public String getLd6_Changestate() {
		return ld6_Changestate;
	}

	public void setLd6_Changestate(String ld6_Changestate) {
		this.ld6_Changestate = ld6_Changestate;
	}

	public String getLd6_ChangeRemarks() {
		return ld6_ChangeRemarks;
	}

	public void setLd6_ChangeRemarks(String ld6_ChangeRemarks) {
		this.ld6_ChangeRemarks = ld6_ChangeRemarks;
	}
	
	/**
	 * Sequence numbers compare as text, not as numbers: "10" against "9" compares '1' with '9',
	 * gives a negative result, and so "10" sorts before "9". A null sequence number on this record
	 * throws NullPointerException.
	 */
	@Override
	public int compareTo(FormBean other) {
		long result = this.getLd6_SeqNum().compareTo(other.getLd6_SeqNum());
		// The raw string difference is reduced to -1, 0 or 1.
		if (result > 0)
			return 1;
		else if (result == 0)
			return 0;
		else
			return -1;
	}
}
