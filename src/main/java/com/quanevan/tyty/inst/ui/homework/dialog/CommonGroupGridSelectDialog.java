/*
 * Shows a bottom-sheet dialog that lists groups of options: each group is a titled grid that does
 * not scroll, and the groups sit in a vertical RecyclerView. A tap in a grid goes from the grid's
 * click listener to the adapter's listener and then to onItemClick. onItemClick ignores repeated
 * taps and then either reports the id at once or, when needsPermission is set, first requests
 * permissions chosen by that id. After a grant, finishSelection hands the id to the caller's
 * listener and dismisses the dialog. Taps are dropped until setListener has been called.
 */
package com.quanevan.tyty.inst.ui.homework.dialog;

import a5.PermissionHelper;
import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.customView.CommonBottomSheetDialog;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.widget.DefDividerItemDecoration;
import com.quanevan.tyty.inst.customView.widget.NoScrollGridView;
import com.quanevan.tyty.inst.ui.base.BaseRecyclerAdapter;

import java.util.List;

import display.DensityUtils;
import font.FontUtils;
import guard.ShareGuard;
import resources.ResourceUtils2;
import tracking.ClickTracker;

public class CommonGroupGridSelectDialog extends CommonBottomSheetDialog implements View.OnClickListener {

    /**
     * Groups to show, read once in initView; it must not be null, since its size is read there.
     */
    private List<GroupItem> items;
    private RecyclerView recyclerView;
    private String title;
    private OnItemSelectListener listener;
    /**
     * When false, every selection is reported without any permission request.
     */
    private boolean needsPermission;

    /**
     * Only stores the arguments; views are looked up later, in onCreate.
     */
    public CommonGroupGridSelectDialog(BaseActivity activity, List<GroupItem> items, String title, boolean needsPermission) {
        super(activity);

        this.items = items;
        this.title = title;
        this.needsPermission = needsPermission;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView, because initView finds its views in this
        // layout.
        setContentView(R.layout.frag_common_group_grid_select_dialog);

        FontUtils.applyFont(this);
        initView();
    }

    private void initView() {
        TextView titleTextView = findViewById(R.id.dialog_title);
        // A null or empty title leaves whatever text the layout already has.
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        }

