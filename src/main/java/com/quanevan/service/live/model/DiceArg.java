/*
 * Holds a dice result number together with a status string; the class constants give the two named
 * status values "start" and "end".
 */
package com.quanevan.service.live.model;

public class DiceArg {
	public int shakeResult;
	public String diceStatus;
	
	public static final String DICE_STATUS_START = "start";
	public static final String DICE_STATUS_END = "end";
	
	/**
	 * No check is made that diceStatus matches one of the constants, so any string, or null, is
	 * stored as given.
	 */
	public DiceArg(int shakeResult, String diceStatus){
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
