package com.quanevan.service.media.model;

/**
 * Notice fields; weight starts at 0 and deviceType at -1.
 */
public class SNoticeArgu {

	public String title;

	public String category;

	public String content;

	public int weight = 0;

	public int deviceType = -1;
}
