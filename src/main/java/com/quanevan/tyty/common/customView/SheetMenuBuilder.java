package com.quanevan.tyty.common.customView;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import density.DensityUtils;
import res.ResourceUtils2;

/**
 * Builds a sheet menu (an LSSheetMenu popup) item by item and ties it to the view it drops from,
 * usually a SheetMenuControllerView: show() opens it at once, build() makes a tap on the anchor
 * open it. A tapped item closes the menu and runs its listener; an item added as selectable stays
 * marked as the menu's selected row. A controller anchor shows the menu's title and turns its
 * arrow up while the menu is open.
 */
public class SheetMenuBuilder {

    /** The same builder under the name some screens give it. */
    public static class Builder extends SheetMenuBuilder {

        /** Told when the menu closes. */
        public interface Callback extends PopupWindow.OnDismissListener {
            void onPrepare();

            @Override
            default void onDismiss() {
                onPrepare();
            }
        }

        public SheetMenuBuilder getBuilder() {
            return this;
        }
    }

    private static class Item {
        final String title;
        final boolean selectable;
        final View.OnClickListener listener;
        final boolean cancel;

        Item(String title, boolean selectable, View.OnClickListener listener, boolean cancel) {
            this.title = title;
            this.selectable = selectable;
            this.listener = listener;
            this.cancel = cancel;
        }

        Item(String title, boolean selectable, View.OnClickListener listener) {
            this(title, selectable, listener, false);
        }
    }

    private final List<Item> items = new ArrayList<>();
    private AdapterView.OnItemClickListener itemClickListener;
    private Activity activity;
    private View anchor;
    private LSSheetMenu menu;
    private String title;
    private boolean titleVisible = true;
    private int width;
    private int contentHeight;
    private int itemHeight;
    private int maxCount;
    private int offset;
    private boolean marginEnabled = true;
    private boolean above;
    private boolean dimmed;
    private boolean keepSelection;
    private LSSheetMenu.Style style;
    private int selectedIndex = -1;
    private boolean dismissOnSelect = true;
    private boolean showCancel = true;
    private boolean cancelable = true;
    private int radius;
    private Integer color;
    private View.OnClickListener dismissClickListener;
    private PopupWindow.OnDismissListener popupDismissListener;

    // ---- items

    public SheetMenuBuilder addItem(String title, View.OnClickListener listener) {
        return addItem(title, false, listener);
    }

    /** An item titled by a string resource. */
    public SheetMenuBuilder addItem(int titleRes, View.OnClickListener listener) {
        return addItem(ResourceUtils2.getString(titleRes), listener);
    }

    /** An item; a selectable one stays marked as the selected row once tapped. */
    public SheetMenuBuilder addItem(String title, boolean selectable, View.OnClickListener listener) {
        items.add(new Item(title, selectable, listener));
        titles = null;
        return this;
    }

    public SheetMenuBuilder addItemWithDivider(String title, boolean selectable, View.OnClickListener listener) {
        return addItem(title, selectable, listener);
    }

    public SheetMenuBuilder addModeItem(String title, boolean selectable, View.OnClickListener listener) {
        return addItem(title, selectable, listener);
    }

    public SheetMenuBuilder addOption(String title, boolean selectable, View.OnClickListener listener) {
        return addItem(title, selectable, listener);
    }

    public SheetMenuBuilder addSelectableItem(String title, boolean selectable, View.OnClickListener listener) {
        return addItem(title, selectable, listener);
    }

    public SheetMenuBuilder addStyledItem(String title, boolean selectable, View.OnClickListener listener) {
        return addItem(title, selectable, listener);
    }

    /** A last "Cancel" item running listener (left out while setShowCancel(false) holds). */
    public SheetMenuBuilder addCancelItem(View.OnClickListener listener) {
        items.add(new Item(ResourceUtils2.getString(com.quanevan.tyty.common.R.string.button_q_xiao), false, listener, true));
        titles = null;
        return this;
    }

    public SheetMenuBuilder setShowCancel(boolean show) {
        this.showCancel = show;
        titles = null;
        return this;
    }

