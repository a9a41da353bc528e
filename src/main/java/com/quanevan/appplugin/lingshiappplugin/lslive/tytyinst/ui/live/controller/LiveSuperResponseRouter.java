/*
 * Routes a service result, typed as Object, to one of five static handlers spread over
 * LiveSuperController, LiveBundleData and LiveServiceUtils. Each handler gets the stored listener,
 * the result cast to the type it expects, and the exception. No controller is held, so the
 * handlers see only the listener and the result.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CourseBookRecordResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.MyProfileResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.StartupResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LiveBundleData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.utils.LiveServiceUtils;

// The type selects which handler receives the service response.
public final
class LiveSuperResponseRouter implements onServiceListener {
    public final int type;
    public final iAsyncCallListener listener;

    public LiveSuperResponseRouter(int type, iAsyncCallListener listener){
        this.type = type;
        this.listener = listener;
    }

    @Override
    public final void onFinish(Object o, Exception e)
    {
        // Codes 0 and 1 both cast to CourseBookRecordResponse, for progress-added and
        // record-saved. Code 2 casts to StartupResponse and 3 to MyProfileResponse, and any other
        // value casts to ServiceResponse. If the code does not match the real result type,
        // ClassCastException is thrown before any handler runs; a null result passes every cast.
        switch (type){
            case 0:
                LiveSuperController.dispatchExitProgressAdded(listener, (CourseBookRecordResponse) o, e);
                break;
            case 1:
                LiveSuperController.dispatchExitRecordSaved(listener, (CourseBookRecordResponse) o, e);
                break;
            case 2:
                LiveBundleData.onStartupConfigResult(listener, (StartupResponse) o, e);
                break;
            case 3:
                LiveBundleData.onMyProfileResult(listener, (MyProfileResponse) o, e);
                break;
            default:
                LiveServiceUtils.notifyResult(listener, (ServiceResponse) o, e);
                break;
        }
    }
}
