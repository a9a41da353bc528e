/*
 * Base subview for right-hand panel screens that hands the building of headers, bottom bars, list
 * headers, recycler views and containers to a RightBaseViewHelper. initView creates that helper
 * and finds the root and header divider, so the delegating methods need initView to have run;
 * onDestoryView releases the helper and sets it to null. The class also keeps one message callback
 * holder per message type, registered through the global message handler, and clears that map on
 * destroy. The cell-header helpers take half of list_cell_item_margin as their side padding.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UIResSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BasePresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BaseView;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.message.MessageCallbackHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.message.iMessageCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.ResView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView.CustomPullDownButton;

import java.util.HashMap;
import java.util.Map;

public class RightBaseSubview<V extends BaseView, P extends BasePresenter<V>> extends UIResSubview<V, P> implements iRightBaseViewListener {

    /**
     * Created in initView and released and nulled in onDestoryView; the delegating methods use it
     * without a null check.
     */
    private RightBaseViewHelper mViewHelper;
    private View mHeaderDivider;
    private View mListHeaderDivider;

    protected View rightParentRoot;
    protected static final int DIALOG_HEADER_HEIGHT = 76;

    /**
     * Maps each message type to the holder that the global handler returned for it; it holds at
     * most one holder per type.
     */
    private final Map<Integer, MessageCallbackHolder> mMsgCallbackHolder = new HashMap<>();
    /**
     * Does nothing here; subclasses can override it.
     */
    public void resetStatus(){
    }

    /**
     * Set only by the constructors that take isDialog, after the chained constructor runs;
     * otherwise it is false.
     */
    protected boolean mIsDialog;

    public RightBaseSubview(BaseActivity activity) {
        // Falls back to the shared fragment_right_base layout.
        this(activity, R.layout.fragment_right_base);
    }

    public RightBaseSubview(BaseActivity activity, boolean isDialog) {
        this(activity, R.layout.fragment_right_base);
        mIsDialog = isDialog;
    }

    public RightBaseSubview(BaseActivity activity, int layoutId) {
        super(activity, layoutId);
    }

    public RightBaseSubview(BaseActivity activity, int layoutId, boolean isDialog) {
        this(activity, layoutId);
        mIsDialog = isDialog;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        // Before initView the root is null, and the padding request is silently ignored.
        if (rightParentRoot == null) {
            return;
        }
        rightParentRoot.setPadding(left, top, right, bottom);
    }

    @Override
    public void initView() {
        super.initView();
        // The helper receives the inflated root and the orientation flag, and must exist before
        // any delegating call.
        mViewHelper = new RightBaseViewHelper(getActivity(), getView(), isPortraitApp());
        rightParentRoot = findView(R.id.right_parent);
        mHeaderDivider = findView(R.id.divider_below_header);
    }

    @Override
    public void addHeaderResourceId(int resId) {
        mViewHelper.addHeaderResourceId(resId);
    }

    public void addOtherHeaderResourceId(int resId) {
        mViewHelper.addOtherHeaderResourceId(resId);
    }

    public ViewStub addSuspendBottomResourceId(int resId) {
        return mViewHelper.addSuspendBottomResourceId(resId);
    }

    @Override
    public ViewStub addBottomResourceId(int resId) {
        return mViewHelper.addBottomResourceId(resId);
    }

    public ViewStub setContainer(int resId) {
        return mViewHelper.setContainer(resId);
    }

    public void setBottomResView(ResView resView) {
        mViewHelper.setBottomResView(resView);
    }

    public void setSuspendBottomResView(ResView resView) {
        mViewHelper.setSuspendBottomResView(resView);
    }

    public void setHeaderResView(ResView resView) {
        mViewHelper.setHeaderResView(resView);
    }

    public void setRightParentBackground(int colorId) {
        // Unlike setPadding, this has no null check, so it must be called after initView.
        rightParentRoot.setBackgroundColor(SkinResourcesUtils.getColor(colorId));
    }

    public void setRightParentBackgroundDrawable(int drawable) {
        rightParentRoot.setBackground(SkinResourcesUtils.getDrawable(drawable));
    }

    public void setContentBackground(View view) {
        // Defaults to the half-circle white background drawable.
        setContentBackground(view, R.drawable.bg_rec_half_circle_white);
    }

    public void setContentBackground(View view, int drawable) {
        view.setBackground(SkinResourcesUtils.getDrawable(drawable));
    }

    public void setHeaderResView(ResView resView, int index) {
        mViewHelper.setHeaderResView(resView, index);
    }

    public void setOtherHeaderResView(ResView resView) {
        mViewHelper.setOtherHeaderResView(resView);
    }

    public void setAbsListHeaderBackground(int resId) {
        mViewHelper.setAbsListHeaderBackground(resId);
    }

    public void setAbsListHeaderMargin(int left, int right, int bottom) {
        mViewHelper.setAbsListHeaderMargin(left, right, bottom);
    }

    public TextView addAbListHeader(int strId, float textSizeDimenId) {
        return addAbListHeader(SkinResourcesUtils.getString(strId), textSizeDimenId);
    }

    @Override
    public TextView addAbListHeader(String text, float textSizeDimenId) {
        return mViewHelper.addAbListHeader(text, textSizeDimenId);
    }

    @Override
    public TextView addAbListHeader(String text, float textSizeDimenId, int padding_left, int padding_right) {
        return mViewHelper.addAbListHeader(text, textSizeDimenId, padding_left, padding_right);
    }

    @Override
    public TextView addAbListHeader(String text, String rightText, float textSizeDimenId, int padding_left, int padding_right) {
        return mViewHelper.addAbListHeader(text, rightText, textSizeDimenId, padding_left, padding_right);
    }

    @Override
    public TextView addAbListHeader(String text, String rightText, float textSizeDimenId) {
        // Passes zero padding on both sides.
        return mViewHelper.addAbListHeader(text, rightText, textSizeDimenId, 0, 0);
    }

    public void addAbListHeader(int[] strSr, float[] textSize) {
        // The two arrays are read in parallel. If textSize is shorter, the index error is caught
        // and logged, and the headers already added stay. For example, 3 strings with 2 sizes add
        // two headers and then log.
        try {
            for (int i = 0; i < strSr.length; i++) {
                addAbListHeader(strSr[i], textSize[i]);
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.toString());
        }
    }

    public void addAbListHeader(ResView resView, int index) {
        mViewHelper.addAbListHeader(resView, index);
    }

    @Override
    public CustomPullDownButton addAbListPullDownHeader(String text, float textSizeDimenId) {
        return mViewHelper.addAbListPullDownHeader(text, textSizeDimenId);
    }

    @Override
    public CustomPullDownButton addAbListPullDownHeader(String text, float textSizeDimenId, int padding_left, int padding_right) {
        return mViewHelper.addAbListPullDownHeader(text, textSizeDimenId, padding_left, padding_right);
    }

    @Override
    @Deprecated
    public View getAbListView(eContentStyle style) {
        return mViewHelper.getAbListView(style);
    }

    @Override
    public <T> RefreshRecyclerView<T> getRecyclerView(eContentStyle style,int... recyclerViewId) {
        return mViewHelper.getRecyclerView(style,recyclerViewId);
    }

    public ViewGroup getListContainer() {
        return mViewHelper.getListContainer();
    }

    @Override
    public ViewGroup getContainer() {
        return mViewHelper.getContainer();
    }

    public TextView addCellHeader(String text, float dimeenVal) {
        // The dimension is halved and used as both side paddings; a 24 px dimension gives 12 px
        // left and 12 px right.
        int margin = getActivity().getResources().getDimensionPixelOffset(R.dimen.list_cell_item_margin) / 2;
        return addAbListHeader(text, dimeenVal, margin, margin);
    }

    public TextView addCellHeader(int text, float dimeenVal) {
        int margin = getActivity().getResources().getDimensionPixelOffset(R.dimen.list_cell_item_margin) / 2;
        return addAbListHeader(SkinResourcesUtils.getString(text), dimeenVal, margin, margin);
    }

    public View addClickabelImgHeader(String text, float dimeenVal, View.OnClickListener onClickListener) {
        // Passes zero padding on both sides to the helper.
        return mViewHelper.addClickabelImgHeader(text, dimeenVal, 0, 0, onClickListener);
    }

    public View addClickabelAbListHeader(String text, float dimeenVal, View.OnClickListener onClickListener) {
        return mViewHelper.addClickabelAbListHeader(text, dimeenVal, 0, 0, onClickListener);
    }

    public void addClickableCellHeader(String text, float dimeenVal, View.OnClickListener onClickListener) {
        // Uses the same half-margin as addCellHeader, but the result is not returned.
        int margin = getActivity().getResources().getDimensionPixelOffset(R.dimen.list_cell_item_margin) / 2;
        mViewHelper.addClickabelAbListHeader(text, dimeenVal, margin, margin, onClickListener);
    }

    public void addClickableCellHeader(String text, float dimeenVal, int padding_left, int padding_right, View.OnClickListener onClickListener) {
        mViewHelper.addClickabelAbListHeader(text, dimeenVal, padding_left, padding_right, onClickListener);

    }

    public void cellHeaderNeedMargin() {
        // The dimension is scaled on X before halving, unlike addCellHeader, which uses the raw
        // pixel value.
        int margin = Global.var.scale.padding().scaleX(getActivity().getResources().getDimensionPixelOffset(R.dimen.list_cell_item_margin)) / 2;
        getAblistHeader().setPadding(margin, 0, margin, 0);
    }

    public void cellHeaderNeedMarginWithImageLeft() {
        // The left padding is three times the half-margin, which leaves room for a leading image;
        // a margin of 10 gives padding 30 on the left and 10 on the right.
        int margin = Global.var.scale.padding().scaleX(getActivity().getResources().getDimensionPixelOffset(R.dimen.list_cell_item_margin)) / 2;
        getAblistHeader().setPadding(margin * 3, 0, margin, 0);
    }

    /**
     * margins in px on raw pic
     */
    public void setCellHeaderMargin(int left, int top, int right, int bottom) {
        // The cast assumes the header sits in a LinearLayout. Each value is converted from
        // raw-picture pixels with the percentage helpers, width-based for left and right and
        // height-based for top and bottom.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) getAblistHeader().getLayoutParams();
        param.setMargins(AutoUtils.getPosPercentWidthPx(left), AutoUtils.getPosPercentHeightPx(top), AutoUtils.getPosPercentWidthPx(right), AutoUtils.getPosPercentHeightPx(bottom));
    }

    public Button getClearAllBtn() {
        return mViewHelper.getClearAllBtn();
    }

    public BaseHeaderView getAblistHeader() {
        return mViewHelper.getAblistHeader();
    }

    public View getAblistHeaderDivider() {
        return mListHeaderDivider;
    }

    @Override
    public void onDestoryView() {
        super.onDestoryView();
        mMsgCallbackHolder.clear();
        // The null check lets this run even if initView never ran, or when it is called a second
        // time.
        if (mViewHelper != null) {
            mViewHelper.release();
            mViewHelper = null;
        }
    }

    public void showHeaderDivider(boolean show) {
        if (mHeaderDivider != null)
            mHeaderDivider.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showListHeaderDivider(boolean show) {
        if (mListHeaderDivider != null)
            mListHeaderDivider.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public boolean isPortraitApp() {
        return Global.isPortraitApp();
    }

    public void resetListParentPadding(int left, int right, int top, int bottom) {
        mViewHelper.setRightListParentPadding(left, right, top, bottom);
    }

    public void manageSearchBtnStatus(View searchBtn, int listShowState) {
        // States 1 and 2 hide the button with INVISIBLE, which keeps its space, and state 0 shows
        // it. Any other value leaves the visibility unchanged.
        if (listShowState == 1 || listShowState == 2) {
            searchBtn.setVisibility(View.INVISIBLE);
        } else if (listShowState == 0) {
            searchBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void registerMessage(int msgType, iMessageCallback callback) {
        // An older holder for the same type is removed from the map, so only the newest
        // registration per type is kept here.
        if (mMsgCallbackHolder.get(msgType) != null) {
            mMsgCallbackHolder.remove(msgType);
        }
        MessageCallbackHolder holder = Global.var.messageHandler.registerMessage(msgType, callback);
        mMsgCallbackHolder.put(msgType, holder);
    }

    public void registerMessage(iMessageCallback callback, int... msgType) {
        // The same callback is registered for each type; a repeated type registers again and
        // replaces the stored holder.
        for (int i : msgType) {
            registerMessage(i, callback);
        }
    }
}
