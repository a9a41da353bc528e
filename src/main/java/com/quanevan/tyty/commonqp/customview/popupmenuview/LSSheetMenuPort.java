/*
 * Shows a list of strings as a popup sheet menu anchored to a view, placing it below the anchor,
 * above it, or to its left depending on the room on screen. Each show call rebuilds the
 * PopupWindow, its arrow container, its ListView and a fresh SheetAdapter from the current fields,
 * so setters take effect on the next show. Taps go to a click tracker, then to the caller's
 * listener, and then close the window. Closing runs either the caller's dismiss listener or an
 * internal handler that resets the controller arrow and restores window alpha.
 */
package com.quanevan.tyty.commonqp.customview.popupmenuview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanevan.common.app.eLan;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.SheetMenuControllerView;

import java.util.List;

import adapter.BaseListAdapter;

import drawable.DrawableUtils;

import layout.LayoutSelector;

import res.ResourceUtils2;

import screen.DensityUtils;

import tracker.ClickTracker;

import y9.FontUtils;
public final class LSSheetMenuPort {
    /**
     * Size constants are scaled once through DensityUtils when the class loads, so they already
     * hold pixel values for the device.
     */
    public static final int ITEM_GAP = DensityUtils.scaleHeight(5);
    public static final int ONE_DP = DensityUtils.scale(1);
    public static final int ITEM_HEIGHT = DensityUtils.scale(88);
    private ListView listView;
    private PopupWindow popupWindow;
    private BaseListAdapter adapter;
    private String[] items = new String[0];
    private Activity activity;
    private LSPopupContainerPort.eDirection direction;
    private LSPopupContainerPort popupContainer;
    private boolean showArrow = true;
    private boolean checkable = false;
    private SheetMenuControllerView menuView;
    private boolean preferBottom = true;
    private int selectedIndex = -1;
    private int leftPadding = 0;
    private PopupWindow.OnDismissListener dismissListener;
    private AdapterView.OnItemClickListener itemClickListener;
    private int dividerHeight = 1;
    private Style style;
    private PopwindowGravity gravity = PopwindowGravity.Center;
    private PopwindowTextGravity textGravity = PopwindowTextGravity.Center;
    /**
     * Estimated popup height used to decide whether the menu fits below the anchor; it is fixed at
     * construction from the item count.
     */
    private int contentHeight;
    private final int margin = DensityUtils.scale(20);
    /**
     * Used only by buildWindow when sizing the arrow indicator; the offsetY argument of the show
     * methods is a different value.
     */
    private int offsetY;
    private boolean alphaApplied = false;

    public LSSheetMenuPort(Activity context, List<String> itemList) {
        this.activity = context;
        items = new String[itemList.size()];
        for (int i = 0; i < itemList.size(); i++) {
            items[i] = itemList.get(i);
        }
        // For 3 items this is 3 * ITEM_HEIGHT + 2 * ONE_DP between rows + 2 * ONE_DP of border +
        // margin.
        contentHeight = ITEM_HEIGHT * itemList.size() + ONE_DP * (itemList.size() - 1) + ONE_DP * 2 + margin;
    }

    /**
     * Returns the window-relative left x of a popup of the given width. Left aligns with the
     * anchor's left edge and Center centres on it: an anchor at x=100 and 200 wide with a 300-wide
     * popup gives 100 + (200 - 300) / 2 = 50.
     */
    private int calcX(View showAtView, int width, PopwindowGravity gravity) {
        int[] location = getLocationOf(showAtView);
        int screenWidth = FontUtils.getScreenSize(activity)[0];

        int x = 0;
        switch (gravity) {
            case Left:
                x = location[0];
                break;

            case Right:
                // Right puts the popup's right edge at the anchor's centre plus this offset; if
                // that point falls within a scaled 20 of the screen's right edge, the popup is
                // instead pinned 20 in from that edge.
                int offset = LSPopupContainerPort.arrowHalfWidth / 2 + DensityUtils.scaleWidth(50);
                int distanceRight = screenWidth - (location[0] + showAtView.getWidth() / 2 + offset);
                if (distanceRight < (DensityUtils.scaleWidth(20))) {
                    x = screenWidth - width - DensityUtils.scaleWidth(20);
                } else {
                    // Example with screen 1080, anchor at 900 and 100 wide, offset 60, scaled 20
                    // equal to 20: distanceRight = 1080 - 1010 = 70, so a 300-wide popup gets x =
                    // 950 - 300 + 60 = 710.
                    x = location[0] + showAtView.getWidth() / 2 - width + offset;
                }
                break;

            case Center:
            default:
                x = location[0] + (showAtView.getWidth() - width) / 2;
                break;
        }
        return x;
    }

