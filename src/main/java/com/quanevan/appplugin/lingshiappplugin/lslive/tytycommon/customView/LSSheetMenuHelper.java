/*
 * Builds and shows a dropdown or side popup menu anchored to a view, and keeps the anchor's label
 * and arrow in step with what the user picks. The caller configures a Builder with the anchor, the
 * menu items and display options. Each Builder show or init method then creates a new
 * LSSheetMenuHelper from that state and calls one of the helper's private show or register
 * routines. That routine builds an LSSheetMenu from the items, positions it relative to the anchor
 * and installs an item-click handler. The handler plays a sound, runs the chosen item's listener,
 * and optionally updates the remembered index and the text and arrow of a SheetMenuControllerView
 * anchor.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances come only from the Builder, and each holds a snapshot of the builder's settings plus
 * the LSSheetMenu it last created in sheetMenu.
 */
public class LSSheetMenuHelper {
    public static final int LONGER_WIDTH = 180;
    private Activity activity;
    private int height;
    private int margin;
    private String title;
    private int width;
    private View view;
    private boolean isShowFram;
    private boolean isAlwaysShow;
    private boolean showTriangle;
    private boolean showCheckMark = true;
    private LSSheetMenu.PopwindowGravity popwindowGravity;
    private LSSheetMenu.PopwindowTextGravity popwindowTextGravity;
    private LSSheetMenu.Style style = LSSheetMenu.Style.normal;
    private View.OnClickListener cancelListener;
    private Builder.PreSpinnerViewClickListener preSpinnerViewClickListener;
    private List<MenuItem> mMenuItems;
    /**
     * Overwritten by the constructor with the builder's value, which is also -1 unless
     * setSelectedItemIndex was called.
     */
    private int selectItemIndex = -1;
    private boolean isRememberIndex;
    private int textPadding;
    /**
     * Created lazily by initSheetMenu and reused by later show calls on the same helper. It stays
     * null until a show or register method runs, and showOnTop never sets it.
     */
    private LSSheetMenu sheetMenu;
    private boolean changeable;private boolean showMenuAnyway;
    private PopupWindow.OnDismissListener dismissListener;
    private SheetMenuBaseAdapter adapter;
    private LSSheetMenu.iMenuUpdateCell mUpdateMenuCell;
    private boolean hasChangeWindowAlpha = false;
    private int mContainerHeight;
    /**
     * Applied only by showBottom, and only when strictly between 0 and 1.
     */
    private float bottomArrowOffsetPercent = 0.5f;

    /**
     * Copies every builder setting. The menu item list is assigned by reference, not copied, so
     * the builder and helper share one list and addItem or clearMenuItem affects both. The
     * builder's style defaults to null, so this assignment replaces the Style.normal initializer
     * unless setStyle was called.
     */
    private LSSheetMenuHelper(Builder builder){
        activity = builder.activity;
        view = builder.view;
        title = builder.title;
        width = builder.width;
        height = builder.height;
        margin = builder.margin;
        style = builder.style;
        isShowFram = builder.isShowFram;
        isAlwaysShow = builder.isAlwaysShow;
        showTriangle = builder.showTriangle;
        showCheckMark = builder.showCheckMark;
        popwindowGravity = builder.popwindowGravity;
        popwindowTextGravity = builder.popwindowTextGravity;
        cancelListener = builder.cancelListener;
        preSpinnerViewClickListener = builder.preSpinnerViewClickListener;
        changeable = builder.changeable;
        showMenuAnyway = builder.showMenuAnyway;
        mMenuItems = builder.mMenuItems;
        mUpdateMenuCell = builder.iMenuUpdateCell;
        selectItemIndex = builder.selectItemIndex;
        isRememberIndex = builder.isRememberIndex;
        textPadding = builder.textPadding;
        adapter = builder.adapter;
        dismissListener = builder.dismissListener;
        hasChangeWindowAlpha = builder.hasChangeWindowAlpha;
        mContainerHeight = builder.mContainerHeight;
        bottomArrowOffsetPercent = builder.bottomArrowOffsetPercent;
    }

