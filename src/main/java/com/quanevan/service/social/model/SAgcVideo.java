/*
 * Video with a public source URL and a private output URL. getUrl returns the output only when
 * isTranscodeDone holds, meaning outOssUrl is non-empty and status is done; otherwise it returns
 * srcOssUrl.
 */
package com.quanevan.service.social.model;

import android.text.TextUtils;

import com.quanevan.service.media.model.eMediaStatus;

public class SAgcVideo {

	public String srcOssUrl;

	private String outOssUrl;

	public String thumbnailUrl;

	public eMediaStatus status;

	public SAgcVideo(String srcOssUrl, String thumbnailUrl) {
		this.srcOssUrl = srcOssUrl;
		this.thumbnailUrl = thumbnailUrl;
	}

	public SAgcVideo() {
	}

	public String getUrl() {
		return isTranscodeDone() ? outOssUrl : srcOssUrl;
	}

	public String getThumbnailUrl() {
		return this.thumbnailUrl;
	}

	public boolean isTranscodeDone() {
		return !TextUtils.isEmpty(outOssUrl) && status != null && status == eMediaStatus.done;
	}
}
