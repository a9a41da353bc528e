/*
 * Shows a vertical list of module grids: row 0 is the user's common modules, row 1 is a fixed
 * title, and every later row is one area with its modules. The constructor gathers the common
 * candidates from all areas and loads the common list, which the common grid and every area grid
 * then share. The edit flag decides what a cell click does. Outside edit mode a click opens the
 * module through the item listener. In edit mode a click reports a removal from the common grid,
 * or a selection from an area grid, to the action listener. addCommonModule and removeCommonModule
 * change the shared list and rebind every row.
 */
package com.quanevan.tyty.inst.adapter;

import a5.KeyboardUtils;
import a5.ToastUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.MainAreasBean;
import com.quanevan.service.apppages.model.MainDataBean;
import com.quanevan.service.apppages.model.MainWorkTableResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.ActionTypeChecks;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import skin.OnItemEventListener;

import wp.AccountService;

import y9.LoginChecker;

import com.quanevan.tyty.common.app.AudioPlayer;

public class HorizontalSideslipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Common list behind row 0. It is also handed to each area grid as the set of already selected
     * modules. add/remove change it in place, and the end of a drag replaces it with the common
     * grid's reordered data.
     */
    private List<MainDataBean> commonModules;
    /**
     * Read only while binding, so a change reaches the grids only after the rows are bound again.
     */
    private boolean editMode;

    private BaseActivity activity;
    private OnItemEventListener imageLoader;
    private List<MainAreasBean> areas;
    private MainCommonItemAppAdapter.ItemActionListener commonItemListener;
    /**
     * Created on the first bind of row 0 that finds a non-empty common list, then reused. This
     * attaches the ItemTouchHelper once and turns later binds into data refreshes.
     */
    private MainCommonItemAppAdapter commonItemAdapter;
    //用来跟踪交互过程中选中order的位置
    private int selectedPosition;


    /**
     * Scans every item of every area and keeps those that ActionTypeChecks.isCommonModule accepts.
     * It stores them on the menu, then takes the common list from loadCommonModules using that
     * same menu. If menu.areasBeanList is null or empty, the scan is skipped and an empty list is
     * stored.
     */
    public HorizontalSideslipAdapter(BaseActivity activity, OnItemEventListener imageLoader, MainItemClickListener itemClickListener, MainWorkTableResponse menu, MainCommonItemAppAdapter.ItemActionListener commonItemListener) {
        super();
        this.imageLoader = imageLoader;
        this.itemClickListener = itemClickListener;
        this.activity = activity;
        this.areas = menu.areasBeanList;
        this.commonItemListener = commonItemListener;



        List<MainDataBean> commons = new ArrayList<>();
        if (areas != null && areas.size() > 0) {
            for (MainAreasBean area : areas) {
                // Each area's items list must be non-null, because it is iterated without a check.
                for (MainDataBean item : area.items) {
                    if (ActionTypeChecks.isCommonModule(item)) {
                        commons.add(item);
                    }
                }
            }
        }

        // Must come before loadCommonModules, which receives the menu carrying these candidates.
        menu.setCommonModuleBeans(commons);
        commonModules = ActionTypeChecks.loadCommonModules(activity.getApplicationContext(), menu);


    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 return their own index as the type; every area row returns 3, e.g.
        // position 4 gives 3.
        if (position == 0|| position==1) {
            return position;
        }
        return 3;
    }

    @Override
    public int getItemCount() {
        // Two fixed rows plus one per area: 3 areas give 5 rows, and a null list gives just the 2
        // fixed rows.
        int navigationCount = areas != null ? areas.size() : 0;

        return navigationCount + 2;
    }

    @Override
    public void
    onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommonAppsViewHolder) {
            CommonAppsViewHolder viewHolder = (CommonAppsViewHolder) holder;
            if (commonModules != null && commonModules.size() > 0) {
                if (commonItemAdapter == null) {
                    commonItemAdapter = new MainCommonItemAppAdapter(imageLoader, commonModules);
                    // In edit mode the common grid passes false, so every cell shows the delete
                    // icon rather than the add icon.
                    if (editMode) {
                        commonItemAdapter.enableOperate(false);
                    } else {
                        commonItemAdapter.disableOperate();
                    }
                    viewHolder.recyclerView.setAdapter(commonItemAdapter);
                    // Common modules are laid out five per row.
                    viewHolder.recyclerView.setLayoutManager(new GridLayoutManager(viewHolder.recyclerView.getContext(), 5));

                    commonItemAdapter.setOnItemClickListener((adapter, view, position12) -> handleItemClick(adapter, view, position12));

                    // Lets common cells be reordered by dragging; enableDragItem links the adapter
                    // to this helper.
                    ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(commonItemAdapter);
                    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
                    itemTouchHelper.attachToRecyclerView(viewHolder.recyclerView);
                    commonItemAdapter.enableDragItem(itemTouchHelper);

                    commonItemAdapter.setOnItemDragListener(new OnItemDragListener() {
                        @Override
                        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                            viewHolder.itemView.setScaleX(1.0f);
                            viewHolder.itemView.setScaleY(1.0f);
                            // selectedPosition holds the index where the drag started. A drop at
                            // that same index changes nothing, so nothing is saved: a drag from 2
                            // to 2 returns here, while 2 to 0 saves.
                            if (selectedPosition == pos) {
                                return;
                            }
                            // Adopts the grid's reordered data as the common list before saving,
                            // so later binds and add/remove calls work on the new order.
                            HorizontalSideslipAdapter.this.commonModules = commonItemAdapter.getData();
                            ActionTypeChecks.saveCommonModules(activity, commonModules);
                        }

                        @Override
                        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                        }

                        @Override
                        public void onItemDragStart(RecyclerView.ViewHolder dragHolder, int pos) {
                            // The dragged cell is enlarged to 1.2 while held; drag end restores
                            // the scale to 1.0.
                            dragHolder.itemView.setScaleX(1.2f);
                            dragHolder.itemView.setScaleY(1.2f);
                            selectedPosition = pos;
                            KeyboardUtils.hideKeyboard(viewHolder.recyclerView.getContext());
                        }
                    });
                } else {
                    if (editMode) {
                        commonItemAdapter.enableOperate(false);
                    } else {
                        commonItemAdapter.disableOperate();
                    }
                    // Pushes the current common list into the existing grid, including modules
                    // added or removed since the last bind.
                    commonItemAdapter.setNewData(commonModules);
                }


                viewHolder.noDataView.setVisibility(View.GONE);
                viewHolder.recyclerView.setVisibility(View.VISIBLE);
            } else {
                // A null or empty common list shows the no-data tip in place of the grid.
                viewHolder.noDataView.setVisibility(View.VISIBLE);
                viewHolder.recyclerView.setVisibility(View.GONE);
            }

        } else if (holder instanceof AllModulViewHolder) {
            AllModulViewHolder viewHolder = (AllModulViewHolder) holder;
            // Subtracts the two fixed rows to get the area index: position 2 maps to areas[0],
            // position 4 to areas[2].
            MainAreasBean area = areas.get(position - 2);

            imageLoader.setText(viewHolder.titleView, AccountService.getInstance().getStringId(area.areasTitleKey));

            // A fresh adapter is built on every bind, so each area grid reflects the current edit
            // flag and common list.
            MainCommonItemAppAdapter allModuleAdapter = new MainCommonItemAppAdapter(imageLoader, area.getItems());
            // The current common list is passed, so modules already added count as selected
            // even before the common grid exists.
            allModuleAdapter.setSelectedModules(commonModules == null ? new ArrayList<>() : commonModules);
            if (editMode) {
                allModuleAdapter.enableOperate(true);
            } else {
                allModuleAdapter.disableOperate();
            }
            allModuleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // In edit mode the tapped module goes to the action listener as a selection.
                    // Otherwise the click must pass LoginChecker.canClick, and then the module is
                    // opened. Both paths stop the shared audio player first, if one exists.
                    if (editMode) {
                        AudioPlayer audioPlayer = AppContext.audioPlayer;
                        if (audioPlayer != null)
                            audioPlayer.stop();
                        if (commonItemListener != null) {
                            commonItemListener.onItemSelected(allModuleAdapter.getData().get(position));
                        }
                    } else {
                        if (!LoginChecker.canClick()) return;
                        AudioPlayer audioPlayer = AppContext.audioPlayer;
                        if (audioPlayer != null)
                            audioPlayer.stop();
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(allModuleAdapter.getData().get(position));
                        }
                    }
                }
            });
            viewHolder.recyclerView.setLayoutManager(new GridLayoutManager(activity, 5));
            viewHolder.recyclerView.setAdapter(allModuleAdapter);


        } else if (holder instanceof DescriptionViewHolder) {
            DescriptionViewHolder viewHolder = (DescriptionViewHolder) holder;

            // Row 1 carries only this fixed title.
            imageLoader.setText(viewHolder.titleView, R.string.title_qbyy);

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Types 0 and 1 inflate the two fixed rows; any other type, including 3, inflates an area
        // row.
        if (viewType == 0) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_horizontal_common_applications, viewGroup, false);
            CommonAppsViewHolder viewHolder = new CommonAppsViewHolder(view);
            return viewHolder;
        } else if (viewType == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_horizontal_description_item, viewGroup, false);
            DescriptionViewHolder viewHolder = new DescriptionViewHolder(view);
            return viewHolder;
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.common_table_cell, viewGroup, false);
        return new AllModulViewHolder(view);
    }

    /**
     * Ignores a module whose action type is already in the list, then refuses with a toast once
     * the list holds maxCommonCount items. Otherwise it appends the module and rebinds all rows.
     * Because the duplicate check runs first, re-adding an existing module to a full list shows no
     * toast.
     */
    public void addCommonModule(MainDataBean item) {
        for (MainDataBean temp : commonModules) {
            if (temp.moduleActionType == item.moduleActionType) {
                return;
            }
        }
        if (commonModules.size() >= ActionTypeChecks.maxCommonCount) {
            ToastUtils.show(activity, R.string.message_alert_maxcount_commonuse);
            return;
        }
        commonModules.add(item);
        this.notifyDataSetChanged();
    }

    /**
     * Keeps at least one common module: with one left it only shows a toast. Removal goes by
     * position, so position must index commonModules.
     */
    public void removeCommonModule(MainDataBean item, int position) {
        if (commonModules.size() <= 1) {
            ToastUtils.show(activity, R.string.message_alert_mincount);
            return;
        }
        commonModules.remove(position);
        // Rebinding every row also refreshes the area grids, so the add icon reappears on the
        // removed module.
        this.notifyDataSetChanged();
    }

    /**
     * Click handler for the common grid. In edit mode it reports the tapped module and its
     * position as a removal. Otherwise it passes the login gate and then opens the module.
     */
    private void handleItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (editMode) {
            AudioPlayer audioPlayer = AppContext.audioPlayer;
            if (audioPlayer != null)
                audioPlayer.stop();
            if (commonItemListener != null) {
                commonItemListener.onItemRemoved(commonItemAdapter.getData().get(position), position);
            }
        } else {
            if (!LoginChecker.canClick())
                return;
            AudioPlayer audioPlayer = AppContext.audioPlayer;
            if (audioPlayer != null)
                audioPlayer.stop();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(commonItemAdapter.getData().get(position));
            }
        }
    }

    /**
     * Only sets the flag; the grids change mode at their next bind.
     */
    public void enableEditMode() {
        this.editMode = true;
    }

    public void disableEditMode() {
        this.editMode = false;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public List<MainDataBean> getCommonModules() {
        return commonModules;
    }

    /**
     * Replaces the list reference without notifying. An existing common grid keeps showing the old
     * data until row 0 is bound again.
     */
    public void setCommonModules(List<MainDataBean> commonModules) {
        this.commonModules = commonModules;
    }


    private MainItemClickListener itemClickListener;

    /**
     * Receives the module tapped in either grid when not in edit mode.
     */
    public interface MainItemClickListener {
        void onItemClick(MainDataBean mDataBean);
    }

    class CommonAppsViewHolder extends RecyclerView.ViewHolder {
        AutoLinearLayout noDataView;
        RecyclerView recyclerView;

        public CommonAppsViewHolder(@NonNull View itemView) {
            super(itemView);
            this.recyclerView = itemView.findViewById(R.id.recycleView);
            this.noDataView = itemView.findViewById(R.id.all_no_data_tip);
        }
    }

    public class AllModulViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView titleView;

        public AllModulViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.recyclerView = itemView.findViewById(R.id.recycleView);
        }
    }


    class DescriptionViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public DescriptionViewHolder(@NonNull View itemView) {
            super(itemView);

            this.titleView = itemView.findViewById(R.id.all_menu_title);
        }
    }
}
