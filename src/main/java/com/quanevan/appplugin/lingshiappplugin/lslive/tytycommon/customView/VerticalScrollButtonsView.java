/*
 * Builds a vertically scrolling column of buttons and inflated rows, implementing the
 * ScrollButtonsView contract on top of a ScrollView. Because a ScrollView takes a single direct
 * child, every add path goes through one lazily created vertical LinearLayout held in layout, and
 * whichever method creates it first decides its settings. The many create methods differ in the
 * layout resource they inflate, the wrapper class they return and whether UIUtils.formatTabBtn
 * styles the button. Touch scrolling can be switched off with setCanScroll, and an optional
 * listener sees intercepted touch events.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.animation.LayoutTransition;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.scaler.UIScale;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;

import androidx.core.content.ContextCompat;

/**
 * 生成些按钮的ScrollView
 * 
 */
public class VerticalScrollButtonsView extends ScrollView  implements ScrollButtonsView {
    
    /**
     * Single direct child of this scroll view; null until the first add, and addChildView and
     * removeAllChildViews do nothing until it exists.
     */
    private  LinearLayout layout;
    
    /**
     * Notified from onInterceptTouchEvent before the scroll view's own interception logic runs;
     * may be null.
     */
    private onInterrupTouchListener minterruptListner;
     
    /**
     * When false, onTouchEvent declines events so dragging does not scroll; interception is
     * unaffected.
     */
    private boolean canScroll = true;
     
    /**
     * Shared by all three constructors: turns off saving of this view's state so the system does
     * not restore it, and hides the vertical scroll bar.
     */
    private void initView(){
         this.setSaveEnabled(false);
         this.setVerticalScrollBarEnabled(false);
    }
       
    public VerticalScrollButtonsView(Context context) {
        super(context);
        initView();
    }
       
