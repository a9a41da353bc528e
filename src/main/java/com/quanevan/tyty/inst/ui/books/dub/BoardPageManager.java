package com.quanevan.tyty.inst.ui.books.dub;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.CountdownProgressBar;
import com.quanevan.tyty.common.customView.graceViewPage.GracePagerAdapter;
import com.quanevan.tyty.common.customView.graceViewPage.GraceViewPager;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoFrameLayout;

import java.util.List;

import pager.ItemBinder;
import vc.DubItemHolder;

/**
 * The sentence pages of the dubbing screen: one page per sentence with its text and translation,
 * the record button (its countdown bar takes its place while recording), the button that plays the
 * take back, the slow switch and the take's score. Page taps go to the PageListener.
 */
public class BoardPageManager {

    public interface PageListener {
        /** The play-take button of the page was tapped. */
        void onRecordReady(ColorFiltImageView recordBackground);

        /** The record button of the page was tapped; isExtended records with the original slowed. */
        void onRecordStart(CountdownProgressBar progressBar, ColorFiltImageView playRecordButton,
                           ColorFiltImageView recordBackground, AutoFrameLayout dubResultBox, boolean isExtended);

        /** A page other than the current one was tapped. */
        void onPageSelect(int position);
    }

    private final GraceViewPager pager;
    private final List<DubItemHolder> items;
    private final PageListener listener;
    private final VideoDubbingViewPageAdapter adapter;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean translateVisible = true;

    public BoardPageManager(Activity activity, GraceViewPager pager, List<DubItemHolder> items, PageListener listener) {
        this.pager = pager;
        this.items = items;
        this.listener = listener;
        adapter = new VideoDubbingViewPageAdapter(items, new ItemBinder<DubItemHolder>() {
            @Override
            public View createView(LayoutInflater inflater, ViewGroup parent) {
                return inflater.inflate(R.layout.item_video_dubbing_page, parent, false);
            }

            @Override
            public void bindView(int index, View view, DubItemHolder item) {
                bindPage(index, view, item);
            }
        });
        pager.setAdapter(adapter);
    }

    private void bindPage(final int index, View view, final DubItemHolder holder) {
        TextView orgText = view.findViewById(R.id.tv_dub_page_org_text);
        TextView transText = view.findViewById(R.id.tv_dub_page_trans_text);
        final ColorFiltImageView recordButton = view.findViewById(R.id.iv_dub_page_record);
        final ColorFiltImageView playButton = view.findViewById(R.id.iv_dub_page_play_record);
        final ColorFiltImageView slowButton = view.findViewById(R.id.iv_dub_page_slow);
        final CountdownProgressBar countdownBar = view.findViewById(R.id.cpb_dub_page_countdown);
        final AutoFrameLayout resultBox = view.findViewById(R.id.fl_dub_page_result);
        TextView scoreText = view.findViewById(R.id.tv_dub_page_score);

        orgText.setText(holder.item.orgText);
        transText.setText(holder.item.transText);
        transText.setVisibility(translateVisible && !TextUtils.isEmpty(holder.item.transText) ? View.VISIBLE : View.GONE);

        boolean hasTake = holder.item.isAudio();
        playButton.setVisibility(hasTake ? View.VISIBLE : View.INVISIBLE);
        resultBox.setVisibility(holder.result != null ? View.VISIBLE : View.INVISIBLE);
        scoreText.setText(String.valueOf(holder.item.scores));
        slowButton.setSelected(holder.slow);

        view.setOnClickListener(v -> {
            if (pager.getCurrentItem() != index) {
                listener.onPageSelect(index);
            }
        });
        recordButton.setOnClickListener(v -> {
            if (pager.getCurrentItem() == index) {
                listener.onRecordStart(countdownBar, recordButton, playButton, resultBox, holder.slow);
            } else {
                listener.onPageSelect(index);
            }
        });
        playButton.setOnClickListener(v -> {
            if (pager.getCurrentItem() == index) {
                listener.onRecordReady(playButton);
            }
        });
        slowButton.setOnClickListener(v -> {
            holder.slow = !holder.slow;
            slowButton.setSelected(holder.slow);
        });
    }

    public GracePagerAdapter<DubItemHolder> getPageAdapter() {
        return adapter;
    }

    public void setTranslateVisible(boolean visible) {
        translateVisible = visible;
        refresh();
    }

    public void setPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (pageChangeListener != null) {
            pager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = listener;
        pager.addOnPageChangeListener(listener);
    }

    public int getCount() {
        return items.size();
    }

    /** Goes to the page; the page change listener hears it even when the page is already showing. */
    public void setCurrentPage(int position) {
        if (pager.getCurrentItem() == position) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        } else {
            pager.setCurrentItem(position);
        }
    }

    /** Binds every page again from its holder. */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }
}
