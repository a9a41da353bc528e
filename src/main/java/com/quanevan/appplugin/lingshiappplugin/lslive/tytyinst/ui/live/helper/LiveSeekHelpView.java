/*
 * Runs a seek-help panel built from views in the activity's layout. A secondary list of common
 * problems is loaded once at construction, and picking a problem copies its text into the input
 * field. The user list is fed by this object, which acts as both the page requester and the cell
 * adapter, with items pulled from the listener's reloadData. Tapping a user toggles a single
 * selection and the confirm button state. Confirm hides the panel and hands the selected item,
 * which may be null, and the typed text to the listener.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.brushes.InputFieldClickListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.LSDefaultImageUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.SoundPoolUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.RecyclerViewBinder;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iAdapterItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView.CirclePointView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.model.LiveProblemRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.model.ProblemViewHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.model.SeekHelpUserCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.common.DragLayout;

import java.util.List;

/**
 * Acts as both the data source and the cell factory for the user list, so selection flags, row
 * binding and data loading all work on the same mSeekHelpItems list.
 */
public class LiveSeekHelpView implements iPageDataRequester<LiveSeekHelpManager.SeekHelpItem>, iAdapterItem<LiveSeekHelpManager.SeekHelpItem> {

    private RefreshRecyclerView<LiveSeekHelpManager.SeekHelpItem> viewBinder;
    private LiveSeekHelpManager.SeekHelpListener mListener;

    private TextView mConfirmBtn;
    private EditText mEditText;

    private final BaseActivity mActivity;
    private DragLayout seekHelpContainer;
    /**
     * Holds the list last returned by the listener. Selection state lives in each item's selected
     * flag, so replacing the list drops any selection.
     */
    private List<LiveSeekHelpManager.SeekHelpItem> mSeekHelpItems;
    private View problemListContainer;
    private View includeTitle;
    private TextView tvSubUser;
    private View subUserContainer;

    public LiveSeekHelpView(BaseActivity activity) {
        mActivity = activity;
        initView();
    }

    private void initView() {
        seekHelpContainer = findView(AppResources.id.live_seek_help_container);
        mEditText = findView(AppResources.id.et_input_problem_desp);
        mConfirmBtn = findView(AppResources.id.btn_confirm);
        includeTitle = findView(AppResources.id.sub_title);
        tvSubUser = findView(AppResources.id.sub_user);
        subUserContainer = findView(AppResources.id.sub_user_container);
        problemListContainer = findView(AppResources.id.problem_list_container);

        CirclePointView circlePointView = findView(AppResources.id.circle_point_view);
        circlePointView.setCircleColor(LiveSkinResourceUtils.getColor(AppResources.color.live_seek_help_text_tag));

        mEditText.setHintTextColor(LiveSkinResourceUtils.getColor(AppResources.color.live_seek_help_edit_hint_text));

        //常见问题
        RecyclerView rvProblemList = findView(AppResources.id.rv_problem_list);
        RecyclerViewBinder<String, ProblemViewHolder> problemViewBinder = new RecyclerViewBinder<>(mActivity, rvProblemList, null, 0, 1);
        LiveProblemRequester requester = new LiveProblemRequester();
        // The same requester object serves as both arguments, and nextPage loads the problem list
        // immediately, without waiting for show.
        problemViewBinder.bind(requester, requester, -1);
        problemViewBinder.nextPage();
        problemViewBinder.setOnItemClickListener(
                (holder, position, cell) -> pickProblem(holder, position, cell));

        viewBinder = findView(AppResources.id.pull_to_refresh_grid_view);
        viewBinder.bind(this, new DefaultItemCreateAdapter(this)).setPageSize(-1) // 这里不分页

                .setNoDataMessage(LSDefaultImageUtils.getDefaultImage(101),
                        AppResources.string.message_live_tool_zwzxxy)
        ;
        // Each tap on a user row goes through reverseData, which updates the flags, the button and
        // the redraw together.
        viewBinder.setOnClickItem((position, data) -> {
            reverseData(data);
            return false;
        });

        findView(AppResources.id.tv_close_self).setOnClickListener((view) -> dismiss());
        findView(AppResources.id.tv_quick_problem).setOnClickListener((v) -> showQuickQuestions());

        // The sound plays only when the global sound pool exists. Submission happens either way.
        mConfirmBtn.setOnClickListener(v -> {
            SoundPoolUtil mSoundpoolUtil = Global.mSoundpoolUtil;
            if (mSoundpoolUtil != null) {
                mSoundpoolUtil.play();
            }
            submit();
        });
    }

    /**
     * Returns the first flagged item, or null when nothing is selected. reverseData keeps at most
     * one user flagged.
     */
    private LiveSeekHelpManager.SeekHelpItem getSelectedItem() {
        for (LiveSeekHelpManager.SeekHelpItem item :
                mSeekHelpItems) {
            if (item.selected) {
                return item;
            }
        }
        return null;
    }

    private void pickProblem(ProblemViewHolder holder, int position, String cell) {
        copyToEditText(cell);
    }

