/*
 * Runs a portrait web page screen that loads a URL passed in Intent extras and answers the page's
 * scripts through the PortWebJsInterface methods. Callers start it with launch or launchHideTitle,
 * and setupViews reads the same extras back during onCreate. Most bridge methods get a JSON
 * string, turn it into a model with parseJson, then open a share dialog, send an event-center code
 * or start another screen. Lecture calls share one branch: a teacher account with an offline
 * series lecture loads lesson info and opens TeachFlowActivity, and other cases open the book
 * editor. The static jsMethodNames array is filled once by reflection and handed back to the page
 * on request.
 */
package com.quanevan.tyty.qpinst.ui.opw.ui;

import a5.PermissionHelper;
import a5.ToastUtils;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.ResponseChecker;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.community.model.Moment;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.SInstOrder;
import com.quanevan.service.social.model.ShareAction;
import com.quanevan.service.social.model.ShareEvaluationReport;
import com.quanevan.service.social.model.ShareLearningSituationModel;
import com.quanevan.service.social.model.ShareSoundRecordings;
import com.quanevan.service.social.model.ShareStudyClockRecordResponse;
import com.quanevan.service.social.model.SharingCreativeWorks;
import com.quanevan.service.social.model.SharingDubbingWorks;
import com.quanevan.service.social.model.course.LectureBooksResponse;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.eCourseOpenType;
import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.tyty.common.activity.TxVideoPLayerActivity;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.app.ActivityChecker;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.ui.common.PortWebJsInterface;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.courselist.editLecturebook.ShowBooksParameter;
import com.quanevan.tyty.inst.ui.course.courselist.editLecturebook.LectureBookPicker;
import com.quanevan.tyty.inst.ui.opw.items.LectureDataManager;
import com.quanevan.tyty.inst.ui.opw.ui.TeachFlowActivity;
import com.quanevan.tyty.inst.ui.opw.ui.WebViewActivity;

import lesson.CourseLessonInfo;

import bb.VipPurchaseHelper;

import da.WebViewHelper;
import da.DocumentFactory;

import upload.FinishCallback;
import m7.VideoPlayerListener;

import n1.ClickTracker;

import java.lang.reflect.Method;
import java.util.Arrays;

import kg.GroupSelectListener;

import pe.DubData;

import ui.RecordUiListener;

import w9.ReportDialogHelper;
import w9.ShareType;

import res.ResUtils;

import y9.UserNameUtils;
import y9.StringUtils;

public class WebViewActivityPort extends WebViewActivity implements PortWebJsInterface {
    /**
     * These Intent extra keys are written by launch and launchHideTitle and read by setupViews, so
     * both sides must use the same key.
     */
    private static String urlKey = "web_view_url";
    private static String titleKey = "web_view_title";
    private static String hideTitleKey = "web_hide_title";
    /**
     * Holds the name of each public method that reflection reports for PortWebJsInterface, wrapped
     * in single quotes. Being static, it is built by the first onCreate and then reused by later
     * instances.
     */
    public static String[] jsMethodNames;
    @Override
    protected boolean isPortrait() {
        return true;
    }

    /**
     * Puts no hide flag in the Intent, so setupViews falls back to false and the title bar stays
     * visible.
     */
    public static void launch(com.quanevan.common.UI.activity.BaseActivity activity, String url, String title){
        Intent intent = new Intent(activity,WebViewActivityPort.class);
        intent.putExtra(urlKey,url);
        intent.putExtra(titleKey,title);
        activity.startActivity(intent);
    }

