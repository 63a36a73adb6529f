package com.manager.act.vo;

/**
 * The ad unit ids handed to the ad views. These are placeholder values: the ads stand-in in
 * stubs/ shows a blank box whatever the id.
 */
public class StaticVoSetting {

	public static final String publisherId = "ad-unit-banner";
	public static final String publisherBigId = "ad-unit-rectangle";
	public static final String publisherStatusQuitId = "ad-unit-quit";
}