    private void copyToEditText(String cell) {
        mEditText.setText(cell);
        showQuickQuestions();
    }

    public void dismiss() {
        if (seekHelpContainer == null) return;
        seekHelpContainer.setVisibility(View.GONE);
    }

    /**
     * Flips the flag on every item whose txImUserId matches the tapped one, then clears all others
     * if the result is selected. For example, with A selected, tapping B leaves only B selected
     * and submit enabled. Tapping B again clears it and disables submit. If no item matches,
     * isSelected stays false and submit is disabled.
     */
    private void reverseData(LiveSeekHelpManager.SeekHelpItem data) {

        boolean isSelected = false;
        for (LiveSeekHelpManager.SeekHelpItem seekHelpItem :
                mSeekHelpItems) {
            if (TextUtils.equals(seekHelpItem.txImUserId, data.txImUserId)) {
                isSelected = !seekHelpItem.selected;
                seekHelpItem.selected = isSelected;
            }
        }
        if (isSelected) {
            for (LiveSeekHelpManager.SeekHelpItem seekHelpItem :
                    mSeekHelpItems) {
                if (!TextUtils.equals(seekHelpItem.txImUserId, data.txImUserId)) {
                    seekHelpItem.selected = false;
                }
            }
        }
        enableSubmit(isSelected);
        viewBinder.reloadData();
    }

    /**
     * Keeps the enabled state and the skin background in step, so the button never looks active
     * while disabled.
     */
    private void enableSubmit(boolean isSelected) {
        mConfirmBtn.setEnabled(isSelected);
        mConfirmBtn.setBackground(LiveSkinResourceUtils.getDrawable(isSelected ? AppResources.drawable.shape_live_enable_btn_bg : AppResources.drawable.shape_live_disable_btn_bg));
    }


    /**
     * Toggles rather than sets, so picking a problem through copyToEditText also hides an open
     * problem list.
     */
    private void showQuickQuestions() {
        boolean isShowing = problemListContainer.getVisibility() == View.VISIBLE;
        problemListContainer.setVisibility(isShowing ? View.GONE : View.VISIBLE);
    }


    /**
     * Does nothing without a listener. The text is read before dismiss, which only hides the
     * container. The selected item is resolved at call time and is null if no user is flagged.
     */
    private void submit() {
        if (mListener == null) return;
        String content = mEditText.getText().toString();
        this.dismiss();
        mListener.submit(getSelectedItem(), content);
    }

    /**
     * For a teacher, the title and user picker are shown and submit starts disabled until a user
     * is chosen. Otherwise they are hidden and submit starts enabled. Each show also hides the
     * problem list, resets the list data and clears the text.
     */
    public void show(boolean isTeacher) {
        if (seekHelpContainer == null) return;
        includeTitle.setVisibility(isTeacher ? View.VISIBLE : View.GONE);
        tvSubUser.setVisibility(isTeacher ? View.VISIBLE : View.GONE);
        subUserContainer.setVisibility(isTeacher ? View.VISIBLE : View.GONE);
        enableSubmit(!isTeacher);
        problemListContainer.setVisibility(View.GONE);
        viewBinder.resetCurrentPageData();
        mEditText.setText("");
        seekHelpContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Requests a page right after storing the listener, so the user list gets filled from
     * reloadData of the new listener.
     */
    public void setListener(LiveSeekHelpManager.SeekHelpListener listener) {
        mListener = listener;
        viewBinder.nextPage();
    }

    public <T extends View> T findView(int resId) {
        return mActivity.findView(resId);
    }


    @Override
    public View createCellView(ViewGroup parent) {
        return new SeekHelpUserCell().createCellView(mActivity.getLayoutInflater(), parent);
    }

    @Override
    public Class<?> getCellClass() {
        return SeekHelpUserCell.class;
    }

    /**
     * Binds only views whose tag is a SeekHelpUserCell, as created by createCellView. The row
     * click listener is rebuilt on every bind so it refers to the current cell.
     */
    @Override
    public void updateCellView(int position, View convertView, LiveSeekHelpManager.SeekHelpItem cell) {
        if (convertView.getTag() instanceof SeekHelpUserCell) {
            SeekHelpUserCell cellUI = (SeekHelpUserCell) convertView.getTag();
            cellUI.updateCellView(position, cell, false);
            cellUI.setItemContainerClickListener(new InputFieldClickListener(this, cell, 8));
        }
    }


    @Override
    public void setCellVisible(View convertView, boolean bVisible) {

    }

    /**
     * Ignores offset and count and returns the whole list, because paging is turned off. Without a
     * listener, the previously held list is sent again, or null if none was ever loaded.
     */
    @Override
    public void onRequesterData(int itemOffSet, int numItemsRequested, iArrayDataReceiver<LiveSeekHelpManager.SeekHelpItem> receiver) {
        if (mListener != null) {
            mSeekHelpItems = mListener.reloadData();
        }
        receiver.receiveArray(mSeekHelpItems, null);
    }
}