        findViewById(R.id.dialog_close_btn).setOnClickListener(this);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DefDividerItemDecoration(getContext(), DensityUtils.dpToPx(5)));

        // With an empty list no adapter is attached, so nothing is shown and no tap can reach
        // onItemClick.
        if (items.size() > 0) {
            GridSelectDialogAdapter adapter = new GridSelectDialogAdapter();
            adapter.replaceItems(items);
            recyclerView.setAdapter(adapter);

            // Taps go through onItemClick, not straight to the dialog's listener, so the repeat
            // check and the permission step still apply.
            adapter.setItemSelectListener(itemId -> onItemClick(itemId));
        }
    }

    // Requests the permissions the selected item needs before passing it on
    private void handleItemWithPermissions(int itemId) {
        // Maps item ids to permission sets. Id 5 needs camera, audio and storage; ids 4 and 10
        // need audio and storage; id 1 needs camera and storage; ids 0 and 6 use the helper's
        // default set. Any other id finishes at once. For example, id 4 requests RECORD_AUDIO and
        // READ_EXTERNAL_STORAGE, and only on a grant does it call finishSelection(4).
        switch (itemId) {
            case 5:
                PermissionHelper.Companion.requestPermissions(getActivity(), new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                },
                        isGranted -> onCameraAudioStorageResult(itemId, isGranted));
                break;
            case 4:
            case 10:
                PermissionHelper.Companion.requestPermissions(getActivity(), new String[]{
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, isGranted -> onAudioStorageResult(itemId, isGranted));
                break;
            case 1:
                PermissionHelper.Companion.requestPermissions(getActivity(), new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, isGranted -> onCameraStorageResult(itemId, isGranted));
                break;
            case 0:
            case 6:
                PermissionHelper.Companion.requestDefaultPermissions(getActivity(), isGranted -> onDefaultPermissionResult(itemId, isGranted));
                break;
            default:
                finishSelection(itemId);
                break;
        }
    }

    /**
     * The dialog is dismissed even when no listener is set at this point.
     */
    private void finishSelection(int itemId) {
        if (listener != null) {
            listener.onItemSelected(itemId);
        }

        dismiss();
    }

    /**
     * A denial does nothing, so the dialog stays open and the user can pick again.
     */
    private void onDefaultPermissionResult(int itemId, boolean isGranted){
        if (isGranted == true) {
            finishSelection(itemId);
        }
    }

    /**
     * Same rule as the default case: only a grant reports the id and closes the dialog.
     */
    private void onCameraStorageResult(int itemId, boolean isGranted) {
        if (isGranted) {
            finishSelection(itemId);
        }
    }

    private void onCameraAudioStorageResult(int itemId, boolean isGranted) {
        if (isGranted) {
            finishSelection(itemId);
        }
    }

    private void onAudioStorageResult(int itemId, boolean isGranted) {
        if (isGranted) {
            finishSelection(itemId);
        }
    }

    public void onItemClick(int itemId) {
        // Ignore repeated taps on the same item
        if (ShareGuard.isRepeated(String.valueOf(itemId))) return;

        // Without a listener the tap is dropped before any permission prompt, so nothing is
        // requested for a selection no one would receive.
        if (listener == null) return;

        if(needsPermission) {
            handleItemWithPermissions(itemId);
        }
        else {
            finishSelection(itemId);
        }
    }

    @Override
    public void onClick(View v) {
        // The click is recorded before it is handled.
        ClickTracker.onClick(v);

        // Only the close button is registered with this listener.
        if (v.getId() == R.id.dialog_close_btn) {
            dismiss();
        }
    }

    /**
     * One section of the dialog: its title appears above a grid holding its options.
     */
    public static class GroupItem {
        public List<GridItem> options;
        public String title;

        public GroupItem(List<GridItem> options, String title) {
            this.options = options;
            this.title = title;
        }
    }

    /**
     * id is the value passed to the listener and used to pick permissions; iconRes is a drawable
     * resource and label is the cell's text.
     */
    public static class GridItem {
        public int id;
        public int iconRes;
        public String label;

        public GridItem(int id, int iconRes, String label) {
            this.id = id;
            this.iconRes = iconRes;
            this.label = label;
        }
    }

    public interface OnItemSelectListener {
        void onItemSelected(int itemId);
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Groups come from replaceItems in the base adapter; each row binds one group into its own
     * grid.
     */
    public static class GridSelectDialogAdapter<T extends GroupItem> extends BaseRecyclerAdapter<T, GridSelectDialogAdapter<T>.GroupViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull GridSelectDialogAdapter<T>.GroupViewHolder holder, int position) {
            // Marks the holder as not recyclable, so RecyclerView keeps it out of its recycled
            // pool; bind still copes with a grid that already has an adapter.
            holder.setIsRecyclable(false);
            holder.bind(getItem(position));
        }

        @NonNull
        @Override
        public GridSelectDialogAdapter<T>.GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.frag_common_group_grid_select_dialog_item, parent, false);

            return new GroupViewHolder(view);
        }

        /**
         * Set by the dialog; while it is null, grid taps are only recorded by the tracker.
         */
        private OnItemSelectListener listener;

        public void setItemSelectListener(OnItemSelectListener listener) {
            this.listener = listener;
        }

        class GroupViewHolder extends RecyclerView.ViewHolder {
            private NoScrollGridView gridView;
            private TextView titleView;

            public GroupViewHolder(@NonNull View itemView) {
                super(itemView);

                titleView = itemView.findViewById(R.id.tv_group_item_title);
                gridView = itemView.findViewById(R.id.grid_view);
            }

            public void bind(T item) {
                titleView.setText(item.title);

                // The first bind creates the grid's adapter and later binds swap the list in
                // place. The cast assumes no other adapter type is ever set on this grid.
                GridItemsAdapter adapter = (GridItemsAdapter) gridView.getAdapter();
                if (adapter == null) {
                    adapter = new GridItemsAdapter(item.options);
                    gridView.setAdapter(adapter);
                }
                else {
                    adapter.updateItems(item.options);
                }

                // The click listener is set again on each bind so that it captures the group now
                // bound. Position indexes that group's options: tapping the third cell reports
                // options.get(2).id.
                gridView.setOnItemClickListener(((parent, view, position, id) -> {
                    ClickTracker.onItemClick(parent, view, position, id);
                    if (listener != null) {
                        listener.onItemSelected(item.options.get(position).id);
                    }
                }));
            }

            public class GridItemsAdapter extends BaseAdapter {
                private List<GridItem> items;

                public GridItemsAdapter(List<GridItem> items) {
                    this.items = items;
                }

                public void updateItems(List<GridItem> items) {
                    this.items = items;
                    // Redraws the grid's cells after the list is swapped.
                    notifyDataSetChanged();
                }

                @Override
                public int getCount() {
                    return items.size();
                }

                @Override
                public Object getItem(int i) {
                    return items.get(i);
                }

                @Override
                public long getItemId(int i) {
                    // The position serves as the row id; the click handler reads the real GridItem
                    // id from the options list instead.
                    return i;
                }

                @Override
                public View getView(final int position, View view, ViewGroup viewGroup) {
                    final GridItemHolder holder;
                    // A new cell is inflated and tagged with its holder. A reused cell gets its
                    // holder back from the tag, so child views are not looked up again.
                    if (view == null) {
                        holder = new GridItemHolder();
                        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
                        view = inflater.inflate(R.layout.frag_common_grid_select_dialog_item, viewGroup, false);
                        holder.icon = view.findViewById(R.id.dialog_item_icon);
                        holder.text = view.findViewById(R.id.dialog_item_text);
                        view.setTag(holder);
                    }
                    else {
                        holder = (GridItemHolder) view.getTag();
                    }

                    GridItem item = items.get(position);
                    holder.text.setText(item.label);
                    ResourceUtils2.setImage(holder.icon, item.iconRes);

                    return view;
                }

                class GridItemHolder {
                    ImageView icon;
                    TextView text;
                }
            }
        }
    }
}
