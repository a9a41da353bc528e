/*
 * Runs the page where teachers' bookable times are managed, with a TimeListPresenter filling the
 * content. The title bar holds batch, search and tip icons, plus cancel and set buttons that show
 * only in batch mode. Batch mode lets the user tick rows. Set collects their teachers, asks which
 * kind of batch setting to apply and opens BookBatchSetActivity for a result. A successful result
 * leaves batch mode and reloads the list. Search is a toggle whose selected state marks an active
 * keyword search.
 */
package com.quanevan.tyty.inst.ui.course.bookclass;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quanevan.service.social.model.bookclass.ReservationBeanBase;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import java.util.ArrayList;

import titlebar.TitleBar2;

import toast.ToastUtils;

import tracker.ClickTracker;

import dialog.ConfirmDialog2;

import resutils.ResourceUtils2;

public class BCTimeManagerActivity extends ViewBaseActivity {
    private ColorFiltImageView batchButton;
    private ColorFiltImageView searchButton;
    private ColorFiltButton cancelButton;
    private ColorFiltButton setButton;
    private ColorFiltImageView tipButton;
    private TimeListPresenter timeListPresenter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, BCTimeManagerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar2 titleBar = new TitleBar2(ResourceUtils2.getString(R.string.description_bc_time_manager));
        setTitleBar(titleBar);
        batchButton = titleBar.addImageButton(R.drawable.ls_new_style_batch_btn);
        searchButton = titleBar.addImageButton(R.drawable.ls_new_style_search_btn);
        tipButton = titleBar.addIconButton(R.drawable.ls_class_long_press_tip_icon,R.dimen.px_20,R.dimen.px_32);
        cancelButton = titleBar.addButton(R.string.button_q_xiao);
        // Cancel begins hidden, because the page opens in normal mode.
        cancelButton.setVisibility(View.GONE);
        // Set, like cancel, shows only in batch mode: it hands the ticked teachers to the batch setting.
        setButton = titleBar.addButton(R.string.button_bc_batch_set);
        setButton.setVisibility(View.GONE);
        setButton.setOnClickListener(this::onSetClick);
        batchButton.setOnClickListener(this::onBatchClick);
        searchButton.setOnClickListener(this::onSearchClick);
        cancelButton.setOnClickListener(this::onCancelClick);
        // The presenter receives the title-bar controls so it can show or hide them; the two
        // batch-mode methods below rely on that.
        timeListPresenter = new TimeListPresenter(getActivity2(), titleBar, batchButton, searchButton, tipButton, cancelButton);
        timeListPresenter.attachTo(inflateFrameContainer());
        tipButton.setOnClickListener(this::onTipClick);
    }

    /**
     * Entering batch mode hides the normal icons, shows cancel and set, and switches the list to
     * selection.
     */
    private void onBatchClick(View view) {
        ClickTracker.onClick(view);
        timeListPresenter.setNormalButtonsVisible(false);
        timeListPresenter.setBatchMode(true);
        timeListPresenter.setCancelVisible(true);
        setButton.setVisibility(View.VISIBLE);
    }

    private void onSearchClick(View view) {
        ClickTracker.onClick(view);
        toggleSearch();
    }

    /**
     * Exact reverse of onBatchClick. onBatchSet also calls it to leave batch mode after a
     * successful setting.
     */
    private void onCancelClick(View view) {
        ClickTracker.onClick(view);
        timeListPresenter.setNormalButtonsVisible(true);
        timeListPresenter.setBatchMode(false);
        timeListPresenter.setCancelVisible(false);
        setButton.setVisibility(View.GONE);
    }

    private void onSetClick(View view) {
        ClickTracker.onClick(view);
        ArrayList<SUser> teachers = new ArrayList<>();
        // Selected rows without a teacher are skipped, so a selection of only such rows counts as
        // nothing ticked.
        for (ReservationBeanBase bean : timeListPresenter.getSelected()) {
            if (bean.getTeacher() != null) {
                teachers.add(bean.getTeacher());
            }
        }
        // Nothing ticked shows a toast and no dialog opens.
        if (teachers.isEmpty()) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_bc_batch_none_ticked));
            return;
        }
        // The types BookBatchSetActivity tells apart, in the order of the labels.
        String[] types = {"time", "SPECIAL_TIME", "REST_TIME", "OFFLINE_ADN_121"};
        // Labels and types share indices. For example, tapping the third label passes "REST_TIME",
        // and tapping the fourth passes "OFFLINE_ADN_121".
        String[] labels = {ResourceUtils2.getString(R.string.title_bc_batch_time), ResourceUtils2.getString(R.string.title_bc_batch_special_time),
                ResourceUtils2.getString(R.string.title_bc_batch_rest_time), ResourceUtils2.getString(R.string.title_bc_batch_courses)};
        new AlertDialog.Builder(this)
                .setTitle(ResourceUtils2.getString(R.string.title_bc_batch_choose))
                .setItems(labels, (dialog, which) -> BookBatchSetActivity.start(getResultHelper(), teachers, types[which], this::onBatchSet))
                .show();
    }

    private void onBatchSet(int resultCode, Intent data) {
        // Any other result code keeps batch mode and the current ticks, so the user can try again.
        if (resultCode == RESULT_OK) {
            onCancelClick(setButton);
            timeListPresenter.reload();
        }
    }

    private void onTipClick(View view){
        ClickTracker.onClick(view);
        ConfirmDialog2 dialog = new ConfirmDialog2(getActivity2());
        dialog.setTitle(ResourceUtils2.getString(R.string.title_s_ming));
        dialog.setMessage(ResourceUtils2.getString(R.string.description_bc_book_tips));
        dialog.show();
    }

    /**
     * The search button's selected flag is the only record of whether a search is active. When
     * active, the press resets the icon and clears the search; otherwise it asks for a keyword.
     */
    public void toggleSearch() {
        if (searchButton.isSelected()) {
            searchButton.setSelected(false);
            searchButton.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_new_style_search_btn));
            timeListPresenter.clearSearch();
        } else {
            new InputDialog(getActivity2(), ResourceUtils2.getString(R.string.button_s_suo), "", ResourceUtils2.getString(R.string.description_qsryhmhsjhjxss), this::searchByKeyword).show();
        }
    }

    /**
     * An empty keyword is ignored, so the button stays unselected and the list is untouched.
     */
    private void searchByKeyword(String key) {
        if (!TextUtils.isEmpty(key)) {
            searchButton.setSelected(true);
            searchButton.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_new_style_search_cancel_btn));
            timeListPresenter.search(key);
        }
    }
}
