/*
 * Builds and positions a list-style popup menu of string titles next to an anchor view. Each show
 * method records the arrow direction in mDirection, calls initPopupWindow to inflate a new
 * PopupWindow with its own container and ListView, then reads the anchor's window coordinates and
 * places the popup left, right, above or below it. The adapter is created once on the first show
 * and then reused, so rows keep the style, titles and select index it captured; later setters
 * reach it only through setSelectIndex or setAdapter. Row taps are filtered for a disabled title,
 * can update the remembered selection, are forwarded to the listener, and then dismiss the popup
 * or refresh the rows.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.app.Activity;
import android.graphics.Color;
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eLan;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LSPopupContainer.eDirection;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;

import java.util.ArrayList;
import java.util.List;

public final class LSSheetMenu {
    /**
     * Supplies the window for alpha changes, the screen size checks and the inflater; every show
     * method reads it.
     */
    private Activity mOwnerActivity;
    private boolean isShowFram = true;
    private boolean showCheckMark = false;
    private boolean showTriangle = true;
    private int paddingLeft = 0;
    /**
     * Top position supplied through setLocationHeight; initPopupWindow uses it only when
     * needContainerHeight is true.
     */
    private int mLocationHeight;
    private PopwindowGravity popwindowGravity = PopwindowGravity.Center;
    private PopwindowTextGravity popwindowTextGravity = PopwindowTextGravity.Center;
    /**
     * Holds the popup from the most recent show call; each show replaces it with a new
     * PopupWindow.
     */
    private PopupWindow menu;
    private SheetMenuBaseAdapter sheetMenuAdapter;
    private ListView mListView;
    /**
     * Reassigned on every initPopupWindow call; showBelowOtherWithTop and showRightByMaxHeight
     * adjust it after creation, before or without showing.
     */
    private LSPopupContainer mContainer;
    private OnItemClickListener mItemClickListener;
    /**
     * Must be set before initPopupWindow runs, because that method passes it to the container's
     * setDirecMargin.
     */
    private eDirection mDirection;
    /**
     * Estimated menu height in px, set to rows times ItemHeight plus VIEW_MARGIN, or overridden by
     * setContainerHeight; used to place menus above or beside a view.
     */
    private int mContainerHeight;
    private String[] mTitles = {};
    private Style mStyle;
    /**
     * Minus one means no row is highlighted; it is copied into the adapter only when the adapter
     * is first created or through setSelectIndex.
     */
    private int mSelectIndex = -1;
    private iMenuUpdateCell mMenuUpdateCell;
    private boolean mIsRememberIndex;
    /**
     * Stays true once changeWindowAlpha has run, so the default dismiss listener resets the window
     * alpha to 1 on every later dismissal.
     */
    private boolean hasChangeWindowAlpha = false;
    private List<Boolean> mSwitchStyles, mSwitchStatus;
    private SheetMenuControllerView mCSpinnerControllerView;

    private OnDismissListener onDismissListener;

    private float bottomArrowOffsetPercent = 0.5f;

    /**
     * When true, a row tap refreshes the list instead of dismissing the popup.
     */
    private boolean isAlwaysShow = false;

    public enum Style {
        normal,
        itemStyle,
        wordStyle,
        ngStyle,
        opw,
        textStyle, //不显示箭头
        taskStyle, //不显示箭头
        dialogStyle,
        switchStyle,
    }

    public static final int COMMON_LINE = 0;
    public static final int ItemHeight = AutoUtils.getSizePercentHeightPx(70);
    public static final int COMMON_SHEET_MARGIN = AutoUtils.getPosPercentWidthPx(5);
    /**
     * Gap for the container frame and arrow: passed to setDirecMargin and added once to the
     * estimated container height.
     */
    private final int VIEW_MARGIN = AutoUtils.getPosPercentWidthPx(13);

    public enum PopwindowGravity {
        Left,
        Right,
        Center,
    }

    /**
     * Dims or restores the whole owner window; the flag lets the default dismiss listener undo it.
     */
    public void changeWindowAlpha(float alpha) {
        hasChangeWindowAlpha = true;
        WindowManager.LayoutParams layoutParams = mOwnerActivity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        mOwnerActivity.getWindow().setAttributes(layoutParams);
    }

    public enum PopwindowTextGravity {
        Left,
        Right,
        Center
    }

    /**
     * Reads the popup built by the last show call.
     */
    public boolean isShowing() {
        return menu.isShowing();
    }

    /**
     * Does nothing before the first show or when the popup is already hidden.
     */
    public void dismiss() {
        if (menu != null) {
            if (menu.isShowing()) {
                menu.dismiss();
            }
        }
    }

    /**
     * Places the menu's right edge at the anchor's left edge and shifts it down by margin, so
     * margin here is vertical.
     */
    public void showLeftInCenter(View source, int menuWidth, int margin) {
        if (menuWidth == 0) {
            //没设置宽度使用最小宽度
            menuWidth = getMinWidth();
        }
        mDirection = eDirection.eLeft;
        menu = initPopupWindow(menuWidth, 0);
        int[] location = getLocation(source);
        int locationX = location[0];
        menu.showAtLocation(source, Gravity.NO_GRAVITY, locationX - menuWidth, location[1] + margin);
    }

    /**
     * Here margin is the horizontal gap between the menu's right edge and the anchor's left edge;
     * the menu top matches the anchor top.
     */
    public void showLeft(View source, int width, int margin) {
        if (width == 0) {
            //没设置宽度使用最小宽度
            width = getMinWidth();
        }
        mDirection = eDirection.eLeft;
        menu = initPopupWindow(width, 0);
        int[] location = getLocation(source);
        menu.showAtLocation(source, Gravity.NO_GRAVITY, location[0] - width - margin, location[1]);
    }

    public void showLeftVerticalOffset(View source, int xoffset, int margin, int yOffset) {
        showLeftVerticalOffset(source, xoffset, margin, yOffset, false);
    }

    /**
     * Like showLeft, but lifted by yOffset; needContainerHeight lets initPopupWindow use
     * mLocationHeight to place the arrow.
     */
    public void showLeftVerticalOffset(View source, int width, int margin, int yOffset, boolean needContainerHeight) {
        if (width == 0) {
            //没设置宽度使用最小宽度
            width = getMinWidth();
        }
        mDirection = eDirection.eLeft;
        menu = initPopupWindow(width, 0, needContainerHeight);
        int[] location = getLocation(source);
        menu.showAtLocation(source, Gravity.NO_GRAVITY, location[0] - width - margin, location[1] - yOffset);
    }

    public void setDialogStyle() {
        this.mStyle = Style.dialogStyle;
    }

    /**
     * Delegates with yOffset 0, so the menu height resolves to WRAP_CONTENT unless the container
     * height is negative.
     */
    public void showBelow(View view, int xOffset, int margin) {
        showBelowWithHeight(view, xOffset, 0, margin);
    }

    public void showBelowWithAlignLeft(View view, int xOffset) {
        mDirection = eDirection.eBottom;
        // Math.min(0, mContainerHeight) is 0 for any non-negative container height, so the height
        // is WRAP_CONTENT; showAsDropDown then anchors the top-left corner at the view's
        // bottom-left corner.
        menu = initPopupWindow((xOffset == 0) ? getMinWidth() : xOffset, Math.min(0, mContainerHeight));
        menu.showAsDropDown(view);
    }

    public void showBelowWithHeight(View view, int xOffset, int yOffset, int margin) {
        mDirection = eDirection.eBottom;
        // From here xOffset is the menu width, not a position offset.
        xOffset = (xOffset == 0) ? getMinWidth() : xOffset;
        // A yOffset of 0 gives height 0 and therefore WRAP_CONTENT; otherwise the height is capped
        // at the estimated container height.
        menu = initPopupWindow(xOffset, Math.min(yOffset, mContainerHeight));
        int[] location = getLocation(view);
        // Centres the menu under the view: with the view at x 100, width 200 and a menu 120 wide,
        // x is 100 + (200 - 120) / 2 = 140.
        int locationX = (xOffset == 0) ? location[0] : location[0] + (view.getWidth() - xOffset) / 2;
        int locationY = location[1] + margin + view.getHeight();
        menu.showAtLocation(view, Gravity.NO_GRAVITY, locationX, locationY);
    }

    /**
     * Places the menu above the view, with its bottom margin px above the view's top, using the
     * estimated height to find its top.
     */
    public void showTopWithHeight(View view, int xOffset, int yOffset, int margin) {
        mDirection = eDirection.eTop;
        xOffset = (xOffset == 0) ? getMinWidth() : xOffset;
        int height = mContainerHeight;
        if (!showTriangle) {
            // Without the triangle the arrow gap is not needed, so VIEW_MARGIN is removed from the
            // estimate.
            height = mContainerHeight - VIEW_MARGIN;
        }
        menu = initPopupWindow(xOffset, Math.min(yOffset, height));
        int[] location = getLocation(view);
        int locationX = (xOffset == 0) ? location[0] : location[0] + (view.getWidth() - xOffset) / 2;
        if (yOffset != 0) {
            // A non-zero yOffset caps the height used for placement so it matches the height given
            // to the popup.
            height = Math.min(yOffset, height);
        }
        // If ItemHeight were 70 px and VIEW_MARGIN 13 px, three rows give 223; with the view top
        // at 800 and margin 10, the menu top is 800 - 10 - 223 = 567.
        int locationY = location[1] - margin - height;
        menu.showAtLocation(view, Gravity.NO_GRAVITY, locationX, locationY);
    }

    /**
     * Uses the estimated container height as the vertical span when checking whether the menu fits
     * below.
     */
    public void showBelowOtherWithTop(View view, int xOffset, int margin) {
        showBelowOtherWithTop(view, xOffset, margin, mContainerHeight);
    }

    public void showBelowOtherWithTop(View view, int xOffset, int margin, int yOffset) {
        // With the triangle off, the container is given eTriangle instead of eBottom.
        if (showTriangle) {
            mDirection = eDirection.eBottom;
        } else {
            mDirection = eDirection.eTriangle;
        }
        xOffset = (xOffset == 0) ? getMinWidth() : xOffset;
        menu = initPopupWindow(xOffset, 0);
        int[] location = getLocation(view);
        // This first estimate adds yOffset, the expected menu height, and is used only for the fit
        // test.
        int locationY = location[1] + margin + yOffset;
        //添加超出屏幕高度换另外一种展示方式
        if (locationY + view.getHeight() > UIUtils.getScreenLength(mOwnerActivity)[1]) {
            // There is not enough room above either, so the menu moves to the left of the view,
            // scaled 20 px wider and at most as tall as the space from the view's top to the
            // screen bottom; this replaces the popup built above.
            if (location[1] < margin + yOffset + VIEW_MARGIN) {
                int menuHeight = UIUtils.getScreenLength(mOwnerActivity)[1] - location[1];
                showLeftByMaxHeight(view, xOffset + Global.var.scale.size().scaleX(20), yOffset, margin, true, menuHeight);
            } else {
                // The menu fits above, so the arrow is flipped to the top before showing; the top
                // edge is yOffset plus margin above the view's top.
                mContainer.setDirection(LSPopupContainer.eDirection.eTop);
                mContainer.invalidate();
                int locationX = (xOffset == 0) ? location[0] : location[0] + (view.getWidth() - xOffset) / 2;
                menu.showAtLocation(view, Gravity.TOP | Gravity.START, locationX, location[1] - yOffset - margin);
            }
        } else {
            int locationX;
            // Fits below: the top is margin px under the view's bottom edge, and popwindowGravity
            // picks the horizontal alignment.
            locationY = location[1] + view.getHeight() + margin;
            switch (popwindowGravity) {
                case Center:
                    locationX = (xOffset == 0) ? location[0] : location[0] + (view.getWidth() - xOffset) / 2;
                    menu.showAtLocation(view, Gravity.NO_GRAVITY, locationX, locationY);
                    break;
                case Left:
                    // Both branches give the view's left edge, so the menu's left edge matches the
                    // anchor's.
                    locationX = (xOffset == 0) ? location[0] : location[0];
                    menu.showAtLocation(view, Gravity.NO_GRAVITY, locationX, locationY);
                    break;
                case Right:
                    // Right-aligns the menu with the view: left + viewWidth - menuWidth.
                    locationX = (xOffset == 0) ? location[0] : location[0] + view.getWidth() - xOffset;
                    menu.showAtLocation(view, Gravity.NO_GRAVITY, locationX, locationY);
                    break;
            }
        }

    }


    public void showTop(View view, int xOffset) {
        showTopMargin(view, xOffset, 0);
    }

    public void showTopMargin(View view, int xOffset, int margin) {
        showTopWithHeight(view, xOffset, 0, margin);
    }

    /**
     * Puts the menu a scaled 10 px to the right of the view, top edges level.
     */
    public void showRight(View sourceView, int xOffset) {
        xOffset = (xOffset == 0) ? getMinWidth() : xOffset;
        mDirection = eDirection.eRight;
        menu = initPopupWindow(xOffset, 0);
        int[] location = getLocation(sourceView);

        int menuX = location[0] + sourceView.getWidth() + Global.var.scale.pos().scaleX(10);
        int menuY = location[1];
        menu.showAtLocation(sourceView, Gravity.NO_GRAVITY, menuX, menuY);
    }

    public void showRight(View sourceView, int xOffset, int margin) {
        mDirection = eDirection.eRight;
        xOffset = (xOffset == 0) ? getMinWidth() : xOffset;
        menu = initPopupWindow(xOffset, 0);

        int[] location = getLocation(sourceView);
        // Half of the height difference between the view and one row; adding it centres the first
        // row on the view. A 100 px view with 70 px rows gives 15.
        int selectHeight = (sourceView.getHeight() - getMinItemHeight()) / 2;

        int menuX = location[0] + sourceView.getWidth() + margin;
        int menuY = location[1] + selectHeight;
        menu.showAtLocation(sourceView, Gravity.NO_GRAVITY, menuX, menuY);
    }

    public void showRight(View sourceView, int xOffset, int yOffset, int margin) {
        showRight(sourceView, xOffset, yOffset, margin, true);
    }

    /**
     * yOffset is passed as the popup height, 0 meaning WRAP_CONTENT; isCenter decides whether the
     * first row is centred on the view.
     */
    public void showRight(View sourceView, int xOffset, int yOffset, int margin, boolean isCenter) {
        mDirection = eDirection.eRight;
        xOffset = (xOffset == 0) ? getMinWidth() : xOffset;
        menu = initPopupWindow(xOffset, yOffset);

        int[] location = getLocation(sourceView);
        int selectHeight = (sourceView.getHeight() - getMinItemHeight()) / 2;

        int menuX = location[0] + sourceView.getWidth() + margin;
        int menuY = location[1];
        if (isCenter) {
            menuY = menuY + selectHeight;
        }
        menu.showAtLocation(sourceView, Gravity.NO_GRAVITY, menuX, menuY);
    }

    public void showRightByMaxHeightDialog(View sourceView, int yOffset) {
        // A scaled 214 px wide, vertically centred right-hand menu whose yOffset argument becomes
        // its maximum height.
        showRightByMaxHeight(sourceView, Global.var.scale.size().scaleX(214), 0, 0, true, yOffset);
    }

    public void showRightByMaxHeight(View sourceView, int xOffset, int yOffset, int margin, boolean isCenter, int maxHeight) {
        mDirection = eDirection.eRight;
        xOffset = (xOffset == 0) ? getMinWidth() : xOffset;
        menu = initPopupWindow(xOffset, yOffset);

        int[] location = getLocation(sourceView);
        int selectHeight = (sourceView.getHeight() - getMinItemHeight()) / 2;

        // Height of one row plus its divider, measured from the new list.
        int contentHeight = getMinItemHeight() + mListView.getDividerHeight();

        //最大高度至少为六行
        if (maxHeight < contentHeight * 6) {
            maxHeight = contentHeight * 6;
        }

        // The full list height; only when it exceeds maxHeight is the popup height fixed, to
        // maxHeight minus the centring shift, so the list scrolls.
        int realContentHeight = contentHeight * mListView.getAdapter().getCount();
        if (realContentHeight > maxHeight) {
            realContentHeight = maxHeight - selectHeight;
            menu.setHeight(realContentHeight);
        }

        int[] realScreenLength = UIUtils.getRealScreenLength(mOwnerActivity);
        // If the menu would run past the real screen bottom, the arrow moves to the bottom edge;
        // the distance is negative, view centre relative to the screen bottom.
        if (realScreenLength[1] - location[1] < realContentHeight) {
            mContainer.setIndicatorDistance(sourceView.getHeight() / 2 + location[1] - realScreenLength[1]);
            mContainer.setShowBottom(true);
        }

        int menuX = location[0] + sourceView.getWidth() + margin;
        int menuY = location[1];
        if (isCenter) {
            menuY = menuY + selectHeight;
        }
        menu.showAtLocation(sourceView, Gravity.TOP | Gravity.LEFT, menuX, menuY);

        // When a row is selected, a DialogRunnable is posted to the new list 500 ms after showing.
        if (mListView != null && mSelectIndex >= 0) {
            mListView.postDelayed(new DialogRunnable(this, 4), 500);
        }
    }

    /**
     * Static entry point that scrolls the given menu's list to its selected row.
     */
    public static void scrollToSelectedItem(LSSheetMenu lsSheetMenu) {
        lsSheetMenu.smoothScrollToSelectedIndex();
    }

    /**
     * Sets the arrow position through a static LSPopupContainer call before the container is
     * inflated, then right-aligns the menu with the view and shows it margin px below the view.
     */
    public void showByViewBottom(View sourceView, int xOffset, int margin, float centerPrecent) {
        mDirection = eDirection.eCustomBottom;
        LSPopupContainer.setArrowPosition(centerPrecent);

        xOffset = (xOffset == 0) ? getMinWidth() : xOffset;
        menu = initPopupWindow(xOffset, 0);

        int[] location = getLocation(sourceView);

        int menuX = location[0] + sourceView.getWidth() - xOffset;
        int menuY = location[1];
        menuY = menuY + sourceView.getHeight() + margin;
        menu.showAtLocation(sourceView, Gravity.NO_GRAVITY, menuX, menuY);
    }

    public void showRightByViewBottom(View sourceView, int xOffset, int margin) {
        mDirection = eDirection.eRight;
        xOffset = (xOffset == 0) ? getMinWidth() : xOffset;
        menu = initPopupWindow(xOffset, 0);

        int[] location = getLocation(sourceView);
        int selectHeight = (sourceView.getHeight() - getMinItemHeight()) / 2;

        int menuX = location[0] + sourceView.getWidth() + margin;
        int menuY = location[1];
        // Puts the menu's estimated bottom level with the view's bottom, then shifts it down by
        // the row-centring amount.
        menuY = menuY + sourceView.getHeight() - mContainerHeight;
        menuY += selectHeight;
        menu.showAtLocation(sourceView, Gravity.NO_GRAVITY, menuX, menuY);
    }


    /**
     * 展示在下方，高度不超过 fixtHeight 换算的像素与屏幕剩余高度
     */
    public void showFixationHeightBelow(View sourceView, int xOffset, int margin, int fixtHeight) {
        // fixtHeight is a percentage-based size converted to px; 0 means no fixed cap.
        int fixtHeightPx = AutoUtils.getSizePercentHeightPx(fixtHeight);
        mDirection = eDirection.eBottom;
        xOffset = (xOffset == 0) ? getMinWidth() : xOffset;
        menu = initPopupWindow(xOffset, 0);
        int[] location = getLocation(sourceView);
        int menuX = (xOffset == 0) ? location[0] : location[0] + (sourceView.getWidth() - xOffset) / 2;
        int menuY = location[1];
        // Space from the view's bottom to the screen bottom; margin is not subtracted.
        int remainHeight = UIUtils.getScreenLength(mOwnerActivity)[1] - menuY - sourceView.getHeight();
        // A fixed cap applies only when the estimated height exceeds it. E.g., fixed 400, content
        // 600, remaining 300: the height becomes 300.
        if (fixtHeightPx != 0 && mContainerHeight > fixtHeightPx) {
            if (fixtHeightPx < remainHeight) {
                menu.setHeight(fixtHeightPx);
            } else {
                menu.setHeight(remainHeight);
            }
        } else {
            // Without a usable cap, the height is clamped to the remaining space only when the
            // content would reach it.
            if (mContainerHeight >= remainHeight) {
                menu.setHeight(remainHeight);
            }
        }
        menuY = menuY + margin + sourceView.getHeight();
        menu.showAtLocation(sourceView, Gravity.NO_GRAVITY, menuX, menuY);
    }

    public void showFixationHeightBelowOtherWithTop(View sourceView, int xOffset, int margin, int fixtHeight) {
        // The fixed height never exceeds the estimated container height, and it is used as the
        // popup height below.
        int fixtHeightPx = AutoUtils.getSizePercentHeightPx(fixtHeight);
        if (fixtHeightPx > mContainerHeight) {
            fixtHeightPx = mContainerHeight;
        }
        xOffset = (xOffset == 0) ? getMinWidth() : xOffset;
        int[] location = getLocation(sourceView);
        int menuY = location[1] + margin + fixtHeightPx;
        //下方放不下时改为在上方展示
        if (menuY + sourceView.getHeight() > UIUtils.getScreenLength(mOwnerActivity)[1]) {
            showTopWithHeight(sourceView, xOffset, fixtHeightPx, margin);
            return;
        }
        mDirection = eDirection.eBottom;
        menu = initPopupWindow(xOffset, fixtHeightPx);
        int menuX = (xOffset == 0) ? location[0] : location[0] + (sourceView.getWidth() - xOffset) / 2;
        menu.showAtLocation(sourceView, Gravity.NO_GRAVITY, menuX, location[1] + sourceView.getHeight() + margin);
    }

    /**
     * Unlike the other show methods, a zero xOffset is not replaced by getMinWidth, so 0 gives a
     * WRAP_CONTENT width.
     */
    public void showLeftByMaxHeight(View sourceView, int xOffset, int yOffset, int margin, boolean isCenter, int maxHeight) {
        mDirection = eDirection.eLeft;
        menu = initPopupWindow(xOffset, yOffset);

        int[] location = getLocation(sourceView);
        int selectHeight = (sourceView.getHeight() - getMinItemHeight()) / 2;

        int menuX = location[0] - xOffset - margin;
        int menuY = location[1];

        int realContentHeight = mContainerHeight - VIEW_MARGIN;
        // Overrides the yOffset height: the estimated list height without the arrow gap, capped at
        // maxHeight.
        menu.setHeight(Math.min(realContentHeight, maxHeight));

        if (isCenter) {
            menuY = menuY + selectHeight;
        }

        menu.showAtLocation(sourceView, Gravity.NO_GRAVITY, menuX, menuY);
    }


    /**
     * Returns null before the first show unless an adapter was supplied through setAdapter.
     */
    public String[] getDataList() {
        return sheetMenuAdapter != null ? sheetMenuAdapter.getTitles() : null;
    }

    /**
     * Measures row 0 of the current adapter with an unspecified size. Before the first show, or
     * with no items, it returns ItemHeight.
     */
    public int getMinItemHeight() {
        if (mListView == null || mListView.getAdapter().getCount() == 0)
            return ItemHeight;
        View view = mListView.getAdapter().getView(0, null, mListView);
        // measure(0, 0) passes MeasureSpec UNSPECIFIED for both axes, so the row reports its
        // natural height.
        view.measure(0, 0);
        return view.getMeasuredHeight();
    }

    private void smoothScrollToSelectedIndex() {
        mListView.smoothScrollToPosition(mSelectIndex);
    }

    /**
     * Default width used wherever a show method receives zero: the spinner button width resource,
     * scaled.
     */
    public int getMinWidth() {
        return Global.var.scale.size().scaleX(mOwnerActivity.getResources().getDimensionPixelOffset(AppResources.dimen.spinner_button_w));
    }

    /**
     * Coordinates are relative to the window and are passed straight to showAtLocation.
     */
    private int[] getLocation(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location;
    }

    public void setAlwaysShow(boolean alwaysShow) {
        isAlwaysShow = alwaysShow;
    }

    /**
     * Copies the titles into an array and estimates the height; four rows give 4 * ItemHeight +
     * VIEW_MARGIN.
     */
    private void init(List<String> titles, List<Boolean> switchStyles, List<Boolean> switchStatus) {
        this.mTitles = new String[titles.size()];
        for (int i = 0; i < titles.size(); i++) {
            mTitles[i] = titles.get(i);
        }
        this.mSwitchStyles = switchStyles;
        this.mSwitchStatus = switchStatus;
        mContainerHeight = titles.size() * ItemHeight + VIEW_MARGIN;
    }

    public LSSheetMenu(Activity ownerActivity, final String... menuTitles) {
        this.mOwnerActivity = ownerActivity;
        this.mTitles = menuTitles;
        // Same height estimate as init, for titles given as varargs; switch lists stay null.
        mContainerHeight = menuTitles.length * ItemHeight + VIEW_MARGIN;
    }

    /**
     * Resolves each resource id through SkinResourcesUtils, keeping the order given.
     */
    public LSSheetMenu(Activity ownerActivity, final int... menuTitleResources) {
        if (menuTitleResources == null) {
            return;
        }
        List<String> listTitles = new ArrayList<>();
        for (int titleRes : menuTitleResources) {
            listTitles.add(SkinResourcesUtils.getString(titleRes));
        }
        this.mOwnerActivity = ownerActivity;
        init(listTitles, null, null);
    }

    public LSSheetMenu(Activity ownerActivity, List<String> titles) {
        this(ownerActivity, titles, null, null);
    }

    public LSSheetMenu(Activity ownerActivity, List<String> titles, List<Boolean> switchStyles, List<Boolean> switchStatus) {
        this.mOwnerActivity = ownerActivity;
        init(titles, switchStyles, switchStatus);
    }

    private PopupWindow initPopupWindow(int menuWidth, int menuHeight) {
        return initPopupWindow(menuWidth, menuHeight, false);
    }

    /**
     * Inflates a new content view and popup on every call; only the adapter carries over between
     * shows.
     */
    private PopupWindow initPopupWindow(int menuWidth, int menuHeight, boolean needContainerHeight) {
        final PopupWindow popupWindow = new PopupWindow();
        View sContentView = LayoutInflater.from(mOwnerActivity).inflate(AppResources.layout.layout_popupwindow, null);
        popupWindow.setContentView(sContentView);
        // A size of 0 means WRAP_CONTENT in both dimensions.
        if (menuWidth == 0) {
            popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            popupWindow.setWidth(menuWidth);
        }

        if (menuHeight == 0) {
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            popupWindow.setHeight(menuHeight);
        }
        // A transparent background together with focusable and outside-touchable lets a tap
        // outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A custom listener set before this call replaces the default, so the controller arrow and
        // window alpha are then not reset here.
        if (onDismissListener != null) {
            popupWindow.setOnDismissListener(onDismissListener);
        } else {
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Read at dismiss time, so a listener set after the popup was shown still runs
                    // instead of the default handling.
                    if (onDismissListener != null) {
                        onDismissListener.onDismiss();
                    } else if (mCSpinnerControllerView != null) {
                        mCSpinnerControllerView.setArrowUp(false);
                    }
                    //恢复窗口透明度
                    if (hasChangeWindowAlpha) {
                        changeWindowAlpha(1);
                    }
                }
            });
        }

        mContainer = (LSPopupContainer) sContentView.findViewById(AppResources.id.popup_container);
        // Only values strictly between 0 and 1 are passed on; others leave the container's own
        // default.
        if (bottomArrowOffsetPercent > 0 && bottomArrowOffsetPercent < 1) {
            mContainer.setBottomArrowOffsetPercent(bottomArrowOffsetPercent);
        }
        if (isShowFram) {
            mContainer.setDirecMargin(mDirection, VIEW_MARGIN);
        }

        // How far the menu would extend past the screen bottom: top 1800, screen 1920 and
        // container 300 give 180.
        int indicatorDistance = mLocationHeight - UIUtils.sScreeHeight + mContainerHeight;
        if (!needContainerHeight || indicatorDistance <= 0) {
            // getMinItemHeight runs before mListView is reassigned below, so it measures the list
            // from the previous show, or falls back to ItemHeight on the first show.
            mContainer.setIndicatorDistance(getMinItemHeight() / 2);
        } else {
            mContainer.setIndicatorDistance(indicatorDistance);
        }

        mListView = (ListView) sContentView.findViewById(AppResources.id.popupwindow_listview);

        // textStyle and taskStyle hide the arrow; dialogStyle also hides it and drops the
        // dividers.
        if (Style.textStyle == mStyle || Style.taskStyle == mStyle) {
            mContainer.isShowArrow(false);
        }
        if (Style.dialogStyle == mStyle) {
            mContainer.isShowArrow(false);
            mListView.setDivider(null);
        } else {
            mListView.setDivider(SkinResourcesUtils.getDrawable(AppResources.drawable.popupwindow_listview_divider_gray));
            mListView.setDividerHeight(Global.var.scale.size().scaleY(1));
        }
        mContainer.isShowFram(isShowFram);
        UIUtils.setViewRound(mListView, 10);
        // Captures mStyle, mSelectIndex, isShowFram, the titles and the switch lists only now;
        // later setter calls do not reach an existing adapter.
        if (sheetMenuAdapter == null)
            sheetMenuAdapter = new SheetMenuAdapter(mOwnerActivity, mStyle, mSelectIndex, mMenuUpdateCell, isShowFram, mSwitchStyles, mSwitchStatus, mTitles);
        mListView.setAdapter(sheetMenuAdapter);
        //子控件不获取焦点
        mListView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the disabled title is ignored; the match is by text, so every row with
                // that title is blocked.
                if (!TextUtils.isEmpty(sheetMenuAdapter.getNoEnable()) && TextUtils.equals(mTitles[position], sheetMenuAdapter.getNoEnable())) {
                    return;
                }
                // The adapter's highlight is updated too, so the kept row shows next time.
                if (mIsRememberIndex) {
                    setSelectIndex(position);
                }
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(parent, view, position, id);
                    // The click is tracked only when a listener is set, using the outer titles
                    // array.
                    CommonGlobal.sInst.volcengLog.trackEvent_LSClick_Content(mOwnerActivity, mTitles[position]);
                }
                if (isAlwaysShow) {
                    notifyDataSetChange();
                } else {
                    popupWindow.dismiss();
                }
            }
        });
        return popupWindow;
    }

    public void notifyDataSetChange() {
        if (sheetMenuAdapter != null) {
            sheetMenuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the switch status list given at construction; getView reads the same list.
     */
    public List<Boolean> getSwitchStatus() {
        return mSwitchStatus;
    }

    /**
     * Called after each row's text is set, so the implementer can override text and the dot view
     * per row.
     */
    public interface iMenuUpdateCell {
        public void updateCell(int position, TextView itemView, TextView dotView);
    }

    /**
     * Non-static, so getView also reads paddingLeft, showCheckMark and popwindowTextGravity from
     * the outer menu when it inflates a row.
     */
    public final class SheetMenuAdapter extends SheetMenuBaseAdapter {
        private Activity mActivity;
        private Style mStyle;
        private int selectIndex;
        private String[] mTitles;
        private iMenuUpdateCell mUpdateCell;
        private boolean isShowFram;
        private String noEnableTitle;
        private List<Boolean> mSwitchStyles, mSwitchStatus;
        /**
         * Background drawables for a single row, the top row, middle rows and the bottom row.
         */
        private final Drawable kOneItemBg = SkinResourcesUtils.getDrawable(AppResources.drawable.sheet_menu_one_item_bg);
        private final Drawable kTopItemBg = SkinResourcesUtils.getDrawable(AppResources.drawable.sheet_menu_top_item_bg);
        private final Drawable kItemBg = SkinResourcesUtils.getDrawable(AppResources.drawable.sheet_menu_middle_item_bg);
        private final Drawable kBottomItemBg = SkinResourcesUtils.getDrawable(AppResources.drawable.sheet_menu_bottom_item_bg);

        /**
         * Changes only the highlighted row; a notifyDataSetChanged call is needed to redraw.
         */
        public void setSelectIndex(int selectIndex) {
            this.selectIndex = selectIndex;
        }

        public SheetMenuAdapter(Activity mActivity, Style mStyle, int selectIndex, iMenuUpdateCell mUpdateCell, boolean isShowFram, String... mTitles) {
            this(mActivity, mStyle, selectIndex, mUpdateCell, isShowFram, null, null, mTitles);
        }

        public SheetMenuAdapter(Activity mActivity, Style mStyle, int selectIndex, iMenuUpdateCell mUpdateCell, boolean isShowFram, List<Boolean> mSwitchStyles, List<Boolean> mSwitchStatus, String... mTitles) {
            this.mActivity = mActivity;
            this.mStyle = mStyle;
            this.mUpdateCell = mUpdateCell;
            this.mTitles = mTitles;
            this.selectIndex = selectIndex;
            this.isShowFram = isShowFram;
            this.mSwitchStyles = mSwitchStyles;
            this.mSwitchStatus = mSwitchStatus;
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public Object getItem(int position) {
            return mTitles[position];
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so click listeners should use position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            if (convertView == null) {
                holder = new ViewHolder();
                // isShowFram false picks the search layout whatever the style; otherwise
                // dialogStyle has its own layout.
                if (!isShowFram) {
                    view = LayoutInflater.from(mActivity).inflate(
                            AppResources.layout.layout_item_popupwindow_seach, parent,
                            false);
                } else if (mStyle == Style.dialogStyle) {
                    view = LayoutInflater.from(mActivity).inflate(
                            AppResources.layout.layout_item_popupwindow_dialog, parent,
                            false);
                } else {
                    view = LayoutInflater.from(mActivity).inflate(
                            AppResources.layout.layout_item_popupwindow, parent,
                            false);
                }
                holder.mItemView = (TextView) view.findViewById(AppResources.id.item_popup_tv);
                // Padding, gravity, check mark and typeface are applied only when a row is
                // inflated, so recycled rows keep them.
                if (paddingLeft != 0) {
                    holder.mItemView.setPadding(paddingLeft, 0, 0, 0);
                }
                if (showCheckMark) {
                    holder.mItemView.setGravity(Gravity.CENTER_VERTICAL);
                } else if (popwindowTextGravity == PopwindowTextGravity.Center) {
                    holder.mItemView.setGravity(Gravity.CENTER);
                } else if (popwindowTextGravity == PopwindowTextGravity.Right) {
                    holder.mItemView.setGravity(Gravity.CENTER_VERTICAL);
                    // The second setGravity replaces the first, leaving right and vertically
                    // centred.
                    holder.mItemView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                } else if (popwindowTextGravity == PopwindowTextGravity.Left) {
                    holder.mItemView.setGravity(Gravity.CENTER_VERTICAL);
                }
                if (Style.switchStyle == mStyle) {
                    // switchBtn is looked up only in switchStyle, and is read below only in that
                    // style.
                    holder.switchBtn = (ImageView) view.findViewById(AppResources.id.switch_icon);
                }
                holder.imgPitchOn = (ImageView) view.findViewById(AppResources.id.imgPitchOn);
                holder.imgPitchOn.setVisibility(showCheckMark ? View.VISIBLE : View.GONE);
                holder.mItemView.setTypeface(UIUtils.getTypeface(mActivity));
                holder.mRedDotView = (TextView) view.findViewById(AppResources.id.sheet_menu_item_read_dot);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            if (Style.switchStyle == mStyle) {
                // The switch shows only when mSwitchStyles holds true at this position;
                // mSwitchStatus then picks the on or off icon for the same position.
                if (mSwitchStyles != null && !mSwitchStyles.isEmpty() && mSwitchStyles.size() > position && mSwitchStyles.get(position)) {
                    holder.switchBtn.setVisibility(View.VISIBLE);
                    SkinResourcesUtils.setBackground(holder.switchBtn, mSwitchStatus.get(position) ? AppResources.drawable.swich_on_cion : AppResources.drawable.swich_off_cion);
                } else {
                    holder.switchBtn.setVisibility(View.GONE);
                }
            }

            // opw keeps the layout's text size; dialogStyle uses t6; others use t6 for Chinese and
            // t7 for other languages.
            if (Style.opw != mStyle) {
                if (mStyle == Style.dialogStyle) {
                    holder.mItemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(mOwnerActivity, AppResources.dimen.font_text_t6));
                } else {
                    if (Global.setting.language == eLan.ch) {
                        holder.mItemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(mOwnerActivity, AppResources.dimen.font_text_t6));
                    } else {
                        holder.mItemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(mOwnerActivity, AppResources.dimen.font_text_t7));
                    }
                }
            }
            holder.mItemView.setText(mTitles[position]);
            if (mUpdateCell != null) {
                mUpdateCell.updateCell(position, holder.mItemView, holder.mRedDotView);
            }

            // Backgrounds follow the row's place so the list shows rounded top and bottom ends.
            if (mTitles.length == 1) {
                holder.mItemView.setBackground(kOneItemBg);
            } else {
                if (position == 0) {
                    holder.mItemView.setBackground(kTopItemBg);
                } else if (position == mTitles.length - 1) {
                    holder.mItemView.setBackground(kBottomItemBg);
                } else {
                    holder.mItemView.setBackground(kItemBg);
                }
                // For non-opw lists with two or more rows, this replaces the left padding set from
                // setTextPadding at inflation.
                if (mStyle != Style.opw) {
                    int horizentalPadding = AutoUtils.getPosPercentWidthPx(10);
                    int verticalPadding = AutoUtils.getPosPercentHeightPx(10);
                    if (mStyle == Style.dialogStyle) {
                        holder.mItemView.setPadding(horizentalPadding, 0, horizentalPadding, 0);
                    } else {
                        holder.mItemView.setPadding(horizentalPadding, verticalPadding, horizentalPadding, verticalPadding);
                    }
                }
            }

            // The selected row gets the accent colour, bold only in dialogStyle; other rows are
            // reset because views are recycled.
            if (selectIndex == position) {
                holder.imgPitchOn.setVisibility(showCheckMark ? View.VISIBLE : View.GONE);
                if (mStyle == Style.wordStyle) {
                    holder.mItemView.setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_color_deep_orange));
                    holder.mItemView.getPaint().setFakeBoldText(false);
                } else if (mStyle == Style.dialogStyle) {
                    holder.mItemView.setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_color_task_re_upload));
                    holder.mItemView.getPaint().setFakeBoldText(true);
                } else {
                    holder.mItemView.setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_color_task_re_upload));
                    holder.mItemView.getPaint().setFakeBoldText(false);
                }
            } else {
                holder.mItemView.getPaint().setFakeBoldText(false);
                holder.imgPitchOn.setVisibility(View.GONE);
                if (mStyle == Style.dialogStyle) {
                    holder.mItemView.setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_color_gray));
                } else {
                    holder.mItemView.setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_color_black));
                }
            }
            try {
                // Runs after the selection colours, so the disabled title shows in the light
                // colour even when selected.
                if (!TextUtils.isEmpty(noEnableTitle) && TextUtils.equals(mTitles[position], noEnableTitle)) {
                    holder.mItemView.setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_color_light));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

        @Override
        public String[] getTitles() {
            return mTitles;
        }

        @Override
        public String getNoEnable() {
            return noEnableTitle;
        }

        @Override
        public void setNoEnable(String noEnable) {
            this.noEnableTitle = noEnable;
        }

        /**
         * Caches a row's child views in its tag so recycled rows skip findViewById.
         */
        public class ViewHolder {
            TextView mItemView;
            ImageView imgPitchOn;
            ImageView switchBtn;
            TextView mRedDotView;
        }
    }

    /**
     * Overrides the estimate from construction; read by later show calls only.
     */
    public void setContainerHeight(int mContainerHeight) {
        this.mContainerHeight = mContainerHeight;
    }

    public void setItemClickListener(OnItemClickListener mOnItemClickListener) {
        mItemClickListener = mOnItemClickListener;
    }

    public void setTextPadding(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    /**
     * The default dismiss listener sets this view's arrow back down when the menu closes.
     */
    public void setCSpinnerControllerView(SheetMenuControllerView mCSpinnerControllerView) {
        this.mCSpinnerControllerView = mCSpinnerControllerView;
    }

    public void setShowTriangle(boolean showTriangle) {
        this.showTriangle = showTriangle;
    }


    public void setPopwindowGravity(PopwindowGravity popwindowGravity) {
        this.popwindowGravity = popwindowGravity;
    }

    public void setStyle(Style mStyle) {
        this.mStyle = mStyle;
    }

    /**
     * Also updates an existing adapter; the instanceof check lets an adapter supplied through
     * setAdapter skip the index but still redraw.
     */
    public void setSelectIndex(int mSelectIndex) {
        this.mSelectIndex = mSelectIndex;
        if (sheetMenuAdapter != null) {
            if (sheetMenuAdapter instanceof SheetMenuAdapter) {
                ((SheetMenuAdapter) sheetMenuAdapter).setSelectIndex(mSelectIndex);
            }
            sheetMenuAdapter.notifyDataSetChanged();
        }
    }

    public void setPopwindowTextGravity(PopwindowTextGravity popwindowTextGravity) {
        this.popwindowTextGravity = popwindowTextGravity;
    }

    public void setShowFram(boolean isShowFram) {
        this.isShowFram = isShowFram;
    }

    public void setShowCheckMark(boolean showCheckMark) {
        this.showCheckMark = showCheckMark;
    }

    public void setUpdateMenuCell(iMenuUpdateCell mMenuUpdateCell) {
        this.mMenuUpdateCell = mMenuUpdateCell;
    }

    /**
     * Must be called before the first show to take effect, since initPopupWindow builds an adapter
     * only when none is set.
     */
    public void setAdapter(SheetMenuBaseAdapter mSheetMenuAdapter) {
        this.sheetMenuAdapter = mSheetMenuAdapter;
    }

    public SheetMenuBaseAdapter getSheetMenuAdapter() {
        return sheetMenuAdapter;
    }

    /**
     * Only showLeftVerticalOffset with needContainerHeight true makes initPopupWindow read this
     * value.
     */
    public void setLocationHeight(int locationHeight) {
        this.mLocationHeight = locationHeight;
    }

    public void setIsRememberIndex(boolean isRememberIndex) {
        this.mIsRememberIndex = isRememberIndex;
    }

    public void setDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void setBottomArrowOffsetPercent(float bottomArrowOffsetPercent) {
        this.bottomArrowOffsetPercent = bottomArrowOffsetPercent;
    }

}
