/*
 * A compound filter control that inflates a title and an arrow icon into itself and plays touch
 * feedback on release. Its owner can set the title text, a rounded background, and an open or
 * closed state that turns the arrow. The owning layout sets the closed state again when an item in
 * its menu is picked or the menu is dismissed.
 */
package com.quanevan.tyty.inst.ui.memorizeWords.userWordsList.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoRelativeLayout;

import y9.FontUtils;

public class FilterButton extends AutoRelativeLayout {
    private ImageView iconView;
    private TextView titleView;
    private boolean expanded = false;

    public FilterButton(Context context) {
        this(context, (AttributeSet) null);
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event) {
        // Feedback fires only on release, and the event still goes to the base class, so click
        // listeners keep working.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            AppContext.touchFeedback.perform();
        }
        return super.onTouchEvent(event);
    }

    public void setButtonStatus(boolean isExpanded) {
        expanded = isExpanded;
        // the arrow icon points up while the option menu is open
        if(expanded){
            iconView.setRotation(180);
        }else{
            iconView.setRotation(0);
        }
    }

    public FilterButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The child views can only be found after inflation has added them to this layout.
        inflate(context, R.layout.filter_button_layout, this);
        titleView = findViewById(R.id.tv_title);
        iconView = findViewById(R.id.iv_icon);
    }

    public void setBg(int bg, int radius) {
        FontUtils.setRoundBackground(this, bg, radius);
    }

    public void setFilterTitle(String title) {
        titleView.setText(title);
    }

}
