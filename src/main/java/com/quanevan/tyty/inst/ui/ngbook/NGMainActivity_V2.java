/*
 * Runs a shelf screen for one paid book type. It reads the launch extras and, if no type was
 * passed, asks the user to pick a category first. It then builds a horizontal RecyclerView of book
 * groups for one paper at a time. In the Main entrance a level delegate reports paper choices, and
 * each choice goes through loadPaper, which refills the shared bookGroups list, rebinds the page
 * and scrolls to a cached target found from the selected or continued lesson id. While the list
 * scrolls, one level header view is moved between the list's header slot and a floating panel, and
 * the panel slides out. Child screens report success with setResult(1), which the static launch
 * helpers turn into a FinishCallback result.
 */
package com.quanevan.tyty.inst.ui.ngbook;

import toast.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b8.LoginCallback;

import callback.UploadCallback;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.config.ConfigStore;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.RelatedLessonResponse;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.service.media.model.eContentRelationType;
import com.quanevan.service.media.model.gson.eActiveOrigin;
import com.quanevan.service.social.model.PaidBookTypeConstant;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.UserRecordResponse;
import com.quanevan.service.social.model.eOpenType;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.activity.MallActivity;
import com.quanevan.tyty.common.activity.TxVideoPLayerActivity;
import com.quanevan.tyty.common.activity.exchangeCode.ExchangeCodeDialog_V3;
import com.quanevan.tyty.common.activity.exchangeCode.SuperExchangeBase;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.BookItem;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.book.BookHolder;
import com.quanevan.tyty.common.tools.DeviceUtil;
import com.quanevan.tyty.common.tools.LoginGate;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.PlaybackHelper;
import com.quanevan.tyty.inst.ui.ngbook.parameter.NgLessonParameter;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import m7.VideoPlayerListener;

import track.ClickTracker;

import dialog.BookUtils;
import dialog.HaiMaKnightCategoryDialog;
import dialog.LevelPickerBottomSheet;

import upload.FinishCallback;

import playlist.PlaylistData;

import res.ResourceUtils2;

import shelf.BookGroup;

import util.LoginChecker;
import util.StringUtils;

/**
 * NG 绘本书架主页面 V2 版本
 */
public class NGMainActivity_V2 extends BaseActivity {

    /** 是否启用音效 */
    public static boolean soundEnabled = true;

    /** 入口动作类型 */
    private eMainItemActionType actionType;
    
    /** 入口类型：主入口 or 分支入口 */
    private EntranceType entranceType;
    
    /** 页面视图 */
    private AccountService bookPage;
    
    /** 级别选择器委托 */
    private NGLevelDelegateV2 levelDelegate;
    
    /** 适配器 */
    private NGBookAdapterV2 bookAdapter;
    
    /** 当前活动来源 */
    private eActiveOrigin activeOrigin;
    
    /** 当前教材 */
    private Paper currentPaper;
    
    /** 当前级别索引 */
    private int selectedIndex;
    
    /** 书籍分组列表 */
    private List<BookGroup> bookGroups = new ArrayList<>();
    
    /** 选中的课程ID */
    private String selectedLessonId = "";
    
    /** 继续学习的课程ID */
    private String continueLessonId = "";
    
    /** 当前教材ID */
    private String currentPaperId;
    
    /** 付费书籍类型 */
    private String paidBookType;

    /** 付费书籍类型名称 */
    private String paidBookTypeTitle;
    
    /** 级别面板是否可见 */
    private boolean panelVisible = true;
    
    /** 面板宽度缓存 */
    private float cachedWidth;

    /** 书籍加载器 */
    private PlaylistData paperLoader;

    /** 缓存的滚动目标位置 */
    private int[] scrollTarget;

    /**
     * 入口类型枚举
     */
    private enum EntranceType {
        /**
         * Chosen by initParams when no kContentId extra is present; only this entrance builds the
         * level delegate, and only it can make isMainAndPastFirstLevel true.
         */
        Main,   // 主入口
        /**
         * Chosen when a content id was passed; the paper is built from that id in initParams and
         * loaded directly, with the level panel hidden.
         */
        Group   // 分支入口（指定专辑）
    }

    /**
     * 检查是否有海马骑士包
     */
    public static boolean hasHaiMaKnight() {
        // Each single check asks AppContext.permissions about one paid-book key; the combined
        // checks below need both of their keys to pass.
        return AppContext.permissions.canUserPaidBook("HaiMaKnight");
    }

    /**
     * 检查是否有海马骑士G1
     */
    public static boolean hasHaiMaKnightG1() {
        return AppContext.permissions.canUserPaidBook("HaiMaKnight_G1");
    }

    /**
     * 检查是否同时有大猫分级和大猫拼读
     */
    public static boolean hasBigCat() {
        // Used by setupBookPage to enable the category switch button for types in the isBigCat
        // family; one key alone is not enough.
        return AppContext.permissions.canUserPaidBook("Big_Cat_Grading")
                && AppContext.permissions.canUserPaidBook("Big_Cat_Spelling");
    }

