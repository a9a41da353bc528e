/*
 * Shows a paged history of the user's dictation records in a pull-to-refresh list. onCreate reuses
 * the word-list header with its extra controls hidden and builds a ListController with this
 * activity as its provider. It adds a header row of column titles, sets 32dp side margins and an
 * empty view, and then refreshes the list. ListController pages through loadData, which queries
 * the server, and fills rows through bindCell. Each row's action button fetches that record's
 * details and opens DictationAchievementActivity in check mode.
 */
package com.quanevan.tyty.inst.ui.LearnWord;

import celladapter.BookUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import density.DensityUtils;

import ba.ListController;
import ba.PagedCellProvider;
import cell.DictationRecordCell;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ServiceCallback;
import com.quanevan.service.media.model.DictationRecord;
import com.quanevan.service.media.model.DictationRecordDetailsResponse;
import com.quanevan.service.media.model.DictationRecordResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.zhy.autolayout.AutoRelativeLayout;

import tracker.ClickTracker;

import res.ResourceUtils2;

/**
 * As the PagedCellProvider, this activity supplies ListController with its pages, cell views and
 * row binding.
 */
public class DictationRecordActivity extends ViewBaseActivity implements PagedCellProvider<DictationRecord> {

    private PullToRefreshListView listView;
    private ListController<DictationRecord, ListView> listAdapter;

