package com.quanevan.tyty.common.ui.common;

/**
 * 互动页面的插件异步消息接口
 */
public interface PortWebJsInterface {
    /**
     * 获取支持的互动页面方法
     */
    String getAllH5InteractiveFunction();



    /**
     * 打开备课选择页面
     */
    void preparation(String param);

    /**
     * 课程进度上下课
     */
    void startLive();

    /**
     * 退出当前webview
     */
    void backPage();

    /**
     * 刷新课程进程
     */
    void refreshClassSchedule();

    /**
     * 刷新数据统计页面
     */
    void refreshDataPage();

    /* ********************** 分享内容 ********************* */

    /**
     * 分享图文内容
     */
    void shareAction(String param);

    /**
     * 分享录音内容
     */
    void shareSoundRecordings(String param);

    /**
     * 分享创造作品
     */
    void SharingCreativeWorks(String param);

    /**
     * 分享配音作品
     *
     * @param param 配音作品
     */
    void SharingDubbingWorks(String param);

    /**
     * 分享习得记录
     */
    void ShareRedemptionRecords(String param);

    /**
     * 申请权限
     */
    void applyForPermission(String param);

    /**
     * 分享作品综合评价
     */
    void shareEvaluationReport(String param);

    /**
     * 分享学习情况
     */
    void shareLearningSituation(String param);
    /**
     * 分享课堂排名
     */
    void shareClassRanking(String param);

    /* ********************** H5看点回放 ********************* */

    /**
     * H5看点回放
     */
    void Immediately(String param);

    /* ********************** InvitationCode ********************* */


    /**
     * 机构招生分享
     */
    void instMoment(String param);


    /**
     * 班级邀请分享
     *
     * @param param1 分享文字内容
     * @param param2 分享URL地址
     * @param param3 分享图片地址
     */
    void classInvitationShare(String param1, String param2, String param3);


    /**
     * 课本视频分享
     */
    void classTextbook(String param);

    /**
     * 同年级同班级学生作品分享
     */
    void classMoment(String param);
    /**
     * 查看学生创造作品录播
     *
     * @param videoUrl 分享URL地址
     */
    void viewPlayback(String videoUrl);

}
