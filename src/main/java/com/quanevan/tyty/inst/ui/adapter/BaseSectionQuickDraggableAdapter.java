/*
 * Adds section headers to a draggable quick adapter. Items whose isHeader flag is set get their
 * own view type, are inflated from a separate header layout and are bound through convertHeader.
 * All other items go through the base adapter's normal convert path.
 */
package com.quanevan.tyty.inst.ui.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

public abstract class BaseSectionQuickDraggableAdapter<T extends SectionEntity, K extends BaseViewHolder> extends BaseItemDraggableAdapter<T, K> {

    // view type used for section headers
    private static final int SECTION_HEADER_VIEW = 1092;

    /**
     * Layout resource inflated for every header row, given as sectionHeadResId to the constructor.
     */
    protected int headerLayoutId;

    public BaseSectionQuickDraggableAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, data);
        headerLayoutId = sectionHeadResId;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_HEADER_VIEW) {
            // Header rows skip the base default layout and inflate the header layout instead.
            return createBaseViewHolder(getItemView(headerLayoutId, parent));
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(K holder, int positions) {
        switch (holder.getItemViewType()) {
            case SECTION_HEADER_VIEW:
                // Headers take the full row width when the layout manager uses spans.
                setFullSpan(holder);
                // Adapter positions include any header views added to the base adapter. That count
                // is subtracted to reach the data index, e.g. with one added header view, position
                // 3 binds mData item 2.
                T object = getItem(positions - getHeaderLayoutCount());
                convertHeader(holder, object);
                break;

            default:
                super.onBindViewHolder(holder, positions);
                break;
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Indexes mData directly, so the position here is a data index. Non-header items return 0,
        // the type handled by the base adapter.
        return mData.get(position).isHeader ? SECTION_HEADER_VIEW : 0;
    }

    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param item   The section item.
     */
    protected abstract void convertHeader(K helper, T item);

    @Override
    protected boolean isFixedViewType(int type) {
        // The header type is reported as fixed alongside the base adapter's own fixed types.
        return super.isFixedViewType(type) || type == SECTION_HEADER_VIEW;
    }
}
