/*
 * Shows a paged, pull-to-refresh list of words for one list type, plays a word's audio from its
 * row, opens a word's detail page and offers a batch selection mode to delete, collect, move or
 * clear words. onViewCreated builds the RecyclerView and adapter, then the pager, then the
 * selection manager and operation helper, because each step uses what the one before it built. A
 * subclass must call initBottomViews after that, because it uses selectionManager and
 * recyclerView. Filter callbacks write the shared date, source and grasp fields and then reload
 * from the head through fetchWords. On success, every batch operation posts event 170 on the app
 * event bus and shows a toast.
 */
package com.quanevan.tyty.inst.ui.memorizeWords.userWordsList.fragment;

import toast.ToastUtils;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quanevan.common.UI.ListEmptyView;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.media.model.Word;
import com.quanevan.service.social.model.eQueryMyWordsSourceEnum;
import com.quanevan.service.social.model.eReciteWordLexiconGraspJoinType;
import com.quanevan.service.social.model.eWordListType;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.ui.base.CommonItemDivider;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.custom.AudioPlayer;
import com.quanevan.tyty.inst.ui.memorizeWords.userWordsList.adapter.UserWordsListAdapter;
import com.quanevan.tyty.inst.ui.memorizeWords.userWordsList.beans.eQueryUserWordsTimeRangeEnum;
import com.quanevan.tyty.inst.ui.memorizeWords.userWordsList.view.UserWordsListFilterLayout;
import com.quanevan.tyty.inst.ui.memorizeWords.wordDetail.WordDetailPreviewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ScreenAdapter.DensityUtils;

import callback.UploadCallback;

import paging.BoardDocument;

import download.DownloadResult;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import listener.BatchModeListener;
import listener.BatchOperationListener;
import listener.WordPlayListener;

import tracker.ClickTracker;

import helper.BatchBarHelper;
import helper.SelectionManager;
import helper.WordOperationHelper;

import upload.AssignedSharesCallback;

import resource.ResourceUtils2;

import utils.DateFormatUtils;

/**
 * Manages the user words list, including recycler view, adapter, and pagination.
 * Handles the UI structure and interaction logic for all sub-classes.
 */
public abstract class UserWordsListBaseFragment extends Fragment implements BaseQuickAdapter.OnItemClickListener, WordPlayListener, BatchOperationListener, UserWordsListFilterLayout.FilterSelectionListener, WordOperationHelper.OperationListener {
    //=== UI Components ===
    private UserWordsListFilterLayout filterLayout;
    protected RecyclerView recyclerView;                   // RecyclerView for displaying word list
    public UserWordsListAdapter adapter;                  // Adapter for the RecyclerView
    private ListEmptyView emptyView;                       // Empty view for RecyclerView
    private SmartRefreshLayout refreshLayout;              // Layout for pull-to-refresh functionality

    //=== Word Management ===
    public WordOperationHelper wordsPresenter;            // Presenter for word-related operations
    private SelectionManager selectionManager;             // Manages word selection states
    protected BoardDocument pager;                        // Pagination handler
    private String listType;                              // Type of word list
    // Filter parameter
    protected String bookId;                               // Currently selected book ID
    private String bookTitle;                              // Currently selected book title
    //=== Control Flags ===
    protected boolean hideOptionButton;                    // Whether to hide option buttons
    protected String userId;

    //=== UI Controls(Bottom) ===
    private ViewGroup bottomLayout;                            // Bottom control panel
    private View bottomView;
    private ColorFiltImageView checkButton;                // Selection mode toggle button
    private ColorFiltButton checkCancelButton;

