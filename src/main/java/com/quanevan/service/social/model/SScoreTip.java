/*
 * Holds a score with its tip id, content and public-tip flag.
 */
package com.quanevan.service.social.model;

public class SScoreTip {
	public int score;
	public String tipId;
	public String content;
	public boolean hasPublicTip;
}
