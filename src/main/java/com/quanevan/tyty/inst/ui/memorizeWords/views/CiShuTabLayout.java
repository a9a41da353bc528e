/*
 * A selectable tab that inflates its own layout holding a title, a number and an icon, and reads
 * the title from the cishuTitle XML attribute. Callers switch it with setSelect, which recolours
 * the title and number, shows or hides the icon, and swaps the background between a rounded
 * rectangle stroked in the theme colour and a plain rounded fill. The constructor calls
 * setSelect(false), so every new tab starts unselected. The number is kept only as the label's
 * text, and getNumber parses it back when asked.
 */
package com.quanevan.tyty.inst.ui.memorizeWords.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.inst.R;

import xp.ResourceUtils;

import y9.FontUtils;

public class CiShuTabLayout extends RelativeLayout {

    private ImageView iconView;
    private TextView titleView;
    private TextView numberView;
    private boolean selected;

    public CiShuTabLayout(Context context) {
        this(context, null);
    }

    public CiShuTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CiShuTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.cishu_tab_layout, this);

        // The TypedArray is recycled as soon as the title has been read, because nothing else in
        // the view needs it.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CiShuTabLayout);
        String title = ta.getString(R.styleable.CiShuTabLayout_cishuTitle);
        ta.recycle();
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(title);
        numberView = (TextView) findViewById(R.id.tv_number);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        setSelect(false);
    }

    public void setNumber(String number) {
        numberView.setText(number);
    }

    public void setTitle(String title){
        titleView.setText(title);
    }

    /**
     * The shown text is trimmed and parsed. Any text that is not a plain integer, such as an empty
     * label or "12+", is caught and yields 0.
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
     * Each call sets every colour, the icon visibility and the background, so nothing from an
     * earlier call is left over. INVISIBLE rather than GONE keeps the icon's space, so selecting a
     * tab does not shift its title.
     */
    public void setSelect(boolean select) {
        this.selected = select;
        titleView.setTextColor(ResourceUtils.getColor(select ? R.color.ls_color_theme : R.color.ls_color_black));
        numberView.setTextColor(ResourceUtils.getColor(this.selected ? R.color.ls_color_theme : R.color.ls_color_light));
        iconView.setVisibility(select ? VISIBLE : INVISIBLE);
        if (select) {
            FontUtils.setRoundStrokeBackground(this, ResourceUtils.getColor(R.color.ls_color_white),
                    AppConfig.AppFlags.dimens.viewScaler().scale(14),
                    AppConfig.AppFlags.dimens.viewScaler().scale(3), ResourceUtils.getColor(R.color.ls_color_theme));
        } else {
            FontUtils.setRoundBackground(this, ResourceUtils.getColor(R.color.ls_color_word_group_bg),
                    AppConfig.AppFlags.dimens.viewScaler().scale(14));
        }
    }

}