    /**
     * Window coordinates are used because showAtLocation below places the popup relative to the
     * anchor's window.
     */
    private int[] getLocationOf(View showAtView) {
        int[] location = new int[2];
        showAtView.getLocationInWindow(location);
        return location;
    }

    /**
     * preferBottom picks the arrow direction before the window is built.
     */
    public void showMenu(View showAtView, int width, int offsetY) {
        if (preferBottom)
            this.direction = LSPopupContainerPort.eDirection.eBottom;
        else
            this.direction = LSPopupContainerPort.eDirection.eTriangle;

        showMenuAt(showAtView, width, offsetY, direction);
    }

    /**
     * A width of 0 means the scaled default spinner width. The direction is stored first because
     * buildWindow reads it to place the arrow margin.
     */
    public void showMenuAt(View showAtView, int width, int offsetY, LSPopupContainerPort.eDirection direction) {
        this.direction = direction;
        if (width == 0) {
            width = getDefaultWidth();
        }

        popupWindow = createWindow(width, 0);


        int[] location = getLocationOf(showAtView);

        // Tests whether the menu would run past the bottom of the display when opened below the
        // anchor plus offsetY.
        if (offsetY + location[1] + contentHeight + showAtView.getHeight() > FontUtils.getDisplaySize(activity)[1]) {
            // Less room above the anchor than the menu plus offsetY and margin needs, so the menu
            // opens beside the anchor. Its height is capped to the space from the anchor's top
            // down to the display bottom.
            if (location[1] < (offsetY + contentHeight + margin)) {
                // no room below or above the view: open the menu beside it
                showSideMenu(showAtView, width + AppConfig.app.screenAdapter.getScaleMatchLayout().scale(20), 0, offsetY, true, FontUtils.getDisplaySize(activity)[1] - location[1]);
            } else {
                LSPopupContainerPort.eDirection type = null;
                switch (gravity) {
                    case Left:
                        type = LSPopupContainerPort.eDirection.eTopLeft;
                        break;
                    case Right:
                        type = LSPopupContainerPort.eDirection.eTopRight;
                        break;
                    case Center:
                    default:
                        type = LSPopupContainerPort.eDirection.eTop;
                        break;
                }
                // The window is already built at this point, so the arrow direction is changed on
                // the container and redrawn to point down at the anchor.
                popupContainer.setDirection(type);
                popupContainer.invalidate();
                // y puts the menu's bottom above the anchor: anchor top minus contentHeight,
                // offsetY and a scaled 30.
                popupWindow.showAtLocation(showAtView, Gravity.TOP | Gravity.START,
                        width == 0 ? location[0] : calcX(showAtView, width, gravity), location[1] - contentHeight - offsetY - DensityUtils.scale(30));
            }
        } else {
            popupWindow.showAtLocation(showAtView, Gravity.NO_GRAVITY, width == 0 ? location[0] : calcX(showAtView, width, gravity), location[1] + showAtView.getHeight() + offsetY);
        }

    }

