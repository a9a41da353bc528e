package com.quanevan.tyty.inst.ui.ngbook;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.Paper;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;

import res.ResourceUtils2;

/**
 * The views of the NG book shelf page (activity_ng_main_v2): its title, exchange and category
 * buttons, the book's end dates, the shelf list, the locate button and the level area. The level
 * area is a header holding the level list; it stands in the level panel, and the page may move it
 * into the shelf list's header.
 */
public class AccountService {

    private final BaseActivity activity;
    private TextView titleView;
    private View exchangeButton;
    private View categoryButton;
    private TextView endDateView;
    private TextView relatedEndDateView;
    private RecyclerView bookList;
    private ViewGroup levelPanel;
    private View locateButton;
    private LinearLayout levelHeader;
    private RecyclerView levelList;

    public AccountService(BaseActivity activity) {
        this.activity = activity;
    }

    /** Finds the page's views; the activity's content view must be set. */
    public void init() {
        titleView = activity.findViewTyped(R.id.ng_book_title);
        exchangeButton = activity.findViewTyped(R.id.active_btn);
        categoryButton = activity.findViewTyped(R.id.ll_big_cat_category);
        endDateView = activity.findViewTyped(R.id.ng_end_date);
        relatedEndDateView = activity.findViewTyped(R.id.ng_video_end_date);
        bookList = activity.findViewTyped(R.id.ng_book_rv);
        levelPanel = activity.findViewTyped(R.id.rl_container);
        locateButton = activity.findViewTyped(R.id.img_arrow);
    }

    public void setExchangeClickListener(View.OnClickListener listener) {
        exchangeButton.setOnClickListener(listener);
    }

    /** The category switch shows only when enabled. */
    public void setCategoryButton(boolean enabled, View.OnClickListener listener) {
        categoryButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        categoryButton.setOnClickListener(enabled ? listener : null);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** Builds the level header (the level list, laid out across) and puts it in the panel. */
    public void initLevelArea() {
        if (levelHeader == null) {
            levelHeader = new LinearLayout(activity);
            levelHeader.setOrientation(LinearLayout.VERTICAL);
            levelList = new RecyclerView(activity);
            levelList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            levelHeader.addView(levelList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (levelHeader.getParent() instanceof ViewGroup && levelHeader.getParent() != levelPanel) {
            ((ViewGroup) levelHeader.getParent()).removeView(levelHeader);
        }
        if (levelHeader.getParent() == null) {
            levelPanel.addView(levelHeader);
        }
    }

    /** Empties the level list and puts the header back in the panel, for another category. */
    public void resetLevelArea() {
        if (levelList != null) {
            levelList.setAdapter(null);
        }
        initLevelArea();
    }

    /**
     * Shows the paper's end dates: the book's while it is active, the related (video) content's
     * while that is active; each line is hidden otherwise. The second argument (whether the level
     * header stands in the list) has no rule here.
     */
    public void bindPaper(Paper paper, boolean headerInList) {
        if (paper == null) {
            return;
        }
        showEndDate(endDateView, paper.isActive, paper.validDate, R.string.description_ng_book_end_date);
        showEndDate(relatedEndDateView, paper.isRelatedActive, paper.relatedValidDate, R.string.description_ng_book_essential_end_date);
    }

    private static void showEndDate(TextView view, boolean active, String date, int format) {
        if (active && !TextUtils.isEmpty(date)) {
            view.setVisibility(View.VISIBLE);
            view.setText(String.format(ResourceUtils2.getString(format), DateUtils.reformatDate(date, "yyyy-MM-dd")));
        } else {
            // Invisible keeps the line's space so the other line does not move.
            view.setVisibility(View.INVISIBLE);
        }
    }

    public ViewGroup getLevelPanel() {
        return levelPanel;
    }

    public View getLevelHeader() {
        return levelHeader;
    }

    public RecyclerView getLevelContainer() {
        return levelList;
    }

    public RecyclerView getBookList() {
        return bookList;
    }

    public View getLocateButton() {
        return locateButton;
    }

    public void setLocateClickListener(View.OnClickListener listener) {
        locateButton.setOnClickListener(listener);
    }
}
