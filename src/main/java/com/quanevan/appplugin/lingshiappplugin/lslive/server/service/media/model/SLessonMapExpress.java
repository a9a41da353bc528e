/*
 * Pairs an ordered lesson map keyed by String with an optional map of selected page numbers per
 * lesson; LinkedHashMap keeps insertion order when iterating.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class SLessonMapExpress implements Serializable{

	// 详细的课程目录
	private LinkedHashMap<String, SSimpleLesson> map;
	
	// 选择局部课的页数 ， 选中的课有效
	private LinkedHashMap<String, Integer[]> selectLessonPageMap;
	
	/**
	 * Only the lesson map is set here; selectLessonPageMap stays null until setSelectLessonPageMap
	 * is called.
	 */
	public SLessonMapExpress(LinkedHashMap<String, SSimpleLesson> map) {
		super();
		this.map = map;
	}
	
	public LinkedHashMap<String, SSimpleLesson> getMap() {
		return map;
	}
	public LinkedHashMap<String, Integer[]> getSelectLessonPageMap() {
		return selectLessonPageMap;
	}
	public void setMap(LinkedHashMap<String, SSimpleLesson> map) {
		this.map = map;
	}
	public void setSelectLessonPageMap(LinkedHashMap<String, Integer[]> selectLessonPageMap) {
		this.selectLessonPageMap = selectLessonPageMap;
	}

	
}
