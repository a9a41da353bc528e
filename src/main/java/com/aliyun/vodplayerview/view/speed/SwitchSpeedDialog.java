/*
 * Shows a full-screen bottom sheet that lists playback speeds and reports the chosen SpeedValue to
 * a registered listener. onCreate inflates the layout and stretches the window. It then calls
 * initView, which binds an adapter over the dialog's items list. A row tap goes through itemClick,
 * which ignores a repeat of the same speed within two seconds, and the dialog then closes. setData
 * refills that same list in place so an already bound adapter only needs a refresh, and the cancel
 * view dismisses the dialog.
 */
package com.aliyun.vodplayerview.view.speed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.vodplayerview.widget.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tracking.ClickTracker;

/*
    切换播放速度的底部弹窗
 */
public class SwitchSpeedDialog extends BottomSheetDialog implements View.OnClickListener {
    Context activity;
    /**
     * Held by reference: setData clears and refills this very list, and the click lambda from
     * initView reads rows from it by adapter position.
     */
    List<ItemData> items;
    private RecyclerView recyclerView;
    private SwitchSpeedDialogAdapter<ItemData> dialogAdapter;
    private ItemClickListener itemClickListener;//item被点击监听器

    public SwitchSpeedDialog(Context activity, List<ItemData> items) {
        super(activity);
        this.activity = activity;
        this.items = items;
    }

    //在onCreate()中设置dialog的布局
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alivc_dialog_speed);//xml文件
        dialogFullScreen(this);//修改dialog宽高
        initView();
    }

    //获取控制dialog宽高的window,调用LayoutParams以修改宽高
    public static void dialogFullScreen(Dialog dialog) {
        // Width and height both become MATCH_PARENT, so the sheet fills the window instead of
        // wrapping its content.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
    }

    private void initView() {
        recyclerView = findViewById(R.id.recy);
        View cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        // With a null list no adapter or layout manager is set up, so the sheet shows no rows.
        if (items != null) {
            dialogAdapter = new SwitchSpeedDialogAdapter<>(items);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            recyclerView.setAdapter(dialogAdapter);
            // The dialog is dismissed after every tap, even when itemClick drops the tap as a fast
            // repeat.
            dialogAdapter.setOnItemClickListener((adapter, view, position) -> {
                itemClick(items.get(position));
                dismiss();
            });
        }
    }

    /**
     * Static, so it is shared by every dialog: each key maps to the time in milliseconds of its
     * last accepted call.
     */
    private static Map<String, Long> lastTimeList = new HashMap<>();

    public static boolean isFastDoubleCallback(String type) {
        long currentTime = System.currentTimeMillis();
        // Example: an accepted call at 0 ms makes a call at 1500 ms return true, and a call at
        // 2100 ms return false.
        if (lastTimeList.containsKey(type) && currentTime - lastTimeList.get(type) < 2000) {
            return true;
        }
        // Only accepted calls refresh the stored time, so repeated taps inside the two-second
        // window do not extend it.
        lastTimeList.put(type, currentTime);
        return false;
    }

    /*
     *  处理item被点击的事件
     * */
    private void itemClick(ItemData itemData) {
        //防止快速重复点击同一个item
        if (isFastDoubleCallback(itemData.actionType.toString())) {
            return;
        }
        if (itemClickListener == null) {//点击事件的监听器不存在的话，不做任何处理
            return;
        }
        // The key used above is actionType.toString(), so the guard applies per speed value; the
        // listener receives only that SpeedValue.
        itemClickListener.onItemClick(itemData.actionType);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        if (v.getId() == R.id.cancel) {
            dismiss();
        }
    }

    /**
     * Row for this dialog: name and color come from SpeedItemData, and actionType is what a tap
     * reports.
     */
    public static class ItemData extends SpeedItemData {

        public SpeedView.SpeedValue actionType;

        /**
         * Leaves itemColor at the gray default from SpeedItemData.
         */
        public ItemData(String itemName, SpeedView.SpeedValue actionType) {
            this.itemName = itemName;
            this.actionType = actionType;
        }

        public ItemData(String itemName, SpeedView.SpeedValue actionType, @ColorRes int color) {
            this.itemName = itemName;
            this.actionType = actionType;
            this.itemColor = color;
        }
    }

    //添加数据,动态更新dialog
    public void setData(@NonNull final List<ItemData> items) {
        // Clear then addAll changes the list given to the constructor, so the caller's list
        // changes as well.
        this.items.clear();
        this.items.addAll(items);
        if (dialogAdapter != null) {//adapter已经绑定
            dialogAdapter.notifyDataSetChanged();
        } else if (recyclerView != null) {//onCreate未执行时,initView会用this.items创建adapter
            dialogAdapter = new SwitchSpeedDialogAdapter<>(items);
            recyclerView.setAdapter(dialogAdapter);
            dialogAdapter.setOnItemClickListener((adapter, view, position) -> {
                itemClick(items.get(position));
                dismiss();
            });
        }
    }


    /**
     * Read at tap time, so it can be set before or after the dialog is shown; while it is null,
     * taps only dismiss.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    //定义一个item被点击的回调接口
    public interface ItemClickListener {
        void onItemClick(SpeedView.SpeedValue ViewTags);
    }
}
