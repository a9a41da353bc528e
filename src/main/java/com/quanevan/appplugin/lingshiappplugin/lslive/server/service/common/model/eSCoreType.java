package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model;

/**
 * Practise stays present though deprecated; removing it would shift the ordinals of every later
 * constant.
 */
public enum eSCoreType {
    followRead,                //  跟读
    Record,                 //  录音
    Play,                   //   播放
    PlayVideo,              //   播放视频
    Dubbing,                //   配音
    Listen,                 //   口语
    Custom,                 //   自定义
    AgcShow,               //作品秀
    Solvent,               //  测验模块
    @Deprecated
    Practise,        //单课模块使用已去掉，不在使用
    attachedAgc,     // 附件
    CustomTask,     // 自定义
    PlayAudio,          // 音频
    AiDialogue,          // AI对话
}
