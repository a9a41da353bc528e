package com.quanevan.service.user.model;

public class WordNextGroup {
    public int studyWordNum;
    public int studyNum;
    public int replyCount;
    public String studyPlanId;
    public DataStartAndEnd dataStartAndEnd;
    public boolean nextGroup;//是否重新开始下一组
    public boolean reinforcement;//是否需要复习巩固
    public boolean exerciseGame;//是否需要做游戏
    public boolean specialTraining;//是否需要做专项训练
    public boolean isBookWordStudy;//分类-里程碑 子项目  学完
    /**
     * Defaults to empty, so it can be compared with permanent or temporary without a null check.
     */
    public String studyType = ""; // permanent 热词  temporary 预习
    public int specialTrainingSept; //特殊训练当前所在游戏的进度  12是开始， 13开始继续特殊训练 ，15是结束
    public int studyStatus;//-1 只能学不能回溯 【0：单词/预习单词在学习中(可学习未来)，1：巩固单词在学习中 ，2:巩固单词已掌握 3:预习没开始预习】
    public int bookWordIndex;//----教材单词第几个
}
