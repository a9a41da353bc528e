/*
 * Builds a list menu in a PopupWindow and places it beside an anchor view. A caller creates the
 * menu with its item strings, which also sets contentHeight from the item count. The caller then
 * adjusts style, gravity, listeners and selection through setters and calls one of the show
 * methods. Each show method sets the arrow direction and calls createPopup, which inflates the
 * container and list and wires the inner SheetMenuAdapter, then computes window coordinates from
 * the anchor's position in its window and the screen size. A row tap goes to the item listener,
 * may keep the selection, and dismisses the popup; dismissal resets the controller arrow or calls
 * the supplied dismiss listener, and restores the window alpha.
 */
package com.quanevan.tyty.common.customView;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanevan.common.app.CommonApp;
import com.quanevan.common.app.eLan;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;

import java.util.ArrayList;
import java.util.List;

import adapter.HighlightAdapter;

import density.DensityUtils;

import res.ResourceUtils2;

import layout.LayoutSelector;
import track.ClickTracker;

import ui.FontUtils;

/**
 * 点击选择菜单统一对外接口
 */

public final class LSSheetMenu {
    public static final int MARGIN_SMALL = DensityUtils.scaleWidth(5);
    /**
     * Fallback row height. It is added to contentHeight once for each item, and getItemHeight
     * returns it until a list with at least one row exists.
     */
    public static final int ITEM_HEIGHT = DensityUtils.scale(70);
    /**
     * Extra space added once to contentHeight. It is passed to the container as the margin on the
     * arrow side when marginEnabled, and it is used as a top allowance when showAtView checks for
     * room above the anchor.
     */
    private final int margin = DensityUtils.scaleWidth(13);
    /**
     * Menu texts by position; the click handler reads items[position] for the clicked row.
     */
    private String[] items;
    /**
     * If this is set before the popup is created, it becomes the popup's dismiss listener and
     * replaces the default handler that resets the controller arrow and window alpha.
     */
    private PopupWindow.OnDismissListener dismissListener;
    private Activity activity;
    /**
     * Popup from the most recent show call; every show method replaces it with a new window.
     */
    private PopupWindow popupWindow;
    /**
     * Controls the container's side margin and arrow visibility. It is also passed to the adapter
     * as its searchMode flag, which picks the row layout.
     */
    private boolean marginEnabled = true;
    /**
     * While false, check images stay hidden and the text gravity of new rows comes from
     * textGravity.
     */
    private boolean multiSelect = false;
    private ListView listView;
    /**
     * Inflated frame that draws the arrow. It is reassigned on each createPopup call, so direction
     * and indicator changes made after a show affect only the latest popup.
     */
    private LSPopupContainer popupContainer;
    /**
     * Estimated popup height in pixels: the item count times ITEM_HEIGHT, plus margin. Show
     * methods use it to cap heights and to decide whether the popup fits below the anchor.
     */
    private int contentHeight;
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * In a focusable popup, anchorOffset minus the status bar height plus contentHeight becomes
     * the arrow distance when that sum is positive.
     */
    private int anchorOffset;
    /**
     * True gives showAtView a bottom direction and false gives it a triangle direction. False also
     * makes showAbove subtract margin from contentHeight.
     */
    private boolean bottomAnchored = true;
    //默认居中显示
    private PopwindowGravity horizontalGravity = PopwindowGravity.Center;
    private PopwindowTextGravity textGravity = PopwindowTextGravity.Center;
    /**
     * Arrow side for the next popup. Each show method sets it before createPopup reads it for the
     * container margin.
     */
    private LSPopupContainer.eDirection direction;
    /**
     * Row drawn as selected; -1 means none. The adapter reads it when it is first built, and
     * showToRightAdjusted scrolls to it.
     */
    private int selectedPosition = -1;
    private int leftPadding = 0;
    /**
     * Per-row flags passed to the adapter. In switchStyle, a true itemChecked entry shows a switch
     * icon, and the matching itemEnabled entry picks its on or off image.
     */
    private List<Boolean> itemChecked;
    private List<Boolean> itemEnabled;
    /**
     * Built by createPopup on the first show and reused afterwards, unless the caller supplies one
     * through setAdapter first.
     */
    private HighlightAdapter adapter;
    private Style style;
    private OnItemBindListener itemBinder;
    /**
     * The default dismiss handler sets this controller's arrow back down.
     */
    private SheetMenuControllerView controllerView;
    //是否保持当前点击状态
    private boolean keepSelection;
    private boolean isDimmed = false;
    /**
     * Stores the array as passed, without copying, and sizes contentHeight from its length.
     */
    public LSSheetMenu(Activity activity, String... menuList) {
        this.activity = activity;
        this.items = menuList;
        // For 2 items this is 2 * ITEM_HEIGHT + margin; the zero terms add nothing.
        this.contentHeight = items.length * ITEM_HEIGHT + (items.length - 1) * 0 + 0 + margin;
    }

