/*
 * Shows an empty-state panel over a grid or list, made of an image, a coloured header, optional
 * clickable content text and a button, and starts hidden. The constructor inflates the layout.
 * initView must run before the setters because it looks up the child views they write to; only the
 * button methods cope with a missing view. Header and content setters pass their text through
 * SpannableStringHelper with the current stress colour, so that colour must be set before the text
 * it should affect. setHasData then chooses visibility from the data state and the mShowNoDataView
 * switch.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UIResSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.SpannableStringHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;

public class GridListNoDataSubview extends UIResSubview implements iGridListNoDataView {
    private AutoRelativeLayout mDefaultContainer;
    private ImageView mDefaultImageIV;
    private TextView mDefaultHeaderTv;
    private TextView mDefaultContentTv;
    private ColorFiltButton mDefaultClickBtn;
    private View mNoDataListHeadPlaceHolder;
    private View mNoDataTopHeadPlaceHolder;
    /**
     * Lets callers keep the panel hidden even when the list is empty; setHasData reads it.
     */
    private boolean mShowNoDataView = true;
    /**
     * When true, setHasData turns on custom child drawing order in a parent AutoRelativeLayout.
     */
    boolean mIsDescendingDraw = false;
    /**
     * Read once when the object is built; setDefaultStressColor replaces it, and the new value
     * only reaches text decorated after the change.
     */
    int defaultStressColor = SkinResourcesUtils.getColor(AppResources.color.text_stress_color);
    private boolean mShowIdList;

    public GridListNoDataSubview(BaseActivity activity, boolean showIdList) {
        super(activity, AppResources.layout.subview_grid_list_default_view);
        mShowIdList = showIdList;
    }

    private int getStressColor(){
        return defaultStressColor;
    }

    public void setDefaultStressColor(int color){
        this.defaultStressColor = color;
    }

    public void setDescendingDraw(boolean descendingDraw){
        mIsDescendingDraw = descendingDraw;
    }

    @Override
    public void initView() {
        mDefaultContainer = (AutoRelativeLayout)findView(AppResources.id.grid_list_default_container);
        mDefaultImageIV = (ImageView)findView(AppResources.id.grid_list_default_img);
        mDefaultHeaderTv = (TextView)findView(AppResources.id.grid_list_default_header);
        mDefaultContentTv = (TextView)findView(AppResources.id.grid_list_default_content);
        mDefaultClickBtn = (ColorFiltButton) findView(AppResources.id.grid_list_default_btn);
        mNoDataListHeadPlaceHolder = (View) findView(AppResources.id.grid_list_default_list_head_placeholder);
        mNoDataTopHeadPlaceHolder = (View)findView(AppResources.id.grid_list_default_top_head_placeholder);
        // Placeholder visibility follows mShowIdList here: true gives GONE, false gives VISIBLE.
        if (mShowIdList) {
            mNoDataListHeadPlaceHolder.setVisibility(View.GONE);
        }else{
            mNoDataListHeadPlaceHolder.setVisibility(View.VISIBLE);
        }
        // Starts hidden; setHasData(false) reveals it when mShowNoDataView is true.
        setVisibility(View.GONE);
    }

//修改显示图片
    public  void setImageId(int id){
        SkinResourcesUtils.setImageResource(mDefaultImageIV,id);
        mDefaultImageIV.setVisibility(View.VISIBLE);
    }

//修改头部文本
    public void setNoDataHead(int resId, int... strIds) {
        // The parts named by strIds get the stress colour inside the resource text, while the rest
        // keeps the header's current colour.
        SpannableString spannableString = SpannableStringHelper.decorateColorSubStrings(resId, getStressColor(), strIds);
        mDefaultHeaderTv.setText(spannableString);
        mDefaultHeaderTv.setVisibility(View.VISIBLE);
    }