    public SheetMenuBuilder setOnCancelListener(View.OnClickListener listener) {
        return addCancelItem(listener);
    }

    public SheetMenuBuilder setOnResetListener(View.OnClickListener listener) {
        return addCancelItem(listener);
    }

    /** Items given as labels only, with one listener told the tapped position. */
    public SheetMenuBuilder setItems(List<String> titles, boolean selectable, AdapterView.OnItemClickListener listener) {
        items.clear();
        for (String t : titles) {
            items.add(new Item(t, selectable, null));
        }
        itemClickListener = listener;
        this.titles = null;
        return this;
    }

    public SheetMenuBuilder setListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public SheetMenuBuilder clear() {
        dismiss();
        items.clear();
        itemClickListener = null;
        titles = null;
        menu = null;
        return this;
    }

    public SheetMenuBuilder reset() {
        return clear();
    }

    /** The labels of the rows shown, in order (an array the caller may change before the next showing). */
    public String[] getTitles() {
        List<Item> shown = shownItems();
        if (titles == null || titles.length != shown.size()) {
            titles = new String[shown.size()];
            for (int i = 0; i < shown.size(); i++) {
                titles[i] = shown.get(i).title;
            }
        }
        return titles;
    }

    private List<Item> shownItems() {
        List<Item> shown = new ArrayList<>();
        for (Item item : items) {
            if (showCancel || !item.cancel) {
                shown.add(item);
            }
        }
        return shown;
    }

    private String[] titles;

    // ---- look

    /** The text the anchoring controller shows. */
    public SheetMenuBuilder setTitle(String title) {
        this.title = title;
        applyTitle();
        return this;
    }

    public SheetMenuBuilder setTitleVisible(boolean visible) {
        this.titleVisible = visible;
        return this;
    }

    /** The popup width, in design units (0: the spinner's width). */
    public SheetMenuBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public SheetMenuBuilder setItemWidth(int width) {
        return setWidth(width);
    }

    public SheetMenuBuilder setContentWidth(int width) {
        return setWidth(width);
    }

    /** The list height, in design units. */
    public SheetMenuBuilder setHeight(int height) {
        this.contentHeight = height;
        return this;
    }

    public SheetMenuBuilder setContentHeight(int height) {
        return setHeight(height);
    }

    /** The height of one row, in pixels; the list is as tall as its rows. */
    public SheetMenuBuilder setItemHeight(int height) {
        this.itemHeight = height;
        return this;
    }

    /** At most this many rows are shown at once; more scroll. */
    public SheetMenuBuilder setMaxCount(int count) {
        this.maxCount = count;
        return this;
    }

    /** The gap between the anchor and the popup, in pixels. */
    public SheetMenuBuilder setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public SheetMenuBuilder setSpacing(int spacing) {
        return setOffset(spacing);
    }

    /** A margin of 0 drops the popup's frame margin and arrow. */
    public SheetMenuBuilder setMargin(int margin) {
        this.marginEnabled = margin > 0;
        return this;
    }

    /** A negative direction opens the popup above the anchor. */
    public SheetMenuBuilder setDirection(int direction) {
        this.above = direction < 0;
        return this;
    }

    public SheetMenuBuilder setStyle(LSSheetMenu.Style style) {
        this.style = style;
        return this;
    }

    /** The popup's corner radius, in pixels, with setColor its fill. */
    public SheetMenuBuilder setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    /** The popup's fill colour (the colour itself). */
    public SheetMenuBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    /** With false, a tap outside the popup does not close it. */
    public SheetMenuBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** Dims the screen behind the open popup. */
    public SheetMenuBuilder setDimmed(boolean dimmed) {
        this.dimmed = dimmed;
        return this;
    }

    // ---- selection

    /** The row marked as selected (-1: none). */
    public SheetMenuBuilder setSelectedIndex(int index) {
        this.selectedIndex = index;
        if (menu != null) {
            menu.setSelectedPosition(index);
        }
        return this;
    }

    public SheetMenuBuilder setSelection(int index) {
        return setSelectedIndex(index);
    }

