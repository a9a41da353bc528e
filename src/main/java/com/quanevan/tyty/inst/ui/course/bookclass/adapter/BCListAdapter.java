/*
 * Lists reservation slots with one row per ReservationBeanBase, showing the teacher's name and
 * avatar, a status line for the reserved count and a nested horizontal list of time ranges. At
 * each bind the row's nested list gets a fresh BCListTimeAdapter. All rows share one
 * RecycledViewPool, so time views can be reused from one row to another. A tap on the row, or on
 * the nested list, is first recorded through ClickTracker and then passes the bound bean to
 * ItemClickListener.onSelect when a listener was given.
 */
package com.quanevan.tyty.inst.ui.course.bookclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.social.model.bookclass.ReservationBeanBase;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.DisguiseImageView;
import com.quanevan.tyty.inst.ui.course.bookclass.InterceptRv;

import java.util.List;

import resources.ResourceUtils2;
import tracking.ClickTracker;

public class BCListAdapter extends RecyclerView.Adapter<BCListAdapter.ListViewHolder> {

    private Context context;
    private List<ReservationBeanBase> reservations;
    private ItemClickListener listener;
    /**
     * Created once per adapter and set on every row's time list, so all the nested lists take
     * their time views from one shared pool.
     */
    private RecyclerView.RecycledViewPool viewPool;

    public BCListAdapter(Context context, List<ReservationBeanBase> reservations, ItemClickListener listener) {
        this.context = context;
        this.reservations = reservations;
        this.listener = listener;
        this.viewPool = new RecyclerView.RecycledViewPool();
    }

    /**
     * Does the same steps as onItemClick, so a tap on the time list and a tap on the row both end
     * in onSelect with the same bean.
     */
    private void onTimeListClick(ReservationBeanBase beanBase, View view) {
        ClickTracker.onClick(view);
        // The listener may be null; in that case the click is still tracked but nothing is
        // selected.
        if (listener != null) {
            listener.onSelect(beanBase);
        }
    }

    private void onItemClick(ReservationBeanBase beanBase, View view) {
        ClickTracker.onClick(view);
        if (listener != null) {
            listener.onSelect(beanBase);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
        ReservationBeanBase base = reservations.get(position);

        // With no teacher, the name and avatar are set to empty values rather than left alone, so
        // a reused row does not keep showing the previous teacher.
        if (base.getTeacher() == null) {
            ListViewHolder.getName(holder).setText("");
            ListViewHolder.getHead(holder).setSourceUrl("");
        } else {
            ListViewHolder.getName(holder).setText(base.getTeacher().getShowName());
            ListViewHolder.getHead(holder).setSourceUrl(base.getTeacher().photourl);
        }
        ListViewHolder.getHead(holder).setSourcePercentHeight(1.0f);
        // A count above zero is put into the status format string as text, so a count of 3 fills
        // the placeholder with "3". A count of zero or less uses the empty-status string instead.
        if (base.getReservedCount() > 0) {
            ListViewHolder.getStatus(holder).setText(String.format(ResourceUtils2.getString(R.string.description_bc_list_status_num), String.valueOf(base.getReservedCount())));
        } else {
            ListViewHolder.getStatus(holder).setText(ResourceUtils2.getString(R.string.description_bc_list_status_empty));
        }

        // A new time adapter is built on every bind, and setting it replaces whatever list the
        // reused row showed before.
        BCListTimeAdapter timeAdapter = new BCListTimeAdapter(context, base.getReserveCourseTimeList());
        ListViewHolder.getTimeRv(holder).setAdapter(timeAdapter);
        ListViewHolder.getTimeRv(holder).setRecycledViewPool(viewPool);
        // The time list gets its own click listener besides the one on the row, and both are bound
        // to the bean at this position.
        ListViewHolder.getTimeRv(holder).setOnClickListener(v -> onTimeListClick(base, v));
        holder.itemView.setOnClickListener(v -> onItemClick(base, v));
    }

    /**
     * Lets the inner holder reach the adapter's context when it builds its layout manager.
     */
    static Context getContext(BCListAdapter adapter) {
        return adapter.context;
    }

    @Override
    public int getItemCount() {
        return reservations.size();
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ListViewHolder(LayoutInflater.from(context).inflate(R.layout.bc_item_list, parent, false));
    }

    class ListViewHolder extends RecyclerView.ViewHolder {

        private DisguiseImageView head;
        private TextView name;
        private InterceptRv timeRv;
        private TextView status;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.iv_head);
            name = itemView.findViewById(R.id.tv_name);
            timeRv = itemView.findViewById(R.id.rv_time);
            status = itemView.findViewById(R.id.tv_status);
            // Each time list scrolls horizontally. Fixed size and the removal of the item animator
            // are set once here, because they do not change from one bind to the next.
            timeRv.setLayoutManager(new LinearLayoutManager(getContext(BCListAdapter.this), RecyclerView.HORIZONTAL, false));
            timeRv.setHasFixedSize(true);
            timeRv.setItemAnimator(null);
        }

        static DisguiseImageView getHead(ListViewHolder holder) {
            return holder.head;
        }

        static InterceptRv getTimeRv(ListViewHolder holder) {
            return holder.timeRv;
        }

        static TextView getName(ListViewHolder holder) {
            return holder.name;
        }

        static TextView getStatus(ListViewHolder holder) {
            return holder.status;
        }
    }

    /**
     * Receives the bean bound to the row, or to the time list, that was tapped.
     */
    public interface ItemClickListener {

        void onSelect(ReservationBeanBase entity);
    }
}
