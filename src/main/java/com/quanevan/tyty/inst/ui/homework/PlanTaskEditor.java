package com.quanevan.tyty.inst.ui.homework;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.WorkcellResponse;

import java.util.Collections;

import upload.ResultCallback2;

/**
 * The pad's plan template page: the phone's plan page (title, cover, description, remark, tasks)
 * with the host's save, save-and-publish and back. A template created inside a collection is put
 * into it when saved.
 */
public class PlanTaskEditor extends HomeworkPresenter {

    private final boolean isCreate;
    private String collectionId;

    /** The title is the host screen's; copy mode shows the same page under the copy title. */
    public PlanTaskEditor(BaseActivity activity, SWorkcell workcell, String title, boolean isCopy, boolean isCreate) {
        super(GroupHolder.getInstance(), activity, workcell);
        this.isCreate = isCreate;
    }

    public PlanTaskEditor setCollectionId(String collectionId) {
        this.collectionId = collectionId;
        return this;
    }

    /** Saves the template and closes the screen with it. */
    public void save() {
        presenter.submitTask(response -> afterSave(response, saved -> finishWith(saved)));
    }

    /** Saves the template, then opens its publish screen for the class; its result closes this one. */
    public void saveAndPublish(SGroupInfo groupInfo, boolean clockInActivitiesInlet) {
        presenter.submitTask(response -> afterSave(response, saved -> CreateCardPracticeNewActivity.start(getActivity2(), saved, groupInfo,
                clockInActivitiesInlet, (resultCode, data) -> {
                    getActivity2().setResult(resultCode, data);
                    getActivity2().finish();
                })));
    }

    private void afterSave(WorkcellResponse response, ResultCallback2<SWorkcell> next) {
        SWorkcell saved = response.workcell != null ? response.workcell : presenter.workcell;
        if (isCreate && !TextUtils.isEmpty(collectionId) && saved != null) {
            ServiceApi.workcellService.addWorkcellsToCollection(collectionId, Collections.singletonList(saved.workcellId),
                    (result, e) -> next.onResult(saved));
        } else {
            next.onResult(saved);
        }
    }

    private void finishWith(SWorkcell saved) {
        Intent data = new Intent();
        data.putExtra("workcell", saved);
        getActivity2().setResult(Activity.RESULT_OK, data);
        getActivity2().finish();
    }
}
