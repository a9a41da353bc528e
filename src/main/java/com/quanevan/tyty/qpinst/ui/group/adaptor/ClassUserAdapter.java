/*
 * Renders a class member list with three row kinds chosen by view type: a section header with a
 * role title and count (1), a member row (2) and an empty-state row (3). Header rows get full-span
 * handling because view type 1 is passed to FullSpanUtil both when the adapter attaches to a
 * RecyclerView and when each holder attaches to the window. Member rows cache a
 * ClassUserViewHolder in the row view's tag, so it is built once and rebound on reuse. Each of a
 * row's three action views records the click and forwards it to the optional
 * ClassUserActionListener.
 */
package com.quanevan.tyty.qpinst.ui.group.adaptor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.swipe.d_2;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.inst.R;

import java.util.List;

import classuser.ClassUserActionListener;
import classuser.ClassUserViewHolder;

import classusermodel.ClassUserHeader;
import classusermodel.ClassUserItem;

import recyclerutil.FullSpanUtil;

import resources.ResourceUtils2;

import state.AppState;

import tracking.ClickTracker;

public class ClassUserAdapter extends BaseMultiItemQuickAdapter<ClassUserItem, BaseViewHolder> {
    private ClassUserActionListener listener;
    /**
     * One instance shared by every member row: it is passed to each ClassUserViewHolder created in
     * bindUserItem.
     */
    public d_2 swipeHelper = new d_2();

    public ClassUserAdapter(List<ClassUserItem> data, ClassUserActionListener listener) {
        super(data);
        this.listener = listener;

        // These view type numbers must match the cases in convert and the type given to
        // FullSpanUtil, which is 1 for headers.
        m(1, R.layout.item_class_user_header);
        m(2, R.layout.item_class_user);
        m(3, R.layout.item_class_user_empty);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, 1);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassUserItem item) {
        // Any view type other than 1, 2 or 3 binds nothing.
        switch (helper.getItemViewType()) {
            case 1:
                bindHeader(helper, item.getHeader(), item.isOnlyTeacher());
                break;

            case 2:
                bindUserItem(helper, item.getUser());
                break;

            case 3:
                bindEmpty(helper, item.getEmptyText());
                break;
        }

    }

    /**
     * 绑定空页面
     */
    private void bindEmpty(BaseViewHolder helper, String text) {
        helper.u(R.id.no_data_view, text);
    }

    /**
     * 绑定标题
     */
    private void bindHeader(BaseViewHolder helper, ClassUserHeader header, boolean isOnlyTeacher) {
        // The title defaults to one string and is replaced for teacher headers, then the count is
        // appended; a count of 5 gives the title followed by "(5)".
        String name = ResourceUtils2.getString(R.string.title_x_yuan);
        if (header.isTeacher()) {
            name = ResourceUtils2.getString(R.string.button_l_shi);
        }
        name += "(" + header.count + ")";
        helper.u(R.id.head_tv, name);
        helper.f(R.id.add_btn);
        // The add button shows only for manager roles and only when the list is not teacher-only.
        boolean show = AppState.isManagerRole() && !isOnlyTeacher;
        helper.w(R.id.add_btn, show);
    }

    /**
     * 绑定用户列表item
     */
    private void bindUserItem(BaseViewHolder helper, final SUser classUser) {
        // The tag is null on a freshly inflated row, so the holder is created and stored once,
        // then reused each time the row is recycled.
        ClassUserViewHolder holder = (ClassUserViewHolder) helper.i().getTag();

        if (holder == null) {
            holder = ClassUserViewHolder.create(helper, swipeHelper);
            helper.i().setTag(holder);
        }

        holder.bind(helper.getAdapterPosition(), classUser, false);
        helper.f(R.id.content_layout);
        // The holder variable is reassigned above, so the lambdas below need this effectively
        // final copy to capture it.
        ClassUserViewHolder finalHolder = holder;
        // Listeners are set again on every bind so they capture the current user, not the user the
        // recycled row showed before.
        holder.firstActionView.setOnClickListener(view -> handleFirstAction(finalHolder, classUser, view));
        holder.secondActionView.setOnClickListener(view -> handleSecondAction(finalHolder, classUser, view));
        holder.thirdActionView.setOnClickListener(view -> handleThirdAction(classUser, view));
    }

    private void handleThirdAction(final SUser classUser, View v) {
        ClickTracker.onClick(v);
        if (null != this.listener) {
            this.listener.onThirdAction(v, classUser);
        }
    }

    /**
     * Unlike the third action, the first and second actions also call the holder's swipe consumer
     * before notifying the listener.
     */
    private void handleSecondAction(ClassUserViewHolder finalHolder, final SUser classUser, View v) {
        ClickTracker.onClick(v);
        finalHolder.swipeConsumer.h();
        if (null != this.listener) {
            this.listener.onSecondAction(classUser);
        }
    }

    private void handleFirstAction(ClassUserViewHolder finalHolder, final SUser classUser, View v) {
        ClickTracker.onClick(v);
        finalHolder.swipeConsumer.h();
        if (null != this.listener) {
            this.listener.onFirstAction(classUser);
        }
    }

}
