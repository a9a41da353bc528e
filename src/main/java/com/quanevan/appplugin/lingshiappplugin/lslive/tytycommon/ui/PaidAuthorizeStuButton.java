/*
 * A custom layout that fills itself from paid_authorize_stu_button_layout. The one- and
 * two-argument constructors chain to the three-argument one, which inflates the layout with this
 * view as its parent so that the layout's views become its children.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;

public class PaidAuthorizeStuButton extends AutoRelativeLayout{

    public PaidAuthorizeStuButton(Context context) {
        this(context, null);
    }

    public PaidAuthorizeStuButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaidAuthorizeStuButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, AppResources.layout.paid_authorize_stu_button_layout, this);
    }
}
