package com.quanevan.service.common;

import android.os.Handler;
import android.os.Looper;

import com.quanevan.service.apppages.AppPagesService;
import com.quanevan.service.common.log.LogService;
import com.quanevan.service.media.DictationService;
import com.quanevan.service.media.MediaService;
import com.quanevan.service.media.WordService;
import com.quanevan.service.media.ScoreService;
import com.quanevan.service.message.MessageService;
import com.quanevan.service.social.ActiveCodeService;
import com.quanevan.service.social.model.WorkcellCollectorService;
import com.quanevan.service.social.BookClassService;
import com.quanevan.service.social.FolderService;
import com.quanevan.service.social.CourseService;
import com.quanevan.service.social.DepartmentService;
import com.quanevan.service.social.GroupService;
import com.quanevan.service.social.RemarkService;
import com.quanevan.service.social.CoursewareService;
import com.quanevan.service.social.ShareService;
import com.quanevan.service.social.SocialService;
import com.quanevan.service.social.WorkcellService;
import com.quanevan.service.scanCode.ScanCodeService;
import com.quanevan.service.user.CenterService;
import com.quanevan.service.user.StudyWordService;
import com.quanevan.service.user.UserService;

import board.BoardPageManager;
import uploader.MediaUploader;

/**
 * The app's service facades. Their callbacks run on the main thread.
 */
public class ServiceApi {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static final UserService userService = new UserService(sMainHandler);
    public static final UserService userApi = userService;
    /** The signed-in user's status is kept by the user service. */
    public static final UserService base = userService;
    public static final CenterService centerService = new CenterService(sMainHandler);
    public static final ScanCodeService scanCodeService = new ScanCodeService(sMainHandler);
    public static final ShareService shareService = new ShareService(sMainHandler);
    public static final ShareService shareApi = shareService;
    /** The word-book screens' book types. */
    public static final ShareService wordBookService = shareService;
    public static final AppPagesService appPagesService = new AppPagesService(sMainHandler);
    public static final ActiveCodeService activeCodeService = new ActiveCodeService(sMainHandler);
    public static final ActiveCodeService codeService = activeCodeService;
    public static final MediaService mediaService = new MediaService(sMainHandler);
    /**
     * Lesson progress is kept by the media service.
     */
    public static final MediaService progressService = mediaService;
    /** The play history is kept by the media service. */
    public static final MediaService historyApi = mediaService;
    /** The paid books' authorized users are kept by the media service. */
    public static final MediaService mediaApi = mediaService;
    /** The related lessons of a lesson are read from the media service. */
    public static final MediaService lessonApi = mediaService;
    public static final ScoreService scoreService = new ScoreService(sMainHandler);
    public static final ScoreService scoreApi = scoreService;
    public static final SocialService socialService = new SocialService(sMainHandler);
    public static final SocialService social = socialService, socialApi = socialService, contentApi = socialService,
            rankingService = socialService, mdseApi = socialService, starApi = socialService, api = socialService,
            traceService = socialService;
    public static final CourseService courseService = new CourseService(sMainHandler);
    /**
     * The live-content library is served by the course service.
     */
    public static final CourseService libraryService = courseService;
    public static final FolderService paperService = new FolderService(sMainHandler);
    public static final GroupService groupService = new GroupService(sMainHandler);
    public static final GroupService groups = groupService, classService = groupService;
    /** The group lists are kept by the group service. */
    public static final GroupService groupListService = groupService;
    public static final CoursewareService coursewareService = new CoursewareService(sMainHandler);
    public static final RemarkService remarkService = new RemarkService(sMainHandler);
    public static final BookClassService bookClassService = new BookClassService(sMainHandler);
    public static final com.quanevan.service.social.EvaluateCenterService evaluateCenterService = new com.quanevan.service.social.EvaluateCenterService(sMainHandler);
    public static final DepartmentService departmentService = new DepartmentService(sMainHandler);
    public static final WorkcellService workcellService = new WorkcellService(sMainHandler);
    public static final WorkcellService taskService = workcellService;
    public static final WorkcellService reviewService = workcellService;
    public static final WorkcellCollectorService workcellCollectorService = new WorkcellCollectorService(sMainHandler);
    /**
     * The learner's word study; callers name it StudyWordApi, and reciteWordApi / ReciteWordApi for
     * its recite-plan calls.
     */
    public static final StudyWordService StudyWordApi = new StudyWordService(sMainHandler);
    public static final StudyWordService reciteWordApi = StudyWordApi, ReciteWordApi = StudyWordApi;
    public static final DictationService dictationService = new DictationService(sMainHandler);
    public static final WordService wordService = new WordService(sMainHandler);
    public static final WordService wordApi = wordService;
    public static final MessageService messageService = new MessageService(sMainHandler);
    public static final MediaUploader uploader = new MediaUploader();
    public static final com.quanevan.service.order.OrderService orderService = new com.quanevan.service.order.OrderService(sMainHandler);
    public static final com.quanevan.service.order.OrderService orderApi = orderService;
    public static final com.quanevan.service.social.PeriodService periodService = new com.quanevan.service.social.PeriodService(sMainHandler);
    public static final com.quanevan.service.social.StatService statService = new com.quanevan.service.social.StatService(sMainHandler);
    public static final com.quanevan.service.social.AnswerService answerService = new com.quanevan.service.social.AnswerService(sMainHandler);
    /** The AI speech service: the recorded AI dialogues. */
    public static final com.quanevan.service.mall.MallService mallService = new com.quanevan.service.mall.MallService(sMainHandler);
    public static final com.quanevan.service.ai.AiService aiService = new com.quanevan.service.ai.AiService(sMainHandler);
    /** The AI chat records are kept by the AI service. */
    public static final com.quanevan.service.ai.AiService chatService = aiService, aiApi = aiService;
    /** The AI comments on students' works. */
    public static final com.quanevan.service.recommend.EvaluateService evaluateService = new com.quanevan.service.recommend.EvaluateService(sMainHandler);
    public static final LogService logService = new LogService();
    public static final LogService logApi = logService;

    /**
     * Hands service log items to the app's log sender.
     */
    public static BoardPageManager boardPageManager = new BoardPageManager();
}
