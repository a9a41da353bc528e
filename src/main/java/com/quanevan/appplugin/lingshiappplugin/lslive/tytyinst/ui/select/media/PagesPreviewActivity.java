/*
 * Shows the lesson pages handed over through DataHolder and lets the user check point-read items
 * on each page, in a picture pager or in a list pager, then hands the edited list back through
 * DataHolder on save. start puts the list in DataHolder and the options in extras; onCreate takes
 * the list out, and initView derives the quick-select flags, wires the buttons and runs initData,
 * whose callback builds both pagers once the page files finish loading. mCurrentItemNum is shared
 * state: both pagers' page-change callbacks update it, and check-all, save, item taps and the page
 * counter read it. Quick select is a two-tap flow held in fullScreenState and quickSelectList: the
 * first tap stores a start item and the second marks every item between the two, across pages.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import androidx.core.view.WindowInsetsControllerCompat;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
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

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.PermissionUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.WaitAllFinishHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.SFloatRect;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.LessonAssets;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SPagePointRead;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SPointReadItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.adapter.ImageViewPagerAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.PhotoViewPager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ScaleLayout.iPointReadChooseListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.downloadedfile.LoadFileResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.iBitmapHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.photoshow.pointread.iPointChosenData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.photoshow.pointread.iPointRecordAudioData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iPageCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils.DataHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView.NoScrollViewInterceptPager;
import com.quanevan.appplugin.lingshiappplugin.sourceselector.helper.SelectBookHelper;

import java.util.ArrayList;
import java.util.List;

public class PagesPreviewActivity extends BaseActivity implements iPageCell<LessonAssets>, ViewPager.OnPageChangeListener {
    /**
     * The asset list travels through DataHolder under this key both ways, in start and in
     * finishAndResult, and never as an intent extra.
     */
    public static final String LESSON_ASSETS_LIST = "lessonAssetsList";
    private static final String CURRENT_ITEM_NUM = "mCurrentItemNum";
    /**
     * Per-user setting key that holds the name of the last chosen eMode, so that initMode reopens
     * the same tab.
     */
    private static final String CURRENT_ITEM_NUM_TAG = "mCurrentItemNumTag";
    private static final String key_CustomPointRead = "key_CustomPointRead";
    private static final String key_WholeResourceUrl = "key_WholeResourceUrl";
    private static final String key_HasSelectSentence = "key_HasSelectSentence";
    private static final String key_CanMultiSelect = "key_CanMultiSelect";
    /**
     * Package-visible so that QuickSelectClickListener can read it; it is the list object taken
     * from DataHolder, so check changes are made on those same asset objects.
     */
    List<LessonAssets> mLessonAssets;
    /**
     * Set by initView to true once any point-read item has a rect of positive width and height;
     * picture mode then makes quick select clickable.
     */
    public boolean isEnabled;
    /**
     * Ends up true only when at least one item has a rect and none of the rects has both a
     * positive width and a positive height; list mode then makes quick select clickable.
     */
    public boolean isBreakDownSentences;
    /**
     * True between the first quick-select press and the second item tap; while it is set, item
     * taps go to onFullScreenClick instead of toggling, and the top buttons are hidden.
     */
    private boolean fullScreenState = false;
    private PhotoViewPager mViewPage;
    private NoScrollViewInterceptPager mViewPageList;
    private ColorFiltImageView mivBackBtn;
    private TextView mtvPageNum;
    private TextView mtvPageTotal;
    private ColorFiltButton mSaveBtn;
    private ImageViewPagerAdapter mImageViewPagerAdapter;
    /**
     * Index of the page shown in both pagers; onPageSelected keeps it current and the restore from
     * extras sets its first value.
     */
    private int mCurrentItemNum = 0;
    private eMode mCurrentMode = eMode.pic;
    private boolean hasSelectSentence;
    private boolean canMultiSelect;
    private ColorFiltButton cfbCheckedAll;
    private ColorFiltButton cfbQuickSelect;
    private AutoConstraintLayout topBtnsLayout;
    private boolean mIsCustomPointRead;
    private String url;
    private TextView tvPageNum;
    /**
     * Holds the start item after the first quick-select tap; it is cleared once the second tap has
     * marked the range.
     */
    private List<SPointReadItem> quickSelectList = new ArrayList<>();
    private AutoLinearLayout selectTabLayout, selectPictureBtn, selectListBtn;
    private ImageView imagePicture, imageList;
    private TextView tvInPicture, tvInList;
    private AutoLinearLayout layoutNumBg;
    private AutoLinearLayout allPageNum;
    private AutoLinearLayout allPrevious, allNext;
    /**
     * Only built when initData succeeds and the list is non-empty, so each use first checks it for
     * null.
     */
    private PagesItemSelectCell pagesItemSelectCell;
    private TelephonyManager telephonyManager;
    private MyPhonestateListener myPhonestateListener;
    private MyTelephonyCallback myTelephonyCallback;

    /**
     * The edited list goes back under LESSON_ASSETS_LIST in DataHolder; the bundle put into the
     * intent is empty, so the caller must read DataHolder to get the result.
     */
    private void finishAndResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        DataHolder.getInstance().saveData(LESSON_ASSETS_LIST, mLessonAssets);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Switches to list mode, then restyles the two tabs; quick select is only turned on here when
     * sentences are broken down, and otherwise it keeps whatever state it had.
     */
    public void handleListTabClick(View view) {
        switchSelectMode(eMode.list);

        SkinResourcesUtils.setBackground(selectListBtn, AppResources.drawable.bg_circle_white_nosize);
        imagePicture.setImageResource(AppResources.drawable.icon_select_pages_unselect_picture);
        imageList.setImageResource(AppResources.drawable.icon_select_pages_select_list);
        LiveSkinResourceUtils.setTextColor(tvInPicture, AppResources.color.ls_color_light);
        LiveSkinResourceUtils.setTextColor(tvInList, AppResources.color.ls_color_black);
        selectPictureBtn.setBackground(null);

        if (this.isBreakDownSentences) {
            cfbQuickSelect.setCanClickable(true);
        }
    }

    /**
     * Builds one entry per asset in page order, adding null when an asset has no point read, so
     * index i always matches page i; non-null entries get showCheckbox set on the shared objects.
     */
    private ArrayList<SPagePointRead> getPagePointReads() {
        ArrayList<SPagePointRead> pointRead = new ArrayList<>();
        if (mLessonAssets != null) {
            for (int i = 0; i < mLessonAssets.size(); i++) {
                SPagePointRead pointReads = mLessonAssets.get(i).getPointRead();
                if (pointReads != null) {
                    pointReads.showCheckbox = true;
                }
                pointRead.add(pointReads);
            }
        }
        return pointRead;
    }

    /**
     * Collects each asset's download URL in page order and lets BookUtils turn them into bitmap
     * holders, one per page, matching the point-read indexes.
     */
    private ArrayList<iBitmapHolder> getPictures() {
        ArrayList<String> pictures = new ArrayList<>();
        if (mLessonAssets != null) {
            for (int i = 0; i < mLessonAssets.size(); i++) {
                String pictureUrl = mLessonAssets.get(i).getContentUtil().getDownLoadUrl();
                pictures.add(pictureUrl);
            }
        }
        return BookUtils.getPicturesBitmap(pictures);
    }

    /**
     * In single-select mode only the shown page stays selected: every page is unchecked, then the
     * current one is fully checked. If the index is past the end, for example 5 with 3 pages, it
     * is clamped to 2 first.
     */
    public void handleSaveClick(View view) {
        if (!canMultiSelect) {
            if (mCurrentItemNum >= mLessonAssets.size()) {
                mCurrentItemNum = mLessonAssets.size() - 1;
            }
            for (int i = 0; i < mLessonAssets.size(); i++) {
                mLessonAssets.get(i).setAllChecked(false);
            }
            mLessonAssets.get(mCurrentItemNum).setAllChecked(true);
        }
        finishAndResult();
    }

    /**
     * Switches to picture mode, restyles the tabs and stops any list audio; quick select follows
     * isEnabled here, unlike the list tab, which follows isBreakDownSentences.
     */
    public void handlePictureTabClick(View view) {
        switchSelectMode(eMode.pic);

        SkinResourcesUtils.setBackground(selectPictureBtn, AppResources.drawable.bg_circle_white_nosize);
        imagePicture.setImageResource(AppResources.drawable.icon_select_pages_select_picture);
        imageList.setImageResource(AppResources.drawable.icon_select_pages_unselect_list);
        LiveSkinResourceUtils.setTextColor(tvInPicture, AppResources.color.ls_color_black);
        LiveSkinResourceUtils.setTextColor(tvInList, AppResources.color.ls_color_light);
        selectListBtn.setBackground(null);

        if (pagesItemSelectCell != null) {
            pagesItemSelectCell.stopPlayer();
        }

        cfbQuickSelect.setCanClickable(isEnabled);
    }

    /**
     * Each asset with a non-empty photo URL registers one waiter with WaitAllFinishHelper and
     * starts a priority download of its download URL, and each download's callback reports its
     * success to its own waiter. callListener is attached only after the loop has registered every
     * waiter; a null list reports false at once.
     */
    private void initData(final iAsyncCallListener callListener) {
        if (mLessonAssets != null) {
            WaitAllFinishHelper helper = new WaitAllFinishHelper("initAllPhotoData");
            for (int i = 0; i < mLessonAssets.size(); i++) {
                final LessonAssets item = mLessonAssets.get(i);
                if (item != null && item.getContentUtil() != null) {
                    if (TextUtils.isEmpty(item.getContentUtil().getPhotoUrl()) == false) {
                        final iAsyncCallListener waitLesson = helper.newWaitingObj("waitPhotoUrl");
                        String photoUrl = item.getContentUtil().getPhotoUrl();
                        // For OSS-capable URLs a resized URL capped at maxPhotoShowSize is stored
                        // as the OSS photo URL, e.g. a photo URL "p.jpg" with a 1080x1920 limit
                        // gives "p.jpg?x-oss-process=image/resize,w_1080,h_1920"; the download
                        // below still uses the download URL.
                        if (Global.common.urlHelper.canUseOssProcess(photoUrl)) {
                            //加载原图时采用缩放的图片
                            String ossPhotoUrl = String.format("%s?x-oss-process=image/resize,w_%d,h_%d", photoUrl, Global.var.maxPhotoShowSize.width, Global.var.maxPhotoShowSize.height);
                            item.getContentUtil().setOssPhotoUrl(ossPhotoUrl);
                        }

                        Global.downloadedFileManager.loadFile(item.getContentUtil().getDownLoadUrl(), false, eDownloadQuene.priority, null, null, new iLoadingFinishListener<LoadFileResult>() {
                            @Override
                            public void onFinish(boolean bSuccess, LoadFileResult result) {
                                // The waiter is told the result before logging, so a failed
                                // download still counts as finished, with bSuccess false.
                                waitLesson.onFinish(bSuccess);
                                if (!bSuccess) {
                                    LSLogUtils.d("%s -> initAllPhotoData onFinish: waitPhotoUrl", item.getContentUtil().getPhotoUrl());
                                }
                            }
                        });
                    }
                }
            }
            helper.setOnFinishListener(callListener);
        } else {
            if (callListener != null) {
                callListener.onFinish(false);
            }
        }
    }

    /**
     * Restores the saved mode; a saved name that is no longer an eMode constant makes valueOf
     * throw IllegalArgumentException.
     */
    private void initMode() {
        if (Global.setting.getStringWithUserId(CURRENT_ITEM_NUM_TAG) != null && !"".equals(Global.setting.getStringWithUserId(CURRENT_ITEM_NUM_TAG))) {
            mCurrentMode = eMode.valueOf(Global.setting.getStringWithUserId(CURRENT_ITEM_NUM_TAG));
        }

        // Same styling and visibility as the tab handlers, but with no refresh or pager move,
        // because it runs inside initData's callback before the adapters are built.
        if (mCurrentMode == eMode.pic) {
            SkinResourcesUtils.setBackground(selectPictureBtn, AppResources.drawable.bg_circle_white_nosize);
            imagePicture.setImageResource(AppResources.drawable.icon_select_pages_select_picture);
            imageList.setImageResource(AppResources.drawable.icon_select_pages_unselect_list);
            LiveSkinResourceUtils.setTextColor(tvInPicture, AppResources.color.ls_color_black);
            LiveSkinResourceUtils.setTextColor(tvInList, AppResources.color.ls_color_light);
            selectListBtn.setBackground(null);

            mViewPage.setVisibility(View.VISIBLE);
            layoutNumBg.setVisibility(View.VISIBLE);
            allPageNum.setVisibility(View.GONE);
            mViewPageList.setVisibility(View.GONE);
        } else if (mCurrentMode == eMode.list) {
            SkinResourcesUtils.setBackground(selectListBtn, AppResources.drawable.bg_circle_white_nosize);
            imagePicture.setImageResource(AppResources.drawable.icon_select_pages_unselect_picture);
            imageList.setImageResource(AppResources.drawable.icon_select_pages_select_list);
            LiveSkinResourceUtils.setTextColor(tvInPicture, AppResources.color.ls_color_light);
            LiveSkinResourceUtils.setTextColor(tvInList, AppResources.color.ls_color_black);
            selectPictureBtn.setBackground(null);

            mViewPage.setVisibility(View.GONE);
            layoutNumBg.setVisibility(View.GONE);
            allPageNum.setVisibility(View.VISIBLE);
            mViewPageList.setVisibility(View.VISIBLE);

            if (this.isBreakDownSentences) {
                cfbQuickSelect.setCanClickable(true);
            }
        }
    }

    /**
     * Finds the views, derives the quick-select flags and starts initData; the pagers and the call
     * listener are set up in its callback, while check-all, the page counter and the arrows are
     * wired below without waiting.
     */
    private void initView() {
        topBtnsLayout = (AutoConstraintLayout) findViewById(AppResources.id.top_btns_layout);
        mViewPage = (PhotoViewPager) findViewById(AppResources.id.pages_preview_view_page);
        mViewPageList = (NoScrollViewInterceptPager) findViewById(AppResources.id.pages_preview_view_page_list);
        mivBackBtn = findViewById(AppResources.id.iv_back);
        mtvPageNum = findViewById(AppResources.id.tv_num);
        mtvPageTotal = findViewById(AppResources.id.tv_total);
        cfbCheckedAll = (ColorFiltButton) findViewById(AppResources.id.cfb_checked_all);
        cfbQuickSelect = (ColorFiltButton) findViewById(AppResources.id.cfb_quick_select);
        cfbQuickSelect.setCanClickable(false);
        // Example: if every item rect is 0x0, isEnabled stays false and isBreakDownSentences stays
        // true; if one rect is 10x5, the flags flip to true and false; if no item has a rect, both
        // end up false.
        if (mLessonAssets != null && !mLessonAssets.isEmpty()) {
            isEnabled = false;
            isBreakDownSentences = true;
            boolean hasPoints = false;
            for (LessonAssets lessonAsset : mLessonAssets) {
                if (lessonAsset != null) {
                    SPagePointRead pointRead = lessonAsset.getPointRead();
                    if (pointRead != null && pointRead.getItems() != null) {
                        List<SPointReadItem> items = pointRead.getItems();
                        if (items != null && !items.isEmpty()) {
                            for (SPointReadItem item : items) {
                                SFloatRect rect = item.rect;
                                if (rect != null && rect.width > 0 && rect.height > 0) {
                                    isEnabled = true;
                                    isBreakDownSentences = false;
                                }
                                if (rect != null) {
                                    hasPoints = true;
                                }
                            }
                        }
                    }
                }
            }

            if (!hasPoints) {
                isBreakDownSentences = false;
            }
            cfbQuickSelect.setCanClickable(isEnabled);
        }

        mivBackBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
        // In single-select mode the save button shows a different label string.
        mSaveBtn = findView(AppResources.id.btn_save);
        mSaveBtn.setBackground(SkinResourcesUtils.getDrawable(AppResources.drawable.bg_button_common_auxiliary_color_transparent));
        mSaveBtn.setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_top_right_button_text_color));
        if (!canMultiSelect) {
            mSaveBtn.setText(SkinResourcesUtils.getString(AppResources.string.description_x_ze));
        }
        mSaveBtn.setOnClickListener(view -> handleSaveClick(view));

        selectTabLayout = findView(AppResources.id.select_tab_layout);
        selectPictureBtn = (AutoLinearLayout) findView(AppResources.id.select_picture_tab);
        imageList = findView(AppResources.id.image_in_list);
        imagePicture = findView(AppResources.id.image_in_picture);
        tvInPicture = findView(AppResources.id.tv_in_picture);
        tvInList = findView(AppResources.id.tv_in_list);
        selectPictureBtn.setOnClickListener(view -> handlePictureTabClick(view));

        {
            selectListBtn = findView(AppResources.id.select_list_tab);
            selectListBtn.setOnClickListener(view -> handleListTabClick(view));


            // With sentence selection turned off, the tab bar and both select buttons are hidden.
            if (hasSelectSentence == false) {
                selectTabLayout.setVisibility(View.GONE);
                cfbCheckedAll.setVisibility(View.GONE);
                cfbQuickSelect.setVisibility(View.GONE);
            }
            layoutNumBg = findView(AppResources.id.layout_num_bg);

            allPageNum = findView(AppResources.id.all_page_num);
            allPrevious = findView(AppResources.id.all_previous);
            allNext = findView(AppResources.id.all_next);
            tvPageNum = findView(AppResources.id.tv_page_num);
        }
        // The loading view stays until initData reports back and is dismissed on both the failure
        // and the success branch.
        showLoadingView();
        initData(new iAsyncCallListener() {
            @Override
            public void onFinish(boolean success) {
                {
                    // initMode runs even when loading fails, so the tabs still show the saved
                    // mode; on failure no adapter and no list cell are built.
                    initMode();
                }
                if (!success) {
                    dismissLoadingView();
                } else {
                    // The audio-validity callback answers false for every page and item.
                    mImageViewPagerAdapter = new ImageViewPagerAdapter(getActivity(), new iPointRecordAudioData() {
                        @Override
                        public boolean isPageItemAudioValid(int currentPageNum, int itemIndex) {
                            return false;
                        }
                    }, getPictures(), getPagePointReads()
                    );
                    dismissLoadingView();
                    // Only in custom point-read mode does the picture pager get the tap and
                    // chosen-state callbacks and show the point-read overlay.
                    if (mIsCustomPointRead) {
                        mImageViewPagerAdapter.setChoosePointReadItem(new iPointReadChooseListener() {
                            @Override
                            public boolean onClickItem(SPointReadItem sPointReadItem) {
                                // In fullScreenState a tap is handed to onFullScreenClick and
                                // always reports true; otherwise the current page's asset toggles
                                // the item, and the check-all label follows that page's
                                // all-checked state.
                                LessonAssets lessonAsset = mLessonAssets.get(mCurrentItemNum);
                                if (fullScreenState) {
                                    onFullScreenClick(sPointReadItem);
                                    setChecked(lessonAsset.isAllChecked());
                                    return true;
                                }
                                boolean isChecked = lessonAsset.onClickPointReadItem(sPointReadItem);
                                setChecked(lessonAsset.isAllChecked());
                                return isChecked;
                            }
                        });
                        mImageViewPagerAdapter.setPointChosenData(new iPointChosenData() {
                            @Override
                            public boolean isPageItemChosen(int currentPageNum, int itemIndex) {
                                // Chosen state is looked up by page and item index, which relies
                                // on getPagePointReads keeping one entry per page in the same
                                // order.
                                LessonAssets lessonAsset = mLessonAssets.get(currentPageNum);
                                return lessonAsset.hasCheckPointReadItem(lessonAsset.getPointRead().getItems().get(itemIndex));
                            }
                        });
                        mImageViewPagerAdapter.showHidePointRead(true, false);
                    }
                    // The activity listens to both pagers, so a swipe in either one updates
                    // mCurrentItemNum and the counters.
                    mViewPage.addOnPageChangeListener(PagesPreviewActivity.this);
                    mViewPage.setAdapter(mImageViewPagerAdapter);
                    mViewPage.setCurrentItem(mCurrentItemNum);
                    if (mIsCustomPointRead) {
                        // Pages are found by a tag equal to their index; this refreshes the
                        // checkboxes of the restored page.
                        mImageViewPagerAdapter.updatePointReadCheckStatus(((RelativeLayout) mViewPage.findViewWithTag(Integer.valueOf(mCurrentItemNum))));
                    }

                    {
                        // Stops playback when a call rings. Below S, myPhonestateListener gets
                        // call states through listen. From S, myTelephonyCallback is registered
                        // through registerTelephonyCallback, since listen is deprecated there; it
                        // needs READ_PHONE_STATE there, so without it no call stops playback.
                        if (mLessonAssets != null && mLessonAssets.size() > 0) {
                            //来电消息
                            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                            myPhonestateListener = new MyPhonestateListener();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                myTelephonyCallback = new MyTelephonyCallback();
                                if (PermissionUtils.inst.hasPermission(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
                                    telephonyManager.registerTelephonyCallback(getActivity().getMainExecutor(), myTelephonyCallback);
                                }
                            } else {//判断版本
                                telephonyManager.listen(myPhonestateListener, PhoneStateListener.LISTEN_CALL_STATE);
                            }

                            // The list pager is given the whole-resource URL, the point reads and
                            // isBreakDownSentences, and it shares this activity's page-change
                            // callback.
                            pagesItemSelectCell = new PagesItemSelectCell(getActivity(), mViewPageList, url, getPagePointReads(), isBreakDownSentences);
                            pagesItemSelectCell.getViewPager().addOnPageChangeListener(PagesPreviewActivity.this);
                            // Same tap rules as the picture pager, but registered whether or not
                            // custom point read is on.
                            pagesItemSelectCell.setChoosePointReadItem(new iPointReadChooseListener() {
                                @Override
                                public boolean onClickItem(SPointReadItem sPointReadItem) {
                                    LessonAssets lessonAsset = mLessonAssets.get(mCurrentItemNum);
                                    if (fullScreenState) {
                                        onFullScreenClick(sPointReadItem);
                                        setChecked(lessonAsset.isAllChecked());
                                        return true;
                                    }
                                    boolean isChecked = lessonAsset.onClickPointReadItem(sPointReadItem);
                                    setChecked(lessonAsset.isAllChecked());
                                    return isChecked;
                                }
                            });
                            pagesItemSelectCell.bindData(mLessonAssets);
                            pagesItemSelectCell.getViewPager().setCurrentItem(mCurrentItemNum);
                        }
                    }
                }
            }
        });

        {
            // Runs right after initData starts, before any download finishes, so the label and
            // counters reflect the restored page at once.
            setChecked(mLessonAssets.get(mCurrentItemNum).isAllChecked());
            cfbCheckedAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the whole current page, then refreshes the picture overlay (custom
                    // mode only) and the list binder so both views agree.
                    LessonAssets lessonAsset = mLessonAssets.get(mCurrentItemNum);
                    lessonAsset.setAllChecked(!lessonAsset.isAllChecked());
                    setChecked(lessonAsset.isAllChecked());
                    if (mIsCustomPointRead) {
                        mImageViewPagerAdapter.updatePointReadCheckStatus(((RelativeLayout) mViewPage.findViewWithTag(Integer.valueOf(mCurrentItemNum))));
                    }
                    if (pagesItemSelectCell != null) {
                        pagesItemSelectCell.getBinder().reload();
                    }
                }
            });

            updatePageNum();

            allPrevious.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pagesItemSelectCell != null) {
                        // The arrows move the list pager by one page within its bounds; the
                        // resulting onPageSelected then updates the counter and the arrow
                        // visibility.
                        int itemClose = pagesItemSelectCell.getViewPager().getCurrentItem();
                        if (itemClose > 0) {
                            pagesItemSelectCell.getViewPager().setCurrentItem(itemClose - 1);
                        }
                    }
                }
            });

            allNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pagesItemSelectCell != null) {
                        int itemOpen = pagesItemSelectCell.getViewPager().getCurrentItem() + 1;
                        if (itemOpen < pagesItemSelectCell.getViewPager().getAdapter().getCount()) {
                            pagesItemSelectCell.getViewPager().setCurrentItem(itemOpen);
                        }
                    }
                }
            });


            // Quick select goes through QuickSelectClickListener, which may first ask to clear
            // existing selections before calling toFullScreenSelect.
            cfbQuickSelect.setOnClickListener(new QuickSelectClickListener(this));
        }

    }

    /**
     * Reloads the list binder and refreshes the checkbox overlay of each picture page, looked up
     * by its index tag.
     */
    private void notifyDataSetChangedAll() {
        if (pagesItemSelectCell != null) {
            pagesItemSelectCell.getBinder().reload();
        }
        if (mIsCustomPointRead) {
            for (int i = 0; i < mImageViewPagerAdapter.getCount(); i++) {
                mImageViewPagerAdapter.updatePointReadCheckStatus(((RelativeLayout) mViewPage.findViewWithTag(Integer.valueOf(i))));
            }
        }
    }

    /**
     * Entered from QuickSelectClickListener: turns selection state on, redraws, shows the step-one
     * prompt and stops the list audio, so the next item tap picks the start sentence.
     */
    final void toFullScreenSelect() {
        updateFullScreenState(true);
        notifyDataSetChangedAll();
        ToastUtils.toastShort(getActivity(), "1." + SkinResourcesUtils.getString(AppResources.string.description_pleaseselect_startsentence));
        if (pagesItemSelectCell != null) {
            pagesItemSelectCell.stopPlayer();
        }
    }

    /**
     * Copies the flag into every asset and hides the top buttons while a range is being picked.
     */
    private void updateFullScreenState(boolean fullScreenState) {
        this.fullScreenState = fullScreenState;
        for (int i = 0; i < mLessonAssets.size(); i++) {
            mLessonAssets.get(i).setFullScreen(this.fullScreenState);
        }
        if (fullScreenState) {
            topBtnsLayout.setVisibility(View.GONE);
        } else {
            topBtnsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The second tap marks the range. Items are ordered by start: if the first tap had start 12.0
     * and the second 3.5, the second tap becomes smallItem. Pages are walked in order, and each
     * visited page is cleared first; marking begins at smallItem and carries across page ends
     * until largeItem, which is included, and then the walk stops. Example: pages [A,B] and [C,D],
     * range B..C: page 0 is cleared and B is marked, page 1 is cleared and C is marked, D stays
     * unmarked. Pages after the end are not touched.
     */
    private void onFullScreenClick(SPointReadItem sPointReadItem) {
        if (!fullScreenState) {
            return;
        }

        int size = quickSelectList.size();
        if (size == 0) {
            quickSelectList.add(sPointReadItem);
            ToastUtils.toastShort(getActivity(), "2." + SkinResourcesUtils.getString(AppResources.string.description_pleaseselect_offsentence));
            return;
        } else if (size == 1) {
            quickSelectList.add(sPointReadItem);

            SPointReadItem smallItem;
            SPointReadItem largeItem;
            // With equal starts the else branch runs, so the second tap is treated as the start.
            if (quickSelectList.get(1).start > quickSelectList.get(0).start) {
                smallItem = quickSelectList.get(0);
                largeItem = quickSelectList.get(1);
            } else {
                smallItem = quickSelectList.get(1);
                largeItem = quickSelectList.get(0);
            }

            boolean isStartItem = false;
            boolean isEndItem = false;
            for (LessonAssets lessonAsset : mLessonAssets) {
                lessonAsset.clearSelectItems();
                SPagePointRead pointRead = lessonAsset.getPointRead();
                if (pointRead != null && pointRead.getItems() != null && !pointRead.getItems().isEmpty()) {
                    List<SPointReadItem> items = pointRead.getItems();
                    for (SPointReadItem item : items) {
                        if (item.equalsItem(smallItem)) {
                            isStartItem = true;
                        }
                        if (isStartItem) {
                            lessonAsset.onClickPointReadItem(item);
                        }
                        if (item.equalsItem(largeItem)) {
                            isEndItem = true;
                            isStartItem = false;
                            break;
                        }
                    }
                }

                if (isEndItem) {
                    break;
                }
            }

            // Redraws both views, then resets the two-tap buffer and leaves selection state, so
            // the next quick select starts from step one.
            notifyDataSetChangedAll();
            quickSelectList.clear();
            updateFullScreenState(false);
        }
    }

    /**
     * The label offers "deselect all" when the page is fully checked and "select all" otherwise.
     */
    private void setChecked(boolean isChecked) {
        cfbCheckedAll.setText(SkinResourcesUtils.getString(isChecked ? AppResources.string.button_deselect_all : AppResources.string.button_all_selected));
    }

    /**
     * Opens the preview: the list goes through DataHolder, the index and the flags go through
     * extras, and the result comes back to listener through the activity's ActivityForResult
     * helper.
     */
    public static void start(BaseActivity activity, List<LessonAssets> lessons, boolean isCustomPointRead, int currentItem, String wholeResourceUrl, boolean canSelectSentence, boolean canMultiSelect, ActivityForResult.ResultListener listener) {
        Intent intent = new Intent(activity, PagesPreviewActivity.class);
        Bundle bundle = new Bundle();
        DataHolder.getInstance().saveData(PagesPreviewActivity.LESSON_ASSETS_LIST, lessons);
        bundle.putInt(CURRENT_ITEM_NUM, currentItem);
        bundle.putBoolean(key_CustomPointRead, isCustomPointRead);
        bundle.putString(key_WholeResourceUrl, wholeResourceUrl);
        bundle.putBoolean(key_HasSelectSentence, canSelectSentence);
        bundle.putBoolean(key_CanMultiSelect, canMultiSelect);
        intent.putExtras(bundle);
        activity.getActivityForResult().startActivityForResult(intent, listener);
    }

    /**
     * Saves the mode per user, redraws both views and jumps the target pager to the shared index
     * without animation, so both modes show the same page.
     */
    private void switchSelectMode(eMode mode) {
        mCurrentMode = mode;
        Global.setting.saveStringWithUserId(CURRENT_ITEM_NUM_TAG, mCurrentMode.toString());

        if (mCurrentMode == eMode.pic) {
            notifyDataSetChangedAll();
            mViewPage.setCurrentItem(mCurrentItemNum, false);

            mViewPage.setVisibility(View.VISIBLE);
            layoutNumBg.setVisibility(View.VISIBLE);
            allPageNum.setVisibility(View.GONE);
            mViewPageList.setVisibility(View.GONE);
        } else if (mCurrentMode == eMode.list) {
            notifyDataSetChangedAll();
            if (pagesItemSelectCell != null) {
                pagesItemSelectCell.getViewPager().setCurrentItem(mCurrentItemNum, false);
            }

            mViewPage.setVisibility(View.GONE);
            layoutNumBg.setVisibility(View.GONE);
            allPageNum.setVisibility(View.VISIBLE);
            mViewPageList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SelectBookHelper.getInstance().hide(new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView()));

        setContentView(AppResources.layout.activity_pages_preview);
        // Without extras the list stays null and both select flags keep their field default of
        // false; with extras, missing select flags default to true.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mCurrentItemNum = extras.getInt(CURRENT_ITEM_NUM);
            // The list is taken out and DataHolder's entry cleared right away; it is put back
            // under the same key only in finishAndResult.
            mLessonAssets = (List<LessonAssets>) DataHolder.getInstance().getData(LESSON_ASSETS_LIST);
            DataHolder.getInstance().clearData(LESSON_ASSETS_LIST);

            mIsCustomPointRead = extras.getBoolean(key_CustomPointRead);
            url = extras.getString(key_WholeResourceUrl);
            hasSelectSentence = extras.getBoolean(key_HasSelectSentence, true);
            canMultiSelect = extras.getBoolean(key_CanMultiSelect, true);
        }

        initView();
    }

    @Override
    public View onCreatePageView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(AppResources.layout.cell_page_preview, parent, false);
    }

    @Override
    public void onBindPageView(int position, View contentView, LessonAssets item) {
        ImageView imageView = contentView.findViewById(AppResources.id.iv_photo_preview);

        String url = item.getContentUtil().getPhotoUrl();
        if (!TextUtils.isEmpty(url)) {
            Global.imageLoader.loadImage(url, imageView, AppResources.drawable.ls_book_default);
        } else {
            Global.imageLoader.displayImage(imageView, AppResources.drawable.ls_book_default, false);
        }
    }

    @Override
    public void onPageDestroy(int position, View pageView) {

    }

    @Override
    public void onDestroy() {
        if (pagesItemSelectCell != null) {
            pagesItemSelectCell.stopPlayer();
            pagesItemSelectCell.setPointReads(null);
            pagesItemSelectCell = null;
        }
        //不论是关闭窗口或者有电话，都可以停止播放
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (telephonyManager != null) {
                telephonyManager.unregisterTelephonyCallback(myTelephonyCallback);
            }
        } else {//判断版本
            if (telephonyManager != null) {
                telephonyManager.listen(myPhonestateListener, PhoneStateListener.LISTEN_NONE);
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        mCurrentItemNum = i;

        updatePageNum();
        setChecked(mLessonAssets.get(mCurrentItemNum).isAllChecked());
        if (mIsCustomPointRead) {
            mImageViewPagerAdapter.showHidePointRead(true, false);
        }

        // 停止正在播放音频
        if (pagesItemSelectCell != null) {
            pagesItemSelectCell.stopPlayer();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPause() {
        if (pagesItemSelectCell != null) {
            pagesItemSelectCell.stopPlayer();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Index 0 of 5 shows "1/5" and hides the previous arrow; index 4 shows "5/5" and hides next;
     * with a single page both arrows are hidden.
     */
    public void updatePageNum() {
        mtvPageNum.setText(String.valueOf(mCurrentItemNum + 1));
        mtvPageTotal.setText(String.valueOf(mLessonAssets.size()));

        tvPageNum.setText((mCurrentItemNum + 1) + "/" + mLessonAssets.size());
        if (mCurrentItemNum == 0) {
            allPrevious.setVisibility(View.INVISIBLE);
        } else {
            allPrevious.setVisibility(View.VISIBLE);
        }

        if ((mCurrentItemNum + 1) == mLessonAssets.size()) {
            allNext.setVisibility(View.INVISIBLE);
        } else {
            allNext.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The constant names are saved as text by switchSelectMode, so renaming one makes a saved
     * value fail in initMode's valueOf.
     */
    public enum eMode {
        pic, list
    }

    /**
     * Only the ringing state stops list audio; other call states change nothing.
     */
    public class MyPhonestateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            if (state == TelephonyManager.CALL_STATE_RINGING && pagesItemSelectCell != null) {
                pagesItemSelectCell.stopPlayer();
            }
        }
    }

    /**
     * Forwards to myPhonestateListener, which initView creates before this callback, passing no
     * phone number.
     */
    public class MyTelephonyCallback extends TelephonyCallback implements TelephonyCallback.CallStateListener {
        @Override
        public void onCallStateChanged(int state) {
            myPhonestateListener.onCallStateChanged(state, null);
        }
    }
}