    /**
     * Turns mMenuItems into a title list and builds the LSSheetMenu from it, then pushes every
     * display option onto the menu. The titles are copied into a new list here, so items added to
     * mMenuItems after the menu exists are not in that menu.
     */
    private LSSheetMenu initSheetMenu(Activity activity){
        List<String> ds = new ArrayList<>();

        LSSheetMenu menu;
        // Only the switch style passes per-item switch data. The three lists are filled in the
        // same loop, so index i in each describes the same item. Under any other style, including
        // a null style, the switch flags set by addMenuItem are dropped.
        if (style == LSSheetMenu.Style.switchStyle){
            List<Boolean> isBooleanList = new ArrayList<>();
            List<Boolean> isOnList = new ArrayList<>();
            for(MenuItem i:mMenuItems){
                ds.add(i.title);
                isBooleanList.add(i.isSwitchStyle);
                isOnList.add(i.switchOn);
            }

            menu = new LSSheetMenu(activity, ds,isBooleanList,isOnList);
        }else {
            for(MenuItem i:mMenuItems){
                ds.add(i.title);
            }
            menu = new LSSheetMenu(activity, ds);
        }

        menu.setShowFram(isShowFram);
        menu.setAlwaysShow(isAlwaysShow);
        menu.setShowTriangle(showTriangle);
        menu.setIsRememberIndex(isRememberIndex);
        menu.setAdapter(adapter);
        menu.setPopwindowGravity(popwindowGravity);
        menu.setPopwindowTextGravity(popwindowTextGravity);
        menu.setShowCheckMark(showCheckMark);
        menu.setTextPadding(textPadding);
        menu.setSelectIndex(selectItemIndex);
        menu.setUpdateMenuCell(mUpdateMenuCell);
        menu.setStyle(style);
        menu.setDismissListener(dismissListener);
        // Zero or negative values leave the menu's own container height untouched.
        if (mContainerHeight>0){
            menu.setContainerHeight(mContainerHeight);
        }
        // getLocationInWindow fills [x, y] relative to the window. Only the y coordinate is handed
        // to the menu.
        if (view!=null){
            int[] rootLocation = new int[2];
            view.getLocationInWindow(rootLocation); //获取在当前窗口内的坐标
            menu.setLocationHeight(rootLocation[1]);
        }
        return menu;

    }


