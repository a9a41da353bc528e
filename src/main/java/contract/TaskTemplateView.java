package contract;

import com.quanevan.common.UI.base.BaseView;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.eWorkcellSource;
import com.quanevan.service.social.model.eWorkcellType;

import java.util.List;

import upload.FinishCallback;

/**
 * The template management screen as its presenter sees it: the loaded rows, the outcome of an
 * add, delete or move, and the dialogs it asks for.
 */
public interface TaskTemplateView extends BaseView {

    void onWorkcellsLoaded(boolean isRefresh, boolean success, List<SWorkcell> workcells);

    void onAddSuccess();

    void onDeleteSuccess();

    void onMoveSuccess(int newSerial);

    void showConfirmDialog(String message, FinishCallback confirmCb);

    void showMoveDialog(String collectionId, List<String> checkedIds, eWorkcellType workcellType, eWorkcellSource workcellSource);
}
