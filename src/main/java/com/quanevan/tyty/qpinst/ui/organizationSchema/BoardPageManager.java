package com.quanevan.tyty.qpinst.ui.organizationSchema;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.user.model.SApproval;
import com.quanevan.service.user.model.eApprovalStatus;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.inst.R;

import adapter.AdapterDataSource;
import resources.ResourceUtils2;
import subview.ListItem;
import tracking.ClickTracker;

/**
 * The institution's join applications, 20 at a time, newest status first as the server sends
 * them. Tapping one opens its detail, where an unchecked application is passed or refused; a
 * review that succeeds updates the row.
 */
public class BoardPageManager extends ListItem {

    private RecyclerViewBinder<SApproval, ApplicantHolder> binder;

    public BoardPageManager(FragmentActivity activity) {
        super(activity);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        binder = new RecyclerViewBinder<>(activity, recyclerView, null, 0, 1);
        binder.setRequester(this::loadApplicants, new AdapterDataSource<SApproval, ApplicantHolder>() {
            @Override
            public ApplicantHolder createItemHolder(ViewGroup parent, int viewType) {
                return new ApplicantHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_access_applicant, parent, false));
            }

            @Override
            public void bindItem(ApplicantHolder holder, int position, SApproval item) {
                holder.bind(item);
                holder.itemView.setOnClickListener(v -> onApplicantClick(v, position, item));
            }
        }, 20);
        binder.setEmptyText(ResourceUtils2.getString(R.string.message_zwcysq));
        binder.reload();
        return recyclerView;
    }

    private void loadApplicants(int start, int count, DataCallback<SApproval> callback) {
        ServiceApi.userService.listApplicants(start, start + count - 1, eApprovalStatus.all, null, null, (response, e) -> {
            if (ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.tst_q_qiu))) {
                callback.onLoaded(response.list, null);
            } else {
                callback.onLoaded(null, new ResponseException(response, e));
            }
        });
    }

    private void onApplicantClick(View view, int position, SApproval approval) {
        ClickTracker.onClick(view);
        AccessApplicantDetailDialogFragment dialog = new AccessApplicantDetailDialogFragment(approval);
        dialog.setReviewListener((result, role, resultCallback) ->
                ServiceApi.userService.approveUser(approval.auditId, result, role, (response, e) -> {
                    boolean success = ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.tst_q_qiu));
                    if (success) {
                        approval.auditStatus = result;
                        approval.role = role;
                        binder.notifyItemChanged(position);
                    }
                    resultCallback.onResult(success, approval);
                }));
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), AccessApplicantDetailDialogFragment.class.getName());
    }

    static class ApplicantHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final TextView statusText;

        ApplicantHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_applicant_name);
            statusText = itemView.findViewById(R.id.tv_applicant_status);
        }

        void bind(SApproval approval) {
            nameText.setText(approval.nickName);
            if (approval.auditStatus == eApprovalStatus.passed) {
                statusText.setText(ResourceUtils2.getString(R.string.description_apply_success));
                statusText.setTextColor(ResourceUtils2.getColor(R.color.ls_new_color_green));
            } else if (approval.auditStatus == eApprovalStatus.unPassed) {
                statusText.setText(ResourceUtils2.getString(R.string.description_apply_failure));
                statusText.setTextColor(ResourceUtils2.getColor(R.color.ls_new_color_red));
            } else {
                statusText.setText(ResourceUtils2.getString(R.string.description_apply_pending));
                statusText.setTextColor(ResourceUtils2.getColor(R.color.ls_new_color_main));
            }
        }
    }
}