//修改头部文本并修改颜色
    public void setNoDataHead(String text, int color, String... strIds) {
        SpannableString spannableString = SpannableStringHelper.decorateColorSubStrings(text, getStressColor(), strIds);
        // color sets the base colour of the whole header, and the spans keep the stress colour on
        // the listed parts.
        mDefaultHeaderTv.setTextColor(color);
        mDefaultHeaderTv.setText(spannableString);
        mDefaultHeaderTv.setVisibility(View.VISIBLE);
    }

    public void setNoDataHead(String header, String... colorPart) {
        SpannableString spannableString = SpannableStringHelper.decorateColorSubStrings(header, getStressColor(), colorPart);
        mDefaultHeaderTv.setText(spannableString);
        mDefaultHeaderTv.setVisibility(View.VISIBLE);
    }

    //修改头部文本并修改颜色，尺寸
    public void setNoDataHead(String text,int color, int textSize, String... strIds){
        // The header color comes from the color argument. textSize is
        // scaled by getDimensonX and applied in pixels.
        SpannableString spannableString = SpannableStringHelper.decorateColorSubStrings(text, getStressColor(), strIds);
        mDefaultHeaderTv.setTextColor(color);
        mDefaultHeaderTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimensonX(getActivity(), textSize));
        mDefaultHeaderTv.setText(spannableString);
        mDefaultHeaderTv.setVisibility(View.VISIBLE);
    }
