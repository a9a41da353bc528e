/*
 * Connects Android UI code to the score engine in MusicScoreAPI: it registers scores, forwards
 * playback and tempo commands, and relays engine events to a UICallbackListener on the UI thread.
 * Loading stores a LoadCallbackListener and hands this controller to MusicManager.tryLoad; doLoad
 * then calls init and, on the UI thread, the load callback followed by switchScore(0).
 * onSwitchScore rebinds the main view to the newly current score and reapplies the loop and
 * metronome flags. Teardown is split: release asks the engine to clear the registered scores, and
 * onClearAll with zero runs releaseImp. The view type, the size map and the score index list are
 * shared across all of these paths.
 */
package com.quanevan.music.controller;

import android.app.Activity;
import android.content.Context;

import com.quanevan.music.api.MusicDeviceAPI;
import com.quanevan.music.api.MusicScoreAPI;
import com.quanevan.music.listener.LoadCallbackListener;
import com.quanevan.music.listener.UICallbackListener;
import com.quanevan.music.view.MusicView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MusicController {
    private Context m_context = null;
    private Activity m_activity = null;

    private LoadCallbackListener m_loadCallbackListener = null;
    private UICallbackListener m_uiCallbackListener = null;

    /**
     * Engine indices returned by createMusicScore, in the order the scores were added; switchScore
     * takes a position in this list, not an engine index.
     */
    private ArrayList<Integer> m_listMusicScoreIndex = new ArrayList<Integer>();
    private int m_curIndex = 0;
    /**
     * Engine index of the score whose views are bound; it is written only in onSwitchScore, so it
     * can lag behind m_curIndex.
     */
    private int m_curMusicScoreIndex = 0;

    private MusicScoreAPI.ScorePlayerType m_playerType = MusicScoreAPI.ScorePlayerType.DYNAMIC_SCORE_PLAYER;

    private int m_viewType = 0;
    private boolean m_isPlaying = false;
    private boolean m_isLoop = false;
    private boolean m_isMetro = false;

    private MusicView m_mainView = null;

    /**
     * Width and height pairs keyed by ViewUsageType value; the PLAY entry is read whenever a play
     * scene is rebuilt.
     */
    private Map<Integer, int[]> m_mapSize = new HashMap<Integer, int[]>();
    private float m_viewScale = 1.f;
    /**
     * Passed to removeController during releaseImp; set by the release overloads.
     */
    private boolean m_isQuitPop = false;

    /**
     * The context must be an Activity, because the cast here throws ClassCastException otherwise
     * and every UI-thread hop goes through m_activity.
     */
    public MusicController(Context Context) {
        m_context = Context;
        m_activity = (Activity)Context;
    }

    public void setUICallbackListener(UICallbackListener uiCallbackListener) {
        m_uiCallbackListener = uiCallbackListener;
    }

    public void init() {
        MusicManager.getInstance().init(m_context);
        MusicManager.getInstance().setCurController(this);
    }

    public void release() {
        release(true);
    }

    /**
     * Only marks the manager as quitting and asks the engine to clear the scores. View and UI
     * teardown happens in releaseImp, which onClearAll runs when it receives zero. The loop copies
     * the boxed list into the int array that clearList expects; an empty list passes a zero-length
     * array.
     */
    public void release(boolean isQuitPop) {
        m_isQuitPop = isQuitPop;

        MusicManager.getInstance().setIsInQuit(true);

        int listSize = m_listMusicScoreIndex.size();
        int[] idArray = new int[listSize];

        for (int i = 0; i < listSize; i++) {
            idArray[i] = m_listMusicScoreIndex.get(i);
        }

        MusicScoreAPI.clearList(idArray, listSize);
    }

    /**
     * The order matters: views and UI are cleared before the view id and controller are
     * unregistered, and quitUI resets the manager's quitting flag before the manager is released.
     * Once context and activity are nulled, any method that posts to the UI thread would throw, so
     * the controller cannot be reused.
     */
    private void releaseImp() {
        clearView();

        clearUI();

        MusicManager.getInstance().removeViewId(m_mainView);

        MusicManager.getInstance().removeController(this, m_isQuitPop);

        quitUI();

        MusicManager.getInstance().release();

        m_context = null;
        m_activity = null;
    }

    /**
     * The listener is kept until the load completes; onClearAll fires it once and then drops it.
     */
    public void load(LoadCallbackListener loadCallbackListener) {
        m_loadCallbackListener = loadCallbackListener;

        MusicManager.getInstance().tryLoad(this);
    }

    /**
     * The load callback runs before switchScore(0), so scores added inside the callback exist when
     * index 0 is read. If the list is still empty, get(0) throws IndexOutOfBoundsException.
     */
    public void doLoad() {
        init();

        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                m_loadCallbackListener.loadCallback();

                switchScore(0);
            }
        });
    }

    public void setMainView(MusicView view){
        m_mainView = view;
        m_mainView.setScale(m_viewScale);
    }

    public void addScore(String filename, int width, int height){
        addScore(filename, width, height, 4, "");
    }

    /**
     * The PLAY size is overwritten on each call, so every score shares the size given last.
     * Because the instrument change is global, the last score added decides whether the drum or
     * the piano instrument is active. m_viewType takes this score's initial view type until
     * switchScore recomputes it.
     */
    public void addScore(String filename, int width, int height, int metric, String name){
        int options = MusicScoreAPI.DrawOption.DRAW_OPTION_ALL.value();

        int[] size = {width, height};
        m_mapSize.put(MusicScoreAPI.ViewUsageType.PLAY.value(), size);

        int index = MusicScoreAPI.createMusicScore(name, filename,
                size, 1, metric, options);

        m_listMusicScoreIndex.add(index);

        MusicDeviceAPI.InstrumentType type;
        if (MusicScoreAPI.getType(index) == MusicScoreAPI.MusicScoreType.DRUMS.ordinal()) {
            type = MusicDeviceAPI.InstrumentType.INSTR_DRUMS;
        }
        else {
            type = MusicDeviceAPI.InstrumentType.INSTR_PIANO;
        }
        MusicDeviceAPI.changeInstrumentType(type.ordinal());

        m_viewType = MusicScoreAPI.getInitScoreViewType(index);
    }

    private void clearView() {
        if (m_mainView != null) {
            m_mainView.clearView();
        }

        if (m_uiCallbackListener != null) {
            m_uiCallbackListener.clearViewCallback();
        }
    }

    private void clearUI() {
        if (m_uiCallbackListener != null) {
            m_uiCallbackListener.clearUICallback();
        }
    }

    private void quitUI() {
        if (m_uiCallbackListener != null) {
            m_uiCallbackListener.quitUICallback();
        }

        MusicManager.getInstance().setIsInQuit(false);
    }

    /**
     * Acts as a toggle: it starts playback when stopped and pauses when playing. isFromStart is
     * ignored on the pause branch.
     */
    public void play(boolean isFromStart) {
        if (!m_isPlaying) {
            MusicScoreAPI.play(isFromStart);

            setIsPlaying(true);
        }
        else {
            MusicScoreAPI.pause();

            setIsPlaying(false);
        }
    }

    public void pause() {
        if (m_isPlaying) {
            MusicScoreAPI.pause();

            setIsPlaying(false);
        }
    }

    /**
     * Unchanged values are skipped so the engine is only told about real changes. setIsLoop
     * updates the same flag without calling the engine, and a later loop call with that value is
     * then skipped.
     */
    public void loop(boolean isLoop) {
        if (m_isLoop == isLoop) {
            return;
        }
        m_isLoop = isLoop;

        MusicScoreAPI.loop(m_isLoop);
    }

    public void metro(boolean isMetro) {
        if (m_isMetro == isMetro) {
            return;
        }
        m_isMetro = isMetro;

        MusicScoreAPI.metro(m_isMetro);
    }

    public void home(boolean isPlay) {
        MusicScoreAPI.home(isPlay);
    }

    public void restart() {
        MusicScoreAPI.restart();
    }

    public void revert() {
        MusicScoreAPI.revert();
    }

    public void forward() {
        MusicScoreAPI.forward();
    }

    public void addBpm() {
        MusicScoreAPI.addBpm();
    }

    public void subBpm() {
        MusicScoreAPI.subBpm();
    }

    public void setBpm(int bpm) {
        MusicScoreAPI.setBpm(bpm);
    }

    public void setAMeasure() {
        MusicScoreAPI.setAMeasure(-1);
    }

    public void resetAMeasure() {
        MusicScoreAPI.resetAMeasure();
    }

    public void setBMeasure() {
        MusicScoreAPI.setBMeasure(-1);
    }

    public void resetBMeasure() {
        MusicScoreAPI.resetBMeasure();
    }

    public void setWatchClientId(int[]userID, int length) {
        MusicScoreAPI.setWatchClientId(userID, length);
    }

    public void replay() {
        MusicScoreAPI.replay();
    }

    public void exitReplay() {
        MusicScoreAPI.exitReplay();
    }

    /**
     * The composite view type packs the usage into multiples of VIEW_TYPE_COUNT. For example, with
     * a count of 3, m_viewType 1 and usage value 2, it gives 1 + 2 * 3 = 7; onPlayEnd and related
     * callbacks decode it back with % and /. The size is also remembered under the usage key
     * before the scene is added and made current.
     */
    public void addView(MusicView view, MusicScoreAPI.ViewUsageType usageType, int width, int height) {
        int viewType = m_viewType + usageType.value() * MusicScoreAPI.ScoreViewType.VIEW_TYPE_COUNT.value();
        int viewId = MusicScoreAPI.calcViewId(m_curMusicScoreIndex, viewType, 0);
        MusicManager.getInstance().setViewId(view, viewId);

        int[] size = {width, height};
        m_mapSize.put(usageType.value(), size);

        MusicScoreAPI.addScene(m_curMusicScoreIndex, viewType, m_viewType, size);

        MusicScoreAPI.setCurScene(m_curMusicScoreIndex, viewType, true, false);
    }

    /**
     * Selects the plain m_viewType scene, which carries no usage offset, and drops the id mapping
     * that addView gave this view.
     */
    public void backToPlayView(MusicView view) {
        MusicScoreAPI.setCurScene(m_curMusicScoreIndex, m_viewType, false, false);

        MusicManager.getInstance().removeViewId(view);
    }

    public void saveReplay() {
        MusicScoreAPI.saveReplay();
    }

    public void loadReplay(String filename) {
        MusicScoreAPI.loadReplay(filename);
    }

    /**
     * Any index outside the list throws IndexOutOfBoundsException. The current player type is
     * passed along, so a mode chosen with switchMode or setPlayerType carries over to the new
     * score.
     */
    public void switchScore(int index) {
        m_curIndex = index;
        int musicScoreIndex = m_listMusicScoreIndex.get(index);
        MusicScoreAPI.switchMusicScore(musicScoreIndex, m_playerType.ordinal());

        m_viewType = MusicScoreAPI.getInitScoreViewType(musicScoreIndex);
    }

    /**
     * Re-sends the current list position to the engine, using the current player type.
     */
    public void activateCurScore() {
        switchScore(m_curIndex);
    }

    /**
     * Only the two extremes are used: 0 when muted and 1 otherwise.
     */
    public void mute(boolean isMute) {
        if (isMute) {
            MusicScoreAPI.acmpSetVolume(0.f);
        }
        else {
            MusicScoreAPI.acmpSetVolume(1.f);
        }
    }

    /**
     * Stores the type for later switchScore calls and also applies it to the bound score right
     * away.
     */
    public void switchMode(boolean isStep) {
        MusicScoreAPI.ScorePlayerType playerType;
        if (isStep) {
            playerType = MusicScoreAPI.ScorePlayerType.STEP_SCORE_PLAYER;
        }
        else {
            playerType = MusicScoreAPI.ScorePlayerType.DYNAMIC_SCORE_PLAYER;
        }
        m_playerType = playerType;

        MusicScoreAPI.setCurPlayer(m_curMusicScoreIndex, m_playerType.ordinal());
    }

    /**
     * Builds the numbered scene at the PLAY size, so addScore must have stored that size first.
     * The view is then mapped to its id and the scene is selected.
     */
    public void switchToNumbered(MusicView view) {
        m_viewType = MusicScoreAPI.ScoreViewType.NUMBERED_VIEW.value();

        MusicScoreAPI.addScene(m_curMusicScoreIndex, MusicScoreAPI.ScoreViewType.NUMBERED_VIEW.value(),
                MusicScoreAPI.ScoreViewType.NUMBERED_VIEW.value(),
                m_mapSize.get(MusicScoreAPI.ViewUsageType.PLAY.value()));

        int viewId = MusicScoreAPI.calcViewId(m_curMusicScoreIndex,
                MusicScoreAPI.ScoreViewType.NUMBERED_VIEW.value(), 0);
        MusicManager.getInstance().setViewId(view, viewId);

        MusicScoreAPI.setCurScene(m_curMusicScoreIndex,
                MusicScoreAPI.ScoreViewType.NUMBERED_VIEW.value(), true, true);
    }

    /**
     * No scene is added here; the staff scene is only mapped to the view and selected.
     */
    public void switchToStaff(MusicView view) {
        m_viewType = MusicScoreAPI.ScoreViewType.STAFF_VIEW.value();

        int viewId = MusicScoreAPI.calcViewId(m_curMusicScoreIndex,
                MusicScoreAPI.ScoreViewType.STAFF_VIEW.value(), 0);
        MusicManager.getInstance().setViewId(view, viewId);

        MusicScoreAPI.setCurScene(m_curMusicScoreIndex,
                MusicScoreAPI.ScoreViewType.STAFF_VIEW.value(), true, true);
    }

    public void CheckHit(long time, int input, int length, int height, int midi) {
        MusicScoreAPI.checkHit(time, input, length, height, midi);
    }

    /**
     * Posts to the UI thread, and nothing is posted when no listener is set.
     */
    public void initBpmUI(int orgBpm, int bpmMin, int bpmMax){
        if (m_uiCallbackListener != null) {
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    m_uiCallbackListener.initBpmCallback(orgBpm, bpmMin, bpmMax);
                }
            });
        }
    }

    public void updateBpmUI(int bpm, boolean canAdd, boolean canSub){
        if (m_uiCallbackListener != null) {
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    m_uiCallbackListener.changeBpmCallback(bpm, canAdd, canSub);
                }
            });
        }
    }

    /**
     * Translates the engine's A-point result into UI switches. INVALID and SEQ_ERROR turn the A
     * switch off and show an error; OK_RUN turns the loop switch on; RESET_OK turns it off;
     * RESET_FAILED turns the A switch back on. Any other value only gets the raw forward at the
     * end, which happens after all the branches.
     */
    public void changeAMeasureCallback(int enumNode){

        if (m_uiCallbackListener != null) {
            if (enumNode == MusicScoreAPI.SetABResult.INVALID.value()) {
                onUISwitchAMeasureCallback(false);
                uiShowErrorMessage(MusicScoreAPI.ErrorMassageType.SET_AB_RESULT_INVALID);
            }
            else if (enumNode == MusicScoreAPI.SetABResult.SEQ_ERROR.value()) {
                onUISwitchAMeasureCallback(false);
                uiShowErrorMessage(MusicScoreAPI.ErrorMassageType.SET_AB_RESULT_SEQ_ERROR);
            }
            else if (enumNode == MusicScoreAPI.SetABResult.OK_RUN.value()) {
                onUISwitchLoopCallback(true);
            }
            else if (enumNode == MusicScoreAPI.SetABResult.RESET_OK.value()) {
                onUISwitchLoopCallback(false);
            }
            else if (enumNode == MusicScoreAPI.SetABResult.RESET_FAILED.value()) {
                onUISwitchAMeasureCallback(true);
            }

            if (m_uiCallbackListener != null) {
                m_activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        m_uiCallbackListener.changeAMeasureCallback(enumNode);
                    }
                });
            }
        }
    }

    /**
     * Mirrors changeAMeasureCallback, but it drives the B switch instead of the A switch.
     */
    public void changeBMeasureCallback(int enumNode){
        if (m_uiCallbackListener != null) {
            if (enumNode == MusicScoreAPI.SetABResult.INVALID.value()) {
                onUISwitchBMeasureCallback(false);
                uiShowErrorMessage(MusicScoreAPI.ErrorMassageType.SET_AB_RESULT_INVALID);
            }
            else if (enumNode == MusicScoreAPI.SetABResult.SEQ_ERROR.value()) {
                onUISwitchBMeasureCallback(false);
                uiShowErrorMessage(MusicScoreAPI.ErrorMassageType.SET_AB_RESULT_SEQ_ERROR);
            }
            else if (enumNode == MusicScoreAPI.SetABResult.OK_RUN.value()) {
                onUISwitchLoopCallback(true);
            }
            else if (enumNode == MusicScoreAPI.SetABResult.RESET_OK.value()) {
                onUISwitchLoopCallback(false);
            }
            else if (enumNode == MusicScoreAPI.SetABResult.RESET_FAILED.value()) {
                onUISwitchBMeasureCallback(true);
            }

            if (m_uiCallbackListener != null) {
                m_activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        m_uiCallbackListener.changeBMeasureCallback(enumNode);
                    }
                });
            }
        }
    }

    public void onPlayStatusChange(int enumNode){
        if (m_uiCallbackListener != null) {
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    m_uiCallbackListener.playStatusChangeCallback(enumNode);
                }
            });
        }
    }

    /**
     * Clears the playing flag first, which also re-enables manual touch. The composite id is
     * decoded as in addView: with a count of 3, an id of 7 gives view type 1 and usage 2.
     */
    public void onPlayEnd(int i){
        setIsPlaying(false);

        int viewType = i % MusicScoreAPI.ScoreViewType.VIEW_TYPE_COUNT.value();
        int usageType = i / MusicScoreAPI.ScoreViewType.VIEW_TYPE_COUNT.value();

        final MusicScoreAPI.ScoreViewType enumViewType = MusicScoreAPI.ScoreViewType.valueOf(viewType);
        final int enumUsageType = usageType;

        if (m_uiCallbackListener != null) {
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    m_uiCallbackListener.playEndCallback(enumViewType, enumUsageType);
                }
            });
        }
    }

    /**
     * Decodes the composite id the same way as onPlayEnd, but it leaves the playing flag
     * unchanged.
     */
    public void onLoopEnd(int i){
        int viewType = i % MusicScoreAPI.ScoreViewType.VIEW_TYPE_COUNT.value();
        int usageType = i / MusicScoreAPI.ScoreViewType.VIEW_TYPE_COUNT.value();

        final MusicScoreAPI.ScoreViewType enumViewType = MusicScoreAPI.ScoreViewType.valueOf(viewType);
        final int enumUsageType = usageType;

        if (m_uiCallbackListener != null) {
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    m_uiCallbackListener.loopEndCallback(enumViewType, enumUsageType);
                }
            });
        }
    }

    /**
     * Decodes the view and usage from i, then passes the point data through unchanged.
     */
    public void onRefreshPoint(int[] point, int segmentSize, int clientCount, int i){
        int viewType = i % MusicScoreAPI.ScoreViewType.VIEW_TYPE_COUNT.value();
        int usageType = i / MusicScoreAPI.ScoreViewType.VIEW_TYPE_COUNT.value();

        final MusicScoreAPI.ScoreViewType enumViewType = MusicScoreAPI.ScoreViewType.valueOf(viewType);
        final int enumUsageType = usageType;

        if (m_uiCallbackListener != null) {
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    m_uiCallbackListener.refreshPointCallback(point, segmentSize, clientCount,
                            enumViewType, enumUsageType);
                }
            });
        }
    }

    public void onUISwitchLoopCallback(boolean isLoop){
        if (m_uiCallbackListener != null) {
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    m_uiCallbackListener.uiSwitchLoopCallback(isLoop);
                }
            });
        }
    }

    public void onUISwitchAMeasureCallback(boolean isOpen){
        if (m_uiCallbackListener != null) {
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    m_uiCallbackListener.uiSwitchAMeasureCallback(isOpen);
                }
            });
        }
    }

    public void onUISwitchBMeasureCallback(boolean isOpen){
        if (m_uiCallbackListener != null) {
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    m_uiCallbackListener.uiSwitchBMeasureCallback(isOpen);
                }
            });
        }
    }

    /**
     * Unlike the other relays, there is no listener check here. The callers inside the measure
     * callbacks reach it only after checking for a listener.
     */
    public void onUIShowErrorMessage(String str){
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                m_uiCallbackListener.uiShowErrorMessageCallback(str);
            }
        });
    }

    /**
     * Looks up the text for the error type in MusicResource before posting it.
     */
    public void uiShowErrorMessage(MusicScoreAPI.ErrorMassageType errorMassageType) {
        String message = MusicResource.getErrorMassage(errorMassageType);
        onUIShowErrorMessage(message);
    }


    /**
     * All of the rebinding runs on the UI thread. After the bound score changes, the controller's
     * loop and metronome flags are sent again so the new score matches the UI state.
     */
    public void onSwitchScore(int index) {
        final int newIndex = index;
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                m_curMusicScoreIndex = newIndex;

                clearUI();

                resetViewOnSwitch(newIndex);

                MusicScoreAPI.loop(m_isLoop);
                MusicScoreAPI.metro(m_isMetro);
            }
        });
    }

    /**
     * Requires the main view and the PLAY size to be set. The view id uses the plain view type,
     * which has no usage offset, then the play scene is rebuilt at the stored size and selected.
     * The scroll is reset and the manager repeats its client-id setup for the new score.
     */
    public void resetViewOnSwitch(int index) {
        int viewId = MusicScoreAPI.calcViewId(index, m_viewType, 0);
        MusicManager.getInstance().setViewId(m_mainView, viewId);

        MusicScoreAPI.addScene(index, m_viewType, m_viewType,
                m_mapSize.get(MusicScoreAPI.ViewUsageType.PLAY.value()));

        MusicScoreAPI.setCurScene(index, m_viewType, true, true);

        m_mainView.resetScroll();

        MusicManager.getInstance().doSetCheckClientId();
    }

    /**
     * Drawing is posted to the UI thread rather than done on the calling thread.
     */
    public void onDrawView() {
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MusicScoreAPI.drawView();
            }
        });
    }

    /**
     * A nonzero value clears the views and UI and then completes a pending load once. The listener
     * is nulled after use, so a repeated call skips both the callback and switchScore(0). Zero
     * runs the full teardown in releaseImp.
     */
    public void onClearAll(int isLoadNew) {
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isLoadNew != 0){
                    clearView();

                    clearUI();

                    if (m_loadCallbackListener != null) {
                        m_loadCallbackListener.loadCallback();
                        m_loadCallbackListener = null;

                        switchScore(0);
                    }
                }
                else {
                    releaseImp();
                }
            }
        });
    }

    /**
     * Manual touch on the main view is disabled while playing and enabled again when playback
     * stops.
     */
    public void setIsPlaying(boolean isPlaying) {
        m_isPlaying = isPlaying;

        if (m_mainView != null) {
            m_mainView.EnableManualTouch(!isPlaying);
        }
    }

    public boolean isPlaying() {
        return m_isPlaying;
    }

    /**
     * Changes only the local flag; the engine receives it on the next onSwitchScore or on a loop
     * call with a different value.
     */
    public void setIsLoop(boolean isLoop) {
        m_isLoop = isLoop;
    }

    public void setIsMetro(boolean isMetro) {
        m_isMetro = isMetro;
    }

    /**
     * Unlike switchMode, this does not change the bound score; the type takes effect on the next
     * switchScore.
     */
    public void setPlayerType(MusicScoreAPI.ScorePlayerType playerType) {
        m_playerType = playerType;
    }
}
