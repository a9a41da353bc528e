/*
 * Drives the whiteboard toolbar: it finds the tool buttons under a root view, wires each one to a
 * numbered click listener, and turns clicks into calls on an IWhiteBoardFunction listener. The
 * active tool is kept in mTEduBoardToolType. Each pen, text, rubber or hand-scale switch first
 * resets the tool icons and then marks the chosen button. Pen and text settings live in two popups
 * that are built lazily on first use; until a popup exists, selections set from outside are held
 * in default position fields, which seed the popup when it is built. Other methods re-send the
 * stored state to the listener, reset icons, and toggle the visibility of the container,
 * individual buttons and a video container.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.manager;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eClassLayoutType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.DrawableFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.model.WhiteBoardFunctionEntity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.model.WhiteBoardFunctionItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.view.WhiteBoardFunctionSpinnerStyle2;

import java.util.ArrayList;

public class WhiteboardFunctionControl {
    private final Activity mActivity;
    private final boolean mIsHosterTea;
    private WhiteBoardFunctionSpinnerStyle2 mWhiteboardSelectPenSpinner;
    private WhiteBoardFunctionSpinnerStyle2 mWhiteboardSelectTextSpinner;
    private View mFunctionsParent;
    private ImageView mHandScaleBtn, mRubberBtn, mSwitchToVideoBtn;
    private ImageView mMouseBtn;


    public ImageView mSelectFrontBtn, mSelectPenBtn;
    public DrawableFiltImageView mErasureBtn;
    public DrawableFiltImageView mBackBtn;
    private ImageView mRefreshBtn;
    public View mContainer;
    private View mWhiteBoardVideoContainer;
    /**
     * Current tool id, -1 until a tool is first chosen. Besides the ids noted at the handlers,
     * useMouse sets 0 in top and video layouts. syncToolStats skips setToolType while the id is
     * -1, and initAction sends nothing for -1 or 0.
     */
    private int mTEduBoardToolType = -1;
    /**
     * Passed into each popup when it is constructed, so setPlaySound affects only popups built
     * after the call.
     */
    private boolean isPlaySound = true;
    /**
     * Seeds the pen popup when it is built, and is also the value changeToPen and initAction send
     * while that popup does not exist yet.
     */
    private int mDefaultSelectColorPosition = 0; //默认选中颜色
    private int mDefaultSelectSizePosition = 1;  //默认选中大小

    /**
     * Used only to seed the text popup when it is built; setSelectFont changes them only while
     * that popup is absent.
     */
    private int mDefaultSelectTextColorPosition = 0; //默认选中文字颜色
    private int mDefaultSelectTextSizePosition = 1;  //默认选中文字大小

    private final IWhiteBoardFunction mWhiteBoardFunctionListener;
    private final boolean mIsAssTea;
    private ImageView mWhiteboardIm;
    private ShareData mShareData;
    /**
     * Chooses showRight instead of show when a popup is opened; it is read on every click, so it
     * may be set at any time after construction.
     */
    private boolean mSelectColorShowRight;
    /**
     * Each popup item is built with its index in one of these arrays and a type id of 1, 2 or 3.
     * The default fields name indices into these arrays, so a size default of 1 is the middle of
     * the three size drawables.
     */
    public static int[] sSizeRes = {AppResources.drawable.live_bg_live_size_big, AppResources.drawable.live_bg_live_size_narmol, AppResources.drawable.live_bg_live_size_small};
    public static int[] sColorRes = {AppResources.drawable.bg_live_colour_black, AppResources.drawable.bg_live_colour_blue, AppResources.drawable.bg_live_colour_red, AppResources.drawable.bg_live_colour_green, AppResources.drawable.bg_live_colour_purple, AppResources.drawable.bg_live_colour_yellow, AppResources.drawable.bg_live_colour_white};
    public static int[] sTextSizeRes = {AppResources.drawable.bg_live_text_size_big, AppResources.drawable.bg_live_text_size_narmol, AppResources.drawable.bg_live_text_size_small};


    /**
     * initView runs here, so rootView must already contain the toolbar ids; the role flags are
     * stored first because initView reads them.
     */
    public WhiteboardFunctionControl(Activity activity, IWhiteBoardFunction whiteBoardFunctionListener, View rootView, boolean isHosterTea, boolean isAssTea, ImageView whiteboardIm, ShareData shareData) {
        mWhiteBoardFunctionListener = whiteBoardFunctionListener;
        mContainer = rootView;
        mActivity = activity;
        mIsHosterTea = isHosterTea;
        mIsAssTea = isAssTea;
        mWhiteboardIm = whiteboardIm;
        mShareData = shareData;
        initView();
    }


    /**
     * Returns this so it can be chained onto the constructor call.
     */
    public WhiteboardFunctionControl withColorShowRight(boolean showRight) {
        mSelectColorShowRight = showRight;
        return this;
    }

    private void initView() {
        mFunctionsParent = mContainer.findViewById(AppResources.id.white_board_sub_func_container);
        mHandScaleBtn = mContainer.findViewById(AppResources.id.live_push_white_board_hand_scale);
        // The mouse button is searched in the whole activity first, so it may sit outside
        // rootView; if that lookup throws, rootView is searched instead.
        try {
            mMouseBtn = mActivity.findViewById(AppResources.id.live_push_white_board_mouse_btn);
        } catch (Exception ex) {
            mMouseBtn = mContainer.findViewById(AppResources.id.live_push_white_board_mouse_btn);
        }
        mRubberBtn = mContainer.findViewById(AppResources.id.live_push_white_board_rubber);
        mSelectFrontBtn = mContainer.findViewById(AppResources.id.live_push_white_board_size_btn);
        mSelectPenBtn = mContainer.findViewById(AppResources.id.live_push_white_board_pen_btn);
        mRefreshBtn = mContainer.findViewById(AppResources.id.live_push_white_board_refresh_btn);
        mBackBtn = mContainer.findViewById(AppResources.id.live_push_white_board_back_btn);
        mErasureBtn = mContainer.findViewById(AppResources.id.live_push_white_board_erasure_btn);

        mErasureBtn.setActionDownDrawable(LiveSkinResourceUtils.getDrawable(AppResources.drawable.btn_live_tool_delete_s));
        LiveSkinResourceUtils.setImageResource(mSelectPenBtn, AppResources.drawable.btn_live_tool_edit_s);
        // Hand scale appears only for a host or assistant teacher; the refresh button is hidden in
        // both branches.
        if (mIsHosterTea || mIsAssTea) {
            mHandScaleBtn.setVisibility(View.VISIBLE);
            mRefreshBtn.setVisibility(View.GONE);
        } else {
            mHandScaleBtn.setVisibility(View.GONE);
            mRefreshBtn.setVisibility(View.GONE);
        }

        mRubberBtn.setVisibility(View.VISIBLE);

        // The text tool button follows the same role rule as hand scale.
        if (mIsHosterTea || mIsAssTea) {
            mSelectFrontBtn.setVisibility(View.VISIBLE);
        } else {
            mSelectFrontBtn.setVisibility(View.GONE);
        }

        // The second argument is the case WhiteboardControlClickListener switches on: 0 text, 1
        // pen, 2 erasure, 3 backspace, 4 hand scale, 5 mouse, 6 rubber, 7 refresh.
        mSelectFrontBtn.setOnClickListener(new WhiteboardControlClickListener(this, 0));
        mSelectPenBtn.setOnClickListener(new WhiteboardControlClickListener(this, 1));
        mErasureBtn.setOnClickListener(new WhiteboardControlClickListener(this, 2));
        mBackBtn.setOnClickListener(new WhiteboardControlClickListener(this, 3));
        mHandScaleBtn.setOnClickListener(new WhiteboardControlClickListener(this, 4));
        mMouseBtn.setOnClickListener(new WhiteboardControlClickListener(this, 5));
        mRubberBtn.setOnClickListener(new WhiteboardControlClickListener(this, 6));
        mRefreshBtn.setOnClickListener(new WhiteboardControlClickListener(this, 7));

    }

    // Item type ids: 1 = color, 2 = pen size, 3 = text size
    void handleTextButtonClick(View view) {
        // Built once, on the first click: three text-size items of type 3, then an entry built
        // from true and a label, then seven colour items of type 1. All of them answer through
        // handleTextSpinnerSelect via listener position 2.
        if (mWhiteboardSelectTextSpinner == null) {

            ArrayList<WhiteBoardFunctionEntity> list = new ArrayList<WhiteBoardFunctionEntity>();

            for (int i = 0; i < sTextSizeRes.length; i++) {
                list.add(new WhiteBoardFunctionEntity(new WhiteBoardFunctionItem(LiveSkinResourceUtils.getDrawable(sTextSizeRes[i]), i, 3)));
            }
            list.add(new WhiteBoardFunctionEntity(true, "粗细"));

            for (int i = 0; i < sColorRes.length; i++) {
                list.add(new WhiteBoardFunctionEntity(new WhiteBoardFunctionItem(LiveSkinResourceUtils.getDrawable(sColorRes[i]), i, 1)));
            }

            WhiteboardAdapterItemListener itemListener = new WhiteboardAdapterItemListener(this, 2);
            mWhiteboardSelectTextSpinner = new WhiteBoardFunctionSpinnerStyle2(mActivity, list, itemListener, isPlaySound);
            // Default colour starts at 0, sColorRes[0]. Default size starts at 1, the middle
            // entry of sTextSizeRes.
            mWhiteboardSelectTextSpinner.setSelectItemPosition(1, mDefaultSelectTextColorPosition);
            mWhiteboardSelectTextSpinner.setSelectItemPosition(3, mDefaultSelectTextSizePosition);
            mWhiteboardSelectTextSpinner.setOnDismissListener(new WhiteboardDismissListener(1));
        }

        // 11 = text tool
        if (mTEduBoardToolType != 11) {
            // A click while another tool is active only switches to text, sending colour and then
            // size, and only the second of these calls passes true. The popup opens or closes only
            // on later clicks while text stays active.
            mTEduBoardToolType = 11;
            mWhiteBoardFunctionListener.onSelectFrontColor(mWhiteboardSelectTextSpinner.getSelectPos(1), false);
            mWhiteBoardFunctionListener.onSelectFrontSize(mWhiteboardSelectTextSpinner.getSelectPos(3), true);
            resetToolStatus();
            LiveSkinResourceUtils.setImageResource(mSelectFrontBtn, AppResources.drawable.btn_live_tool_text_s);
        } else {
            if (mWhiteboardSelectTextSpinner.isShowing()) {
                mWhiteboardSelectTextSpinner.dismiss();
            } else {
                // mSelectColorShowRight picks the right-side placement; otherwise show receives
                // the host-teacher flag.
                if (mSelectColorShowRight) {
                    mWhiteboardSelectTextSpinner.showRight(view);
                } else {
                    mWhiteboardSelectTextSpinner.show(view, mIsHosterTea);
                }
            }
        }
    }

    void handlePenButtonClick(View view) {
        // Same layout as the text popup, but with pen-size items of type 2 placed before the label
        // entry and the colour items.
        if (mWhiteboardSelectPenSpinner == null) {
            ArrayList<WhiteBoardFunctionEntity> list = new ArrayList<WhiteBoardFunctionEntity>();

            for (int i = 0; i < sSizeRes.length; i++) {
                list.add(new WhiteBoardFunctionEntity(new WhiteBoardFunctionItem(LiveSkinResourceUtils.getDrawable(sSizeRes[i]), i, 2)));
            }

            list.add(new WhiteBoardFunctionEntity(true, "粗细"));

            for (int i = 0; i < sColorRes.length; i++) {
                list.add(new WhiteBoardFunctionEntity(new WhiteBoardFunctionItem(LiveSkinResourceUtils.getDrawable(sColorRes[i]), i, 1)));
            }

            // Whichever of this method or usePaint runs first builds the pen popup and fixes its
            // item listener. Position 0 here routes to handlePenSpinnerSelect, and position 1 from
            // usePaint routes to handleUsePaintSpinnerSelect; both do the same work.
            WhiteboardAdapterItemListener itemListener = new WhiteboardAdapterItemListener(this, 0);
            mWhiteboardSelectPenSpinner = new WhiteBoardFunctionSpinnerStyle2(mActivity, list, itemListener, isPlaySound);
            mWhiteboardSelectPenSpinner.setSelectItemPosition(1, mDefaultSelectColorPosition);
            mWhiteboardSelectPenSpinner.setSelectItemPosition(2, mDefaultSelectSizePosition);
            mWhiteboardSelectPenSpinner.setOnDismissListener(new WhiteboardDismissListener(2));
        }

        // 1 = pen tool
        if (mTEduBoardToolType != 1) {
            // Switching to pen sends the current colour and size without opening the popup; repeat
            // clicks toggle the popup, as they do for text.
            changeToPen();
        } else {
            if (mWhiteboardSelectPenSpinner.isShowing()) {
                mWhiteboardSelectPenSpinner.dismiss();
            } else {
                if (mSelectColorShowRight) {
                    mWhiteboardSelectPenSpinner.showRight(view);
                } else {
                    mWhiteboardSelectPenSpinner.show(view, mIsHosterTea);
                }
            }
        }
    }

    /**
     * Erasure and backspace call the listener directly and change neither mTEduBoardToolType nor
     * any icon.
     */
    void handleErasureButtonClick(View view) {
        mWhiteBoardFunctionListener.onErasure();
    }

    void handleBackspaceButtonClick(View view) {
        mWhiteBoardFunctionListener.onBackspace();
    }

    void handleHandScaleButtonClick(View view) {
        // 12 = hand scale tool
        if (mTEduBoardToolType != 12) {
            // A repeat click while hand scale is already active does nothing; the rubber handler
            // below uses the same guard.
            resetToolStatus();
            LiveSkinResourceUtils.setImageResource(mHandScaleBtn, AppResources.drawable.btn_live_tool_zoom_s);
            mWhiteBoardFunctionListener.useHandScale();
            mTEduBoardToolType = 12;
        }
    }

    void handleMouseButtonClick(View view) {
        // Unlike the other tool buttons, this has no guard against repeat clicks, so useMouse runs
        // every time.
        useMouse();
    }

    void handleRubberButtonClick(View view) {
        // 2 = eraser tool
        if (mTEduBoardToolType != 2) {
            resetToolStatus();
            LiveSkinResourceUtils.setImageResource(mRubberBtn, AppResources.drawable.btn_live_tool_eraser_s);
            mWhiteBoardFunctionListener.useRubber();
            mTEduBoardToolType = 2;
        }
    }

    void handleRefreshButtonClick(View view) {
        mWhiteBoardFunctionListener.refreshBoard();
    }

    /**
     * Typeid 1 forwards a colour index and 2 forwards a size index; any other type id only closes
     * the popup. The pen popup cannot be null here, because only that popup holds this listener.
     */
    void handlePenSpinnerSelect(View view, int typeId, int index) {
        switch (typeId) {
            case 1:
                mWhiteBoardFunctionListener.onSelectPaintColor(index, true);
                break;
            case 2:
                mWhiteBoardFunctionListener.onSelectPaintSize(index, true);
                break;
        }

        if (mWhiteboardSelectPenSpinner.isShowing()) {
            mWhiteboardSelectPenSpinner.dismiss();
        }
    }


    /**
     * Does the same work as handlePenSpinnerSelect; it is reached when usePaint built the pen
     * popup.
     */
    void handleUsePaintSpinnerSelect(View view, int typeId, int index) {
        switch (typeId) {
            case 1:
                mWhiteBoardFunctionListener.onSelectPaintColor(index, true);
                break;
            case 2:
                mWhiteBoardFunctionListener.onSelectPaintSize(index, true);
                break;
        }

        if (mWhiteboardSelectPenSpinner.isShowing()) {
            mWhiteboardSelectPenSpinner.dismiss();
        }
    }

    /**
     * Text popup items use type 3 for size, so the type 2 used by pen sizes is ignored here.
     */
    void handleTextSpinnerSelect(View view, int typeId, int index) {
        switch (typeId) {
            case 1:
                mWhiteBoardFunctionListener.onSelectFrontColor(index, true);
                break;
            case 3:
                mWhiteBoardFunctionListener.onSelectFrontSize(index, true);
                break;
        }

        if (mWhiteboardSelectTextSpinner.isShowing()) {
            mWhiteboardSelectTextSpinner.dismiss();
        }
    }


    /**
     * Both selections are read from the pen popup, or the stored defaults before it is built.
     */
    public void changeToPen() {
        // Unlike usePaint, this never builds the pen popup, so it can run before any pen click.
        mTEduBoardToolType = 1;
        mWhiteBoardFunctionListener.onSelectPaintColor(mWhiteboardSelectPenSpinner != null ? mWhiteboardSelectPenSpinner.getSelectPos(1) : mDefaultSelectColorPosition, false);
        mWhiteBoardFunctionListener.onSelectPaintSize(mWhiteboardSelectPenSpinner != null ? mWhiteboardSelectPenSpinner.getSelectPos(2) : mDefaultSelectSizePosition, true);
        resetToolStatus();
        LiveSkinResourceUtils.setImageResource(mSelectPenBtn, AppResources.drawable.btn_live_tool_edit_s);
    }

    /**
     * While the text popup is absent, only type ids 1 and 3 are kept, as defaults read when the
     * popup is built; any other id is dropped. Once the popup exists, the id and index go straight
     * to it and the defaults stop changing.
     */
    public void setSelectFont(int typeId, int index) {
        if (mWhiteboardSelectTextSpinner != null) {
            mWhiteboardSelectTextSpinner.setSelectItemPosition(typeId, index);
        } else if (typeId == 1) {
            mDefaultSelectTextColorPosition = index;
        } else if (typeId == 3) {
            mDefaultSelectTextSizePosition = index;
        }
    }

    /**
     * Same rule for the pen popup, with ids 1 and 2. For example, setSelectPaint(2, 0) before any
     * pen click sets mDefaultSelectSizePosition to 0, so the popup is later built with the first
     * size marked and changeToPen sends size 0.
     */
    public void setSelectPaint(int typeId, int index) {
        if (mWhiteboardSelectPenSpinner != null) {
            mWhiteboardSelectPenSpinner.setSelectItemPosition(typeId, index);
        } else if (typeId == 1) {
            mDefaultSelectColorPosition = index;
        } else if (typeId == 2) {
            mDefaultSelectSizePosition = index;
        }
    }

    public void initAction() {
        // Re-sends the active tool's settings to the listener; ids -1 and 0 send nothing. Id 11 is
        // set only in handleTextButtonClick, after the text popup is built, so that popup is
        // present in case 11.
        switch (mTEduBoardToolType) {
            case 11:
                mWhiteBoardFunctionListener.onSelectFrontColor(mWhiteboardSelectTextSpinner.getSelectPos(1), false);
                mWhiteBoardFunctionListener.onSelectFrontSize(mWhiteboardSelectTextSpinner.getSelectPos(3), true);
                break;
            case 2:
                mWhiteBoardFunctionListener.useRubber();
                break;
            case 1:
                mWhiteBoardFunctionListener.onSelectPaintColor(mWhiteboardSelectPenSpinner != null ? mWhiteboardSelectPenSpinner.getSelectPos(1) : mDefaultSelectColorPosition, false);
                mWhiteBoardFunctionListener.onSelectPaintSize(mWhiteboardSelectPenSpinner != null ? mWhiteboardSelectPenSpinner.getSelectPos(2) : mDefaultSelectSizePosition, true);
                break;
            case 12:
                mWhiteBoardFunctionListener.useHandScale();
                break;
        }
    }

    /**
     * Returns the raw id, which is -1, 0, 1, 2, 11 or 12 as set within this class.
     */
    public int getCurrentBoardToolType() {
        return mTEduBoardToolType;
    }

    /**
     * The position arguments come either from a popup's current selection or from the stored
     * default fields.
     */
    public interface IWhiteBoardFunction {
        // 选择画笔颜色回调
        public void onSelectPaintColor(int colorPos, boolean resetWatermark);

        // 选择画笔尺寸回调
        public void onSelectPaintSize(int sizePos, boolean resetWatermark);

        // 选择字体颜色回调
        public void onSelectFrontColor(int colorPos, boolean resetWatermark);

        // 选择字体尺寸回调
        public void onSelectFrontSize(int sizePos, boolean resetWatermark);

        // 清空白板内容回调
        public void onErasure();

        // 撤销一次画笔操作回调
        public void onBackspace();

        public void useHandScale();

        public void refreshBoard();

        public void useRubber();

        public void useMouse();

        /**
         * Receives mTEduBoardToolType values from reset and syncToolStats.
         */
        public void setToolType(int type);

        public void onScaleScreen(boolean isLandscape);
    }

    /**
     * Sets pen as the tool and tells the listener only through setToolType; unlike changeToPen, it
     * sends no colour or size.
     */
    public void reset() {
        mTEduBoardToolType = 1;
        mWhiteBoardFunctionListener.setToolType(1);
        if (mContainer != null) {
            resetStatus();
        }
    }

    /**
     * Marks the pen button with its _s drawable and every other button, back and erasure included,
     * with _n. resetToolStatus instead leaves back and erasure alone and gives pen its plain
     * drawable.
     */
    public void resetStatus() {
        LiveSkinResourceUtils.setImageResource(mSelectPenBtn, AppResources.drawable.btn_live_tool_edit_s);
        LiveSkinResourceUtils.setImageResource(mSelectFrontBtn, AppResources.drawable.btn_live_tool_text_n);
        LiveSkinResourceUtils.setImageResource(mBackBtn, AppResources.drawable.btn_live_tool_withdraw_n);
        LiveSkinResourceUtils.setImageResource(mErasureBtn, AppResources.drawable.btn_live_tool_delete_n);
        LiveSkinResourceUtils.setImageResource(mHandScaleBtn, AppResources.drawable.btn_live_tool_zoom_n);
        LiveSkinResourceUtils.setImageResource(mMouseBtn, AppResources.drawable.btn_live_tool_mouse_n);
        LiveSkinResourceUtils.setImageResource(mRubberBtn, AppResources.drawable.btn_live_tool_eraser_n);
    }

    /**
     * Called before each pen, text, rubber or hand-scale switch, so that only the newly chosen
     * button ends up with an _s drawable.
     */
    public void resetToolStatus() {
        LiveSkinResourceUtils.setImageResource(mMouseBtn, AppResources.drawable.btn_live_tool_mouse_n);
        LiveSkinResourceUtils.setImageResource(mHandScaleBtn, AppResources.drawable.btn_live_tool_zoom_n);
        LiveSkinResourceUtils.setImageResource(mRubberBtn, AppResources.drawable.btn_live_tool_eraser_n);
        LiveSkinResourceUtils.setImageResource(mSelectFrontBtn, AppResources.drawable.btn_live_tool_text_n);
        LiveSkinResourceUtils.setImageResource(mSelectPenBtn, AppResources.drawable.btn_live_tool_edit);
    }

    /**
     * One instance per button, created in initView with a fixed position that selects the handler.
     */
    static class WhiteboardControlClickListener implements View.OnClickListener {

        int position;
        WhiteboardFunctionControl controller;

        public WhiteboardControlClickListener(WhiteboardFunctionControl controller, int position) {
            this.controller = controller;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            switch (position) {
                case 0:
                    controller.handleTextButtonClick(view);
                    break;
                case 1:
                    controller.handlePenButtonClick(view);
                    break;
                case 2:
                    controller.handleErasureButtonClick(view);
                    break;
                case 3:
                    controller.handleBackspaceButtonClick(view);
                    break;
                case 4:
                    controller.handleHandScaleButtonClick(view);
                    break;
                case 5:
                    controller.handleMouseButtonClick(view);
                    break;
                case 6:
                    controller.handleRubberButtonClick(view);
                    break;
                case 7:
                    controller.handleRefreshButtonClick(view);
                    break;
            }
        }
    }

    /**
     * Attached to both popups with a tag value; onDismiss has no body, so closing a popup changes
     * neither the tool type nor any icon.
     */
    static class WhiteboardDismissListener implements PopupWindow.OnDismissListener {
        int position;

        public WhiteboardDismissListener(int position) {
            this.position = position;
        }

        @Override
        public void onDismiss() {

        }
    }

    /**
     * Positions 0 and 1 belong to the pen popup, depending on whether handlePenButtonClick or
     * usePaint built it, and position 2 belongs to the text popup.
     */
    static class WhiteboardAdapterItemListener implements WhiteBoardFunctionAdapter.OnItemClickListener {

        int position;
        WhiteboardFunctionControl controller;

        public WhiteboardAdapterItemListener(WhiteboardFunctionControl controller, int position) {
            this.controller = controller;
            this.position = position;
        }

        @Override
        public void onClick(View view, int typeId, int index) {
            switch (position) {
                case 0:
                    controller.handlePenSpinnerSelect(view, typeId, index);
                    break;

                case 1:
                    controller.handleUsePaintSpinnerSelect(view, typeId, index);
                    break;

                case 2:
                    controller.handleTextSpinnerSelect(view, typeId, index);
                    break;
            }
        }
    }

    /**
     * Showing the container also forces the sub-function container visible; hiding leaves the
     * sub-function container as it was, because only mContainer is hidden.
     */
    public void setOnlyContainerVisible(boolean visible) {
        if (mContainer != null) {
            mContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                mFunctionsParent.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns a View visibility constant, or -1 when there is no container.
     */
    public int getContainerVisible() {
        if (mContainer != null) {
            return mContainer.getVisibility();
        }
        return -1;
    }

    /**
     * Re-applies the role rule from initView to the hand-scale button; hideScaleBtn hides it
     * regardless of role.
     */
    public void checkScaleAble() {
        if (mHandScaleBtn == null) return;
        if (mIsHosterTea || mIsAssTea) {
            mHandScaleBtn.setVisibility(View.VISIBLE);
        } else {
            mHandScaleBtn.setVisibility(View.GONE);
        }


    }

    public ImageView getMouseBtn() {
        return mMouseBtn;
    }

    /**
     * These three setters act only for the host teacher; for any other role the call leaves
     * visibility unchanged.
     */
    public void setRubberBtnVisible(boolean visible) {
        if (mRubberBtn != null && mIsHosterTea) {
            mRubberBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setMouseBtnVisible(boolean visible) {
        if (mMouseBtn != null && mIsHosterTea) {
            mMouseBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setErasureBtnVisible(boolean visible) {
        if (mErasureBtn != null && mIsHosterTea) {
            mErasureBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setPlaySound(boolean playSound) {
        isPlaySound = playSound;
    }

    /**
     * A null view is ignored and keeps any earlier container; the switch button is looked up
     * inside the given container.
     */
    public void setWhiteBoradVideoContainer(View view) {
        if (view != null) {
            mWhiteBoardVideoContainer = view;
            mSwitchToVideoBtn = mWhiteBoardVideoContainer.findViewById(AppResources.id.lite_rtc_switch2video);
        }

    }

    /**
     * Both video setters do nothing until setWhiteBoradVideoContainer has received a view.
     */
    public void setVideoBtnVisible(boolean visible) {
        if (mSwitchToVideoBtn != null) {
            mSwitchToVideoBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setVideoContainerVisible(boolean visible) {
        if (mWhiteBoardVideoContainer != null) {
            mWhiteBoardVideoContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Like resetStatus, but it leaves the mouse icon untouched, so the _s mouse icon set by
     * useMouse stays, and it gives pen its plain drawable.
     */
    public void clickPenResetStatus() {
        LiveSkinResourceUtils.setImageResource(mSelectPenBtn, AppResources.drawable.btn_live_tool_edit);
        LiveSkinResourceUtils.setImageResource(mSelectFrontBtn, AppResources.drawable.btn_live_tool_text_n);
        LiveSkinResourceUtils.setImageResource(mBackBtn, AppResources.drawable.btn_live_tool_withdraw_n);
        LiveSkinResourceUtils.setImageResource(mErasureBtn, AppResources.drawable.btn_live_tool_delete_n);
        LiveSkinResourceUtils.setImageResource(mHandScaleBtn, AppResources.drawable.btn_live_tool_zoom_n);
        LiveSkinResourceUtils.setImageResource(mRubberBtn, AppResources.drawable.btn_live_tool_eraser_n);
    }

    public void useMouse() {
        // mShareData and its lecture must be non-null, because the layout type below is read
        // without checks.
        LiveSkinResourceUtils.setImageResource(mWhiteboardIm, AppResources.drawable.btn_live_tool_edit);
        LiveSkinResourceUtils.setImageResource(mMouseBtn, AppResources.drawable.btn_live_tool_mouse_s);
        mWhiteBoardFunctionListener.useMouse();
        // In top and video layouts, the tool id becomes 0 and the other icons reset. In any other
        // layout, the whole toolbar container is hidden and the tool id keeps its old value.
        if (mShareData.getLecture().classLayoutType == eClassLayoutType.top || mShareData.getLecture().classLayoutType == eClassLayoutType.video) {
            clickPenResetStatus();
            mTEduBoardToolType = 0;
        } else {
            setOnlyContainerVisible(false);
        }
    }

    public void usePaint() {
        // Builds the pen popup if needed, with item listener position 1, and switches to pen
        // without ever showing the popup; when pen is already active, only the build can happen.
        if (mWhiteboardSelectPenSpinner == null) {
            ArrayList<WhiteBoardFunctionEntity> list = new ArrayList<WhiteBoardFunctionEntity>();

            for (int i = 0; i < sSizeRes.length; i++) {
                list.add(new WhiteBoardFunctionEntity(new WhiteBoardFunctionItem(LiveSkinResourceUtils.getDrawable(sSizeRes[i]), i, 2)));
            }

            list.add(new WhiteBoardFunctionEntity(true, "粗细"));

            for (int i = 0; i < sColorRes.length; i++) {
                list.add(new WhiteBoardFunctionEntity(new WhiteBoardFunctionItem(LiveSkinResourceUtils.getDrawable(sColorRes[i]), i, 1)));
            }

            WhiteboardAdapterItemListener itemListener = new WhiteboardAdapterItemListener(this, 1);
            mWhiteboardSelectPenSpinner = new WhiteBoardFunctionSpinnerStyle2(mActivity, list, itemListener, isPlaySound);
            mWhiteboardSelectPenSpinner.setSelectItemPosition(1, mDefaultSelectColorPosition);
            mWhiteboardSelectPenSpinner.setSelectItemPosition(2, mDefaultSelectSizePosition);
            mWhiteboardSelectPenSpinner.setOnDismissListener(new WhiteboardDismissListener(0));
        }

        if (mTEduBoardToolType != 1) {
            mTEduBoardToolType = 1;
            mWhiteBoardFunctionListener.onSelectPaintColor(mWhiteboardSelectPenSpinner.getSelectPos(1), false);
            mWhiteBoardFunctionListener.onSelectPaintSize(mWhiteboardSelectPenSpinner.getSelectPos(2), true);
            resetToolStatus();
            LiveSkinResourceUtils.setImageResource(mSelectPenBtn, AppResources.drawable.btn_live_tool_edit_s);
        }

    }

    public void foldPaintMenu() {
        // Closes only the pen popup, and only if it has been built; the text popup is not touched.
        if (mWhiteboardSelectPenSpinner != null) {
            mWhiteboardSelectPenSpinner.dismiss();
        }
    }

    public void hideScaleBtn() {
        if (mHandScaleBtn != null) {
            mHandScaleBtn.setVisibility(View.GONE);
        }
    }

    public void syncToolStats() {
        // Pushes each built popup's selection, size before colour, with false in every call, then
        // the tool id unless it is still -1. Popups not yet built contribute nothing, and the
        // stored defaults are not sent.
        if (mWhiteboardSelectTextSpinner != null) {
            mWhiteBoardFunctionListener.onSelectFrontSize(mWhiteboardSelectTextSpinner.getSelectPos(3), false);
            mWhiteBoardFunctionListener.onSelectFrontColor(mWhiteboardSelectTextSpinner.getSelectPos(1), false);
        }

        if (mWhiteboardSelectPenSpinner != null) {
            mWhiteBoardFunctionListener.onSelectPaintSize(mWhiteboardSelectPenSpinner.getSelectPos(2), false);
            mWhiteBoardFunctionListener.onSelectPaintColor(mWhiteboardSelectPenSpinner.getSelectPos(1), false);
        }

        if (mTEduBoardToolType != -1) {
            mWhiteBoardFunctionListener.setToolType(mTEduBoardToolType);
        }

    }
}
