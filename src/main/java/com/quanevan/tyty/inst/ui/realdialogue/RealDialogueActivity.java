/*
 * Hosts a live two-party dialogue session. onCreate reads the extras written by start, builds the
 * DialogueChatSubviewBase that owns the chat UI, prepares a reusable error dialog, and then opens
 * the socket. connectSocket registers a conflict handler for event 72 and sends a Stop request. It
 * turns on socket auto-reconnect, remembering the previous setting, and on each connection joins
 * the session and sends a retry request. Errors from both the Stop reply and the socket are shown
 * in the error dialog, whose confirm button finishes the activity. clearResources disconnects the
 * socket when the presenter is not idle and restores the remembered auto-reconnect flag.
 */
package com.quanevan.tyty.inst.ui.realdialogue;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.ai.model.SScenario;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.socket.NettyClient;
import com.quanevan.socket.SocketClientException;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.realdialogue.model.match.entity.ResponseBaseBody;
import com.quanevan.tyty.inst.ui.realdialogue.model.match.entity.RetryRequest;
import com.quanevan.tyty.inst.ui.realdialogue.model.match.entity.eSocketType;

import dialog.ConfirmDialog;

import network.ResponseCallback;
import network.SocketEventListener;

import resources.ResourceUtils2;

import callback.ResultCallback;
import r4.ChatMediaHelper;
import tasks.SessionJoinTask;

public class RealDialogueActivity extends ViewBaseActivity {
    private ConfirmDialog confirmDialog;
    private DialogueChatSubviewBase chatPresenter;
    private String sessionId;
    /**
     * Holds the socket client's auto-reconnect flag as it was before this screen turned it on, not
     * the connection state. clearResources writes it back.
     */
    private boolean socketConnected;

    /**
     * Only builds the dialog; showErrorOnUiThread sets its message and shows it. It cannot be
     * dismissed by back or outside taps, so confirming, which finishes the activity, is the only
     * way out.
     */
    private void showConfirmDialog() {
        confirmDialog = new ConfirmDialog(getActivity2());
        confirmDialog.setCancelable(false);
        confirmDialog.setPositiveButton(ResourceUtils2.getString(R.string.message_dig_dialogue_comfirm));
        confirmDialog.setConfirmBackground(R.drawable.dialog_btn_blue_circle_bg);
        confirmDialog.setOnConfirmListener(new ConfirmDialog.ClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    /**
     * The extra keys here must match the ones onCreate reads. The scenario is passed through
     * IntentHelper rather than a named key.
     */
    public static void start(BaseActivity activity, String userId, String avatar,
                             String role, SScenario scenario, String sessionId) {
        Intent intent = new Intent(activity, RealDialogueActivity.class);
        intent.putExtra("hx_user_id", userId);
        intent.putExtra("matchRole", role);
        intent.putExtra("avatar_url", avatar);
        intent.putExtra("session_id", sessionId);
        IntentHelper.putExtra(intent, scenario);
        activity.startActivity(intent);
    }


    private void connectSocket() {
        // On event 72 the presenter's checkState is consulted, then a non-cancelable conflict
        // dialog is shown whose confirm finishes the activity. The ready flag passed back is not
        // used.
        putListener(72, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Object data) {
                chatPresenter.checkState(this::showConflictDialog);
            }

            private void showConflictDialog(boolean ready) {
                ConfirmDialog conflictDialog = new ConfirmDialog(getActivity2());
                conflictDialog.setCancelable(false);
                conflictDialog.setMessage(ResourceUtils2.getString(R.string.message_dig_dialogue_conflict));
                conflictDialog.setPositiveButton(ResourceUtils2.getString(R.string.message_dig_dialogue_comfirm));
                conflictDialog.setConfirmBackground(R.drawable.dialog_btn_blue_circle_bg);
                conflictDialog.setOnConfirmListener(new ConfirmDialog.ClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });
                conflictDialog.show();
            }
        });