    /** Every tapped row becomes the selected one. */
    public SheetMenuBuilder setKeepSelection(boolean keep) {
        this.keepSelection = keep;
        return this;
    }

    public SheetMenuBuilder setSelectable(boolean selectable) {
        return setKeepSelection(selectable);
    }

    /** Marks the tapped row with the menu's check. */
    public SheetMenuBuilder setShowCheck(boolean show) {
        return setKeepSelection(show);
    }

    /** With false, the menu stays open after a tap and shows the tapped row selected. */
    public SheetMenuBuilder setDismissOnSelect(boolean dismiss) {
        this.dismissOnSelect = dismiss;
        return this;
    }

    public SheetMenuBuilder setAutoDismiss(boolean dismiss) {
        return setDismissOnSelect(dismiss);
    }

    /** Several rows may be picked one after the other: the menu stays open after each. */
    public SheetMenuBuilder setMultiSelect(boolean multiSelect) {
        return setDismissOnSelect(!multiSelect);
    }

    // ---- closing

    /** Told when the menu closes. */
    public SheetMenuBuilder setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.popupDismissListener = listener;
        return this;
    }

    public SheetMenuBuilder setDismissCallback(PopupWindow.OnDismissListener listener) {
        return setOnDismissListener(listener);
    }

    public SheetMenuBuilder setOnDismiss(PopupWindow.OnDismissListener listener) {
        return setOnDismissListener(listener);
    }

    /** Told when the menu closes, with the anchor. */
    public SheetMenuBuilder setDismissListener(View.OnClickListener listener) {
        this.dismissClickListener = listener;
        return this;
    }

    public SheetMenuBuilder setDismissListener(PopupWindow.OnDismissListener listener) {
        return setOnDismissListener(listener);
    }

    // ---- anchor and showing

    /** Ties the menu to the view it drops from. */
    public SheetMenuBuilder attachTo(Activity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
        applyTitle();
        return this;
    }

    public SheetMenuBuilder attach(Activity activity, View anchor) {
        return attachTo(activity, anchor);
    }

    public SheetMenuBuilder bind(Activity activity, View anchor) {
        return attachTo(activity, anchor);
    }

    public SheetMenuBuilder bindAnchor(Activity activity, View anchor) {
        return attachTo(activity, anchor);
    }

    public SheetMenuBuilder anchorTo(Activity activity, View anchor) {
        return attachTo(activity, anchor);
    }

    public SheetMenuBuilder setAnchor(Activity activity, View anchor) {
        return attachTo(activity, anchor);
    }

    /** Makes a tap on the anchor open the menu. */
    public SheetMenuBuilder build() {
        if (anchor != null) {
            anchor.setOnClickListener(v -> show());
        }
        return this;
    }

    public SheetMenuBuilder build(Activity activity, View anchor) {
        return attachTo(activity, anchor).build();
    }

    public SheetMenuBuilder create() {
        return build();
    }

    public SheetMenuBuilder create(Activity activity, View anchor) {
        return build(activity, anchor);
    }

    /** Opens the menu below (or above) the anchor. */
    public SheetMenuBuilder show() {
        return show(offset, 0);
    }

    /** Opens the menu offset pixels from the anchor, height pixels high (0: as tall as its rows). */
    public SheetMenuBuilder show(int offset, int height) {
        if (activity == null || anchor == null || shownItems().isEmpty()) {
            return this;
        }
        lastOffset = offset;
        lastHeight = height;
        lastAnchor = anchor;
        LSSheetMenu sheet = prepare();
        int w = width > 0 ? DensityUtils.scaleWidth(width) : 0;
        int h = height > 0 ? height : contentHeight(sheet);
        sheet.setContentHeight(h);
        if (above) {
            sheet.showAbove(anchor, w, h, offset);
        } else {
            sheet.showAtView(anchor, w, offset, h);
        }
        if (anchor instanceof SheetMenuControllerView) {
            ((SheetMenuControllerView) anchor).setArrowUp(true);
        }
        if (dimmed) {
            sheet.setWindowAlpha(0.5f);
        }
        PopupWindow popup = sheet.getPopupWindow();
        if (popup != null) {
            popup.setOutsideTouchable(cancelable);
            if (color != null && popup.getContentView() != null) {
                android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
                background.setColor(color);
                background.setCornerRadius(radius);
                popup.getContentView().setBackground(background);
            }
        }
        return this;
    }

    /** Opens the menu under another view than the one it is bound to (the list it acts on), height pixels high. */
    public SheetMenuBuilder show(View anchor, int height) {
        View bound = this.anchor;
        this.anchor = anchor;
        show(offset, height);
        this.anchor = bound;
        return this;
    }

    private int lastOffset;
    private int lastHeight;
    private View lastAnchor;

    public SheetMenuBuilder show(Activity activity, View anchor) {
        return attachTo(activity, anchor).show();
    }

    public SheetMenuBuilder showAt(Activity activity, View anchor) {
        return show(activity, anchor);
    }

    public SheetMenuBuilder showAnchoredTo(Activity activity, View anchor) {
        return show(activity, anchor);
    }

    public SheetMenuBuilder showMenu() {
        return show();
    }

    public SheetMenuBuilder showWithSelected(int index) {
        return setSelectedIndex(index).show();
    }

    public SheetMenuBuilder showWithSelection(int index) {
        return showWithSelected(index);
    }

    public void dismiss() {
        if (menu != null) {
            menu.dismiss();
        }
    }

    /** The menu of the last show, or null before the first. */
    public LSSheetMenu getMenuDialog() {
        return menu;
    }

    public boolean isShowing() {
        return menu != null && menu.isShowing();
    }

    private int contentHeight(LSSheetMenu sheet) {
        if (contentHeight > 0) {
            return DensityUtils.scale(contentHeight);
        }
        int count = shownItems().size();
        int rows = maxCount > 0 ? Math.min(maxCount, count) : count;
        return rows * (itemHeight > 0 ? itemHeight : LSSheetMenu.ITEM_HEIGHT) + LSSheetMenu.MARGIN_SMALL;
    }

    private LSSheetMenu prepare() {
        dismiss();
        List<String> labels = new ArrayList<>();
        for (String t : getTitles()) {
            labels.add(t);
        }
        final LSSheetMenu sheet = new LSSheetMenu(activity, labels);
        if (style != null) {
            sheet.setStyle(style);
        }
        sheet.setMarginEnabled(marginEnabled);
        sheet.setAnchorOffset(offset);
        sheet.setKeepSelection(keepSelection);
        sheet.setSelectedPosition(selectedIndex);
        if (anchor instanceof SheetMenuControllerView) {
            sheet.setController((SheetMenuControllerView) anchor);
        }
        sheet.setItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));
        sheet.setDismissListener(this::onDismiss);
        menu = sheet;
        return sheet;
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Item item = shownItems().get(position);
        if (item.selectable || keepSelection || !dismissOnSelect) {
            selectedIndex = position;
        }
        if (itemClickListener != null) {
            itemClickListener.onItemClick(parent, view, position, id);
        }
        if (item.listener != null) {
            item.listener.onClick(view);
        }
        if (!dismissOnSelect) {
            // The sheet closes itself after the tap; it opens again at once with the row marked.
            reopen = true;
        }
    }

    private boolean reopen;

    private void onDismiss() {
        if (reopen) {
            reopen = false;
            lastAnchor.post(() -> {
                View bound = anchor;
                anchor = lastAnchor;
                show(lastOffset, lastHeight);
                anchor = bound;
            });
            return;
        }
        if (lastAnchor instanceof SheetMenuControllerView) {
            ((SheetMenuControllerView) lastAnchor).setArrowUp(false);
        }
        if (dimmed && menu != null) {
            menu.setWindowAlpha(1f);
        }
        if (dismissClickListener != null) {
            dismissClickListener.onClick(lastAnchor);
        }
        if (popupDismissListener != null) {
            popupDismissListener.onDismiss();
        }
    }

    private void applyTitle() {
        if (titleVisible && title != null && anchor instanceof SheetMenuControllerView) {
            ((SheetMenuControllerView) anchor).setText(title);
        }
    }
}