    /**
     * Same as launch, but hideTitle set to true makes setupViews set the title bar to GONE.
     */
    public static void launchHideTitle(BaseActivity activity, String url, String title,boolean hideTitle){
        Intent intent = new Intent(activity,WebViewActivityPort.class);
        intent.putExtra(urlKey,url);
        intent.putExtra(titleKey,title);
        intent.putExtra(hideTitleKey,hideTitle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupViews, because setupViews looks up webViewParent,
        // contentWebview, backBtn, titleTv and arl_title in it.
        setContentView(R.layout.activity_web_view_layout_port);
        setupViews();
        // The array is only built when it is null or empty. Each entry is a quoted method name, so
        // a method backPage becomes "'backPage'", and the array length equals the number of
        // reflected methods.
        if(jsMethodNames == null||jsMethodNames.length==0){
            jsMethodNames = new String[PortWebJsInterface.class.getMethods().length];
            for(int i=0;i<PortWebJsInterface.class.getMethods().length;i++){
                Method m = PortWebJsInterface.class.getMethods()[i];
                jsMethodNames[i] = "'"+m.getName()+"'";
            }
        }

    }

    private void setupViews(){
        String webViewUrl = getIntent().getStringExtra(urlKey);
        String titleStr = getIntent().getStringExtra(titleKey);
        boolean hideTitle = getIntent().getBooleanExtra(hideTitleKey,false);
         // The helper goes into the inherited x5WebviewHelper field so that the back button and
         // onBackPressed can check its history.
         x5WebviewHelper = new WebViewHelper(this, R.id.webViewParent, R.id.contentWebview);
        // With an empty or missing URL nothing is loaded and the web view stays blank.
        if (!TextUtils.isEmpty(webViewUrl)) {
            ClickTracker.loadUrl(x5WebviewHelper,webViewUrl);
        }

        // Steps back through web history first, and closes the screen only when there is no
        // earlier page; onBackPressed follows the same rule.
        findViewTyped(R.id.backBtn).setOnClickListener(v ->{
            ClickTracker.onClick(v);
            if(x5WebviewHelper.canGoBack()){
                x5WebviewHelper.goBack();
            }else{
                finish();
            }
        });
        TextView textView = findViewTyped(R.id.titleTv);
        // With no title passed, the text already in the layout is kept.
        if (!TextUtils.isEmpty(titleStr)) {
            textView.setText(titleStr);
        }
        findViewTyped(R.id.arl_title).setVisibility(hideTitle?View.GONE:View.VISIBLE);
        // Page scripts reach the DocumentFactory bridge under the name "commentAndroid".
        x5WebviewHelper.addBridge(new DocumentFactory(this), "commentAndroid");
    }
    /*
      刷新课表
    */
    @Override
    public void refreshClassSchedule() {
        // Sends event 133 with no payload through the app event center and changes nothing on this
        // screen.
        AppConfig.app.eventCenter.send(133, null);
    }
    /*
      回退
    */
    @Override
    public void backPage() {
        finish();
    }
    /*
      返回h5可供js 交互的方法
    */
    @Override
    public String getAllH5InteractiveFunction() {
        // Returns "" if the array was never built, otherwise Arrays.toString of the quoted names,
        // such as "['backPage', 'startLive']", which a script can read as an array literal. The
        // order is whatever reflection returned.
        return jsMethodNames==null||jsMethodNames.length ==0?"":String.valueOf(Arrays.toString(jsMethodNames));
    }
    @Override
    public void onBackPressed() {
        // Same history-first rule as the title-bar back button.
        if(x5WebviewHelper.canGoBack()){
            x5WebviewHelper.goBack();
        }else{
            finish();
        }
    }

    @Override
    public void Immediately(String moduleInfo) {
        // For an offline lecture, the books for its id are fetched first and the callback passes
        // to onLectureBooksLoaded, which shows a picker or falls back to handleOfflineLecture. Any
        // other lecture goes straight to startLectureLive.
        SLecture lecture = parseJson(moduleInfo, SLecture.class);
        if (lecture.isOffline()) {
            ServiceApi.courseService.getLectureBooks(String.valueOf(lecture.id), (result, ex) -> {
                onLectureBooksLoaded(lecture, result, ex);
            });
        } else {
            startLectureLive(lecture);
        }
    }

    /*
    刷新资源接口
    */
    @Override
    public void refreshDataPage() {
        //刷新资源页数据
        AppConfig.app.eventCenter.send(134, null);
        // Sends event 134 and then closes this screen, so the page is left right after the event
        // is sent.
        finish();
    }

    /* 直播选课
 *  告知app开始上课或公开课。
 *  无数据回传
 */
    @Override
    public void startLive() {
        // The checks run in order. An institution flagged quality-advanced gets the VIP purchase
        // screen even if live is also prohibited, a prohibited one gets a toast, and only then
        // does the live dialog run.
        if (AppConfig.account.institution.isQualityAdvanced()) {
            VipPurchaseHelper.show(getBaseActivity());
        } else if (AppConfig.account.institution.hasProhibitLive) {
            ToastUtils.show(getBaseActivity(), ResUtils.getString(R.string.description_xxdzbgnygt));
        } else {
            startLiveCourse();
        }
    }

    /*
      打开直播回看
    */
    @Override
    public void viewPlayback(String videoUrl) {
        playVideo(videoUrl);
    }
    /*
      老师端班级课本编辑接口
    */
    @Override
    public void classTextbook(String moduleInfo) {
        SLecture lecture = parseJson(moduleInfo, SLecture.class);
        // Stops before opening the editor when ActivityChecker rejects the hosting activity.
        if (!ActivityChecker.isValid(getBaseActivity()))return;
        editLectureBook(lecture);
    }

    /*
      备课
    */
    @Override
    public void preparation( String moduleInfo) {
        SLecture lecture = parseJson(moduleInfo, SLecture.class);
        // Uses the same condition as editLectureBook. A teacher with an offline series lecture
        // loads the lesson by course id and lesson index. Otherwise the book editor opens, with a
        // flag for a non-empty groupId and an edit flag that is true for teachers or when
        // hasEditContent is set.
        if (isTeacherRole(lecture) && lecture.isOffline() && isSeriesCourse(lecture)) {
            LectureDataManager.getInstance().openLessonById(getBaseActivity(), String.valueOf(lecture.courseId), String.valueOf(lecture.lessonIndex), lessonInfo -> {
                openTeachFlowPreparation(lecture, lessonInfo);
            });
        } else {
            ShowBooksParameter.edit(getBaseActivity(), lecture, !StringUtils.isEmpty(lecture.groupId), isTeacherRole(lecture) || lecture.hasEditContent);
        }
    }

    /*
      申请权限
    */
    @Override
    public void applyForPermission(String permission) {
        // Only "recording" is acted on: it asks for microphone and external-storage read
        // permission with a null callback. Any other string does nothing.
        switch(permission){
            case "recording":
                PermissionHelper.instance.requestPermissions(getBaseActivity(), new String[]{Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_EXTERNAL_STORAGE}, null);
                break;
        }
    }

    /*
       分享目录报告
    */
    @Override
    public void shareEvaluationReport(String reportInfo) {
        ShareEvaluationReport studentShareInfo = parseJson(reportInfo, ShareEvaluationReport.class);

        ReportDialogHelper.shareEvaluationReport(getBaseActivity(), studentShareInfo.studentName, studentShareInfo.reportId, studentShareInfo.studentId);
    }

    @Override
    public void shareSoundRecordings(String soundRecordingsInfo) {
        ShareSoundRecordings mShareSoundRecordings=parseJson(soundRecordingsInfo, ShareSoundRecordings.class);
        // The achievement flag is true when the account is a teacher or the recording is the
        // user's own, and the achievement feature is on. Example: a student's own recording with
        // the feature off gives false.
        ReportDialogHelper.showShareDialog(this, mShareSoundRecordings.mediaId, mShareSoundRecordings.shareTitle,mShareSoundRecordings.coverUrl, mShareSoundRecordings.nickname, eContentType.EduStory, ResUtils.getString(ShareType.SOUND_RECORDING), (AppConfig.account.isTeacher() || mShareSoundRecordings.isMyRecord)  &&  AppConfig.features.isHasAchievement(),"");
    }

    /*
      分享创意作品
    */
    @Override
    public void SharingCreativeWorks(String sharingCreativeWorksInfo) {
        SharingCreativeWorks mSharingCreativeWorks=parseJson(sharingCreativeWorksInfo, SharingCreativeWorks.class);
        // isAgcTeacher needs a teacher account, Agc content and the WaterMelon style off.
        // isAgcStudent is true for any teacher, or for a student viewing their own content.
        boolean isAgcTeacher = AppConfig.account.isTeacher() && mSharingCreativeWorks.contentType == eContentType.Agc && !AppConfig.features.isWaterMelonStyle();
        boolean isAgcStudent = (AppConfig.account.isTeacher() || (AppConfig.account.isStudent() && mSharingCreativeWorks.mIsMyContent));
        // Student content with video gets the video-works title, and everything else gets the
        // creative-works title. The hasNewCustomTask feature replaces either one on the next line.
        String title = !mSharingCreativeWorks.mIsTeacherContent && mSharingCreativeWorks.hasVideo ? ResUtils.getString(ShareType.VIDEO_WORKS) : ResUtils.getString(ShareType.CREATIVE_WORKS);
        if (AppConfig.features.hasNewCustomTask) title = ResUtils.getString(R.string.description_z_ye);
        boolean isTeacher = AppConfig.account.isTeacher();
        // The achievement flag uses isAgcTeacher for teacher content and isAgcStudent otherwise,
        // both ANDed with the feature. The last argument needs non-AgcShow content, a teacher
        // account and own content. Example: a student's own video work gets the video title and
        // achievement = true && feature.
        ReportDialogHelper.show(this, mSharingCreativeWorks.mContentId, mSharingCreativeWorks.mTitle, mSharingCreativeWorks.mHomeworkImgStuUrl, mSharingCreativeWorks.contentType, mSharingCreativeWorks.nickname, title,
                (mSharingCreativeWorks.mIsTeacherContent ? isAgcTeacher : isAgcStudent) && AppConfig.features.isHasAchievement(), mSharingCreativeWorks.mIsTeacherContent ? isAgcTeacher : false, false,
                mSharingCreativeWorks.mIsTeacherContent, false, AppConfig.features.needPoster(), mSharingCreativeWorks.userId, "", mSharingCreativeWorks.contentType != eContentType.AgcShow && isTeacher && mSharingCreativeWorks.mIsMyContent);
    }

    /*
      分享配音作品
    */
    @Override
    public void SharingDubbingWorks(String sharingDubbingWorksInfo) {
        SharingDubbingWorks mSharingDubbingWorks=parseJson(sharingDubbingWorksInfo, SharingDubbingWorks.class);
        // Starred works never show achievements. Others show them for own content or teacher
        // viewers when the feature is on. The teacher-content flag passed next also needs a
        // teacher account.
        boolean canShowAchievement = !mSharingDubbingWorks.mIsStar && (mSharingDubbingWorks.mIsMyContent || AppConfig.account.isTeacher()) && AppConfig.features.isHasAchievement();
        ReportDialogHelper.showDubbingShare(getBaseActivity(), mSharingDubbingWorks.mediaId, mSharingDubbingWorks.title, mSharingDubbingWorks.snapshotUrl, mSharingDubbingWorks.contentType, mSharingDubbingWorks.nickname,
                eTaskType.getTypeName(eTaskType.dubbing), canShowAchievement, mSharingDubbingWorks.mIsTeacherContent && AppConfig.account.isTeacher(), mSharingDubbingWorks.taskId);
    }

    /**
     * port分享
     */
    @Override
    public void shareLearningSituation(String learningSituationInfo) {
        ShareLearningSituationModel learningSituationModel = parseJson(learningSituationInfo,ShareLearningSituationModel.class);

        // A parse failure gives null, and then nothing is requested.
        if (null != learningSituationModel) {
            shareStudyClockRecord(learningSituationModel.getUserId(), learningSituationModel.getYear(), learningSituationModel.getMonth());
        }
    }

    /*
        打卡分享
     */
    public void shareStudyClockRecord(String userId, int year, int month) {
        // Year and month go through String.valueOf with no zero padding, so month 3 is sent as
        // "3".
        ServiceApi.shareService.getShareStudyClockRecord(userId, String.valueOf(year), String.valueOf(month), new ResponseCallback<ShareStudyClockRecordResponse>() {
            @Override
            public void onResponse(ShareStudyClockRecordResponse result, Exception ex) {
                // The dialog opens only when ResponseChecker.check accepts the result; the string
                // passed is its failure message.
                if (ResponseChecker.check(getBaseActivity(), result, ex,ResUtils.getString(R.string.message_tst_get_share_clock_record))) {
                    ReportDialogHelper.showReport(getBaseActivity(), result.dataInfo.id, result.dataInfo.title, result.dataInfo.description, result.dataInfo.snapshotUrl, result.id);
                }
            }
        });
    }

    /**
     * port共用
     *分享班级排行榜
     */
    @Override
    public void shareClassRanking(String shareStudyClockRecordInfo) {
        ShareStudyClockRecordResponse shareStudyClockRecordResponse = null;
        try {
            // Parses inline with the same effect as parseJson: on a Gson exception the stack trace
            // is printed and the value stays null.
            shareStudyClockRecordResponse = new Gson().fromJson(shareStudyClockRecordInfo, ShareStudyClockRecordResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != shareStudyClockRecordResponse) {
            // Uses the activity field rather than getBaseActivity, unlike the other share methods.
            ReportDialogHelper.showReport(this.activity, shareStudyClockRecordResponse.dataInfo.id, shareStudyClockRecordResponse.dataInfo.title, shareStudyClockRecordResponse.dataInfo.description, shareStudyClockRecordResponse.dataInfo.snapshotUrl, shareStudyClockRecordResponse.id);
        }
    }

    /**
     *分享课程
     */
    @Override
    public void shareAction(String mShareAction) {
        ShareAction shareAction = parseJson(mShareAction, ShareAction.class);
        // The format arguments must match the placeholder order in the resources: nickname, title,
        // lesson index for the content, and institution title, nickname for the title.
        String class_report_content = String.format(ResUtils.getString(R.string.description_khdp_share_content), shareAction.nickname, shareAction.title, shareAction.lessonIndex);
        String class_report_title = String.format(ResUtils.getString(R.string.title_share_class_report), AppConfig.account.institution.title, shareAction.nickname);
        ReportDialogHelper.showShareDialog(getBaseActivity(), shareAction.userId, String.valueOf(shareAction.id), class_report_content, class_report_title);
    }

    /**
     *分享朋友圈
     */
    @Override
    public void instMoment( String instMomentInfo) {
        Moment moment = parseJson(instMomentInfo, Moment.class);
        // An empty description falls back to a generic headline. The share text names the
        // institution and the poster's display name; classMoment differs only in its format
        // resource.
        String title = TextUtils.isEmpty(moment.description) ? ResUtils.getString(R.string.description_wonderful_news) : moment.description;
        ReportDialogHelper.share(getBaseActivity(),moment.id, String.format(ResUtils.getString(R.string.description_inst_someone_sends_inst_moment_enq_2s), AppConfig.account.institution.title, UserNameUtils.getDisplayName(moment.user)), title);
    }

    /**
     *分享朋友圈
     */
    @Override
    public void classMoment( String classMomentInfo) {
        Moment moment = parseJson(classMomentInfo, Moment.class);
        String title = TextUtils.isEmpty(moment.description) ? ResUtils.getString(R.string.description_wonderful_news) : moment.description;
        ReportDialogHelper.share(getBaseActivity(),moment.id, String.format(ResUtils.getString(R.string.description_inst_someone_sends_class_moment_enq_2s), AppConfig.account.institution.title, UserNameUtils.getDisplayName(moment.user)), title);
    }

    /**
     * 班级邀请分享
     */
    @Override
    public void classInvitationShare(String title , String teRef, String avatar) {
        // Nothing is shared when teRef is empty. Otherwise a bare SGroupInfo with only title and
        // photoUrl is passed along with the code.
        if (!TextUtils.isEmpty(teRef)) {
            SGroupInfo groupInfo = new SGroupInfo();
            groupInfo.title = title;
            groupInfo.photoUrl = avatar;
            ReportDialogHelper.shareInviteCode(getBaseActivity(), groupInfo, teRef);
        }
    }

    /**
     * 兑换记录分享
     */
    @Override
    public void ShareRedemptionRecords(String rdcm) {
        SInstOrder sinstOrder = parseJson( rdcm,  SInstOrder.class);
        final RecordUiListener.ShareItem shareItem = new RecordUiListener.ShareItem(sinstOrder.snapshotUrl, sinstOrder.title);
        // With no user, the nickname becomes "-" and the photo URL becomes "".
        shareItem.setNickname(null != sinstOrder.user ? sinstOrder.user.nickname : "-");
        shareItem.setPhotoUrl(null != sinstOrder.user ? sinstOrder.user.photourl : "");
        // Posting to the main handler builds and shows the dialog on the main looper, whatever
        // thread called this bridge method.
        AppConfig.app.mainHandler.post(() -> (new RecordUiListener(getBaseActivity(), shareItem)).show());
    }

    /**
     * Any exception from Gson is printed and null is returned. Callers get null rather than an
     * exception for bad JSON.
     */
    private <T> T parseJson(String json, Class<T> type) {
        T t = null;
        try {
            t = new Gson().fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }


    /**
     * Decided by the signed-in account alone.
     */
    private boolean isTeacherRole(SLecture lecture) {
        return AppConfig.account.isTeacher();
    }

    private boolean isSeriesCourse(SLecture lecture) {
        return lecture.getOpenType() == eCourseOpenType.seriesCourses;
    }

    private void openTeachFlowFromEdit(SLecture lecture, CourseLessonInfo ai_courseLessonInfo) {
        // All three openTeachFlow methods skip the launch when the lesson lookup produced null,
        // and otherwise pass course id, lecture id and sourceCourseId with true and three false
        // flags.
        if (null == ai_courseLessonInfo) return;
        TeachFlowActivity.launch(getBaseActivity(), String.valueOf(lecture.courseId), String.valueOf(lecture.id), lecture.sourceCourseId, true, false, false, false);
    }

    private void openTeachFlowOffline(SLecture lecture, CourseLessonInfo ai_courseLessonInfo) {
        if (null == ai_courseLessonInfo) return;
        TeachFlowActivity.launch(getBaseActivity(), String.valueOf(lecture.courseId), String.valueOf(lecture.id), lecture.sourceCourseId, true, false, false, false);
    }

    private void openTeachFlowPreparation(SLecture lecture, CourseLessonInfo ai_courseLessonInfo) {
        if (null == ai_courseLessonInfo) return;
        TeachFlowActivity.launch(getBaseActivity(), String.valueOf(lecture.courseId), String.valueOf(lecture.id), lecture.sourceCourseId, true, false, false, false);
    }
    private void editLectureBook(SLecture lecture) {
        // Teacher, offline and series together go to the teach flow after the lesson loads; any
        // other combination opens the book editor.
        if (isTeacherRole(lecture) && lecture.isOffline() && isSeriesCourse(lecture)) {
            LectureDataManager.getInstance().openLessonById(getBaseActivity(), String.valueOf(lecture.courseId), String.valueOf(lecture.lessonIndex), lessonInfo -> {
                openTeachFlowFromEdit(lecture, lessonInfo);
            });
        } else {
            ShowBooksParameter.edit(getBaseActivity(), lecture, !StringUtils.isEmpty(lecture.groupId),isTeacherRole(lecture) || lecture.hasEditContent);
        }
    }

    private void handleOfflineLecture(SLecture lecture) {
        // Online lectures fall through with nothing done. An offline lecture that is not a teacher
        // series one goes to editLectureBook, which repeats the check and so opens the book
        // editor.
        if (lecture.isOffline()) {
            if (isTeacherRole(lecture) && isSeriesCourse(lecture)) {
                LectureDataManager.getInstance().openLessonById(getBaseActivity(), String.valueOf(lecture.courseId), String.valueOf(lecture.lessonIndex), lessonInfo -> {
                    openTeachFlowOffline(lecture, lessonInfo);
                });
            } else {
                editLectureBook(lecture);
            }
        }
    }
    private void onLectureBooksLoaded(SLecture lecture, LectureBooksResponse result, Exception e) {
        // An error or a missing result ends silently. With books present, only the first book's
        // papers are offered in the picker; with an empty list, handleOfflineLecture takes over.
        if (null != e || null == result) return;
        LectureBookPicker lectureBooksDialog = new LectureBookPicker();
        if (result.lectureBookArr.size() > 0) {
            lectureBooksDialog.show(activity, result.lectureBookArr.get(0).papers, lecture);
        } else {
            handleOfflineLecture(lecture);
        }
    }

    private boolean isMoreThanHalfHourAgo(String time) {
        // The millisecond difference is divided by 60000 with integer truncation, so 1,800,000 ms
        // gives 30 and passes, while 1,799,999 ms gives 29 and fails.
        long minuteDiff = DateUtils.getTimeDifferenceBetween(DateUtils.getNowDateTimeString(), time) / (1000 * 60);
        return minuteDiff >= 30;
    }

    private void startLectureLive(SLecture lecture) {
        if (!AppConfig.app.supportsLive) {
            showToastSafelyRes(R.string.message_tst_current_device_not_support_live);
            return;
        }
        boolean lectureCanWatch = false;
        if (null != lecture) {
            // A lecture counts as watchable when done, or still marked doing once its end time
            // passes the 30-minute test. A null lecture leaves it false.
            lectureCanWatch = lecture.lectureStatus == eLectureStatus.done
                    ||
                    (lecture.lectureStatus == eLectureStatus.doing &&
                            isMoreThanHalfHourAgo(lecture.endTime));//半小时前的也视为可回看
        }
        // Only lectures that are not watchable go on to the live flow; watchable ones end here.
        if (!lectureCanWatch) {
            //当前设备不支持直播
            if (!AppConfig.app.supportsLive) {
                showToastSafelyRes(R.string.message_tst_current_device_not_support_live);
                return;
            }
            //不应该开放直播。
            if (AppConfig.account.institution.hasProhibitLive) {
                showToastSafelyRes(R.string.description_xxdzbgnygt);
                return;
            }
            if (null == lecture) return;
            // After DubData's check reports true, the group selector opens for this lecture; its
            // result callback does nothing.
            DubData.getInstance().check(getBaseActivity(), false, new FinishCallback() {


                @Override
                public void onFinish(boolean b) {
                    if (b) {
                        GroupSelectListener.show(getBaseActivity(), lecture, (resultCode, data) -> {
                        });

                    }
                }
            });
        }
    }
    private void startLiveCourse() {
        showLiveNowDialog();
    }

    private void playVideo(String videoUrl) {
        // Starts the player with only the URL set; the listener just calls the default completion
        // handling.
        TxVideoPLayerActivity.startVideo(getBaseActivity(), null, videoUrl, "", null, new VideoPlayerListener() {
            @Override
            public void onCompletion() {
                super.onCompletion();
            }
        }, null);
    }

    private void showLiveNowDialog() {
        DubData.getInstance().check(getBaseActivity(), false, new FinishCallback() {


            @Override
            public void onFinish(boolean b) {
                if (b) {
                    // The dialog text combines the teacher's display name with the start-time text
                    // in parentheses, and is shown only after DubData's check reports true.
                    com.quanevan.tyty.inst.ui.course.liveNowDialog.LiveNowDialog.show(getBaseActivity(), String.format(ResUtils.getString(R.string.description_tea_live_course_enq_s), UserNameUtils.getDisplayName(AppConfig.account.profile.toSUser()), "(" + DateUtils.getStartTimeText(true) + ")"));
                }
            }
        });

    }

}
