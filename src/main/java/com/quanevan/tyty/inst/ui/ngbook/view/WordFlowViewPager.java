/*
 * Builds a swipeable row of word cards by wrapping a MyViewPager and a WordFlowAdapter that share
 * this view's cell list. setViewList turns Words into cells and refreshes the adapter. Page
 * selections come back through onPageChosen, which forwards them and updates the external left and
 * right buttons supplied by setLeftandRightBtn. Taps and swipes on this layout move one page at a
 * time, and setCanScroll, together with each cell's animation status, decides whether the buttons
 * are enabled.
 */
package com.quanevan.tyty.inst.ui.ngbook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.Word;
import com.quanevan.tyty.common.customView.MyViewPager;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.ngbook.model.NGWordShowCardCell;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import utils.FontUtils;

import r7.ViewPagerScroller;

public class WordFlowViewPager extends AutoRelativeLayout implements WordFlowAdapter.PageSelectListener {

    private List<NGWordShowCardCell> cells = new ArrayList<>();
    private MyViewPager viewPager;
    private WordFlowAdapter adapter;
    private float touchDownX;
    private boolean canScroll = true;


    private WordFlowAdapter.PageSelectListener pageSelectListener;

    private Button leftButton;
    private Button rightButton;

    public WordFlowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.cover_flow_viewpager, this);
        this.viewPager = ((MyViewPager) findViewById(R.id.vp_conver_flow));
        init();
    }

    private void init() {
        adapter=new WordFlowAdapter(cells,getContext());
        adapter.setPageSelectListener(this);

        viewPager.setAdapter(adapter);
        // Registering the adapter as a page change listener is what drives the scale and filter
        // animation during swipes.
        viewPager.addOnPageChangeListener(adapter);
        // Keeps up to five pages on each side of the current one attached.
        viewPager.setOffscreenPageLimit(5);
        ViewPagerScroller pagerScroller = new ViewPagerScroller(getContext(), null);
        pagerScroller.setScrollDuration(300);
        pagerScroller.attach(viewPager);
        screenSize = FontUtils.getScreenSize(getContext());
    }

    @Override
    public void onPageChosen(int pos) {
        if(pageSelectListener!=null){
            pageSelectListener.onPageChosen(pos);
        }
        // setLeftandRightBtn must have run first, because both buttons are dereferenced here. With
        // three cells, position 0 shows only the right button, 2 shows only the left and 1 shows
        // both; with a single cell, position 0 hides both.
        if(pos==0){
            leftButton.setVisibility(GONE);
            rightButton.setVisibility(cells.size()>1?VISIBLE:GONE);
        }else if(pos==(cells.size()-1)){
            leftButton.setVisibility(VISIBLE);
            rightButton.setVisibility(GONE);

        }else{
            leftButton.setVisibility(VISIBLE);
            rightButton.setVisibility(VISIBLE);
        }
    }




    public void nextPage(){
        int index = this.viewPager.getCurrentItem() + 1;
        // Clamps to the last cell, so with five cells a call on page 4 stays on 4.
        if(index >= this.cells.size()){
            index = this.cells.size() - 1;
        }
        this.viewPager.setCurrentItem(index);
    }

    public void previousPage(){
        int index = this.viewPager.getCurrentItem() - 1;
        if (index < 0){
            index = 0;
        }
        this.viewPager.setCurrentItem(index);
    }



    private int[] screenSize;


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every path returns true, so this layout consumes each touch it receives; with scrolling
        // off, the touch is simply swallowed.
        if(!canScroll)return true;

        if(ev.getAction()==MotionEvent.ACTION_DOWN){
            touchDownX=ev.getX();
        }else if(ev.getAction()==MotionEvent.ACTION_UP){
            // A horizontal move of more than 50 pixels counts as a swipe: down at 300 and up at
            // 220 travels 80 leftward and goes to the next page. Anything shorter is a tap, which
            // goes forward right of half of screenSize[0] and back otherwise; for example, x 700
            // against 1080 / 2 = 540 goes next.
            if(50<Math.abs(ev.getX()-touchDownX)){
                if(ev.getX()>touchDownX)
                    previousPage();
                else
                    nextPage();
            }else{
                if(ev.getX()>(screenSize[0]/2.0)){
                    nextPage();
                }else
                    previousPage();
            }

        }
        return true;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
        if(viewPager!=null)viewPager.setCanScroll(canScroll);
        setLeftBtnEnable(canScroll);
        setRightBtnEnable(canScroll);
    }



    public void setLeftandRightBtn(Button leftButton,Button rightButton){

        this.leftButton=leftButton;
        this.rightButton=rightButton;
        // Only the left button is hidden here, to match the first page; the right button keeps
        // whatever visibility it had.
        leftButton.setVisibility(GONE);

    }





    public void setViewList(BaseActivity activity,List<Word> text) {
        if(text==null){
            return;
        }


        // A null list returns early and leaves the current cards, while any other list, even an
        // empty one, replaces them.
        cells.clear();
        for(Word t:text){
            NGWordShowCardCell cardCell=new NGWordShowCardCell(activity,t);
            // New cards start at 0.83, the same scale that onPageScrolled gives a card that is out
            // of focus.
            cardCell.root.setScaleX(0.83f);
            cardCell.root.setScaleY(0.83f);
            cardCell.setStatusListener(new NGWordShowCardCell.AnimationStatusListener() {
                @Override
                public void onStatusChanged(NGWordShowCardCell.AnimationStatus newStatus) {
                    //播放动画的时候禁止左右点击，动画结束后恢复
                    if(newStatus== NGWordShowCardCell.AnimationStatus.playing){
                        if(WordFlowViewPager.this.leftButton!=null)
                        WordFlowViewPager.this.leftButton.setEnabled(false);
                        if(WordFlowViewPager.this.rightButton!=null)
                        WordFlowViewPager.this.rightButton.setEnabled(false);

                    }else if(newStatus== NGWordShowCardCell.AnimationStatus.normal){
                        // Re-enabling follows canScroll, so the end of an animation cannot turn on
                        // buttons that setCanScroll turned off.
                        if(WordFlowViewPager.this.leftButton!=null)
                        WordFlowViewPager.this.leftButton.setEnabled(canScroll);
                        if(WordFlowViewPager.this.rightButton!=null)
                        WordFlowViewPager.this.rightButton.setEnabled(canScroll);
                    }
                    // statusListener is read when the event fires, so setting it after setViewList
                    // still takes effect.
                    if(statusListener!=null)
                        statusListener.onStatusChanged(newStatus);

                }
            });
            cells.add(cardCell);
        }
        // PagerAdapter needs this call after the shared list changes so that the pager picks up
        // the new count.
        adapter.notifyDataSetChanged();
        if(!cells.isEmpty())
            cells.get(0).root.bringToFront();

    }

    /**
     * set viewpager current to the first page.
     */
    public void scrollToFirst(){
        viewPager.setCurrentItem(0);
    }

    public void setLeftBtnEnable(boolean enable){
        FontUtils.setEnabled(leftButton,enable);
    }

    public void setOnPageSelectListener(WordFlowAdapter.PageSelectListener listener){
        this.pageSelectListener = listener;
    }

    public void setRightBtnEnable(boolean enable){
        FontUtils.setEnabled(rightButton,enable);
    }

    public void setStatusListener(NGWordShowCardCell.AnimationStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    private NGWordShowCardCell.AnimationStatusListener statusListener;
}
