/*
 * Modes for opening content. The static helpers test a mode by identity with ==, so a null mode
 * gives false instead of throwing. isOxfordType groups the three oxford modes.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public enum eOpenMode {

	normal,
	outTime,

	lectureBook,

	oxford,
	oxford_preview,
	oxford_task,

	preview,
	task,

	courseMaterial;


	public static boolean isOutTime(eOpenMode mode){
		return mode == eOpenMode.outTime;
	}


	public static boolean isLectureBook(eOpenMode mode){
		return mode == eOpenMode.lectureBook;
	}




	public static boolean isOxfordLean(eOpenMode mode){
		return mode == eOpenMode.oxford;
	}

	public static boolean isOxfordPreview(eOpenMode mode){
		return mode == eOpenMode.oxford_preview;
	}

	public static boolean isOxfordTask(eOpenMode mode){
		return mode == eOpenMode.oxford_task;
	}

	/**
	 * True for oxford, oxford_preview and oxford_task. For example, oxford_preview gives true, but
	 * plain preview or task gives false.
	 */
	public static boolean isOxfordType(eOpenMode mode){
		return isOxfordLean(mode) || isOxfordPreview(mode) || isOxfordTask(mode);
	}
}
