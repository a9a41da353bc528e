package com.quanevan.tyty.inst.ui.homework.custom;

import android.text.TextUtils;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.AgcResponse;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.tools.solvent.Question;
import com.quanevan.tyty.inst.ui.homework.custom.dotask.DoTaskPage;

import resources.ResourceUtils2;

/**
 * The answer work (a solvent) the user makes for a question: the work saved as solvingContentId
 * when that is given, else the user's work for the question, or a new one when there is none yet.
 */
public class SolventPresenter {

    /** The page of the work, with the id it is saved under (null for a new work); both null on failure. */
    public interface LoadCallback {
        void onLoaded(String solventContentId, DoTaskPage page);
    }

    private final Question question;
    private final String solvingContentId;

    public SolventPresenter(Question question) {
        this(question, null);
    }

    public SolventPresenter(Question question, String solvingContentId) {
        this.question = question;
        this.solvingContentId = solvingContentId;
    }

    public String getTitle() {
        return question.title;
    }

    public void load(BaseActivity activity, LoadCallback callback) {
        ResponseCallback<AgcResponse> onLoaded = (response, e) -> {
            if (!ResponseChecker2.checkAndToast(activity, response, e, ResourceUtils2.getString(R.string.message_tst_get_content))) {
                callback.onLoaded(null, null);
                return;
            }
            SAgcContent content = response.content;
            String id = content != null && !TextUtils.isEmpty(content.id) ? content.id : solvingContentId;
            if (content == null) {
                content = new SAgcContent();
                content.title = question.title;
                content.questionId = question.questionId;
                content.questionUrl = question.questionOriUrl;
                content.questionType = question.questionType;
            }
            content.contentType = eContentType.Solvent;
            callback.onLoaded(id, new DoTaskPage(activity, content, eContentType.Solvent));
        };
        if (!TextUtils.isEmpty(solvingContentId)) {
            ServiceApi.socialService.getAgc(eContentType.Solvent, solvingContentId, onLoaded);
        } else {
            ServiceApi.socialService.getSolvent(question.questionId, question.questionType, onLoaded);
        }
    }
}