    /**
     * Resolves each string resource id to text, then delegates to setItems with no flag lists.
     * With a null array, items stays empty, activity stays unset and contentHeight stays 0.
     */
    public LSSheetMenu(Activity activity, int... menu) {
        this.items = new String[0];
        if (menu == null) return;
        List<String> strings = new ArrayList<>();
        for (int i : menu) {
            strings.add(ResourceUtils2.getString(i));
        }
        this.activity = activity;
        setItems(strings, null, null);
    }

    public LSSheetMenu(Activity activity, List<String> itemList) {
        this(activity, itemList, null, null);
    }

    public LSSheetMenu(Activity activity, List<String> itemList, List<Boolean> itemChecked, List<Boolean> itemEnabled) {
        this.activity = activity;
        setItems(itemList, itemChecked, itemEnabled);
    }

    /**
     * Returns the view's x and y inside its window; the show methods use these as the popup origin
     * with Gravity.NO_GRAVITY.
     */
    private int[] getWindowLocation(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location;
    }

    /**
     * Copies the strings into a new array. The flag lists are kept by reference and may be null;
     * in switchStyle the adapter reads itemEnabled only for rows whose itemChecked entry is true.
     */
    private void setItems(List<String> itemList, List<Boolean> isPitchOn, List<Boolean> isRePitchOn) {
        items = new String[itemList.size()];
        for (int i = 0; i < itemList.size(); i++) {
            items[i] = itemList.get(i);
        }

        this.itemChecked = isPitchOn;
        this.itemEnabled = isRePitchOn;
        this.contentHeight = itemList.size() * ITEM_HEIGHT + (itemList.size() - 1) * 0 + 0 + margin;
    }

    /**
     * Passes false, so createPopup places the arrow at half a row height. The window itself is
     * still made focusable there.
     */
    private PopupWindow createPopupWindowSized(int width, int height) {
        return this.createPopup(width, height, false);
    }

