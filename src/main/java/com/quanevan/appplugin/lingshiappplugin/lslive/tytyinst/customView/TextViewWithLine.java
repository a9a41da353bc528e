/*
 * A TextView that holds underline settings and a display mode, taken first from XML attributes and
 * later replaced by a Config object. UnderLine mode shows the configured background drawable, and
 * Narmol mode clears the background. Because setMode reads the drawable from the stored config,
 * setConfig has to run before setMode. The static sArray maps the XML mode integer to the enum.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

public class TextViewWithLine extends TextView {

    /**
     * A plain holder that callers fill and pass to setConfig; underLinePadding defaults to 0 and
     * the other fields to Java defaults.
     */
    public static class Config{
        public int backgroundResourceId;
        public int underLineColor;
        public float underLineHight;
        public float underLinePadding = 0;
        public eMode mode;
    }

    public enum eMode {Narmol, UnderLine}

    /**
     * Keys equal positions (0 and 1), so valueAt and indexOfValue behave as key lookups.
     */
    private static SparseArray<eMode> sArray = new SparseArray<eMode>();

    static {
        sArray.put(0, eMode.Narmol);
        sArray.put(1, eMode.UnderLine);
    }

    public static eMode parse(int index) {
        return sArray.valueAt(index);
    }

    /**
     * Gives 0 for Narmol and 1 for UnderLine.
     */
    public static int parse(eMode mode) {
        return sArray.indexOfValue(mode);
    }


    public TextViewWithLine(Context context) {
        this(context, null);
    }

    public TextViewWithLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewWithLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        // Unset attributes fall back to the given defaults; a missing mode attribute reads as 1,
        // which parses to UnderLine.
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.styleable.TextViewWithLineStyle);

        this.underLineColor = a.getColor(AppResources.styleable.TextViewWithLineStyle_UnderLineColor, getResources().getColor(AppResources.color.ls_live_statistics_share_four));
        this.underLineHight = a.getDimension(AppResources.styleable.TextViewWithLineStyle_UnderLineHight, defUnderLineColor);
        this.underLinePadding = a.getDimension(AppResources.styleable.TextViewWithLineStyle_UnderLinePadding, defUnderLinePadding);
        this.mode = parse(a.getInt(AppResources.styleable.TextViewWithLineStyle_Mode, 1));
        // Applies scaled padding of 20 on the left and right and 15 on the top and bottom.
        setPadding(Global.var.scale.padding().scaleX(20), Global.var.scale.padding().scaleX(15),
                Global.var.scale.padding().scaleX(20), Global.var.scale.padding().scaleX(15));
        a.recycle();

        // init runs after underLineColor is read, so the new Paint takes that color.
        init();

    }


    private Paint paint;
    private float defUnderLineColor;
    private int underLineColor;

    private float underLineHight;

    private float defUnderLinePadding;
    private float underLinePadding = 0;

    private eMode mode;
    private Config config;

    private void init() {
        paint = new Paint();
        paint.setColor(underLineColor);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Copies every field; a Config whose mode is left null clears the background, as Narmol does.
     */
    public void setConfig(Config config) {
        this.config = config;
        underLineHight = config.underLineHight;
        underLinePadding = config.underLinePadding;
        underLineColor = config.underLineColor;
        paint.setColor(underLineColor);
        mode = config.mode;
        if (mode == eMode.UnderLine) {
            setBackgroundResource(config.backgroundResourceId);
        } else {
            setBackgroundResource(0);
        }
    }

    /**
     * Reads config, so setConfig must have been called first.
     */
    public void setMode(eMode mode) {
        this.mode = mode;
        if (mode == eMode.UnderLine) {
            setBackgroundResource(config.backgroundResourceId);
        } else {
            setBackgroundResource(0);
        }
    }

    public eMode getMode() {
        return mode;
    }

    public float getUnderLinePadding() {
        return underLinePadding;
    }

    /**
     * Keeps the paint color in step with the stored value.
     */
    public void setUnderLineColor(int underLineColor) {
        this.underLineColor = underLineColor;
        paint.setColor(underLineColor);
    }

    public void setUnderLineHight(float underLineHight) {
        this.underLineHight = underLineHight;
    }

    public void setUnderLinePadding(float underLinePadding) {
        this.underLinePadding = underLinePadding;
    }

}
