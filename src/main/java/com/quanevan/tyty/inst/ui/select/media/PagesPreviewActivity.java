/*
 * Previews a lesson's pages in two switchable views, a zoomable picture pager and a list pager
 * with audio playback, and lets the user pick point-read items on each page before returning the
 * edited page list to the caller. start() packs the pages and options into extras, onCreate
 * unpacks them, and initViews wires the views and then waits for preparePhotos to finish
 * downloading before it builds the adapters, the list pager and the call-state listener. Both
 * pagers report page changes to onPageSelected, which keeps the shared currentIndex in step. While
 * fullScreenMode is on, two taps pick the start and end of a sentence range that can span pages.
 * The save button returns the list with result code -1, the back button finishes without setting a
 * result, and the hardware back key is swallowed.
 */
package com.quanevan.tyty.inst.ui.select.media;

import a5.DataLoader;
import toolkit.ToastUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import listener.AudioPlaybackListener;
import listener.PageChangeListener;

import binder.ItemBinder;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.activity.ActivityResultHelper.ActivityResultCallback;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.service.media.model.LessonAssets;
import com.quanevan.service.media.model.SPagePointRead;
import com.quanevan.service.media.model.SPointReadItem;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.adapter.ImageViewPagerAdapter;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.PhotoViewPager;
import com.quanevan.tyty.common.model.bookview.BookCoverUtil;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.NoScrollViewInterceptPager;
import com.zhy.autolayout.AutoConstraintLayout;
import com.zhy.autolayout.AutoLinearLayout;

import download.DownloadResult;

import upload.FinishCallback;
import cover.CoverImage;

import callback.UploadCallback;
import pointread.ChoosePointListener;

import tracker.ClickTracker;

import y9.LoginChecker;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import dialog.ConfirmDialog2;

import resource.ResourceUtils;
import resource.ResourceUtils2;

/**
 * Acts as the item binder for page cells and as the page-change listener for both pagers, so a
 * swipe in either view lands in onPageSelected.
 */
public class PagesPreviewActivity extends BaseActivity implements ItemBinder<LessonAssets>, ViewPager.OnPageChangeListener {

    /**
     * The constant names are saved per user under "mCurrentItemNumTag" and read back through
     * eMode.valueOf, so renaming a constant makes saved values throw IllegalArgumentException when
     * they are restored.
     */
    private enum eMode {pic, list,}

    /**
     * Stays pic unless updateTabState finds a saved, non-empty mode.
     */
    private eMode viewMode = eMode.pic;
    /**
     * Set, and the listener registered, only after photo preparation succeeds with at least one
     * page; onDestroy unregisters it with LISTEN_NONE.
     */
    private TelephonyManager telephonyManager;
    private CallStateListener phoneListener;
    /**
     * Null until preparation succeeds with a non-empty list, and set to null again in onDestroy,
     * so every use is null-checked.
     */
    private ListPager listPager;
    private AutoConstraintLayout topButtonsLayout;
    private PhotoViewPager photoPager;
    private ImageViewPagerAdapter pictureAdapter;
    private NoScrollViewInterceptPager pageListPager;

    private ColorFiltButton saveButton;
    private ColorFiltImageView backButton;
    private TextView pageNumText;

    private TextView totalText;
    private ImageView checkedImage;
    private ColorFiltButton selectAllButton;
    private ColorFiltButton quickSelectButton;

    private AutoLinearLayout pictureTab;
    private AutoLinearLayout listTab;

    private ImageView pictureIcon;
    private ImageView listIcon;

    private TextView pictureLabel;
    private TextView listLabel;

    private AutoLinearLayout pageNumLayout;
    //列表模式下数字
    private AutoLinearLayout allPageNumLayout;
    private AutoLinearLayout previousButton;
    private AutoLinearLayout nextButton;
    private TextView pageIndicator;

