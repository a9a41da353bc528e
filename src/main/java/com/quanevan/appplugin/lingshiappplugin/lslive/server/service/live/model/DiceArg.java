/*
 * Plain holder for a dice broadcast: an int shake result and a status string, with the two status
 * constants exposed both as fields and as static getters.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.model;

/**
 * 骰子广播
 */

public class DiceArg {
	public static final String DICE_STATUS_START="start";
	public static final String DICE_STATUS_END="end";

	public int shakeResult;
	/**
	 * Meant to hold DICE_STATUS_START or DICE_STATUS_END, but the constructor and the setter
	 * accept any string.
	 */
	public String diceStatus;

	public DiceArg(int shakeResult, String diceStatus) {
		super();
		this.shakeResult = shakeResult;
		this.diceStatus = diceStatus;
	}

	public static String getDiceStatusEnd() {
		return DICE_STATUS_END;
	}

	public static String getDiceStatusStart() {
		return DICE_STATUS_START;
	}

	public String getDiceStatus() {
		return diceStatus;
	}

	public int getShakeResult() {
		return shakeResult;
	}

	public void setDiceStatus(String diceStatus) {
		this.diceStatus = diceStatus;
	}

	public void setShakeResult(int shakeResult) {
		this.shakeResult = shakeResult;
	}
}
