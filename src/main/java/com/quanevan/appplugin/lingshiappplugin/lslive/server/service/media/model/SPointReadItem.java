/*
 * Holds one point-read segment: its text and translation, start and end times, an index string, a
 * rectangle, and UI flags for recording, playback, evaluation, selection and blurring. getItemType
 * turns needBlur into one of two view types for a multi-type list adapter.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import android.text.SpannableStringBuilder;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.SFloatRect;

import java.io.Serializable;

public class SPointReadItem implements Serializable,Comparable<SPointReadItem>,MultiItemEntity {

	public int score;
	public String orgText;
	public String transText;//翻译文本
	public float start;
	public float end;
	public String index;//索引
	public SFloatRect rect;//坐标，长宽高等数据
	public SpannableStringBuilder spanText;
	public boolean isRecording;
	public boolean isEvaluationing;
	public boolean isPlaying;
	public boolean isLoading;

	public int availableIndex;

	public boolean isRecordedIt;
	public boolean needBlur;

	public boolean showText;

	public boolean hasEvaluateResult; // 是否有评测结果， 作品添加点读时，可以针对该标志位 进行 UI展示
	public boolean needRecord = true;
	public boolean selected;
	public boolean isNull;

	/**
	 * Copies text, timing, index, needRecord and showText, and clones rect, which must be
	 * non-null. Score, playback and selection state, and needBlur, start at their defaults.
	 */
	public SPointReadItem cloneItem() {
		SPointReadItem item = new SPointReadItem();
		item.showText = this.showText;
		item.orgText = this.orgText;
		item.transText = this.transText;
		item.start = this.start;
		item.end = this.end;
		item.index = this.index;
		item.needRecord = this.needRecord;
		item.rect = this.rect.cloneItem();
		return item;
	}

	public boolean equalsItem(SPointReadItem item) {
		if (item == null) {
			return false;
		}
		// Needs a non-null rect and orgText on this item; a match means equal rectangles and equal
		// text.
		if (rect.equalsRect(item.rect) && orgText.equals(item.orgText)) {
			return true;
		}
		return false;
	}

	public float getLength() {
		return end - start;
	}

	@Override
	public int compareTo(SPointReadItem o) {
		// index must parse as an integer or NumberFormatException is thrown. The order is numeric,
		// so "2" sorts before "10".
		int thisIndex = Integer.valueOf(index);
		int otherIndex = Integer.valueOf(o.index);
		return thisIndex - otherIndex;
	}

	public static final int NORMAL_CONTENT = 0;
	public static final int NEED_BLUR_CONTENT = 1;
	@Override
	public int getItemType() {

		return needBlur ? NEED_BLUR_CONTENT : NORMAL_CONTENT;
	}

}
