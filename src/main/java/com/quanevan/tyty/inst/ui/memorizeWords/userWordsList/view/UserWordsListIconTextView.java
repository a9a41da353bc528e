/*
 * A rounded pill holding an icon and a text, configured from XML attributes. The constructor reads
 * colors, radius, text, sizes, margin and icon, scales the sizes for the screen, inflates its
 * layout and paints the background. Text color, text size, margin, the icon image and the icon
 * size are applied in posted runnables after construction. setText later replaces only the shown
 * text.
 */
package com.quanevan.tyty.inst.ui.memorizeWords.userWordsList.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;

import xp.ResourceUtils2;

import y9.FontUtils;

public class UserWordsListIconTextView extends AutoLinearLayout {
    /**
     * These are the fallback colors; the constructor passes them as defaults when it reads each
     * color attribute.
     */
    private int bgColor = ResourceUtils2.getColor(R.color.ls_color_theme_1);
    private float bgRadius;
    private String text = "";
    private int textColor = ResourceUtils2.getColor(R.color.ls_color_theme);
    private float textSize;
    private TextView textView;
    private float iconSize;
    private float marginLeft;

    public UserWordsListIconTextView(Context context) {
        this(context, (AttributeSet) null);
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            AppContext.touchFeedback.perform();
        }
        return super.onTouchEvent(event);
    }

    public UserWordsListIconTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserWordsListIconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyWordsListIconTextView);
        bgColor = ta.getColor(R.styleable.MyWordsListIconTextView_myWordsListIconText_bgColor, bgColor);
        // Defaults are pixel values, since COMPLEX_UNIT_PX returns the number unchanged: radius
        // 100, text 24, icon 39 and margin 11. Each dimension is cut to an int before use.
        bgRadius = ta.getDimension(R.styleable.MyWordsListIconTextView_myWordsListIconText_bgRadius, (float) ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 100, getResources().getDisplayMetrics())));
        CharSequence text = ta.getText(R.styleable.MyWordsListIconTextView_myWordsListIconText_text);
        if (text != null) {
            this.text = text.toString();
        }
        textColor = ta.getColor(R.styleable.MyWordsListIconTextView_myWordsListIconText_textColor, textColor);
        textSize = ta.getDimension(R.styleable.MyWordsListIconTextView_myWordsListIconText_textSize, (float) ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 24, getResources().getDisplayMetrics())));
        // Example: a 24 px text size goes through the text auto-size scaler, so the final size
        // depends on the screen. The icon uses the vertical scaler and the margin the horizontal
        // one.
        textSize = AppContext.display.autoSize.text().scale((int) textSize);
        iconSize = ta.getDimension(R.styleable.MyWordsListIconTextView_myWordsListIconText_iconSize, (float) ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 39, getResources().getDisplayMetrics())));
        iconSize =  AppContext.display.autoSize.vertical().scale((int) iconSize);
        marginLeft = ta.getDimension(R.styleable.MyWordsListIconTextView_myWordsListIconText_marginLeft, (float) ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 11, getResources().getDisplayMetrics())));
        marginLeft = AppContext.display.autoSize.horizontal().scale((int) marginLeft);
        // -1 marks a missing icon attribute, and the posted runnable below then leaves the
        // layout's own image in place.
        int iconId = ta.getResourceId(R.styleable.MyWordsListIconTextView_myWordsListIconText_iconSrc, -1);
        // Every attribute is copied into fields or locals first, because the TypedArray must not
        // be read after recycle.
        ta.recycle();

        inflate(context, R.layout.my_words_list_icon_text_layout, this);

        FontUtils.setRoundBackground(this, bgColor, (int) bgRadius);

        textView = findViewById(R.id.tv_text);
        textView.setText(this.text);
        // Color, size and left margin are applied in a posted runnable, so they take effect after
        // the constructor returns. The cast requires the text view's params to be margin params.
        textView.post(new Runnable() {
            @Override
            public void run() {
                textView.setTextColor(textColor);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
                layoutParams.leftMargin = (int)marginLeft;
                textView.setLayoutParams(layoutParams);

            }
        });

        ImageView icon = findViewById(R.id.icon);
        icon.post(new Runnable() {
            @Override
            public void run() {
                if(iconId != -1){
                    ResourceUtils2.setImage(icon,iconId);
                }
                // The icon is made square at the scaled iconSize.
                ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
                layoutParams.width = (int) iconSize;
                layoutParams.height = (int) iconSize;
                icon.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Only the shown text changes; the text field read in the constructor keeps its value.
     */
    public void setText(String text) {
        this.textView.setText(text);
    }
}