        // A reply code of -12006 first sets the presenter's state to 1. Then, for any reply, the
        // reply's message is shown in the error dialog after checkState. A failed request is
        // ignored.
        NettyClient.getInstance().sendViaCallback(eSocketType.Stop, new ResponseCallback<ResponseBaseBody>() {
            @Override
            public void onSuccess(ResponseBaseBody body) {
                if (body.code == -12006) {
                    chatPresenter.setState(1);
                }
                chatPresenter.checkState(ready -> showStopError(body, ready));

            }

            private void showStopError(ResponseBaseBody body, boolean ready) {
                showErrorOnUiThread(body.msg);
            }

            @Override
            public void onError(Exception ex) {

            }
        });
        // The current setting is saved before auto-reconnect is forced on, so it can be restored
        // when the screen is cleared.
        socketConnected = NettyClient.getInstance().isAutoReconnect();
        if (!socketConnected) {
            NettyClient.getInstance().setAutoReconnect(true);
        }
        // Each connect, including a reconnect, clears the presenter's dropped flag, runs a session
        // join task and sends a retry request for the same session. A disconnect only marks the
        // presenter as dropped.
        NettyClient.getInstance().init(getActivity2(), new SocketEventListener() {

            @Override
            public void onConnected(NettyClient client) {
                super.onConnected(client);
                chatPresenter.setSocketDropped(false);
                new SessionJoinTask(NettyClient.getInstance(), sessionId).execute();
                NettyClient.getInstance().sendMessage(new RetryRequest(sessionId).createRequest(), null);
            }

            @Override
            public void onDisconnected(NettyClient client, boolean manual) {
                super.onDisconnected(client, manual);
                LSLogUtils.d("RealDialogueActivity", "onDisconected: ");
                Log.e("RealDialogueActivity", "socket与对方连接中断,对话结束");
                chatPresenter.setSocketDropped(true);
            }

            // A socket error shows the disconnect message in the error dialog but does not mark
            // the presenter as dropped; only onDisconnected does that.
            @Override
            public void onError(NettyClient client, SocketClientException ex) {
                super.onError(client, ex);
                showErrorOnUiThread(ResourceUtils2.getString(R.string.message_dig_dialogue_socket_disconnect));

                Log.e("RealDialogueActivity", "socket与对方连接中断,对话结束");
            }
        });

    }

    @Override
    protected void clearResources() {
        // The socket is closed only while the presenter is not idle. The presenter is released
        // next, and the original auto-reconnect flag is restored. Nulling the dialog after
        // dismissal makes later error posts skip showing it.
        super.clearResources();
        if (!chatPresenter.isIdle()) {
            NettyClient.getInstance().closeAndDisconnect();
        }
        chatPresenter.release();
        NettyClient.getInstance().setAutoReconnect(socketConnected);
        try {
            if (confirmDialog != null && confirmDialog.isShowing()) {
                confirmDialog.dismiss();
                confirmDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is created before showConfirmDialog and connectSocket, because the socket
        // and dialog callbacks call into it.
        super.onCreate(savedInstanceState);
        String currentUserId = getIntent().getStringExtra("hx_user_id");
        sessionId = getIntent().getStringExtra("session_id");
        SScenario scenario = IntentHelper.getExtra(getIntent(), SScenario.class);
        String role = getIntent().getStringExtra("matchRole");
        String selfAvatarUrl = getIntent().getStringExtra("avatar_url");
        chatPresenter = new DialogueChatSubviewBase(1
                , currentUserId, activity, new ChatMediaHelper(activity), scenario, role, selfAvatarUrl, sessionId);
        chatPresenter.setRootView(inflateFrameContainerNoMargin());
        showConfirmDialog();
        connectSocket();
    }

    @Override
    protected void onDestroy() {
        // Stops playback that is still running and then drops the presenter's player reference.
        super.onDestroy();
        if (chatPresenter.audioPlayer != null && chatPresenter.audioPlayer.isPlaying()) {
            chatPresenter.audioPlayer.stop();
        }
        chatPresenter.audioPlayer = null;
    }

    @Override
    protected void onPause() {
        // Playback is paused rather than stopped, so the player survives for resume.
        super.onPause();
        if (chatPresenter.audioPlayer != null && chatPresenter.audioPlayer.isPlaying()) {
            chatPresenter.audioPlayer.pause();
        }
    }

    /**
     * All error paths come here because socket callbacks may arrive off the UI thread. The
     * presenter's loading indicator is hidden first. If the dialog is already gone, the message is
     * dropped.
     */
    private void showErrorOnUiThread(final String msg) {
        getActivity2().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chatPresenter.hideLoading();
                if (confirmDialog != null) {
                    confirmDialog.setMessage(msg);
                    confirmDialog.show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        chatPresenter.back(null);
    }
}
