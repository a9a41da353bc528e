// Stand-in for AutoLayout's AutoLayoutInfo: a child's design sizes (and 4:3 variants), scaled onto its params and padding.
package com.zhy.autolayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.autolayout.utils.AutoLayoutHelper;

/**
 * One slot per size: width, height, four margins, four paddings, the text size of a TextView. A slot holds a design value and
 * an optional 4:3 design value (-1 for none). Values not given through XML or a setter are taken
 * from the view the first time it is filled, so a layout written in design pixels is scaled once;
 * later a slot is applied again only after a setter changed it.
 */
public class AutoLayoutInfo {

    private static final int WIDTH = 0;
    private static final int HEIGHT = 1;
    private static final int MARGIN_LEFT = 2;
    private static final int MARGIN_TOP = 3;
    private static final int MARGIN_RIGHT = 4;
    private static final int MARGIN_BOTTOM = 5;
    private static final int PADDING_LEFT = 6;
    private static final int PADDING_TOP = 7;
    private static final int PADDING_RIGHT = 8;
    private static final int PADDING_BOTTOM = 9;
    private static final int TEXT_SIZE = 10;
    private static final int SLOTS = 11;

    private final int[] values = new int[SLOTS];
    private final int[] values43 = new int[SLOTS];
    private final boolean[] given = new boolean[SLOTS];
    private final boolean[] dirty = new boolean[SLOTS];
    private boolean filled;

    private AutoLayoutInfo() {
        java.util.Arrays.fill(values43, -1);
    }

    /** The 4:3 design values given in XML (layout_width_4_3 and the rest); the normal values stay the view's own. */
    public static AutoLayoutInfo read(Context context, AttributeSet attrs) {
        AutoLayoutInfo info = new AutoLayoutInfo();
        if (attrs == null) {
            return info;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AutoLayout_Layout);
        int margin43 = array.getDimensionPixelSize(R.styleable.AutoLayout_Layout_layout_margin_4_3, -1);
        int padding43 = array.getDimensionPixelSize(R.styleable.AutoLayout_Layout_padding_4_3, -1);
        int[] v = info.values43;
        v[WIDTH] = array.getDimensionPixelSize(R.styleable.AutoLayout_Layout_layout_width_4_3, -1);
        v[HEIGHT] = array.getDimensionPixelSize(R.styleable.AutoLayout_Layout_layout_height_4_3, -1);
        v[MARGIN_LEFT] = array.getDimensionPixelSize(R.styleable.AutoLayout_Layout_layout_marginLeft_4_3, margin43);
        v[MARGIN_TOP] = array.getDimensionPixelSize(R.styleable.AutoLayout_Layout_layout_marginTop_4_3, margin43);
        v[MARGIN_RIGHT] = array.getDimensionPixelSize(R.styleable.AutoLayout_Layout_layout_marginRight_4_3, margin43);
        v[MARGIN_BOTTOM] = array.getDimensionPixelSize(R.styleable.AutoLayout_Layout_layout_marginBottom_4_3, margin43);
        v[PADDING_LEFT] = array.getDimensionPixelSize(R.styleable.AutoLayout_Layout_paddingLeft_4_3, padding43);
        v[PADDING_TOP] = array.getDimensionPixelSize(R.styleable.AutoLayout_Layout_paddingTop_4_3, padding43);
        v[PADDING_RIGHT] = array.getDimensionPixelSize(R.styleable.AutoLayout_Layout_paddingRight_4_3, padding43);
        v[PADDING_BOTTOM] = array.getDimensionPixelSize(R.styleable.AutoLayout_Layout_paddingBottom_4_3, padding43);
        v[TEXT_SIZE] = array.getDimensionPixelSize(R.styleable.AutoLayout_Layout_textSize_4_3, -1);
        array.recycle();
        return info;
    }

    private void set(int slot, int value, int value43) {
        values[slot] = value;
        values43[slot] = value43;
        given[slot] = true;
        dirty[slot] = true;
    }

    public void setWithVal(int width, int width43) {
        set(WIDTH, width, width43);
    }

    public void setHeightVal(int height, int height43) {
        set(HEIGHT, height, height43);
    }

    /** The same margin on all four sides. */
    public void setMarginVal(int margin, int margin43) {
        for (int slot = MARGIN_LEFT; slot <= MARGIN_BOTTOM; slot++) {
            set(slot, margin, margin43);
        }
    }

