package com.quanevan.tyty.inst.ui.books;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.ListEmptyView;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.common.UI.base.BaseView;
import com.quanevan.service.apppages.model.ManagerModuleSubDataResponse;
import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.apppages.model.eSourceType;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.adapter.NewReadAreaAdapter;

import java.util.ArrayList;
import java.util.List;

import board.BaseBoardFragment;

/**
 * One page of the content manager: the module entries of the given sub-module data in a grid of
 * four, each opening its module as the read area's entries do. The mine page holds only the entries
 * the institution made itself (custom); the other pages hold them all. With no data the page shows
 * the no-data placeholder.
 */
public class ContentListPage extends BaseBoardFragment<BaseView, BasePresenter<BaseView>> {

    private final List<SubassemblyBean> entries = new ArrayList<>();

    public ContentListPage(BaseActivity activity, boolean isMine, ManagerModuleSubDataResponse subDataResponse, String moduleType) {
        super(activity, R.layout.activity_new_read_area);
        if (subDataResponse != null && subDataResponse.subassemblys != null) {
            for (SubassemblyBean bean : subDataResponse.subassemblys) {
                if (!isMine || bean.sourceType == eSourceType.custom) {
                    entries.add(bean);
                }
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        ListEmptyView emptyView = new ListEmptyView(baseActivity);
        emptyView.setImage(R.drawable.ls_word_default_teaching_material_icon);
        emptyView.setHeader(R.string.nodata_message_header_no_data_yet);
        NewReadAreaAdapter adapter = new NewReadAreaAdapter(null);
        adapter.setEmptyView(emptyView);
        RecyclerView recyclerView = (RecyclerView) findView(R.id.recycleView);
        recyclerView.setLayoutManager(new GridLayoutManager(baseActivity, 4));
        recyclerView.setAdapter(adapter);
        adapter.setNewData(entries);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            SubassemblyBean bean = entries.get(position);
            new WordBookDialog(baseActivity).openModule(bean.getItemTitle(), bean.moduleApplyType, bean.moduleId,
                    bean.moduleLinkUrl, bean.hasReadModule);
        });
    }
}
