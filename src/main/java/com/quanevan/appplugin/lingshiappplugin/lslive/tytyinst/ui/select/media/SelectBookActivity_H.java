/*
 * Hosts a content picker screen whose left column is a scrolling list of tab buttons, each bound
 * to a subview or a StockSubviewHost that stacks subviews for that source (textbooks, class
 * folders, recent use, media, dubbing, exams, extension material and more). Callers open it
 * through the static start variants, which pack a listener creator, a
 * SelectBookPresenter.Parameter and flags into intent extras that onCreate and the tab builders
 * read back later. The overriding add and create methods build one tab each, and several of them
 * fill their host only when a DCPService response arrives. Selections leave through finish,
 * closeAction, exitCourseClick or SelectBookHelper. Static flags and a static listener map are
 * shared with other screens and reset in onDestroy, and the public static dispatch methods forward
 * listener callbacks to the private handlers.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import androidx.core.view.WindowInsetsControllerCompat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.syroro.callbacks.CallbackRouter;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.StockSubviewHost;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.TabSubviewManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UISubviewBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.AreasModel;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.CustomConfigResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.SubassemblyBean;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eApplyType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eAreaType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eMainItemActionType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eSourceType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eMyMediaQueryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eTaskType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.eActiveOrigin;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.AiStudyRoomRecordResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CategoriesResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ExerciseStructModuleInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ExerciseStructModuleResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.LSCategory;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SGroupInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SelectBookExamModuleBean;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eUseType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eWorkcellEnterType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.SeriesResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.AbstractTabButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.TabButtonSimple;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.AsyncFinishDispatcher;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.MainDataHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.iActivityListenerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.activity.aistudyroom.AiSelfStudyRoomActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.BookSubview_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.CoursewareCollectionSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.CustomContentSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.NoDataSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.PublicMetrialSubview_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.PublicMetrialSubview_H_V2;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.course.bookclass.utils.SelectBookOnly;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.course.courselist.editLecturebook.SelectContent;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list.SelectClassesSubview_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.SyroRoActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.ActionDispatcher;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.group.iSelectGroupListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.SelectExamTaskCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.eShowSelectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectLessonListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectSharesListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iPresenter.SelectBookPresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iView.iSelectBookView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.ChEnSelectCategoryShareSubview_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.ClassContentFolderSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.ExpandMaterialSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.HostSelectLectureBookView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.OpwSelectSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectAgcGroupsSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectCategoryShareSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectClassBookFolderSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectClassFolderBookSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectClassFolderContentSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectDubbingSubview_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectDubbingSubview_H_V2;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectExamNewSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectLiveContentSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectMediaFolderFactory;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectMediaFolderSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectMediaSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectRecordSubview_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectStuFavSubview_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectTeacherSharesSubview_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.iGroupContent;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.user.info.base.iCloseSubview;
import com.quanevan.appplugin.lingshiappplugin.sourceselector.helper.SelectBookHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/** 教材文件夹选择
 *
 * @see SelectContent
 * @see SelectContentActivity_H
 *
 */
public class SelectBookActivity_H extends SelectContentActivity_H<iSelectBookView, SelectBookPresenter> implements iCloseSubview, iSelectBookView {

    /**
     * Result listeners keyed by the launching activity's class name, or by the TeachFlowActivity
     * enum string, put only by the SyroRoActivity and teach-flow branches of the start methods.
     * The map is static, so it outlives any one instance. No entry is removed on its own;
     * onDestroy clears the whole map.
     */
    public static HashMap<String, ActivityForResult.ResultListener> mResultListenerHashMap = new HashMap<>();
    /**
     * Class name read by onNewIntent: when it is not empty, that class is started with
     * REORDER_TO_FRONT. onDestroy sets it to null, which TextUtils.isEmpty also treats as empty.
     */
    public   static String CLASS_NAME="";
    /**
     * Static flag that closeAction reads. When it is true at close time, NEW_INTENT_BACK is
     * raised. onDestroy resets it to false.
     */
    public static boolean NEW_INTENT=false;

    /**
     * Confirm button found in onCreate. It is shown only in multiple-choice book mode, and
     * updateSure keeps it clickable only while bookPapers holds at least one paper.
     */
    public ColorFiltButton cfbSure;
    /**
     * Raised each time onNewIntent runs, which happens when an existing instance is brought back
     * to the front. Cleared in onDestroy.
     */
    public static boolean SELECT_BOOK_NEW_INTENT=false;

    /**
     * Raised by closeAction only if NEW_INTENT was already true. Cleared in onDestroy along with
     * the other static flags.
     */
    public static boolean  NEW_INTENT_BACK=false;
    /**
     * Host of the whole-content book tab, created in addSubviewForBook. Until then it is null and
     * closeSubview does nothing.
     */
    private StockSubviewHost mSubviewHost;
    /**
     * Papers picked in multi-select mode. clickAddOrRemovePaper toggles membership by contentId,
     * updateSure reads its emptiness, and confirmBooksClick hands the list to SelectBookHelper.
     */
    public  List<Paper> bookPapers = new ArrayList<>();

    /**
     * Host of the courseware lesson tab. It is created only when addSubviewForLesson passes its
     * subject-config check.
     */
    private StockSubviewHost mCreateSubviewHost;

    /**
     * Callback handed to each exam subview. It is set only in requestAiSelfStudyRoomSubView,
     * before the request goes out, so addExamSubview passes whatever value is current at that
     * moment, possibly null.
     */
    private SelectExamTaskCallback   selectExamTaskCallback;
    /**
     * Exam subviews built for AI self-study-room modules, in arrival order. getAllExam and
     * notifyExamChildSubviews walk this list; the subview created by addExamSubview is never added
     * to it.
     */
    private List<SelectExamNewSubview> examChildNewSubviewList = new ArrayList();
    /**
     * Host of the recent-use tab. The mathematical-book and expand-material subviews also receive
     * it, so it must be built by addSubviewForRecentUse before those tabs if they need a live
     * host. popRecentUse dereferences it directly.
     */
    private StockSubviewHost recentUseSubview;
    private iSelectLessonListener selectLessonListener;
    /**
     * mSelfMadeMediaHost is created and filled in createSubviewForSelectMediaFolder but only
     * becomes a tab in addSubviewForSelfMadeMedia, so the create call has to come first. The
     * Chinese and English hosts start empty and are filled once their category requests answer.
     */
    private StockSubviewHost mSelfMadeMediaHost, mChineseContentSubviewHost, mEnglishContentSubviewHost;
    /**
     * Tab titles stored when the extension-material and series tabs are added. The show/hide
     * listener compares button text against them to pick which arrow icon to swap.
     */
    private String mExpanTitle;
    private String mOpwTitle;
    /**
     * Arrow icons kept so the tab show/hide listener can switch them between light and dark. Each
     * is null until its tab has been added.
     */
    private ImageView publicLibArrowView;
    private ImageView mDubbingArrowView;
    private ImageView mOpwArrowView;
    private ImageView mExpanArrowView;
    private StockSubviewHost mOpwSubviewHost;

    /**
     * Exam selections keyed by string, kept in insertion order. notifyExamChildSubviews enables
     * the child subviews' buttons only while this map is non-empty.
     */
    public  LinkedHashMap<String, SShare> examTotalSelectList = new LinkedHashMap<>();
    private ImageView mAreaArrowView;
    /**
     * Host of the most recently added custom-area or read-content tab. Both builders replace it,
     * and getCategories pushes into whatever host is current, so the category subview lands in the
     * host created just before it.
     */
    private StockSubviewHost mReadContentSubviewHost;

    /**
     * Result extra, set to true with RESULT_CANCELED when the user exits the course from this
     * screen.
     */
    public static final String KEY_EXIT_COURSE = "KeyExitCourse";

    /**
     * Result extra carrying the selected books list; finish attaches it with RESULT_OK whenever
     * the creator supplies a non-null list.
     */
    public static final String KEY_SELECTED_BOOKS = "KeySelectedBooks";

    /**
     * Result extra, set to true when closing from the AI self-study room while the global record
     * response has no data.
     */
    public static final String KEY_EXIT_AI_SELF_ROOM = "KEY_EXIT_AI_SELF_ROOM";

    /**
     * Intent extra set only by the teach-flow branch of startToLand. onCreate reads it, defaulting
     * to false, to decide whether to show the exit button.
     */
    public static final String KEY_OFFLINE_IS_OPEN_TEXTBOOK = "is_open_textbook";

    /**
     * Shortest entry point: single-select, not search-only, delegating to the six-argument start.
     */
    public static void start(BaseActivity activity, iActivityListenerCreator creator, SelectBookPresenter.Parameter param, ActivityForResult.ResultListener resultListener) {
        start(activity, creator, param,false,false, resultListener);
    }
    /**
     * The creator goes in as a Serializable extra and is read back with getSerializableExtra in
     * several tab builders, so every creator must survive that round trip. The caller's class name
     * is stored under from_activity_name.
     */
    public static void start(BaseActivity activity, iActivityListenerCreator creator, SelectBookPresenter.Parameter param, boolean multiSelect,boolean isOnlySearchBook,  ActivityForResult.ResultListener resultListener) {
        Intent intent = new Intent(activity, SelectBookActivity_H.class);
        if (creator != null) {
            intent.putExtra("kActivityLisstenerCreator", creator);
        }
        intent.putExtra("from_activity_name", activity.getClass().getName());
        intent.putExtra("showKey", param);
        intent.putExtra("MultiSelectKey",multiSelect);
        intent.putExtra("isOnlySearchBook",isOnlySearchBook);
        activity.startActivityForResult(intent, resultListener);
    }
    /**
     * Same as the start above but also records isFromAddJc, and it does not store
     * from_activity_name.
     */
    public static void start(BaseActivity activity, iActivityListenerCreator creator, SelectBookPresenter.Parameter param, boolean multiSelect,boolean isOnlySearchBook, boolean isFromAddJc, ActivityForResult.ResultListener resultListener) {
        Intent intent = new Intent(activity, SelectBookActivity_H.class);
        if (creator != null) {
            intent.putExtra("kActivityLisstenerCreator", creator);
        }
        intent.putExtra("isFromAddJc",isFromAddJc);
        intent.putExtra("showKey", param);
        intent.putExtra("MultiSelectKey",multiSelect);
        intent.putExtra("isOnlySearchBook",isOnlySearchBook);
        activity.startActivityForResult(intent, resultListener);
    }
    /**
     * The isFromShare extra is always true here whatever the arguments; the isFormShare argument
     * ends up under MultiSelectKey.
     */
    public static void startAddContent(BaseActivity activity, iActivityListenerCreator creator, SelectBookPresenter.Parameter param,boolean isFormShare,boolean isOnlySearchBook, boolean  isFromAddJc, ActivityForResult.ResultListener resultListener) {
        Intent intent = new Intent(activity, SelectBookActivity_H.class);
        if (creator != null) {
            intent.putExtra("kActivityLisstenerCreator", creator);
        }
        intent.putExtra("isFromAddJc",isFromAddJc);
        intent.putExtra("showKey", param);
        intent.putExtra("isFromShare",true);
        intent.putExtra("MultiSelectKey",isFormShare);
        intent.putExtra("isOnlySearchBook",isOnlySearchBook);
        activity.startActivityForResult(intent, resultListener);
    }