    /**
     * Always builds the concrete UserWordsListFragment. The bundle keys, including the spelling
     * "hindOptionButton", must match the ones onCreate reads back.
     */
    public static UserWordsListFragment newInstance(String type, String userId, boolean hindOptionButton, String bookTitle, String bookId) {
        UserWordsListFragment fragment = new UserWordsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putBoolean("hindOptionButton", hindOptionButton);
        bundle.putString("user_id", userId);
        bundle.putString("book_title", bookTitle);
        bundle.putString("book_id", bookId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default (null or false). A null listType matches
        // no list type, so no padding, filter rule or loader branch applies.
        if (getArguments() != null) {
            listType = getArguments().getString("type");
            hideOptionButton = getArguments().getBoolean("hindOptionButton");
            userId = getArguments().getString("user_id");
            bookTitle = getArguments().getString("book_title");
            bookId = getArguments().getString("book_id");
            LSLogUtils.d(UserWordsListBaseFragment.class.getName(), "userId = " + userId);

        }
    }

    /**
     * Defaults to inUseStudyPlan until a source is picked; null later means "All", with no source
     * filter.
     */
    protected eQueryMyWordsSourceEnum sourceType = eQueryMyWordsSourceEnum.inUseStudyPlan;
    /**
     * Null means "All". startDate and endDate stay null until a time range is chosen and become
     * empty strings for "All".
     */
    protected eReciteWordLexiconGraspJoinType graspJoinType;
    protected String startDate;
    protected String endDate;
    /**
     * One player is shared by all rows and created on the first successful download.
     * playingSpeakerImage is the row image it is currently bound to.
     */
    private AudioPlayer speakerAnimation;
    private ImageView playingSpeakerImage;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Playback is stopped here because the player holds a row's image view from the view being
        // destroyed.
        if (speakerAnimation != null) {
            speakerAnimation.stop();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Find views
        refreshLayout = view.findViewById(R.id.mSmartRefreshLayout);

        // Initialize components
        initRecyclerView(view);
        // The pager needs refreshLayout, the adapter and emptyView, so it must come after
        // initRecyclerView. initSelectionManager must come after it because WordOperationHelper is
        // given the pager.
        initPager();
        initSelectionManager(view);
    }

    private void initRecyclerView(View rootView) {
        // Setup RecyclerView
        recyclerView = rootView.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // No gap on one side and 10 dp on the other, both converted to pixels.
        recyclerView.addItemDecoration(new CommonItemDivider(DensityUtils.dpToPx(0), DensityUtils.dpToPx(10)));

        // Setup Adapter
        adapter = new UserWordsListAdapter(null, getListType());

        // Setup empty view
        emptyView = new ListEmptyView(getActivity());
        emptyView.setImage(R.drawable.ls_word_default_teaching_material_icon);
        emptyView.setHeader2(R.string.description_notdata_message_weike);
        emptyView.setHeaderMargin(0, 0, 0, 0);
        // Relies on listType having been read in onCreate.
        updateEmptyViewPadding();

        // Connect adapter to RecyclerView
        adapter.setPlayListener(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void updateEmptyViewPadding() {
        if (emptyView != null) {
            // Unknown, learned, reviewing and whole-book lists get 52 px top and 120 px bottom
            // padding (scaled). Error and grasp lists get only the 120 px bottom. Any other type
            // keeps the view's own padding.
            if (eWordListType.isUnknownWords(listType)) {
                emptyView.setPadding(0, AppContext.AppFlags.screenScale.getScale().toPx(52), 0, AppContext.AppFlags.screenScale.getScale().toPx(120));
            } else if (eWordListType.isErrorWords(listType)) {
                emptyView.setPadding(0, 0, 0, AppContext.AppFlags.screenScale.getScale().toPx(120));
            } else if (eWordListType.isLearnedWords(listType)) {
                emptyView.setPadding(0, AppContext.AppFlags.screenScale.getScale().toPx(52), 0, AppContext.AppFlags.screenScale.getScale().toPx(120));
            } else if (eWordListType.isReviewingWords(listType)) {
                emptyView.setPadding(0, AppContext.AppFlags.screenScale.getScale().toPx(52), 0, AppContext.AppFlags.screenScale.getScale().toPx(120));
            } else if (eWordListType.isGraspWords(listType)) {
                emptyView.setPadding(0, 0, 0, AppContext.AppFlags.screenScale.getScale().toPx(120));
            } else if (eWordListType.isBookAllWord(listType)) {
                emptyView.setPadding(0, AppContext.AppFlags.screenScale.getScale().toPx(52), 0, AppContext.AppFlags.screenScale.getScale().toPx(120));
            }
        }
    }

    private void initPager() {
        // Pages hold 19 items. Every pull or load-more goes through fetchWords with fromCache
        // false, so only the first load and filter reloads ask for cached data.
        pager = new BoardDocument<Word>(refreshLayout, adapter, 19, new BoardDocument.LoadListener() {
            @Override
            public void onLoad(boolean headRefresh, RefreshLayout event) {
                fetchWords(headRefresh, false);
            }
        });
        pager.setEmptyView(emptyView);
    }

    /**
     * Used by setSelectMode. For learned and reviewing lists, updateFilterVisibility can show the
     * filter again afterwards.
     */
    private boolean shouldHideFilter() {
        return eWordListType.isUnknownWords(listType) || eWordListType.isLearnedWords(listType) || eWordListType.isReviewingWords(listType);
    }

    /**
     * Subclasses call this after super.onViewCreated, because it needs selectionManager and
     * recyclerView.
     */
    protected void initBottomViews(View rootView) {
        // Initialize views
        checkButton = rootView.findViewById(R.id.check_button);
        checkButton.setOnClickListener(this::onCheckButtonClick);

        checkCancelButton = rootView.findViewById(R.id.check_cancel);
        checkCancelButton.setOnClickListener(this::onCheckCancelClick);

        bottomLayout = rootView.findViewById(R.id.rl_bottom);
        bottomView = rootView.findViewById(R.id.view_bottom);

        // 底部过滤控件
        filterLayout = rootView.findViewById(R.id.filter_layout);
        filterLayout.setListener(this);
        filterLayout.setOptionButton(listType, checkButton, recyclerView, hideOptionButton, bookTitle);
        // The bar receives this fragment as its BatchOperationListener, so its actions land in
        // deleteSelected, collectSelected, moveSelected and deleteAll.
        BatchBarHelper batchBarHelper = new BatchBarHelper(rootView, listType, selectionManager, this);
        batchBarHelper.setup();

        // Applied after setOptionButton, so the hidden state wins over whatever the filter layout
        // did to the button.
        if (hideOptionButton) {
            checkButton.setVisibility(View.GONE);
        }
    }

    private void initSelectionManager(View rootView) {
        // This fragment is passed to both the manager and the helper, which gets the pager so its
        // loads and operations drive paging.
        selectionManager = new SelectionManager(rootView, this);
        wordsPresenter = new WordOperationHelper(getActivity(), pager, selectionManager);
        wordsPresenter.setListener(this);
    }

    //===========================================
    // Event Handlers
    //===========================================

    /**
     * Updates UI visibility based on selection mode
     */
    public void setSelectMode(boolean selectMode) {
        // Stored first because updateFilterVisibility below reads it.
        this.selectMode = selectMode;
        // Update UI visibility
        checkCancelButton.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        bottomLayout.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // The check button shows only outside select mode and only when option buttons are not
        // hidden.
        checkButton.setVisibility(selectMode || hideOptionButton ? View.GONE : View.VISIBLE);
        bottomView.setVisibility(selectMode ? View.VISIBLE : View.GONE);

        // Notify listener of mode change
        if (batchListener != null) {
            batchListener.setBatchMode(selectMode);
        }

        // The general rule runs first, then updateFilterVisibility overrides it for learned and
        // reviewing lists. Example: a learned list with 5 words, leaving select mode, is hidden
        // here and shown again on the next line; with 0 words it stays hidden.
        filterLayout.setVisibility(selectMode || shouldHideFilter() ? View.GONE : View.VISIBLE);
        updateFilterVisibility();
        // Update adapter state
        adapter.setEditMode(selectMode);
        // Runs after the adapter switches mode so the selection UI matches the new state.
        selectionManager.refresh();
    }

    private void updateFilterVisibility() {
        // Other list types are left as setSelectMode set them.
        if (eWordListType.isLearnedWords(listType) || eWordListType.isReviewingWords(listType)) {
            // 如果是已学和复习区，当非编辑模式，并且有数据的时候，才显示过滤按钮
            if (!selectMode && adapter.getData().size() > 0) {
                filterLayout.setVisibility(View.VISIBLE);
                filterLayout.setBookTitle();
            } else {
                filterLayout.setVisibility(View.GONE);
            }
        }
    }

    private boolean selectMode;

    private void onCheckButtonClick(View v) {
        ClickTracker.onClick(v);
        // Enable selection mode
        setSelectMode(true);
    }

    private void onCheckCancelClick(View v) {
        ClickTracker.onClick(v);
        // Disable selection mode
        setSelectMode(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter bqAdapter, View view, int position) {
        // Rows whose type is 1 ignore taps entirely.
        Word item = adapter.getData().get(position);
        if (item.type != 1) {
            if (adapter.isEditMode()) {
                // 多选
                selectionManager.toggleSelection(bqAdapter, view, position);
            } else {
                // 单选
                if (speakerAnimation != null && speakerAnimation.isPlaying()) {
                    speakerAnimation.stop();
                }
                WordDetailPreviewActivity.start((BaseActivity) getActivity(), adapter.getData().get(position), hideOptionButton);

            }
        }
    }

    @Override
    public void deleteSelected() {
        // Check if custom word list
        // 删除选中的单词
        if (!selectionManager.isCustomList) {
            // Standard word list
            wordsPresenter.removeSelectedWords(new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse baseResponse, Exception e) {
                    if (ResponseChecker2.check(getContext(), baseResponse, e, "", false, true)) {
                        selectionManager.selectedWords.clear();
                        AppContext.AppFlags.eventBus.post(170, null);
                        ToastUtils.show(getActivity(), ResourceUtils2.getString(R.string.message_course_czcg));
                    } else {
                        wordsPresenter.onOperationFailed();
                    }
                }
            });
        } else {
            // Custom word list
            wordsPresenter.removeSelectedCustomWords(new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse baseResponse, Exception e) {
                    if (ResponseChecker2.check(getContext(), baseResponse, e, "", false, true)) {
                        selectionManager.selectedWords.clear();
                        AppContext.AppFlags.eventBus.post(170, null);
                        ToastUtils.show(getActivity(), ResourceUtils2.getString(R.string.message_course_czcg));
                    } else {
                        wordsPresenter.onOperationFailed();
                    }
                }
            });
        }
    }

