/*
 * Base screen for picking local media files from a grid, with the kind-specific work (gathering
 * media, previews, toggling, capture, count text) handed to an iDisplayMediaListener that a
 * subclass installs before onCreate. onCreate reads limits and flags from the launching Intent,
 * then asks the callback to gather media. After the subclass has filled allPaths, folders and
 * scanDir, it calls initGrid, which builds a ListController whose cells send taps back to the
 * callback. The callback edits selectedPaths, and refreshCheckMarks redraws the 1-based order
 * badges. confirmSelection may run the paths through CompressMediaHelper, then returns them as a
 * SelectionResult with RESULT_OK.
 */
package com.quanevan.tyty.inst.customView.MedialSelector;

import a5.FileUtils;
import a5.PermissionHelper;
import a5.ToastUtils;

import listener.ItemClickListener;
import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ba.ListController;
import ba.PagedDataSource;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.tools.IntentHelper;

import com.quanevan.appplugin.lingshiappplugin.common.view.MediaSelector.ImageSelectorCell;
import com.quanevan.appplugin.lingshiappplugin.common.view.MediaSelector.iDisplayMediaListener;
import com.quanevan.appplugin.lingshiappplugin.common.view.MediaSelector.CompressMediaHelper;

import com.quanevan.appplugin.lingshiappplugin.common.view.MediaSelector.bean.MediaFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import upload.FinishCallback;
import n1.ClickTracker;

import xp.ResourceUtils2;

public class MediaSelectBaseActivity extends BaseActivity {

    /**
     * Folder holding the most scanned files, set by the subclass scan; initGrid treats null as
     * nothing found unless the camera cell is enabled.
     */
    protected File scanDir;
    protected List<MediaFolder> folders;
    protected CompressMediaHelper selectionManager;
    protected boolean isPhoneType;
    /**
     * Drives the pull-to-refresh grid; when canShoot is set its item list has an empty-string
     * camera placeholder at index 0, so grid positions are one higher than the matching allPaths
     * indexes.
     */
    protected ListController<String, GridView> gridLoader;
    /**
     * Chosen paths in the order tapped; a path's index plus one is the number shown on its cell,
     * and this list is what finishWithResult returns.
     */
    protected List<String> selectedPaths;
    private PullToRefreshGridView gridView;
    protected TextView imgNumsText;
    protected boolean isMultiSelect;
    /**
     * Maximum file size in megabytes; zero or less turns off the check in exceedsLimit.
     */
    protected int limitSize;
    /**
     * Optional caller text shown instead of the default size warning.
     */
    protected String message;
    protected boolean disableCompress;
    /**
     * maxFileNum is the total the caller allows and hasFileNum is how many it already holds, so
     * only the difference can be picked here.
     */
    protected int maxFileNum;
    protected int hasFileNum;
    int scanCount;
    /**
     * Every scanned path in scan order; loadData copies it on each load, so adding the camera
     * placeholder leaves this list unchanged.
     */
    protected List<String> allPaths;
    protected HashSet<String> pathSet;
    /**
     * Created in the constructor, so it posts to the thread that built the activity, which on
     * Android is the main thread; the background scan uses it to get back onto the UI.
     */
    protected Handler uiHandler;

    protected boolean canShoot;
    protected boolean canCrop;

    /**
     * Maps each recycled cell view to the last position bound into it, so refreshCheckMarks can
     * update only the cells that currently exist without rebinding the whole grid.
     */
    private Map<View, ViewPosition> viewPositionMap = new HashMap<>();
    protected int maxCount;

    protected iDisplayMediaListener selectorCallback;
    /**
     * Pairs a cell view with the adapter position it was last bound to.
     */
    private class ViewPosition {
        public View view;
        public int position;

        public ViewPosition(View view, int position) {
            this.view = view;
            this.position = position;
        }
    }

    public MediaSelectBaseActivity() {
        pathSet = new HashSet<>();
        folders = new ArrayList<>();
        scanCount = 0;
        uiHandler = new Handler();
        selectedPaths = new ArrayList<>();
        allPaths = new ArrayList<String>();
        maxCount = 0;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_selector_inst);
        canShoot = getIntent().getBooleanExtra("canShoot", false);
        canCrop = getIntent().getBooleanExtra("canCrop", false);
        limitSize = getIntent().getIntExtra(".LimitSize", CameraActivity.getDefaultMaxSize());
        message = getIntent().getStringExtra(".Message");
        disableCompress = getIntent().getBooleanExtra(".disableCompress", false);
        maxFileNum = getIntent().getIntExtra(".MaxFileNum", 1);
        hasFileNum = getIntent().getIntExtra(".HasFileNum", 0);
        isPhoneType = getIntent().getBooleanExtra(".mIsPhoneType", false);

