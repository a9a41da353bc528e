/*
 * Audio URL plus a breakpoint string; hasAudio is true only when the URL is non-empty.
 */
package com.quanevan.service.social.model;

import android.text.TextUtils;

public class SAgcAudio {

	public String audioUrl;

	public String breakpoint;

	public boolean hasAudio() {
		return !TextUtils.isEmpty(audioUrl);
	}
}
