/*
 * Serializable attachment record with source and own content ids and types, display fields, and
 * media flags. Equality and hashing depend only on contentId.
 */
package com.quanevan.service.social.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.eFileType;

import java.io.Serializable;

// agc的附加文件
public class SAgcAttach implements Serializable {

	public String id;

	public int sortIndex;

	public String sourceContentId;

	public eContentType sourceContentType;

	public String contentId;

	public eContentType contentType;

	public String title;

	public String contentUrl;

	public String thumbnailUrl;

	public eFileType fileType;

	public int attachType;

	public int openWith;

    public String paidBookType;

    public boolean hasAudio;

    public boolean hasVideo;

    public boolean hasPicture;

	@Override
	public boolean equals(@Nullable Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		// If this object has no contentId, it equals only itself through the identity check above,
		// so such attachments never merge in sets or maps.
		if (TextUtils.isEmpty(contentId)) return false;

		SAgcAttach that = (SAgcAttach) o;

		// Only contentId is compared, so two attachments with the same contentId but different
		// titles or URLs count as equal.
		return contentId.equals(that.contentId);
	}

	@Override
	public int hashCode() {
		return contentId == null ? 0 : contentId.hashCode();
	}
}