    /**
     * The shared header layout has material, history and settings controls that do not apply to
     * this screen, so they are hidden and the title is replaced.
     */
    private void initHeader() {
        inflateHeader(R.layout.header_chinese_word);

        View selectMaterialLayout = findViewTyped(R.id.select_material_layout);
        selectMaterialLayout.setVisibility(View.GONE);

        View historyButton = findViewTyped(R.id.dictation_history_btn);
        historyButton.setVisibility(View.GONE);

        View setButton = findViewTyped(R.id.dictation_set_btn);
        setButton.setVisibility(View.GONE);

        findViewTyped(R.id.dictation_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                onBackPressed();
            }
        });

        TextView titleTextView = (TextView) findViewTyped(R.id.dictation_title);
        titleTextView.setText(ResourceUtils2.getString(R.string.title_dictate_history));
    }

    /**
     * Replaces the list's layout params outright with MATCH_PARENT in both dimensions, so only the
     * left and right margins set here apply afterwards.
     */
    private void setListMargins(PullToRefreshListView listView, int leftMargin, int rightMargin) {
        AutoRelativeLayout.LayoutParams param = new AutoRelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        param.leftMargin = leftMargin;
        param.rightMargin = rightMargin;
        listView.setLayoutParams(param);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setParentBackground(R.drawable.img_dictation_bg);
        initHeader();

        listView = inflatePullToRefreshListView();
        listAdapter = new ListController<>(this, this, this, listView, -1);

        // The divider height comes from a pixel dimension that DensityUtils.scale then adjusts.
        listView.setDividerHeight(DensityUtils.scale(listView.getResources().getDimensionPixelOffset(R.dimen.list_cell_divider_height)));
        listView.setVerticalScrollBarEnabled(false);

        // The header row uses the same cell class as the data rows but shows fixed column titles,
        // its own background and a gray action label.
        listAdapter.setCellAdapter(new BookUtils<DictationRecordCell>() {
            @Override
            public View createView(LayoutInflater inflater, ViewGroup parent) {
                return new DictationRecordCell().inflate(getLayoutInflater(), parent);
            }

            @Override
            public Class<DictationRecordCell> getCellClass() {
                return DictationRecordCell.class;
            }

            @Override
            public void bindView(int position, Object itemData, DictationRecordCell cell, boolean selected) {
                cell.rootView.setBackground(ResourceUtils2.getDrawable(R.drawable.bg_dictation_record_header));
                cell.dateText.setText(ResourceUtils2.getString(R.string.description_dictate_history));
                cell.lessonText.setText(ResourceUtils2.getString(R.string.description_dictate_lesson));
                cell.wordCountText.setText(ResourceUtils2.getString(R.string.description_dictate_words));
                cell.actionButton.setText(ResourceUtils2.getString(R.string.description_c_zuo_cao));
                cell.actionButton.setTextColor(ResourceUtils2.getColor(R.color.ls_color_gray));
            }
        }, null);

        int leftMargin = DensityUtils.dpToPx(32);
        int rightMargin = DensityUtils.dpToPx(32);
        setListMargins(listView, leftMargin, rightMargin);

        // 设置empty view
        listAdapter.setEmptyView(R.drawable.img_dictation_default,
                ResourceUtils2.getString(R.string.nodata_message_header_no_dictate_history_yet),
                "",
                ResourceUtils2.getColor(R.color.ls_new_color_main), R.dimen.font_text_t2);

        listAdapter.refresh();
        listAdapter.setDataProvider(this);
    }

    @Override
    public void bindCell(int index, View cellView, final DictationRecord record) {
        if (cellView.getTag() instanceof DictationRecordCell) {
            final DictationRecordCell cell = (DictationRecordCell) cellView.getTag();

            // The creation date is parsed with one format and printed in the short form, giving a
            // date like that shown in the header's date column.
            String dateTimeString = DateUtils.shortDateTimeFormat.formatDateOptionalZone(DateUtils.dateTimeFormatAlt.parseDate(record.getCreateDate()), false);
            cell.dateText.setText(dateTimeString);

            StringBuilder builder = new StringBuilder();
            // Lesson names are joined by commas with no trailing comma; for ["A", "B", "C"] the
            // text is "A,B,C", and a null list gives an empty string.
            if (record.getLessonNames() != null) {
                for (int i = 0; i < record.getLessonNames().size(); i++) {
                    String name = record.getLessonNames().get(i);
                    builder.append(name);
                    if (i != record.getLessonNames().size() - 1) {
                        builder.append(",");
                    }
                }
            }
            cell.lessonText.setText(builder.toString());

            // The word count shown is the number of word ids in the record.
            cell.wordCountText.setText(String.valueOf(record.getWordIds().size()));

            // The label and its green colour are set on every bind, so a reused cell never keeps
            // the header's gray styling.
            cell.actionButton.setText(ResourceUtils2.getString(R.string.button_c_kan));
            cell.actionButton.setTextColor(ResourceUtils2.getColor(R.color.ls_dictation_grass_green_color));
            cell.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    openRecordDetails(record.getId());
                }
            });
        }
    }

    /**
     * Fetches the full record and opens it with checkMode true and the record id as contentId, so
     * the achievement screen shows the saved picture instead of posting a new record.
     */
    private void openRecordDetails(final String contentId) {
        ServiceApi.dictationService.getDictationRecordDetails(contentId, new ServiceCallback<DictationRecordDetailsResponse>() {
            @Override
            public void onResponse(DictationRecordDetailsResponse result, Exception e) {
                if (ResponseChecker2.check(getActivity2(), result, e, ResourceUtils2.getString(R.string.message_tst_get_data))) {
                    DictationAchievementActivity.launchForRecord(getActivity2(),
                            result.getWords(),
                            result.isHasPicture(),
                            result.getPictureUrl(),
                            true,
                            contentId);
                }
            }
        });
    }

    @Override
    public Class<?> getCellClass() {
        return DictationRecordCell.class;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        return new DictationRecordCell().inflate(getLayoutInflater(), parent);
    }

    /**
     * Rows have no separate select-mode appearance.
     */
    @Override
    public void setCellVisible(View cellView, boolean selectMode) {

    }

    /**
     * Row taps are not acted on here; details open only from each row's action button.
     */
    @Override
    public boolean onItemClick(int index, DictationRecord info) {
        return false;
    }

    /**
     * An empty or missing page is reported as onData(null, null); when the response check fails,
     * the callback is not invoked at all.
     */
    @Override
    public void loadData(int pageNo, int pageSize, final DataCallback<DictationRecord> callback) {

        ServiceApi.dictationService.getDictationRecords(pageNo, pageSize, new ServiceCallback<DictationRecordResponse>() {
            @Override
            public void onResponse(DictationRecordResponse result, Exception e) {
                if (ResponseChecker2.check(getActivity2(), result, e, ResourceUtils2.getString(R.string.message_tst_get_data))) {
                    if (result.getRecordsList() != null && result.getRecordsList().size() > 0) {
                        callback.onData(result.getRecordsList(), null);
                    } else {
                        callback.onData(null, null);
                    }
                }
            }
        });
    }
}
