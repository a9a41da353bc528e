/*
 * A custom layout that inflates the web error page into itself and wires that page's header button
 * to a ClickDispatcher. A static helper closes the hosting screen when the given context is an
 * Activity.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.ClickDispatcher;

public class WebErrorView extends RelativeLayout {
    public WebErrorView(Context context) {
        this(context, null);
    }

    public WebErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so inflation and click wiring happen whether the view
     * is built in code or from XML.
     */
    public WebErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.web_error_page_layout, this);
        View header = view.findViewById(R.id.header_base_btn);
        header.setOnClickListener(new ClickDispatcher(context, 2));
    }

    public static void finishActivity(Context context, View v) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.finish();
        }
    }
}
