/*
 * Lays BottomButtons out in a horizontal row and keeps the child indexes of the visible ones in
 * ascending order. Adding a child, a visibility change reported by BottomButton.setVisibility, and
 * setVisibleCount each update that list and then call updateChildStyles. That method rounds the
 * outer corners of the first and last visible buttons and gives every visible button after the
 * first a divider.
 */
package com.quanevan.tyty.common.customView.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p>
 * 自定义底部按钮布局
 */
public class BottomLayout extends AutoLinearLayout {

    /**
     * Child indexes of visible BottomButtons, sorted ascending; only BottomButtons are ever added,
     * which the casts in updateChildStyles rely on.
     */
    private List<Integer> visibleIndexes;
    private int initialCapacity = 4;

    public BottomLayout(Context context) {
        this(context, null);
    }

    public BottomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        visibleIndexes = new ArrayList<>(initialCapacity);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * 根据可见的顺序对UI进行更新
     */
    private void updateChildStyles() {
        // A lone visible button gets style 3, rounded on both top corners, and no divider.
        if (visibleIndexes.size() == 1) {
            BottomButton bottomButton = (BottomButton) getChildAt(visibleIndexes.get(0));
            bottomButton.setInterval(false);
            bottomButton.setStyle(3);
            return;
        }

        // With three visible buttons the styles come out as 1, 0, 2, and the second and third draw
        // a left divider; an empty list styles nothing.
        for (int i = 0; i < visibleIndexes.size(); i++) {
            BottomButton currButton = (BottomButton) getChildAt(visibleIndexes.get(i));
            if (i == 0) {
                currButton.setInterval(false);
                currButton.setStyle(1);
            } else if (i == visibleIndexes.size() - 1) {
                currButton.setInterval(true);
                currButton.setStyle(2);
            } else {
                currButton.setInterval(true);
                currButton.setStyle(0);
            }
        }
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (child instanceof BottomButton && child.getVisibility() == VISIBLE) {
            // getChildCount() before super.addView is the index the child takes when it is
            // appended at the end.
            visibleIndexes.add(getChildCount());
        }
        super.addView(child, params);
        updateChildStyles();
    }

    protected void onChildVisibilityChanged(BottomButton bottomButton) {
        int index = indexOfChild(bottomButton);
        if (bottomButton.getVisibility() == VISIBLE) {
            visibleIndexes.add(index);
            // Sorting keeps list order matching row position, since buttons can become visible in
            // any order.
            Collections.sort(visibleIndexes);
        } else {
            // indexOf yields the entry's position, so remove(int) drops by position, not by value.
            // A button that was never recorded as visible is not in the list and is skipped.
            int position = visibleIndexes.indexOf(index);
            if (position >= 0) {
                visibleIndexes.remove(position);
            }
        }
        updateChildStyles();
    }

    public void setVisibleCount(int visibleCount) {
        // Does nothing when fewer buttons are visible than requested; hidden buttons have already
        // left the list, so this method cannot show them again.
        if (visibleIndexes.size() < visibleCount) {
            return;
        }

        // A copy is iterated because each setVisibility call reports back and edits
        // visibleIndexes.
        List<Integer> indexCopy = new ArrayList<>(initialCapacity);
        indexCopy.addAll(visibleIndexes);
        for (int i = 0; i < indexCopy.size(); i++) {
            // Hides the leading buttons and keeps the last visibleCount visible: with visible [0,
            // 1, 2, 3] and a count of 2, children 0 and 1 become INVISIBLE and the list ends as
            // [2, 3].
            getChildAt(indexCopy.get(i)).setVisibility(i < indexCopy.size() - visibleCount ? INVISIBLE : VISIBLE);
        }
        updateChildStyles();
    }
}
