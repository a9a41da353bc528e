/*
 * Shows one month's study detail rows in a paged list. The static start method packs the month
 * label and the query parameter into an intent. onCreate reads them back, builds the model from
 * them, and sets up the title bar and a five-column header. It then gives the model and this
 * activity, which acts as the cell source, to a list controller and asks it to load. The
 * controller calls back into createCellView and bindCell to draw each row.
 */
package com.quanevan.tyty.inst.ui.user.info.study;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import ba.ListController;
import ba.PagedDataSource;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quanevan.service.social.model.eQueryUsageParam;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar;
import titlebar.TitleBar2;
import tj.StudyCellHolder;

import xj.StudyDetailItem;
import xj.StudyDetailModel;

import xp.ResourceUtils2;

public class StudyDetailActivity extends ViewBaseActivity implements
        PagedDataSource<StudyDetailItem> {

    StudyDetailModel model;
    private String title;
    private eQueryUsageParam usageParam;

    /**
     * Launch entry point: the month string later becomes the screen title, and both values are
     * read back by class in onCreate.
     */
    public static void start(Activity activity, String studyMonth, eQueryUsageParam usageParam) {
        Intent intent = new Intent(activity, StudyDetailActivity.class);

        IntentHelper.putParam(intent, studyMonth);
        IntentHelper.putParam(intent, usageParam);

        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both values are looked up by class, so the intent is expected to carry one String and
        // one eQueryUsageParam, as put there by start.
        title = IntentHelper.getParam(getIntent(),String.class);
        usageParam = IntentHelper.getParam(getIntent(),eQueryUsageParam.class);
        model = new StudyDetailModel(resultHelper, title, usageParam);
        final TitleBar titleBar = new TitleBar2(String.format("%s", model.getTitle()));
        setTitleBar(titleBar);
        titleBar.setBackIcon(R.drawable.ls_new_style_back_btn);

        // The first header column gets weight 1.5 and the other four get 2.0 each.
        addHeaderTitle(ResourceUtils2.getString(R.string.description_l_xing), 1.5f);
        addHeaderTitle(ResourceUtils2.getString(R.string.description_nrmc), 2.0f);
        addHeaderTitle(ResourceUtils2.getString(R.string.description_sskb), 2.0f);
        addHeaderTitle(ResourceUtils2.getString(R.string.description_sysc), 2.0f);
        addHeaderTitle(ResourceUtils2.getString(R.string.description_xxrq), 2.0f);
        // The header height and the left and right padding are read as pixel offsets from
        // dimension resources before the header is set up.
        int listHeaderH = getResources().getDimensionPixelOffset(R.dimen.list_header_h);
        int paddingLeft = getResources().getDimensionPixelOffset(R.dimen.full_screen_margin_left);
        int paddingRight = getResources().getDimensionPixelOffset(R.dimen.full_screen_margin_right);
        setupListHeader(listHeaderH, paddingLeft, paddingRight, 0);

        PullToRefreshListView listView = inflatePullToRefreshListView();

        ListController pagedController = new ListController<>(getActivity2(), model, this, listView, 20);
        pagedController.setEmptyView(R.drawable.ls_default_notice_icon, ResourceUtils2.getString(
                R.string.description_notdata_message_weike), null);

        // Pull-to-refresh is turned off, so the explicit refresh call below is what loads the
        // list.
        pagedController.setPullEnabled(false);

        pagedController.refresh();
    }

    @Override
    public Class<?> getCellClass() {
        return StudyCellHolder.class;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        return StudyCellHolder.inflate(getLayoutInflater(), parent);
    }

    @Override
    public void setCellVisible(View cell, boolean visible) {

    }

    /**
     * Only cells whose tag is a StudyCellHolder are bound; any other cell is left unchanged.
     */
    @Override
    public void bindCell(int position, View cell, StudyDetailItem item) {
        if (cell.getTag() instanceof StudyCellHolder) {

            StudyCellHolder cellHolder = (StudyCellHolder) cell.getTag();
            cellHolder.bind(position, item, false);
        }
    }

}