        // 绑定页面组件
        gridView = (PullToRefreshGridView) findViewTyped(R.id.selector_gridview);
        imgNumsText = (TextView) findViewTyped(R.id.media_selector_img_nums);
        // selectorCallback is read here and again in getMedias below, so a subclass must call
        // setSelectorCallback before super.onCreate; otherwise this line throws a
        // NullPointerException.
        selectorCallback.showPickResult(0);
        // Multi-select only when at least two more files may be picked; for example maxFileNum 9
        // and hasFileNum 8 leaves 1, so a single tap confirms at once and the confirm button and
        // bottom bar are hidden.
        isMultiSelect = (maxFileNum - hasFileNum) > 1;

        // 返回按钮监听事件，关闭当前页
        findViewById(R.id.media_selectoro_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                onBackPressed();
            }
        });

        // 绑定相关按钮
        View sureBtn = findViewTyped(R.id.media_selector_sure_btn);
        sureBtn.setVisibility(isMultiSelect ? View.VISIBLE : View.GONE);
        //完成按钮监听事件
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                confirmSelection();
            }
        });

        View bottom = findViewTyped(R.id.media_selector_bottom);
        bottom.setVisibility(isMultiSelect ? View.VISIBLE : View.GONE);


        // Starts media gathering; in the video subclass this launches the background scan that
        // later calls initGrid.
        selectorCallback.getMedias();

        // 多选选择器管理
        selectionManager = new CompressMediaHelper(limitSize);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // selectionManager is created at the end of onCreate, so this relies on onCreate having
        // completed.
        selectionManager.onDestroy();
    }

    // 点击某个选择事件
    protected void onItemToggled(String path, int position) {
        selectorCallback.onClickSelectView(path);
    }

    // 刷新复选框
    protected void refreshCheckMarks() {
        // Only cells tagged with an ImageSelectorCell are touched. An unselected cell gets an
        // empty, hidden badge and shows its empty select box, except the camera cell at position
        // 0, whose box stays hidden. A selected cell's badge is its 1-based order, e.g.
        // selectedPaths [a, b] shows 2 on b's cell.
        for (ViewPosition viewPosition : viewPositionMap.values()) {
            if (viewPosition.view.getTag() instanceof ImageSelectorCell) {
                ImageSelectorCell holder = (ImageSelectorCell) (viewPosition.view.getTag());
                if (selectedPaths==null ||!selectedPaths.contains(gridLoader.getItem(viewPosition.position))) {
                    holder.indexView.setText("");
                    holder.indexView.setVisibility(View.INVISIBLE);
                    if(canShoot && viewPosition.position==0){
                        holder.ll_select_default.setVisibility(View.INVISIBLE);
                    }
                    else {
                        holder.ll_select_default.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.indexView.setText(String.format("%d", selectedPaths.indexOf(gridLoader.getItem(viewPosition.position)) + 1));
                    holder.indexView.setVisibility(View.VISIBLE);
                    holder.ll_select_default.setVisibility(View.GONE);
                }
            }
        }
    }

    // 判断是否超出文件大小限制
    protected boolean exceedsLimit(String path) {
        // 如果限制不大于0，则没有限制
        if (limitSize <= 0) {
            return false;
        }

        // The limit is in megabytes and is compared in double arithmetic, so large limits do not
        // overflow int; e.g. limitSize 20 gives 20971520 bytes, and a 25 MB file returns true.
        long size = FileUtils.getFileSize(new File(path));
        double f = limitSize * 1024.0d * 1024;
        return size > f;
    }

    // 初始化列表
    protected void initGrid() {
        // Without a scanned folder there is nothing to show, so a toast is raised; with the camera
        // enabled the grid is still built so the capture cell is available.
        if (scanDir == null && !canShoot) {
            ToastUtils.makeText(MediaSelectBaseActivity.this.getApplicationContext(), ResourceUtils2.getString(R.string.message_tst_has_no_scan_file), Toast.LENGTH_SHORT).show();
            return;
        }

        // An empty folder list ends silently unless the camera cell must still be shown.
        if (folders == null || folders.size() == 0) {
            if (!canShoot){
                return;
            }
        }

        (gridLoader = new ListController<>(getActivity2(), new ListDataSource<String>() {
            @Override
            public void loadData(int start, int count, final DataCallback<String> callback) {
                // start and count are ignored, so every load delivers the full list; e.g. allPaths
                // [x, y] with canShoot gives ["", x, y], putting x at position 1.
                List<String> paths = new ArrayList<String>(allPaths);
                if(canShoot){
                    paths.add(0,"");
                }
                callback.onLoaded(paths, null);
            }
        }, new PagedDataSource<String>() {

            @Override
            public void bindCell(final int position, View view, final String path) {
                // Records the view-to-position pair before binding, because refreshCheckMarks
                // relies on it to find which path each live cell shows.
                if (view.getTag() instanceof ImageSelectorCell) {
                    viewPositionMap.put(view, new ViewPosition(view, position));
                    ImageSelectorCell holder = (ImageSelectorCell) (view.getTag());
                    // The camera cell is recognised by position 0 together with an empty path,
                    // which only the placeholder from loadData has.
                    if (canShoot && position == 0 && TextUtils.isEmpty(path)) {
                        holder.imageview.setTag(path);
                        holder.imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        ResourceUtils2.setImage(holder.imageview, R.drawable.ls_camera);

                        holder.imageview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClickTracker.onClick(v);
                                // Capture needs both camera and microphone, and takeMedia is
                                // called only when the request reports success.
                                PermissionHelper.INSTANCE.requestPermissions(getActivity2(), new String[]{Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO}, new FinishCallback() {
                                    @Override
                                    public void onFinish(boolean bSuccess) {
                                        if (bSuccess) {
                                            selectorCallback.takeMedia();
                                        }
                                    }
                                });
                            }
                        });
                        // The camera cell has no badge and no select box.
                        holder.indexView.setVisibility(View.GONE);
                        holder.ll_select_default.setVisibility(View.GONE);
                    }else {
                        // A default image is set first because a recycled view may still hold
                        // another item's picture until showItem replaces it.
                        ResourceUtils2.setImage(holder.imageview, R.drawable.default_image);
                        holder.imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        selectorCallback.showItem(position, path, view);
                        // Badges are only shown in multi-select mode; in single mode the select
                        // box is also hidden just below, since a tap confirms directly.
                        if (isMultiSelect && selectedPaths != null && selectedPaths.contains(path)) {
                            holder.indexView.setText(String.format("%d", selectedPaths.indexOf(path) + 1));
                            holder.indexView.setVisibility(View.VISIBLE);
                            holder.ll_select_default.setVisibility(View.GONE);
                        } else {
                            holder.indexView.setText("");
                            holder.indexView.setVisibility(View.INVISIBLE);
                            holder.ll_select_default.setVisibility(View.VISIBLE);
                        }
                        if (!isMultiSelect) {
                            holder.ll_select_default.setVisibility(View.INVISIBLE);
                        }
                        // Tapping the select box goes straight to the callback, while tapping the
                        // image goes through onItemToggled, so a subclass can change only the
                        // image tap.
                        holder.selectView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClickTracker.onClick(v);
                                selectorCallback.onClickSelectView(path);
                            }
                        });

                        holder.imageview.setOnClickListener(v -> {
                            onPathClick(path,position,v);
                        });
                    }
                }
            }

            private void onPathClick(String path,int position, View view) {
                ClickTracker.onClick(view);
                MediaSelectBaseActivity.this.onItemToggled(path, position);
            }

            @Override
            public View createCellView(ViewGroup parent) {
                return ImageSelectorCell.createView(getLayoutInflater(), parent);
            }

            @Override
            public Class<?> getCellClass() {
                return ImageSelectorCell.class;
            }

            @Override
            public void setCellVisible(View cell, boolean bVisible) {
            }

        }, gridView, -1)).setOnItemClickListener(new ItemClickListener<String>() {
            @Override
            public boolean onItemClick(int row, String data) {
                return false;
            }
        });

        // Triggers loadData, which fills the grid with the current allPaths.
        gridLoader.refresh();
    }

    // 关闭当前Activity并传结果路径
    protected void finishWithResult() {
        // Returns the paths in selection order inside a SelectionResult attached by IntentHelper.
        Intent i = new Intent();
        SelectionResult result = new SelectionResult();
        result.paths.addAll(selectedPaths);
        IntentHelper.putObject(i, result);
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    protected void confirmSelection() {
        // With compression disabled the paths are returned as picked; otherwise a progress view is
        // shown and CompressMediaHelper processes every selected path before onSelectionChecked
        // finishes.
        if (disableCompress) {
            finishWithResult();
        } else {
            showProgressOnUi();
            selectionManager.finishSelectAll(selectedPaths, this::onSelectionChecked);
        }
    }

    /**
     * The result flag is ignored: the loading view is dismissed and the activity finishes either
     * way.
     */
    private void onSelectionChecked(boolean b) {
        dismissLoading();
        finishWithResult();
    }

    public class SelectionResult {
        public List<String> paths;

        public SelectionResult() {
            this.paths = new ArrayList<>();
        }
    }

    /**
     * Set by the subclass when it shows its scan progress.
     */
    protected ProgressDialog progressDialog;

    /**
     * Installs the callback that supplies media and handles taps; VideoSelectActivity passes
     * itself.
     */
    protected void setSelectorCallback(iDisplayMediaListener selectorCallback){
        this.selectorCallback = selectorCallback;
    }
}
