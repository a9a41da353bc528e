package com.quanevan.tyty.inst.ui.course.courselist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.social.model.course.SeriesParent;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.ruffian.library.widget.RImageView;

import java.util.List;

import tracking.ClickTracker;

import resources.ResourceUtils2;

/**
 * Series headers, each holding a nested list of its courses that shows only while the series is
 * expanded.
 */
public class SeriesCourseParentAdapter extends RecyclerView.Adapter<SeriesCourseParentAdapter.ParentHolder> {

    private Context context;
    private List<SeriesParent> seriesList;
    private ParentClickListener listener;
    private SeriesCourseChildAdapter.ChildClickListener childListener;

    public SeriesCourseParentAdapter(Context context, List<SeriesParent> seriesList, ParentClickListener listener, SeriesCourseChildAdapter.ChildClickListener childListener) {
        this.context = context;
        this.seriesList = seriesList;
        this.listener = listener;
        this.childListener = childListener;
    }

    @NonNull
    @Override
    public ParentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ParentHolder(LayoutInflater.from(context).inflate(R.layout.course_item_series_course_parent, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ParentHolder holder, int position) {
        SeriesParent parent = seriesList.get(position);
        if (parent.getSeries() != null) {
            AppContext.imageLoader.load(parent.getSeries().getSeriesPhotoUrl(), holder.getCover(), R.drawable.img_opw_book_error);
            holder.getCoverV2().setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_course_opw_course_bg_cover_phone));
            holder.getTitleText().setText(parent.getSeries().getSeriesTitle());
        }
        if (parent.isExpand()) {
            // The arrow is turned 180 degrees when expanded and 0 when collapsed. The nested list
            // uses GONE, so a collapsed row takes no space for it.
            holder.getExpandIcon().setRotation(180);
            holder.getChildList().setVisibility(View.VISIBLE);
        } else {
            holder.getExpandIcon().setRotation(0);
            holder.getChildList().setVisibility(View.GONE);
        }

        if (parent.getCourseList() != null) {
            // A fresh child adapter is set on every bind, carrying this bind position as the
            // parent position in child callbacks.
            SeriesCourseChildAdapter adapter = new SeriesCourseChildAdapter(context, parent.getCourseList(), position, childListener);
            holder.getChildList().setAdapter(adapter);
        } else {
            holder.getChildList().setAdapter(null);
        }

        holder.itemView.setOnClickListener(view -> onHeaderClick(parent, position, view));
    }

    @Override
    public int getItemCount() {
        return seriesList.size();
    }

    /**
     * Expanding and collapsing are left to the listener; this adapter only reads isExpand on bind.
     */
    private void onHeaderClick(SeriesParent series, int position, View view) {
        ClickTracker.onClick(view);
        if (listener != null) {
            listener.onParentClicked(series, position);
        }
    }

    public class ParentHolder extends RecyclerView.ViewHolder {

        private RImageView coverV2, cover;
        private TextView titleText;
        private ImageView expandIcon;

        private RecyclerView childList;

        public ParentHolder(@NonNull View itemView) {
            super(itemView);
            coverV2 = itemView.findViewById(R.id.iv_cover_v2);
            cover = (RImageView) itemView.findViewById(R.id.iv_cover);
            titleText = itemView.findViewById(R.id.tv_course_name);
            expandIcon = itemView.findViewById(R.id.iv_more);
            childList = itemView.findViewById(R.id.rv_child);

            // The nested list is marked fixed size, so changes to its contents do not resize it on
            // their own. Rebinding the row sets a new adapter.
            childList.setHasFixedSize(true);
            LinearLayoutManager mgr = new LinearLayoutManager(context) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    // Children get full width and wrapped height by default.
                    // SeriesCourseChildAdapter inflates rows without a parent and relies on this.
                    return new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            };
            mgr.setOrientation(RecyclerView.VERTICAL);
            childList.setLayoutManager(mgr);
        }


        public RImageView getCover() {
            return cover;
        }

        public RImageView getCoverV2() {
            return coverV2;
        }

        public ImageView getExpandIcon() {
            return expandIcon;
        }

        public RecyclerView getChildList() {
            return childList;
        }

        public TextView getTitleText() {
            return titleText;
        }
    }

    public interface ParentClickListener {

        /**
         * 点击
         */
        void onParentClicked(SeriesParent parent, int parentPosition);
    }
}