    /**
     *点击向下弹出
     */
    private void showBottom(final boolean showCancelTitle,AdapterView.OnItemClickListener onItemClickListener){
        // A new helper starts with a null menu, so every Builder show call builds a fresh
        // LSSheetMenu. Reuse happens only when this runs again on the same helper, as it does on
        // each tap registered by registBottomItemClick. Settings are therefore captured at the
        // first tap.
        if(sheetMenu==null){
            sheetMenu = initSheetMenu(activity);
        }
        if (hasChangeWindowAlpha){
            sheetMenu.changeWindowAlpha(0.7f);
        }
        // With the default 0.5 the offset is applied. A value of 0, 1 or anything outside that
        // range is skipped and the menu keeps its own default.
        if (bottomArrowOffsetPercent>0&&bottomArrowOffsetPercent<1){
            sheetMenu.setBottomArrowOffsetPercent(bottomArrowOffsetPercent);
        }
        // A width of 0 means match the anchor. For example, with width 0 and an anchor 300 px
        // wide, the menu is 300 px wide. A non-zero width from setScalaWidth or setWidth is used
        // as given.
        sheetMenu.showBelowOtherWithTop(view, (width ==0?view.getWidth(): width),margin);

        if (view instanceof SheetMenuControllerView)
            ((SheetMenuControllerView)view).setArrowUp(true);
        // A caller-supplied listener replaces the whole default handling below. With it, no sound
        // plays, no per-item listener runs, the index is not remembered and the anchor text is not
        // changed.
        if (onItemClickListener!=null){
            sheetMenu.setItemClickListener(onItemClickListener);
        }else {
            sheetMenu.setItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Global.mSoundpoolUtil.play();
                    // The item's listener receives the anchor view, not the clicked list row. It
                    // must be non-null, so items added through addMenuItems, which carry a null
                    // listener, only work with a caller-supplied item listener.
                    mMenuItems.get(position).listener.onClick(LSSheetMenuHelper.this.view);
                    if(isRememberIndex){
                        sheetMenu.setSelectIndex(position);
                    }
                    // A cancelable item hides the arrow and shows the cancel string. When
                    // showCancelTitle is true, the item title is appended to that string.
                    // registBottomItemClick passes its isCenter flag in as showCancelTitle. That
                    // cancel text is what makes the next tap in registBottomItemClick act as a
                    // reset instead of opening the menu.
                    if (mMenuItems.get(position).cancelable &&LSSheetMenuHelper.this.view instanceof SheetMenuControllerView){
                        ((SheetMenuControllerView)LSSheetMenuHelper.this.view).setArrowHidden(true);
                        ((SheetMenuControllerView)LSSheetMenuHelper.this.view).setText(
                                showCancelTitle?SkinResourcesUtils.getString(R.string.button_q_xiao)+ mMenuItems.get(position).title:SkinResourcesUtils.getString(R.string.button_q_xiao));
                    }else {
                        // For non-cancelable items the label changes only when the title is
                        // changeable. Otherwise the anchor keeps whatever text it had.
                        if (changeable&&LSSheetMenuHelper.this.view instanceof SheetMenuControllerView){
                            ((SheetMenuControllerView)LSSheetMenuHelper.this.view).setArrowHidden(false);
                            ((SheetMenuControllerView)LSSheetMenuHelper.this.view).setText( mMenuItems.get(position).title);
                        }
                    }
                }
            });
        }
    }
    /**
     *点击向下弹出，并选中
     */
    private void showBottomWithSelected(final boolean showCancelTitle, int selectItemIndex){
        // Unlike showBottom, this neither dims the window nor applies the arrow offset, and it
        // always installs the default click handling.
        if(sheetMenu==null){
            sheetMenu = initSheetMenu(activity);
        }

        // The caller's index is set before showing, so the menu opens with that item selected. It
        // overrides the builder's index already set in initSheetMenu.
        sheetMenu.setSelectIndex(selectItemIndex);

        sheetMenu.showBelowOtherWithTop(view, (width ==0?view.getWidth(): width),margin);

        if (view instanceof SheetMenuControllerView)
            ((SheetMenuControllerView)view).setArrowUp(true);

        sheetMenu.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Global.mSoundpoolUtil.play();
                mMenuItems.get(position).listener.onClick(LSSheetMenuHelper.this.view);
                if(isRememberIndex){
                    sheetMenu.setSelectIndex(position);
                }
                if (mMenuItems.get(position).cancelable&&LSSheetMenuHelper.this.view instanceof SheetMenuControllerView){
                    ((SheetMenuControllerView)LSSheetMenuHelper.this.view).setArrowHidden(true);
                    ((SheetMenuControllerView)LSSheetMenuHelper.this.view).setText(
                            showCancelTitle?SkinResourcesUtils.getString(R.string.button_q_xiao)+ mMenuItems.get(position).title:SkinResourcesUtils.getString(R.string.button_q_xiao));
                }else {
                    if (changeable&&LSSheetMenuHelper.this.view instanceof SheetMenuControllerView){
                        ((SheetMenuControllerView)LSSheetMenuHelper.this.view).setArrowHidden(false);
                        ((SheetMenuControllerView)LSSheetMenuHelper.this.view).setText( mMenuItems.get(position).title);
                    }
                }
            }
        });
    }
    /**
     *注册点击弹出
     */
    private void registBottomItemClick(boolean isCenter,AdapterView.OnItemClickListener onItemClickListener){
        // The menu is built eagerly here rather than on the first tap. That lets getMenu return it
        // right away, which initShowBottomNoTriangle relies on.
        if(sheetMenu==null){
            sheetMenu = initSheetMenu(activity);
        }

        // Only a SheetMenuControllerView anchor gets a tap handler that opens the menu. This
        // branch also expects a non-null title, because title is shown here and compared on each
        // tap.
        if (view instanceof SheetMenuControllerView){
            final SheetMenuControllerView controllerView = (SheetMenuControllerView) view;
            sheetMenu.setCSpinnerControllerView(controllerView);
            controllerView.setText(title);
            view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pre-click hook runs before the sound and before any decision about opening
                // the menu.
                if (preSpinnerViewClickListener!=null){
                    preSpinnerViewClickListener.preClick();
                }
                Global.mSoundpoolUtil.play();
                // onItemClickListener and isCenter are captured from this call's arguments and
                // reused on every tap.
                if (onItemClickListener!=null){
                    showBottom( isCenter,onItemClickListener );
                }else {
                    // The label differs from the title once an earlier pick changed it. For
                    // example, after a cancelable item set the cancel text, this tap restores the
                    // title, shows the arrow and fires cancelListener without opening the menu.
                    // When the title is changeable or showMenuAnyway is set, the tap opens the
                    // menu instead.
                    if (!(title.equals(controllerView.getText())) && !changeable&&!showMenuAnyway) {
                        controllerView.setArrowHidden(false);
                        controllerView.setText(title);
                        if (cancelListener != null)
                            cancelListener.onClick(v);

                    } else {
                        showBottom( isCenter,null);
                    }
                }
            }
            });
        }else {
            // With any other anchor type, a tap never opens the menu. It only runs the pre-click
            // hook and, when a cancel listener is set, plays the sound and calls it.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (preSpinnerViewClickListener!=null){
                        preSpinnerViewClickListener.preClick();
                    }
                    if (cancelListener != null) {
                        Global.mSoundpoolUtil.play();
                        cancelListener.onClick(v);
                    }
                }
            });
        }
    }


    /**
     * 向下弹出，固定高度
     */
    private void showAlwaysBelow(final boolean showCancelTitle){
        if(sheetMenu==null){
            sheetMenu = initSheetMenu(activity);
        }

        // The last argument is 0 here, while showFixationHeightBottomWithSelected passes the
        // caller's maxHeight through the same call.
        sheetMenu.showFixationHeightBelow(view, (width ==0?view.getWidth(): width),margin,0);

        if (view instanceof SheetMenuControllerView)
            ((SheetMenuControllerView)view).setArrowUp(true);

        sheetMenu.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Global.mSoundpoolUtil.play();
                mMenuItems.get(position).listener.onClick(LSSheetMenuHelper.this.view);
                if(isRememberIndex){
                    sheetMenu.setSelectIndex(position);
                }
                if (mMenuItems.get(position).cancelable&&LSSheetMenuHelper.this.view instanceof SheetMenuControllerView){
                    ((SheetMenuControllerView)LSSheetMenuHelper.this.view).setArrowHidden(true);
                    ((SheetMenuControllerView)LSSheetMenuHelper.this.view).setText(
                            showCancelTitle? SkinResourcesUtils.getString(R.string.button_q_xiao)+ mMenuItems.get(position).title:SkinResourcesUtils.getString(R.string.button_q_xiao));
                }else {
                    if (changeable&&LSSheetMenuHelper.this.view instanceof SheetMenuControllerView){
                        ((SheetMenuControllerView)LSSheetMenuHelper.this.view).setArrowHidden(false);
                        ((SheetMenuControllerView)LSSheetMenuHelper.this.view).setText( mMenuItems.get(position).title);
                    }
                }

            }
        });
    }
    /**
     * 点击弹出
     */
    private void showFixationHeightBottomWithSelected(final boolean showCancelTitle,
                                            int selectItemIndex, int maxHeight){
        // Same flow as showBottomWithSelected, except that it uses the fixed-height placement
        // bounded by maxHeight.
        if(sheetMenu==null){
            sheetMenu = initSheetMenu(activity);
        }

        sheetMenu.setSelectIndex(selectItemIndex);
        sheetMenu.showFixationHeightBelow(view, (width ==0?view.getWidth(): width),margin,maxHeight);

        if (view instanceof SheetMenuControllerView)
            ((SheetMenuControllerView)view).setArrowUp(true);

        sheetMenu.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Global.mSoundpoolUtil.play();
                mMenuItems.get(position).listener.onClick(LSSheetMenuHelper.this.view);
                if(isRememberIndex){
                    sheetMenu.setSelectIndex(position);
                }
                if (mMenuItems.get(position).cancelable&&LSSheetMenuHelper.this.view instanceof SheetMenuControllerView){
                    ((SheetMenuControllerView)LSSheetMenuHelper.this.view).setArrowHidden(true);
                    ((SheetMenuControllerView)LSSheetMenuHelper.this.view).setText(
                            showCancelTitle?SkinResourcesUtils.getString(R.string.button_q_xiao)+ mMenuItems.get(position).title:SkinResourcesUtils.getString(R.string.button_q_xiao));
                }else {
                    if (changeable&&LSSheetMenuHelper.this.view instanceof SheetMenuControllerView){
                        ((SheetMenuControllerView)LSSheetMenuHelper.this.view).setArrowHidden(false);
                        ((SheetMenuControllerView)LSSheetMenuHelper.this.view).setText( mMenuItems.get(position).title);
                    }
                }

            }
        });
    }

    /**
     * 向下弹出，显示最大高度
     */
    private void showMaxHeight( final boolean showCancelTitle ,int selectItemIndex, int maxHeight){
        // Same item handling as showBottomWithSelected, but placement goes through
        // showFixationHeightBelowOtherWithTop with the caller's maxHeight.
        if(sheetMenu==null){
            sheetMenu = initSheetMenu(activity);
        }

        sheetMenu.setSelectIndex(selectItemIndex);
        sheetMenu.showFixationHeightBelowOtherWithTop(view,  (width ==0?view.getWidth(): width),margin,maxHeight);

        if (view instanceof SheetMenuControllerView)
            ((SheetMenuControllerView)view).setArrowUp(true);

        sheetMenu.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Global.mSoundpoolUtil.play();
                mMenuItems.get(position).listener.onClick(LSSheetMenuHelper.this.view);
                if(isRememberIndex){
                    sheetMenu.setSelectIndex(position);
                }
                if (mMenuItems.get(position).cancelable&&LSSheetMenuHelper.this.view instanceof SheetMenuControllerView){
                    ((SheetMenuControllerView)LSSheetMenuHelper.this.view).setArrowHidden(true);
                    ((SheetMenuControllerView)LSSheetMenuHelper.this.view).setText(
                            showCancelTitle? SkinResourcesUtils.getString(R.string.button_q_xiao)+ mMenuItems.get(position).title:SkinResourcesUtils.getString(R.string.button_q_xiao));
                }else {
                    if (changeable&&LSSheetMenuHelper.this.view instanceof SheetMenuControllerView){
                        ((SheetMenuControllerView)LSSheetMenuHelper.this.view).setArrowHidden(false);
                        ((SheetMenuControllerView)LSSheetMenuHelper.this.view).setText( mMenuItems.get(position).title);
                    }
                }

            }
        });
    }
    /**
     * 向上弹出
     */
    private void showOnTop(){
        // The menu is kept in a local variable, not the sheetMenu field. After this path, getMenu
        // returns null, Builder.dismiss does nothing and notifyPopListDataSetChange has no menu to
        // refresh.
        LSSheetMenu sheetMenu = initSheetMenu(activity);

        // A width of 0 falls back to the anchor's width, as in the downward paths.
        sheetMenu.showTop(view, (width ==0?view.getWidth(): width));

        sheetMenu.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks only run the item's own listener. There is no sound, no index memory and
                // no anchor label change.
                mMenuItems.get(position).listener.onClick(LSSheetMenuHelper.this.view);
            }
        });
    }
    /**
     * Direction codes: 0 left, 1 above, 2 right, 3 and 4 are left with a vertical offset of 16,
     * and any other value opens below. The width is passed as stored, without the fallback to the
     * anchor's width that the other show paths apply when it is 0.
     */
    private void showDirection(int direction){
        if(sheetMenu==null){
            sheetMenu = initSheetMenu(activity);
        }
        // Uses the builder's selected index, because the public callers of this method take no
        // index argument.
        sheetMenu.setSelectIndex(selectItemIndex);

        switch (direction){
            case 0://向左
                sheetMenu.showLeft(view, width, margin);
                break;
            case 1://向上
                sheetMenu.showTop(view, width);
                break;
            case 2://向右
                sheetMenu.showRight(view, width, margin);
                break;
            case 3://向左 ,箭头上下居中
                sheetMenu.showLeftVerticalOffset(view, width, margin,16);
                break;
            case 4://向左 ,箭头移动到中心
                // The same call as direction 3, plus a trailing true flag.
                sheetMenu.showLeftVerticalOffset(view, width, margin,16,true);
                break;
            default:
                sheetMenu.showBelowOtherWithTop(view, width,margin);
                break;

        }
        // The arrow is turned up for every direction, including left and right.
        if (this.view instanceof SheetMenuControllerView)
            ((SheetMenuControllerView)this.view).setArrowUp(true);
        sheetMenu.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Global.mSoundpoolUtil.play();
                mMenuItems.get(position).listener.onClick(LSSheetMenuHelper.this.view);
                // This handler ignores isRememberIndex and the changeable title. A cancelable pick
                // sets the cancel text on a SheetMenuControllerView, and failing that on a plain
                // TextView anchor; other anchors are left unchanged.
                if (mMenuItems.get(position).cancelable){
                    if(LSSheetMenuHelper.this.view instanceof SheetMenuControllerView){
                        ((SheetMenuControllerView)LSSheetMenuHelper.this.view).setArrowHidden(true);
                        ((SheetMenuControllerView)LSSheetMenuHelper.this.view).setText(SkinResourcesUtils.getString(R.string.button_q_xiao));
                    }else if(LSSheetMenuHelper.this.view instanceof TextView)
                        ((TextView)LSSheetMenuHelper.this.view).setText(SkinResourcesUtils.getString(R.string.button_q_xiao));
                }


            }
        });
    }

    /**
     * Always builds a new menu, replacing any earlier one held in sheetMenu, and shows it at once.
     * Clicks are forwarded only to the given listener. Per-item listeners never run here, and a
     * null listener makes clicks do nothing, not even play the sound.
     */
    private void registShowItemsClick(int direction,int perItemHeight,final AdapterView.OnItemClickListener onItemClickListener  ){

        sheetMenu = initSheetMenu(activity);

        // The listener is installed before the menu is shown.
        sheetMenu.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemClickListener!=null){
                    Global.mSoundpoolUtil.play();
                    onItemClickListener.onItemClick(parent,view,position,id);
                }
            }
        });
        // 0 opens below and 1 opens above, both with the per-item height. Any other value leaves
        // the menu built but not shown.
        switch (direction) {
            case 0://向下弹出
                sheetMenu.showBelowWithHeight(view,  (width ==0?view.getWidth(): width),perItemHeight ,margin);
                break;
            case 1://向上弹出
                sheetMenu.showTopWithHeight(view,  (width ==0?view.getWidth(): width), perItemHeight ,margin);
                break;
            default:
                break;
        }

    }

    private void registBottomItemClick(){
        registBottomItemClick( false,null);
    }
    /**
     * Requires a show or register call first, since sheetMenu is null until then.
     */
    public void notifyPopListDataSetChange(){
        sheetMenu.notifyDataSetChange();
    }



    public void addItem(String title ,View.OnClickListener listener){
        addItem(title,false,listener);
    }

    /**
     * Appends to the list shared with the builder. A menu that already exists keeps its earlier
     * title list, but the default click handlers look up mMenuItems by position.
     */
    public void addItem(String title,boolean cancelable,View.OnClickListener listener){
        mMenuItems.add(new MenuItem(title, cancelable, listener));
    }

    /**
     * Null until a show or register method has built the menu.
     */
    public LSSheetMenu getMenu(){
        return sheetMenu;
    }

    /**
     * 获取菜单的所有数据
     */
    public String[] getDataList(){
        // Read from the live menu, so the same precondition as notifyPopListDataSetChange applies.
        return sheetMenu.getDataList();
    }

    /**
     * 获取菜单的所有switch数据
     */
    public List<Boolean> getSwitchStatus(){
        return sheetMenu.getSwitchStatus();
    }
    /**
     * Holds one entry's label, its cancel behaviour, optional switch state and its click listener.
     * Flags left out by the shorter constructors stay false.
     */
    public static  final class MenuItem {
        String title;
        boolean cancelable;
        boolean isSwitchStyle;
        boolean switchOn;
        View.OnClickListener listener;

        public MenuItem(String title,View.OnClickListener listener){
            this.title = title;
            this.listener = listener;
        }
        public MenuItem(String title,boolean cancelable,View.OnClickListener listener) {
            this(title,listener);
            this.cancelable = cancelable;
        }
        /**
         * The switch flags only reach the menu when the style is switchStyle; see initSheetMenu.
         */
        public MenuItem(String title,boolean isSwitchStyle,boolean switchOn,boolean cancelable,View.OnClickListener listener) {
            this(title,cancelable,listener);
            this.isSwitchStyle = isSwitchStyle;
            this.switchOn = switchOn;
        }
    }

    /***
     * 构建者
     */
    public static final class Builder {
        /**
         * Builder state copied into each new helper. The builder stays reusable, so one builder
         * can open the menu many times, each time through a new helper.
         */
        private Activity activity;
        private View view;
        private View.OnClickListener cancelListener;
        /**
         * Shared by reference with every helper built from this builder.
         */
        private List<MenuItem> mMenuItems = new ArrayList<>(6);
        private String title;
        /**
         * Left null unless setStyle is called, and null is treated like the non-switch styles in
         * initSheetMenu.
         */
        private LSSheetMenu.Style style;

        private Builder.PreSpinnerViewClickListener preSpinnerViewClickListener;
        private int width;
        private int height;
        private int margin;
        /**
         * Only stored and returned for the caller. Nothing in this class reads it.
         */
        private Object tag;
        private  boolean isAlwaysShow;
        private PopupWindow.OnDismissListener dismissListener;
        private boolean changeable, showMenuAnyway;
        private int selectItemIndex = -1;
        public boolean isRememberIndex;
        private int textPadding;
        private SheetMenuBaseAdapter adapter;
        private AdapterView.OnItemClickListener onItemClickListener;//兼容所有点击选项事件
        private LSSheetMenu.iMenuUpdateCell iMenuUpdateCell;
        /**
         * Points to the helper made by the most recent show or init call. dismiss and
         * getSheetMenuHelper act only on that one.
         */
        private LSSheetMenuHelper sheetMenuHelper;
        private boolean hasChangeWindowAlpha;
        /**
         * Frame and triangle are on by default. The show methods that force showCheckMark
         * overwrite the check-mark default on every call.
         */
        private boolean isShowFram = true,showTriangle = true;
        private boolean  showCheckMark = true;
        private int mContainerHeight;private float bottomArrowOffsetPercent = 0.5f;
        public LSSheetMenu.PopwindowGravity popwindowGravity = LSSheetMenu.PopwindowGravity.Center;
        private LSSheetMenu.PopwindowTextGravity popwindowTextGravity = LSSheetMenu.PopwindowTextGravity.Center;

        /**
         * @param activity
         * @param view   点击的view
         * @return builder
         */
        public Builder bind(Activity activity, View view ){
            // The anchor is required by every show path, since each one reads its size, location
            // or click handling.
            this.activity = activity;
            this.view = view;
            return this;
        }
        /**
         * @param width  item背景宽度
         * 应该用setScalaWidth
         * @return builder
         */
        @Deprecated
        public  Builder setWidth(int width){
            this.width=width;
            return this;
        }

        /**
         * 根据屏幕比例缩放
         * @param width  item背景宽度
         * @return builder
         */
        public  Builder setScalaWidth(int width){
            // Stores the width after converting it through the app's screen scale. setScalaWidthV2
            // stores the number unchanged.
            this.width= Global.var.scale.size().scaleX(width);
            return this;
        }
        /***
         * 向下弹出（宽高参数未使用）
         */
        public Builder setScalaWidthAndHeight(int width, int height){
            // Opens the menu immediately, exactly like showBelow, and turns the check mark off on
            // the builder for later calls too.
            showCheckMark(false);
            sheetMenuHelper = new LSSheetMenuHelper(this);
            sheetMenuHelper.showBottom(false,null);

            return this;
        }
        public  Builder setScalaWidthV2(int width){
            this.width=width;
            return this;
        }
        /**
         * @param title    menuitem所代表的title
         * @param onActionListener   menuitem点击事件
         * @return builder
         */
        public Builder addMenuItem(String title, View.OnClickListener onActionListener){
            return addMenuItem(title,false,onActionListener);
        }

        public Builder addMenuItem(int titleRes, View.OnClickListener onActionListener){
            // Resolves the string resource through the skin resources at the moment the item is
            // added.
            return addMenuItem(SkinResourcesUtils.getString(titleRes),onActionListener);
        }
        /**
         * @param title    menuitem所代表的title
         * @param cancelable   spinnercontroller是不是可取消
         * @param onActionListener   menuitem点击事件
         * @return builder
         */
        public Builder addMenuItem(String title,  boolean cancelable, View.OnClickListener onActionListener){
            mMenuItems.add(new MenuItem(title,cancelable,onActionListener));
            return this;
        }
        // 添加switch样式的menuitem
        public Builder addMenuItem(String title,  boolean switchOn,boolean cancelable, View.OnClickListener onActionListener){
            // Creates a switch-type item. Its switch state matters only when the style is
            // switchStyle.
            mMenuItems.add(new MenuItem(title,true,switchOn,cancelable,onActionListener));
            return this;
        }

        /**
         * Items added here carry a null per-item listener. Pair them with initShowBottomToPoints
         * or inititemsShow, whose paths pass clicks to onItemClickListener instead of each item's
         * listener.
         */
        public Builder addMenuItems(List<String> ds, boolean cancelable, AdapterView.OnItemClickListener onItemClickListener){
            for (int i = 0; i < ds.size(); i++) {
                mMenuItems.add(new MenuItem(ds.get(i), cancelable, null));
            }
            // A later call replaces the listener from an earlier one. The last call applies to all
            // items.
            this.onItemClickListener = onItemClickListener;
            return this;
        }



        public Builder setPreClickListener(Builder.PreSpinnerViewClickListener listener){
            this.preSpinnerViewClickListener =listener;
            return this;
        }

        public void clearMenuItem(){
            // Also empties the list held by any helper already built from this builder.
            mMenuItems.clear();
        }
        /**
         * @param margin margin
         * @return builder
         */
        public Builder setMargin(int margin){
            this.margin=margin;
            return this;
        }

        /**
         * @param cancelListener 取消时的点击事件
         * @return builder
         */
        public Builder setCancelable(View.OnClickListener cancelListener){
            // Called only from registBottomItemClick. A tap on a controller anchor fires it when
            // resetting a changed label; a tap on any other anchor fires it directly.
            this.cancelListener=cancelListener;
            return this;
        }

        /**
         *
         * @param title spinner 标题
         * @return builder
         */
        public Builder setTitle(String title){
            // Shown on a controller anchor by registBottomItemClick and compared with its current
            // text on each tap.
            this.title=title;
            return this;
        }
        public Builder setStyle(LSSheetMenu.Style style){
            this.style=style;
            return this;
        }


        /**
         * 设置option下标
         */
        public Builder setSelectedItemIndex(int selectedIndex){
            // Read by initSheetMenu and by the left, right and above directions of showDirection.
            // The show*WithSelect methods pass their own index on top of it.
            this.selectItemIndex = selectedIndex;
            return this;
        }
        /**
         * 是否显示option背景
         */
        public Builder isShowFram(boolean isShowFram){
            this.isShowFram = isShowFram;
            return this;
        }
        //"始终显示"
        public Builder isAlwaysShow(boolean isAlwaysShow){
            this.isAlwaysShow = isAlwaysShow;
            return this;
        }
        //是否记录下标
        public Builder isRememberIndex(boolean isRememberIndex){
            this.isRememberIndex = isRememberIndex;
            return this;
        }
        //调整背景透明
        public Builder changeWindowAlpha(boolean hasChangeWindowAlpha){
            this.hasChangeWindowAlpha = hasChangeWindowAlpha;
            return this;
        }
        /**
         * 设置外部容器高度
         */
        public Builder setContainerHeight(int containerHeight){
            // Only values greater than 0 are applied.
            mContainerHeight = containerHeight;
            return this;
        }
        //底部箭头偏移比例
        public Builder setBottomArrowPercent(float bottomArrowOffsetPercent){
            // Takes effect only through showBelow-style paths, and only for values strictly
            // between 0 and 1.
            this.bottomArrowOffsetPercent = bottomArrowOffsetPercent;
            return this;
        }

        /**
         * 设置option内容与小三角的上下前边缘
         */
        public Builder setTextPadding(int textPadding){
            this.textPadding = textPadding;
            return this;
        }
        /**
         * 设置适配器
         */
        public Builder setAdapter(SheetMenuBaseAdapter adapter){
            this.adapter = adapter;
            return this;
        }
        public Builder setDismissListener(PopupWindow.OnDismissListener dismissListener){
           this.dismissListener = dismissListener;
            return this;
        }
        /**
         * 设置option单元格的更新回调
         */
        public Builder setUpdateCell(LSSheetMenu.iMenuUpdateCell updateCell){
            this.iMenuUpdateCell = updateCell;
            return this;
        }
        /**
         * @param changeable 是否选择完成后显示选中的title
         * @return builder
         */
        public Builder setTitleChangeable(boolean changeable){
            this.changeable=changeable;
            return this;
        }
        /**
         * 是否总是点击展示菜单
         */
        public Builder showMenuAnyway(boolean showMenuAnyway){
            this.showMenuAnyway = showMenuAnyway;
            return this;
        }
        /**
         * 是否显示选中标记
         */
        public Builder showCheckMark(boolean showCheckMark){
            this.showCheckMark = showCheckMark;
            return this;
        }
        /** 是否在对齐方向显示小三角
         */
        public Builder showTriangle(boolean showTriangle){
            this.showTriangle = showTriangle;
            return this;
        }

        public Builder setPopwindowGravity(LSSheetMenu.PopwindowGravity popwindowGravity){
            this.popwindowGravity = popwindowGravity;
            return this;
        }
        public Builder setPopwindowTextGravity(LSSheetMenu.PopwindowTextGravity textGravity){
            this.popwindowTextGravity = textGravity;
            return this;
        }
        public Object getTag(){
            return this.tag;
        }
        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }
        public LSSheetMenuHelper getSheetMenuHelper() {
            if(sheetMenuHelper!=null){
                return sheetMenuHelper;
            }
            return null;
        }
        public void dismiss(){
            // Both null checks are needed. There is no helper before the first show, and after
            // showAbove the helper's menu field is still null.
            if(sheetMenuHelper!=null && sheetMenuHelper.sheetMenu!=null){
                sheetMenuHelper.sheetMenu.dismiss();
            }
        }
        /**
         * 菜单的options点击之后回调并选中所点击的item
         * @return builder
         */
        public Builder showBelowWithSelect(int selectedItemIndex){
            // Each show call forces the check mark on, builds a new helper and therefore a new
            // menu, and opens it with the given index selected.
            showCheckMark(true);
            sheetMenuHelper = new LSSheetMenuHelper(this);
            sheetMenuHelper.showBottomWithSelected(false ,selectedItemIndex);
            return this;
        }
        /**
         * Same as showBelowWithSelect, except that cancelable picks append the item title to the
         * cancel text.
         */
        public Builder showBelowWithCenterSelect(int selectedItemIndex){
            showCheckMark(true);
            sheetMenuHelper = new LSSheetMenuHelper(this);
            sheetMenuHelper.showBottomWithSelected(true ,selectedItemIndex);
            return this;
        }
        public Builder showFixationHeightBelowWithSelect( int selectedItemIndex,int maxItemHeight){
            showCheckMark(true);
            sheetMenuHelper = new LSSheetMenuHelper(this);
            sheetMenuHelper.showFixationHeightBottomWithSelected(false ,selectedItemIndex,maxItemHeight);
            return this;
        }

        public Builder showAlwaysBelow(){
            showCheckMark(false);
            sheetMenuHelper = new LSSheetMenuHelper(this);
            sheetMenuHelper.showAlwaysBelow(false);
            return this;
        }

        /**
         * 默认向下弹出，覆盖在view的下方
         * @return builder
         */
        public Builder showBelow(){
            showCheckMark(false);
            sheetMenuHelper = new LSSheetMenuHelper(this);
            sheetMenuHelper.showBottom(false,null);
            return this;
        }
        /**
         * Registers the tap on the anchor, so the menu opens later on tap rather than now. Clicks
         * go to the listener set by addMenuItems.
         */
        public Builder initShowBottomToPoints(){
            showCheckMark(false);
            sheetMenuHelper = new LSSheetMenuHelper(this);
            sheetMenuHelper.registBottomItemClick(false,onItemClickListener);
            return this;
        }
        public Builder initShowBottom(){
            showCheckMark(false);
            sheetMenuHelper = new LSSheetMenuHelper(this);
            sheetMenuHelper.registBottomItemClick();
            return this;
        }
        public Builder initShowBottomNoTriangle(){

            showCheckMark(false);
            // Written on the builder itself, so later show calls from this builder also start at
            // index 0.
            selectItemIndex = 0;
            sheetMenuHelper = new LSSheetMenuHelper(this);
            // Set after construction but before registBottomItemClick builds the menu, so
            // initSheetMenu sees true. Moving this line below the register call would leave the
            // builder's value in effect.
            sheetMenuHelper.isShowFram = true;
            sheetMenuHelper.registBottomItemClick();
            // Works only because registBottomItemClick creates the menu eagerly. Without that,
            // getMenu would return null here.
            sheetMenuHelper.getMenu().setShowTriangle(false);
            return this;
        }
        /**
         * Orientation 0 opens below and 1 above. Any other value builds the menu without showing
         * it.
         */
        public Builder inititemsShow(int orientation,int perItemHeight){
            showCheckMark(false);
            sheetMenuHelper = new LSSheetMenuHelper(this);
            sheetMenuHelper.registShowItemsClick(orientation, perItemHeight,onItemClickListener);
            return this;
        }

        /**
         * Forces the check mark on and opens the menu bounded by maxItemHeight, with the given
         * index selected.
         */
        public Builder showMaxHeight(int selectedItemIndex,int maxItemHeight){
            showCheckMark(true);
            sheetMenuHelper = new LSSheetMenuHelper(this);
            sheetMenuHelper.showMaxHeight(false,selectedItemIndex,maxItemHeight);
            return this;
        }
        /**
         * Leaves the check-mark setting as the builder holds it. The helper keeps no reference to
         * the menu this path creates.
         */
        public Builder showAbove(){
            sheetMenuHelper = new LSSheetMenuHelper(this);
            sheetMenuHelper.showOnTop();
            return this;
        }

        /**
         * The left, right and vertical-offset variants keep the builder's check-mark setting and
         * use the builder's selected index.
         */
        public Builder showLeftAdjustArrow(){
            sheetMenuHelper = new LSSheetMenuHelper(this);
            sheetMenuHelper.showDirection(4);
            return this;
        }
        public Builder showLeftCenterVertical(){
            sheetMenuHelper = new LSSheetMenuHelper(this);
            sheetMenuHelper.showDirection(3);
            return this;
        }
        public Builder showLeft(){
            sheetMenuHelper = new LSSheetMenuHelper(this);
            sheetMenuHelper.showDirection(0);
            return this;
        }
        public Builder showRight(){
            sheetMenuHelper = new LSSheetMenuHelper(this);
            sheetMenuHelper.showDirection(2);
            return this;
        }

        /**
         * Drops the activity, anchor and last helper. Menu items, listeners and options stay. A
         * show call after this would have no activity or anchor to work with.
         */
        public void release() {
            activity = null;
            view = null;
            sheetMenuHelper = null;
        }

        public interface PreSpinnerViewClickListener{
            void preClick();
        }

    }
}
