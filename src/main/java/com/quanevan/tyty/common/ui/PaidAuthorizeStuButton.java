/*
 * A relative layout that inflates paid_authorize_stu_button_layout into itself on construction, so
 * its look and children come entirely from that layout resource.
 */
package com.quanevan.tyty.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quanevan.tyty.common.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class PaidAuthorizeStuButton extends AutoRelativeLayout {


    /**
     * The shorter constructors chain down to the three-argument one, so the layout is inflated
     * exactly once whichever is called.
     */
    public PaidAuthorizeStuButton(Context context) {
        this(context, null);
    }

    public PaidAuthorizeStuButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaidAuthorizeStuButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);

        View.inflate(context, R.layout.paid_authorize_stu_button_layout,this);

    }
}
