/*
 * Carries an institution's settings as public fields: identity, branding and image links, payment
 * and contact details, location, and a large set of boolean feature switches. It has no methods or
 * constructor, so every field starts at the Java default (null, 0, 0.0 or false) until something
 * assigns it, and nothing in the class checks one value against another.
 */
package com.quanevan.service.user.model;

import com.quanevan.common.app.eCustomerProductType;
import com.quanevan.common.app.eCustomerTrainingType;
import com.quanevan.common.app.eLan;
import com.quanevan.service.social.model.InstExtendConfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SInstitution {
    /**
     * Plain int codes for the speech assessment mode; assessType below is also a plain int, so
     * nothing in this class restricts it to these three values.
     */
    public static final int EVALUATE_SPEECH = 0; // 评测
    public static final int RECONGNIZE_SPEECH = 1; // 识别
    public static final int EVALUATE_UNSUPPORT = 2; // 不支持

    /**
     * SOURCE retention means this annotation is discarded at compile time and cannot be seen by
     * reflection at runtime; it declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ASSESSTYPE {
    }

    public String id;
    public String parentId;
    public String title;
    public String code;
    public String shortTitle;
    public String logoUrl;
    public String bgImgUrl;
    public String qrCode;
    public String adImgUrl;
    public String adUrl;
    public String adQrCodeUrl;
    public String homeUrl;
    public String themeColor;
    public String groupId;
    /**
     * Array of languages; it stays null when not set, since the class assigns no default.
     */
    public eLan[] lans;
    public String courseType;

    public String company;
    public String wxAppId;
    public String wechatProgTitle;
    public String wechatProgUrl;
    public String wcProgAddQrCodeUrl;

    public String unpayDuration; //未付款订单关闭时间
    public String instMomentCoverUrl;   // 机构朋友圈封面图
    public String mobile;
    public eCustomerTrainingType customerTrainingType;
    public eCustomerProductType customerProductType;

    public int assessType; //评测类型
    /**
     * Further institution settings kept in a separate InstExtendConfig object, null until
     * assigned.
     */
    public InstExtendConfig instExtendConfig;
    public boolean hasLiveHD;// 是否支持高清直播
    public boolean hasAiAutoRecTask;//是否支持评测任务
    public boolean hasDubbingCategory; //是否支持配音秀分类
    public int chatType; //私聊设置:0=不限制，1=所有人，2=同机构，3=自己课程班级，4=自己任教班级

    public boolean isTytyPayment;// 校区听说通提供支付
    public String tytyPaymentAdUrl; //支付广告地址
    public boolean isInstPayment;

    public boolean showTeacherComment; // 是否显示老师评语

    public boolean showNationalGeographic;  // 是否显示发现（国家地理）

    public boolean hasUseTytyLive;      // 是否允许无班级直播

    public String subjectModel;         // 学科模式 "1"代表分学科
    /**
     * The thumb and flower progress values, and rateStar below, are unbounded ints here; any range
     * has to be kept by the code that fills or reads them.
     */
    public int rateThumb;         // 点赞进度条
    public int rateFlower;        // 鲜花进度条
    public String email; // 联系我们邮箱
    public boolean showMobile;//手机号展示0:隐藏，1:显示

    public String shortUrl; // 短链接url
    public double distance; // 距离（米）
    public boolean hasOnlineUsers; // 是否有在线同学

    public String branchParentId; // 父机构id

    public int campusCount;   // 校区数量

    public String smsMobile;         // 专用短信后台手机号

    public String operateName;         // 对应的运营人员名字

    public String userId;       // 老板账号的id（分校时）

    public boolean hasApp; // 是否有APP， 默认false

    /**
     * Coordinates are stored as plain doubles next to distance, with no range check applied in
     * this class.
     */
    public double longitude;
    public double latitude;

    public boolean hasHiddenBill;   // 是否有隐藏批注

    public int rateStar;
    public boolean hasDubbing;      // android端是否开启配音秀
    public String trialStartDate; // 活动开始日期
    public boolean trialOnShare;  // 活动分享标记
    public String trialEndDate;   // 活动结束日期

    public boolean hasPageAudio; // 绑定题目与讲解

    public boolean hasApply;    // 零售业务是否有申请页面

    public boolean hasSmartClassroom; //开启智慧课堂
    public boolean hasLogoChange; // 机构logo悬浮
    public String desc;
    public boolean hasFlower;    // 开启关闭鲜花功能，默认开启
    public boolean hasExaminationPaper; // 开启关闭讲评试卷，默认开启
    public boolean hasUgc; // 开启关闭UGC功能，默认开启
    public boolean hasTrial;// 是否有 试听账号 默认开启
    public boolean hasShareFlower;//获取邀请码的时候，卡券页面Ui改变，送出鲜花和分享码，不显示分享按钮
    public boolean hasRegCode;//非普通码注册的账号:显示注册的班级;显示分享注册码icon
    public boolean hasLevelTest;//自测成绩，需要完成测试
    public boolean hasSmallProgram;
    public boolean hasStore;
    public boolean hasFriend;//打开关闭加友好
    public boolean hasShareQq;//打开关闭分享qq
    public boolean standByEnglish;  // 开启关闭真人外教

    public boolean hasPublicTextbooks;     // 开启、关闭公版教材
    public boolean hasProhibitLive;     // 开启、关闭禁止直播标识
    public boolean supportRaz;
    public boolean supportRememberWord;
    public boolean hasPaidBook;
    public boolean showStudentTel;      //是否显示学生的电话
    public boolean showAi;     // 校本课程是否显示AI练习

    /**
     * Plain int with no bounds check here; 0 is also the value it has when unset.
     */
    public int liveStudentUpperLimit;      // 直播学生上限
    public boolean canTeacherArrangeCourse;     // 老师是否可以排班

    public boolean canLive;//开启关闭上课功能
}