    /**
     * Opens the menu to the left of the anchor: x is the anchor's left minus width and offsetX. A
     * height of 0 becomes wrap-content, but the height is then set to the smaller of the measured
     * menu height and maxHeight. This builds its own window, replacing the popupWindow and
     * popupContainer fields.
     */
    public void showSideMenu(View showAtView, int width, int height, int offsetX, boolean itemAlignViewMiddle, int maxHeight) {
        this.direction = LSPopupContainerPort.eDirection.eLeft;
        popupWindow = createWindow(width, height);

        int[] location = getLocationOf(showAtView);

        int yOffset = 0;
        if (itemAlignViewMiddle) {
            // Centres the first row vertically on the anchor: a 120-high anchor with 88-high rows
            // gives (120 - 88) / 2 = 16.
            yOffset = (showAtView.getHeight() - getItemHeight()) / 2;
        }

        popupWindow.setHeight(Math.min(getMenuHeight(), maxHeight));

        popupWindow.showAtLocation(showAtView, Gravity.NO_GRAVITY, location[0] - width - offsetX, location[1] + yOffset);
    }

    /**
     * Dims the whole activity window; the flag lets onDismissed reset alpha to 1 when the menu
     * closes.
     */
    void setWindowAlpha(float alpha) {
        alphaApplied = true;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Before any window is built this returns the constant. Afterwards it measures row 0 from the
     * current list's adapter with unspecified size, so the adapter must then hold at least one
     * item.
     */
    public int getItemHeight() {
        if (listView == null) {
            return ITEM_HEIGHT;
        }
        View view = listView.getAdapter().getView(0, null, listView);
        view.measure(0, 0);
        return view.getMeasuredHeight();
    }

    /**
     * For 4 items this is 4 * (row height + ITEM_GAP).
     */
    public int getMenuHeight() {
        return items.length * (getItemHeight() + ITEM_GAP);
    }

    public int getDefaultWidth() {
        int btnWidth = activity.getResources().getDimensionPixelOffset(R.dimen.spinner_button_w);
        return AppConfig.app.screenAdapter.getScaleMatchLayout().scale(btnWidth);
    }

    /**
     * Always passes autoSize false, so windows built here get an indicator distance of half a row
     * height.
     */
    private PopupWindow createWindow(int width, int height) {
        return buildWindow(width, height, false);
    }

    private PopupWindow buildWindow(int width, int height, boolean autoSize) {
        PopupWindow popupWindow = new PopupWindow();
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_popupwindow_port, null);
        popupWindow.setContentView(contentView);

        if (width == 0)
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        else
            popupWindow.setWidth(width);

        if (height == 0)
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        else
            popupWindow.setHeight(height);

        // A background drawable, even a transparent one, plus outside-touchable lets a tap outside
        // the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // A dismiss listener set before building is attached directly, so onDismissed, with its
        // arrow reset and alpha restore, runs only when none was set then.
        if (dismissListener != null) {
            popupWindow.setOnDismissListener(dismissListener);
        } else {
            popupWindow.setOnDismissListener(LSSheetMenuPort.this::onDismissed);
        }

        popupContainer = (LSPopupContainerPort) contentView.findViewById(R.id.popup_container);
        popupContainer.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // The arrow margin depends on the direction stored before this build.
        if (showArrow)
            popupContainer.setDirecMargin(direction, margin);

        // With autoSize the indicator is placed from offsetY, the top inset and contentHeight, but
        // only when that sum is positive; otherwise half a row height is used.
        int indicatorHeight = offsetY - FontUtils.topInset + contentHeight;
        if (autoSize && (indicatorHeight > 0))
            popupContainer.setIndicatorDistance(indicatorHeight);
        else
            popupContainer.setIndicatorDistance(getItemHeight() / 2);

        popupContainer.setDrawEnabled(showArrow);

        listView = (ListView) contentView.findViewById(R.id.popupwindow_listview);

        FontUtils.applyListStyle(listView, 10);

        listView.setDivider(ResourceUtils2.getDrawable(R.color.ls_new_color_line));
        listView.setDividerHeight(FontUtils.getFontSize(dividerHeight));

        // A new adapter is made on each build from the current style, selection and items;
        // showArrow also decides which row layout it inflates.
        adapter = new SheetAdapter(activity, style, selectedIndex, null, showArrow, items);
        listView.setAdapter(adapter);
        listView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // A transparent selector removes the list's own press highlight so the row backgrounds
        // show.
        listView.setSelector(new ColorDrawable(0x00000000));
        // The lambda captures the local window, so a click closes the window it came from even
        // after the field is replaced.
        listView.setOnItemClickListener((parent, view, position, id) -> onItemSelected(popupWindow, parent, view, position, id));

        return popupWindow;
    }

