/*
 * Holds the state behind the template management screen: the launch parameters read from the
 * intent, the ids the user has selected, the all-checked flag and the last page of workcells
 * loaded. loadData picks the plan or serial endpoint from the workcell type and hands each result
 * back to the view through onWorkcellsLoaded. onConfirm turns the selection into an add, move or
 * delete depending on the action type. changeSerial sends one item's new position. parseIntent
 * must run first, since loading, titles and confirmation all read the fields it sets.
 */
package com.quanevan.tyty.inst.ui.homework;

import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.WorkcellsResponse;
import com.quanevan.service.social.model.ePubWorkcellTypeEnum;
import com.quanevan.service.social.model.eSearchScope;
import com.quanevan.service.social.model.eWorkcellSource;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.service.social.model.task.eCollectionSortType;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import contract.TaskTemplateView;

import resource.ResourceUtils2;

public class TaskTemplateManagePresenter extends BasePresenter<TaskTemplateView> {

    private eWorkcellType workcellType;
    private eWorkcellSource workcellSource;
    private EActionType actionType;
    private String collectionId;
    private boolean isCollection;
    private String collectionTitle;
    /**
     * Stays null until a toggle creates it, so callers of getSelectedIds may receive null.
     */
    private List<String> selectedIds;
    private String searchKey;
    private boolean allChecked;
    /**
     * Only the most recent page returned by the service; each load replaces it.
     */
    private List<SWorkcell> workcells;

    public boolean isSortMode() {
        return EActionType.SORT == actionType;
    }

    /**
     * A non-empty collection id limits the search to templates. Otherwise ADD, MOVE and DELETE
     * search outside templates, and SORT or a missing action searches everything. Because loadData
     * passes a null id for ADD, ADD always gets onlyOutsideTemplate, while MOVE with a collection
     * id gets onlyTemplate.
     */
    private eSearchScope searchScope(String collectionId, EActionType actionType) {
        if (!TextUtils.isEmpty(collectionId)) {
            return eSearchScope.onlyTemplate;
        }
        if (actionType == null) {
            return eSearchScope.all;
        }
        switch (actionType) {
            case ADD:
            case MOVE:
            case DELETE:
                return eSearchScope.onlyOutsideTemplate;
            default:
                return eSearchScope.all;
        }
    }

    private void onDeleteConfirmed(boolean confirmed) {
        if (confirmed) {
            deleteTemplates();
        }
    }

    /**
     * A single selection gets a message naming that item, looked up in the last loaded page. If
     * the id is not on that page, or several ids are selected, the generic message is used.
     */
    private String buildDeleteMessage() {
        String message = ResourceUtils2.getString(R.string.message_task_template_delete_confirm);
        if (selectedIds != null && selectedIds.size() == 1) {
            if (workcells != null && !workcells.isEmpty()) {
                String id = selectedIds.get(0);
                for (SWorkcell workcell : workcells) {
                    if (workcell.workcellId.equals(id)) {
                        message = String.format(ResourceUtils2.getString(R.string.message_dig_delete_template_enq_s), workcell.title);
                        break;
                    }
                }
            }
        }
        return message;
    }

    /**
     * Flips the flag first, then applies it to every item passed in: selecting adds ids without
     * duplicates, and clearing removes them. Ids of items outside the list are left as they are.
     */
    public void toggleSelectAll(List<SWorkcell> templates) {
        allChecked = !allChecked;
        if (selectedIds == null) {
            selectedIds = new ArrayList<>();
        }
        for (SWorkcell scard : templates) {
            scard.checked = allChecked;
            if (allChecked) {
                if (!selectedIds.contains(scard.workcellId)) {
                    selectedIds.add(scard.workcellId);
                }
            } else {
                selectedIds.remove(scard.workcellId);
            }
        }
    }

    public boolean isAllChecked() {
        return allChecked;
    }

    /**
     * True only for a non-empty list in which every id is selected; an empty list or a null id
     * list gives false.
     */
    public void updateAllChecked(List<SWorkcell> data) {
        if (data == null || data.isEmpty()) {
            allChecked = false;
            return;
        }
        for (SWorkcell workcell : data) {
            if (selectedIds == null || !selectedIds.contains(workcell.workcellId)) {
                allChecked = false;
                return;
            }
        }
        allChecked = true;
    }