    /**
     * Inflates the container, sizes the window, wires dismissal, styles the list and attaches the
     * adapter and click handler. Show methods must set direction before calling this, because the
     * container margin reads it. The focusable argument only changes how the arrow distance is
     * chosen.
     */
    private PopupWindow createPopup(int width, int height, boolean focusable) {
        PopupWindow popupWindow = new PopupWindow();

        View contentView = null;
        contentView = LayoutInflater.from(activity).inflate(R.layout.layout_popupwindow_app, null);
        // 设置弹框的宽度为布局文件的宽
        popupWindow.setContentView(contentView);
        // A width or height of 0 means wrap content.
        if (width == 0) {
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            popupWindow.setWidth(width);
        }
        if (height == 0) {
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            popupWindow.setHeight(height);
        }
        // A transparent background together with focus and outside touch makes a tap outside the
        // window close it.
        ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(colorDrawable);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        if (dismissListener != null) {
            popupWindow.setOnDismissListener(dismissListener);
        } else {
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // This is checked again at dismissal time, so a listener set after this popup
                    // was created still replaces the arrow reset.
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    } else {
                        if (controllerView != null) {
                            controllerView.setArrowUp(false);
                        }

                    }
                    // Restores full opacity only after setWindowAlpha has run on this menu.
                    if(isDimmed == true){
                        setWindowAlpha(1f);
                    }
                }
            });
        }

        // Kept in a field so show methods can change its direction, indicator distance and bottom
        // flag after creation.
        popupContainer = contentView.findViewById(R.id.popup_container);
        if (marginEnabled) {
            popupContainer.setDirecMargin(direction, margin);
        }
        // With anchorOffset 200, a status bar of 50 and contentHeight 300, this is 450. If the
        // popup is not focusable or the sum is not positive, half a row height is used instead. At
        // that point getItemHeight still measures the previous popup's list, because listView is
        // reassigned just below; on the first show it returns ITEM_HEIGHT.
        int otherH = anchorOffset - FontUtils.statusBarHeight + contentHeight;
        if (focusable &&  otherH > 0) {
            popupContainer.setIndicatorDistance(otherH);
        }else{

            popupContainer.setIndicatorDistance(getItemHeight()/2);
        }
        listView = contentView.findViewById(R.id.popupwindow_listview);
        // textStyle and taskStyle only turn off the container fill. dialogStyle also removes the
        // dividers, and every other style gets a one-unit gray divider.
        if (Style.textStyle == style || Style.taskStyle == style) {
            popupContainer.setFillEnabled(false);
        }
        if (Style.dialogStyle == style) {
            popupContainer.setFillEnabled(false);
            listView.setDivider(null);
        } else {
            listView.setDivider(ResourceUtils2.getDrawable(R.drawable.popupwindow_listview_divider_gray));
            listView.setDividerHeight(AppContext.global.screenScaler.get().toHeight(1));
        }

        // The arrow shows only when marginEnabled.
        popupContainer.setArrowVisible(marginEnabled);

        FontUtils.applyScrollStyle(listView, 10);
        // Built once from the current style, selection, binder, flags and items. Later changes to
        // these fields do not reach an existing adapter, except the selection set through
        // setSelectedPosition.
        if (adapter == null) {
            adapter = new SheetMenuAdapter(activity, style, selectedPosition, itemBinder, marginEnabled, itemChecked, itemEnabled, items);
        }
        listView.setAdapter(adapter);
        // Keeps focus away from row children so taps reach the list's item handler. The
        // transparent selector hides the default press highlight.
        listView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        listView.setSelector(new ColorDrawable(0));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClickTracker.onItemClick(parent, view, position, id);
                // Tapping the highlighted item does nothing: there is no listener call and no
                // dismiss. An empty highlight text matches no row.
                if(!TextUtils.isEmpty(adapter.getHighlightedItem()) && TextUtils.equals(items[position],adapter.getHighlightedItem())){
                    return;

                }

                //设置当前点击状态
                if (keepSelection) {
                    // The adapter's copy is updated too, so the kept row is highlighted next time.
                    setSelectedPosition(position);
                }
                // The tracker call runs only when a listener is set, after that listener returns.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);

                    CommonApp.instance.tracker.trackMenuClick(activity, items[position]);
                }
                // Every other tap closes the menu, which runs the dismiss handling set above.
                popupWindow.dismiss();
            }
        });

        return popupWindow;
    }

    /**
     * Posted with a 500 ms delay from showToRightAdjusted, after the window is shown.
     */
    private void scrollToSelected() {
        listView.smoothScrollToPosition(selectedPosition);
    }

    public HighlightAdapter getAdapter() {
        return adapter;
    }

    /**
     * Takes effect only if called before the first show; createPopup builds its own adapter only
     * while this field is null.
     */
    public void setAdapter(HighlightAdapter adapter) {
        this.adapter = adapter;
    }

    public void setController(SheetMenuControllerView controllerView) {
        this.controllerView = controllerView;
    }
    /**
     * Every later show method uses this value to fit and cap heights.
     */
    public void setContentHeight(int h){
        this.contentHeight = h;
    }

    public void setDialogStyle(){
        style = Style.dialogStyle;
    }

    /**
     * Stores the position for adapters built later and updates the built-in adapter's own copy.
     * Whatever adapter exists is then told to redraw.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        if (adapter != null) {
            if (adapter instanceof SheetMenuAdapter) {
                ((SheetMenuAdapter) adapter).setSelected(selectedPosition);

            }
            adapter.notifyDataSetChanged();
        }
    }

    public void setDismissListener(PopupWindow.OnDismissListener l) {
        this.dismissListener = l;
    }

    public void setKeepSelection(boolean keepSelection) {
        this.keepSelection = keepSelection;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Uses contentHeight as the expected height when deciding whether the popup fits below the
     * anchor.
     */
    public void showAtViewWithHeight(View anchor, int width, int distance) {
        showAtView(anchor, width, distance, contentHeight);
    }

    /**
     * Opens below when anchor top + anchor height + distance + height fits within the screen
     * height. If it does not fit below but the anchor top leaves room for margin + distance +
     * height, it opens above; otherwise it opens to the left. With a screen of 1000, an anchor at
     * y 600 with height 50, a distance of 10 and a height of 400, the sum is 1060, so it opens
     * above if margin + 410 is at most 600.
     */
    public void showAtView(View anchor, int width, int distance, int height) {
        // This direction is replaced by eTop or eLeft when the popup opens above or to the left.
        if (bottomAnchored) {
            direction = LSPopupContainer.eDirection.eBottom;
        } else {
            direction = LSPopupContainer.eDirection.eTriangle;
        }
        if (width == 0) {
            width = getSpinnerWidth();
        }
        // Created with a wrap-content height; the height argument only steers placement.
        popupWindow = createPopupWindowSized(width, 0);
        int[] location = getWindowLocation(anchor);
        if (location[1] + distance + height + anchor.getHeight() > FontUtils.getScreenSize(activity)[1]) {
            if (location[1] < margin + distance + height) {
                // Builds a new popup that replaces the one created above. It is widened by 20
                // scaled units, and its height is capped at the space from the anchor top to the
                // screen bottom.
                showToLeftSide(anchor, width + AppContext.global.screenScaler.get().toWidth(20), height, distance, true, FontUtils.getScreenSize(activity)[1] -  location[1]);
            } else {
                // The container was built with a bottom direction, so it is switched to top and
                // redrawn before showing.
                popupContainer.setDirection(LSPopupContainer.eDirection.eTop);
                popupContainer.invalidate();
                // For an anchor at y 800, a distance of 10 and a height of 300, the top edge is
                // 800 - 10 - 300 = 490.
                popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, width == 0 ? location[0] : location[0] + (anchor.getWidth() - width) / 2, location[1] - distance - height);
            }
        } else {
            // Below the anchor, Left aligns the left edges, Center centers the popup on the
            // anchor, and Right aligns the right edges. With anchor x 100, anchor width 200 and
            // popup width 300, Center gives 100 + (200 - 300) / 2 = 50.
            switch (horizontalGravity) {
                case Left:
                    popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, width == 0 ? location[0] : location[0], location[1] + anchor.getHeight() + distance);
                    break;
                case Center:
                    popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, width == 0 ? location[0] : location[0] + (anchor.getWidth() - width) / 2, location[1] + anchor.getHeight() + distance);
                    break;
                case Right:
                    popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, width == 0 ? location[0] : location[0] + (anchor.getWidth() - width), location[1] + anchor.getHeight() + distance);
                    break;
            }
        }
    }

    /**
     * Uses PopupWindow's own drop-down placement under the view. Math.min(0, contentHeight) is 0
     * for any non-negative estimate, so the height wraps content.
     */
    public void showAsDropDown2(View view, int width) {
        LSSheetMenu.this.direction = LSPopupContainer.eDirection.eBottom;
        if (width == 0) {
            width = getSpinnerWidth();
        }
        popupWindow = createPopupWindowSized(width, Math.min(0, contentHeight));
        popupWindow.showAsDropDown(view);

    }

    /**
     * Passes the spinner button dimension through the screen scaler. Show methods use this width
     * whenever they receive a width of 0.
     */
    public int getSpinnerWidth() {
        //适配spinner默认按钮宽度
        return AppContext.global.screenScaler.get().toWidth(activity.getResources().getDimensionPixelOffset(R.dimen.spinner_button_w));
    }

    /**
     * Passes 0 as the height cap, which makes the window wrap content, and the given value as the
     * gap below the anchor.
     */
    public void showCentered(View anchor, int width, int location) {
        showAtLocationCentered(anchor, width, 0, location);
    }

    /**
     * Here location caps the window height, as the minimum with contentHeight where 0 means wrap
     * content. height is the gap between the anchor's bottom and the popup's top.
     */
    public void showAtLocationCentered(View anchor, int width, int location, int height) {
        LSSheetMenu.this.direction = LSPopupContainer.eDirection.eBottom;
        if (width == 0) width = getSpinnerWidth();
        popupWindow = createPopupWindowSized(width, Math.min(location, contentHeight));
        int[] aryWindowLocation = getWindowLocation(anchor);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, width == 0 ? aryWindowLocation[0] : aryWindowLocation[0] + (anchor.getWidth() - width) / 2, aryWindowLocation[1] + anchor.getHeight() + height);
    }

    /**
     * Scales the height limit, then fits the popup between the anchor's bottom and the screen
     * bottom. With a screen of 1000, an anchor top of 600 and an anchor height of 100, y is 300. A
     * limit of 0 with contentHeight 400 sets the height to 300, while contentHeight 250 keeps wrap
     * content.
     */
    public void showAtLocationLimited(View anchor, int width, int location, int height) {
        height = DensityUtils.scale(height);
        LSSheetMenu.this.direction = LSPopupContainer.eDirection.eBottom;
        if (width == 0) width = getSpinnerWidth();
        popupWindow = createPopupWindowSized(width, 0);
        int[] aryWindowLocation = getWindowLocation(anchor);
        int y = FontUtils.getScreenSize(activity)[1] - aryWindowLocation[1] - anchor.getHeight();
        // With no limit, or content within the limit, the height is clamped only when the content
        // would reach the screen bottom. Otherwise the limit is used, unless it also reaches the
        // bottom.
        if (height == 0 || contentHeight <= height){
            if(contentHeight >= y) popupWindow.setHeight(y);
        }else{
            if(height < y){
                popupWindow.setHeight(height);
            }else {
                popupWindow.setHeight(y);
            }
        }
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, width == 0 ? aryWindowLocation[0] : aryWindowLocation[0] + (anchor.getWidth() - width) / 2, aryWindowLocation[1] + anchor.getHeight() + location);
    }

    /**
     * Delegates with offset 0. The call chain ends in showAbove, so the popup opens above the
     * anchor at its content height.
     */
    public void showBelowDefault(View anchor, int width) {
        showBelowWithOffset(anchor, width, 0);
    }

    /**
     * Scales the requested height and caps it at contentHeight; a request that scales to 500 with
     * contentHeight 300 gives 300. The popup opens above when anchor top + anchor height + gap +
     * that height passes the screen height, and below otherwise.
     */
    public void showBelowOrAbove(View anchor, int width, int location, int height) {
        int popHeight = DensityUtils.scale(height);

        if(popHeight > contentHeight){
            popHeight = contentHeight;
        }

        if (width == 0) width = getSpinnerWidth();
        int[] aryWindowLocation = getWindowLocation(anchor);

        if (aryWindowLocation[1] + popHeight + location + anchor.getHeight() > FontUtils.getScreenSize(activity)[1]) {
            showAbove(anchor, width, popHeight, location);
        } else {
            LSSheetMenu.this.direction = LSPopupContainer.eDirection.eBottom;
            popupWindow = createPopupWindowSized(width, popHeight);

            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, width == 0 ? aryWindowLocation[0] : aryWindowLocation[0] + (anchor.getWidth() - width) / 2, aryWindowLocation[1] + anchor.getHeight() + location);
        }

    }

    /**
     * Ends in showAbove with height 0, so the full content height is used and offset becomes the
     * gap above the anchor.
     */
    public void showBelowWithOffset(View anchor, int width, int offset) {
        showAbove(anchor, width, 0, offset);
    }

    /**
     * Puts the popup's top edge at the anchor top minus the popup height minus location. It uses
     * the capped height, or the content height when height is 0, in which case the window also
     * wraps content. With contentHeight 400, bottomAnchored false and a margin of 20, h is 380,
     * and a height of 0 puts the top 380 + location above the anchor.
     */
    public void showAbove(View anchor, int width, int height, int location) {
        LSSheetMenu.this.direction = LSPopupContainer.eDirection.eTop;

        if (width == 0) {
            width = getSpinnerWidth();
        }
        int h = contentHeight;
        if (!bottomAnchored) {
            h = h - margin;
        }

        if(height > h){
            height = h;
        }

        popupWindow = createPopupWindowSized(width, Math.min(height, h));
        int[] aryWindowLocation = getWindowLocation(anchor);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, width == 0 ? aryWindowLocation[0] : aryWindowLocation[0] + (anchor.getWidth() - width) / 2, aryWindowLocation[1] - (height != 0 ? height : h) - location);

    }

    /**
     * The right edge sits location pixels left of the anchor, with the top aligned to the anchor
     * top.
     */
    public void showToLeft(View anchor, int width, int location) {
        if (width == 0) width = getSpinnerWidth();
        LSSheetMenu.this.direction = LSPopupContainer.eDirection.eLeft;
        popupWindow = createPopupWindowSized(width, 0);
        int[] aryWindowLocation = getWindowLocation(anchor);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, aryWindowLocation[0] - width - location, aryWindowLocation[1]);
    }

    /**
     * @param isSet 是否以anchor中心点做对齐基准
     */
    public void showToLeftSide(View anchor, int width, int popHeight, int distanceX, boolean isSet, int maxHeight) {
        LSSheetMenu.this.direction = LSPopupContainer.eDirection.eLeft;
        popupWindow = createPopupWindowSized(width, popHeight);
        int[] aryWindowLocation = getWindowLocation(anchor);
        // When isSet, this offset centers the first row on the anchor; an anchor height of 100 and
        // a row height of 70 give 15. Here getItemHeight measures the list just built for this
        // popup.
        int h = (anchor.getHeight() - getItemHeight()) / 2;
        // Drops the margin part of contentHeight, caps the result at maxHeight, and uses it in
        // place of the popHeight given to the window above.
        int listHeight = contentHeight - margin;
        popupWindow.setHeight(Math.min(listHeight, maxHeight));
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, aryWindowLocation[0] - width - distanceX, aryWindowLocation[1] + (isSet ? h : 0));
    }

    public void showToLeftSimple(View anchor, int width, int location, int height) {
        showToLeftWithFocus(anchor, width, location, height, false);
    }

    /**
     * This is the only show path that can pass focusable true to createPopup, which can then place
     * the arrow from anchorOffset. The popup's top is raised height pixels above the anchor top.
     */
    public void showToLeftWithFocus(View anchor, int width, int location, int height, boolean isFocus) {
        if (width == 0) {
            width = getSpinnerWidth();
        }
        LSSheetMenu.this.direction = LSPopupContainer.eDirection.eLeft;
        popupWindow = createPopup(width, 0, isFocus);
        int[] aryWindowLocation = getWindowLocation(anchor);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, aryWindowLocation[0] - width - location, aryWindowLocation[1] - height);
    }

    /**
     * Uses a fixed width of 214 scaled units and no gap, centers the first row on the anchor, and
     * treats popHeight as the height limit.
     */
    public void showToRightDefault(View anchor, int popHeight) {
        showToRightAdjusted(anchor, AppContext.global.screenScaler.get().toWidth(214), 0, 0, true, popHeight);
    }

    /**
     * The left edge sits location pixels right of the anchor, and the top is offset so the first
     * row is centered on the anchor.
     */
    public void showToRight(View anchor, int width, int location) {
        LSSheetMenu.this.direction = LSPopupContainer.eDirection.eRight;

        if (width == 0) width = getSpinnerWidth();
        popupWindow = createPopupWindowSized(width, 0);
        int[] aryWindowLocation = getWindowLocation(anchor);
        int h = (anchor.getHeight() - getItemHeight()) / 2;
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, aryWindowLocation[0] + anchor.getWidth() + location,
                aryWindowLocation[1] + h);
    }

    /**
     * @param isSet      是否以anchor中心点做对齐基准
     */
    public void showToRightAdjusted(View anchor, int width, int popHeight, int distanceX, boolean isSet, int maxHeight) {
        LSSheetMenu.this.direction = LSPopupContainer.eDirection.eRight;
        if (width == 0) width = getSpinnerWidth();
        popupWindow = createPopupWindowSized(width, popHeight);
        int[] aryWindowLocation = getWindowLocation(anchor);
        int h = (anchor.getHeight() - getItemHeight()) / 2;
        // Row pitch is the measured row height plus the divider height, and the limit is raised to
        // at least six rows.
        int viewHeight = getItemHeight() + listView.getDividerHeight();
        int minimumHeight = viewHeight * 6;
        if (maxHeight < minimumHeight) {
            maxHeight = minimumHeight;
        }
        // With 10 rows at a pitch of 71 and a limit of 500, the minimum of 426 leaves the limit at
        // 500. The full list would be 710, so the height becomes 500 - h, which is 485 when h is
        // 15.
        int dataSize = listView.getAdapter().getCount();
        int popupHeight = dataSize * viewHeight;
        if (popupHeight > maxHeight) {
            popupHeight = maxHeight - h;
            popupWindow.setHeight(popupHeight);
        }
        int[] screenSize = FontUtils.getDisplaySize(activity);
        // When the space from the anchor top to the display bottom is less than that height, the
        // container is told to show from the bottom. Its arrow distance is then computed from the
        // anchor's middle and the display height.
        if (screenSize[1] - aryWindowLocation[1] < popupHeight) {
            int i = aryWindowLocation[1] + anchor.getHeight() / 2;
            popupContainer.setIndicatorDistance(i - screenSize[1]);
            popupContainer.setShowBottom(true);
        }
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, aryWindowLocation[0] + anchor.getWidth() + distanceX, aryWindowLocation[1] + (isSet ? h : 0));
        // Scrolls to the selected row half a second after showing, only when a row is selected.
        if (listView != null && selectedPosition >= 0) {
            listView.postDelayed(this::scrollToSelected, 500);
        }
    }

    /**
     * Sets the alpha of the whole activity window and marks the menu, so the default dismiss
     * handler resets the alpha to 1.
     */
    void setWindowAlpha(float alpha) {
        isDimmed = true;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Does nothing before the first show or when the popup is already closed.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Returns the adapter's items, so it returns null before the first show unless an adapter was
     * supplied.
     */
    public String[] getItems() {
        return adapter != null ? adapter.getItems() : null;
    }

    /**
     * Measures a newly created first row with an unspecified size. It falls back to ITEM_HEIGHT
     * before any list exists or when the list is empty.
     */
    public int getItemHeight() {
        if (listView == null || listView.getAdapter().getCount() == 0) {
            return ITEM_HEIGHT;
        } else {
            View vitem = listView.getAdapter().getView(0, null, listView);
            vitem.measure(0, 0);
            return vitem.getMeasuredHeight();
        }
    }

    public void setAnchorOffset(int h) {
        this.anchorOffset = h;
    }

    public void setHorizontalGravity(PopwindowGravity g) {
        horizontalGravity = g;
    }

    public void setTextGravity(PopwindowTextGravity g) {
        textGravity = g;
    }

    public void setMarginEnabled(boolean marginEnabled) {
        this.marginEnabled = marginEnabled;
    }

    public void setBottomAnchored(boolean b) {
        bottomAnchored = b;
    }

    /**
     * Read when the adapter is built and when createPopup styles the container, so it must be set
     * before the first show.
     */
    public void setStyle(Style style) {
        this.style = style;
    }

    /**
     * Applied as left padding only when a row view is first inflated, and only when it is nonzero.
     * For lists of two or more rows outside opw, the later padding call replaces it.
     */
    public void setLeftPadding(int padding) {
        this.leftPadding = padding;
    }

    /**
     * The binder runs for each row after its text is set, so it can change the text or the dot
     * view.
     */
    public void setItemBinder(OnItemBindListener binder) {
        this.itemBinder = binder;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /** The popup of the last showing, or null before the first. */
    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Asks the adapter to redraw its rows; it does nothing before an adapter exists.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Horizontal placement below the anchor in showAtView.
     */
    public enum PopwindowGravity {
        Left,
        Right,
        Center
    }

    /**
     * Read in getView for newly inflated rows while multiSelect is false.
     */
    public enum PopwindowTextGravity {
        Left,
        Right,
        Center
    }

    /**
     * textStyle and taskStyle turn off the container fill. dialogStyle also drops dividers and
     * uses its own layout, sizes, colors and padding. opw skips the text size and padding,
     * wordStyle gives the selected row the deep orange color, switchStyle adds a switch icon, and
     * the remaining styles take the default paths.
     */
    public enum Style {
        normal, itemStyle, wordStyle, ngStyle, opw, textStyle, taskStyle,dialogStyle,switchStyle
    }

    /**
     * Called from getView for every row, with its text view and its read-dot view.
     */
    public interface OnItemBindListener {
        void onBind(int position, TextView textView, TextView readDot);
    }

    /**
     * Copies the outer settings when it is built, but reads leftPadding, multiSelect and
     * textGravity from the outer menu each time a row is inflated. Because row views are recycled,
     * getView resets colors, bold, visibility and backgrounds on every call.
     */
    private final class SheetMenuAdapter extends HighlightAdapter {
        /**
         * A single-row list uses oneItemBg; longer lists use the top, middle and bottom drawables
         * by position.
         */
        private final Drawable oneItemBg;
        private final Drawable topItemBg;
        private final Drawable middleItemBg;
        private final Drawable bottomItemBg;
        private String[] items;
        private Style style;
        private OnItemBindListener binder;
        private Activity context;
        /**
         * The adapter's own copy of the selection, changed only through setSelected.
         */
        private int selectedPosition;
        /**
         * Receives the outer marginEnabled. When it is false, rows use the search item layout;
         * when it is true, they use the dialog or standard layout depending on style.
         */
        private boolean searchMode;
        private List<Boolean> checkedList;
        private List<Boolean> enabledList;

        public SheetMenuAdapter(Activity context, Style style, int selectedPosition, OnItemBindListener binder, boolean search, List<Boolean> checkedList, List<Boolean> enabledList, String... items) {
            super();
            oneItemBg = ResourceUtils2.getDrawable(R.drawable.sheet_menu_one_item_bg);
            topItemBg = ResourceUtils2.getDrawable(R.drawable.sheet_menu_top_item_bg);
            middleItemBg = ResourceUtils2.getDrawable(R.drawable.sheet_menu_middle_item_bg);
            bottomItemBg = ResourceUtils2.getDrawable(R.drawable.sheet_menu_bottom_item_bg);
            this.context = context;
            this.style = style;
            this.binder = binder;
            this.items = items;
            this.selectedPosition = selectedPosition;
            this.searchMode = search;
            this.checkedList = checkedList;
            this.enabledList = enabledList;
        }

        public void setSelected(int position) {
            this.selectedPosition = position;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public void setHighlightedItem(String item){
            highlightedText = item;

        }

        @Override
        public String getHighlightedItem() {
            return highlightedText;
        }

        @Override
        public String[] getItems() {
            return items;
        }
        /**
         * Text of the row to tint light; the outer click handler ignores taps on the row with this
         * text.
         */
        private String highlightedText;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder;
            // Layout, padding, gravity, switch lookup, typeface and view lookups run only for new
            // views; recycled views take their holder from the tag.
            if (convertView == null) {
                holder = new ViewHolder2();
                if (!searchMode) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_popupwindow_seach, parent, false);
                } else {
                    if (style == Style.dialogStyle) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_popupwindow_dialog, parent, false);
                    } else {
                        convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_popupwindow, parent, false);
                    }
                }
                holder.textView = convertView.findViewById(R.id.item_popup_tv);
                if (leftPadding != 0) {
                    holder.textView.setPadding(leftPadding, 0, 0, 0);
                }
                if (multiSelect) {
                    holder.textView.setGravity(Gravity.CENTER_VERTICAL);
                } else {
                    if (textGravity == PopwindowTextGravity.Center) {
                        holder.textView.setGravity(Gravity.CENTER);
                    } else if (textGravity == PopwindowTextGravity.Right) {
                        holder.textView.setGravity(Gravity.CENTER_VERTICAL);
                        holder.textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    } else if (textGravity == PopwindowTextGravity.Left) {
                        holder.textView.setGravity(Gravity.CENTER_VERTICAL);
                    }
                }
                if(Style.switchStyle == style){
                    // The switch icon is looked up only in switchStyle, so it stays null
                    // otherwise.
                    holder.switchIcon = convertView.findViewById(R.id.switch_icon);
                }
                holder.checkView = convertView.findViewById(R.id.imgPitchOn);
                holder.checkView.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
                holder.textView.setTypeface(FontUtils.getTypeface(context));
                holder.dotView = convertView.findViewById(R.id.sheet_menu_item_read_dot);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            // Shows the switch icon and shrinks the text to wrap only for rows whose checked flag
            // exists and is true; the enabled flag then picks the on or off image. A missing or
            // false flag hides the icon and lets the text fill the row.
            if(Style.switchStyle == style){
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.textView.getLayoutParams();
                if (checkedList != null && !checkedList.isEmpty() && checkedList.size() > position && checkedList.get(position)) {
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.switchIcon.setVisibility(View.VISIBLE);
                    ResourceUtils2.setImage(holder.switchIcon, enabledList.get(position) ? R.drawable.swich_on_cion : R.drawable.swich_off_cion);
                }else{
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    holder.switchIcon.setVisibility(View.GONE);
                }
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.textView.setLayoutParams(layoutParams);
            }

            // opw keeps the text size from the layout. dialogStyle uses t6, and other styles use
            // t7, except that with the language setting eLan.ch LayoutSelector picks between t6
            // and t7.
            if (style != Style.opw) {
                if (style == Style.dialogStyle) {
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(activity, R.dimen.font_text_t6));
                } else {
                    boolean chLanguage = AppContext.settings.language == eLan.ch;
                    if (chLanguage) {
                        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(activity, LayoutSelector.select(R.dimen.font_text_t6, R.dimen.font_text_t7)));
                    }else {
                        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(activity, R.dimen.font_text_t7));
                    }
                }
            }
            holder.textView.setText(items[position]);
            if (binder != null) {
                binder.onBind(position, holder.textView, holder.dotView);
            }
            // A single row gets the one-item background and keeps its layout padding. With more
            // rows, the first, last and inner rows each get their own background.
            if (items.length == 1) {
                holder.textView.setBackground(oneItemBg);
            } else {
                if (position == 0) {
                    holder.textView.setBackground(topItemBg);
                } else if (position == items.length - 1) {
                    holder.textView.setBackground(bottomItemBg);
                } else {
                    holder.textView.setBackground(middleItemBg);
                }
                // Sets 10 scaled units of padding on both sides, and on top and bottom too except
                // in dialogStyle; this replaces any leftPadding set when the view was inflated.
                if (style != Style.opw) {
                    int hPadding = DensityUtils.scaleWidth(10);
                    int vPadding = DensityUtils.scaleHeight(10);
                    if (style == Style.dialogStyle) {
                        holder.textView.setPadding(hPadding, 0, hPadding, 0);
                    } else {
                        holder.textView.setPadding(hPadding, vPadding, hPadding, vPadding);
                    }

                }
            }
            // The selected row gets a style color and is bold only in dialogStyle. Every other row
            // clears bold, hides the check view and uses gray in dialogStyle or black otherwise;
            // this reset is needed because views are recycled.
            if (selectedPosition == position) {
                holder.checkView.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
                if (style == Style.wordStyle) {
                    holder.textView.setTextColor(ResourceUtils2.getColor(R.color.ls_color_deep_orange));
                    holder.textView.getPaint().setFakeBoldText(false);
                } else if (style == Style.dialogStyle) {
                    holder.textView.setTextColor(ResourceUtils2.getColor(R.color.ls_color_task_re_upload));
                    holder.textView.getPaint().setFakeBoldText(true);
                } else {
                    holder.textView.setTextColor(ResourceUtils2.getColor(R.color.ls_color_task_re_upload));
                    holder.textView.getPaint().setFakeBoldText(false);
                }

            } else {
                holder.textView.getPaint().setFakeBoldText(false);
                holder.checkView.setVisibility(View.GONE);
                if(style == Style.dialogStyle){
                    holder.textView.setTextColor(ResourceUtils2.getColor(R.color.ls_color_gray));
                }else {
                    holder.textView.setTextColor(ResourceUtils2.getColor(R.color.ls_color_black));
                }

            }

            // The highlight color is applied last, so it overrides both the selected and the
            // normal colors.
            try {
                if(!TextUtils.isEmpty(highlightedText) && TextUtils.equals(items[position],highlightedText)){
                    holder.textView.setTextColor(ResourceUtils2.getColor(R.color.ls_color_light));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return convertView;
        }

        /**
         * Stored in each row's tag so recycled views skip the lookups.
         */
        class ViewHolder2 {
            TextView textView;
            ImageView checkView;
            TextView dotView;
            ImageView switchIcon;
        }
    }
}
