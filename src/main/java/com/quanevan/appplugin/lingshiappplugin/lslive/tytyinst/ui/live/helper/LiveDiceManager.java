/*
 * Drives the dice tool, a web page shown in the shared H5 tool view. The first call registers a
 * JavaScript bridge and load listeners, then loads the page. Later calls made while the page is
 * showing only push the new dice state into it. Dice events coming back from the page are sent to
 * the teacher-tool controller as start or end requests. Each request is repeated until the
 * controller answers true.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper;

import android.text.TextUtils;
import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.JsonUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.model.DiceArg;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.JSTool;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.ITeaToolController;

public class LiveDiceManager extends LiveH5ToolManager {

    public LiveDiceManager(ShareData shareData,LiveH5ToolView liveToolView) {
        super(shareData,liveToolView);
    }

    /**
     * The close button is shown only when a controller is given; without one, no start or end
     * request is ever sent.
     */
    public void showDice(ITeaToolController controller,DiceArg diceArg) {
        if (mLiveH5ToolView == null) {
            return;
        }

        mLiveH5ToolView.switchCloseShow(controller != null);

        mLiveH5ToolView.setTitle(SkinResourcesUtils.getString(AppResources.string.button_course_dice));

        // A page that is already open is neither reloaded nor given another bridge; only the new
        // state is sent to it.
        if (mLiveH5ToolView.isShowing()) {
            setH5DiceStatus(diceArg);
            return;
        }
        String toolUrl = getToolUrl("dice");
        mLiveH5ToolView.addLiveToolJsInterface(new JSTool(new JSTool.jSToolActionListener() {
            @Override
            public void onDiceShake(final String jsonString) {
                onDiceShaked(jsonString,controller);
            }

            @Override
            public void onTimerStatusChange(String status) {
            }
        }));
        // Once the page finishes loading, the initial dice state is applied. The second listener
        // reloads the same tool URL and ignores the count and URL it is given.
        mLiveH5ToolView.setOnH5LoadListener(() -> onShowDiceStatus(diceArg),
                (refCount, url) -> onLoadUrl(toolUrl, refCount, url));
        mLiveH5ToolView.load(toolUrl);
        mLiveH5ToolView.setOnH5ToolCloseClickListener(view -> onCloseClick(controller, view));
    }

    private void onShowDiceStatus(DiceArg diceArg) {
        if (diceArg != null) {
            setH5DiceStatus(diceArg);
        }
    }

    private void setH5DiceStatus(DiceArg diceArg) {
        if (this.mLiveH5ToolView != null && diceArg != null) {
            // Serialises the whole DiceArg to JSON and passes it as the argument to the page's
            // onDiceShake function.
            this.mLiveH5ToolView.loadJsFunc("javascript:onDiceShake(" + JsonUtils.objToJson(diceArg) + ")");
        }
    }

    private void onLoadUrl(String toolUrl,final int refCount,final String url) {
        mLiveH5ToolView.load(toolUrl);
    }

    private void onCloseClick(ITeaToolController controller,View view) {
        closeDice(controller);
    }

    private void onDiceShaked(String jsonString,ITeaToolController controller) {
        try {
            DiceArg diceArg = JsonUtils.jsonToObj(jsonString, DiceArg.class);
            // "start" goes to the controller. "end" only shows the close button when the role is
            // Student. Other statuses are ignored, and bad JSON or a null status is caught and
            // printed here.
            switch (diceArg.diceStatus) {
                case "start":
                    onDiceStart(diceArg,controller);
                    break;
                case "end":
                    if (TextUtils.equals(this.mRoleType, "Student")) {
                        this.mLiveH5ToolView.switchCloseShow(true);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onDiceStart(DiceArg diceArg,ITeaToolController controller) {
        if (controller != null) {
            controller.startDice(isResp -> onDiceStartResult(diceArg, controller, isResp),diceArg);
        }
    }

    /**
     * A false reply repeats the start request with the same DiceArg, with no delay and no retry
     * limit.
     */
    private void onDiceStartResult(DiceArg diceArg,ITeaToolController controller, boolean isResp) {
        if (!isResp) {
            onDiceStart(diceArg,controller);
        }
    }

    /**
     * The view closes right away, without waiting for the end request to be acknowledged.
     */
    public void closeDice(ITeaToolController controller) {
        onDiceEnd(controller);
        closeH5ToolView();
    }

    private void onDiceEnd(ITeaToolController controller) {
        if (controller != null) {
            controller.endDice(isResp -> onDiceEndResult(controller, isResp));
        }
    }

    /**
     * Like the start path, a false reply sends the end request again until the controller returns
     * true.
     */
    private void onDiceEndResult(ITeaToolController controller,boolean isResp) {
        if(!isResp) {
            onDiceEnd(controller);
        }
    }

}