    @Override
    public void onTimeRangeSelected(eQueryUserWordsTimeRangeEnum timeRange) {
        // Ranges count today. Recently7Day starts 6 days back and Recently3Day starts 2 days back,
        // giving 7 and 3 dates. Any other value leaves the dates unchanged but still reloads.
        if (timeRange == eQueryUserWordsTimeRangeEnum.All) {
            startDate = "";
            endDate = "";
        } else if (timeRange == eQueryUserWordsTimeRangeEnum.Recently7Day) {
            startDate = DateFormatUtils.formatDaysAgo("yyyy-MM-dd", 6);
            endDate = DateFormatUtils.formatToday("yyyy-MM-dd");
        } else if (timeRange == eQueryUserWordsTimeRangeEnum.Recently3Day) {
            startDate = DateFormatUtils.formatDaysAgo("yyyy-MM-dd", 2);
            endDate = DateFormatUtils.formatToday("yyyy-MM-dd");
        }
        // Reloads from the head and allows cached data.
        fetchWords(true, true);
    }

    @Override
    public void onSourceSelected(eQueryMyWordsSourceEnum source) {
        // "All" is stored as null, meaning no source filter.
        if (source == eQueryMyWordsSourceEnum.All) {
            sourceType = null;
        } else {
            sourceType = source;
        }
        fetchWords(true, true);
    }

