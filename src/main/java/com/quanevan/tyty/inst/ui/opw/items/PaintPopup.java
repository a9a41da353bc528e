package com.quanevan.tyty.inst.ui.opw.items;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quanevan.tyty.common.customView.pen.PenManager;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The classroom toolbar's paint popup: one row of pen types, one of colours and one of widths.
 * A tap selects the option and reports the whole pen (colour, type, width) to the listener.
 */
public class PaintPopup extends PopupWindow {

    public interface OnPaintChangedListener {
        void onPaintChanged(int color, PenManager.ePaintType paintType, int size);
    }

    static final int[] COLOR_RES = {R.color.ls_color_black, R.color.ls_plus_text_blue, R.color.ls_color_red_100,
            R.color.ls_color_paint_green, R.color.ls_color_paint_purple, R.color.ls_color_paint_yellow,
            R.color.ls_color_paint_white};
    static final int[] SIZES = {15, 30, 45};

    private final List<View> typeViews = new ArrayList<>();
    private final List<View> colorViews = new ArrayList<>();
    private final List<View> sizeViews = new ArrayList<>();
    private OnPaintChangedListener listener;
    private PenManager.ePaintType paintType = PenManager.ePaintType.normal;
    final int[] COLORS;
    private int paintSize = SIZES[0];
    private int paintColor;

    public PaintPopup(Context context) {
        super(context);
        COLORS = new int[COLOR_RES.length];
        for (int i = 0; i < COLOR_RES.length; i++) {
            COLORS[i] = ContextCompat.getColor(context, COLOR_RES[i]);
        }
        paintColor = COLORS[0];
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        LinearLayout typeRow = addRow(content);
        for (PenManager.ePaintType type : PenManager.ePaintType.values()) {
            if (type == PenManager.ePaintType.empty) {
                continue;
            }
            TextView view = new TextView(context);
            view.setText(type.name());
            view.setGravity(Gravity.CENTER);
            view.setPadding(16, 8, 16, 8);
            view.setTag(type);
            view.setOnClickListener(v -> {
                paintType = (PenManager.ePaintType) v.getTag();
                changed();
            });
            typeViews.add(view);
            typeRow.addView(view);
        }
        LinearLayout colorRow = addRow(content);
        for (int color : COLORS) {
            View view = new View(context);
            view.setTag(color);
            view.setOnClickListener(v -> {
                paintColor = (Integer) v.getTag();
                changed();
            });
            colorViews.add(view);
            colorRow.addView(view, new LinearLayout.LayoutParams(48, 48));
        }
        LinearLayout sizeRow = addRow(content);
        for (int size : SIZES) {
            TextView view = new TextView(context);
            view.setText(String.valueOf(size));
            view.setGravity(Gravity.CENTER);
            view.setPadding(16, 8, 16, 8);
            view.setTag(size);
            view.setOnClickListener(v -> {
                paintSize = (Integer) v.getTag();
                changed();
            });
            sizeViews.add(view);
            sizeRow.addView(view);
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
        refresh();
    }

    private static LinearLayout addRow(LinearLayout parent) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        parent.addView(row);
        return row;
    }

    public void setListener(OnPaintChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the pen in use. The first argument is the popup's page; it has one page (0).
     */
    public void setPaint(int page, PenManager.ePaintType paintType, int size, int color) {
        if (paintType != null) {
            this.paintType = paintType;
        }
        this.paintSize = size;
        this.paintColor = color;
        refresh();
    }

    private void changed() {
        refresh();
        if (listener != null) {
            listener.onPaintChanged(paintColor, paintType, paintSize);
        }
    }

    private void refresh() {
        for (View view : typeViews) {
            view.setSelected(view.getTag() == paintType);
            view.setBackgroundColor(view.isSelected() ? 0xFFDDDDDD : Color.TRANSPARENT);
        }
        for (View view : colorViews) {
            int color = (Integer) view.getTag();
            GradientDrawable swatch = new GradientDrawable();
            swatch.setColor(color);
            swatch.setStroke(color == paintColor ? 6 : 1, Color.GRAY);
            view.setBackground(swatch);
            view.setSelected(color == paintColor);
        }
        for (View view : sizeViews) {
            view.setSelected((Integer) view.getTag() == paintSize);
            view.setBackgroundColor(view.isSelected() ? 0xFFDDDDDD : Color.TRANSPARENT);
        }
    }
}
