package com.quanevan.tyty.inst.ui.course.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.tyty.common.model.EmptyStateHandler;
import com.quanevan.tyty.common.model.ListDataSource;

import java.util.ArrayList;
import java.util.List;

import density.DensityUtils;
import listener.ItemClickListener;
import resources.ResourceUtils2;

/**
 * A dialog with a titled list of items, each row showing its item's text; a tap on a row goes to
 * the item listener. The items come from the data source, all of them at once (it is asked for
 * everything from the start), again on each reload; the empty-state handler hears after each load
 * whether the list is empty. A back button (when its listener is set), an icon beside the title
 * and one bottom button are optional.
 */
public class SelectListDialog<T> extends Dialog {
    private static final int ALL = Integer.MAX_VALUE;

    private final ItemClickListener<T> itemClickListener;
    private final ListDataSource<T> dataSource;
    private final EmptyStateHandler emptyStateHandler;
    private final List<T> items = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private final ImageView backButton;
    private final ImageView iconView;
    private final TextView bottomButton;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    public SelectListDialog(Context context, String title, ItemClickListener<T> itemClickListener, ListDataSource<T> dataSource) {
        this(context, title, itemClickListener, dataSource, null);
    }

    public SelectListDialog(Context context, String title, ItemClickListener<T> itemClickListener, ListDataSource<T> dataSource, EmptyStateHandler emptyStateHandler) {
        super(context);
        this.itemClickListener = itemClickListener;
        this.dataSource = dataSource;
        this.emptyStateHandler = emptyStateHandler;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int padding = DensityUtils.scale(24);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DensityUtils.scale(16));
        panel.setBackground(background);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_media_previous);
        backButton.setVisibility(View.GONE);
        header.addView(backButton);
        iconView = new ImageView(context);
        iconView.setVisibility(View.GONE);
        header.addView(iconView);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setPadding(padding / 2, 0, 0, 0);
        header.addView(titleView);
        panel.addView(header);

        ListView listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (this.itemClickListener != null && position < items.size()) {
                this.itemClickListener.onItemClick(position, items.get(position));
            }
        });
        panel.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        bottomButton = new TextView(context);
        bottomButton.setGravity(Gravity.CENTER);
        bottomButton.setTextColor(Color.WHITE);
        bottomButton.setBackgroundColor(ResourceUtils2.getColor(com.quanevan.tyty.common.R.color.ls_color_theme));
        bottomButton.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        bottomButton.setVisibility(View.GONE);
        panel.addView(bottomButton);

        setContentView(panel);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        reload();
    }

    @Override
    public void show() {
        super.show();
        if (getWindow() != null) {
            getWindow().setLayout(width, height);
        }
    }

    /** Asks the data source for the items again. */
    public void reload() {
        if (dataSource == null) {
            return;
        }
        dataSource.loadData(0, ALL, (list, error) -> {
            items.clear();
            adapter.clear();
            if (list != null) {
                for (T item : list) {
                    items.add(item);
                    adapter.add(String.valueOf(item));
                }
            }
            if (emptyStateHandler != null) {
                emptyStateHandler.showNoDataView(items.isEmpty());
            }
        });
    }

    /** The bottom button; its click goes to listener. */
    public void setConfirmButton(String text, View.OnClickListener listener) {
        bottomButton.setText(text);
        bottomButton.setOnClickListener(listener);
        bottomButton.setVisibility(View.VISIBLE);
    }

    /** The bottom button; its click tells callback. */
    public void setActionButton(String text, ActionUserFailListDialog.FinishCallback callback) {
        setConfirmButton(text, v -> callback.onFinish());
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
        backButton.setVisibility(listener != null ? View.VISIBLE : View.GONE);
    }

    /** The icon beside the title; -1 for none. */
    public void setIconResId(int iconResId) {
        if (iconResId == -1) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setImageResource(iconResId);
            iconView.setVisibility(View.VISIBLE);
        }
    }

    /** The dialog's width: pixels, or MATCH_PARENT (-1) or WRAP_CONTENT (-2). */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