    public static boolean hasBigCatGrading(){
        return AppContext.permissions.canUserPaidBook("Big_Cat_Grading");
    }

    public static boolean hasBigCatSpelling(){
        return AppContext.permissions.canUserPaidBook("Big_Cat_Spelling");
    }

    /**
     * 检查是否有海马骑士组合包
     */
    public static boolean hasHaiMaKnightBundle() {
        // Used by setupBookPage to enable the category switch button for types in the
        // isHaiMaKnight family.
        return AppContext.permissions.canUserPaidBook("HaiMaKnight")
                && AppContext.permissions.canUserPaidBook("HaiMaKnight_G1");
    }



    // ==================== 生命周期方法 ====================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before AccountService is built, and initParams runs before any branch
        // below reads paidBookType.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ng_main_v2);
        
        // 初始化参数
        initParams();
        
        // 初始化页面视图
        bookPage = new AccountService(this);
        bookPage.init();
        
        // 未指定付费书籍类型时先选择类目
        if (paidBookType == null) {
            // With no type passed, the action type extra picks both the picker dialog and the
            // config key that stores the user's choice.
            actionType = (eMainItemActionType) getIntent().getSerializableExtra("kMainItemActionType");
            LevelPickerBottomSheet sheet = createCategoryDialog(actionType);
            sheet.show();
            sheet.setCallback(new LevelPickerBottomSheet.Callback() {
                @Override
                public void onSelected(String mPaidBookType) {
                    // The choice is saved under the category key and the user name before
                    // setupBookPage runs, so on this path the shelf is only built once a type
                    // exists.
                    paidBookType = mPaidBookType;
                    paidBookTypeTitle = PaidBookTypeConstant.getPaidBookTypeName(paidBookType);
                    sheet.dismiss();
                    ConfigStore.saveUserConfig(getActivity2(), getCategoryKey(actionType), AppContext.session.user.userName,paidBookType);
                    setupBookPage();
                }

                @Override
                public void onClose() {
                    // 点击关闭，直接退出界面
                    finish();
                }
            });
        }else {
            // At this point actionType has not been assigned (initParams does not read it), so for
            // the two recognised families it is inferred from the paid type; other types keep only
            // the title from the extra.
            if (PaidBookTypeConstant.isBigCat(paidBookType) || PaidBookTypeConstant.isHaiMaKnight(paidBookType)){
                paidBookTypeTitle = PaidBookTypeConstant.getPaidBookTypeName(paidBookType);
                if (actionType == null){
                    if (PaidBookTypeConstant.isBigCat(paidBookType)){
                        actionType = eMainItemActionType.bigCat;
                    }else if (PaidBookTypeConstant.isHaiMaKnight(paidBookType)){
                        actionType = eMainItemActionType.HaiMaKnight;
                    }
                }
            }
            setupBookPage();
        }
    }

    /**
     * 根据 eMainItemActionType 获取对应的 Dialog
     */
    public LevelPickerBottomSheet createCategoryDialog(eMainItemActionType actionType) {
        // Returns null for any action type other than the two handled ones, and for a null type
        // when debugMode is off; with debugMode on, a null type throws instead.
        LevelPickerBottomSheet dialog = null;
        if (actionType != null) {
            switch (actionType) {
                case bigCat:
                    dialog = new BookUtils(getActivity2());
                    break;
                case HaiMaKnight:
                    dialog = new HaiMaKnightCategoryDialog(getActivity2());
                    break;
                default:
                    break;
            }
        } else {
            LSLogUtils.d("当前入口未知");
            if (AppContext.app.debugMode){
                throw new IllegalArgumentException("当前入口未知");
            }
        }
        return dialog;
    }

    /**
     * 根据 eMainItemActionType 获取对应的 Category Key
     */
    public String getCategoryKey(eMainItemActionType actionType) {
        // Uses the same mapping and null and debug rules as createCategoryDialog, giving the
        // config key under which the chosen paid type is saved per user.
        String categoryKey = null;
        if (actionType != null) {
            switch (actionType) {
                case bigCat:
                    categoryKey = "big_cat_category";
                    break;
                case HaiMaKnight:
                    categoryKey = "hai_ma_knight_category";
                    break;
                default:
                    break;
            }
        } else {
            LSLogUtils.d("当前入口未知");
            if (AppContext.app.debugMode){
                throw new IllegalArgumentException("当前入口未知");
            }
        }
        return categoryKey;
    }

    /**
     * 初始化页面 UI
     */
    private void setupBookPage() {
        // 设置兑换按钮点击
        bookPage.setExchangeClickListener(view -> onExchangeClick(view));

        // 初始化级别区域
        bookPage.initLevelArea();

        // 设置类目切换按钮点击
        boolean categoryEnable = (PaidBookTypeConstant.isBigCat(paidBookType) && hasBigCat())
                || (PaidBookTypeConstant.isHaiMaKnight(paidBookType) && hasHaiMaKnightBundle());
        // The switch is enabled only when the user holds both packages of the current family; for
        // example, an isBigCat type where hasBigCatGrading is true but hasBigCatSpelling is false
        // leaves it disabled.
        bookPage.setCategoryButton(categoryEnable, view -> onCategoryClick(view));

        //设置标题
        bookPage.setTitle(paidBookTypeTitle);

        // 设置书架
        setupBookShelf(bookGroups, selectedLessonId, continueLessonId);

        // 初始化书籍加载器
        paperLoader = new PlaylistData(activity);
        // 初始化级别选择器
        setupLevelDelegate();
    }

    // ==================== 事件处理方法 ====================

    /**
     * 兑换按钮点击
     */
    private void onExchangeClick(View view) {
        ClickTracker.onClick(view);
        AppContext.clickSound.play();

        // The exchange dialog opens only for a logged-in user, and showExchangeDialog also does
        // nothing until a paper has been loaded.
        if (LoginChecker.isLoggedIn()) {
            // 显示兑换码对话框
            showExchangeDialog();
        }
    }

    /**
     * 定位按钮点击
     */
    private void onShelfClick(View view) {
        ClickTracker.onClick(view);

        // The locate button is hidden before scrolling, because scrollToTarget brings the cached
        // target back on screen.
        hideHeader();
        //滚动回原有位置
        scrollToTarget();
    }

    /**
     * 类目切换按钮点击
     */
    private void onCategoryClick(View view) {
        ClickTracker.onClick(view);

        LevelPickerBottomSheet mSheet = createCategoryDialog(actionType);
        mSheet.show();
        mSheet.setCallback(new LevelPickerBottomSheet.Callback() {
            @Override
            public void onSelected(String mPaidBookType) {
                // Picking the type already shown only closes the sheet. A new type is saved,
                // retitles the page, resets the level area and queries usage records, which then
                // rebuilds the level delegate.
                if (!mPaidBookType.equals(paidBookType)) {
                    paidBookType = mPaidBookType;
                    ConfigStore.saveUserConfig(getActivity2(), getCategoryKey(actionType), AppContext.session.user.userName,paidBookType);
                    bookPage.setTitle(PaidBookTypeConstant.getPaidBookTypeName(paidBookType));
                    bookPage.resetLevelArea();
                    fetchUsageRecord();
                }
                mSheet.dismiss();
            }

            @Override
            public void onClose() {
                mSheet.dismiss();
            }
        });
    }

    /**
     * 打开课程
     */
    private void openBookLesson(BVStoryBook book) {
        // Combines the tapped book's media, lesson and related or guide flags with the current
        // paper, so the lesson screen knows which paper the book belongs to.
        NgLessonParameter nlp = new NgLessonParameter(
            book.getMediaId(),
            book.getContentType(),
            book.getLessonId(),
            currentPaper,
            book.hasRelated(),
            book.isRelatedLock(),
            book.hasGuideReading()
        );
        nlp.setEPaidBookType(paidBookType);
        NGLessonActivity_V2.launch(activity, nlp, new FinishCallback() {
            @Override
            public void onFinish(boolean finish) {
                // On finish, result 1 is set for this screen's caller, and the paper is reloaded
                // with useCache cleared; applyBookHolder sets it back to true after a successful
                // load.
                if (finish) {
                    setResult(1);
                    currentPaper.useCache = false;
                    loadPaper(currentPaper);
                }
            }
        });
    }

    /**
     * 滚出屏幕
     */
    private void hidePanel() {
        // panelVisible is flipped before the 300 ms animation starts, so scroll callbacks that
        // arrive during the slide do not start a second hide.
        panelVisible = false;
        // A negative translation of the full width moves the panel past the left edge; for
        // example, a measured width of 240 px gives translationX -240.
        float moveDistance = -1 * getPanelWidth();
        bookPage.getLevelPanel().animate().translationX(moveDistance).setDuration(300).start();
    }

    /**
     * 滚入屏幕
     */
    private void showPanel() {
        panelVisible = true;
        bookPage.getLevelPanel().animate().translationX(0).setDuration(300).start();
    }

    /**
     * 显示兑换码对话框
     */
    private void showExchangeDialog() {
        // Without a loaded paper nothing opens, so exchange taps before the first successful load
        // have no effect.
        if (currentPaper != null) {
            ExchangeCodeDialog_V3.launchLegacy(activity, currentPaper, activeOrigin, new FinishCallback() {
                @Override
                public void onFinish(boolean actionFinish) {
                    // A successful exchange marks the result for the caller and reloads the paper
                    // without the cache, so the new activation state reaches the shelf.
                    if (actionFinish) {
                        setResult(1);
                        // 兑换成功重新获取教材详情
                        currentPaper.useCache = false;
                        loadPaper(currentPaper);
                    }
                }
            });
        }
    }

    /**
     * 将加载到的教材信息写回当前教材
     */
    private void applyBookHolder(BookHolder bookHolder) {
        // Copies the title plus the activation, open type and validity fields from the holder's
        // row into the current paper, and marks it as fresh; it does nothing if no paper is set.
        Paper paper = currentPaper;
        if (paper != null) {
            paper.title = bookHolder.getTitle();
            currentPaper.isActive = bookHolder.getRow().isActive;
            currentPaper.openType = bookHolder.getRow().openType;
            currentPaper.validDate = bookHolder.getRow().validDate;
            currentPaper.isRelatedActive = bookHolder.getRow().isRelatedActive;
            currentPaper.relatedValidDate = bookHolder.getRow().relatedValidDate;
            currentPaper.useCache = true;
        }
    }

    // ==================== 业务逻辑方法 ====================

    /**
     * 加载教材并刷新书架
     */
    private void loadPaper(Paper paper){
        // currentPaper is replaced before the request, so exchange and lesson callbacks refer to
        // the requested paper even if this load fails.
        currentPaper = paper;
        paperLoader.loadPaper(paper, new UploadCallback<BookHolder>() {
            @Override
            public void onResult(boolean success, BookHolder bookHolder) {
                if (success) {
                    // The locate button is hidden because the list is about to be scrolled to its
                    // target.
                    hideHeader();

                    applyBookHolder(bookHolder);

                    // The list is cleared and refilled in place, so the object that setupBookShelf
                    // passed to the adapter's constructor stays the one being filled.
                    if (bookGroups.size() > 0) {
                        bookGroups.clear();
                    }

                    bookGroups.addAll(paperLoader.groupBooks(bookHolder));
                    // The header is shown only in the Main entrance once selectedIndex is above 1,
                    // the same condition later passed to bindPaper.
                    bookAdapter.setHeaderVisible(isMainAndPastFirstLevel());
                    bookAdapter.notifyDataSetChanged();
                    bookPage.bindPaper(currentPaper, isMainAndPastFirstLevel());
                    // The target is recomputed from the new groups only if it was reset before
                    // this load, as the level callbacks and book taps do; exchange reloads keep
                    // the old cached target.
                    scrollToTarget();
                } else {
                    //提示
                    ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_download_book_fail_again), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 初始化级别选择器
     */
    private void setupLevelDelegate() {
        // Main entrance: the delegate is built from the level container for the current paid type,
        // and currentPaperId, which may come from usage records, is handed to it.
        if (entranceType == EntranceType.Main) {
            levelDelegate = new NGLevelDelegateV2(activity, bookPage.getLevelContainer(), paidBookType, new NGLevelDelegate.OnPaperClickListener() {
                @Override
                public void onPaperClicked(Paper paper) {
                    // The cached target is cleared so that the scroll after this load searches the
                    // new paper's groups.
                    resetScrollTarget(); // 重新计算目标位置
                    loadPaper(paper);
                }
            });
            levelDelegate.setMediaId(currentPaperId);
            levelDelegate.setSelectedListener(new NGLevelDelegate.OnPaperSelectedListener() {
                @Override
                public void onPaperSelected(Paper selectedPaper, int index) {
                    selectedIndex = index;
                    //更新滑动状态
                    if (index > 1){
                        bookPage.getLevelPanel().setVisibility(View.VISIBLE);
                    }else {
                        bookPage.getLevelPanel().setVisibility(View.GONE);
                    }
                    resetScrollTarget(); // 重新计算目标位置
                    loadPaper(selectedPaper);
                }
            });
            levelDelegate.pauseBinding();
        } else {
            // 不显示目录树分支获取paper
            bookPage.getLevelPanel().setVisibility(View.GONE);
            // Group entrance: loads the paper built in initParams from the content id, without a
            // level tree.
            loadPaper(currentPaper);
        }
    }

    /**
     * 获取使用记录
     */
    private void fetchUsageRecord() {
        getActivity2().showProgressOnUi();
        ServiceApi.socialService.queryPaidBookRecords(paidBookType, new ResponseCallback<UserRecordResponse>() {
            @Override
            public void onResponse(UserRecordResponse resp, Exception e) {
                getActivity2().dismissLoading();
                // Only the first record is used. An error or an empty or missing list clears both
                // ids to empty strings, so no lesson is continued.
                if (ResponseChecker2.isSuccess(getActivity2(), resp, e) && resp.records != null && resp.records.size() > 0) {
                    currentPaperId = resp.records.get(0).mediaId;
                    continueLessonId = resp.records.get(0).lessonId;
                } else {
                    currentPaperId = "";
                    continueLessonId = "";
                }
                // Creates a fresh delegate each time; this is how a category switch reaches new
                // levels. In the Group entrance it reloads currentPaper instead.
                setupLevelDelegate();
            }
        });
    }

    /**
     * 获取面板宽度
     */
    public float getPanelWidth() {
        // Zero means not measured yet. If the panel still measures 0 (before layout), the cache
        // stays 0 and the next call measures again.
        if (cachedWidth == 0.0f) {
            cachedWidth = (float) bookPage.getLevelPanel().getMeasuredWidth();
        }
        return cachedWidth;
    }

    // ==================== 静态启动方法 ====================

    /**
     * 从指定内容启动
     */
    public static void startFromContent(
        BaseActivity activity,
        String contentId,
        eContentType eContentType,
        String selectLessonId,
        eActiveOrigin origin,
        String paidBookType,
        String paidBookTypeTitle,
        FinishCallback callback) {

        // These extras are the ones initParams reads; a non-empty kContentId makes the new screen
        // use the Group entrance.
        Intent intent = new Intent(activity.getActivity2(), NGMainActivity_V2.class);
        intent.putExtra("kSelectLessonId", selectLessonId);
        intent.putExtra("kContentId", contentId);
        intent.putExtra("kContentType", eContentType);
        intent.putExtra("kActiveOrigin", origin);
        intent.putExtra("kPaidBookType",paidBookType);
        intent.putExtra("kPaidBookTypeTitle",paidBookTypeTitle);

        // 获取继续播放的课程ID
        activity.showProgressOnUi();
        // The user's record for this content is fetched before launching so the screen can start
        // at the last lesson; the launch happens whether or not the query succeeds, just without
        // kContinueLessonId on failure.
        ServiceApi.socialService.getUserRecords(
            AppContext.session.user.userId,
            contentId,
            eContentType.EduBook,
            new ResponseCallback<UserRecordResponse>() {
                @Override
                public void onResponse(UserRecordResponse resp, Exception e) {
                    activity.dismissLoading();
                    if (ResponseChecker2.isSuccessWithOptions(activity, resp, e, ResourceUtils2.getString(R.string.description_hqkwxh), false, false)) {
                        if (resp != null && resp.records != null && resp.records.size() > 0) {
                            String lessonId = resp.records.get(0).lessonId;
                            intent.putExtra("kContinueLessonId", lessonId);
                        }
                    }
                    activity.startActivityWithCallback(intent, new ActivityLauncher.ActivityResultCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            if (callback == null) {
                                return;
                            }

                            // Only result code 1, which this screen sets through setResult(1)
                            // after a lesson or exchange finishes, maps to true; any other code
                            // maps to false.
                            if (resultCode == 1) {
                                callback.onFinish(true);
                            } else {
                                callback.onFinish(false);
                            }
                        }
                    });
                }
            }
        );
    }

    /**
     * 从教材启动
     */
    public static void startFromPaper(
        BaseActivity activity,
        String paperId,
        String continueLessonId,
        eActiveOrigin origin,
        FinishCallback callback,
        String paidBookType,
        eMainItemActionType actionType,
        String paidBookTypeTitle) {

        // No kContentId is set, so the screen opens in the Main entrance with kCurrentPaperId as
        // the paper to preselect.
        Intent intent = new Intent(activity, NGMainActivity_V2.class);
        intent.putExtra("kCurrentPaperId", paperId);
        intent.putExtra("kContinueLessonId", continueLessonId);
        intent.putExtra("kActiveOrigin", origin);
        intent.putExtra("kPaidBookType", paidBookType);
        intent.putExtra("kMainItemActionType", actionType);
        intent.putExtra("kPaidBookTypeTitle",paidBookTypeTitle);

        // The callback receives the result through onFinishResult once the launched screen
        // returns.
        activity.startActivityWithCallback(intent, (resultCode, data) -> onFinishResult(callback, resultCode, data));
    }

    /**
     * 启动结果回调
     */
    private static void onFinishResult(FinishCallback callback, int resultCode, Intent data) {
        // Passes true for any result code and does not read data; a null callback is skipped.
        if (callback != null) {
            callback.onFinish(true);
        }
    }

    // ==================== 初始化方法 ====================

    /**
     * 初始化参数
     */
    private void initParams() {
        // Every launch value is read here, before onCreate decides between the category picker and
        // setupBookPage.
        activeOrigin = (eActiveOrigin) getIntent().getSerializableExtra("kActiveOrigin");
        eContentType contentType = (eContentType) getIntent().getSerializableExtra("kContentType");
        String contentId = getIntent().getStringExtra("kContentId");
        selectedLessonId = getIntent().getStringExtra("kSelectLessonId");
        currentPaperId = getIntent().getStringExtra("kCurrentPaperId");
        continueLessonId = getIntent().getStringExtra("kContinueLessonId");
        paidBookType = getIntent().getStringExtra("kPaidBookType");
        paidBookTypeTitle = getIntent().getStringExtra("kPaidBookTypeTitle");
        // 判断入口类型
        if (!StringUtils.isEmpty(contentId)) {
            currentPaper = new Paper();
            currentPaper.contentId = contentId;
            currentPaper.mediaId = contentId;
            currentPaper.contentType = contentType;
            currentPaper.openType = eOpenType.open;
            entranceType = EntranceType.Group;
        } else {
            entranceType = EntranceType.Main;
        }
    }



    /**
     * 初始化书架
     */
    protected void setupBookShelf(List<BookGroup> bookGroups, String selectedLessonId, String playingLessonId) {
        // 设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(
            getActivity2(), LinearLayoutManager.HORIZONTAL, false);
        // Each adapter position is one book group; computeScrollTarget treats group.index as that
        // position when it compares it with the visible range.
        bookPage.getBookList().setLayoutManager(layoutManager);

        // The adapter gets the same list that loadPaper later clears and refills.
        bookAdapter = new NGBookAdapterV2(getActivity2(), bookGroups);
        bookAdapter.setSelectedLessonId(selectedLessonId);
        bookAdapter.setPlayingLessonId(playingLessonId);

        // 书籍点击事件
        bookAdapter.setClickListener(new NGBookAdapterV2.BookClickListener() {
            @Override
            public void onEssentialClick(BookItem book) {
                if (book instanceof BVStoryBook) {
                    BVStoryBook story = (BVStoryBook) book;
                    // The essential button uses the related lock, not the book lock: a
                    // related-locked story shows the unlock prompt, otherwise the related video
                    // for its lesson is fetched.
                    if (story.isRelatedLock()) {
                        requireLogin();
                    } else {
                        playNationalGeoVideo(story.getLessonId());
                    }
                }
            }

            @Override
            public void onBookClick(BookItem book) {
                AppContext.clickSound.play();

                if (book instanceof BVStoryBook) {
                    BVStoryBook story = (BVStoryBook) book;
                    // A locked book shows the unlock prompt instead of opening.
                    if (story.isLocked()) {
                        requireLogin();
                    } else {
                        // The tapped lesson becomes both the playing id and continueLessonId, and
                        // the target is reset so the next scroll search finds this book (unless
                        // selectedLessonId is set, which takes priority).
                        bookAdapter.setPlayingLessonId(book.getLessonId());
                        continueLessonId = book.getLessonId();
                        resetScrollTarget(); // 重新计算目标位置
                        bookAdapter.notifyDataSetChanged();
                        openBookLesson(story);
                    }
                }
            }
        });

        bookPage.getBookList().setAdapter(bookAdapter);

        // 滚动监听
        bookPage.getBookList().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // When scrolling stops, this checks whether the target book is on screen to decide
                // whether the locate button is shown.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (bookPage.getBookList() != null) {
                        LinearLayoutManager lm = (LinearLayoutManager) bookPage.getBookList().getLayoutManager();
                        if (lm != null) {
                            int firstVisibleItem = lm.findFirstVisibleItemPosition();
                            int lastVisibleItem = lm.findLastVisibleItemPosition();
                            
                            // 查找当前播放的课程位置
                            int[] scrollTarget = computeScrollTarget();
                            // The target group counts only if its position lies between the first
                            // and last visible positions, both inclusive.
                            boolean hasTargetCurrent = scrollTarget[0] >= firstVisibleItem && scrollTarget[0] <= lastVisibleItem;

                            // 当前课程不在屏幕内时显示定位按钮
                            if (hasTargetCurrent) {
                                View currentGroup = lm.findViewByPosition(scrollTarget[0]);
                                AutoLinearLayout currentShelf = currentGroup.findViewById(R.id.ng_main_book_shelf_container);
                                if (currentShelf != null) {
                                    View currentChild = currentShelf.getChildAt(scrollTarget[1]);
                                    int[] childLocation = new int[2];

                                    // A missing child returns early, which also skips the panel
                                    // restore below.
                                    if (currentChild == null) {
                                        return;
                                    }
                                    currentChild.getLocationInWindow(childLocation);
                                    // A child partly off the left edge still counts as visible.
                                    // With the list header shown, it may sit up to scale(226) px
                                    // left of the window; otherwise it may sit up to its own width
                                    // left. For example, a 200 px child at x=-150 keeps the button
                                    // invisible.
                                    int left = isMainAndPastFirstLevel() ? -AppContext.app.screenAdapter.getScaler().scale(226) : -currentChild.getWidth();
                                    if (childLocation[0] < left || childLocation[0] > DeviceUtil.screenWidth) {
                                        bookPage.getLocateButton().setVisibility(View.VISIBLE);
                                    } else {
                                        bookPage.getLocateButton().setVisibility(View.INVISIBLE);
                                    }
                                }
                            } else {
                                bookPage.getLocateButton().setVisibility(View.VISIBLE);
                            }

                            // 恢复级别面板
                            if (firstVisibleItem > 0 && !panelVisible) {
                                showPanel();
                            }
                        }
                    }
                } else {
                    // 滚动中时，如果级别面板可见则隐藏它
                    if (bookPage.getBookList() != null) {
                        LinearLayoutManager lm = (LinearLayoutManager) bookPage.getBookList().getLayoutManager();
                        if (lm != null) {
                            int firstVisibleItem = lm.findFirstVisibleItemPosition();
                            // During a drag or fling past position 0, the panel slides out once,
                            // guarded by panelVisible.
                            if (firstVisibleItem > 0 && panelVisible) {
                                hidePanel();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) bookPage.getBookList().getLayoutManager();
                if (layoutManager != null) {
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    // Position 0 visible puts the level header into the list's header slot, and
                    // position 1 moves it to the floating panel; from position 2 on the header is
                    // left where it is.
                    if (firstVisibleItem < 2) {
                        if (firstVisibleItem == 0) {
                            ensureAdapterAttached();
                        } else {
                            ensurePanelAttached();
                        }
                    }
                }
            }
        });

        // 定位按钮点击
        bookPage.setLocateClickListener(view -> onShelfClick(view));
    }

    /**
     * 确保 header 附加到适配器
     */
    private boolean ensureAdapterAttached() {
        ViewGroup adapterParent = bookAdapter.getListHeaderParent();
        if (adapterParent != null) {
            // A view can have only one parent, so the panel is emptied before the header is added
            // here. The add happens only when the slot is empty, so repeated scroll callbacks do
            // not re-add it. Returns true whenever the slot exists.
            if (adapterParent.getChildCount() == 0) {
                bookPage.getLevelPanel().removeAllViews();
                adapterParent.addView(bookPage.getLevelHeader());
            }
            return true;
        }
        return false;
    }

    /**
     * 确保 header 附加到级别面板
     */
    private boolean ensurePanelAttached() {
        ViewGroup panelParent = bookPage.getLevelPanel();
        if (panelParent != null) {
            // A panel that already holds a child counts as attached; otherwise the header is taken
            // out of the list slot first, for the same single-parent reason.
            if (panelParent.getChildCount() != 0) {
                return true;
            }
            ViewGroup adapterParent = bookAdapter.getListHeaderParent();
            if (adapterParent != null) {
                adapterParent.removeAllViews();
            }
            panelParent.addView(bookPage.getLevelHeader());
        }
        // Returns true only when the panel already held a child; after moving the header, or with
        // no panel, it returns false.
        return false;
    }

    // ==================== 滚动相关方法 ====================

    /**
     * 滚动到目标位置
     */
    private void scrollToTarget() {
        if (bookPage.getBookList() != null) {
            RecyclerView recyclerView = bookPage.getBookList();
            int[] target = computeScrollTarget();
            // The scaled 312 per column, times the column, minus half the screen, centres the
            // target column. For example, column 2 with scale 312 on a 1080 px screen gives
            // 624-540=84, passed as -84.
            int offset = AppContext.app.screenAdapter.getScaler().scale(312) * target[1] - DeviceUtil.screenWidth / 2;
            // In the Main entrance past the first level, a target in group 1 at column 0 or 1
            // scrolls to position 0 instead, so the list header stays in view.
            if (isMainAndPastFirstLevel() && target[0] == 1 && target[1] < 2) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, -offset);
            } else {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(target[0], -offset);
            }
        }
    }

    /**
     * 计算滚动目标位置
     */
    private int[] computeScrollTarget() {
        // The target stays cached until resetScrollTarget clears it, so later calls return the
        // same array even if bookGroups changed.
        if (scrollTarget != null) {
            return scrollTarget;
        }
        scrollTarget = new int[2];
        // The default is the first book group: position 1 when the list header occupies position
        // 0, otherwise position 0, at column 0.
        scrollTarget[0] = isMainAndPastFirstLevel() ? 1 : 0;
        scrollTarget[1] = 0;

        String currentPlayId = "";
        if (!TextUtils.isEmpty(continueLessonId)) {
            currentPlayId = continueLessonId;
        }
        // selectedLessonId, when set, overrides continueLessonId as the lesson searched for.
        if (!TextUtils.isEmpty(selectedLessonId)) {
            currentPlayId = selectedLessonId;
        }

        if (!StringUtils.isEmpty(currentPlayId) && bookGroups.size() > 0) {
            for (int i = 0; i < bookGroups.size(); i++) {
                BookGroup group = bookGroups.get(i);
                if (group.books != null) {
                    for (int j = 0; j < group.books.size(); j++) {
                        // The search does not stop at a match, so if a lesson id appears in more
                        // than one group, the last match wins.
                        if (group.books.get(j).getLessonId().equals(currentPlayId)) {
                            // A locked book counts as the target only when an explicit selection
                            // was passed; a continued lesson that is locked sends the position
                            // back to 0.
                            if (!TextUtils.isEmpty(selectedLessonId) || !group.books.get(j).isLocked()) {
                                scrollTarget[0] = group.index;
                                // Column is j/2 rounded up: j=3 gives 1+1=2, j=4 gives 2, and j=0
                                // gives 0.
                                scrollTarget[1] = j / 2 + j % 2;
                            } else {
                                scrollTarget[0] = 0;
                            }
                        }
                    }
                }
            }
        }
        return scrollTarget;
    }

    /**
     * 重置滚动目标位置
     */
    private void resetScrollTarget() {
        // Cleared before each paper switch or book tap, so the next computeScrollTarget searches
        // the current groups.
        scrollTarget = null;
    }

    /**
     * 隐藏定位按钮
     */
    private void hideHeader() {
        bookPage.getLocateButton().setVisibility(View.INVISIBLE);
    }

    /**
     * 判断是否是主页面且过了第一个级别
     */
    private boolean isMainAndPastFirstLevel() {
        // True only for the Main entrance with a level index above 1; this condition also controls
        // the list header and the panel's visibility.
        return entranceType == EntranceType.Main && selectedIndex > 1;
    }

    // ==================== 音效相关方法 ====================

    /**
     * 获取音效URL
     */
    private String getSoundEffectUrl() {
        // This single value is the key for every play, stop, isPlaying and release call below, so
        // all of them refer to the same sound.
        return "https://res.media.example/down/appRes/opw/soundEffect/ngBookSound.mp3";
    }

    /**
     * 播放音效
     */
    private void playSoundEffect() {
        // A null third argument is passed to the helper; the sound is played with the application
        // context.
        PlaybackHelper.getInstance().play(getApplicationContext(), getSoundEffectUrl(), null);
    }

    /**
     * 播放国家地理视频
     */
    private void playNationalGeoVideo(String lessonId) {
        // Fetches lessons related to the tapped lesson and plays the first one's video.
        ServiceApi.mediaService.getRelatedLessons(
            lessonId,
            eContentRelationType.nationalGeographicExplain,
            new ResponseCallback<RelatedLessonResponse>() {
                @Override
                public void onResponse(RelatedLessonResponse resp, Exception e) {
                    // A failed call or an empty lesson list ends here; only a non-empty list
                    // continues.
                    if (ResponseChecker2.isSuccessWithToast(getActivity2(), resp, e, ResourceUtils2.getString(R.string.message_tst_hqkwxx)) && resp.lessons != null
                        && resp.lessons.size() != 0) {
                        SSimpleLesson nationLesson = resp.lessons.get(0);
                        // An empty video URL shows a message instead of starting the player.
                        if (TextUtils.isEmpty(nationLesson.videoUrl)) {
                            ToastUtils.show(activity,ResourceUtils2.getString(R.string.description_jjkbcz));
                            return;
                        }
                        // The player is given the current paper's content type, so a paper must be
                        // loaded before this callback runs.
                        TxVideoPLayerActivity.startVideo(
                            activity, null, nationLesson.videoUrl, null, null,
                            new VideoPlayerListener() {
                                @Override
                                public void onCompletion() {
                                    super.onCompletion();
                                }
                            }, currentPaper.contentType);
                    }
                }
            });
    }

    // ==================== 生命周期方法 ====================

    /**
     * 暂停时停止音效
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Stops the looping sound whenever the screen is paused, so it does not play over the
        // lesson or video screens.
        PlaybackHelper.getInstance().stop(getSoundEffectUrl());
    }

    /**
     * 恢复时播放音效
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The sound is started on a new thread only if it is not already playing and the static
        // soundEnabled flag is on.
        if (!PlaybackHelper.getInstance().isPlaying(getSoundEffectUrl()) && soundEnabled) {
            new Thread(() -> playSoundEffect()).start();
        }
    }

    public String getPaidBookType() {
        return paidBookType;
    }

    // ==================== 权限检查与登录 ====================

    /**
     * 提示解锁：兑换码或前往商城购买
     */
    private void requireLogin() {
        // The unlock prompt offers two ways to unlock: an exchange code, which needs a loaded
        // paper, or the mall.
        LoginGate.show(getActivity2(), new LoginCallback() {
            @Override
            public void onExchange() {

                showExchangeDialog();
            }

            @Override
            public void onBuy() {
                openMall();
            }
        });
    }

    public void openMall() {
        //唤起商城
        AppContext.clickSound.play();
        // The mall opens only for a logged-in user; the URL is chosen from the user's sell
        // permission and the current paid type.
        if (LoginChecker.isLoggedIn()) {
            String url = SuperExchangeBase.chooseUrl(
                AppContext.permissions.haveSellPermission(), getApplicationContext(), paidBookType, "");

            // The result callback is empty, so returning from the mall does not reload the paper.
            MallActivity.startWithUrl(getActivity2(), url, "", new ActivityLauncher.ActivityResultCallback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                }
            });
        }
    }

    /**
     * 释放音效资源
     */
    @Override
    protected void clearResources() {
        super.clearResources();
        // Releases the sound under the same key used by play and stop once the screen's resources
        // are cleared.
        PlaybackHelper.getInstance().release(getSoundEffectUrl());
    }

}
