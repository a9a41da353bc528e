/*
 * A linear layout that keeps a list of TextViewWithLine items and a selected index, starting at
 * the first item. Lookups return null instead of throwing when the index is out of range.
 */
package com.quanevan.tyty.inst.customView;

import android.content.Context;
import android.util.AttributeSet;

import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class TabMenuTopWithUnLine extends AutoLinearLayout {
    List<TextViewWithLine> items = new ArrayList<>();
    int selectedIndex = 0;//默认 选择 第一个

    public TabMenuTopWithUnLine(Context context) {
        this(context, null);
    }

    public TabMenuTopWithUnLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabMenuTopWithUnLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private TextViewWithLine getItem(int i) {
        // Indexes below zero or past the end give null. For example, with an empty list getItem(0)
        // is null.
        if (i >= items.size() || i < 0) {
            return null;
        } else {
            return items.get(i);
        }
    }

    /**
     * Returns null while items is empty or when selectedIndex is out of range.
     */
    private TextViewWithLine getSelectItem() {
        return getItem(selectedIndex);
    }


    public void setSelectListener(SelectListener selectListener) {
    }

    public interface SelectListener {

    }
}
