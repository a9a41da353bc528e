/*
 * Base screen that shows media paths in a grid, tracks which ones the user picks and returns them
 * to the caller. onCreate reads limits and flags from the launch Intent, then asks the display
 * listener to load media. data2View binds mMedias to the grid once it is filled. Selection lives
 * in mSelectList, whose order drives the numbers drawn on cells; convertViewsUpdate redraws cached
 * cells after it changes. finishSelect returns the list either directly or after compression, and
 * setResultAndFinish packs the paths into the result Intent. setDisplayMediaListener must be
 * called before onCreate runs, because onCreate calls the listener without a null check.
 */
package com.quanevan.appplugin.lingshiappplugin.common.view.MediaSelector;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.common.view.MediaSelector.bean.MediaFolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iOnClickItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iAdapterItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class MediaSelectBaseActivity extends BaseActivity {

    /**
     * Total cap on selected files. Together with mHasFileNum it decides mMultiSelect.
     */
    protected int mMaxSelectFileNum;
    protected int mHasFileNum;
    /**
     * Passed to CompressMediaHelper. Defaults to MAX_FILE_SIZE when the launch Intent has no
     * value.
     */
    protected int mLimitFileSize;
    protected String mMESSAGE;
    /**
     * Default cap when the Intent gives none. With a cap of 1 and nothing already held,
     * multi-select stays off.
     */
    public static final int kMaxSelectFileNum = 1;
    public static final int MAX_FILE_SIZE = 1024;
    protected boolean mIsPhoneType;
    protected boolean mDisableCompress;
    protected boolean mCanCrop;
    protected boolean mCanShoot;
    /**
     * True only when more than one slot remains. For example, a cap of 9 with 7 held leaves 2
     * slots, so it is true; with 8 held it leaves 1, so it is false.
     */
    protected boolean mMultiSelect;
    private int mScreenHeight;

    protected int mMediasSize;
    protected File mMediaDir;

    protected RefreshRecyclerView<String> mDataViewBinder;
    protected TextView mPickImgNumTv;

    protected iDisplayMediaListener mDisplayMediaListener;
    protected ProgressDialog mProgressDialog;
    /**
     * Paths shown in the grid. The data request copies this list, so the camera placeholder is
     * never added to it.
     */
    protected List<String> mMedias = new ArrayList<>();
    protected HashSet<String> mDirPaths = new HashSet<>();
    protected List<MediaFolder> mMediaFolders = new ArrayList<>();
    int totalCount = 0;
    protected Handler mHandler = new Handler();

    /**
     * Selected paths in the order they were picked. A path's index plus 1 is the number shown on
     * its cell.
     */
    protected List<String> mSelectList = new ArrayList<>();

    /**
     * Keyed by the cell view itself, so a recycled view replaces its old entry and holds only its
     * latest position. This lets convertViewsUpdate refresh every live cell without rebinding the
     * grid.
     */
    private Map<View, CellItem> mViewMap = new HashMap<>();


    public class CellItem {
        public View view;
        public int position;

        public CellItem(View view, int position) {
            this.view = view;
            this.position = position;
        }
    }



    /**
     * Walks every cached cell and looks up its path by the stored position. A selected path shows
     * its 1-based order and hides the default marker. An unselected path clears the number and
     * shows the marker, except the camera cell at position 0.
     */
    public void convertViewsUpdate() {

        for (CellItem cellItem : mViewMap.values()) {
            if (cellItem.view.getTag() instanceof ImageSelectorCell) {
                ImageSelectorCell cell = (ImageSelectorCell) cellItem.view.getTag();

                // 设置选中状态
                if (mSelectList != null && mSelectList.contains(mDataViewBinder.getDataList().get(cellItem.position))) {
                    // For example, if the path is the third entry in mSelectList, indexOf returns
                    // 2 and the cell shows "3".
                    cell.indexView.setText(String.format("%d", mSelectList.indexOf(mDataViewBinder.getDataList().get(cellItem.position))+1));
                    cell.indexView.setVisibility(View.VISIBLE);

                    cell.ll_select_default.setVisibility(View.GONE);
                } else {
                    cell.indexView.setText("");
                    cell.indexView.setVisibility(View.INVISIBLE);


                    // When shooting is allowed, position 0 is the camera cell, so it never gets a
                    // selection marker.
                    if(mCanShoot && cellItem.position==0){
                        cell.ll_select_default.setVisibility(View.INVISIBLE);
                    }
                    else{
                        cell.ll_select_default.setVisibility(View.VISIBLE);
                    }

                }
            }
        }
    }

    /**
     * Binds the grid to a requester that returns all media in one page, then triggers that single
     * request with nextPage.
     */
    public void data2View(){

        // With no media directory and no camera option there is nothing to show, so the user sees
        // a toast and the grid stays unbound.
        if (mMediaDir == null && !mCanShoot) {
            Toast.makeText(getApplicationContext(), AppResources.string.message_tst_has_no_scan_file, Toast.LENGTH_SHORT).show();
            return;
        }

        // Binds when folders were found, or when the camera cell alone is enough to show.
        if (!(mMediaFolders == null || mMediaFolders.size() == 0) || mCanShoot) {
            mDataViewBinder.bind(new iPageDataRequester<String>() {
                @Override
                public void onRequesterData(int nPageIndex, int nPageSize, iArrayDataReceiver<String> dataReceiver) {
                    List<String> medias = new ArrayList<>(mMedias);
                    if (mCanShoot) {
                        // An empty path at index 0 marks the camera cell. updateCellView
                        // recognises it by position 0 together with empty data.
                        medias.add(0, "");
                    }

                    // The whole list is sent at once and nPageIndex and nPageSize are ignored,
                    // which matches setPageSize(-1) below.
                    dataReceiver.receiveArray(medias, null);
                }
            }, new DefaultItemCreateAdapter<String>(new iAdapterItem<String>() {
                @Override
                public Class<?> getCellClass() {
                    return ImageSelectorCell.class;
                }

                @Override
                public View createCellView(ViewGroup parent) {
                    return ImageSelectorCell.createView(getLayoutInflater(), parent);
                }

                @Override
                public void updateCellView(int position, View cellView, String data) {
                    if(cellView.getTag() instanceof ImageSelectorCell){
                        mViewMap.put(cellView, new CellItem(cellView, position));
                        ImageSelectorCell cell = (ImageSelectorCell) cellView.getTag();

                        // The camera cell skips image loading and selection state, so it keeps the
                        // content it was created with.
                        if (mCanShoot && position == 0 && TextUtils.isEmpty(data)) {
                            //拍照
                            return;
                        }

                        // Resets to the placeholder before the listener loads the real image, so a
                        // recycled cell never shows its previous picture.
                        SkinResourcesUtils.setImageResource(cell.imageview, AppResources.drawable.imgloader_def_img);
                        cell.imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        mDisplayMediaListener.showItem(position, data, cellView);

                        // 设置选中状态
                        if (mMultiSelect && mSelectList != null && mSelectList.contains(data)) {
                            cell.indexView.setText(String.format("%d", mSelectList.indexOf(data)+1));
                            cell.indexView.setVisibility(View.VISIBLE);

                            cell.ll_select_default.setVisibility(View.INVISIBLE);
                        } else {
                            cell.indexView.setText("");
                            cell.indexView.setVisibility(View.INVISIBLE);
                            cell.ll_select_default.setVisibility(View.VISIBLE);
                        }

                        cell.selectView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDisplayMediaListener.onClickSelectView(data);
                            }
                        });
                        // Image taps go through onClickImageView, which a subclass can override.
                        // Taps on the select view always go straight to the listener.
                        cell.imageview.setOnClickListener(v -> onClickImageView(data, position));
                    }
                }

                @Override
                public void setCellVisible(View cellView, boolean visible) {

                }
            }));

            mDataViewBinder.setPageSize(-1);
            mDataViewBinder.setOnClickItem(new iOnClickItem<String>() {
                @Override
                public boolean onClickItem(int nIndex, String data) {
                    // Whole-item clicks do nothing here. Taps are handled by the listeners set on
                    // each cell's child views.
                    return false;
                }
            });
            mDataViewBinder.nextPage();
        }
    }

    /**
     * By default an image tap behaves the same as a tap on the select view. pos is not used here.
     */
    public void onClickImageView(String data, int pos) {
        mDisplayMediaListener.onClickSelectView(data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_media_selector);

        mCanShoot = getIntent().getBooleanExtra(MediaSelector.CAN_SHOOT, false);
        mCanCrop = getIntent().getBooleanExtra(MediaSelector.CAN_CROP, false);
        // The cap on file count defaults to 1 and the already-held count defaults to 0, so a bare
        // launch is single-select.
        mLimitFileSize = getIntent().getIntExtra(MediaSelector.LIMIE_SIZE, MAX_FILE_SIZE);
        mMESSAGE = getIntent().getStringExtra(MediaSelector.kMESSAGE);
        mDisableCompress = getIntent().getBooleanExtra(MediaSelector.DISABLE_COMPRESS, false);
        mMaxSelectFileNum = getIntent().getIntExtra(MediaSelector.MAX_NUMBER, kMaxSelectFileNum);
        mHasFileNum = getIntent().getIntExtra(MediaSelector.HAS_FILE_NUM, 0);
        mIsPhoneType = getIntent().getBooleanExtra(MediaSelector.PHONE_TYPE, false);

        mDataViewBinder = findView(AppResources.id.selector_gridview);
        mPickImgNumTv = findView(AppResources.id.media_selector_img_nums);
        // Runs before any selection exists, so the first count shown is 0.
        mDisplayMediaListener.showPickResult(0);
        mMultiSelect = (mMaxSelectFileNum - mHasFileNum) > 1;
        findViewById(AppResources.id.media_selectoro_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        View sure = findView(AppResources.id.media_selector_sure_btn);
        // The confirm button and the bottom bar appear only in multi-select mode. They are the
        // only callers of finishSelect in this class.
        sure.setVisibility(mMultiSelect ? View.VISIBLE : View.GONE);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishSelect();
            }
        });
        findView(AppResources.id.media_selector_bottom).setVisibility(mMultiSelect ? View.VISIBLE : View.GONE);

        // mCompressMediaHelper is created after this call, so nothing reached from getMedias may
        // call finishSelect synchronously.
        mDisplayMediaListener.getMedias();

        mCompressMediaHelper = new CompressMediaHelper(mLimitFileSize);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on onCreate having created the helper.
        mCompressMediaHelper.onDestroy();
    }

    public void setDisplayMediaListener(iDisplayMediaListener displayMediaListener) {
        this.mDisplayMediaListener = displayMediaListener;
    }

    // Entry point for the compression callback
    public static void onFinishSelectDone(MediaSelectBaseActivity activity, boolean bRet) {
        activity.finishSelectDone(bRet);
    }

    /**
     * bRet is not checked. The loading view is dismissed and the current mSelectList is returned
     * whether compression reported success or not.
     */
    private void finishSelectDone(boolean bRet) {
        dismissLoadingView();
        setResultAndFinish();
    }

    protected CompressMediaHelper mCompressMediaHelper;

    /**
     * With compression disabled, the paths are returned at once. Otherwise a loading view covers
     * the screen until the helper's callback arrives through onFinishSelectDone.
     */
    public void finishSelect() {
        if (mDisableCompress) { // 不进行压缩

            setResultAndFinish();
            return;
        }

        showLoadingView();

        mCompressMediaHelper.finishSelectAll(mSelectList, bRet -> onFinishSelectDone(this, bRet));
    }

    /**
     * Copies mSelectList into a SelectPathsResult, stores it in the Intent with KidsUtils, and
     * finishes with RESULT_OK. MediaSelector.onSelectMediaResult reads it back with the same
     * class.
     */
    public void setResultAndFinish() {
        Intent result = new Intent();
        SelectPathsResult listResult = new SelectPathsResult();
        listResult.filePaths.addAll(mSelectList);
        KidsUtils.resultToIntent(result, listResult);
        setResult(RESULT_OK, result);
        finish();
    }


    /**
     * Carries the selected paths. The writer here and the reader in MediaSelector must use this
     * same class.
     */
    public class SelectPathsResult {
        public List<String> filePaths = new ArrayList<>();
    }
}
