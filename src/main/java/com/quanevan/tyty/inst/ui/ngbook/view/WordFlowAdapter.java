/*
 * Serves a ViewPager whose pages are the root views of word card cells, and animates them as the
 * user swipes. The cell list is held by reference, so whoever owns it can refill it and must then
 * call notifyDataSetChanged. As the page change listener it shrinks the outgoing page, grows the
 * incoming one and cross-fades each cell's filter image. On selection it notifies the
 * PageSelectListener and calls showFace on both neighbours.
 */
package com.quanevan.tyty.inst.ui.ngbook.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quanevan.tyty.inst.ui.ngbook.model.NGWordShowCardCell;

import java.util.List;

public class WordFlowAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener{

    private List<NGWordShowCardCell> cells;
    private int currentPosition;
    private Context context;

    public WordFlowAdapter(List<NGWordShowCardCell> texts, Context context) {
        this.cells = texts;
        this.context=context;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The root view doubles as the page key, which is why isViewFromObject compares by
        // identity.
        View textView = cells.get(position).root;
        container.addView(textView);
        return textView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // positionOffset runs from 0 to 1. At 0.5 the current page (1 - 0.085) and the next page
        // (0.83 + 0.085) both sit at scale 0.915, and their filter alphas meet at 0.5. The page
        // before is pinned at 0.83 with a fully opaque filter.
        if(cells.size()>0&&position<cells.size()){
            cells.get(position).root.setScaleX(1-0.17f*positionOffset);
            cells.get(position).root.setScaleY(1-0.17f*positionOffset);
            cells.get(position).filterImage.setAlpha(positionOffset);
            if(position<cells.size()-1){
                cells.get(position+1).root.setScaleX(0.83f+0.17f*positionOffset);
                cells.get(position+1).root.setScaleY(0.83f+0.17f*positionOffset);
                cells.get(position+1).filterImage.setAlpha(1-positionOffset);
            }

            if(position-1>=0){
                cells.get(position-1).root.setScaleX(0.83f);
                cells.get(position-1).root.setScaleY(0.83f);
                cells.get(position-1).filterImage.setAlpha(1f);
            }
        }


    }
    private PageSelectListener pageSelectListener;

    @Override
    public void onPageSelected(int position) {

        currentPosition=position;
        if(pageSelectListener!=null)
            pageSelectListener.onPageChosen(position);
        if(position-1>=0)
        cells.get(position-1).showFace();
        if(position+1<cells.size())
        cells.get(position+1).showFace();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setPageSelectListener(PageSelectListener pageSelectListener) {
        this.pageSelectListener = pageSelectListener;
    }

    public interface PageSelectListener{

        public void onPageChosen(int pos);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Expects the list to still hold an entry at position when the pager tears the page down.
        container.removeView(cells.get(position).root);
    }

    @Override
    public int getCount() {
        return cells == null ? 0 : cells.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }


}
