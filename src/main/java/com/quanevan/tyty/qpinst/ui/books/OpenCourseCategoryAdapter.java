/*
 * Base adapter for a draggable list of SShare items that all share one item layout with a
 * swipe-to-reveal action drawer. For each row view, createHolder looks up the child views once,
 * wraps the content in a SmartSwipe sliding consumer, and stores the holder in the root view's
 * tag. convert creates that holder on a row's first bind only, then hands the position, view and
 * item to the subclass's bindItem. Subclasses can therefore read the holder back from the view tag
 * inside bindItem.
 */
package com.quanevan.tyty.qpinst.ui.books;

import android.view.View;

import androidx.annotation.Nullable;

import com.billy.android.swipe.SmartSwipe;
import com.billy.android.swipe.consumer.SlidingConsumer;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.social.model.SShare;
import com.quanevan.tyty.inst.R;

import gc.BookItemHolder;

import java.util.List;

import y9.FontUtils;

public abstract class OpenCourseCategoryAdapter extends BaseItemDraggableAdapter<SShare, BaseViewHolder> {


    private int position = 0;


    public OpenCourseCategoryAdapter(@Nullable List<SShare> data) {
        super(R.layout.common_book_list_item_new, data);
    }


    /**
     * Returns a BookItemHolder filled from the row layout; the holder is also kept as the root
     * tag, so callers may ignore the return value.
     */
    public BookItemHolder createHolder(View root) {
        BookItemHolder holder = new BookItemHolder();
        holder.titleBottom = root.findViewById(R.id.base_title_bottom);
        holder.author = root.findViewById(R.id.base_author);
        holder.titleDesc = root.findViewById(R.id.base_title_desc);
        holder.lectureTotal = root.findViewById(R.id.tv_lecture_total);
        holder.cover = root.findViewById(R.id.base_cover);
        holder.canTestView = root.findViewById(R.id.can_test_view);
        holder.cellCompleteStatus = root.findViewById(R.id.cell_complete_status);
        holder.deleteBtn = root.findViewById(R.id.delete_btn);
        holder.collectBtn = root.findViewById(R.id.collect_btn);
        holder.index = root.findViewById(R.id.index);
        holder.ageRangeTv = root.findViewById(R.id.age_range_tv);
        holder.contentFlag = root.findViewById(R.id.books_content_flag);
        holder.hasExercise = root.findViewById(R.id.book_base_has_exercise);
        holder.childLayout = root.findViewById(R.id.child_layout);
        holder.lockViewContainer = root.findViewById(R.id.lock_view_container);
        holder.moreIcon = root.findViewById(R.id.more_icon);
        holder.actionLayout = root.findViewById(R.id.action_layout);
        holder.contentLayout = root.findViewById(R.id.content_layout);
        holder.cellActionCollect = root.findViewById(R.id.cell_action_collect);
        holder.cellActionDel = root.findViewById(R.id.cell_action_del);
        holder.moveBtn = root.findViewById(R.id.move_btn);
        // Swiping the content layout to the left slides out actionLayout as the right drawer; only
        // the right side is enabled, and a scrim colour of 0 adds no colour over the content. The
        // consumer is kept in the holder so it can be reached later.
        SmartSwipe.wrap(holder.contentLayout)
                .addConsumer(holder.consumer = new SlidingConsumer())
                .setRightDrawerView(holder.actionLayout)
                .setScrimColor(0)
                .enableRight();
        // The custom font is applied only to the title, author, description and index text views.
        FontUtils.applyFont(root.getContext(), holder.titleBottom, holder.author, holder.titleDesc, holder.index);
        root.setTag(holder);
        return holder;
    }


    @Override
    protected void convert(final BaseViewHolder helper, SShare item) {
        final BookItemHolder holder = (BookItemHolder) helper.getConvertView().getTag();
        // Recycled views already carry a holder in their tag, so the lookups and swipe wrapping
        // run once per view, not once per bind.
        if (holder == null) {//初始化holder
            createHolder(helper.getConvertView());
        }
        // getAdapterPosition is passed, so it can be a position other than the one originally
        // bound if the list changed.
        bindItem(helper.getAdapterPosition(),helper.getConvertView(),item);
    }

    abstract void bindItem(int adapterPosition, View view, SShare item);
}
