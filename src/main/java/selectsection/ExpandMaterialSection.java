package selectsection;

import android.text.TextUtils;
import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.apppages.model.eApplyType;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.service.social.model.PaidBookTypeConstant;
import com.quanevan.service.social.model.Paper;
import com.quanevan.tyty.common.model.DataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import contentview.MenuGridView;
import hj.AgcSelectListener;
import selection.MediaSelectListener;
import selection.ShareSelectListener;
import u4.ContentSwitcher;

/**
 * The expand-material (extended books) tab of the book picker: the modules of the home page's
 * expand-material areas as the tab's menu, the books of the chosen module in the grid (its paid
 * books where the module has a paid-book type, else its content). Links, plain books and the
 * Oxford reading course are left out; amuse learn when adding to a playlist, attainment outside
 * institution homework.
 */
public class ExpandMaterialSection extends MenuGridView<Paper> {

    private final List<SubassemblyBean> modules;
    private final String eFrom;
    private final Map<String, SubassemblyBean> moduleById = new HashMap<>();
    private boolean fromClassAdd;
    private boolean instHomework = true;

    public ExpandMaterialSection(List<SubassemblyBean> modules, String eFrom, BaseActivity activity, ShareSelectListener shareListener,
                                 MediaSelectListener mediaListener, ContentSwitcher switcher, AgcSelectListener agcListener) {
        super(activity, shareListener, null);
        this.modules = modules;
        this.eFrom = eFrom;
        applyMenu();
    }

    public void setFromClassAdd(boolean fromClassAdd) {
        this.fromClassAdd = fromClassAdd;
        applyMenu();
    }

    public void setInstHomework(boolean instHomework) {
        this.instHomework = instHomework;
        applyMenu();
    }

    public View.OnTouchListener getExpandTouchListener() {
        return getTouchListener();
    }

    private void applyMenu() {
        List<LSCategory> categories = new ArrayList<>();
        moduleById.clear();
        if (modules != null) {
            for (SubassemblyBean module : modules) {
                if (module.moduleApplyType == eApplyType.link || module.moduleApplyType == eApplyType.newLink || module.moduleApplyType == eApplyType.book
                        || module.getModuleActionType() == eMainItemActionType.oxfordInterestingReadingCourse) {
                    continue;
                }
                if (module.getModuleActionType() == eMainItemActionType.amuseLearn && fromClassAdd) {
                    continue;
                }
                if (module.getModuleActionType() == eMainItemActionType.attainment && !instHomework) {
                    continue;
                }
                moduleById.put(module.moduleId, module);
                categories.add(category(module.moduleId, module.getItemTitle()));
            }
        }
        setMenu(categories);
    }

    @Override
    public void loadData(int start, int count, DataCallback<Paper> callback) {
        SubassemblyBean module = current == null ? null : moduleById.get(current.id);
        if (module == null) {
            callback.onLoaded(new ArrayList<>(), null);
            return;
        }
        String paidBookType = PaidBookTypeConstant.getPaidBookType(module.getModuleActionType());
        if (!TextUtils.isEmpty(paidBookType)) {
            ServiceApi.shareService.getPaidBooks(paidBookType, start, count,
                    (response, e) -> deliver(callback, response, e, response == null ? null : response.papers));
        } else {
            ServiceApi.shareService.fetchModuleContent(module.moduleId, start, start + count - 1,
                    (response, e) -> deliver(callback, response, e, response == null ? null : response.papers));
        }
    }
}
