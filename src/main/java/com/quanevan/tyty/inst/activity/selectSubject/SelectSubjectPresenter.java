/*
 * Holds the state and logic behind the subject picker. bindParameters copies launch options from a
 * SubjectParameter and must run before sortSubjects or selectSubject, which read those fields.
 * sortSubjects orders the subject list from the recent-subject history and the session's
 * institution. loadSubjectStatus fetches each subject's user status in parallel. selectSubject
 * saves the pick to history and then either finishes the view or switches course. The history
 * lives as JSON under recentKey in AppConfig.KidsSetting2, and the sorting and saving change lists
 * in place.
 */
package com.quanevan.tyty.inst.activity.selectSubject;

import a5.DataLoader;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.base.ParameterPresenter;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.UserBean;
import com.quanevan.service.user.model.AuthResponse;
import com.quanevan.service.user.model.SSubject;
import com.quanevan.service.user.model.SUserStatusInfoResponse;
import com.quanevan.service.user.model.eSubjectType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import resource.ResourceUtils2;

import contract.SelectSubjectView;

import upload.FinishCallback;
import upload.ResultCallback2;

public class SelectSubjectPresenter extends ParameterPresenter<SelectSubjectView, SelectSubjectPresenter.SubjectParameter> {

    /**
     * Moves currentSubject to the front of the stored history. An entry with the same instId is
     * removed and the new object put at 0; with no match the subject is just added first. For
     * example, history [B, A, C] and a pick of C gives [C, B, A]. With no history yet, allSubjects
     * (or nothing, if null) is the seed, with currentSubject removed by equals and re-added first.
     */
    public static void saveRecentSubject(String recentKey, SSubject currentSubject, List<SSubject> allSubjects) {
        ArrayList<SSubject> previousSubjects = AppConfig.KidsSetting2.getMyRecentSubject(recentKey);
        if (previousSubjects != null) {
            boolean hasSubject = false;
            for (int index = 0; index < previousSubjects.size(); index++) {
                if (previousSubjects.get(index).instId.equals(currentSubject.instId)) {
                    previousSubjects.remove(index);
                    previousSubjects.add(0, currentSubject);
                    hasSubject = true;
                    break;
                }
            }
            if (!hasSubject) {
                previousSubjects.add(0, currentSubject);
            }
            AppConfig.KidsSetting2.saveMyRecentSubject(recentKey, new Gson().toJson(previousSubjects));
        } else {
            ArrayList<SSubject> mRecentSubjects = new ArrayList<>();
            if (allSubjects != null) {
                mRecentSubjects.addAll(allSubjects);
            }
            mRecentSubjects.remove(currentSubject);
            mRecentSubjects.add(0, currentSubject);
            AppConfig.KidsSetting2.saveMyRecentSubject(recentKey, new Gson().toJson(mRecentSubjects));
        }
    }

    public static class SubjectParameter extends ParameterPresenter.Parameter {
        public boolean multiSelect;
        public boolean hideBackButton;
        public String titleText;
        public List<SSubject> subjects;
        public String recentKey;
        public AuthResponse authResponse;
    }

    public boolean multiSelect;
    public boolean hideBackButton;
    public String titleText;
    public List<SSubject> subjects;
    private SSubject currentSubject;
    public String recentKey;
    public AuthResponse authResponse;
    public HashMap<String, SUserStatusInfoResponse> statusMap;

    /**
     * Reorders subjects in place and returns the same list, or null if it was never set. Both
     * branches walk the history from oldest to newest and move each matching subject to the front,
     * so the most recent ends up first; a history of one entry or less is ignored. For example,
     * subjects [A, B, C, D] with history [C, A] become [C, A, B, D].
     */
    public List<SSubject> sortSubjects() {
        if(subjects==null) return null;
        if(!hideBackButton){
            ArrayList<SSubject> previousSubjects = AppConfig.KidsSetting2.getMyRecentSubject(recentKey);
            if(previousSubjects!=null&&previousSubjects.size()>1){
                for (int i=previousSubjects.size();i>0;i--){
                    for (int j=0;j<subjects.size();j++){
                        SSubject recentSubject = previousSubjects.get(i-1);
                        if(subjects.get(j).instId.equals(recentSubject.instId)){
                            SSubject sSubject = subjects.get(j);
                            subjects.remove(j);
                            subjects.add(0, sSubject);
                        }
                    }
                }
            }
            // Next, the subject matching the session user's institutionCode goes first, ahead of
            // history order; index 0 means there was no match or it was already first.
            int index=0;
            for (int i=0;i<subjects.size();i++){
                if(subjects.get(i).instId.equals(AppConfig.session.user.institutionCode)){
                    index = i;
                }
            }
            if(index!=0){
                SSubject sSubject = subjects.get(index);
                subjects.remove(index);
                subjects.add(0, sSubject);
            }
        }else{
            ArrayList<SSubject> previousSubjects = AppConfig.KidsSetting2.getMyRecentSubject(recentKey);
            if(previousSubjects!=null&&previousSubjects.size()>1){
                for (int i=previousSubjects.size();i>0;i--){
                    for (int j=0;j<subjects.size();j++){
                        SSubject recentSubject = previousSubjects.get(i-1);
                        if(subjects.get(j).instId.equals(recentSubject.instId)){
                            SSubject sSubject = subjects.get(j);
                            subjects.remove(j);
                            subjects.add(0, sSubject);
                        }
                    }
                }
            }else{
              // With no usable history, english subjects move to the front one by one, so the last
              // one found ends up first. For example, [M, E1, X, E2] becomes [E2, E1, M, X].
              for(int i=0;i<subjects.size();i++) {
                  SSubject sSubject = subjects.get(i);
                  if (sSubject.courseType.equals(eSubjectType.english.toString())) {
                      subjects.remove(i);
                      subjects.add(0, sSubject);
                  }

              }
            }
        }
        return subjects;
    }

