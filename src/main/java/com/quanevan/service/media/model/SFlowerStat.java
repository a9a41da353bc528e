package com.quanevan.service.media.model;

/**
 * Single flower count, zero unless assigned.
 */
public class SFlowerStat {
	public int flower;
}
