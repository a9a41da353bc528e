/*
 * Draws one bottom-bar button: an inflated layout supplies the label and a red-dot label, while
 * the view paints its own background, selection underline and left divider. The background shape
 * depends on style: 0 is a flat rectangle painted in onDraw, 1 rounds the top-left corner, 2
 * rounds the top-right corner and 3 rounds both top corners. setChecked and setStyle both go
 * through updateBackground, which recolours the shared drawables for the selected or unselected
 * state, while setInterval only requests a redraw. When its visibility really changes, the button
 * reports to a BottomLayout parent so the row can restyle its buttons.
 */
package com.quanevan.tyty.common.customView.bottom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.zhy.autolayout.AutoRelativeLayout;

import drawable.DrawableUtils;

import resource.ResourceUtils2;

/**
 * <p>
 * 自定义底部按钮
 */
public class BottomButton extends AutoRelativeLayout {

    private TextView textView, redDotTv;

    private int style = 0;
    private boolean checked;
    private boolean interval;//是否带分隔条
    /**
     * Divider stroke width, scaled from 2 design units by the app's screen scaler; onDraw sets the
     * paint back to this after drawing the thicker underline.
     */
    private int strokeWidth = AppContext.global.screen.getScaler().scaleWidth(2);
    private Paint paint;
    private GradientDrawable leftDrawable;
    private GradientDrawable rightDrawable;

    public BottomButton(Context context) {
        this(context, null);
    }

