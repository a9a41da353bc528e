/*
 * Shows the user's courseware items in a pull-to-refresh grid and switches between normal, share
 * and remove modes. initView builds the data source and a ListController, which calls back into
 * bindCell and createCellView for each cell. Item taps branch on the current mode. Every mode
 * change calls notifyDataChanged so the cells redraw their share or remove buttons. A deletion
 * goes through a confirm dialog and the delete API and removes the row only on success; onDestroy
 * releases the controller.
 */
package com.quanevan.tyty.inst.ui.mine;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import ba.ListController;
import ba.PagedDataSource;
import cd.PracticePresenter;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SShow;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.BoardDocument;
import com.quanevan.tyty.inst.activity.UserRecordActivity;
import com.quanevan.tyty.inst.ui.common.iRightBaseViewListener.eContentStyle;
import com.quanevan.tyty.inst.ui.homework.CustomeHomeworkReviewActivity;

import cells.ShowCellHolder;

import dialog.ConfirmDialog2;
import share.ReportDialogHelper;

import tracking.ClickTracker;

import datasource.ShowListDataSource;

import listener.ItemClickListener;
import listitem.SelectableCell;

import resources.ResourceUtils2;

public class MyCourseWareFragment extends PracticePresenter implements PagedDataSource<SShow> {

    /**
     * Created in initView and nulled in onDestroy; asynchronous callbacks check it for null before
     * use.
     */
    private ListController<SShow, GridView> pullAdapter;

    /**
     * The current tap mode. It starts as normal and decides both which per-cell button bindCell
     * shows and what an item tap does.
     */
    private eShowType showType = eShowType.eNormal;

    public MyCourseWareFragment(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void bindCell(final int position, View cell, final SShow show) {
        final ShowCellHolder holder = (ShowCellHolder) cell.getTag();
        holder.bind(position, show, false);
        // Hidden after the holder's own bind so that this screen never shows the status view.
        holder.statusView.setVisibility(View.GONE);

        AppContext.imageLoader.display(show.snapshotUrl, holder.coverImage, false);

        holder.titleText.setText(show.title);
        holder.dateText.setText(DateUtils.dateTimeFormat.format(show.date));

        // Each button shows only in its matching mode: in eRemove the share button is GONE and the
        // remove button VISIBLE, and in eNormal both are GONE.
        holder.shareButton.setVisibility(showType == eShowType.eShare ? View.VISIBLE : View.GONE);
        ResourceUtils2.setBackground(holder.shareButton, R.drawable.ls_share_btn);

        holder.removeButton.setVisibility(showType == eShowType.eRemove ? View.VISIBLE : View.GONE);

        // Listeners are set again on every bind; otherwise a recycled cell would act on the
        // previous item's show and position.
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                shareShow(show);
            }
        });
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                confirmDelete(show, position);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        ShowListDataSource dataSource = new ShowListDataSource(getActivity2(), ResourceUtils2.getString(R.string.description_hqwdkj), eContentType.EduShow);
        PullToRefreshGridView pullView = (PullToRefreshGridView) createContentView(eContentStyle.ePullToRefreshGrid);

        // Passing this makes the controller call bindCell, createCellView and getCellClass on this
        // presenter.
        pullAdapter = new ListController<>(getActivity2(), dataSource, this, pullView, 20);

        pullAdapter.setOnItemClickListener(new ItemClickListener<SShow>() {
            @Override
            public boolean onItemClick(int position, SShow show) {
                if (showType == eShowType.eNormal) {

                    // AgcShow items open the homework review screen with the logged-in user's
                    // profile; every other content type opens the record screen.
                    if (show.contentType == eContentType.AgcShow) {
                        CustomeHomeworkReviewActivity.launch(getActivity2(), show, AppContext.AppSession.profile.toSUser());
                    } else {
                        UserRecordActivity.startWithShow(getActivity2(), null, show, true, false, new ActivityLauncher.ActivityResultCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                // Only result code 2578 from the record screen reloads the list;
                                // any other code leaves it as it is.
                                if (resultCode == 2578) {
                                    if (pullAdapter != null)
                                        pullAdapter.refresh();
                                }
                            }
                        });
                    }

                } else if (showType == eShowType.eRemove) {
                    confirmDelete(show, position);
                } else if (showType == eShowType.eShare) {
                    shareShow(show);
                }
                return false;
            }
        });

        pullAdapter.setEmptyView(R.drawable.ls_default_works_icon, BoardDocument.emptyTitle(), BoardDocument.emptyMessage(), BoardDocument.emptyHint());

        // First load of the list; nothing fetches data before this call.
        pullAdapter.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pullAdapter != null) {
            // Released and nulled so that late delete or record-screen callbacks see null and
            // leave the list alone.
            pullAdapter.release();
            pullAdapter = null;
        }
    }

    /**
     * The network delete runs only from the positive button. On success, the row at the position
     * captured at bind or tap time is removed locally without a reload.
     */
    void confirmDelete(final SShow show, final int position) {
        ConfirmDialog2 dialog = new ConfirmDialog2(getActivity2());
        dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
        dialog.setMessage(ResourceUtils2.getString(R.string.message_dia_deleta_explained_work_tip));
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {
            @Override
            public void onClick(View v) {
                ServiceApi.bookApi.deleteShow(show.id, show.contentType, new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResult(BaseResponse _return, Exception exception) {
                        // A failed or rejected response removes nothing from the list.
                        if (ResponseChecker2.checkAndNotify(getActivity2(), _return, exception, ResourceUtils2.getString(R.string.message_tst_delete_courseware), true)) {
                            if (pullAdapter != null)
                                pullAdapter.removeItem(position);
                        }
                    }
                });
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void setCellVisible(View cell, boolean visible) {
        // Only cells whose tag is a SelectableCell have their check mark shown or hidden; other
        // tags are ignored.
        if (cell.getTag() instanceof SelectableCell)
            ((SelectableCell) cell.getTag()).setCheckVisible(visible);
    }

    /**
     * Switches between remove and normal; from share mode it goes to remove. Call only between
     * initView and onDestroy, while pullAdapter is set.
     */
    public void toggleRemoveMode() {
        if (showType == eShowType.eRemove) {
            showType = eShowType.eNormal;
        } else {
            showType = eShowType.eRemove;
        }
        pullAdapter.notifyDataChanged();
    }

    /**
     * Unlike the toggles, this does nothing when the controller is absent, so it can be called
     * before initView or after onDestroy.
     */
    public void resetMode() {
        if (null != pullAdapter) {
            showType = eShowType.eNormal;
            pullAdapter.notifyDataChanged();
        }
    }

    /**
     * From remove mode this switches to share, and from share it returns to normal.
     */
    public void toggleShareMode() {
        if (showType == eShowType.eShare) {
            showType = eShowType.eNormal;
        } else {
            showType = eShowType.eShare;
        }
        pullAdapter.notifyDataChanged();
    }

    private enum eShowType {
        eNormal, //当前正常模式
        eShare, //当前分享模式，点击将分享作品
        eRemove //当前删除模式，点击将删除
    }

    void shareShow(SShow show) {
        ReportDialogHelper.openReport(getActivity2(), show);
    }

    public void refreshList() {
        // Needs pullAdapter, so call only between initView and onDestroy.
        pullAdapter.refresh();
    }

    @Override
    public Class<?> getCellClass() {
        return ShowCellHolder.class;
    }

    @Override
    public View createCellView(ViewGroup parent) {
        return ShowCellHolder.create(getActivity2().getLayoutInflater(), parent);
    }

    @Override
    public void onShowTab(boolean visible) {
        super.onShowTab(visible);
    }
}