    /**
     * Flips the item's flag, then syncs the list: a now-checked item is added if absent, and a
     * now-unchecked one is removed if present. For example, an unchecked item whose id is not in
     * the list ends up checked and added.
     */
    public void toggleChecked(SWorkcell data) {
        if (data == null) {
            return;
        }
        data.checked = !data.checked;
        if (selectedIds == null) {
            selectedIds = new ArrayList<>();
        }
        if (selectedIds.isEmpty()) {
            if (data.checked) {
                selectedIds.add(data.workcellId);
            }
        } else if (selectedIds.contains(data.workcellId)) {
            if (!data.checked) {
                selectedIds.remove(data.workcellId);
            }
        } else if (data.checked) {
            selectedIds.add(data.workcellId);
        }
    }

    /**
     * SORT has nothing to confirm and falls through to the default. MOVE hands the selection to
     * the view's move dialog, and DELETE asks for confirmation before deleting.
     */
    public void onConfirm() {
        switch (actionType) {
            case ADD:
                addTemplates();
                break;
            case MOVE:
                getView().showMoveDialog(collectionId, selectedIds, workcellType, workcellSource);
                break;
            case DELETE:
                getView().showConfirmDialog(buildDeleteMessage(), this::onDeleteConfirmed);
                break;
            default:
                break;
        }
    }

    /**
     * onAddResult hides the indicator again, and it shows a tip and calls onAddSuccess only on
     * success.
     */
    private void addTemplates() {
        getView().showLoading();
        ServiceApi.workcellService.addWorkcellsToCollection(collectionId, selectedIds, (response, ex) -> onAddResult(response, ex));
    }

