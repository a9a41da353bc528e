package contentview;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.service.social.model.Paper;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import listener.SelectLessonListener;
import resource.ResourceUtils2;
import selection.MediaSelectListener;
import selection.ShareSelectListener;
import u4.ContentSwitcher;

/**
 * The expand-material tab: the area's modules as the tab's menu, the chosen module's content in
 * the grid.
 */
public class ExpandMaterialView extends MenuGridView<Paper> {

    public ExpandMaterialView(List<SubassemblyBean> subassemblys, boolean fromSelect, String eFrom, BaseActivity activity, MediaSelectListener mediaListener,
                              ShareSelectListener shareListener, ContentSwitcher readStock, SelectLessonListener lessonListener) {
        super(activity, shareListener, ResourceUtils2.getString(R.string.title_tzjc));
        List<LSCategory> modules = new ArrayList<>();
        for (SubassemblyBean bean : subassemblys) {
            modules.add(category(bean.moduleId, bean.getItemTitle()));
        }
        setMenu(modules);
    }

    @Override
    public void loadData(int start, int count, DataCallback<Paper> callback) {
        if (current == null) {
            callback.onLoaded(null, null);
            return;
        }
        ServiceApi.shareService.fetchModuleContent(current.id, start, start + count - 1,
                (response, e) -> deliver(callback, response, e, response == null ? null : response.papers));
    }
}
