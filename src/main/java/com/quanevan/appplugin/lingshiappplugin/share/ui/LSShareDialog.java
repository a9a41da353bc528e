/*
 * Shows a share sheet at the bottom of the screen, full width, with the share targets in a
 * horizontal row. The static show methods check the item list, prepare the share argument, build
 * the dialog and attach an optional listener before showing it. When onCreate runs, it wires up
 * the list and the cancel button. A picked item goes either to that listener or into
 * AndroidShareUtils.shareObj with the item's shareType written into the argument, and the dialog
 * closes either way. The argument object is changed in place, so after a share its platformName
 * holds the last picked type.
 */
package com.quanevan.appplugin.lingshiappplugin.share.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.CommonBaseDialog;
import com.quanevan.appplugin.lingshiappplugin.share.AndroidShareUtils;
import com.quanevan.appplugin.lingshiappplugin.share.ShareArgument;

import io.flutter.plugin.common.MethodChannel;

import java.util.List;

//分享弹窗
public class LSShareDialog extends CommonBaseDialog {

    private List<LSShareDialogItemModel> items;
    private ShareArgument argument;
    /**
     * Stays null unless a caller supplies one; null means picked items are shared directly through
     * the argument.
     */
    private LSShareItemAdapter.OnItemClickListener listener;

    /**
     * Private, so dialogs are only built through show, which checks and prepares the argument
     * first.
     */
    private LSShareDialog(BaseActivity activity, @NonNull List<LSShareDialogItemModel> items, ShareArgument argument) {
        super(activity, AppResources.style.common_dialog_style);
        this.items = items;
        this.argument = argument;
    }

    /**
     * Passes a null listener, so any picked item is shared straight away.
     */
    public static void show(BaseActivity activity,List<LSShareDialogItemModel> itemModels,ShareArgument shareArgument) {
        show(activity, itemModels, shareArgument, null);
    }

    /**
     * A non-null listener takes each picked item in place of the plain share of the argument.
     */
    public static void show(BaseActivity activity, List<LSShareDialogItemModel> itemModels, ShareArgument shareArgument, LSShareItemAdapter.OnItemClickListener listener) {
        // A null or empty list shows a toast and builds no dialog, and then the argument is never
        // checked or filled.
        if (itemModels == null || itemModels.isEmpty()) {
            ToastUtils.toastShort(activity, SkinResourcesUtils.getString(AppResources.string.description_regulations_share));
            return;
        }
        // Both helpers run on the argument before the dialog exists; the same object is later
        // handed to shareObj.
        AndroidShareUtils.checkArgument(shareArgument);
        AndroidShareUtils.fillShareConfigInfo(shareArgument);
        LSShareDialog dialog = new LSShareDialog(activity, itemModels,shareArgument);
        // Set after construction but before dialog.show(), because onCreate reads it while
        // building the adapter.
        dialog.listener = listener;
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.dialog_ls_share_layout);
        Window window = getWindow();
        // With no window the layout defaults stay in place, and the content and click handling are
        // still set up.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        RecyclerView recyclerView = (RecyclerView) findView(AppResources.id.dialog_share_recycler_view);
        // Horizontal and not reversed, so items run left to right in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(new LSShareItemAdapter(items, new LSShareItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LSShareDialogItemModel itemModel) {
                // The custom path skips writing platformName and skips shareObj, but still closes
                // the dialog.
                if (listener != null) {
                    listener.onItemClick(itemModel);
                    dismiss();
                    return;
                }
                // Picking the item whose shareType is "WechatMoments" sets argument.platformName
                // to "WechatMoments" before the share call.
                argument.platformName = itemModel.shareType;
                // All three Result callbacks are empty, so success, error and notImplemented have
                // no effect on this dialog.
                AndroidShareUtils.shareObj(getActivity(),argument,new MethodChannel.Result(){
                    @Override
                    public void success(@Nullable Object result) {}

                    @Override
                    public void error(@NonNull String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {}

                    @Override
                    public void notImplemented() {}
                });
                // Runs right after shareObj returns; it does not wait for any of the callbacks
                // above.
                dismiss();
            }
        }));
        // Closes the dialog without sharing and without calling the listener.
        findView(AppResources.id.dialog_cancel_btn).setOnClickListener(v -> dismiss());
    }

}
