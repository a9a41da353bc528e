package com.quanevan.service.social.model;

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


	/**
	 * True only for oxford, oxford_preview and oxford_task; plain preview and task return false.
	 */
	public static boolean isOxfordType(eOpenMode mode){
		return isOxfordLean(mode) || isOxfordPreview(mode) || isOxfordTask(mode);
	}




	public static boolean isOxfordLean(eOpenMode mode){
		return mode == eOpenMode.oxford;
	}

	public static boolean isOxfordTask(eOpenMode mode){
		return mode == eOpenMode.oxford_task;
	}


	public static boolean isOxfordPreview(eOpenMode mode){
		return mode == eOpenMode.oxford_preview;
	}
}