    /**
     * Runs only after the user confirms; onDeleteResult hides the indicator.
     */
    private void deleteTemplates() {
        getView().showLoading();
        ServiceApi.workcellService.deleteWorkcells(selectedIds, (response, ex) -> onDeleteResult(response, ex));
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * These wrappers act only when the flag is true, so loadData shows and hides the indicator for
     * first requests and keeps load-more requests silent.
     */
    private void showLoading(boolean show) {
        if (show) {
            getView().showLoading();
        }
    }

    private void hideLoading(boolean show) {
        if (show) {
            getView().hideLoading();
        }
    }

    /**
     * Returns without a request, and without calling the view, when the type or source is missing.
     * ADD sends a null collection id. Only the plan and serial types issue a request; for any
     * other type nothing is fetched.
     */
    public void loadData(boolean isRefresh, boolean isFirst, int skip, int count) {
        if (workcellType == null || workcellSource == null) {
            return;
        }
        // search results are fetched in a single page
        if (hasSearchKey()) {
            // A search always restarts at 0 with a count of 999, whatever the caller asked for.
            skip = 0;
            count = 999;
        }
        showLoading(isFirst);
        String target = actionType == EActionType.ADD ? null : collectionId;
        if (workcellType == eWorkcellType.plan) {
            ServiceApi.workcellService.getPlanWorkcells(searchKey, searchScope(target, actionType), target, workcellSource, skip, count,
                    (response, ex) -> onPlanLoaded(isFirst, isRefresh, response, ex));
        } else if (workcellType == eWorkcellType.serial) {
            ServiceApi.workcellService.getSerialWorkcells(searchKey, searchScope(target, actionType), target, workcellSource, skip, count,
                    (response, ex) -> onSerialLoaded(isFirst, isRefresh, response, ex));
        }
    }

    /**
     * Inside a collection, the item is sorted by its own id. Otherwise an item that is itself a
     * collection is sorted by its collection id with the collection sort type, and any other item
     * by its workcell id as a template. The serial is sent as text, so 2 becomes "2", and both
     * result handlers pass it to onMoveSuccess on success.
     */
    public void changeSerial(SWorkcell workcell, int newSerial) {
        if (workcell == null) {
            return;
        }
        getView().showLoading();
        if (isCollection) {
            ServiceApi.workcellService.sortCollectionWorkcell(workcell.workcellId, String.valueOf(newSerial),
                    (response, ex) -> onCollectionMoveResult(newSerial, response, ex));
        } else {
            String id = workcell.workcellId;
            eCollectionSortType sortType = eCollectionSortType.template;
            if (workcell.pubWorkcellType == ePubWorkcellTypeEnum.workcellCollection) {
                sortType = eCollectionSortType.collection;
                id = workcell.collectionId;
            }
            ServiceApi.workcellService.sortWorkcell(id, String.valueOf(newSerial), sortType,
                    (response, ex) -> onMoveResult(newSerial, response, ex));
        }
    }

    /**
     * ADD uses a fixed prompt title; the other actions show the collection title, or an empty
     * string when there is none.
     */
    public String getTitle() {
        if (actionType == null) {
            return "";
        }
        switch (actionType) {
            case ADD:
                return ResourceUtils2.getString(R.string.title_choose_template_please);
            case MOVE:
            case DELETE:
            case SORT:
                return TextUtils.isEmpty(collectionTitle) ? "" : collectionTitle;
            default:
                return "";
        }
    }

    /**
     * isCollection is derived here rather than passed in, and is true for any non-empty collection
     * id. The enum values are read back from the extras bundle and cast, so a missing extra leaves
     * the field null.
     */
    public void parseIntent(Intent intent) {
        collectionId = intent.getStringExtra("collectionId");
        collectionTitle = intent.getStringExtra("collectionTitle");
        isCollection = !TextUtils.isEmpty(collectionId);
        searchKey = intent.getStringExtra("searchKey");

        BaseBundle bundle = intent.getExtras();
        if (bundle != null) {
            workcellType = (eWorkcellType) bundle.get("workcellType");
            workcellSource = (eWorkcellSource) bundle.get("workcellSource");
            actionType = (EActionType) bundle.get("actionType");
        }
    }

    public List<String> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Only sets checked flags and never clears them; nothing happens until a selection list
     * exists.
     */
    public void markSelected(List<SWorkcell> templates) {
        if (templates == null) {
            return;
        }
        if (selectedIds == null) {
            return;
        }
        for (SWorkcell workcell : templates) {
            if (selectedIds.contains(workcell.workcellId)) {
                workcell.checked = true;
            }
        }
    }

    public boolean hasSearchKey() {
        return !TextUtils.isEmpty(searchKey);
    }

    public enum EActionType {
        ADD,
        MOVE,
        SORT,
        DELETE
    }

    private void onAddResult(BaseResponse response, Exception ex) {
        getView().hideLoading();
        if (ResponseChecker2.isSuccessWithTip(response, ex, ResourceUtils2.getString(R.string.message_tst_add), false, true)) {
            getView().onAddSuccess();
        }
    }

    private void onDeleteResult(BaseResponse response, Exception ex) {
        getView().hideLoading();
        if (ResponseChecker2.isSuccessWithTip(response, ex, ResourceUtils2.getString(R.string.message_dia_delete), false, true)) {
            getView().onDeleteSuccess();
        }
    }

    /**
     * On success the page is kept for buildDeleteMessage and passed on. On failure the view gets
     * success false and a null list.
     */
    private void onPlanLoaded(boolean isFirst, boolean isRefresh, WorkcellsResponse response, Exception ex) {
        hideLoading(isFirst);
        if (ResponseChecker2.isSuccess(response, ex, ResourceUtils2.getString(R.string.description_hqsj))) {
            workcells = response.workcells;
            getView().onWorkcellsLoaded(isRefresh, true, response.workcells);
        } else {
            getView().onWorkcellsLoaded(isRefresh, false, null);
        }
    }

    /**
     * Same handling as onPlanLoaded, for the serial endpoint.
     */
    private void onSerialLoaded(boolean isFirst, boolean isRefresh, WorkcellsResponse response, Exception ex) {
        hideLoading(isFirst);
        if (ResponseChecker2.isSuccess(response, ex, ResourceUtils2.getString(R.string.description_hqsj))) {
            workcells = response.workcells;
            getView().onWorkcellsLoaded(isRefresh, true, response.workcells);
        } else {
            getView().onWorkcellsLoaded(isRefresh, false, null);
        }
    }

    /**
     * Hides the indicator whether or not the sort succeeded; the view reloads only on success.
     */
    private void onCollectionMoveResult(int newSerial, BaseResponse response, Exception ex) {
        getView().hideLoading();
        if (ResponseChecker2.isSuccess(response, ex, "")) {
            getView().onMoveSuccess(newSerial);
        }
    }

    private void onMoveResult(int newSerial, BaseResponse response, Exception ex) {
        getView().hideLoading();
        if (ResponseChecker2.isSuccess(response, ex, "")) {
            getView().onMoveSuccess(newSerial);
        }
    }
}
