package com.quanevan.tyty.common.customView.LoadingDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.tyty.common.R;

/**
 * The loading dialog: a looping dot animation over its layout's iv_loading image, with a message
 * under it where the layout has one (tv_loading_message, as in dialog_login_layout). It does not
 * close on a touch outside and leaves the screen behind undimmed. The message and the container's
 * visibility may be set before or after the dialog is shown.
 */
public class LoadingDialogView extends Dialog {
    private static final int FRAME_MS = 42;
    private static final int[] FRAMES = {
            R.drawable.loading_dots_00, R.drawable.loading_dots_01, R.drawable.loading_dots_02,
            R.drawable.loading_dots_03, R.drawable.loading_dots_04, R.drawable.loading_dots_05,
            R.drawable.loading_dots_06, R.drawable.loading_dots_07, R.drawable.loading_dots_08,
            R.drawable.loading_dots_09, R.drawable.loading_dots_10, R.drawable.loading_dots_11,
            R.drawable.loading_dots_12, R.drawable.loading_dots_13, R.drawable.loading_dots_14,
            R.drawable.loading_dots_15, R.drawable.loading_dots_16, R.drawable.loading_dots_17,
            R.drawable.loading_dots_18, R.drawable.loading_dots_19, R.drawable.loading_dots_20,
    };

    private final int layoutId;
    private ImageView loadingImage;
    private TextView messageView;
    private View container;
    private AnimationDrawable animation;
    private CharSequence message;
    private int containerVisibility = View.VISIBLE;

    public LoadingDialogView(Context context) {
        this(context, R.layout.dialog_loading);
    }

    public LoadingDialogView(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0f;
            window.setAttributes(lp);
        }
        loadingImage = findViewById(R.id.iv_loading);
        messageView = findViewById(R.id.tv_loading_message);
        container = findViewById(R.id.loading_container);
        if (loadingImage != null) {
            animation = new AnimationDrawable();
            animation.setOneShot(false);
            for (int frame : FRAMES) {
                animation.addFrame(getContext().getDrawable(frame), FRAME_MS);
            }
            loadingImage.setImageDrawable(animation);
        }
        applyMessage();
        applyContainerVisibility();
    }

    @Override
    public void show() {
        super.show();
        if (animation != null) {
            animation.start();
        }
    }

    @Override
    public void dismiss() {
        if (animation != null) {
            animation.stop();
        }
        if (isShowing()) {
            super.dismiss();
        }
    }

    /** The text under the animation; empty hides it. */
    public void setMessage(CharSequence message) {
        this.message = message;
        applyMessage();
    }

    public void setLoadingText(CharSequence text) {
        setMessage(text);
    }

    /** Shows or hides the box around the animation and the message; the dialog still blocks. */
    public void setContainerVisibility(int visibility) {
        this.containerVisibility = visibility;
        applyContainerVisibility();
    }

    private void applyMessage() {
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }

    private void applyContainerVisibility() {
        if (container != null) {
            container.setVisibility(containerVisibility);
        }
    }
}