    public VerticalScrollButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    @Override
    public FrameLayout getScrollView(){
        return  this ;
    }
    public VerticalScrollButtonsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }
 
      
  
    @Override
    public View addChlidLayout(Context context,int layoutId){
        
        // Created here with top gravity and no margins; if addDictationButton or createView ran
        // first, their variant of the container is reused instead.
        if (  null == layout){
            layout = new LinearLayout(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,   ViewGroup.LayoutParams.MATCH_PARENT);
            layout.setLayoutParams(layoutParams);
            layout.setOrientation(LinearLayout.VERTICAL);  

            layout.setGravity(Gravity.TOP);
            this.addView(layout);
        } 
        
        // Inflating against layout with attachToRoot false gives the child LinearLayout params
        // from its XML without adding it, so the explicit addView below is the only add.
        View childView = LayoutInflater.from(context).inflate(layoutId, this.layout,false);  
        this.layout.addView(childView);
        return  childView ;
    }
    
    @Override
    public void addChildView(View childView) {
        // Before any container exists there is nowhere to add, so the child is silently dropped.
        if ( layout ==  null){
            return ;
                  
        }
        layout.addView(childView);
    }  
   
    @Override
    public ColorFiltButton addDictationButton(Context context, String text) {
        // This variant of the container gets a scaled left and top margin of 4; later calls reuse
        // whatever container already exists.
        if (layout == null) {
            layout = new LinearLayout(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,   ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(Global.var.scale.margin().scaleX(4), Global.var.scale.margin().scaleY(4), 0, 0);
            layout.setLayoutParams(layoutParams);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.TOP);
            this.addView(layout);
        }
        // Built in code rather than inflated: skin-aware background selector, centered text, a
        // color state list and a text size fitted in pixels.
        ColorFiltButton btn = new ColorFiltButton(context);
        SkinResourcesUtils.setBackgroundResource(btn, AppResources.drawable.bg_element_selector);
        btn.setText(text);
        btn.setGravity(Gravity.CENTER);
        btn.setTextColor(ContextCompat.getColorStateList(context, AppResources.color.bg_element_text_selector));
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(context, AppResources.dimen.font_text_t3));
        layout.addView(btn);
        // size and spacing are applied once the button has its LinearLayout params
        LinearLayout.LayoutParams btnParams = (LinearLayout.LayoutParams) btn.getLayoutParams();
        // Width 166 is scaled through UIScale and height 64 through the percent helper; the bottom
        // margin of 4 spaces consecutive buttons apart.
        btnParams.width = UIScale.inst().size().scaleX(166);
        btnParams.height = AutoUtils.getSizePercentHeightPx(64);
        btnParams.setMargins(0, 0, 0, Global.var.scale.margin().scaleY(4));
        // Clears any padding, including padding the background drawable may have applied.
        btn.setPadding(0, 0, 0, 0);
        btn.setLayoutParams(btnParams);
        return btn;
    }
  
    @Override
    public void removeAllChildViews(){ 
        // Does nothing until the container exists; afterwards the emptied container stays in place
        // and is reused by later adds.
        if ( layout ==  null){
            return ;
                  
        }
        this.layout.removeAllViews();
    }
    
  
    @Override
    public  AbstractTabButton     createSimpleTabButton(Context context){
        return createSimpleTabButton(context, null);
    }
      

    @Override
    public  View     createView(Context context, int layoutId){
        // This variant of the container gets a LayoutTransition, so later additions and removals
        // in it animate; unlike the others it sets no gravity.
        if ( layout ==  null){
            layout = new LinearLayout(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,   ViewGroup.LayoutParams.MATCH_PARENT);
            layout.setLayoutParams(layoutParams);
            layout.setOrientation(LinearLayout.VERTICAL);  
            LayoutTransition layoutTransition = new LayoutTransition();
            layout.setLayoutTransition(layoutTransition);
            this.addView(layout);
        } 
   
        View childView = LayoutInflater.from(context).inflate(layoutId, this.layout,false);  
     
        this.layout.addView(childView);
    
        return  childView ;
    }
    
  
    @Override
    public  AbstractTabButton     createSimpleTabButton(Context context ,String text ) {
        return createSimpleTabButton(context, text, -1);
    }
    
    @Override
    public  AbstractTabButton     createSimpleTabButton(Context context ,String text , int layoutId) {
        return createSimpleTabButton(context, text, layoutId, true);
    }   
    
    
    /**
     * Layout -1 or tab_button_simple both inflate tab_button_simple, and any other id is used as
     * given. needFormat decides whether formatTabBtn styles the button, and text is applied only
     * when non-empty, so null or an empty string keeps the layout's own text.
     */
    public  AbstractTabButton     createSimpleTabButton(Context context ,String text ,int layoutId,boolean needFormat) {
        
        View childView = addChlidLayout(context, ( AppResources.layout.tab_button_simple == layoutId || -1 == layoutId  )?
                AppResources.layout.tab_button_simple:layoutId );
             
        TabButtonSimple btn = new TabButtonSimple(childView);
        if (needFormat) {
            UIUtils.formatTabBtn(btn.button);
        }
        if (!TextUtils.isEmpty(text)) {
            btn.button.setText(text);
        }
        return btn;
    }  

    @Override
    public  AbstractTabButton     createSimpleTabButtonTextSizeSmall(Context context ,String text) {
        return createSimpleTabButtonTextSizeSmall(context, text, -1);
    }

    @Override
    public  AbstractTabButton     createSimpleTabButtonTextSizeSmall(Context context ,String text, int layoutId) {
        if (layoutId == -1){
            layoutId = AppResources.layout.tab_button_simple_text_small;
        }
             
        View childView = addChlidLayout(context, layoutId);
             
        TabButtonSimple btn = new TabButtonSimple(childView);
        UIUtils.formatTabBtn(btn.button);
        if (!TextUtils.isEmpty(text)) {
            btn.button.setText(text);
        }
        return btn;
    }  

    @Override
    public  AbstractTabButton     createAdjustableTabButton(Context context  ,String text , int layoutId) {
       return createAdjustableTabButton(context, text , layoutId, false );
    }
    
    @Override
    public AbstractTabButton createAdjustableMatchTabButton(Context context  ){
        return createAdjustableTabButton(context,null,-1,true);
    }
    
    @Override
    public   AbstractTabButton     createAdjustableTabButton(Context context  ,String text , int layoutId,boolean needMatch) {
        // Only -1 triggers a default: the match-width layout when needMatch is true, otherwise the
        // plain adjustable one; an explicit id ignores needMatch.
        if (layoutId == -1){
            if (needMatch){
                layoutId = AppResources.layout.tab_button_adjustable_w_match;  
            }else {
                layoutId = AppResources.layout.tab_button_adjustable;    
            }
        }
        
        View childView = this.addChlidLayout(context, layoutId);
             
        TabButtonSimple btn = new TabButtonSimple(childView);
        UIUtils.formatTabBtn(btn.button);
        if (!TextUtils.isEmpty(text)) {
            btn.button.setText(text);
        }
        return btn;
    }  

    @Override
    public   AbstractTabButton     createAdjustableTabButton(Context context   ) {
        
       return createAdjustableTabButton(context, null , -1 );
    }
    
    @Override
    public  AbstractTabButton  createComplexTabButton(Context context  ){
        View childView =  this.addChlidLayout(context, AppResources.layout.layout_single_category_btn);
        ComplexTabButton btn =  new ComplexTabButton(childView);
        UIUtils.formatTabBtn(btn.button);
        
        return  btn ;
    }
    
    @Override
    public  AbstractTabButton     createRecordShowLeftButton(Context context ,int layoutId,String text , int playCount  ) {
        View childView =  this.addChlidLayout(context, layoutId);
        TabButtonRecordShow btn =  new TabButtonRecordShow(childView);
        btn.setInfo(text,playCount);   
        return  btn ;
    }
    
    @Override
    public  AbstractTabButton     createTabButton(Context context ,String text   ) {
        return createSimpleTabButton(context, text, AppResources.layout.tab_button_dialog,false);
    }
    
    
    @Override
    public  AbstractTabButton     createGroupMainLeftButton(Context context ,int layout,String text,  int myMemberLevel ) {
        View childView =  this.addChlidLayout(context, layout );
        TabButtonGroupMain  btn =  new TabButtonGroupMain(childView);
        btn.setInfo(text, myMemberLevel);  
         return  btn ;
    }
        
    
    @Override
    public View addView(Context context, int layoutId){
        return addChlidLayout(context, layoutId) ;
    }   
    
    @Override
     public void showBelow( ) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.BELOW, AppResources.id.head);
        
        this.setLayoutParams(layoutParams);
     }
 
    /**
     * Returns the inner container, or null before any add has created it.
     */
    public LinearLayout getLayout(){
        return this.layout;
    }
    @Override
    public void setCanScroll(boolean canScroll){
        this.canScroll = canScroll;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev){
        // Returning false without calling super means the ScrollView ignores this event, so touch
        // drags do not scroll while canScroll is false.
        if(true==this.canScroll){
            return super.onTouchEvent(ev);
        }else{
            return false;
        } 
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // The listener only observes; nothing it returns is used, and super decides whether to
        // intercept.
        if (minterruptListner != null) {

            minterruptListner.onInterrruptTouchEvent(ev);

        }

        return super.onInterceptTouchEvent(ev);

    }
    @Override
    public  void setOnInterrupTouchListener(onInterrupTouchListener listener){
        
        this.minterruptListner = listener;
    }
    
    @Override  
    public void removeChildLayout(View layout) {
        this.layout.removeView(layout);
    }
}