    public BottomButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // ViewGroups skip onDraw by default, so without this the style 0 fill, the underline and
        // the divider would never be painted.
        setWillNotDraw(false);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL);

        int rx = AppContext.global.screen.getScaler().scaleWidth(10);
        int ry = AppContext.global.screen.getScaler().scaleHeight(10);
        leftDrawable = new GradientDrawable();
        // GradientDrawable reads radii as x/y pairs for top-left, top-right, bottom-right and
        // bottom-left, so this rounds only the top-left corner and the next drawable only the
        // top-right.
        leftDrawable.setCornerRadii(new float[]{rx, ry, 0, 0, 0, 0, 0, 0});
        rightDrawable = new GradientDrawable();
        rightDrawable.setCornerRadii(new float[]{0, 0, rx, ry, 0, 0, 0, 0});

        // Only bg_style is read, and it defaults to 0; a value outside 0 to 3 matches no case
        // below and leaves the background unset.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BottomButton, 0, 0);
        if (a != null) {
            int N = a.length();
            for (int i = 0; i < N; i++) {
                style = a.getInt(R.styleable.BottomButton_bg_style, 0);
            }
            a.recycle();
        }
        // The drawables set here have no colour yet; updateBackground colours them once setChecked
        // or setStyle is called.
        switch (style) {
            case 0:
                break;
            case 1:
                setBackground(leftDrawable);
                break;
            case 2:
                setBackground(rightDrawable);
                break;
            case 3:
                setBackground(DrawableUtils.createRoundedDrawable(R.color.button_bottom_unselect_bgColor, 10, 10, 0, 0));
                break;
        }

        initViews();
    }

    private void initViews() {
        // Inflating with this view as the parent makes bottom_btn_tv and bottom_red_label
        // children, so findViewById can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.bottom_btn_layout, this);
        textView = findViewById(R.id.bottom_btn_tv);
        redDotTv = findViewById(R.id.bottom_red_label);
    }

    /**
     * Chooses the selected or unselected colour from checked and reapplies the drawable that
     * matches the current style; for style 0 it requests a redraw so onDraw repaints the flat
     * fill.
     */
    private void updateBackground() {
        if (checked) {
            switch (style) {
                case 0:
                    invalidate();
                    break;
                case 1:
                    leftDrawable.setColor(ResourceUtils2.getColor(R.color.button_bottom_selected_bgColor));
                    setBackground(leftDrawable);
                    break;
                case 2:
                    rightDrawable.setColor(ResourceUtils2.getColor(R.color.button_bottom_selected_bgColor));
                    setBackground(rightDrawable);
                    break;
                case 3:
                    // Style 3 reuses rightDrawable but rounds both top corners, which suits a
                    // single button that has no neighbours on either side.
                    int rx = AppContext.global.screen.getScaler().scaleWidth(10);
                    int ry = AppContext.global.screen.getScaler().scaleHeight(10);
                    rightDrawable.setCornerRadii(new float[]{rx, ry, rx, ry, 0, 0, 0, 0});
                    rightDrawable.setColor(ResourceUtils2.getColor(R.color.button_bottom_selected_bgColor));
                    setBackground(rightDrawable);
                    break;
            }
        } else {
            switch (style) {
                case 0:
                    invalidate();
                    // falls through to the left-drawable background
                case 1:
                    leftDrawable.setColor(ResourceUtils2.getColor(R.color.button_bottom_unselect_bgColor));
                    setBackground(leftDrawable);
                    break;
                case 2:
                    rightDrawable.setColor(ResourceUtils2.getColor(R.color.button_bottom_unselect_bgColor));
                    setBackground(rightDrawable);
                    break;
                case 3:
                    int rx = AppContext.global.screen.getScaler().scaleWidth(10);
                    int ry = AppContext.global.screen.getScaler().scaleHeight(10);
                    rightDrawable.setCornerRadii(new float[]{rx, ry, rx, ry, 0, 0, 0, 0});
                    rightDrawable.setColor(ResourceUtils2.getColor(R.color.button_bottom_unselect_bgColor));
                    setBackground(rightDrawable);
                    break;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A selected button gets the selected fill for style 0 and, whatever its style, an
        // underline along the bottom edge.
        if (checked) {
            if (style == 0) {
                paint.setColor(ResourceUtils2.getColor(R.color.button_bottom_selected_bgColor));
                canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
            }

            //选中后加个底部加深的包裹线
            int underLineHeight = AppContext.global.screen.getScaler().scaleHeight(5);
            paint.setColor(ResourceUtils2.getColor(R.color.line_selected_color));
            paint.setStrokeWidth(underLineHeight);
            // The line is centred half its stroke above the bottom, so the band lies on the bottom
            // edge; with a height of 5, integer division gives y = height - 2 and the stroke
            // covers height - 4.5 to height - 0.5.
            canvas.drawLine(0, getMeasuredHeight() - underLineHeight / 2, getMeasuredWidth(), getMeasuredHeight() - underLineHeight / 2, paint);
        } else {
            if (style == 0) {
                paint.setColor(ResourceUtils2.getColor(R.color.button_bottom_unselect_bgColor));
                canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
            }
        }

        // Restores the stroke width the underline changed, so the divider keeps its own width.
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(ResourceUtils2.getColor(R.color.line_normal_color));

        if (interval) {
            // Drawing at half the stroke width keeps the whole vertical divider inside the left
            // edge instead of clipping half of it.
            canvas.drawLine(strokeWidth / 2, 0, strokeWidth / 2, getMeasuredHeight(), paint);
        }
    }

    public void setChecked(boolean checked) {
        // Stored first because updateBackground and onDraw both read checked.
        this.checked = checked;
        updateBackground();
    }

    public void setInterval(boolean interval) {
        // Skips the redraw when the value has not changed.
        if (this.interval == interval)
            return;
        this.interval = interval;
        invalidate();
    }

    public void setStyle(int style) {
        this.style = style;
        updateBackground();
    }

    public void setText(String redDot) {
        textView.setText(redDot);
    }

    public void setText(@StringRes int resId) {
        textView.setText(ResourceUtils2.getString(resId));
    }

    @Override
    public void setVisibility(int visibility) {
        // Captured before super changes it, so the check below compares against the old value.
        int oldVisibility = getVisibility();
        super.setVisibility(visibility);
        // The parent is told whenever the visibility actually changes.
        if (visibility != oldVisibility) {
            ViewParent parent = getParent();
            // Only a BottomLayout parent tracks which buttons are visible; other parents are not
            // told.
            if (parent instanceof BottomLayout) {
                ((BottomLayout) parent).onChildVisibilityChanged(this);
            }
        }
    }

    public TextView getRedDotTv() {
        return redDotTv;
    }

    public TextView getTextView() {
        return textView;
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        super.setOnClickListener(l);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }
}
