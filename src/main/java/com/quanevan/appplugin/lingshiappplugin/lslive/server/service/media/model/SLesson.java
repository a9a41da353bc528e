/*
 * Extends SSimpleLesson with translations, video links, audio, pictures and text for recorded
 * courseware, user-uploaded slides, per-page point-read data and a music score, all as public
 * fields.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iIDObj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SLesson extends SSimpleLesson implements Serializable, iIDObj {
	public ArrayList<String> transTexts;//翻译
	public List<String> videoUrls;//视频
	public SUgcTimeline ugcTimeline;//ppt用户上传
	public ArrayList<AgcAudioItem>      agcAudioItems;    //录音课件 音频信息
	public ArrayList<String>            photoUrls;        // 录音课件 图片地址
	public ArrayList<String>            texts;            // 录音课件 文本信息
	public List<SPagePointRead> pointReads;
	public MusicScoreInfo musicScore;

	/**
	 * Identity for iIDObj is lessonId, inherited from SSimpleLesson.
	 */
	@Override
	public String getID() {
		return lessonId;
	}

}