    /**
     * Delegates with true in the multi-select position and the caller's isFormShare in the
     * isOnlySearchBook position of the six-argument startIsFromShare.
     */
    public static void startIsFromShare(BaseActivity activity,boolean isFormShare, iActivityListenerCreator creator, SelectBookPresenter.Parameter param, ActivityForResult.ResultListener resultListener) {
        startIsFromShare(activity, creator, param, true,isFormShare,resultListener);
    }
    /**
     * Overload that takes isOnlySearchBook first and always opens in single-select mode.
     */
    public static void start(BaseActivity activity, boolean isOnlySearchBook, iActivityListenerCreator creator, SelectBookPresenter.Parameter param, ActivityForResult.ResultListener resultListener) {
        start(activity, creator, param, false,isOnlySearchBook, resultListener);
    }
    /**
     * When launched from SyroRoActivity, the listener is also kept in the static map and
     * REORDER_TO_FRONT is set, so a running instance is moved forward (and gets onNewIntent)
     * instead of a new one stacking up. isOnlySearchBook is always false on this path.
     */
    public static void start(BaseActivity activity, iActivityListenerCreator creator, SelectBookPresenter.Parameter param, eActiveOrigin origin, ActivityForResult.ResultListener resultListener) {
        Intent intent = new Intent(activity, SelectBookActivity_H.class);
        if (creator != null) {
            intent.putExtra("kActivityLisstenerCreator", creator);
        }
        String className = activity.getClass().getName();
        // The class-name check runs on the runtime class, so a subclass of SyroRoActivity would
        // not match.
        if (className.equals(SyroRoActivity.class.getName())) {
            mResultListenerHashMap.put(activity.getClass().getName(),resultListener);
            intent.putExtra("from_live_type", SyroRoActivity.class.getName());
            intent.putExtra("from_activity_name", activity.getClass().getName());
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        intent.putExtra("showKey", param);
        intent.putExtra("ActiveOriginKey", origin);
        intent.putExtra("isOnlySearchBook",false);
        activity.startActivityForResult(intent, resultListener);
    }

    /**
     * Full share-mode launcher: isFromShare is always true, while multi-select and search-only
     * come from the arguments.
     */
    public static void startIsFromShare(BaseActivity activity, iActivityListenerCreator creator, SelectBookPresenter.Parameter param,boolean isFormShare,boolean isOnlySearchBook, ActivityForResult.ResultListener resultListener) {
        Intent intent = new Intent(activity, SelectBookActivity_H.class);
        if (creator != null) {
            intent.putExtra("kActivityLisstenerCreator", creator);
        }
        intent.putExtra("from_activity_name", activity.getClass().getName());
        intent.putExtra("showKey", param);
        intent.putExtra("isFromShare",true);
        intent.putExtra("MultiSelectKey",isFormShare);
        intent.putExtra("isOnlySearchBook",isOnlySearchBook);
        activity.startActivityForResult(intent, resultListener);
    }

    /**
     * Launcher that picks the window style. Only AiSelfStudyRoomActivity gets a full-screen page;
     * every other caller gets the dialog-style page that onCreate and onAttachedToWindow size as a
     * floating panel.
     */
    public static void startToLand(BaseActivity activity, iActivityListenerCreator creator, SelectBookPresenter.Parameter param, eActiveOrigin origin, boolean isOpenTextBook, ActivityForResult.ResultListener resultListener) {
        Intent intent = new Intent(activity, SelectBookActivity_H.class);
        if (creator != null) {
            intent.putExtra("kActivityLisstenerCreator", creator);
        }

        // FROM_LIVE_TYPE_AI_SELF is what closeAction later checks to decide whether the AI-room
        // exit result applies.
        if (activity.getClass().getName().equals(AiSelfStudyRoomActivity.class.getName())) {
            intent.putExtra("isDialogStyle",false);
            intent.putExtra("FROM_LIVE_TYPE_AI_SELF", AiSelfStudyRoomActivity.class.getName());
        }else {
            intent.putExtra("isDialogStyle",true);
        }

        String className = activity.getClass().getName();
        // The SyroRoActivity branch wins even when SelectBookHelper also reports a teach-flow
        // activity, because the else-if is never reached.
        if (className.equals(SyroRoActivity.class.getName())) {
            mResultListenerHashMap.put(activity.getClass().getName(),resultListener);
            intent.putExtra("from_live_type", SyroRoActivity.class.getName());
            intent.putExtra("from_activity_name", activity.getClass().getName());
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        }else if (SelectBookHelper.getInstance().isTeachFlowActivity()){
            mResultListenerHashMap.put(SelectBookHelper.eFromActivity.TeachFlowActivity.toString(),resultListener);
            intent.putExtra("from_activity_name", SelectBookHelper.eFromActivity.TeachFlowActivity.toString());

            intent.putExtra("from_live_type", SelectBookHelper.eFromActivity.TeachFlowActivity.toString());
            intent.putExtra(KEY_OFFLINE_IS_OPEN_TEXTBOOK,isOpenTextBook);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        }
        intent.putExtra("showKey", param);
        intent.putExtra("ActiveOriginKey", origin);
        intent.putExtra("isOnlySearchBook",false);
        activity.startActivityForResult(intent, resultListener);
    }

    /**
     * Returns true and hides the given view when the type is eExam. INVISIBLE keeps the view's
     * space in the layout. A null view is allowed: checkShowHasExam(eExam, null) still returns
     * true.
     */
    public static boolean checkShowHasExam(eShowSelectType type, View view) {
        if (type == eShowSelectType.eExam) {
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for eVideo: true plus an INVISIBLE view on a match, false and no change
     * otherwise.
     */
    public static boolean checkShowHasVideo(eShowSelectType type, View view) {
        if (type == eShowSelectType.eVideo) {
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for eWord; any other type returns false and leaves the view as it was.
     */
    public static boolean checkShowHasWord(eShowSelectType type, View view) {
        if (type == eShowSelectType.eWord) {
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
            return true;
        }
        return false;
    }

    /**
     * Builds the own-media host and pushes a ugc folder subview into it without adding a tab;
     * addSubviewForSelfMadeMedia adds the tab later. Close listener variant 0 is the one handed to
     * this folder.
     */
    @Override
    public void createSubviewForSelectMediaFolder(int request) {
        mSelfMadeMediaHost = new StockSubviewHost(this);
        SelectMediaFolderSubview folderSubview = new SelectMediaFolderSubview(this, eMyMediaQueryType.ugc, true, request, this, this,
                mSelfMadeMediaHost, mPresenter.isOnlySearchBook, new SelectBookCloseListener(this, 0),isDialogStyle);
        mSelfMadeMediaHost.push(folderSubview);
    }

    @Override
    public UISubviewBase createSubviewForSelectMeida() {
        SelectMediaSubview mediaSubview = new SelectMediaSubview(this, eMyMediaQueryType.favorites, true, 0, this, this,isDialogStyle);
        return mediaSubview;
    }

    /**
     * Resolves listeners from the creator. One created object may implement both interfaces, so
     * both casts are tried independently. This also overwrites the selectLessonListener field,
     * which addSubViewForExpandMaterial later hands to ExpandMaterialSubview, so the field is only
     * non-null when this method ran first and the creator yielded a lesson listener.
     */
    @Override
    public UISubviewBase createSubviewForSelectRecord() {
        iSelectSharesListener selectSharesListener = null;
        selectLessonListener = null;
        iActivityListenerCreator creator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");
        if (creator != null) {
            Object listener = creator.create(getActivityForResult());
            if (listener instanceof iSelectSharesListener) {
                selectSharesListener = (iSelectSharesListener) listener;
            }
            if (listener instanceof iSelectLessonListener) {
                selectLessonListener = (iSelectLessonListener) listener;
            }
        }
        SelectRecordSubview_H recordSubview = new SelectRecordSubview_H(getActivity(), selectSharesListener, selectLessonListener);
        return recordSubview;
    }

    /**
     * Student-favorites subview, returned for the caller to place.
     */
    @Override
    public UISubviewBase createSubviewForSelectStuFav() {
        return new SelectStuFavSubview_H(getActivity(), this, this,isDialogStyle);
    }

    @Override
    public void finish() {
        // A non-null list only comes from a SelectBookOnly.Parameter creator. Because setResult
        // runs here, just before super.finish, it replaces any result set earlier; exitCourseClick
        // and the AI-room exit call super.finish directly so their results are kept.
        ArrayList<SShare> selectedBooks = getSelectedBooks();
        if (selectedBooks != null) {
            Intent intent = new Intent();
            intent.putExtra(KEY_SELECTED_BOOKS, selectedBooks);
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }

    /**
     * Reads the creator extra again on every call. Only a SelectBookOnly.Parameter creator
     * supplies a list; every other creator type, or none, yields null and finish sets no result.
     */
    private ArrayList<SShare> getSelectedBooks() {
        iActivityListenerCreator creator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");
        if (creator instanceof SelectBookOnly.Parameter) {
            return ((SelectBookOnly.Parameter) creator).getSelectedBooks();
        }
        return null;
    }

    /**
     * Pops only the top of the whole-content book stack, whichever tab is showing.
     */
    @Override
    public void closeSubview() {
        if (mSubviewHost != null) {
            mSubviewHost.popTop();
        }
    }

    /**
     * The presenter reads the launch intent itself. The item-show listener is installed on the tab
     * manager right after.
     */
    @Override
    public void initBooks() {
        mPresenter.initBooks(getIntent());
        getTabManager().setItemShowListener(new ActionDispatcher(3));
    }

    /**
     * The host must exist before BookSubview_H is built, because the subview gets the host and
     * this activity, acting as close handler, to push or pop its own pages.
     */
    @Override
    public void addSubviewForBook() {
        mSubviewHost = new StockSubviewHost(getActivity());

        BookSubview_H bookSubview = new BookSubview_H(getActivity(), SkinResourcesUtils.getString(AppResources.string.button_qbnr),true, mPresenter.isOnlySearchBook, this, mSubviewHost, this,isDialogStyle);
        mSubviewHost.push(bookSubview);
        addSubview(getTabButton(SkinResourcesUtils.getString(AppResources.string.button_qbnr)), SkinResourcesUtils.getString(AppResources.string.button_qbnr), mSubviewHost);
    }

    /**
     * Chooses between the content-folder chain and the book-folder chain for classes; the two
     * never both run from one call.
     */
    @Override
    public void addClassList(boolean isClassContent) {
        if (isClassContent) {
            addClassContentView();
            return;
        }
        addClassBookView();
    }

    /**
     * Live-content tab whose subview receives its own host, so it can stack further pages inside
     * the tab.
     */
    @Override
    public void addSubviewForSelectLiveContent() {
        StockSubviewHost subviewHost = new StockSubviewHost(getActivity());
        SelectLiveContentSubview subview = new SelectLiveContentSubview(this, this, subviewHost,isDialogStyle);
        subviewHost.push(subview);
        addSubview(getTabButton(SkinResourcesUtils.getString(AppResources.string.title_living_zbkj)), SkinResourcesUtils.getString(AppResources.string.title_living_zbkj), subviewHost);
    }

    /**
     * Every titled tab passes through here. The button is left-aligned with 20 scaled horizontal
     * padding on each side, then registered with white and gray text colors, default and selected
     * backgrounds, and null for the last argument.
     */
    @Override
    public void addSubview(AbstractTabButton tabButton, String title, UISubviewBase subview) {
        tabButton.button.setText(title);
        tabButton.button.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tabButton.button.setPadding(Global.var.scale.padding().scaleX(20), 0, Global.var.scale.padding().scaleX(20), 0);
        super.addSubview(tabButton, SkinResourcesUtils.getColor(AppResources.color.white), SkinResourcesUtils.getColor(AppResources.color.ls_color_gray),
                AppResources.drawable.btn_default, AppResources.drawable.left_btn_select_bg, subview, null);
    }

    /**
     * Creates a fresh button row for the title; calling it twice with the same title gives two
     * separate tabs.
     */
    @Override
    public void addSubview(String title, UISubviewBase subview) {
        AbstractTabButton tabButton = getTabButton(title);
        addSubview(tabButton, title, subview);
    }

    /**
     * Layout for tab rows that contain an optional arrow icon; every tab builder inflates this
     * same row.
     */
    private int getArrowViewLayoutRes() {
        return AppResources.layout.container_category_manage_item;
    }

    /**
     * Each call inflates and adds a new row to the scroll column immediately, even if no subview
     * is attached to it afterwards.
     */
    private AbstractTabButton getTabButton(String title) {
        View subviewButton = mScrollButtonsView.addView(this, getArrowViewLayoutRes());
        AbstractTabButton tabButton = new TabButtonSimple(subviewButton);
        tabButton.button.setText(title);
        UIUtils.formatTabBtn(tabButton.button);
        return tabButton;
    }

    /**
     * 单独文件夹视图设置
     *
     * @param classId
     */
    @Override
    public void addSingleClassBook(String classId) {
        // The folder view gets the launch creator so it can decide how a chosen share is handled.
        SelectClassBookFolderSubview classesSubview = new SelectClassBookFolderSubview(this, this, true, (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator"),isDialogStyle);
        classesSubview.setGroupId(classId);
        SelectClassFolderBookSubview classFolderBookSubview = new SelectClassFolderBookSubview(this, this, false,isDialogStyle);
        // The folder-side listener is given both views so choosing a folder can swap to the book
        // view; the book view's click listener swaps back.
        classesSubview.setOnlySelectShareListener(new SelectBookFolderListener(this, classFolderBookSubview, classesSubview, 1));
        classFolderBookSubview.setOnClickListener(new SelectFolderBookClickListener(classesSubview, classFolderBookSubview, 1));
        AbstractTabButton classesTab = getTabButton(SkinResourcesUtils.getString(AppResources.string.button_bjnr));
        // Extra subviews are registered under the same button first and the folder view last with
        // the title, so all of them share one tab.
        addSubview( classesTab.button, classFolderBookSubview);
        addSubview(classesTab, SkinResourcesUtils.getString(AppResources.string.button_bjnr), classesSubview);
    }

    @Override
    public void addSingleClassContent(String mGroupId) {
        // Single-class variant: the group id is assigned directly, with no class list, and false
        // selects the non-list mode unlike addClassContentView.
        ClassContentFolderSubview folderSubview = new ClassContentFolderSubview(this, this, mPresenter.activeOrigin, false, isDialogStyle);
        folderSubview.mGroupId = mGroupId;
        folderSubview.setShowExaminationPaper(mPresenter.mParameter.hasExaminationPaper);
        SelectClassFolderContentSubview folderContentSubview = new SelectClassFolderContentSubview(this, this, isDialogStyle);
        folderSubview.setOnlySelectShareListener(new SelectClassFolderListener(this, folderContentSubview, folderSubview, 0));
        // Back navigation re-shows the folder view and hides the content view.
        folderContentSubview.setOnClickListener(v -> dispatchBackToSingleClassContentFolder(folderSubview, folderContentSubview, v));
        AbstractTabButton classesTab = getTabButton(SkinResourcesUtils.getString(AppResources.string.button_bjnr));
        addSubview(classesTab.button, folderContentSubview);
        addSubview(classesTab, SkinResourcesUtils.getString(AppResources.string.button_bjnr), folderSubview);
    }

    /**
     * 教材库
     */
    private void addSubviewForPublicMetrial(String activeType, String titleType) {
        // Shared builder for publisher-specific libraries; activeType tells the subview which
        // catalog to query.
        View subviewButton = mScrollButtonsView.addView(this, getArrowViewLayoutRes());//箭头布局
        PublicMetrialSubview_H hubaoContentSubview = new PublicMetrialSubview_H(getActivity(), "", "", true, mPresenter.isOnlySearchBook, activeType, this,isDialogStyle);
        TabButtonSimple tabButton_pu = new TabButtonSimple(subviewButton);
        ImageView arrowView = (ImageView) subviewButton.findViewById(AppResources.id.category_manage_arrow);
        // The arrow is shown only when the inflated row contains one, and the button's tag keeps
        // it so other code can reach the icon from the button.
        if(arrowView!=null){
            arrowView.setVisibility(View.VISIBLE);
        }
        UIUtils.formatTabBtn( tabButton_pu.button);
        tabButton_pu.button.setTag(arrowView);
        addSubview( tabButton_pu, titleType,hubaoContentSubview);
        // Touch on the tab button is delegated to the subview's menu trigger, so touching the tab
        // can open the book menu.
        tabButton_pu.button.setOnTouchListener(hubaoContentSubview.showBookMenuView());
    }
    @Override
    public void addSchoolCourseWare() {
        StockSubviewHost subviewHost = new StockSubviewHost(getActivity());
        CoursewareCollectionSubview subview = new CoursewareCollectionSubview(getActivity(), this, subviewHost,isDialogStyle);
        subviewHost.push(subview);
        addSubview(getTabButton(SkinResourcesUtils.getString(AppResources.string.title_school_courseware_store)), SkinResourcesUtils.getString(AppResources.string.title_school_courseware_store), subviewHost);
    }



    /**
     * useType resolution: default workcell; course when the creator's listener is a SelectContent;
     * offlineclasses when the parameter says teach flow, which overrides both. A teach-flow caller
     * with a SelectContent creator ends up with offlineclasses. creator.create is called just for
     * the type test, producing a listener object that is then dropped.
     */
    @Override
    public void addSubviewForRecentUse() {
        recentUseSubview = new StockSubviewHost(this);
        eUseType useType = eUseType.workcell;

        iActivityListenerCreator creator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");
        if(creator!=null && creator.create(mActivityForResult) instanceof SelectContent){
            useType = eUseType.course;
        }

        boolean fromTeachFlow = mPresenter.mParameter.fromTeachFlow;

        if (fromTeachFlow) {
            useType = eUseType.offlineclasses;
        }


        // The folder subview is given recentUseSubview as its own host and the teach-flow flag,
        // plus close listener variant 1 and an AsyncFinishDispatcher.
        SelectMediaFolderSubview bookSubview = new SelectMediaFolderSubview(this, useType,
                this, this, recentUseSubview, new SelectBookCloseListener(this, 1),
                fromTeachFlow,
                new AsyncFinishDispatcher(0X1A),
                isDialogStyle);

        recentUseSubview.push(bookSubview);
        addSubview(getTabButton(SkinResourcesUtils.getString(AppResources.string.button_zjsy)), SkinResourcesUtils.getString(AppResources.string.button_zjsy), recentUseSubview);
    }
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void addExamSubview(String title) {
        SelectExamNewSubview examSubview = new SelectExamNewSubview(getActivity(), this,isDialogStyle,title, selectExamTaskCallback);
        View subviewButton = mScrollButtonsView.addView(this, getArrowViewLayoutRes());//箭头布局

        TabButtonSimple bookTab = new TabButtonSimple(subviewButton);

        ImageView arrowView = (ImageView) subviewButton.findViewById(AppResources.id.category_manage_arrow);
        if(arrowView!=null){
            arrowView.setVisibility(View.VISIBLE);
        }

        examSubview.setArrowView(arrowView);
        // Fit-size mode lets the button size itself to its text; the AI-room exam tabs use it as
        // well.
        bookTab.setButtonFitSize(true);
        addSubview( bookTab, SkinResourcesUtils.getString(AppResources.string.description_exampaper_library) ,examSubview);
        bookTab.button.setOnTouchListener(examSubview.showMenuView());
    }

    /**
     * Three levels share one tab: class list, then that class's book folders, then a folder's
     * books. Each level swaps visibility with the one above it instead of pushing onto a stack.
     */
    @Override
    public void addClassBookView() {
        SelectClassesSubview_H classesSubview = new SelectClassesSubview_H(this);
        SelectClassBookFolderSubview classFolderSubview = new SelectClassBookFolderSubview(this, this,
                false, (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator"), isDialogStyle);
        SelectClassFolderBookSubview classFolderBookSubview = new SelectClassFolderBookSubview(this, this, false, isDialogStyle);
        classFolderSubview.setOnlySelectShareListener(new SelectBookFolderListener(this,
                classFolderBookSubview, classFolderSubview, 0));
        AbstractTabButton classesTab;
        classesSubview.setSelectListener(new iSelectGroupListener() {
            @Override
            public void onSelectGroup(SGroupInfo groupInfo) {
                // Order on pick: title, createSubview, hide the class list, show the folder view,
                // then load. The load runs last, after the folder view is visible.
                classFolderSubview.updateTitle(groupInfo.title);

                createSubview(classFolderSubview);

                ((View) classesSubview.getView()).setVisibility(View.GONE);
                classFolderSubview.setVisibility(View.VISIBLE);

                classFolderSubview.loadGroupBooks(groupInfo.id);
            }

            @Override
            public void onSelectGroupList(List<SGroupInfo> groupInfoList) {

            }
        });
        /**
         * 三层视图切换，控制显示内容
         */
        classFolderBookSubview.setOnClickListener(new SelectFolderBookClickListener(classFolderSubview, classFolderBookSubview, 0));
        // Clicking the folder view goes back to the class list; variant 2 marks the book-folder
        // chain.
        classFolderSubview.setOnClickListener(new SelectTargetClickListener(classesSubview, classFolderSubview, 2));
        classesTab = getTabButton(SkinResourcesUtils.getString(AppResources.string.button_bjnr));
        addSubview( classesTab.button, classFolderBookSubview);
        addSubview(classesTab.button, classFolderSubview);
        addSubview(classesTab, SkinResourcesUtils.getString(AppResources.string.button_bjnr), classesSubview);
    }

    // 班级内容：班级列表 -> 内容文件夹 -> 文件夹内容
    private void addClassContentView() {
        // Same three-level pattern as addClassBookView, but the middle level lists content folders
        // and can include exam papers when the presenter's parameter allows them.
        SelectClassesSubview_H classesSubview = new SelectClassesSubview_H(this, isDialogStyle);
        ClassContentFolderSubview classContentFolderSubview = new ClassContentFolderSubview(this, this,
                mPresenter.activeOrigin, true, isDialogStyle);
        classContentFolderSubview.setShowExaminationPaper(mPresenter.mParameter.hasExaminationPaper);
        SelectClassFolderContentSubview folderContentSubview = new SelectClassFolderContentSubview(this, this, isDialogStyle);
        classesSubview.setSelectListener(new iSelectGroupListener() {
            @Override
            public void onSelectGroup(SGroupInfo groupInfo) {
                classContentFolderSubview.updateTitle(groupInfo.title);
                createSubview(classContentFolderSubview);
                classesSubview.getView().setVisibility(View.GONE);
                classContentFolderSubview.setVisibility(View.VISIBLE);
                // reload takes the group id, so the folder view switches to whichever class was
                // picked, even one picked earlier in the same tab.
                classContentFolderSubview.reload(groupInfo.id);
            }

            @Override
            public void onSelectGroupList(List<SGroupInfo> groupInfoList) {

            }
        });
        classContentFolderSubview.setOnClickListener(new SelectTargetClickListener(classesSubview, classContentFolderSubview, 1));
        classContentFolderSubview.setOnlySelectShareListener(new SelectClassFolderListener(this, folderContentSubview, classContentFolderSubview, 1));
        folderContentSubview.setOnClickListener(v -> dispatchBackToClassContentFolder(classContentFolderSubview, folderContentSubview, v));
        AbstractTabButton classesTab = getTabButton(SkinResourcesUtils.getString(AppResources.string.button_bjnr));
        addSubview(classesTab.button, classContentFolderSubview);
        addSubview(classesTab.button, folderContentSubview);
        addSubview(classesTab, SkinResourcesUtils.getString(AppResources.string.button_bjnr), classesSubview);
    }

    @Override
    public void addSubviewForCustomArea() {
        // The lookup falls through manage, then teacher, then student, but only on null; an empty
        // list from the manage area stops the fallback and then fails the emptiness check, so no
        // tab is added.
        List<SubassemblyBean> subassemblyBeans = Global.var.customNoveltyConfig_V4.template.getSubassemblyListByAreaType(eAreaType.manage_customArea);
        if (subassemblyBeans == null) {
            subassemblyBeans = Global.var.customNoveltyConfig_V4.template.getSubassemblyListByAreaType(eAreaType.tea_customArea);
        }
        if (subassemblyBeans == null) {
            subassemblyBeans = Global.var.customNoveltyConfig_V4.template.getSubassemblyListByAreaType(eAreaType.stu_customArea);
        }
        List<LSCategory> list = new ArrayList<>();
        if (subassemblyBeans != null && !subassemblyBeans.isEmpty()) {
            // Link and newLink modules are skipped, so the list only answers whether at least one
            // module is not a link. For example two modules that are both links give an empty list
            // and no tab.
            for (SubassemblyBean bean : subassemblyBeans) {
                LSCategory category = new LSCategory();
                category.title = bean.getItemTitle();
                category.id = bean.moduleId;
                eApplyType moduleApplyType = bean.moduleApplyType;
                if (moduleApplyType == eApplyType.link || moduleApplyType == eApplyType.newLink) {
                    continue;
                }
                list.add(category);
            }
        }
        if (subassemblyBeans != null && !subassemblyBeans.isEmpty() && !list.isEmpty()) {

            // Past this point a button row is always inflated, but the subview is attached only if
            // a matching area is found below.
            View subviewButton = mScrollButtonsView.addView(this, getArrowViewLayoutRes());//箭头布局
            ImageView arrowView = (ImageView) subviewButton.findViewById(AppResources.id.category_manage_arrow);
            mAreaArrowView = arrowView;
            if(arrowView!=null){
                arrowView.setVisibility(View.VISIBLE);
            }
            TabButtonSimple bookTab = new TabButtonSimple(subviewButton);
            UIUtils.formatTabBtn( bookTab.button);
            bookTab.button.setTag(arrowView);


            mReadContentSubviewHost = new StockSubviewHost(this);
            List<AreasModel> areas = Global.var.customNoveltyConfig_V4.template.areas;
            AreasModel areasModel = null;
            if (areas != null) {
                // Every area is checked, so the last custom area in template order supplies the
                // tab name.
                for (AreasModel area : areas) {
                    boolean isCustomArea = Global.var.isCustomArea(area.areaType);
                    if (isCustomArea) {
                        areasModel = area;
                    }
                }
            }
            if (areasModel != null) {
                addSubview( bookTab, areasModel.getName(), mReadContentSubviewHost);

                // getCategories pushes into mReadContentSubviewHost, which was replaced just
                // above, so the custom-area category view lands in this tab's host.
                getCategories(bookTab, false);
            }

        }


    }

    /**
     * 添加课程包的入口
     */
    @Override
    public void addSubviewForLesson() {

        // Listeners are resolved before the courseware check, so creator.create still runs even
        // when the method returns without adding a tab. These locals shadow the
        // selectLessonListener field, which stays unchanged here.
        iSelectShareListener selectShareListener = null;
        iSelectLessonListener selectLessonListener = null;
        iActivityListenerCreator creator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");
        if (creator != null) {
            Object listener = creator.create(mActivityForResult);
            if (listener instanceof iSelectLessonListener) {
                selectLessonListener = (iSelectLessonListener) listener;
            }
            if (listener instanceof iSelectShareListener) {
                selectShareListener = (iSelectShareListener) listener;
            }
        }

        // The tab is added only when the subject config has subject or general courseware.
        if (!Global.subjectConfig.hasSubjectCourseWare() && !Global.subjectConfig.hasGeneralCourseWare()) {
            return;
        }
        mCreateSubviewHost = new StockSubviewHost(getActivity());
        SelectAgcGroupsSubview subview = new SelectAgcGroupsSubview(getActivity(), SkinResourcesUtils.getString(AppResources.string.message_tst_courseware), false, false, selectShareListener, selectLessonListener, mCreateSubviewHost,isDialogStyle);
        mCreateSubviewHost.push(subview);
        addSubview(getTabButton(SkinResourcesUtils.getString(AppResources.string.message_tst_courseware)), SkinResourcesUtils.getString(AppResources.string.message_tst_courseware), mCreateSubviewHost);
    }

    @Override
    public void addSubviewForSelectDubbing() {
        // The arrow icon is not made visible here, unlike most arrow tabs. When drama dubbing is
        // also added, mDubbingArrowView ends up pointing at the drama tab's icon.
        SelectDubbingSubview_H mediaSubview = new SelectDubbingSubview_H_V2(this,this,false,isDialogStyle);

        View subviewButton = mScrollButtonsView.addView(this, getArrowViewLayoutRes());//箭头布局
        TabButtonSimple dubbingTab = new TabButtonSimple(subviewButton);
        ImageView arrowView = (ImageView) subviewButton.findViewById(AppResources.id.category_manage_arrow);
        mDubbingArrowView = arrowView;
        UIUtils.formatTabBtn( dubbingTab.button);
        dubbingTab.button.setTag(arrowView);

        addSubview( dubbingTab,SkinResourcesUtils.getString(AppResources.string.enum_etasktype_dubbing),mediaSubview);
        dubbingTab.button.setOnTouchListener(mediaSubview.showMenuView());
    }

    @Override
    public void addSubviewForSelectDramaDubbing() {
        // The drama tab appears only when the main data has a non-empty title for dramaDubbing;
        // the true argument switches the subview into drama mode.
        String title = MainDataHelper.getDramaTitle(eMainItemActionType.dramaDubbing.toString());
        if (!TextUtils.isEmpty(title)) {
            SelectDubbingSubview_H mediaSubview = new SelectDubbingSubview_H_V2(this, this, true,isDialogStyle);

            View subviewButton = mScrollButtonsView.addView(this, getArrowViewLayoutRes());//箭头布局
            TabButtonSimple dubbingTab = new TabButtonSimple(subviewButton);
            ImageView arrowView = (ImageView) subviewButton.findViewById(AppResources.id.category_manage_arrow);
            mDubbingArrowView = arrowView;
            UIUtils.formatTabBtn( dubbingTab.button);
            dubbingTab.button.setTag(arrowView);

            addSubview( dubbingTab, title,mediaSubview);
            dubbingTab.button.setOnTouchListener(mediaSubview.showMenuView());
        }
    }

    /**
     * The tab is added at once with an empty host; getChineseCategories fills it later with either
     * a category view or a no-data view.
     */
    @Override
    public void addSubviewForChineseContent() {
        //获取分组
        View subviewButton = mScrollButtonsView.addView(this, getArrowViewLayoutRes());//箭头布局
        TabButtonSimple chineseTab = new TabButtonSimple(subviewButton);
        ImageView arrowView = (ImageView) subviewButton.findViewById(AppResources.id.category_manage_arrow);
        if(arrowView!=null){
            arrowView.setVisibility(View.VISIBLE);
        }
        UIUtils.formatTabBtn( chineseTab.button);
        chineseTab.button.setTag(arrowView);

        mChineseContentSubviewHost = new StockSubviewHost(this);

        addSubview( chineseTab, SkinResourcesUtils.getString(AppResources.string.title_chinese), mChineseContentSubviewHost);

        getChineseCategories(chineseTab);
    }

    /**
     * Same deferred fill as the Chinese tab, using the Child_English category key and its own
     * host.
     */
    @Override
    public void addSubviewForEnglishContent() {
        //获取分组
        View subviewButton = mScrollButtonsView.addView(this, getArrowViewLayoutRes());//箭头布局
        TabButtonSimple englishTab = new TabButtonSimple(subviewButton);
        ImageView arrowView = (ImageView) subviewButton.findViewById(AppResources.id.category_manage_arrow);
        if(arrowView!=null){
            arrowView.setVisibility(View.VISIBLE);
        }
        UIUtils.formatTabBtn( englishTab.button);
        englishTab.button.setTag(arrowView);

        mEnglishContentSubviewHost = new StockSubviewHost(this);

        addSubview( englishTab,SkinResourcesUtils.getString(AppResources.string.title_english), mEnglishContentSubviewHost);

        getEnglishCategories(englishTab);
    }

    /**
     * Members see one textbook title and others another. The show/hide listener compares tab text
     * with this same choice, so both must read the user's status the same way.
     */
    private int getTextbookName() {
        return Global.user.amIMember() ? AppResources.string.synchronous_learning : AppResources.string.button_tbxjc;
    }

    /**
     * Nothing is added unless there is a class list or the caller is the PPT path.
     */
    @Override
    public void addSubviewForSelectLectureBook(boolean hasClassList, boolean fromPptJc) {
        if (hasClassList || fromPptJc) {
            HostSelectLectureBookView lectureBookView = new HostSelectLectureBookView(hasClassList, fromPptJc, this, mPresenter.mParameter, isDialogStyle,this);
            addSubview(getTabButton(SkinResourcesUtils.getString(AppResources.string.title_show_lecturebooks_skjc)), SkinResourcesUtils.getString(AppResources.string.title_show_lecturebooks_skjc), lectureBookView);
        }
    }

    /**
     * V2 library subview with no activeType. Its arrow is the one the show/hide listener toggles
     * for the textbook, Hulala and Champion titles.
     */
    @Override
    public void addSubviewForPublicMetrial() {
        View subviewButton = mScrollButtonsView.addView(this, getArrowViewLayoutRes());//箭头布局
        PublicMetrialSubview_H hubaoContentSubview = new PublicMetrialSubview_H_V2(getActivity(), "", "", true, mPresenter.isOnlySearchBook, null, this,isDialogStyle);
        TabButtonSimple tabButton_pu = new TabButtonSimple(subviewButton);
        ImageView arrowView = (ImageView) subviewButton.findViewById(AppResources.id.category_manage_arrow);
        publicLibArrowView = arrowView;
        UIUtils.formatTabBtn( tabButton_pu.button);
        tabButton_pu.button.setTag(arrowView);
        addSubview(tabButton_pu, SkinResourcesUtils.getString(getTextbookName()), hubaoContentSubview);
        tabButton_pu.button.setOnTouchListener(hubaoContentSubview.showBookMenuView());
    }

    /**
     * Uses the host built by createSubviewForSelectMediaFolder; if that has not run, a null host
     * is passed.
     */
    @Override
    public void addSubviewForSelfMadeMedia(String fromSubject) {
        addSubview(getTabButton(fromSubject), fromSubject, mSelfMadeMediaHost);
    }

    @Override
    public void addSubviewForHulala() {
        String activetype = "Hulala_Book";
        addSubviewForPublicMetrial(activetype, SkinResourcesUtils.getString(AppResources.string.button_hulala_content));
    }

    @Override
    public void addSubviewForMathematicalBook() {
        StockSubviewHost subviewHost = new StockSubviewHost(this);

        // The subview gets recentUseSubview as its host argument, while it is pushed into and
        // listened for through this tab's own subviewHost.
        iPageDataRequester<Paper> requester = SelectMediaFolderFactory.getMathematicalBooksRequester(this.mThisActivity);
        SelectMediaFolderSubview bookSubview = new SelectMediaFolderSubview(this, SkinResourcesUtils.getString(AppResources.string.title_mathematical), requester, this, this, recentUseSubview, new SelectItemListener(subviewHost, 2),isDialogStyle);
        subviewHost.push(bookSubview);
        addSubview(getTabButton(SkinResourcesUtils.getString(AppResources.string.title_mathematical)), SkinResourcesUtils.getString(AppResources.string.title_mathematical), subviewHost);
    }

    @Override
    public void addSubviewForReadContent() {
        // Same null-only fallback chain and link filter as addSubviewForCustomArea, but over the
        // read areas.
        List<SubassemblyBean> subassemblyBeans = Global.var.customNoveltyConfig_V4.template.getSubassemblyListByAreaType(eAreaType.manage_readArea);
        if (subassemblyBeans == null) {
            subassemblyBeans = Global.var.customNoveltyConfig_V4.template.getSubassemblyListByAreaType(eAreaType.tea_readArea);
        }
        if (subassemblyBeans == null) {
            subassemblyBeans = Global.var.customNoveltyConfig_V4.template.getSubassemblyListByAreaType(eAreaType.stu_readArea);
        }
        List<LSCategory> list = new ArrayList<>();
        if (subassemblyBeans != null && !subassemblyBeans.isEmpty()) {
            for (SubassemblyBean bean : subassemblyBeans) {
                LSCategory category = new LSCategory();
                category.title = bean.getItemTitle();
                category.id = bean.moduleId;
                eApplyType moduleApplyType = bean.moduleApplyType;
                if (moduleApplyType == eApplyType.link || moduleApplyType == eApplyType.newLink) {
                    continue;
                }
                list.add(category);
            }
        }
        if (subassemblyBeans != null && !subassemblyBeans.isEmpty() && !list.isEmpty()) {
            View subviewButton = mScrollButtonsView.addView(this, getArrowViewLayoutRes());//箭头布局
            ImageView arrowView = (ImageView) subviewButton.findViewById(AppResources.id.category_manage_arrow);
            mAreaArrowView = arrowView;
            if(arrowView!=null) {
                arrowView.setVisibility(View.VISIBLE);
            }
            TabButtonSimple englishTab = new TabButtonSimple(subviewButton);
            UIUtils.formatTabBtn( englishTab.button);
            englishTab.button.setTag(arrowView);
            mReadContentSubviewHost = new StockSubviewHost(this);

            List<AreasModel> areas = Global.var.customNoveltyConfig_V4.template.areas;
            AreasModel areasModel = null;
            if (areas != null) {
                for (AreasModel area : areas) {
                    eAreaType areaType = area.areaType;
                    // The last read area in template order names the tab. With none found, the
                    // fallback title is used, which is also the only title the show/hide listener
                    // pairs with mAreaArrowView.
                    if (areaType == eAreaType.manage_readArea || areaType == eAreaType.tea_readArea || areaType == eAreaType.stu_readArea) {
                        areasModel = area;
                    }
                }
            }
            if (areasModel != null) {
                addSubview( englishTab, areasModel.getName(), mReadContentSubviewHost);
            } else {
                addSubview( englishTab, SkinResourcesUtils.getString(AppResources.string.button_ydq), mReadContentSubviewHost);
            }
            // Unlike the custom area, categories are loaded even when no area model is found, and
            // in read-only mode.
            getCategories(englishTab, true);

        }
    }

    @Override
    public void addSubviewForChampionBook() {
        String activetype = "Champion_Book";
        addSubviewForPublicMetrial(activetype, SkinResourcesUtils.getString(AppResources.string.title_champion_book));

    }

    /**
     * 拓展素材
     */
    @Override
    public void addSubViewForExpandMaterial(boolean isReadOnly) {
        // Modules from every matching expansion area are concatenated. In read-only mode only
        // custom-sourced modules are kept, so a read-only caller with only built-in modules gets
        // no tab at all.
        List<SubassemblyBean> list = new ArrayList<>();
        List<AreasModel> areas = Global.var.customNoveltyConfig_V4.template.areas;
        AreasModel areasModel_stu = null;
        if (areas != null) {
            for (AreasModel area : areas) {
                eAreaType areaType = area.areaType;
                if (areaType == eAreaType.manage_expandMaterial || areaType == eAreaType.tea_expandMaterial || areaType == eAreaType.stu_expandMaterial) {
                    areasModel_stu = area;
                    List<SubassemblyBean> subassemblyBeans = areasModel_stu.subassemblys;
                    if (subassemblyBeans != null) {
                        if (!isReadOnly) {
                            list.addAll(subassemblyBeans);
                        } else {
                            for (SubassemblyBean bean : subassemblyBeans) {
                                if (bean.sourceType == eSourceType.custom) {
                                    list.add(bean);
                                }
                            }
                        }
                    }
                }
            }
        }

        if (!list.isEmpty()) {
            if (isDialogStyle) {
                String fromLiveType = getIntent().getStringExtra("from_live_type");
                if (!TextUtils.isEmpty(fromLiveType)) {
                    // Only for dialog-style launches from teach flow or the live room: the first
                    // v2_amuseLearn module is dropped. The break leaves the loop right after the
                    // removal, so the iterator is not advanced over the changed list.
                    if (SelectBookHelper.getInstance().isTeachFlowActivity() || fromLiveType.equals(SyroRoActivity.class.getName())) {
                        for (SubassemblyBean bean : list) {

                            if (bean.getActualModuleActionType() == eMainItemActionType.v2_amuseLearn) {
                                list.remove(bean);
                                break;
                            }
                        }
                    }
                }
            }

            View subviewButton = mScrollButtonsView.addView(this, getArrowViewLayoutRes());//箭头布局
            mExpanArrowView = subviewButton.findViewById(AppResources.id.category_manage_arrow);
            if (mExpanArrowView != null) {
                mExpanArrowView.setVisibility(View.VISIBLE);
            }
            // areasModel_stu is non-null here, because the list can only be non-empty after a
            // matching area was seen.
            mExpanTitle = areasModel_stu.getName();
            TabButtonSimple bookTab = new TabButtonSimple(subviewButton);
            UIUtils.formatTabBtn( bookTab.button);

            bookTab.button.setTag(mExpanArrowView);

            StockSubviewHost subviewHost = new StockSubviewHost(this);
            addSubview( bookTab, areasModel_stu.getName(), subviewHost);

            Object o = getIntent().getSerializableExtra("kActivityLisstenerCreator");
            // Selecting audio for a playlist creator turns off the amuseLearn entries; record and
            // exam homework tasks turn off attainment.
            boolean hasSelectAudioPermission = o instanceof SelectLessonsAddToPlayerlist.Parameter;
            boolean hasAttainmentPermission = true;

            if (o instanceof SelectBookCreateHomework.Parameter) {
                SelectBookCreateHomework.Parameter parameter = (SelectBookCreateHomework.Parameter) getIntent().getSerializableExtra("kActivityLisstenerCreator");
                // 成长记录和考试任务没有成就，其他都包含成就
                hasAttainmentPermission = !(parameter != null && (eTaskType.record == parameter.taskType || eTaskType.exam == parameter.taskType));
            }

            // finalSubassemblyBeans only decides whether a subview is built. The subview receives
            // the unfiltered list plus the two permission flags. For example, an exam task whose
            // only modules are a link and an attainment leaves the filtered list empty, so the tab
            // exists with an empty host and no menu trigger.
            if (!list.isEmpty()) {
                ArrayList<SubassemblyBean> finalSubassemblyBeans = new ArrayList<>();
                for (SubassemblyBean bean : list) {
                    eApplyType moduleApplyType = bean.moduleApplyType;


                    if (moduleApplyType == eApplyType.link || moduleApplyType == eApplyType.newLink || bean.getModuleActionType() == eMainItemActionType.oxfordInterestingReadingCourse) {
                        continue;
                    } else if (bean.getModuleActionType() == eMainItemActionType.amuseLearn) {
                        //非选择音频，添加闯关学习
                        if (!hasSelectAudioPermission) {
                            finalSubassemblyBeans.add(bean);
                        }
                    } else if (bean.getModuleActionType() == eMainItemActionType.attainment) {
                        // 添加成就
                        if (hasAttainmentPermission) {
                            finalSubassemblyBeans.add(bean);
                        }
                    } else {
                        finalSubassemblyBeans.add(bean);
                    }
                }

                if (!finalSubassemblyBeans.isEmpty()) {
                    ExpandMaterialSubview mediaSubview = new ExpandMaterialSubview(list, mPresenter.mParameter.eFrom, this,
                            this, this, recentUseSubview, selectLessonListener,isDialogStyle);
                    mediaSubview.setSelectAudio(hasSelectAudioPermission);
                    mediaSubview.setHasAttainment(hasAttainmentPermission);
                    subviewHost.push(mediaSubview);
                    bookTab.button.setOnTouchListener(mediaSubview.showMenuView());
                }

            }

        }
    }

    @Override
    public void addSubviewForTeacherShares() {
        //查看备课分享
        SelectTeacherSharesSubview_H teacherSharesSubview = new SelectTeacherSharesSubview_H(getActivity(), this,isDialogStyle);
        // Plain tab with no host, so the shares subview cannot stack further pages inside the tab.
        addSubview(getTabButton(SkinResourcesUtils.getString(AppResources.string.title_teacher_share)), SkinResourcesUtils.getString(AppResources.string.title_teacher_share), teacherSharesSubview);
    }
    @Override
    public void addOpwSubview() {
        View subviewButton = mScrollButtonsView.addView(this, getArrowViewLayoutRes());//箭头布局
        TabButtonSimple opwTab = new TabButtonSimple(subviewButton);
        ImageView arrowView = (ImageView) subviewButton.findViewById(AppResources.id.category_manage_arrow);
        mOpwArrowView = arrowView;
        // The arrow is used without a null check, so the row layout must contain the arrow id
        // here.
        arrowView.setVisibility(View.VISIBLE);
        UIUtils.formatTabBtn( opwTab.button);
        opwTab.button.setTag(arrowView);

        // The title stored here is what the show/hide listener matches to swap mOpwArrowView.
        mOpwTitle = MainDataHelper.getMainDataName(eMainItemActionType.seriesCourses);
        mOpwSubviewHost = new StockSubviewHost(this);
        addSubview( opwTab, mOpwTitle, mOpwSubviewHost);

        getOpwCategories(opwTab);
    }

    @Override
    public void closeAction() {
        // Applies only to launches from AiSelfStudyRoomActivity. It returns a RESULT_OK exit flag
        // when the global record response exists but has no data. super.finish bypasses this
        // class's finish, so the selected-books result cannot replace it, and the return skips
        // super.closeAction.
        String fromLiveType = getIntent().getStringExtra("FROM_LIVE_TYPE_AI_SELF");
        if(fromLiveType!=null && fromLiveType.equals(AiSelfStudyRoomActivity.class.getName())){
            AiStudyRoomRecordResponse globalAiStudyRoomRecordResponse = Global.globalAiStudyRoomRecordResponse;
            if(globalAiStudyRoomRecordResponse!=null && globalAiStudyRoomRecordResponse.data==null){
                Intent intent = new Intent();
                intent.putExtra(KEY_EXIT_AI_SELF_ROOM,true);
                setResult(Activity.RESULT_OK,intent);
                super.finish();
                return;
            }

        }
        super.closeAction();

        // Records that a screen opened through onNewIntent was closed, for other screens that read
        // the static flag.
        if (NEW_INTENT) {
            NEW_INTENT_BACK=true;
        }

    }

    private void exitCourseClick(View view) {
        Global.mSoundpoolUtil.play();
        Intent intent = new Intent();
        // Sent with RESULT_CANCELED. The sound plays before the screen closes.
        intent.putExtra(KEY_EXIT_COURSE, true);
        setResult(Activity.RESULT_CANCELED, intent);
        super.finish();
    }

    /**
     * Goes through this class's finish, so a SelectBookOnly creator's books are returned with
     * RESULT_OK.
     */
    private void finishClick(View view) {
       finish();
    }
    /**
     * Hands the current multi-select list to the helper; this method itself does not close the
     * screen.
     */
    private void confirmBooksClick(View view) {
        //获取书本
        SelectBookHelper.getInstance().resultData(bookPapers);
    }

    /**
     * Plays the click sound, then fires the target's own click listener via callOnClick.
     */
    private static void clickWithSound(View target, View clickedView) {
        Global.mSoundpoolUtil.play();
        target.callOnClick();
    }

    /**
     * Pops the top page of the recent-use stack, returning to the folder list.
     */
    private void popRecentUse() {
        recentUseSubview.popTop();
    }

    private static void onRecentUseToggled(boolean checked) {
    }

    /**
     * Pops the top page of the own-media stack.
     */
    private void popSelfMadeMedia() {
        mSelfMadeMediaHost.popTop();
    }

    // 刷新"最近使用"页签中的文件夹数据
    private static void refreshRecentUseFolder(String title, UISubviewBase subview) {
        if (subview instanceof StockSubviewHost) {
            List<?> subviews = ((StockSubviewHost) subview).getStock().getSubviews();
            if (!subviews.isEmpty() && subviews.get(0) instanceof SelectMediaFolderSubview
                    && SkinResourcesUtils.getString(AppResources.string.button_zjsy)
                    .equals(((SelectMediaFolderSubview) subviews.get(0)).getTitle())) {
                ((SelectMediaFolderSubview) subviews.get(0)).refreshData();
            }
        }
    }

    /**
     * Swaps the folder view for the book view and loads either a folder or a courseware group by
     * mediaId. A share that is neither still switches views but loads nothing. It always returns
     * false.
     */
    private boolean openClassBookFolder(SelectClassFolderBookSubview bookSubview, SelectClassBookFolderSubview folderSubview,
            SShare share, iGroupContent groupContent, iAsyncCallListener listener) {
        bookSubview.setTitle(share.title);
        createSubview(bookSubview);
        folderSubview.getView().setVisibility(View.GONE);
        bookSubview.setVisibility(View.VISIBLE);
        if (share.isFolder()) {
            bookSubview.loadGroupBooks(share.mediaId);
        } else if (share.isCoursewareGroup()) {
            bookSubview.loadCourseGroupBooks(share.mediaId);
        }
        return false;
    }

    /**
     * Reverses openClassBookFolder by visibility alone; the book view keeps its loaded data.
     */
    private static void backToClassBookFolder(SelectClassBookFolderSubview folderSubview, SelectClassFolderBookSubview bookSubview, View view) {
        folderSubview.getView().setVisibility(View.VISIBLE);
        bookSubview.setVisibility(View.GONE);
    }

    /**
     * Goes from the book-folder level back to the class list.
     */
    private static void backToClassListFromBooks(SelectClassesSubview_H classesSubview, SelectClassBookFolderSubview folderSubview, View view) {
        classesSubview.getView().setVisibility(View.VISIBLE);
        folderSubview.setVisibility(View.GONE);
    }

    /**
     * Content-chain counterpart: shows the class list again and hides the content-folder view.
     */
    private static void backToClassListFromContent(SelectClassesSubview_H classesSubview, ClassContentFolderSubview folderSubview, View view) {
        classesSubview.getView().setVisibility(View.VISIBLE);
        folderSubview.setVisibility(View.GONE);
    }

    /**
     * Like openClassBookFolder, but it also shows the title and passes the group content along
     * before loading; it always returns false.
     */
    private boolean openClassContentFolder(SelectClassFolderContentSubview contentSubview, ClassContentFolderSubview folderSubview,
            SShare share, iGroupContent groupContent, iAsyncCallListener listener) {
        contentSubview.setTitle(share.title);
        createSubview(contentSubview);
        folderSubview.getView().setVisibility(View.GONE);
        contentSubview.setVisibility(View.VISIBLE);
        contentSubview.setTitleVisible(true);
        contentSubview.setGroupContent(groupContent);
        if (share.isFolder()) {
            contentSubview.reload(share.mediaId);
        } else if (share.isCoursewareGroup()) {
            contentSubview.reloadCoureGroup(share.mediaId);
        }
        return false;
    }

    /**
     * Hides the content view and shows the folder view again, with no reload.
     */
    private static void backToClassContentFolder(SelectClassFolderContentSubview contentSubview, ClassContentFolderSubview folderSubview, View view) {
        contentSubview.getView().setVisibility(View.GONE);
        folderSubview.setVisibility(View.VISIBLE);
    }

    /**
     * Single-class variant: the book view's title is not updated from the share, unlike the
     * multi-class version.
     */
    private boolean openSingleClassBookFolder(SelectClassFolderBookSubview bookSubview, SelectClassBookFolderSubview folderSubview,
            SShare share, iGroupContent groupContent, iAsyncCallListener listener) {
        createSubview(bookSubview);
        folderSubview.getView().setVisibility(View.GONE);
        bookSubview.setVisibility(View.VISIBLE);
        if (share.isFolder()) {
            bookSubview.loadGroupBooks(share.mediaId);
        } else if (share.isCoursewareGroup()) {
            bookSubview.loadCourseGroupBooks(share.mediaId);
        }
        return false;
    }

    private static void backToSingleClassBookFolder(SelectClassBookFolderSubview folderSubview, SelectClassFolderBookSubview bookSubview, View view) {
        folderSubview.getView().setVisibility(View.VISIBLE);
        bookSubview.setVisibility(View.GONE);
    }

    /**
     * Loads before changing visibility, the reverse of openClassContentFolder; it also returns
     * false every time.
     */
    private boolean openSingleClassContentFolder(SelectClassFolderContentSubview contentSubview, ClassContentFolderSubview folderSubview,
            SShare share, iGroupContent groupContent, iAsyncCallListener listener) {
        createSubview(contentSubview);
        contentSubview.setGroupContent(groupContent);
        if (share.isFolder()) {
            contentSubview.reload(share.mediaId);
        } else if (share.isCoursewareGroup()) {
            contentSubview.reloadCoureGroup(share.mediaId);
        }
        contentSubview.setTitleVisible(true);
        contentSubview.setVisibility(View.VISIBLE);
        folderSubview.getView().setVisibility(View.GONE);
        return false;
    }

    /**
     * Same visibility swap as backToClassContentFolder, reached from the single-class lambda.
     */
    private static void backToSingleClassContentFolder(ClassContentFolderSubview folderSubview, SelectClassFolderContentSubview contentSubview, View view) {
        folderSubview.setVisibility(View.VISIBLE);
        contentSubview.getView().setVisibility(View.GONE);
    }

    /**
     * Depends on cfbSure having been found in onCreate.
     */
    public void updateSure() {
        cfbSure.setCanClickable(!bookPapers.isEmpty());
    }

    /**
     * Compares contentId strings. Papers with a null contentId never match, and neither does a
     * null argument, since equals(null) is false.
     */
    public boolean hasContentIdByPaper(String contentId) {
        for (Paper paper : bookPapers) {
            String paperContentId = paper.contentId;
            if (paperContentId != null && paperContentId.equals(contentId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Toggle: presence is tested by contentId, then the paper object is added or removed, and the
     * confirm button state is refreshed. Passing paper A twice adds it, then removes it. A null
     * paper changes nothing.
     */
    public void clickAddOrRemovePaper(Paper paper) {
            if (paper != null) {
                boolean hasPaper = hasContentIdByPaper(paper.contentId);
                if (!hasPaper) {
                    bookPapers.add(paper);
                } else {
                    bookPapers.remove(paper);
                }
                updateSure();
            }
    }

    /**
     * Concatenates each AI-room exam subview's choices in subview order; duplicates across
     * subviews are kept.
     */
    public List<SShare> getAllExam() {
        ArrayList<SShare> list = new ArrayList<>();
        for (SelectExamNewSubview subview : examChildNewSubviewList) {
            list.addAll(subview.getAllChoose());
        }
        return list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered with the helper before anything else so helper calls made during setup can
        // reach this instance.
        SelectBookHelper.getInstance().selectBookActivity = this;
        isDialogStyle = this.getIntent().getBooleanExtra("isDialogStyle", false);
        // The theme style is applied before super.onCreate so it is in place before views are
        // created. Full-screen pages also have their system bars hidden through the helper.
        if (isDialogStyle) {
            this.getTheme().applyStyle(AppResources.style.NoActionBar, true);
        } else {
            this.getTheme().applyStyle(AppResources.style.FullscreenTheme, true);
            SelectBookHelper.getInstance().hide(new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView()));
        }

        // The layout id is set before super.onCreate, and views are looked up only after it, so
        // the base class inflates whichever layout is chosen here.
        setLayoutId(isDialogStyle ? AppResources.layout.activity_offline_split_base : AppResources.layout.activity_select_book);
        super.onCreate(savedInstanceState);
        TextView titleTv = findViewById(AppResources.id.tv_title);
        if(titleTv!=null){
            SkinResourcesUtils.setText(titleTv,AppResources.string.description_xzjc);
        }
        cfbSure = (ColorFiltButton) findViewById(AppResources.id.cfb_sure);
        SkinResourcesUtils.setText(cfbSure, AppResources.string.button_sure_add);
        cfbSure.setOnClickListener(new SelectBookClickListener(this, 0));
        // In multiple-choice mode the confirm button is shown and starts disabled, because
        // bookPapers is still empty.
        boolean isMultipleChoiceBook = SelectBookHelper.getInstance().isMultipleChoiceBook();
        if (isMultipleChoiceBook) {
            cfbSure.setVisibility( View.VISIBLE);
            updateSure();
        }

        // Scaled top and bottom padding with clipToPadding off lets the tab list scroll through
        // the padded area instead of being cut at it.
        mScrollButtonsView.getScrollView().setPadding(0, Global.var.scale.margin().scaleY(10), 0, Global.var.scale.margin().scaleY(10));
        mScrollButtonsView.getScrollView().setClipToPadding(false);

        // Only the dialog layout is expected to have the right-side close view; it is wired with
        // click variant 1.
        if (isDialogStyle) {
            View activityRightClose = findView(AppResources.id.activity_right_close);
            if (activityRightClose!=null) {
                activityRightClose.setOnClickListener(new SelectBookClickListener(this, 1));
            }
        }
        // Set only by the teach-flow launcher. The exit button is looked up without a null check,
        // so that layout must contain it; the close text, when present, forwards its click to the
        // exit button.
        boolean isOpenTextbook = getIntent().getBooleanExtra(KEY_OFFLINE_IS_OPEN_TEXTBOOK, false);
        if (isOpenTextbook) {
            View finishBtn = findView(AppResources.id.activity_exit_btn);
            finishBtn.setVisibility(View.VISIBLE);
            if (mCloseTv != null) {
                mCloseTv.setVisibility(View.VISIBLE);
                mCloseTv.setOnClickListener(new SelectActionClickListener(finishBtn, 1));
            }
           finishBtn.setOnClickListener(new SelectBookClickListener(this, 2));
        }

    }

    /**
     * The callback is assigned before the request so every exam subview built from the answer gets
     * it. The router receives this activity together with typeEnum and folderIds for use when the
     * response arrives.
     */
    @Override
    public void requestAiSelfStudyRoomSubView(String typeEnum, String folderIds) {
        selectExamTaskCallback = new SelectBookCloseListener(this, 2);
        DCPService.shareService.getExerciseStructList(typeEnum, new CallbackRouter(19, this, typeEnum, folderIds));
    }

    private void loadAiSelfStudyRoomModules(String typeEnum, String folderIds, ExerciseStructModuleResponse response, Exception e) {
        // Nothing happens on a failed check or an empty module list: no tabs, no listener and no
        // tab selection.
        if (ServiceUtils.checkServiceResponse(response, e, SkinResourcesUtils.getString(AppResources.string.message_tst_hqfl))) {
            if (response.modules != null && !response.modules.isEmpty()) {
                for (ExerciseStructModuleInfo info : response.modules) {
                    addAiSelfStudyRoomSubView(info, typeEnum, folderIds);
                }

                // The show/hide listener is installed after all module tabs exist, then the first
                // tab is selected.
                initTabManagerShowItemListener();

                selectTabIndex(0);

            }
        }

    }

    private void addAiSelfStudyRoomSubView(ExerciseStructModuleInfo moduleInfo, String typeEnum, String folderIds) {
        // Every module's subview joins examChildNewSubviewList, whichever tab style it gets.
        SelectBookExamModuleBean moduleBean = moduleInfo.toSelectBookExamModuleBean();
        SelectExamNewSubview examSubview = new SelectExamNewSubview(getActivity(), this,isDialogStyle, moduleBean, typeEnum, folderIds, selectExamTaskCallback, (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator"));
        examChildNewSubviewList.add(examSubview);
        // Modules whose hasCategories equals 2 get an arrow tab whose touch opens the subview's
        // menu; the rest get a plain tab.
        if (moduleInfo.hasCategories == 2) {
            View subviewButton = mScrollButtonsView.addView(this, getArrowViewLayoutRes());//箭头布局

            TabButtonSimple bookTab = new TabButtonSimple(subviewButton);

            ImageView arrowView = (ImageView) subviewButton.findViewById(AppResources.id.category_manage_arrow);
            if(arrowView!=null){
                arrowView.setVisibility(View.VISIBLE);
            }

            examSubview.setArrowView(arrowView);
            UIUtils.formatTabBtn( bookTab.button);

            bookTab.button.setTag(arrowView);

            bookTab.setButtonFitSize(true);
            addSubview(bookTab, moduleInfo.title, examSubview);
            bookTab.button.setOnTouchListener(examSubview.showMenuView());

            // The pop-up anchored on the tab button is set up only for teachMaterial modules when
            // entering from the AI study room.
            if (typeEnum.equals(eWorkcellEnterType.aistudyroom.toString()) && moduleInfo.type.equals("teachMaterial")) {
                examSubview.setPopUpShow(bookTab.button);
            }

        } else {
            addSubview(getTabButton(moduleInfo.title), moduleInfo.title, examSubview);
        }
    }


    @Override
    public void addInsetContentSubview(CustomConfigResponse.ModulesBean moduleBean) {
    }


    /**
     * The flags and map are static and shared, so destroying any instance resets them for every
     * user of this class.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mResultListenerHashMap.clear();
        CLASS_NAME=null;
        NEW_INTENT=false;
        SELECT_BOOK_NEW_INTENT=false;
        NEW_INTENT_BACK=false;
    }
    @Override
    public void activityWillClose() {
        super.activityWillClose();

    }

    /**
     * 获取绘本分类
     */
    private void getChineseCategories(AbstractTabButton bookTab) {
        showLoadingView();
        //获取分组
        DCPService.shareService.getPublicCategorys(0, 0,"Child_Chinese", new BookCategoryFinishListener(this, bookTab, 0));

    }

    /**
     * 获取绘本分类
     */
    private void getEnglishCategories(AbstractTabButton bookTab) {
        showLoadingView();
        //获取分组
        DCPService.shareService.getPublicCategorys(0, 0,"Child_English", new BookCategoryFinishListener(this, bookTab, 1));
    }

    /**
     * Loads the series list for the series tab; the reply ends in onOpwCategoriesLoaded.
     */
    private void getOpwCategories(TabButtonSimple bookTab) {
        showLoadingView();
        //获取分组
        DCPService.courseService.getSeriesList(0, 0, new LessonSelectionListener(this, bookTab, 1));
    }

    /**
     * Runs synchronously, unlike the Chinese, English and series loaders, and pushes into whatever
     * mReadContentSubviewHost currently is.
     */
    private void getCategories(AbstractTabButton bookTab, boolean isReadOnly) {
        SelectCategoryShareSubview selectCategoryShareSubview = new SelectCategoryShareSubview(getActivity(), this,mPresenter.isOnlySearchBook,isDialogStyle,isReadOnly);
        mReadContentSubviewHost.push(selectCategoryShareSubview);
        bookTab.button.setOnTouchListener(selectCategoryShareSubview.showMenuView());
    }
    private void onChineseCategoriesLoaded(AbstractTabButton bookTab, CategoriesResponse response, Exception e) {
        dismissLoadingView();
        // mThisActivity being null also leads to the no-data view. The categories list only
        // decides between the two branches; it is not passed to the subview.
        if (ServiceUtils.checkServiceResponse(getActivity(), response, e, SkinResourcesUtils.getString(AppResources.string.message_tst_hqfl)) && mThisActivity != null) {
            List<LSCategory> categoryList = response.categories;
            if (categoryList == null || categoryList.isEmpty()) {
                showChineseNoDataCategory();
            }else {
                ChEnSelectCategoryShareSubview_H view = new ChEnSelectCategoryShareSubview_H(getActivity(), this, "Child_Chinese", mPresenter.isOnlySearchBook,isDialogStyle);
                mChineseContentSubviewHost.push(view);

                bookTab.button.setOnTouchListener(view.showMenuView());

                // The loading view is dismissed a second time here; it was already dismissed on
                // entry.
                dismissLoadingView();

            }


        } else {

            showChineseNoDataCategory();

        }

    }

    private void onEnglishCategoriesLoaded(AbstractTabButton bookTab, CategoriesResponse response, Exception e) {
        dismissLoadingView();
        // Same branching as the Chinese handler; the English view is additionally given the
        // English title before it is pushed.
        if (ServiceUtils.checkServiceResponse(getActivity(), response, e, SkinResourcesUtils.getString(AppResources.string.message_tst_hqfl)) && mThisActivity != null) {
            List<LSCategory> categoryList = response.categories;
            if (categoryList == null || categoryList.isEmpty()) {
                showEnglishNoDataCategory();
            }else {

                ChEnSelectCategoryShareSubview_H view = new ChEnSelectCategoryShareSubview_H(getActivity(), this,   "Child_English", mPresenter.isOnlySearchBook,isDialogStyle);
                view.with(SkinResourcesUtils.getString(AppResources.string.title_english));
                mEnglishContentSubviewHost.push(view);

                bookTab.button.setOnTouchListener(view.showMenuView());

                dismissLoadingView();

            }

        } else {

            showEnglishNoDataCategory();

        }
    }

    private void onOpwCategoriesLoaded(TabButtonSimple bookTab, SeriesResponse response, Exception e) {
        dismissLoadingView();
        // An empty or missing series list, or a failed response, shows a no-data page titled with
        // the series name.
        if (ServiceUtils.checkServiceResponse(getActivity(), response, e, SkinResourcesUtils.getString(AppResources.string.message_tst_hqfl)) && mThisActivity != null) {

            if (response.getSeriesList() == null || response.getSeriesList().isEmpty()) {
                showNoDataCategory(mOpwSubviewHost, MainDataHelper.getMainDataName(eMainItemActionType.seriesCourses));

            } else {

                iActivityListenerCreator listenerCreator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");

                // The series subview receives the launch creator so picks can be returned through
                // the caller's listener.
                OpwSelectSubview view = new OpwSelectSubview(getActivity(), "", "", true, this, listenerCreator,isDialogStyle);
                mOpwSubviewHost.push(view);
                bookTab.button.setOnTouchListener(view.showBookMenuView());

            }
        } else {
            showNoDataCategory(mOpwSubviewHost, MainDataHelper.getMainDataName(eMainItemActionType.seriesCourses));

        }

    }

    // 供本包内监听类调用的静态入口
    public static void dispatchChineseCategoriesLoaded(SelectBookActivity_H activity, AbstractTabButton bookTab, CategoriesResponse response, Exception e) {
        activity.onChineseCategoriesLoaded(bookTab, response, e);
    }

    public static void dispatchEnglishCategoriesLoaded(SelectBookActivity_H activity, AbstractTabButton bookTab, CategoriesResponse response, Exception e) {
        activity.onEnglishCategoriesLoaded(bookTab, response, e);
    }

    public static void dispatchOpwCategoriesLoaded(SelectBookActivity_H activity, TabButtonSimple bookTab, SeriesResponse response, Exception e) {
        activity.onOpwCategoriesLoaded(bookTab, response, e);
    }

    public static void dispatchAiSelfStudyRoomModules(SelectBookActivity_H activity, String typeEnum, String folderIds,
            ExerciseStructModuleResponse response, Exception e) {
        activity.loadAiSelfStudyRoomModules(typeEnum, folderIds, response, e);
    }

    public static void dispatchNotifyExamChildSubviews(SelectBookActivity_H activity) {
        activity.notifyExamChildSubviews();
    }

    public static void dispatchExitCourseClick(SelectBookActivity_H activity, View view) {
        activity.exitCourseClick(view);
    }

    public static void dispatchFinishClick(SelectBookActivity_H activity, View view) {
        activity.finishClick(view);
    }

    public static void dispatchConfirmBooksClick(SelectBookActivity_H activity, View view) {
        activity.confirmBooksClick(view);
    }

    public static void dispatchClickWithSound(View target, View clickedView) {
        clickWithSound(target, clickedView);
    }

    public static void dispatchRecentUseToggled(boolean checked) {
        onRecentUseToggled(checked);
    }

    public static void dispatchPopRecentUse(SelectBookActivity_H activity) {
        activity.popRecentUse();
    }

    public static void dispatchPopSelfMadeMedia(SelectBookActivity_H activity) {
        activity.popSelfMadeMedia();
    }

    public static void dispatchRefreshRecentUseFolder(String title, UISubviewBase subview) {
        refreshRecentUseFolder(title, subview);
    }

    public static boolean dispatchOpenClassBookFolder(SelectBookActivity_H activity, SelectClassFolderBookSubview bookSubview,
            SelectClassBookFolderSubview folderSubview, SShare share, iGroupContent groupContent, iAsyncCallListener listener) {
        return activity.openClassBookFolder(bookSubview, folderSubview, share, groupContent, listener);
    }

    public static void dispatchBackToClassBookFolder(SelectClassBookFolderSubview folderSubview, SelectClassFolderBookSubview bookSubview, View view) {
        backToClassBookFolder(folderSubview, bookSubview, view);
    }

    public static void dispatchBackToClassListFromBooks(SelectClassesSubview_H classesSubview, SelectClassBookFolderSubview folderSubview, View view) {
        backToClassListFromBooks(classesSubview, folderSubview, view);
    }

    public static void dispatchBackToClassListFromContent(SelectClassesSubview_H classesSubview, ClassContentFolderSubview folderSubview, View view) {
        backToClassListFromContent(classesSubview, folderSubview, view);
    }

    public static boolean dispatchOpenClassContentFolder(SelectBookActivity_H activity, SelectClassFolderContentSubview contentSubview,
            ClassContentFolderSubview folderSubview, SShare share, iGroupContent groupContent, iAsyncCallListener listener) {
        return activity.openClassContentFolder(contentSubview, folderSubview, share, groupContent, listener);
    }

    public static void dispatchBackToClassContentFolder(ClassContentFolderSubview folderSubview, SelectClassFolderContentSubview contentSubview, View view) {
        backToClassContentFolder(contentSubview, folderSubview, view);
    }

    public static boolean dispatchOpenSingleClassBookFolder(SelectBookActivity_H activity, SelectClassFolderBookSubview bookSubview,
            SelectClassBookFolderSubview folderSubview, SShare share, iGroupContent groupContent, iAsyncCallListener listener) {
        return activity.openSingleClassBookFolder(bookSubview, folderSubview, share, groupContent, listener);
    }

    public static void dispatchBackToSingleClassBookFolder(SelectClassBookFolderSubview folderSubview, SelectClassFolderBookSubview bookSubview, View view) {
        backToSingleClassBookFolder(folderSubview, bookSubview, view);
    }

    public static boolean dispatchOpenSingleClassContentFolder(SelectBookActivity_H activity, SelectClassFolderContentSubview contentSubview,
            ClassContentFolderSubview folderSubview, SShare share, iGroupContent groupContent, iAsyncCallListener listener) {
        return activity.openSingleClassContentFolder(contentSubview, folderSubview, share, groupContent, listener);
    }

    public static void dispatchBackToSingleClassContentFolder(ClassContentFolderSubview folderSubview, SelectClassFolderContentSubview contentSubview, View view) {
        backToSingleClassContentFolder(folderSubview, contentSubview, view);
    }

    /**
     * The parameter shadows the field of the same name; the page is pushed into whichever host the
     * caller passes.
     */
    private void showNoDataCategory(StockSubviewHost mReadContentSubviewHost, String title) {
        NoDataSubview subview = new NoDataSubview(getActivity(), title, SkinResourcesUtils.getString(AppResources.string.nodata_message_header_no_content_teacher_share));

        mReadContentSubviewHost.push(subview);

    }

    /**
     * The Chinese no-data page reuses the read-area title string and pushes into the Chinese host.
     */
    private void showChineseNoDataCategory() {
        NoDataSubview subview = new NoDataSubview(getActivity(), SkinResourcesUtils.getString(AppResources.string.button_ydq), SkinResourcesUtils.getString(AppResources.string.nodata_message_header_no_content_teacher_share));

        mChineseContentSubviewHost.push(subview);

    }

    /**
     * Same title string as the Chinese no-data page, pushed into the English host.
     */
    private void showEnglishNoDataCategory() {
        NoDataSubview subview = new NoDataSubview(getActivity(), SkinResourcesUtils.getString(AppResources.string.button_ydq), SkinResourcesUtils.getString(AppResources.string.nodata_message_header_no_content_teacher_share));

        mEnglishContentSubviewHost.push(subview);

    }

    /**
     * Exposes the base class tab selection through the view interface.
     */
    @Override
    public void selectTabIndex(int index) {
        selectTab(index);
    }

    /**
     * Runs when a launch with REORDER_TO_FRONT finds this instance alive. It marks the activity as
     * front in the app's stack, raises the static flag and sends message 156 on the global handler
     * before deciding what to show.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LSLogUtils.d("SelectBookActivity_H","SelectBookActivity_H onNewIntent");
        Global.common.activityStack.onActivityToFront(this);
        SELECT_BOOK_NEW_INTENT = true;
        Global.var.messageHandler.sendMessage(156);
        // With a class name set, that screen is reordered to the front again; a failed lookup is
        // only logged. Without one, the exit button and close text are hidden, and the exit view
        // is used without a null check.
        if(!TextUtils.isEmpty(CLASS_NAME)){
            try {
                Intent intent1=new Intent(this, Class.forName(CLASS_NAME));
                intent1.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent1);
            } catch (Exception e) {
                Log.e(this.getClass().getSimpleName(), e.toString());

            }
        }else {
            findView(AppResources.id.activity_exit_btn).setVisibility(View.GONE);
            if(mCloseTv!=null){
                mCloseTv.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {

        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public SelectBookPresenter createPresenter() {
        return new SelectBookPresenter();
    }

    /**
     * Dialog sizing runs after attach, when the window exists with its attributes.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (isDialogStyle) {
            setWindowWidth(getWindow(), mThisActivity);
        }
    }

    /**
     * Width is 1250 scaled units and height is 90% of screen height; for a 1080-pixel screen the
     * height becomes 972. A transparent window background lets the decor view's rounded white
     * drawable show its corners.
     */
    public static void setWindowWidth(Window window, Activity activity) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = Global.var.scale.size().scaleX(1250);

        layoutParams.height = (int) (0.9f * UIUtils.getScreeHeight(activity));
        window.setAttributes(layoutParams);
        View decorView = window.getDecorView();
        window.setBackgroundDrawable(new ColorDrawable(0));
        decorView.setBackgroundResource(AppResources.drawable.bg_white_coner_12);
    }

    @Override
    public void initTabManagerShowItemListener() {
        // Tabs are matched by their button text to find the arrow to change. hiddenItem sets the
        // dark icon and showItem the light one. Textbook, Hulala and Champion titles all change
        // publicLibArrowView, not the arrow made in the private public-material builder.
        getTabManager().setShowItemListener(new TabSubviewManager.showItemListener() {
            @Override
            public void hiddenItem(View view, UISubviewBase base) {

                if (view instanceof Button) {
                    String title = ((Button) view).getText().toString();
                    if (SkinResourcesUtils.getString(getTextbookName()).equals(title) || SkinResourcesUtils.getString(AppResources.string.button_hulala_content).equals(title) || SkinResourcesUtils.getString(AppResources.string.title_champion_book).equals(title)) {
                        setImageDrawable(publicLibArrowView, false);
                    } else if (SkinResourcesUtils.getString(AppResources.string.button_ydq).equals(title)) {
                        setImageDrawable(mAreaArrowView, false);
                    } else if (SkinResourcesUtils.getString(AppResources.string.enum_etasktype_dubbing).equals(title)) {
                        setImageDrawable(mDubbingArrowView, false);
                    } else {
                        // Custom content subviews carry their own arrow, so they are matched by
                        // type before the stored titles are checked.
                        if (base instanceof CustomContentSubview) {
                            setImageDrawable(((CustomContentSubview) base).getArrowView(), false);
                        } else if (title.equals(mExpanTitle)) {
                            //拓展视图
                            setImageDrawable(mExpanArrowView, false);
                        } else if (title.equals(mOpwTitle)) {
                            setImageDrawable(mOpwArrowView, false);
                        } else {
                            // Exam tabs come last and are matched by subview type; their arrow may
                            // be null for plain module tabs.
                            if (base instanceof SelectExamNewSubview) {
                                ImageView arrowView = ((SelectExamNewSubview) base).getArrowView();
                                if (arrowView != null) {
                                    setImageDrawable(arrowView, false);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void showItem(View view, UISubviewBase base) {
                if (view instanceof Button) {
                    String title = ((Button) view).getText().toString();
                    if (SkinResourcesUtils.getString(getTextbookName()).equals(title) || SkinResourcesUtils.getString(AppResources.string.button_hulala_content).equals(title) || SkinResourcesUtils.getString(AppResources.string.title_champion_book).equals(title)) {
                        setImageDrawable(publicLibArrowView, true);
                    } else if (SkinResourcesUtils.getString(AppResources.string.button_ydq).equals(title)) {
                        setImageDrawable(mAreaArrowView, true);
                    } else if (SkinResourcesUtils.getString(AppResources.string.enum_etasktype_dubbing).equals(title)) {
                        setImageDrawable(mDubbingArrowView, true);
                    } else {
                        // Mirror of hiddenItem with the light icon, so the branch order must stay
                        // the same in both methods.
                        if (base instanceof CustomContentSubview) {
                            setImageDrawable(((CustomContentSubview) base).getArrowView(), true);
                        } else if (title.equals(mExpanTitle)) {
                            //拓展视图
                            setImageDrawable(mExpanArrowView, true);
                        } else if (title.equals(mOpwTitle)) {
                            setImageDrawable(mOpwArrowView, true);
                        } else {
                            if (base instanceof SelectExamNewSubview) {
                                ImageView arrowView = ((SelectExamNewSubview) base).getArrowView();
                                if (arrowView != null) {
                                    setImageDrawable(arrowView, true);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Every AI-room exam subview gets its button enabled only while any exam is selected, then
     * refreshes its child list.
     */
    private void notifyExamChildSubviews() {
        for (SelectExamNewSubview subview : examChildNewSubviewList) {
            subview.setBtnStatus(examTotalSelectList.isEmpty()? false:true);
            subview.childListNotify();
        }
    }

    /**
     * Light icon when true, dark when false; a null view, such as an arrow never created, is
     * ignored.
     */
    private void setImageDrawable(ImageView imageView, boolean flag) {
        if (imageView != null) {
            Drawable drawable = SkinResourcesUtils.getDrawable(flag ? AppResources.drawable.ls_arrow_light_icon: AppResources.drawable.ls_arrow_dark_icon);
            imageView.setImageDrawable(drawable);
        }
    }

}
