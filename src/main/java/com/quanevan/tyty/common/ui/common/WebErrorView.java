/*
 * Shows an error page inflated from web_error_page_layout, whose header button closes the hosting
 * screen; the two shorter constructors chain into the three-argument one with null attributes and
 * style 0.
 */
package com.quanevan.tyty.common.ui.common;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.quanevan.tyty.common.R;

import n1.ClickTracker;

public class WebErrorView extends RelativeLayout {

    public WebErrorView(Context context) {
        this(context,null);
    }

    public WebErrorView(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }

    public WebErrorView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View.inflate(context, R.layout.web_error_page_layout,this);

        findViewById(R.id.header_base_btn).setOnClickListener(view -> {
            ClickTracker.onClick(view);
            // Finishing needs an Activity; from any other Context the click is only tracked.
            if(context instanceof Activity){
                ((Activity)context).finish();
            }
        });
    }

}