//修改内容文本
    public void setNoDataContent(int resId, int... strIds) {
        setContentTv(SpannableStringHelper.decorateColorSubStrings(resId, getStressColor(), strIds),true);
    }

    public void setNoDataContent(boolean isGravityCenter, int resId, int... strIds) {
        setContentTv(SpannableStringHelper.decorateColorSubStrings(resId, getStressColor(), strIds), isGravityCenter);
    }

    /**
     * Shared by most content setters. Installing LinkMovementMethod lets clickable spans in the
     * text receive taps, and isGravityCenter picks centred or start alignment.
     */
    private void setContentTv(SpannableString spannableString, boolean isGravityCenter) {
        mDefaultContentTv.setText(spannableString);
        mDefaultContentTv.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        if (isGravityCenter){
            mDefaultContentTv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }else {
            mDefaultContentTv.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        }
        mDefaultContentTv.setVisibility(View.VISIBLE);
    }

    public void setNoDataContent(String text, String... colorPart) {
        setContentTv(SpannableStringHelper.decorateColorSubStrings(text, getStressColor(), colorPart),true);
    }

    public void setNoDataContent(boolean isGravityCenter, String text, String... colorPart) {
        setContentTv(SpannableStringHelper.decorateColorSubStrings(text, getStressColor(), colorPart), isGravityCenter);
    }

    public void setNoDataContent(String text, int color, String... colorPart) {
        SpannableString spannableString = SpannableStringHelper.decorateColorSubStrings(text, getStressColor(), colorPart);
        setContentTv(spannableString,color,true);
    }

    /**
     * Like the other setContentTv, but it also sets a base text colour and does not install
     * LinkMovementMethod, so spans respond to taps only if a movement method was set on this
     * TextView earlier.
     */
    private void setContentTv(SpannableString spannableString,int color, boolean isGravityCenter){
        mDefaultContentTv.setTextColor(color);
        mDefaultContentTv.setText(spannableString);
        if (isGravityCenter){
            mDefaultContentTv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }else {
            mDefaultContentTv.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        }
        mDefaultContentTv.setVisibility(View.VISIBLE);
    }

    /**
     * 多个可点击字符串
     * */
    public void setNoDataContent(boolean isGravityCenter, String text, iAsyncCallP1Listener<Integer> iAsyncCallP1Listener, String... colorPart) {
        mDefaultContentTv.setVisibility(View.VISIBLE);
        // The TextView and listener go to the helper so the coloured parts can be made clickable
        // and report through the listener.
        SpannableString spannableString = SpannableStringHelper.decorateColorSubStrings(text, getStressColor(), colorPart,mDefaultContentTv,iAsyncCallP1Listener);
        setContentTv(spannableString,isGravityCenter);
    }

    //修改内容按钮文本
    public void setNoDataBtnText( int resId, View.OnClickListener onClickListener) {
        // The string is resolved before the null check. Every button method tolerates a null
        // button, such as one before initView.
        String buttonText = SkinResourcesUtils.getString(resId);
        if (mDefaultClickBtn != null){
            mDefaultClickBtn.setText(buttonText);
            mDefaultClickBtn.setOnClickListener(onClickListener);
            mDefaultClickBtn.setVisibility(View.VISIBLE);
        }
    }

    public void hideDataBtnText() {
        if (mDefaultClickBtn != null){
            mDefaultClickBtn.setVisibility(View.GONE);
        }
    }

    public void showDataBtnText() {
        if (mDefaultClickBtn != null){
            mDefaultClickBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setHasData(boolean hasData) {
        // Drawing order is enabled only when the parent is an AutoRelativeLayout; other parents
        // are left as they are.
        if (mIsDescendingDraw){
            if(mView.getParent() instanceof AutoRelativeLayout){
                ((AutoRelativeLayout)mView.getParent()).setChildrenDrawingOrderEnabled(true);
            }
        }
        // 8 and 0 are View.GONE and View.VISIBLE. With data the panel is GONE; without data it is
        // VISIBLE only if mShowNoDataView is true, so hasData=false with mShowNoDataView=false
        // still gives 8.
        int temp = 0;
        if(hasData)
        {
            temp = 8;
        }
        else
        {
            if (mShowNoDataView){
                temp = 0;
            }else{
                temp = 8;
            }
        }
        setVisibility(temp);
    }

    public void setShowNoDataView(boolean showNoDataView) {
        mShowNoDataView = showNoDataView;
    }

    //在不需要显示列表头部占位的页面，去除列表占位
    public void setShowIdList(boolean showIdList) {
        mShowIdList = showIdList;
        // Safe to call before initView: the flag is stored, and the placeholder is only touched
        // once it exists.
        if(mNoDataListHeadPlaceHolder!=null) {
            if (mShowIdList) {
                mNoDataListHeadPlaceHolder.setVisibility(View.VISIBLE);
            } else {
                mNoDataListHeadPlaceHolder.setVisibility(View.GONE);
            }
        }
    }

    public void adjustTopMargin(int topMargin) {
        // Replaces the container's layout params with new MATCH_PARENT ones, so any earlier
        // margins on it are dropped. The top margin is scaled by the global vertical margin scale.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        int sw = Global.var.scale.margin().scaleY(topMargin);
        lp.topMargin = sw;
        mDefaultContainer.setLayoutParams(lp);
    }

    public void setNoDataMessage(int imageRes,String header,String content,int color,boolean descendingDraw,iAsyncCallP1Listener<Integer> iAsyncCallP1Listener,String... colorPart){
        setImageId(imageRes);
        // This resolves to the String varargs overload with no coloured parts, and the header is
        // built before the stress colour below changes, so a new color only affects the content
        // text.
        setNoDataHead(header);
        // -1 keeps the current stress colour.
        if (color !=-1){
            setDefaultStressColor(color);
        }
        // Can only switch descending draw on; false leaves the earlier setting in place.
        if (descendingDraw){
            setDescendingDraw(descendingDraw);
        }
        // Content is skipped when it is empty or colorPart is null; an empty colorPart array still
        // sets it.
        if (!TextUtils.isEmpty(content) && colorPart!=null){
            setNoDataContent(true,content,iAsyncCallP1Listener,colorPart);
        }
    }

    public void setNoDataMessage(int imageRes, String header, String content, int color, int textSize, String... colorPart ) {
        setImageId(imageRes);
        // color and textSize style the whole header; no parts are stress-coloured because no
        // strings follow.
        setNoDataHead(header, color, textSize);
        if (!TextUtils.isEmpty(content) && colorPart != null) {
            // Centred content with stress-coloured parts; it keeps the content view's own base
            // colour.
            setNoDataContent(content, colorPart);
        }
    }

    public void setLayoutParamsMatch(){
        // The view must already have layout params, for example after being added to a parent;
        // otherwise getLayoutParams returns null.
        ViewGroup.LayoutParams layoutParams = getView().getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getView().setLayoutParams(layoutParams);
    }

    public void showTopHeadSeat(){
        // Needs initView first; no method here hides the top placeholder again.
        mNoDataTopHeadPlaceHolder.setVisibility(View.VISIBLE);
    }

    public ImageView getImageIv(){
        return mDefaultImageIV;
    }
}
