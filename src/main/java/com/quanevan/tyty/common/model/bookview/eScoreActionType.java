package com.quanevan.tyty.common.model.bookview;

public enum eScoreActionType {
    DoNothing, // 不处理
    PlayLesson, // 播放当前课文
    PlayRecord,
    Record,
    GoNext, // 前往下一课文
    ShareRecord, // 分享录音
    BackToBookView, // 返回
    BackToBookViewAndRollBackFirstPage,//返回到第一页重新开始播放
    UploadRecord, // 上传录音
    LoopPlay,// 循环播放
    ShareDubbing,
    ShareCustom,
    shareExplainToStory, // 解说页面分享到故事学习区
    shareExplainToclass, // 解说页面分享到课堂学习区
    PlayAudio, // 播放音频
    SharePunchCard, // 打卡接口分享
    ShareProduction,// 分享到我的作品
    ShareAiDialogue,//AI 对话接口分享
    shareMyMaterialToSchool,// 学校素材区分享 我的素材创建区
    shareMyCourseToSchool,// 学校素材区分享 我的课程区
    shareToMaterialArea,//我的作品分享到学校素材区
    CheckReport,// 查看战报
}
