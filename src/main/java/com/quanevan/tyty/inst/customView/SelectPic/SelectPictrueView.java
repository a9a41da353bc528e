/*
 * Shows a grid of chosen pictures, led by an add cell, and lets the user pick up to maxCount
 * images. The binder pulls rows from loadData, which puts a single add item into an empty picList,
 * and asks createItemHolder and bindItem to draw each row. Tapping the add cell opens a dialog.
 * Each of its two buttons requests camera permission and then picks several photos or a single
 * one. Picked paths are appended to picList and binder.release() is called. getRealPicList drops
 * the add item, so counts and the viewer's list cover real pictures only.
 */
package com.quanevan.tyty.inst.customView.SelectPic;

import a5.PermissionHelper;
import helper.ToastUtils;
import helper.FileUtils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDataSource;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.crop.CropActivity;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.ui.base.RecycleGridDivider;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.inst.customView.MedialSelector.MediaSelector;
import com.quanevan.tyty.inst.ui.homework.custom.CustomAttachesActivity;
import com.quanevan.tyty.inst.ui.homework.custom.ExplainDialog;
import com.zhy.autolayout.AutoRelativeLayout;

import upload.FinishCallback;
import upload.ResultCallback2;
import tracking.ClickTracker;
import resources.ResourceUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelectPictrueView extends AutoRelativeLayout implements ListDataSource<SelectPictrueView.CellItem>, AdapterDataSource<SelectPictrueView.CellItem, SelectPicCell> {
    BaseActivity activity;  //添加图片用的activiyty
    /**
     * Limit on real pictures only; the add item is not counted, since every check uses
     * getRealPicList().size().
     */
    int maxCount = 5;
    private RecyclerViewBinder<CellItem, SelectPicCell> binder;
    /**
     * Backing list for the grid: the add item sits at index 0 and pictures follow it in pick
     * order, and bindItem positions are used directly as indexes into it.
     */
    List<CellItem> picList = new ArrayList<>();
    /**
     * Scratch list that every getRealPicList call clears and refills, so a list returned earlier
     * changes on the next call.
     */
    List<CellItem> filteredPicList = new ArrayList<>();

    public class CellItem{
        public String path;
        public eType type;
    }

    enum eType{
        add,
        pic,
    }

    public SelectPictrueView(Context context) {
        super(context);
        init(context);
    }
    public SelectPictrueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public SelectPictrueView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Only a BaseActivity context sets activity; otherwise it stays null and showAddDialog
        // returns at once, so nothing can be added.
        if (context instanceof BaseActivity){
            activity = (BaseActivity)context;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.layout_select_pictrue_view, this, true);
        RecyclerView gridView = root.findViewById(R.id.gridview);
        RecycleGridDivider divider = new RecycleGridDivider(15);
        binder = new RecyclerViewBinder<>(context, gridView, divider, 2, 4);
        // This view serves both as the data source (loadData) and as the cell factory
        // (createItemHolder, bindItem).
        binder.setRequester(this, this, -1);
        binder.reload();
    }

    private void startAttachesActivity(int index) {
        CustomAttachesActivity.AttachList list = new CustomAttachesActivity.AttachList();
        // Only real pictures are passed, so the index that bindItem gives as position-1 lines up
        // with this list; every item is sent as a page photo.
        for (CellItem item : getRealPicList()) {
            CustomAttachesActivity.AttachItem attachItem = new CustomAttachesActivity.AttachItem();
            attachItem.url = item.path;
            attachItem.fileType = eFileType.PagePhoto;
            list.addItem(attachItem);
        }

        // The callback body is empty, so coming back from the viewer leaves picList as it was.
        CustomAttachesActivity.start(activity, index, list, new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, Intent data) {

            }
        });
    }

    private void showAddDialog(){
        if (activity == null){
            return;
        }
        // With maxCount 5 and five pictures already chosen, the limit is formatted into the toast
        // message and no dialog opens.
        if (getRealPicList().size() >= maxCount){
            ToastUtils.show(getContext(), String.format(ResourceUtils2.getString(R.string.message_alt_select_photo_count_limit_enq), maxCount));
            return;
        }
        ExplainDialog dlg = new ExplainDialog(activity);
        // The first button leads to pickMultiplePhotos and the second to pickSinglePhoto; each
        // asks for camera permission first and does nothing if it is refused.
        dlg.addSection(R.string.description_tplx).addButton(R.string.description_t_pian, R.drawable.kjlx_tp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                PermissionHelper.INSTANCE.request(activity, new String[]{Manifest.permission.CAMERA}, new FinishCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        if (success){
                            pickMultiplePhotos();
                        }
                    }
                });
            }
        }).addButton(R.string.description_p_zhao, R.drawable.kjlx_ps, new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                PermissionHelper.INSTANCE.request(activity, new String[]{Manifest.permission.CAMERA}, new FinishCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        if (success){
                            pickSinglePhoto();
                        }
                    }
                });
            }
        });
        dlg.show();
        dlg.setDialogTitle(ResourceUtils2.getString(R.string.title_xztp));
    }

    private void pickSinglePhoto() {
        // Only the single-pick path checks whether the camera is disabled.
        if (AppContext.isCameraDisabled()) {
            ToastUtils.show(getContext(), ResourceUtils2.getString(com.easemob.chatui.R.string.message_tst_your_device_not_support_this_function));
            return;
        }
        // Same limit as in showAddDialog, checked again right before the selector starts.
        if (getRealPicList().size() >= maxCount){
            ToastUtils.show(getContext(), String.format(ResourceUtils2.getString(R.string.message_alt_select_photo_count_limit_enq), maxCount));
            return;
        }
        MediaSelector.getInstance().start(activity, new ResultCallback2<String>() {
            @Override
            public void onResult(String url) {
                CellItem cellItem = new CellItem();
                cellItem.type = eType.pic;
                cellItem.path = url;
                // The new picture goes after the add item and all earlier pictures; the limit is
                // not checked again once the result arrives.
                picList.add(cellItem);
                binder.release();
            }
        });
    }
    private void pickMultiplePhotos() {
        if (getRealPicList().size() >= maxCount){
            ToastUtils.show(getContext(), String.format(ResourceUtils2.getString(R.string.message_alt_select_photo_count_limit_enq), maxCount));
            return;
        }
        // The selector is given only the remaining room: with maxCount 5 and 3 pictures chosen,
        // setMaxCount gets 2.
        MediaSelector
                .getInstance()
                .setAspectRatios(CropActivity.FREE_ASPECT_RATIO, CropActivity.ORIGINAL_ASPECT_RATIO)
                .setMaxCount(maxCount-getRealPicList().size())
                .pickMultiple(activity, new ResultCallback2<List<String>>() {
                    @Override
                    public void onResult(List<String> urls) {
                        // Urls are appended in the order the selector returns them, after any
                        // pictures already present.
                        for (int i=0; i<urls.size(); i++){
                            CellItem cellItem = new CellItem();
                            cellItem.type = eType.pic;
                            cellItem.path = urls.get(i);
                            picList.add(cellItem);
                        }
                        binder.release();
                    }
                });
    }

    public List<CellItem> getRealPicList(){
        // Copies picList and strips every add item, leaving picList untouched; an empty picList
        // gives an empty result.
        filteredPicList.clear();
        filteredPicList.addAll(picList);
        Iterator<CellItem> iter = filteredPicList.iterator();
        while (iter.hasNext()) {
            CellItem p = iter.next();
            if (p.type == eType.add){
                iter.remove();
            }
        }
        return filteredPicList;
    }

    /**
     * i is an index into picList that includes the add item, because bindItem passes the raw
     * adapter position.
     */
    public void removePic(int i){
        picList.remove(i);
        binder.release();
    }

    @Override
    public SelectPicCell createItemHolder(ViewGroup parent, int viewType) {
        return new SelectPicCell(parent, viewType);
    }

    @Override
    public void bindItem(SelectPicCell holder, final int position, CellItem item) {
        // An add item shows only the tappable add icon and hides the media container; the image
        // and delete listeners are not set in this branch.
        if (item.type == eType.add){
            holder.addIcon.setVisibility(VISIBLE);
            holder.mediaContainer.setVisibility(GONE);
            holder.addIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    showAddDialog();
                }
            });
        }
        else {
            holder.addIcon.setVisibility(GONE);
            holder.mediaContainer.setVisibility(VISIBLE);
            if (FileUtils.isNotLocalFile(item.path)){
                // An empty path in this branch shows the default drawable instead of loading an
                // image.
                if (! TextUtils.isEmpty(item.path)){
                    AppContext.imageLoader.displayLocalImage(item.path, holder.mediaImage, false, false);
                }
                else {
                    ResourceUtils2.setImage(holder.mediaImage, com.quanevan.tyty.inst.R.drawable.ls_book_default);
                }
            }
            else{
                AppContext.imageLoader.display(item.path, holder.mediaImage);
            }
            // position is captured when the cell is bound and is used later, when the cell is
            // tapped.
            holder.mediaImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    // the add cell sits at index 0, so shift to the index among real pictures
                    startAttachesActivity(position-1);
                }
            });
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    // Passes the adapter position unshifted, because picList itself still holds
                    // the add item at index 0.
                    removePic(position);
                }
            });
        }
    }

    @Override
    public void loadData(int start, int count, DataCallback<CellItem> callback) {
        // start and count are ignored and the whole picList is returned each time; the add item is
        // created only when the list is empty, which on the first load puts it at index 0.
        if (picList.size() == 0){
            CellItem cellItem = new CellItem();
            cellItem.type = eType.add;
            picList.add(cellItem);
        }
        callback.onLoaded(picList, null);
    }
}