    /** The left margin alone (no 4:3 value). */
    public void setMarginLeftVal(int left) {
        set(MARGIN_LEFT, left, -1);
    }

    /** The right margin alone (no 4:3 value). */
    public void setMarginRightVal(int right) {
        set(MARGIN_RIGHT, right, -1);
    }

    /** The top margin and its 4:3 value (-1 for none). */
    public void setMarginTopVal(int top, int top43) {
        set(MARGIN_TOP, top, top43);
    }

    /** The bottom margin and its 4:3 value (-1 for none). */
    public void setMarginBottomVal(int bottom, int bottom43) {
        set(MARGIN_BOTTOM, bottom, bottom43);
    }

    /** A TextView's text size (pixels) and its 4:3 size. */
    public void setTextSizeVal(int textSize, int textSize43) {
        set(TEXT_SIZE, textSize, textSize43);
    }

    /** Each side's own margin (no 4:3 value). */
    public void setMargins(int left, int top, int right, int bottom) {
        set(MARGIN_LEFT, left, -1);
        set(MARGIN_TOP, top, -1);
        set(MARGIN_RIGHT, right, -1);
        set(MARGIN_BOTTOM, bottom, -1);
    }

    /** Writes the scaled values into the view's layout params and padding. */
    public void fillAttrs(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        boolean first = !filled;
        if (first) {
            filled = true;
            capture(view, params);
        }
        boolean paddingChanged = false;
        for (int slot = 0; slot < SLOTS; slot++) {
            if (!first && !dirty[slot]) {
                continue;
            }
            dirty[slot] = false;
            if (slot == WIDTH || slot == HEIGHT) {
                int value = values[slot];
                if (value <= 0 && !(AutoLayoutHelper.is4To3 && values43[slot] >= 0)) {
                    // MATCH_PARENT, WRAP_CONTENT and 0 are kept unless a 4:3 size replaces them.
                    if (given[slot]) {
                        setSize(params, slot, value);
                    }
                    continue;
                }
                setSize(params, slot, AutoLayoutHelper.scaleSize(value, values43[slot]));
            } else if (slot == TEXT_SIZE) {
                if (view instanceof TextView) {
                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoLayoutHelper.scaleSize(values[slot], values43[slot]));
                }
            } else if (slot <= MARGIN_BOTTOM) {
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    setMargin((ViewGroup.MarginLayoutParams) params, slot, scale(slot));
                }
            } else {
                paddingChanged = true;
            }
        }
        if (paddingChanged) {
            view.setPadding(scale(PADDING_LEFT), scale(PADDING_TOP), scale(PADDING_RIGHT), scale(PADDING_BOTTOM));
        }
    }

    private int scale(int slot) {
        boolean horizontal = slot == MARGIN_LEFT || slot == MARGIN_RIGHT || slot == PADDING_LEFT || slot == PADDING_RIGHT;
        return horizontal ? AutoLayoutHelper.scaleX(values[slot], values43[slot])
                : AutoLayoutHelper.scaleY(values[slot], values43[slot]);
    }

    private void capture(View view, ViewGroup.LayoutParams params) {
        take(WIDTH, params.width);
        take(HEIGHT, params.height);
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            take(MARGIN_LEFT, margins.leftMargin);
            take(MARGIN_TOP, margins.topMargin);
            take(MARGIN_RIGHT, margins.rightMargin);
            take(MARGIN_BOTTOM, margins.bottomMargin);
        }
        take(PADDING_LEFT, view.getPaddingLeft());
        take(PADDING_TOP, view.getPaddingTop());
        take(PADDING_RIGHT, view.getPaddingRight());
        take(PADDING_BOTTOM, view.getPaddingBottom());
        if (view instanceof TextView) {
            take(TEXT_SIZE, Math.round(((TextView) view).getTextSize()));
        }
    }

    private void take(int slot, int current) {
        if (!given[slot]) {
            values[slot] = current;
        }
    }

    private static void setSize(ViewGroup.LayoutParams params, int slot, int value) {
        if (slot == WIDTH) {
            params.width = value;
        } else {
            params.height = value;
        }
    }

    private static void setMargin(ViewGroup.MarginLayoutParams params, int slot, int value) {
        switch (slot) {
            case MARGIN_LEFT:
                params.leftMargin = value;
                break;
            case MARGIN_TOP:
                params.topMargin = value;
                break;
            case MARGIN_RIGHT:
                params.rightMargin = value;
                break;
            default:
                params.bottomMargin = value;
                break;
        }
    }
}
