/*
 * Lists chosen classes, each with a delete control, followed by one final row that adds a class.
 * The item count is always the class count plus one. Taps on a class row pass its bound position
 * to OnDeleteClickListener, and taps on the last row call OnAddClickListener. updateClasses merges
 * incoming classes into the held array, and removeClass drops one and notifies the list so the
 * later rows rebind.
 */
package com.quanevan.tyty.inst.ui.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.inst.R;

import clicktrack.ClickTracker;

import resource.ResourceUtils2;

public class ShowMultClassSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Keyed by class id. Rows read entries by index with valueAt, so rows follow SparseArray's
     * ascending key order, not insertion order. Null until the first updateClasses.
     */
    private SparseArray<SGroupInfo> classes;//班级
    private OnDeleteClickListener deleteListener;
    private OnAddClickListener addListener;

    /**
     * Walks the incoming array by index and compares its key with the held key at the same index;
     * a missing held entry counts as key 0. On a mismatch it puts the incoming class and records
     * the first changed index. Held entries are never removed here. For example, held {5} and
     * incoming {3,5}: at i=0, 5 differs from 3, so 3 is added and the held array becomes {3,5},
     * with the first change at 0. At i=1 both keys are 5, so nothing changes.
     */
    public void updateClasses(SparseArray<SGroupInfo> classes) {
        if (this.classes == null) {
            this.classes = new SparseArray<>();
        }
        int updatePosMin = -1;
        for (int i = 0; i < classes.size(); ++i) {
            int oldClassId = 0;
            if (this.classes.size() > i) {
                oldClassId = this.classes.keyAt(i);
            }
            int newClassId = classes.keyAt(i);
            if (oldClassId == 0) {
                this.classes.put(newClassId, classes.valueAt(i));

                if (updatePosMin < 0) {
                    updatePosMin = i;
                }

            } else if (oldClassId != newClassId) {
                this.classes.put(newClassId, classes.valueAt(i));
                if (updatePosMin < 0) {
                    updatePosMin = i;
                }
            }
        }
        // If no index differed, nothing is notified.
        if (updatePosMin < 0) {
            return;
        }
        // The range starts at the first changed index and is passed the held array's full size as
        // the item count.
        notifyItemRangeChanged(updatePosMin, this.classes.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ClassViewHolder classViewHolder = (ClassViewHolder) holder;
        // The last position is always the add row, even when there are no classes.
        if (position == getItemCount() - 1) {
            ResourceUtils2.setText(classViewHolder.contentView, R.string.description_qxzyjrdbjf);
            ResourceUtils2.setTextColor(classViewHolder.contentView, R.color.ls_color_light);
            ResourceUtils2.setImage(classViewHolder.controlView, R.drawable.ls_add_course_icon);

            classViewHolder.controlView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    if (addListener != null) {
                        addListener.onClick();
                    }
                }
            });

            classViewHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    if (addListener != null) {
                        addListener.onClick();
                    }
                }
            });
        } else {
            ResourceUtils2.setTextColor(classViewHolder.contentView, R.color.ls_color_gray);
            ResourceUtils2.setImage(classViewHolder.controlView, R.drawable.ls_delete);
            classViewHolder.controlView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    if (deleteListener != null) {
                        // The position is the one captured at bind time. After removeClass, the
                        // range change below rebinds the later rows so their captured positions
                        // are refreshed.
                        deleteListener.onClick(position);
                    }
                }
            });

            classViewHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    if (deleteListener != null) {
                        deleteListener.onClick(position);
                    }
                }
            });
            // The class's title is shown only when the array holds entries; position is used
            // directly as an index into it.
            if (null != classes && classes.size() > 0) {
                final SGroupInfo group = classes.valueAt(position);
                classViewHolder.contentView.setText(group.title);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_can_single_delete_item, parent, false);
        return new ClassViewHolder(v);
    }

    /**
     * Looks up the class id at the index and removes it by that key. It then notifies the removal,
     * and a range change so the rows that follow rebind with their new positions. The position
     * must be a class row below classes.size(), not the add row.
     */
    public void removeClass(int position) {
        if (null != classes) {
            int classId = classes.keyAt(position);
            classes.remove(classId);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, classes.size());
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the add row, so with no classes the list shows only that row.
        return (classes != null) ? (1 + classes.size()) : 1;
    }

    public void setDeleteListener(OnDeleteClickListener listener) {
        deleteListener = listener;
    }

    public void setAddListener(OnAddClickListener listener) {
        addListener = listener;
    }

    public interface OnDeleteClickListener {
        void onClick(int pos);
    }

    public interface OnAddClickListener {
        void onClick();
    }

    static class ClassViewHolder extends RecyclerView.ViewHolder {

        ImageView controlView;
        TextView contentView;

        public ClassViewHolder(View itemView) {
            super(itemView);
            controlView = (ImageView) itemView.findViewById(R.id.control);
            contentView = (TextView) itemView.findViewById(R.id.content);
        }
    }
}