    /**
     * statusMap is set only once every request has returned. Later calls then reply at once with
     * that map. An empty or null list replies null, and with no current user
     * the callback never runs.
     */
    public void loadSubjectStatus(List<SSubject> subjects, ResultCallback2<HashMap> callback) {
        if (statusMap != null) {
            callback.onResult(statusMap);
            return;
        }

        if (subjects != null && subjects.size() > 0) {
            UserBean userBean = AppConfig.accountManager.getCurrentUser();
            if(userBean!=null){
                //启动loader获取所有学科是否可用
                HashMap<String, SUserStatusInfoResponse> loadingMap = new HashMap<>();
                DataLoader dataLoader = new DataLoader("获取所有学科是否可用");
                // There is one DataLoader task per subject. Each reply calls its finish callback
                // whether it succeeded or failed, so onAllFinished fires after the last reply.
                for (SSubject subject : subjects) {
                    FinishCallback finishCallback = dataLoader.addTask("学科id"+subject.instId);
                    ServiceApi.userService.getUserStatus(userBean.name, subject, new ResponseCallback<SUserStatusInfoResponse>() {
                        @Override
                        public void onResponse(SUserStatusInfoResponse statusInfoResponse, Exception e) {
                            // Failed or invalid replies add no entry, which bindItem treats as no
                            // invalid tag.
                            if (statusInfoResponse != null && statusInfoResponse.isValidResponse()) {
                                loadingMap.put(subject.instId, statusInfoResponse);
                            }
                            finishCallback.onFinish(true);
                        }
                    });
                }
                dataLoader.onAllFinished(new FinishCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        // loadingMap stays local until this point, so callers never see a
                        // half-filled map.
                        statusMap = loadingMap;
                        callback.onResult(statusMap);
                    }
                });
            }
        } else {
            callback.onResult(null);
        }
    }

    public void bindParameters() {
        // currentSubject and statusMap are not copied here; selectSubject and loadSubjectStatus
        // set them later.
        this.authResponse = parameter.authResponse;
        this.subjects = parameter.subjects;
        this.recentKey = parameter.recentKey;
        this.hideBackButton = parameter.hideBackButton;
        this.multiSelect = parameter.multiSelect;
        this.titleText = parameter.titleText;
    }

    public boolean isCustomStatus() {
        return false;
    }


    public void loadCourseImage(BaseActivity activity) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // currentSubject must be set, which selectSubject does before the view's
                // onAuthResult leads here. The image loader is given a new, unattached ImageView
                // on a separate thread.
                String url = AppConfig.flags.courseImagePrefix + currentSubject.courseType + ".png";
                ImageView imageView = new ImageView(activity);
                AppConfig.imageLoader.display(url, imageView, 0);
            }
        });
        thread.start();
    }

    public void selectSubject(int position, SSubject subject) {
        // The pick is saved to history before any branch, including the one that only finishes.
        saveRecentSubject(recentKey, subject, subjects);
        if (position == 0 && !this.hideBackButton) {
            getView().onFinishRequest();
        } else {
            // currentSubject is taken from subjects by position, so it depends on the order
            // sortSubjects left in the list.
            currentSubject = subjects.get(position);
            // If the pick is the session's own institution, the stored authResponse is reused and
            // no switchCourse request is sent.
            if (authResponse != null && currentSubject.instId.equals(AppConfig.session.user.institutionCode)) {
                getView().onAuthResult(authResponse);
            } else {
                getView().showLoading();
                ServiceApi.userService.switchCourse(currentSubject.domain, currentSubject.instId, currentSubject.serverId, new ResponseCallback<AuthResponse>() {
                    @Override
                    public void onResponse(AuthResponse res, Exception e) {
                        if (ResponseChecker.check(getView(), res, e, ResourceUtils2.getString(R.string.message_tst_switch_subject))) {
                            // adminToken is replaced only when one is already set.
                            if(!TextUtils.isEmpty(AppConfig.KidsSetting2.adminToken)) {
                                AppConfig.KidsSetting2.adminToken = res.token;
                                AppConfig.KidsSetting2.save();
                            }
                            getView().onAuthResult(res);
                        }
                        // hideLoading runs after every reply, whether or not the check passed.
                        getView().hideLoading();
                    }
                });
            }
        }
    }
}
