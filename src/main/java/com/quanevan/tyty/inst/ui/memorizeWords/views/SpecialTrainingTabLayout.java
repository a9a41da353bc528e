/*
 * A selectable tab that inflates its own layout, takes its title from the same cishuTitle
 * styleable attribute as the cishu tab, and keeps a number as text that getNumber parses back.
 * setSelect shows or hides an image and restyles the content block. When selected, the block gets
 * a transparent rounded background, small pixel margins and no padding. When unselected, it gets
 * the word-group colour with 4 px padding. The constructor starts the tab unselected, and
 * isSelectedTab reports the last value passed to setSelect.
 */
package com.quanevan.tyty.inst.ui.memorizeWords.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import xp.ResourceUtils;

import y9.FontUtils;

public class SpecialTrainingTabLayout extends AutoRelativeLayout {

    private TextView titleView;
    private TextView numberView;
    private boolean selected;
    //当前tab图片
    private ImageView jiujiuImage;
    private AutoLinearLayout contentLayout;

    public SpecialTrainingTabLayout(Context context) {
        this(context, null);
    }

    public SpecialTrainingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialTrainingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_special_training_tab, this);

        // Reuses the CiShuTabLayout styleable, so XML sets this tab's title with the cishuTitle
        // attribute.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CiShuTabLayout);
        String title = ta.getString(R.styleable.CiShuTabLayout_cishuTitle);
        ta.recycle();
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(title);
        numberView = (TextView) findViewById(R.id.tv_number);
        contentLayout = (AutoLinearLayout) findViewById(R.id.cons_item_specialTraining_content);
        jiujiuImage = (ImageView) findViewById(R.id.img_jiujiu);
        setSelect(false);
    }

    public void setNumber(String number) {
        numberView.setText(number);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Trims and parses the shown text. Any non-integer text, such as an empty label, is caught and
     * yields 0.
     */
    public int getNumber() {
        try {
            return Integer.parseInt(numberView.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Both states round the corners to 7 dp, but setMargins and setPadding take raw pixels. The
     * cast requires the content block's layout params to be AutoFrameLayout.LayoutParams. If any
     * exception is thrown, it is printed and the margin and padding changes are skipped, while the
     * background already applied stays.
     */
    public void setSelect(boolean select) {
        this.selected = select;
        jiujiuImage.setVisibility(select ? VISIBLE : INVISIBLE);
        if (select) {
            FontUtils.setRoundBackground(contentLayout, ResourceUtils.getColor(R.color.ls_transparent),
                    FontUtils.dpToPx(getContext(), 7.0f));
            try {
                AutoFrameLayout.LayoutParams layoutParams = (AutoFrameLayout.LayoutParams)contentLayout.getLayoutParams();
                layoutParams.setMargins(4,4,4,19);
                contentLayout.setPadding(0,0,0,0);
                contentLayout.setLayoutParams(layoutParams);
            }catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            FontUtils.setRoundBackground(contentLayout, ResourceUtils.getColor(R.color.ls_color_word_group_bg),
                    FontUtils.dpToPx(getContext(), 7.0f));
            try {
                AutoFrameLayout.LayoutParams layoutParams = (AutoFrameLayout.LayoutParams)contentLayout.getLayoutParams();
                layoutParams.setMargins(0,0,0,13);
                contentLayout.setPadding(4,4,4,4);
                contentLayout.setLayoutParams(layoutParams);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the flag last written by setSelect, which is false right after construction.
     */
    public boolean isSelectedTab() {
        return selected;
    }

}
