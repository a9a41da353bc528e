/*
 * Binds one grid cell per module: icon, localized name, a join-request count badge and an optional
 * add or delete icon. Two flags set by enableOperate and disableOperate choose among three icon
 * states. In add mode the add icon is hidden for modules whose action type appears in the selected
 * list. In delete mode the icon follows the visibility flag. Drag support comes from the draggable
 * base adapter and is switched on by its owner.
 */
package com.quanevan.tyty.inst.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.apppages.model.MainDataBean;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.message.model.eDotType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import java.util.List;

import skin.OnItemEventListener;

import xp.ResourceUtils2;

public class MainCommonItemAppAdapter extends BaseItemDraggableAdapter<MainDataBean, BaseViewHolder> {

    //是否显示删除或添加图标
    boolean operateVisible;
    //true:显示添加 false:显示删除
    boolean addMode;
    /**
     * Consulted only in add mode; it may be null, which counts as nothing selected.
     */
    private List<MainDataBean> selectedModules;

    public interface ItemActionListener {
        void onItemRemoved(MainDataBean item, int position);

        void onItemSelected(MainDataBean items);
    }

    OnItemEventListener imageLoader;

    public MainCommonItemAppAdapter(OnItemEventListener imageLoader, List<MainDataBean> data) {
        super(R.layout.main_manager_common_cell, data);
        this.imageLoader = imageLoader;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainDataBean item) {
        ImageView headerIconImageView = helper.getView(R.id.iv_item_app);
        TextView descTv = helper.getView(R.id.tv_item_app);

        ImageView operateImageView = helper.getView(R.id.iv_operate);
        TextView actionTypeTextView = helper.getView(R.id.tv_red_dot);

        // Only the ApplicationForAccession cell shows the join-request count. Every other cell
        // hides the badge, because a recycled cell may still show it.
        if (eMainItemActionType.ApplicationForAccession == item.moduleActionType) {
            AppContext.global.dots.typeDots.bindCount(eDotType.join_inst, actionTypeTextView);
        } else {
            actionTypeTextView.setVisibility(View.GONE);
        }

        // The drawable follows addMode even when the icon then ends up hidden.
        ResourceUtils2.setImage(operateImageView, addMode ? R.drawable.common_app_add_icon : R.drawable.common_app_delete_icon);
        // In add mode a module already in the selected list hides the add icon. With operate off,
        // both flags are false, so the delete branch hides the icon.
        if (addMode) {
            operateImageView.setVisibility(isModuleSelected(item.moduleActionType) ? View.GONE : View.VISIBLE);
        } else {
            operateImageView.setVisibility(operateVisible ? View.VISIBLE : View.GONE);
        }
        AppContext.imageLoader.loadImage(item.moduleIconUrl, headerIconImageView);
        imageLoader.setText(descTv, getStringResId(item.moduleNameKey));
    }

    /**
     * Matches by action type only. A null type, a null list or an empty list all give false.
     */
    public boolean isModuleSelected(eMainItemActionType moduleActionType) {
        if (selectedModules != null && selectedModules.size() > 0 && moduleActionType != null) {
            for (MainDataBean item : selectedModules) {
                if (moduleActionType == item.moduleActionType) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Shows the operate icon; true selects the add icon, and false selects the delete icon.
     */
    public void enableOperate(boolean mode) {
        operateVisible = true;
        addMode = mode;
    }

    public void disableOperate() {
        operateVisible = false;
        addMode = false;
    }

    /**
     * Looks up a string resource by its name in the app package. getIdentifier returns 0 when no
     * resource has that name.
     */
    private int getStringResId(String stringKey) {
        Resources resources = mContext.getResources();
        return resources.getIdentifier(stringKey, "string", mContext.getPackageName());
    }

    public void setSelectedModules(List<MainDataBean> selectedModules) {
        this.selectedModules = selectedModules;
    }
}