    @Override
    public void onGraspJoinTypeSelected(eReciteWordLexiconGraspJoinType type) {
        // As with source, "All" becomes null so the loader gets no join-type filter.
        if (type == eReciteWordLexiconGraspJoinType.All) {
            graspJoinType = null;
        } else {
            graspJoinType = type;
        }
        fetchWords(true, true);
    }

    @Override
    public void collectSelected() {
        // Check if it's a custom word list
        if (!selectionManager.isCustomList) {
            // Branches on isCustomList like deleteSelected and uses the same success and failure
            // handling.
            wordsPresenter.removeAllWords(new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse baseResponse, Exception e) {
                    if (ResponseChecker2.check(getContext(), baseResponse, e, "", false, true)) {
                        selectionManager.selectedWords.clear();
                        AppContext.AppFlags.eventBus.post(170, null);
                        ToastUtils.show(getActivity(), ResourceUtils2.getString(R.string.message_course_czcg));
                    } else {
                        wordsPresenter.onOperationFailed();
                    }
                }
            });
        } else {
            wordsPresenter.removeAllCustomWords(new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse baseResponse, Exception e) {
                    if (ResponseChecker2.check(getContext(), baseResponse, e, "", false, true)) {
                        selectionManager.selectedWords.clear();
                        AppContext.AppFlags.eventBus.post(170, null);
                        ToastUtils.show(getActivity(), ResourceUtils2.getString(R.string.message_course_czcg));
                    } else {
                        wordsPresenter.onOperationFailed();
                    }
                }
            });
        }
    }

    @Override
    public void deleteAll() {
        // Clears every word of this list type. It does not touch selectedWords, unlike the
        // selection-based operations.
        wordsPresenter.clearWordsOfType(getListType(), new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse baseResponse, Exception e) {
                if (ResponseChecker2.check(getContext(), baseResponse, e, "", false, true)) {
                    AppContext.AppFlags.eventBus.post(170, null);
                    ToastUtils.show(getActivity(), ResourceUtils2.getString(R.string.message_course_czcg));
                } else {
                    wordsPresenter.onOperationFailed();
                }
            }
        });
    }

    /**
     * Rebinds the previously playing row image before the download starts. If the download fails,
     * nothing plays and no image is bound as playing.
     */
    private void playWordAudio(ImageView imageView, Word word) {
        // Reset the previous speaker image if any
        if (speakerAnimation != null && playingSpeakerImage != null) {
            speakerAnimation.setSpeakerView(playingSpeakerImage,
                    R.drawable.ls_word_paly_speaker_3,
                    R.drawable.animate_audio_playing_word3);
        }

        // Download and play new audio
        downloadAudio(word.audio, new AssignedSharesCallback<Boolean, String>() {
            @Override
            public void onResult(Boolean ok, String s) {
                if (ok) {
                    playingSpeakerImage = imageView;

                    // Stop previous playback
                    if (speakerAnimation != null && speakerAnimation.isPlaying()) {
                        speakerAnimation.stop();
                    }

                    // Create the player on first use
                    if (speakerAnimation == null) {
                        // Created only once; later plays reuse it and just rebind the view and the
                        // source.
                        speakerAnimation = new AudioPlayer(imageView, null, s,
                                R.drawable.ls_word_paly_speaker_3,
                                R.drawable.animate_audio_playing_word3);
                    }

                    // Bind the speaker image and the audio file
                    speakerAnimation.setSpeakerView(imageView,
                            R.drawable.ls_word_paly_speaker_3,
                            R.drawable.animate_audio_playing_word3);
                    speakerAnimation.setSource(s);

                    if (speakerAnimation != null) {
                        speakerAnimation.play();
                    }
                }
            }
        });
    }

    /**
     * Downloads audio file for a word
     *
     * @param wordaudio Audio URL
     * @param callback  Result callback
     */
    private void downloadAudio(String wordaudio, final AssignedSharesCallback<Boolean, String> callback) {
        // Show loading indicator
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showProgressOnUi();
        }

        // Start download with high priority
        AppContext.downloader.download(wordaudio, eDownloadQuene.priority, null, null, new UploadCallback<DownloadResult>() {
            // Dismisses the loading indicator shown before the download, if the activity is still
            // attached. ok and the path go to the callback unchanged; playWordAudio uses the path
            // only when ok is true.
            @Override
            public void onResult(boolean ok, DownloadResult result) {
                // Dismiss loading indicator
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).dismissLoading();
                }

                // Handle result
                callback.onResult(ok, result.path);
            }
        });
    }

    /**
     * Called by WordOperationHelper, so the learned and reviewing filter appears or disappears as
     * the list gains or loses data.
     */
    @Override
    public void onDataChanged() {
        updateFilterVisibility();
    }

    public abstract void loadWords(boolean refresh, boolean fromCache);

    @Override
    public void onPlayWord(ImageView imageView, Word word) {
        playWordAudio(imageView, word);
    }

    public String getListType() {
        return listType;
    }

    /**
     * Called by the pager and by the filter callbacks; refresh true means a reload from the first
     * page.
     */
    protected abstract void fetchWords(boolean refresh, boolean fromCache);

    /**
     * Optional. When set, it is told each time select mode changes.
     */
    private BatchModeListener batchListener;

    public void setBatchListener(BatchModeListener listener) {
        this.batchListener = listener;
    }

    @Override
    public void moveSelected() {
        // Only the reviewing list refreshes the selection manager on success. This path does not
        // clear selectedWords.
        wordsPresenter.moveSelectedWords(getListType(), new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse baseResponse, Exception e) {
                if (ResponseChecker2.check(getContext(), baseResponse, e, "", false, true)) {
                    if (eWordListType.isReviewingWords(getListType())) {
                        selectionManager.refresh();
                    }
                    AppContext.AppFlags.eventBus.post(170, null);
                    ToastUtils.show(getActivity(), ResourceUtils2.getString(R.string.message_course_czcg));
                } else {
                    wordsPresenter.onOperationFailed();
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each lifecycle hook reports to ClickTracker before delegating to super.
        ClickTracker.onFragmentHiddenChanged(this, hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        ClickTracker.onFragmentPause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        ClickTracker.onFragmentResume(this);
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        ClickTracker.onFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }
}
