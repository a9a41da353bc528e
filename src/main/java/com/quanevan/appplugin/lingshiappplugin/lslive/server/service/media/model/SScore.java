/*
 * Plain record of one score entry: ids, a date, the total score, flowers, and integer counts and
 * durations for recording, reading, listening, word practice, dubbing and exams.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

public class SScore {
	public String scoreId;
	public String agcId;
	public String lessonId;
	public String date;
	public int totalScore;
	public int flower;
	public int record;
	public int recordDuraion;
	public int donePractice;
	public int readCount;
	public int read;
	public int readDuration;
	public int listen;
	public int listenDuration;
	public int wordRead;
	public int wordExercise;
	public int dubbing;
	public int exam;
}
