/*
 * Holds a single flower count as a public integer.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

public class SFlowerStat {
	public int flower;
}
