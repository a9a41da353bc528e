package com.quanevan.service.media.model;

/**
 * Learning stats for one lesson. Per the field notes, lessonId serves point-read lessons and agcId
 * picture books.
 */
public class SScore {

	public String scoreId;
	
	public String lessonId; // 点读的课程id

	public String date;
	
	public String agcId; // 绘本的课程id

	public int readCount;

	public int record; // 录音时间

	public int dubbing;

	public int read; // 朗读次数

	public int totalScore;   //总得分

	public int donePractice; // 完成的练习数

	public int listen; // 听的次数

	public int exam; 
	
	public int listenDuration; // 听的时长
	
	public int readDuration; // 读时长
	
	public int recordDuraion; // 录音时长
	
	
	public int	wordRead;//单词朗读
	public int	wordExercise;//单词游戏
	
	
	public int	flower;//课后环节最后领取的花,用于学生端

}
