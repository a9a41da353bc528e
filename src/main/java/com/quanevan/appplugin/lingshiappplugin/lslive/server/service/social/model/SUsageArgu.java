/*
 * Collects usage durations and counts for one piece of content on a date. checkUsage finds the
 * first duration that reaches REFER_TIME and logs it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;

public class SUsageArgu
{
	public eContentType contentType;
	public String contentId;
	public int readDur;
	public int listenDur;
	public int recordDur;
	public int dubbingDur;
	public int agcDur;
	public int videoDur;
	public int agcNum;

	public int wordReadNum;
	public int wordReadDur;
	public int reciteWordDur;

	public String date;

	/**
	 * Public and not final, so reassigning it changes the threshold for every instance.
	 */
	public static int REFER_TIME = 3600;

    public boolean checkUsage() {
		boolean b = false;
		StringBuilder sb = new StringBuilder();

		// Checks run in the order read, listen, record, dubbing, agc and stop at the first hit.
		// readDur 100 with listenDur 4000 logs only the listen value and returns true. videoDur
		// and the word durations are never checked.
		if (readDur >= REFER_TIME) {
			sb.append("阅读").append(readDur);
			b = true;
		} else if (listenDur >= REFER_TIME) {
			sb.append("快乐听").append(listenDur);
			b = true;
		} else if (recordDur >= REFER_TIME) {
			sb.append("录音").append(recordDur);
			b = true;
		} else if (dubbingDur >= REFER_TIME) {
			sb.append("配音").append(dubbingDur);
			b = true;
		} else if (agcDur >= REFER_TIME) {
			sb.append("agc").append(agcDur);
			b = true;
		}

		if (b) {
			LSLogUtils.duration("时长过长\n%s", sb.toString());
		}
		return b;
	}

}
