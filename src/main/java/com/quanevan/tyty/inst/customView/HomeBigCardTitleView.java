/*
 * A card title bar that inflates one of two layouts, chosen by whether the current session is a
 * member, and lets callers set the title text.
 */
package com.quanevan.tyty.inst.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

public class HomeBigCardTitleView extends RelativeLayout {
    private TextView titleText;

    public HomeBigCardTitleView(Context context) {
        this(context, null);
    }

    public HomeBigCardTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBigCardTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // userSession is used here without a null check. Both layouts must contain tv_title_name,
        // because setTitle uses titleText without checking it.
        if (AppContext.userSession.isMember()) {
            View.inflate(context, R.layout.home_big_card_title_layout, this);
        } else {
            View.inflate(context, R.layout.home_big_card_title_admin_layout, this);
        }
        titleText = findViewById(R.id.tv_title_name);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }
}
