package com.quanevan.appplugin.lingshiappplugin.lslive.entry;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.quanevan.appplugin.lingshiappplugin.common.async_call.IAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.CallbackHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLecture;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SV2Room;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.SyroRoActivity;
import com.quanevan.appplugin.lingshiappplugin.native_channel.native_window.PageResult;

/**
 * Flutter's way into a live class: joins the room given in the extras "roomInfo" and "live_argu"
 * and, when the room is left, answers the Flutter caller held by CallbackHolder and closes.
 */
public class LivePluginEntryActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SV2Room room = (SV2Room) getIntent().getSerializableExtra("roomInfo");
        SLecture lecture = (SLecture) getIntent().getSerializableExtra("live_argu");
        SyroRoActivity.joinRoom(this, room, lecture, (resultCode, data) -> handleActivityResult(this, resultCode, data));
    }

    public static void handleActivityResult(LivePluginEntryActivity activity, int resultCode, Intent data) {
        IAsyncCallP1Listener<String> listener = CallbackHolder.getInstance().getListener();
        CallbackHolder.getInstance().clearListener();
        if (listener != null) {
            listener.onFinish(new Gson().toJson(PageResult.success()));
        }
        activity.finish();
    }
}
