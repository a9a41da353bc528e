/*
 * Institution profile sent by the server: identity and contact data, branding, ratings, position
 * and distance, trial and payment settings, and many boolean switches that turn app features on or
 * off for its members. assessType holds one of the three int constants declared at the end of the
 * class.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eCustomerProductType;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eCustomerTrainingType;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eLan;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.InstExtendConfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SInstitution {
    public String id;
    public String title;
    public String desc;
    public String logoUrl;
    public int rateStar;
    public int rateFlower;
    public String adImgUrl;
    public String adUrl;
    public String adQrCodeUrl;//活动二维码
    public String tytyPaymentAdUrl;
    public int campusCount;
    public String parentId;
    public int chatType;
    public String instMomentCoverUrl;
    public String bgImgUrl;
    public String groupId;
    public String code;
    public String company;
    public String email;
    public String mobile;
    public String smsMobile;
    public String qrCode;
    public boolean disableAuthorizedContent;//是否屏蔽个别功能
    public String branchParentId;
    public String shortTitle;
    public String courseType; // english,math
    public String subjectModel; // aistudy,english,math
    public String homeUrl;
    public int rateThumb;
    public eLan[] lans;
    /**
     * The has*, support*, show* and can* booleans are feature switches; Java defaults each to
     * false, so a feature stays off unless the value is set to true.
     */
    public boolean hasFlower;
    public boolean hasApply;
    public boolean hasFriend;//有无朋友圈
    public boolean hasSmartClassroom;//是否有智慧学习室权限
    public boolean hasStore;
    public boolean hasShareFlower;
    public boolean hasPageAudio; // 左右页播放
    public boolean hasOnlineUsers; // 在线人员菜单
    public boolean hasPublicTextbooks; // 公版书是否可见
    public boolean standByEnglish;
    public boolean hasUgc;
    public boolean hasDubbing;
    public boolean hasDubbingCategory;
    public boolean hasRegCode;
    public boolean hasSmallProgram;
    public boolean hasShareQq;
    public eCustomerProductType customerProductType;
    public eCustomerTrainingType customerTrainingType;
    public int liveStudentUpperLimit;  //指直播开课时邀请学生人数上限
    public boolean hasLogoChange;
    public boolean hasTrial;
    public String operateName;
    public String themeColor;
    public String userId;       // 老板账号的id（分校时）
    public String shortUrl;
    public boolean hasApp; //是否有个人专版的App
    /**
     * Trial dates are kept as raw strings; nothing in this class parses them.
     */
    public String trialStartDate; //体验开始日期
    public String trialEndDate;//体验结束日期
    public double longitude;//所在经度
    public double latitude; //所在纬度
    public boolean hasExaminationPaper;//false:不显示答题争霸 ，true显示答题争霸
    public boolean supportRaz; //true显示爱读绘本 false不显示爱读绘本
    /**
     * Compare against EVALUATE_SPEECH, RECONGNIZE_SPEECH and EVALUATE_UNSUPPORT rather than bare
     * numbers; 0 is also the default for an unset int, so an unset value reads as EVALUATE_SPEECH.
     */
    public int assessType; //0:评测 1:识别 2:不支持
    public boolean trialOnShare;
    public boolean hasAiAutoRecTask;
    public boolean supportRememberWord;
    public boolean hasUseTytyLive;
    public String wechatProgTitle;//右上角标题
    public String wechatProgUrl; //小程序原始ID
    public String wcProgAddQrCodeUrl;//微信群二维码
    public boolean showTeacherComment; //是否显示老师评论
    public boolean showNationalGeographic;  //true:显示课文配图(国家地理) false:显示课件动图
    public boolean hasPaidBook; //true 机构shoppingId不为null
    public String unpayDuration; //未支付多久后，自动封号或者课程取消绑定
    public boolean isInstPayment; //是否机构支付
    public boolean isTytyPayment;
    public InstExtendConfig instExtendConfig; //机构配置
    public boolean hasLiveHD; //高清直播
    public boolean showMobile; //在个人中心是否显示老师手机号
    public boolean showStudentTel;//在个人中心是否显示学生的手机号
    public boolean hasLevelTest;//是否有水平测试
    public boolean canLive;//是否能上课
    public boolean hasHiddenBill;//屏蔽帐单
    public boolean canTeacherArrangeCourse;//是否显示交付班级
    /**
     * Nothing in this class computes distance from longitude and latitude; it is a separate plain
     * value.
     */
    public double distance;//距离
    public boolean hasProhibitLive;//是否屏蔽评测结果的直播:false不屏蔽，true 屏蔽
    public String wxAppId;

    /**
     * Source-retention annotation: the compiler discards it, it declares no elements, and nothing
     * in this class applies it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ASSESSTYPE {
    }

    /**
     * Values for assessType; as compile-time constants they are inlined into callers, so
     * renumbering them means recompiling every class that uses them.
     */
    public final static int EVALUATE_SPEECH = 0;// 默认。科大讯飞的评测语音识别
    public final static int RECONGNIZE_SPEECH = 1;// 程序理论识别评测
    public final static int EVALUATE_UNSUPPORT = 2; // 不显示评测
}