    /**
     * 0-based index into assetsList shared by both pagers; onPageSelected rewrites it whichever
     * pager moved.
     */
    private int currentIndex = 0;
    /**
     * Read from the extras; initViews calls assetsList.get(currentIndex) unconditionally, so a
     * non-empty list and an in-range index are preconditions of this screen.
     */
    private List<LessonAssets> assetsList;
    /**
     * Enables tap selection and layout rebinding on the picture adapter; without it pictureAdapter
     * never gets listeners and its layouts are never rebound.
     */
    private boolean customPointRead;
    /**
     * Used only as a constructor argument of ListPager.
     */
    private String wholeResourceUrl;
    /**
     * True while range selection is active; both choose-point listeners then send taps to
     * handleSentenceSelect instead of toggling a single item.
     */
    private boolean fullScreenMode = false;
    /**
     * Holds zero, one or two taps of the range being picked; handleSentenceSelect clears it after
     * the second tap.
     */
    private List<SPointReadItem> selectedItems = new ArrayList<>();

    /**
     * The keys used here must match the ones read in onCreate; the list is cast to Serializable,
     * so callers must pass a serializable List such as ArrayList. Launching through the result
     * helper lets the callback receive what finishWithResult sets.
     */
    public static void start(BaseActivity activity, List<LessonAssets> lessonAssetsList, boolean customPointRead,
                             int currentIndex, String wholeResourceUrl, ActivityResultCallback callback) {
        Intent intent = new Intent(activity, PagesPreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("lessonAssetsList", (Serializable) lessonAssetsList);
        bundle.putInt("mCurrentItemNum", currentIndex);
        bundle.putBoolean("key_CustomPointRead", customPointRead);
        bundle.putString("key_WholeResourceUrl", wholeResourceUrl);
        intent.putExtras(bundle);
        activity.getResultHelper().start(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pages_preview);

        // Without extras the fields keep their defaults, leaving assetsList null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            currentIndex = bundle.getInt("mCurrentItemNum");
            assetsList = (List<LessonAssets>) bundle.getSerializable("lessonAssetsList");
            customPointRead = bundle.getBoolean("key_CustomPointRead");
            wholeResourceUrl = bundle.getString("key_WholeResourceUrl");

        }

        // Must follow setContentView because initViews looks up views from this layout.
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Playback is paused before the callback is dropped so audio stops when the screen goes
        // away.
        if (listPager != null) {
            //调用这个暂停播放
            listPager.pause();
            listPager.setCallback(null);
            listPager = null;
        }

        // Unregistering stops the system from calling back into this destroyed activity;
        // telephonyManager is non-null only if the listener was registered.
        if (telephonyManager != null)
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();

    }

