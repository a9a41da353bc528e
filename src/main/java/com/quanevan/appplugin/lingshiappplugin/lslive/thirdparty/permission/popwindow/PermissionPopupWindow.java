/*
 * Modal dialog that names the requested permission groups and explains them, then either asks the
 * system for the permissions or gives up and closes the host activity. Its texts come from
 * PermissionConstant in the constructor, before the view is built. The two buttons route through
 * PopupClickListener to confirmPermission or cancelPermission, and the optional listener is
 * notified only on cancel.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission.PermissionActivity;

public class PermissionPopupWindow extends Dialog  {
    private Activity mContext;
    private TextView contentTv, titleTv;
    String title, content;
    private PermissionActivity.PermissionListener sPermissionListener;
    String[] permissions;

    public PermissionPopupWindow(Activity context, String[] permissions) {
        super(context, R.style.permission_window_style);
        this.mContext = context;
        this.permissions = permissions;
        // initPermission must run first, because initView reads title and content.
        initPermission();
        initView();
    }

    private void initPermission() {
        title = PermissionConstant.transformText(mContext,permissions);
        content = PermissionConstant.transformContentText(mContext,permissions);
    }


    private void initView() {
        setContentView(R.layout.permission_pop);
        // Neither an outside touch nor the back key closes the dialog, so only the two buttons end
        // it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        titleTv = findViewById(R.id.title);
        contentTv = findViewById(R.id.content);
        String title = mContext.getString(R.string.button_open) + (this.title != null ? this.title : "");
        titleTv.setText(title);
        contentTv.setText(content);
        findViewById(R.id.tv_cancel).setOnClickListener(new PopupClickListener(this, 0));
        findViewById(R.id.tv_confirm).setOnClickListener(new PopupClickListener(this, 1));
    }

    void confirmPermission(View view) {
        dismiss();
        // Request code 1 reaches the activity's permission result callback; the listener is not
        // notified on this path.
        mContext.requestPermissions(permissions, 1);
    }

    void cancelPermission(View view) {
        // The listener is called before dismiss because dismiss clears it; in the reverse order it
        // would never fire.
        if(sPermissionListener != null){
            sPermissionListener.onRequestPermissionsResult(permissions);
        }
        dismiss();
        if (!mContext.isFinishing())
            mContext.finish();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (sPermissionListener != null) {
            // After any dismiss, a listener must be set again before the dialog is shown again.
            sPermissionListener = null;
        }
    }

    public void setsPermissionListener(PermissionActivity.PermissionListener sPermissionListener) {
        this.sPermissionListener = sPermissionListener;
    }
}
