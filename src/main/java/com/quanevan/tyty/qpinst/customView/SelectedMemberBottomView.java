/*
 * Bottom bar for choosing members. It shows either a horizontal strip of overlapping avatars or,
 * when departments are selected, a text summary, together with a confirm button that shows a
 * count. Clicks on the summary area or on any avatar both go to the listener's onInfoClick, and
 * the confirm button goes to onConfirm, each after ClickTracker records the click. initView
 * installs the adapter that both setData overloads later fetch back from the RecyclerView.
 */
package com.quanevan.tyty.qpinst.customView;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import density.DensityUtils;

import com.quanevan.service.social.model.department.Department;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.CircleImageView;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.base.BaseRecyclerAdapter;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import tracker.ClickTracker;

import resources.ResourceUtils2;

import username.UserNameUtils;

public class SelectedMemberBottomView extends AutoLinearLayout {
    private RecyclerView recyclerView;
    private ColorFiltButton confirmButton;
    private View selectInfoLayout;
    private TextView selectInfoText;

    private MemberBottomViewListener listener;

    public SelectedMemberBottomView(Context context) {
        this(context, null);
    }

    public SelectedMemberBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectedMemberBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_selected_member, this);
        recyclerView = findViewById(R.id.recycler_view);
        confirmButton = findViewById(R.id.btn_confirm);
        selectInfoLayout = findViewById(R.id.select_info_ll);
        selectInfoText = findViewById(R.id.select_info_tv);
        // Tapping the summary area and tapping an avatar both lead to the same listener method.
        selectInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (listener != null) {
                    listener.onInfoClick();
                }
            }
        });

        confirmButton.setOnClickListener(view -> onConfirmClick(view));

        // setData gets this adapter back by casting the RecyclerView's adapter, so the adapter set
        // on the RecyclerView must stay a SelectedMemberAdapter.
        final SelectedMemberAdapter adapter = new SelectedMemberAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // A negative right offset of 18dp pulls each following avatar 18dp over the
                // previous one.
                outRect.right = -DensityUtils.dpToPx(18);
            }
        });
    }

    private void onConfirmClick(View view) {
        ClickTracker.onClick(view);
        if (listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * Shows the avatar strip and hides the summary. selectedMembers must be non-null because
     * size() is called on it.
     */
    public void setData(List<SUser> selectedMembers) {
        SelectedMemberAdapter adapter = (SelectedMemberAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            adapter.replaceItems(selectedMembers);
        }
        confirmButton.setText("确定·" + selectedMembers.size());

        recyclerView.setVisibility(VISIBLE);
        selectInfoLayout.setVisibility(GONE);
    }

    /**
     * A null or empty department list takes the same path as the one-list setData.
     */
    public void setData(List<SUser> selectedMembers, List<Department> selectedDepartments) {

        if (selectedDepartments != null && !selectedDepartments.isEmpty()) {
            // The total is the number of individual members plus each department's getUserCount.
            // For example, 2 members and departments of 10 and 5 give 17.
            int memberCount = 0;
            memberCount += selectedMembers.size();
            for (Department department : selectedDepartments) {
                memberCount += department.getUserCount();
            }

            // The format string receives the combined member total and then the number of
            // departments.
            String selectInfoTextStr = String.format(ResourceUtils2.getString(R.string.description_select_all_organization_schema_count), memberCount, selectedDepartments.size());
            selectInfoText.setText(selectInfoTextStr);

            // The strip is hidden in this mode, so its adapter keeps whatever items it had before.
            recyclerView.setVisibility(GONE);
            selectInfoLayout.setVisibility(VISIBLE);
            confirmButton.setText("确定·" + memberCount);

        } else {
            SelectedMemberAdapter adapter = (SelectedMemberAdapter) recyclerView.getAdapter();
            if (adapter != null) {
                adapter.replaceItems(selectedMembers);
            }
            confirmButton.setText("确定·" + selectedMembers.size());

            recyclerView.setVisibility(VISIBLE);
            selectInfoLayout.setVisibility(GONE);
        }


    }

    public MemberBottomViewListener getListener() {
        return listener;
    }

    public void setOnBottomViewClickListener(MemberBottomViewListener listener) {
        this.listener = listener;
    }

    public interface MemberBottomViewListener {
        void onConfirm();

        void onInfoClick();
    }

    /**
     * Binds each selected user to an avatar view. Avatar clicks use the outer view's listener, so
     * a listener set later still applies to existing rows.
     */
    public class SelectedMemberAdapter extends BaseRecyclerAdapter<SUser, SelectedMemberAdapter.ViewHolder> {
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.bind(getItem(position));
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The item is inflated with attachToRoot false, because the RecyclerView adds the item
            // view itself.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_member, parent, false));

        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private CircleImageView avatarImage;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                avatarImage = itemView.findViewById(R.id.item_image);
                avatarImage.setOnClickListener(view -> onAvatarClick(view));

            }

            private void onAvatarClick(View view) {
                ClickTracker.onClick(view);
                if (listener != null) {
                    listener.onInfoClick();
                }
            }

            public void bind(SUser user) {
                // The user's display name goes to showAvatar along with photourl.
                AppContext.imageLoader.showAvatar(user.photourl, avatarImage, UserNameUtils.getDisplayName(user));
            }
        }
    }


}