    // 监听电话状态
    class CallStateListener extends PhoneStateListener {
        //当电话呼叫状态改变的时候会调用这个方法
        public void onCallStateChanged(int state, String incomingNumber) {
            // Only the ringing state pauses list playback; no other state resumes it.
            super.onCallStateChanged(state, incomingNumber);
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                if (listPager != null) {
                    listPager.pause();
                }
            }
        }
    }

    /**
     * Pauses list playback whenever the screen leaves the foreground; onResume does not restart
     * it.
     */
    @Override
    protected void onPause() {
        //调用这个暂停播放
        if (listPager != null) {
            listPager.pause();
        }
        super.onPause();
    }

    /**
     * 退出并把数据带回去
     */
    private void finishWithResult() {
        // Returns the same list that was received, so selections made on the LessonAssets objects
        // travel back; -1 is the value of Activity.RESULT_OK.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("lessonAssetsList", (Serializable) assetsList);
        intent.putExtras(bundle);
        setResult(-1, intent);
        finish();
    }

    /**
     * 收集原点读数据
     */
    private ArrayList<SPagePointRead> collectPointReads() {
        // Adds one entry per page, nulls included, so index i of the result still matches page i.
        // Setting showCheckbox changes the shared SPagePointRead objects, and since this runs once
        // for each pager, both get separate lists holding the same objects.
        ArrayList<SPagePointRead> bookPointReads = new ArrayList<>();
        if (assetsList != null) {
            for (int i = 0; i < assetsList.size(); i++) {
                SPagePointRead pointRead = assetsList.get(i).getPointRead();
                if (pointRead != null) {
                    pointRead.showCheckbox = true;
                }
                bookPointReads.add(pointRead);
            }
        }
        return bookPointReads;
    }

    private ArrayList<CoverImage> collectDownloadUrls() {
        // One URL per page in list order, so cover i matches page i; every asset needs a non-null
        // content util here.
        ArrayList<String> downloadUrls = new ArrayList<>();
        if (assetsList != null) {
            for (int i = 0; i < assetsList.size(); i++) {
                downloadUrls.add(assetsList.get(i).getContentUtil().getDownLoadUrl());
            }
        }
        return BookCoverUtil.toCoverImages(downloadUrls);
    }

    /**
     * 准备图片数据
     */

    private void preparePhotos(FinishCallback completeCallback) {
        if (assetsList != null) {
            DataLoader loader = new DataLoader("initAllPhotoData");
            for (int i = 0; i < assetsList.size(); i++) {
                final LessonAssets assets = assetsList.get(i);
                if (assets != null && assets.getContentUtil() != null && !TextUtils.isEmpty(assets.getContentUtil().getPhotoUrl())) {
                    FinishCallback finalCallback = loader.addTask("waitPhotoUrl");
                    String downLoadUrl = assets.getContentUtil().getPhotoUrl();
                    // A cached photo gets a resized URL built from thumbSize; for example "a.jpg"
                    // with a 200x300 thumb size becomes
                    // "a.jpg?x-oss-process=image/resize,w_200,h_300".
                    if (AppContext.Session.cache.exists(downLoadUrl)) {
                        String ossPhotoUrl = String.format("%s?x-oss-process=image/resize,w_%d,h_%d", downLoadUrl, AppContext.AppFlags.thumbSize.width, AppContext.AppFlags.thumbSize.height);
                        assets.getContentUtil().setOssPhotoUrl(ossPhotoUrl);
                    }
                    // The download uses the page's download URL, not the photo URL checked above.
                    AppContext.downloader.download(assets.getContentUtil().getDownLoadUrl(), false, eDownloadQuene.priority, null, null, new UploadCallback<DownloadResult>() {

                        @Override
                        public void onResult(boolean result, DownloadResult entity) {
                            // The task is finished on failure too, so the loader is not left
                            // waiting; failures are only logged.
                            finalCallback.onFinish(result);
                            if (!result) {
                                LSLogUtils.d("%s -> initAllPhotoData onFinish: waitPhotoUrl", assets.getContentUtil().getPhotoUrl());
                            }
                        }
                    });
                }
            }

            // Registered after every task has been added, so the completion callback waits for the
            // whole set.
            loader.onAllFinished(completeCallback);
        } else if (completeCallback != null) {
            completeCallback.onFinish(false);
        }
    }

    /**
     * 按保存的浏览模式刷新tab状态
     */
    private void updateTabState() {
        if (AppContext.KidsSetting2.getStringWithUserId("mCurrentItemNumTag") != null && !"".equals(AppContext.KidsSetting2.getStringWithUserId("mCurrentItemNumTag")))
            viewMode = eMode.valueOf(AppContext.KidsSetting2.getStringWithUserId("mCurrentItemNumTag"));

        if (viewMode == eMode.pic) {
            ResourceUtils2.setBackground(pictureTab, R.drawable.bg_circle_white_nosize);
            pictureIcon.setImageResource(R.drawable.icon_select_pages_select_picture);
            listIcon.setImageResource(R.drawable.icon_select_pages_unselect_list);
            ResourceUtils.setTextColor(pictureLabel, R.color.ls_color_black);
            ResourceUtils.setTextColor(listLabel, R.color.ls_color_light);
            listTab.setBackground(null);
            photoPager.setVisibility(View.VISIBLE);
            pageNumLayout.setVisibility(View.VISIBLE);
            allPageNumLayout.setVisibility(View.GONE);
            pageListPager.setVisibility(View.GONE);
        } else if (viewMode == eMode.list) {
            ResourceUtils2.setBackground(listTab, R.drawable.bg_circle_white_nosize);
            pictureIcon.setImageResource(R.drawable.icon_select_pages_unselect_picture);
            listIcon.setImageResource(R.drawable.icon_select_pages_select_list);
            ResourceUtils.setTextColor(pictureLabel, R.color.ls_color_light);
            ResourceUtils.setTextColor(listLabel, R.color.ls_color_black);
            pictureTab.setBackground(null);
            photoPager.setVisibility(View.GONE);
            pageNumLayout.setVisibility(View.GONE);
            allPageNumLayout.setVisibility(View.VISIBLE);
            pageListPager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up and wires every view, then starts photo preparation; the adapters and list pager
     * exist only after that asynchronous callback, while the button handlers are attached right
     * away.
     */
    private void initViews() {
        topButtonsLayout = findViewById(R.id.top_btns_layout);
        photoPager = (PhotoViewPager) findViewById(R.id.pages_preview_view_page);
        pageListPager = findViewById(R.id.pages_preview_view_page_list);

        backButton = (ColorFiltImageView) findViewById(R.id.iv_back);
        pageNumText = (TextView) findViewById(R.id.tv_num);
        totalText = (TextView) findViewById(R.id.tv_total);
        checkedImage = (ImageView) findViewById(R.id.iv_checked);
        selectAllButton = (ColorFiltButton) findViewById(R.id.cfb_checked_all);
        quickSelectButton = (ColorFiltButton) findViewById(R.id.cfb_quick_select);

        // Quick select can be clicked only if at least one page has a point read with a non-empty
        // item list.
        quickSelectButton.setCanClickable(false);
        if (assetsList != null) {
            for (LessonAssets assets : assetsList) {
                if (assets != null) {
                    if (assets.getPointRead() != null && assets.getPointRead().getItems() != null && !assets.getPointRead().getItems().isEmpty()) {
                        quickSelectButton.setCanClickable(true);
                        break;
                    }
                }
            }
        }

        // Finishes without setting a result, so the caller's callback gets no updated list.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                finish();
            }
        });

        saveButton = findViewTyped(R.id.btn_save);
        saveButton.setBackground(ResourceUtils2.getDrawable(R.drawable.bg_button_common_auxiliary_color_transparent));
        saveButton.setTextColor(ResourceUtils2.getColor(R.color.ls_top_right_button_text_color));
        saveButton.setOnClickListener(v -> onSaveClick(v));

        pictureTab = findViewTyped(R.id.select_picture_tab);
        listIcon = findViewTyped(R.id.image_in_list);
        pictureIcon = findViewTyped(R.id.image_in_picture);
        pictureLabel = findViewTyped(R.id.tv_in_picture);
        listLabel = findViewTyped(R.id.tv_in_list);

        pictureTab.setOnClickListener(v -> onPictureTabClick(v));
        listTab = findViewTyped(R.id.select_list_tab);
        listTab.setOnClickListener(v -> onListTabClick(v));

        pageNumLayout = findViewTyped(R.id.layout_num_bg);
        //列表模式下页数布局
        allPageNumLayout = findViewTyped(R.id.all_page_num);
        previousButton = findViewTyped(R.id.all_previous);
        nextButton = findViewTyped(R.id.all_next);
        pageIndicator = findViewTyped(R.id.tv_page_num);

        // The progress indicator stays up until preparePhotos reports back; the tab state is
        // applied even when preparation fails.
        showProgressOnUi();
        preparePhotos(new FinishCallback() {
            @Override
            public void onFinish(boolean success) {
                dismissLoading();
                updateTabState();
                if (success) {
                    // isPlayable always returns false, so the picture view never offers playback.
                    pictureAdapter = new ImageViewPagerAdapter(getActivity2(), new AudioPlaybackListener() {
                        @Override
                        public boolean isPlayable(int currentPage, int position) {
                            return false;
                        }
                    }, collectDownloadUrls(), collectPointReads());
                    if (customPointRead) {
                        // In range mode a tap goes to handleSentenceSelect and reports true;
                        // otherwise it toggles the item on the current page and reports that
                        // call's result. Either way the select-all label is refreshed for the
                        // current page.
                        pictureAdapter.setChoosePointListener(new ChoosePointListener() {
                            @Override
                            public boolean onChoosePoint(SPointReadItem readItem) {
                                LessonAssets currentAssets = assetsList.get(currentIndex);
                                if (fullScreenMode) {
                                    handleSentenceSelect(readItem);
                                    updateSelectAllText(currentAssets.isAllChecked());
                                    return true;
                                } else {
                                    boolean result = currentAssets.onClickPointReadItem(readItem);
                                    updateSelectAllText(currentAssets.isAllChecked());
                                    return result;
                                }
                            }
                        });

                        // page is an index into assetsList and num indexes that page's point-read
                        // items, so the page asked about must have a point read.
                        pictureAdapter.setPageListener(new PageChangeListener() {
                            @Override
                            public boolean isChecked(int page, int num) {
                                LessonAssets assets = assetsList.get(page);
                                return assets.hasCheckPointReadItem(assets.getPointRead().getItems().get(num));
                            }
                        });
                        pictureAdapter.setScaleEnabled(true, false);
                    }
                    // The listener is added before setCurrentItem so the initial jump also reaches
                    // onPageSelected.
                    photoPager.addOnPageChangeListener(PagesPreviewActivity.this);
                    photoPager.setAdapter(pictureAdapter);
                    photoPager.setCurrentItem(PagesPreviewActivity.this.currentIndex);
                    if (customPointRead) {
                        pictureAdapter.bindLayout((RelativeLayout) photoPager.findViewWithTag(currentIndex));
                    }

                    // 点读电话监听
                    if (assetsList != null && assetsList.size() > 0) {
                        telephonyManager = (TelephonyManager) PagesPreviewActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
                        phoneListener = new CallStateListener();
                        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);


                        // Receives its own point-read list from a second collectPointReads call.
                        listPager = new ListPager(getActivity2(), pageListPager, wholeResourceUrl, collectPointReads());
                        listPager.getPager().addOnPageChangeListener(PagesPreviewActivity.this);
                        // Uses the same routing as the picture listener, so a tap behaves the same
                        // in either view.
                        listPager.setChoosePointListener(new ChoosePointListener() {
                            @Override
                            public boolean onChoosePoint(SPointReadItem readItem) {
                                boolean result;
                                LessonAssets currentAssets = assetsList.get(currentIndex);
                                if (fullScreenMode) {
                                    handleSentenceSelect(readItem);
                                    updateSelectAllText(currentAssets.isAllChecked());
                                    result = true;
                                } else {
                                    result = currentAssets.onClickPointReadItem(readItem);
                                    updateSelectAllText(currentAssets.isAllChecked());
                                }
                                return result;
                            }
                        });
                        listPager.setData(assetsList);
                        // Starts the list view on the page the caller asked for.
                        listPager.getPager().setCurrentItem(currentIndex);
                    }
                }
            }
        });

        // Runs during setup, before photo preparation has finished.
        updateSelectAllText(assetsList.get(currentIndex).isAllChecked());
        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Select all flips only the current page, then both views are refreshed so their
                // check marks follow the model.
                LessonAssets assets = assetsList.get(currentIndex);
                assets.setAllChecked(!assets.isAllChecked());
                updateSelectAllText(assets.isAllChecked());
                if (customPointRead) {
                    pictureAdapter.bindLayout((RelativeLayout) photoPager.findViewWithTag(currentIndex));
                }
                if (listPager != null) {
                    listPager.getAdapter().notifyDataChanged();
                }
            }
        });


        // Shows the starting page number before either pager reports a change.
        updatePageIndicator();

        //上一页
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Previous and next move only the list pager; going back is allowed only from
                // index 1 upward.
                if (listPager != null) {
                    int index = listPager.getPager().getCurrentItem();
                    if (index > 0) {
                        listPager.getPager().setCurrentItem(index - 1);
                    }
                }

            }
        });

        //下一页
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (listPager != null) {
                    int index = listPager.getPager().getCurrentItem();
                    // Forward moves stop at the last page; with 5 pages and index 4, 4 + 1 < 5
                    // fails, so nothing happens.
                    if (index + 1 < listPager.getPager().getAdapter().getCount()) {
                        listPager.getPager().setCurrentItem(index + 1);
                    }
                }
            }
        });


        quickSelectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);

                // Quick select does nothing for a user who is not logged in.
                if (!LoginChecker.isLoggedIn()) {
                    return;
                }

                if (assetsList != null) {
                    boolean hasSelect = false;
                    for (LessonAssets assets : assetsList) {
                        if (assets != null) {
                            if (assets.getSelectItems() != null && !assets.getSelectItems().isEmpty()) {
                                hasSelect = true;
                                break;
                            }
                        }
                    }

                    // If any page already has selections, the user must confirm clearing them on
                    // every page first; cancelling leaves everything unchanged and range mode is
                    // not entered.
                    if (hasSelect) {
                        ConfirmDialog2 showDialog = new ConfirmDialog2(getActivity2());
                        showDialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
                        showDialog.setMessage(ResourceUtils2.getString(R.string.description_quickSelect_cleantip));
                        showDialog.setType(3);
                        showDialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao),null);
                        showDialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), view -> {
                            for (LessonAssets assets : assetsList) {
                                assets.clearSelectItems();
                            }

                            enterSelectMode();
                        });
                        showDialog.show();
                        return;
                    }
                    // Without existing selections, range mode starts at once.
                    enterSelectMode();
                }
            }
        });
    }

    /**
     * The label names the next action: "deselect all" once the page is fully checked, otherwise
     * "select all".
     */
    private void updateSelectAllText(boolean isAllChecked) {
        selectAllButton.setText(ResourceUtils2.getString(isAllChecked ? R.string.button_deselect_all : R.string.button_all_selected));
    }

    private void onSaveClick(View v) {
        ClickTracker.onClick(v);
        finishWithResult();
    }

    /**
     * setViewMode swaps the visible pager; list playback is paused here because the list view gets
     * hidden.
     */
    private void onPictureTabClick(View v) {
        ClickTracker.onClick(v);
        setViewMode(eMode.pic);
        ResourceUtils2.setBackground(pictureTab, R.drawable.bg_circle_white_nosize);
        pictureIcon.setImageResource(R.drawable.icon_select_pages_select_picture);
        listIcon.setImageResource(R.drawable.icon_select_pages_unselect_list);
        ResourceUtils.setTextColor(pictureLabel, R.color.ls_color_black);
        ResourceUtils.setTextColor(listLabel, R.color.ls_color_light);
        listTab.setBackground(null);
        if (listPager != null) {
            listPager.pause();
        }


    }

    /**
     * Only switches mode and styling; playback is not paused here.
     */
    private void onListTabClick(View v) {
        ClickTracker.onClick(v);
        setViewMode(eMode.list);
        ResourceUtils2.setBackground(listTab, R.drawable.bg_circle_white_nosize);
        pictureIcon.setImageResource(R.drawable.icon_select_pages_unselect_picture);
        listIcon.setImageResource(R.drawable.icon_select_pages_select_list);
        ResourceUtils.setTextColor(pictureLabel, R.color.ls_color_light);
        ResourceUtils.setTextColor(listLabel, R.color.ls_color_black);
        pictureTab.setBackground(null);

    }

    /**
     * Refreshes both views from the model: notifies the list adapter and rebinds every picture
     * page layout. When customPointRead is on, pictureAdapter must already exist.
     */
    private void stopPlayback() {
        if (listPager != null) {
            listPager.getAdapter().notifyDataChanged();
        }

        if (customPointRead) {
            for (int i = 0; i < pictureAdapter.getCount(); i++) {
                pictureAdapter.bindLayout((RelativeLayout) photoPager.findViewWithTag(i));
            }
        }
    }

    /**
     * Two-tap range selection: the first tap is stored and prompts for the end sentence; the
     * second orders the two taps by start, walks the pages in order, clears each visited page and
     * calls onClickPointReadItem on every item from the start item through the end item, even
     * across pages. For example, start on page 1 item 3 and end on page 2 item 1: page 0 is
     * cleared with nothing picked, page 1 gets items from 3 onward, page 2 gets items 0 and 1,
     * then the walk stops.
     */
    private void handleSentenceSelect(SPointReadItem readItem) {
        if (fullScreenMode) {
            if (selectedItems.size() == 0) {
                selectedItems.add(readItem);
                ToastUtils.show(getActivity2(),
                        "2." + ResourceUtils2.getString(R.string.description_pleaseselect_offsentence));
            } else if (selectedItems.size() == 1) {
                selectedItems.add(readItem);
                SPointReadItem startItem;
                SPointReadItem endItem;
                // When both starts are equal the else branch runs, so the second tap becomes the
                // start item.
                if (selectedItems.get(1).start > selectedItems.get(0).start) {
                    startItem = selectedItems.get(0);
                    endItem = selectedItems.get(1);
                } else {
                    startItem = selectedItems.get(1);
                    endItem = selectedItems.get(0);
                }

                boolean isBegin = false;
                boolean isFined = false;
                // Pages after the end page are neither visited nor cleared; if the end item is
                // never matched, selection runs on through the last page.
                for (LessonAssets assets : assetsList) {
                    assets.clearSelectItems();
                    if (assets.getPointRead() != null && assets.getPointRead().getItems() != null) {
                        for (SPointReadItem item : assets.getPointRead().getItems()) {
                            if (item.equalsItem(startItem)) {
                                isBegin = true;
                            }

                            if (isBegin) {
                                assets.onClickPointReadItem(item);
                            }

                            if (item.equalsItem(endItem)) {
                                isFined = true;
                                isBegin = false;
                                break;
                            }
                        }
                    }


                    // Stops the page walk once the end item has been applied.
                    if (isFined) {
                        break;
                    }
                }

                // After the range is applied, the views are refreshed, the taps are cleared and
                // select mode ends, which shows the top buttons again.
                stopPlayback();
                selectedItems.clear();
                setSelectMode(false);
            }
        }
    }

    /**
     * Saves the mode name per user, then moves the pager being shown to currentIndex without
     * animation so both views show the same page.
     */
    private void setViewMode(eMode modeTag) {
        viewMode = modeTag;
        AppContext.KidsSetting2.saveStringWithUserId("mCurrentItemNumTag", modeTag.toString());
        if (viewMode == eMode.pic) {
            stopPlayback();
            photoPager.setCurrentItem(currentIndex, false);
            photoPager.setVisibility(View.VISIBLE);
            pageNumLayout.setVisibility(View.VISIBLE);
            allPageNumLayout.setVisibility(View.GONE);
            pageListPager.setVisibility(View.GONE);

        } else if (viewMode == eMode.list) {
            stopPlayback();
            if (listPager != null) {
                listPager.getPager().setCurrentItem(currentIndex, false);
            }
            photoPager.setVisibility(View.GONE);
            pageNumLayout.setVisibility(View.GONE);
            allPageNumLayout.setVisibility(View.VISIBLE);
            pageListPager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns range mode on, refreshes the views, prompts for the first sentence and pauses list
     * playback.
     */
    private void enterSelectMode() {
        setSelectMode(true);
        stopPlayback();
        ToastUtils.show(getActivity2(),
                "1." + ResourceUtils2.getString(R.string.description_pleaseselect_startsentence));
        if (listPager != null) {
            listPager.pause();
        }
    }

    /**
     * Every page gets the flag through setFullScreen, and the top buttons stay hidden while a
     * range is being picked.
     */
    private void setSelectMode(boolean isSelectMode) {
        fullScreenMode = isSelectMode;
        for (int j = 0; j < assetsList.size(); j++) {
            assetsList.get(j).setFullScreen(fullScreenMode);
        }
        if (isSelectMode) {
            topButtonsLayout.setVisibility(View.GONE);
        } else {
            topButtonsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View createItemView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without attaching, so the item's host attaches the view itself.
        return inflater.inflate(R.layout.cell_page_preview, parent, false);
    }

    @Override
    public void bindItemView(int position, View itemView, LessonAssets item) {
        // Shows the page photo, or the default book image when the page has no photo URL.
        ImageView photoImage = itemView.findViewById(R.id.iv_photo_preview);
        String pageUrl = item.getContentUtil().getPhotoUrl();
        if (!TextUtils.isEmpty(pageUrl)) {
            AppContext.imageLoader.display(pageUrl, photoImage, R.drawable.ls_book_default);
        } else {
            AppContext.imageLoader.showPlaceholder(photoImage, R.drawable.ls_book_default, false);
        }
    }

    @Override
    public void onItemRecycled(int position, View itemView) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Both pagers call this, so currentIndex follows whichever one moved; the label, scale
        // setting and playback are reset for the new page.
        currentIndex = position;

        updatePageIndicator();
        updateSelectAllText(assetsList.get(currentIndex).isAllChecked());
        if (customPointRead) {
            pictureAdapter.setScaleEnabled(true, false);
        }

        if (listPager != null) {
            //翻页时停止播放
            listPager.pause();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the hardware back key so it cannot close the screen; the user leaves through
        // the back or save button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }


        return super.onKeyDown(keyCode, event);
    }

    /**
     * 更新页码信息
     */
    public void updatePageIndicator() {
        pageNumText.setText(String.valueOf(currentIndex + 1));
        totalText.setText(String.valueOf(assetsList.size()));
        pageIndicator.setText((currentIndex + 1) + "/" + (assetsList.size()));
        if (currentIndex == 0) {
            previousButton.setVisibility(View.INVISIBLE);
        } else {
            previousButton.setVisibility(View.VISIBLE);
        }
        if (currentIndex + 1 == assetsList.size()) {
            nextButton.setVisibility(View.INVISIBLE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
