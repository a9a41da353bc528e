package com.quanevan.tyty.inst.ui.manage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.ListEmptyView;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.ManagerModuleSubDataResponse;
import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.adapter.CloudSpaceAdapter;
import com.quanevan.tyty.inst.ui.books.CloudItem;
import com.quanevan.tyty.inst.ui.books.WordBookDialog;

import java.util.ArrayList;
import java.util.List;

import subview.ListItem;

/**
 * The institution's cloud space: its entries, as the backend lists them, in a grid of four tiles
 * (cover, title, and the material red dot on an entry not read yet). A tap opens the entry's
 * module as the read area's entries open theirs. With no entries the page shows the no-data
 * placeholder.
 */
public class CloudSpacePanel extends ListItem {
    private final BaseActivity baseActivity;
    private final CloudSpaceAdapter adapter = new CloudSpaceAdapter(null);

    public CloudSpacePanel(BaseActivity activity) {
        super(activity);
        this.baseActivity = activity;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.activity_new_read_area, container, false);
        ListEmptyView emptyView = new ListEmptyView(baseActivity);
        emptyView.setImage(R.drawable.ls_word_default_teaching_material_icon);
        emptyView.setHeader(R.string.nodata_message_header_no_data_yet);
        adapter.setEmptyView(emptyView);
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new GridLayoutManager(baseActivity, 4));
        recyclerView.setAdapter(adapter);
        baseActivity.showProgressOnUi();
        ServiceApi.appPagesService.getCloudSpace(this::onLoaded);
        return root;
    }

    private void onLoaded(ManagerModuleSubDataResponse response, Exception e) {
        baseActivity.dismissLoading();
        List<CloudItem> items = new ArrayList<>();
        if (ResponseChecker2.check(baseActivity, response, e) && response.subassemblys != null) {
            for (SubassemblyBean bean : response.subassemblys) {
                CloudItem item = new CloudItem();
                item.imageUrl = bean.getModuleCardPictureUrl();
                item.imageKey = R.drawable.ls_homepage_default;
                item.title = bean.getItemTitle();
                item.showRedDot = !bean.hasReadModule;
                item.clickListener = v -> new WordBookDialog(baseActivity).openModule(bean.getItemTitle(), bean.moduleApplyType,
                        bean.moduleId, bean.moduleLinkUrl, bean.hasReadModule);
                items.add(item);
            }
        }
        adapter.setNewData(items);
    }
}
