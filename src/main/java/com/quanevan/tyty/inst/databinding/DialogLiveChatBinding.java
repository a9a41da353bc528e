/*
 * Wraps a dialog view tree whose root is an AutoLinearLayout and exposes eight of its child views
 * as public final fields. The static bind method looks up each child by resource id in a fixed
 * order and builds the binding only when every one is present. The first absent view stops binding
 * with a NullPointerException that carries that view's resource name. Callers then reach the views
 * directly through the fields instead of repeating lookups.
 */
package com.quanevan.tyty.inst.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ShadowLayout.AutoShadowLayout;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * 直播中聊天列表对话框布局文件
 */
public final class DialogLiveChatBinding implements ViewBinding {

    @NonNull
    private final AutoLinearLayout root;
    @NonNull
    public final ListView listView;
    @NonNull
    public final ColorFiltButton closeButton;
    @NonNull
    public final EditText inputMsgEdit;
    @NonNull
    public final AutoLinearLayout sendMsgLayout;
    @NonNull
    public final TextView banTextView;
    @NonNull
    public final AutoLinearLayout sendLayout;
    @NonNull
    public final AutoRelativeLayout contentLayout;
    @NonNull
    public final AutoShadowLayout shadowLayout;

    /**
     * Private, so instances come only from bind, after all eight views have been checked non-null.
     */
    private DialogLiveChatBinding(@NonNull AutoLinearLayout root, @NonNull ListView listView, @NonNull ColorFiltButton closeButton, @NonNull EditText inputMsgEdit, @NonNull AutoLinearLayout sendMsgLayout, @NonNull TextView banTextView, @NonNull AutoLinearLayout sendLayout, @NonNull AutoRelativeLayout contentLayout, @NonNull AutoShadowLayout shadowLayout) {
        this.root = root;
        this.listView = listView;
        this.closeButton = closeButton;
        this.inputMsgEdit = inputMsgEdit;
        this.sendMsgLayout = sendMsgLayout;
        this.banTextView = banTextView;
        this.sendLayout = sendLayout;
        this.contentLayout = contentLayout;
        this.shadowLayout = shadowLayout;
    }

    @Override
    @NonNull
    public AutoLinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogLiveChatBinding bind(@NonNull View rootView) {
        // Reassigned before every lookup, so after a failed lookup it still holds the id of the
        // view that was not found.
        int id;
        // Each failed lookup breaks out of this labelled block, which skips construction and falls
        // through to the error path; the return inside runs only when all eight lookups succeed.
        // For example, if live_im_inputmsg_et is absent, listView and closeButton have already
        // been found, id holds the edit text's id, and the exception names that resource.
        missingId: {
            id = R.id.lite_chat_lv;
            ListView listView = (ListView) ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.live_close_btn;
            ColorFiltButton closeButton = (ColorFiltButton) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.live_im_inputmsg_et;
            EditText inputMsgEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (inputMsgEdit == null) {
                break missingId;
            }

            id = R.id.live_im_sendmsg_layout;
            AutoLinearLayout sendMsgLayout = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sendMsgLayout == null) {
                break missingId;
            }

            id = R.id.live_new_send_ban_ll;
            TextView banTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (banTextView == null) {
                break missingId;
            }

            id = R.id.live_new_send_ll;
            AutoLinearLayout sendLayout = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sendLayout == null) {
                break missingId;
            }

            id = R.id.rl;
            // Each cast is unchecked against the layout: a view with the expected id but another
            // type throws ClassCastException instead of the missing-view exception.
            AutoRelativeLayout contentLayout = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.shadowLayout;
            AutoShadowLayout shadowLayout = (AutoShadowLayout) ViewBindings.findChildViewById(rootView, id);
            if (shadowLayout == null) {
                break missingId;
            }

            // rootView itself is cast to the root type, so it must be the layout's outer
            // AutoLinearLayout, not one of its children.
            return new DialogLiveChatBinding((AutoLinearLayout) rootView, listView, closeButton, inputMsgEdit, sendMsgLayout, banTextView, sendLayout, contentLayout, shadowLayout);
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // identifies the view by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
