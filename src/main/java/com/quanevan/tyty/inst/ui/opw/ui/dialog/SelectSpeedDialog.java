/*
 * A bottom-sheet dialog that lists six fixed playback speeds and marks the current one. The
 * content view and list are built in onCreate, so selectSpeed does nothing until the dialog has
 * been created. Tapping a different row updates the stored speed and notifies the listener with
 * the row index and its value; tapping any row then dismisses the dialog. The selected row is
 * tracked by index in the adapter rather than by each option's own flag.
 */
package com.quanevan.tyty.inst.ui.opw.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import tracking.ClickTracker;

import res.ResourceUtils2;

import font.FontUtils;

public class SelectSpeedDialog extends BottomSheetDialog {

    public interface SpeedSelectListener {
        void onSpeedSelected(int index, float speed);
    }

    private RecyclerView recyclerView;
    private SpeedAdapter adapter;

    private final SpeedSelectListener listener;

    /**
     * Parallel arrays: entry i of each describes the same option, so both must keep the same
     * length and order.
     */
    private static final String[] speedLabels = {"0.5", "0.75", "1.0", "1.25", "1.5", "2.0"};
    private static final float[] speedValues = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f};

    private float currentSpeed;

    public SelectSpeedDialog(@NonNull Context context, SpeedSelectListener listener) {
        this(context, 1.0f, listener);
    }

    /**
     * currentSpeed is matched against speedValues with exact float equality, so only the listed
     * values preselect a row.
     */
    public SelectSpeedDialog(@NonNull Context context, float currentSpeed, SpeedSelectListener listener) {
        super(context);
        this.currentSpeed = currentSpeed;
        this.listener = listener;
    }


    private void initView() {
        TextView titleView = findViewById(R.id.dialog_title);
        titleView.setText(ResourceUtils2.getString(R.string.description_speed_set));
        View cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                dismiss();
            }
        });
        recyclerView = findViewById(R.id.recycler_view);
        adapter = new SpeedAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    private void loadSpeedOptions() {
        List<SpeedOption> options = new ArrayList<>();
        // Stays 1 (the 0.75 entry) when no value matches; for example, 1.25f matches index 3,
        // while 1.1f leaves index 1 selected.
        int currentSelected = 1;
        String bei = ResourceUtils2.getString(com.quanevan.tyty.common.R.string.description_bei);
        for (int i = 0; i < speedLabels.length; i++) {
            // Each label is the speed text followed by the localized suffix string.
            SpeedOption option = new SpeedOption(speedLabels[i] + bei, speedValues[i]);
            if (currentSpeed == speedValues[i]) {
                option.selected = true;
                currentSelected = i;
            }
            options.add(option);
        }
        adapter.setItems(options, currentSelected);
    }

    /**
     * The adapter exists only after onCreate, so calls before the dialog is shown are ignored.
     */
    public void selectSpeed(float speed) {
        if (adapter != null) {
            // Falls back to index 1 when the speed is not one of the options
            int index = 1;
            for (int i = 0; i < speedValues.length; i++) {
                if (speedValues[i] == speed) {
                    index = i;
                    break;
                }
            }
            adapter.setSelectedIndex(index);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView, whose findViewById calls look inside it.
        setContentView(R.layout.dialog_set_speed_bottom_port);
        FontUtils.applyFont(this);
        initView();
        loadSpeedOptions();
    }

    public static class SpeedOption {
        public String label;
        public float value;
        public boolean selected;

        public SpeedOption(String label, float value) {
            this(label, value, false);
        }

        public SpeedOption(String label, float value, boolean selected) {
            this.label = label;
            this.value = value;
            this.selected = selected;
        }
    }

    private class SpeedAdapter extends RecyclerView.Adapter<SpeedAdapter.SpeedViewHolder> {
        private List<SpeedOption> items;
        /**
         * The index whose row shows as checked; bind compares each row's item against the item at
         * this index.
         */
        private int selectedIndex = 1;

        public SpeedOption getItem(int index) {
            // Returns null for any out-of-range index, including when no items have been set.
            if (items == null || items.isEmpty() || index < 0 || index >= items.size()) {
                return null;
            }
            return items.get(index);
        }

        public void setSelectedIndex(int index) {
            selectedIndex = index;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public void setItems(List<SpeedOption> items, int selectedIndex) {
            this.items = items;
            this.selectedIndex = selectedIndex;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull SpeedViewHolder holder, int position) {
            SpeedOption item = getItem(position);
            holder.bind(item);
        }

        @NonNull
        @Override
        public SpeedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SpeedViewHolder(parent);
        }

        class SpeedViewHolder extends RecyclerView.ViewHolder {
            private ImageView checkBox;
            private TextView labelView;

            public SpeedViewHolder(@NonNull View itemView) {
                super(itemView);
                checkBox = itemView.findViewById(R.id.cb_speed_option);
                labelView = itemView.findViewById(R.id.speed_option_tv);
                checkBox.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_check_btn));
                itemView.setOnClickListener(v -> onItemClick(v));
            }

            private void onItemClick(View view) {
                ClickTracker.onClick(view);
                int position = getAdapterPosition();
                // Tapping the already selected row skips the update and the listener and only
                // dismisses.
                if (position != selectedIndex) {
                    int oldIndex = selectedIndex;
                    selectedIndex = position;
                    if (oldIndex >= 0) {
                        // Only the old row is rebound; the tapped row's check box is set directly
                        // below instead of through a rebind.
                        notifyItemChanged(oldIndex);
                    }
                    if (listener != null) {
                        SpeedOption option = getItem(position);
                        // currentSpeed is updated only when a listener is present.
                        currentSpeed = option.value;
                        listener.onSpeedSelected(position, option.value);
                    }
                }
                checkBox.setSelected(true);
                dismiss();
            }

            public void bind(SpeedOption item) {
                labelView.setText(item.label);
                // Compares by reference with the item at selectedIndex, so the check follows the
                // adapter's index, not the option's selected field.
                checkBox.setSelected(item == getItem(selectedIndex));
            }

            public SpeedViewHolder(ViewGroup parent) {
                // Inflated without attaching, since RecyclerView adds item views to the parent
                // itself.
                this(LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_set_speed_list_item, parent, false));
            }
        }
    }
}
