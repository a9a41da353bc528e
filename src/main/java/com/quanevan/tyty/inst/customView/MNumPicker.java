/*
 * A NumberPicker that restyles its divider and text. At construction it writes two private
 * NumberPicker fields by reflection to set the divider drawable and its height. Any child passed
 * through addView that is an EditText gets black text. The one-argument constructor delegates to
 * the two-argument one, so every construction path runs the divider change.
 */
package com.quanevan.tyty.inst.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import java.lang.reflect.Field;

import resource.ResourceUtils2;

public class MNumPicker extends NumberPicker {

    public MNumPicker(Context context) {
        this(context, null);
    }

    public MNumPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumberPickerDividerColor();
    }

    public MNumPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNumberPickerDividerColor();
    }

    /**
     * Views that are not EditText pass through unchanged.
     */
    public void tintEditText(View view) {
        if (view instanceof EditText) {
            ((EditText) view).setTextColor(ResourceUtils2.getColor(R.color.ls_color_black));
        }
    }

    @Override
    public void addView(View view, int index, ViewGroup.LayoutParams params) {
        super.addView(view, index, params);
        // The tint runs after the base insert, so every child added through this overload is
        // checked, including those added while the base constructor inflates its layout.
        tintEditText(view);
    }

    /****
     * 通过反射修改分割线的颜色
     */
    public void setNumberPickerDividerColor() {
        // getDeclaredFields lists only fields declared on NumberPicker itself; if neither name
        // matches on the running platform, the loop changes nothing.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    //mSelectionDivider：pickerview中字符串下面的线。

                    //设置底部分割线的颜色
                    pf.set(this, ResourceUtils2.getDrawable(R.color.ls_color_gray));

                } catch (IllegalAccessException ie) {
                    // A failed write is only logged and the divider keeps its platform default.
                    ie.printStackTrace();
                }
            } else if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    //设置底部分割线的高度
                    pf.set(this, AppContext.AppFlags.screen.getScaler().scale(2));

                } catch (IllegalAccessException ie) {
                    ie.printStackTrace();
                }
            }
        }
    }
}