    /**
     * Runs when no dismiss listener was set at build time; it still forwards to a listener set
     * later, otherwise it flips the controller view's arrow back down.
     */
    private void onDismissed() {
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
        } else {
            if (this.menuView != null) {
                this.menuView.setArrowUp(false);
            }

        }

        if (alphaApplied) {
            this.setWindowAlpha(1);
        }
    }

    /**
     * The tracker is told first, then the caller's listener runs, and only then is the window
     * dismissed, which fires the dismiss handling.
     */
    private void onItemSelected(PopupWindow popupWindow, AdapterView<?> parent, View view, int position, long id) {
        ClickTracker.onItemClick(parent, view, position, id);
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(parent, view, position, id);
        }

        popupWindow.dismiss();
    }

    public void setAdapter(BaseListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setMenuView(SheetMenuControllerView menuView) {
        this.menuView = menuView;
    }

    /**
     * Read only by buildWindow, so it applies to menus shown after this call.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setDividerHeight(int high) {
        this.dividerHeight = high;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setGravity(PopwindowGravity gravity) {
        this.gravity = gravity;
    }

    /**
     * The default of -1 matches no row, so no row is highlighted.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    public void setItemCallback(ItemCallback callback) {

    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    public enum PopwindowGravity {
        Left,
        Right,
        Center
    }

    public enum PopwindowTextGravity {
        Left,
        Right,
        Center
    }

    /**
     * opw keeps the row layout's own text size and padding; wordStyle colours the selected row
     * deep orange instead of the theme colour.
     */
    public enum Style {
        normal, itemStyle, wordStyle, ngStyle, opw
    }

    public interface ItemCallback {
    }


    /**
     * Binds each string to a row, choosing row layout, corner background, text size, padding and
     * selection colour by position and style. Row setup reads the outer class's leftPadding,
     * checkable and textGravity.
     */
    private final class SheetAdapter extends BaseListAdapter {
        private Activity context;
        private String title;
        private String[] items;
        private Style style;
        private int selectedIndex;
        private boolean showCheckIcon;

        /**
         * These Drawables are created once per adapter and the same instance is set on every row
         * of that kind.
         */
        private final Drawable oneItemBg = ResourceUtils2.getDrawable(R.drawable.sheet_menu_one_item_bg);
        private final Drawable topItemBg = ResourceUtils2.getDrawable(R.drawable.sheet_menu_top_item_bg);
        private final Drawable middleItemBg = ResourceUtils2.getDrawable(R.drawable.sheet_menu_middle_item_bg);
        private final Drawable bottomItemBg = ResourceUtils2.getDrawable(R.drawable.sheet_menu_bottom_item_bg);
        private final Drawable selectedBg = DrawableUtils.createRoundedDrawable(R.color.spinner_item_selected_bgColor, 0, 0, 0, 0);
        private final Drawable selectedLeftBg = DrawableUtils.createRoundedDrawable(R.color.spinner_item_selected_bgColor, 10, 10, 0, 0);
        private final Drawable selectedRightBg = DrawableUtils.createRoundedDrawable(R.color.spinner_item_selected_bgColor, 0, 0, 10, 10);

        /**
         * The callback argument is not stored.
         */
        public SheetAdapter(Activity context, Style style, int selectedIndex, ItemCallback callback, boolean showCheckIcon, String... items) {
            this.context = context;
            this.style = style;
            this.items = items;
            this.selectedIndex = selectedIndex;
            this.showCheckIcon = showCheckIcon;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int index) {
            return items[index];
        }

        @Override
        public long getItemId(int index) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            View view;
            // The layout, padding, gravity, check icon and typeface are set only when a row view
            // is first inflated; recycled rows keep them and get text, size, background and colour
            // below.
            if (convertView == null) {
                vh = new ViewHolder();
                if (!showCheckIcon) {
                    view = LayoutInflater.from(context).inflate(R.layout.layout_item_popupwindow_seach, parent, false);
                } else {
                    view = LayoutInflater.from(context).inflate(R.layout.layout_item_popupwindow, parent, false);
                }
                vh.textView = (TextView) view.findViewById(R.id.item_popup_tv);

                if (leftPadding != 0) {
                    vh.textView.setPadding(leftPadding, 0, 0, 0);
                }

                if (checkable) {
                    vh.textView.setGravity(Gravity.CENTER_VERTICAL);
                } else {
                    if (textGravity == PopwindowTextGravity.Center) {
                        vh.textView.setGravity(Gravity.CENTER);
                    } else if (textGravity == PopwindowTextGravity.Right) {
                        vh.textView.setGravity(Gravity.CENTER_VERTICAL);
                        vh.textView.setGravity(Gravity.RIGHT);
                    } else if (textGravity == PopwindowTextGravity.Left) {
                        vh.textView.setGravity(Gravity.CENTER_VERTICAL);
                    }
                }

                vh.pitchOn = (ImageView) view.findViewById(R.id.imgPitchOn);
                vh.pitchOn.setVisibility(checkable ? View.VISIBLE : View.GONE);
                vh.textView.setTypeface(FontUtils.getTypeface(context));
                vh.readDot = (TextView) view.findViewById(R.id.sheet_menu_item_read_dot);

                view.setTag(vh);
            } else {
                view = convertView;
                vh = (ViewHolder) view.getTag();
            }

            if (this.style != Style.opw) {
                // Chinese-language settings take the size from a layout-selected dimension; all
                // others use font_text_t7.
                if (AppConfig.kidsSetting.language == eLan.ch)
                    vh.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(activity, LayoutSelector.select(R.dimen.text_content_normal_font, R.dimen.font_size_t3)));
                else
                    vh.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(activity, R.dimen.font_text_t7));
            }

            vh.textView.setText(items[position]);


            // A single item gets the one-item background; otherwise the first row gets the top
            // background, the last the bottom one and all others the middle one.
            if (items.length == 1) {
                vh.textView.setBackground(oneItemBg);
            } else {

                if (position == 0) {
                    vh.textView.setBackground(topItemBg);
                } else if (position == items.length - 1) {
                    vh.textView.setBackground(bottomItemBg);
                } else {
                    vh.textView.setBackground(middleItemBg);
                }

                // This padding replaces any leftPadding set when the row was inflated, and it is
                // applied only when there are two or more items.
                if (this.style != Style.opw) {
                    int itemH = DensityUtils.scaleWidth(10);
                    int itemV = DensityUtils.scaleHeight(10);
                    vh.textView.setPadding(itemH, itemV, itemH, itemV);
                }
            }


            // The check icon is shown only on the selected row and only when checkable; the text
            // colour is reset on every bind so recycled rows do not keep a highlight.
            if (selectedIndex == position) {

                vh.pitchOn.setVisibility(checkable ? View.VISIBLE : View.GONE);

                if (this.style == Style.wordStyle)
                    vh.textView.setTextColor(ResourceUtils2.getColor(R.color.ls_color_deep_orange));
                else
                    vh.textView.setTextColor(ResourceUtils2.getColor(LayoutSelector.select(R.color.ls_color_theme, R.color.ls_new_color_theme)));
            } else {
                vh.pitchOn.setVisibility(View.GONE);
                vh.textView.setTextColor(ResourceUtils2.getColor(R.color.ls_new_color_main));
            }
            return view;
        }

        @Override
        public String getTitle() {
            return "";
        }

        @Override
        public String[] getItems() {
            return items;
        }

        @Override
        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Caches the row's child views in the view tag so recycled rows skip findViewById.
         */
        class ViewHolder {
            TextView textView;
            ImageView pitchOn;
            TextView readDot;
        }

    }

}
