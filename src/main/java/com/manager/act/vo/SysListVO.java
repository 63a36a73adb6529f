package com.manager.act.vo;

/**
 * One row of a list. The RAM rows keep (title, kB figure, percent text, colour); the process
 * lists keep (label, process name, whitelist mark, importance) in the same fields.
 */
public class SysListVO {

	private String title;
	private String value;
	private String state;
	private int number;

	public SysListVO(String title, String value, String state, int number) {
		this.title = title;
		this.value = value;
		this.state = state;
		this.number = number;
	}

	public String getTitle() {
		return title;
	}

	public String getValue() {
		return value;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public int getNumber() {
		return number;
	}
}
