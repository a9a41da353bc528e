/*
 * Connects a native music-score engine to Android views, score controllers and a MIDI player
 * through one shared instance. The class loads two native libraries and builds that instance when
 * it is first loaded. init and release keep a reference count: the first init registers every
 * engine callback and starts the native loop thread, and the matching last release suspends the
 * thread and tears everything down. Drawing callbacks between onPrepareDraw and onEndDraw go to
 * the view chosen at prepare time. Callbacks that carry a view id look it up in the view map.
 * Playback and BPM events go to the current controller, and MIDI accompaniment calls are forwarded
 * to MidiPlayer.
 */
package com.quanevan.music.controller;

import android.content.Context;

import com.quanevan.music.MidiPlayer;
import com.quanevan.music.api.MusicScoreAPI;
import com.quanevan.music.listener.DrawCallbackListener;
import com.quanevan.music.listener.SoundCallbackListener;
import com.quanevan.music.view.MusicView;
import com.un4seen.bass.BASS;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One object implements both listener interfaces, so the same instance is handed to every draw,
 * view and accompaniment registration and routes each call itself.
 */
public class MusicManager implements DrawCallbackListener, SoundCallbackListener
{
    /**
     * The libraries are loaded before the instance is built, so native calls made through that
     * instance can resolve their symbols.
     */
    static
    {
        System.loadLibrary("music_score");
        System.loadLibrary("openal");

        m_instance = new MusicManager();
    }

    /**
     * This field has no initializer and is declared after the static block. Giving it "= null"
     * would run after the block's assignment and reset the shared instance to null.
     */
    private static MusicManager m_instance;

    /**
     * The constructor is public, so other instances can be made, but each keeps its own counts and
     * maps. Only the instance built in the static block is returned by getInstance.
     */
    public MusicManager()
    {
    }

    public static MusicManager getInstance()
    {
        return m_instance;
    }

    public String getVersion()
    {
        return MusicScoreAPI.getVersion();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////
    
    public void loadLibrary(){
    	
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    
    private int m_controllerCount = 0;

    /**
     * The count makes nested init calls cheap: only the call that moves it from zero does the
     * setup, and the Context of later callers is ignored.
     */
    public void init(Context context)
    {
        if(m_controllerCount==0)
        {
            MusicScoreAPI.drawSetPlatform(MusicScoreAPI.DrawPlatform.DRAW_PLATFORM_ANDROID.ordinal());

            MusicResource.init(context);

            // initMidiPlayer builds its sound font path from MusicResource.getResourceDir, so
            // MusicResource.init has to run first.
            initMidiPlayer();
            initFuncDraw();
            // initFuncAcmp reads the beat sound paths, so setBeatSoundPath only takes effect if it
            // is called before the first init.
            initFuncAcmp();

            // The loop thread starts last, after every callback is registered.
            MusicScoreAPI.musicLoopStartThread();
        }
        m_controllerCount++;
    }

    /**
     * Each call must pair with an earlier init. Teardown runs only when the count comes back to
     * exactly zero.
     */
    public void release()
    {
        m_controllerCount--;
        if(m_controllerCount==0)
        {
            // Suspended first, so the loop thread no longer plays or draws while the rest is freed.
            MusicScoreAPI.musicLoopSuspendThread();

            MusicResource.release();

            // Callbacks are unregistered before the MIDI player is released, so accompaniment
            // hooks no longer point at a player that is being freed.
            releaseFuncDraw();
            releaseFuncAcmp();

            releaseMidiPlayer();

            // The engine itself is released last, after everything that calls into it has been
            // detached.
            MusicScoreAPI.release();
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    
    private Map<Integer, MusicView> m_mapView = new HashMap<Integer, MusicView>();
    /**
     * This holds the target of the current draw pass. It is set by onPrepareDraw, cleared by
     * onEndDraw, and used by every plain drawing callback in between.
     */
    private MusicView m_curDrawView = null;

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    
    private ArrayList<MusicController> m_listController = new ArrayList<MusicController>();

    /**
     * A new controller is always appended, so the most recently added one sits at the end of the
     * list, which is the one removeController reactivates.
     */
    public MusicController addController(Context context, boolean bActivateScore)
    {
        m_listController.add(new MusicController(context));
        MusicController controller = m_listController.get(m_listController.size()-1);
        if(bActivateScore)
        {
            setCurController(controller);
        }
        return controller;
    }

    /**
     * Removal matches by equality. If bActivateLast is false or the list becomes empty,
     * m_curController keeps whatever it held, even the controller just removed.
     */
    public void removeController(MusicController controller, boolean bActivateLast)
    {
        m_listController.remove(controller);
        if(bActivateLast && m_listController.size()>0)
        {
            MusicController lastController = m_listController.get(m_listController.size()-1);
            setCurController(lastController);
            lastController.activateCurScore();
        }
    }

    /**
     * This controller receives all playback, BPM, sign and status callbacks. These are
     * dereferenced without a null check, so one must be set before the engine sends them.
     */
    private MusicController m_curController;

    public void setCurController(MusicController controller)
    {
        m_curController = controller;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    
    private boolean m_isInQuit = false;

    /**
     * There is only one pending slot: a second tryLoad while quitting replaces the first, so only
     * the latest controller loads afterwards.
     */
    private MusicController m_waitLoadController = null;

    /**
     * Only the change from true to false flushes the pending load; setting false while already
     * false does nothing. The slot is cleared after doLoad, so the load runs once.
     */
    public void setIsInQuit(boolean value)
    {
        if(m_isInQuit && !value)
        {
            if(m_waitLoadController!=null)
            {
                m_waitLoadController.doLoad();
                m_waitLoadController = null;
            }
        }
        m_isInQuit = value;
    }

    /**
     * Outside the quit state the load runs immediately on the caller's thread. Otherwise it is
     * deferred until setIsInQuit(false).
     */
    public void tryLoad(MusicController controller)
    {
        if(!m_isInQuit)
        {
            controller.doLoad();
        }
        else
        {
            m_waitLoadController = controller;
        }
    }
    
    /////////////////////////////////////////////////////////////////////////////////////////////////////
    
    private String m_strongBeatPath;
    private String m_weakBeatPath;

    /**
     * The paths are only stored here and are read when initFuncAcmp next runs.
     */
    public void setBeatSoundPath(String strongBeatPath, String weakBeatPath)
    {
        m_strongBeatPath = strongBeatPath;
        m_weakBeatPath = weakBeatPath;
    }
    
    /////////////////////////////////////////////////////////////////////////////////////////////////////

    public void initFuncDraw()
    {
        // Draw...
        MusicScoreAPI.drawSetFuncPrepareDraw(this);
        // Every draw and view hook is registered to this same object, and each must have a
        // matching null registration in releaseFuncDraw.
        MusicScoreAPI.drawSetFuncEndDraw(this);
        MusicScoreAPI.drawSetFuncCreateLineArea(this);
        MusicScoreAPI.drawSetFuncDrawMusicText(this);
        MusicScoreAPI.drawSetFuncDrawTitleText(this);
        MusicScoreAPI.drawSetFuncDrawText(this);
        MusicScoreAPI.drawSetFuncDrawMusicTextScaled(this);
        MusicScoreAPI.drawSetFuncDrawTextScaled(this);
        MusicScoreAPI.drawSetFuncDrawLine(this);
        MusicScoreAPI.drawSetFuncDrawDashedLine(this);
        MusicScoreAPI.drawSetFuncDrawPolygon(this);
        MusicScoreAPI.drawSetFuncSetCustomPolygon(this);
        MusicScoreAPI.drawSetFuncDrawCustomPolygon(this);
        MusicScoreAPI.drawSetFuncCreateBpmText(this);
        MusicScoreAPI.drawSetFuncUpdateBpmText(this);

        // View...
        MusicScoreAPI.viewSetFuncInitBpmUI(this);
        MusicScoreAPI.viewSetFuncUpdateBpmUI(this);
        MusicScoreAPI.viewSetFuncUpdateCursor(this);
        MusicScoreAPI.viewSetFuncShowASign(this);
        MusicScoreAPI.viewSetFuncShowBSign(this);
        MusicScoreAPI.viewSetFuncDrawCorrectSign(this);
        MusicScoreAPI.viewSetFuncClearCorrectSignInRange(this);
        MusicScoreAPI.viewSetFuncClearCorrectSign(this);
        MusicScoreAPI.viewSetFuncOnPlayStatusChange(this);
        MusicScoreAPI.viewSetFuncOnPlayEnd(this);
        MusicScoreAPI.viewSetFuncOnLoopEnd(this);
        MusicScoreAPI.viewSetFuncOnRefreshPoint(this);
        MusicScoreAPI.viewSetFuncOnSwitchScore(this);
        MusicScoreAPI.viewSetFuncOnDrawView(this);
        MusicScoreAPI.viewSetFuncOnClearAll(this);
    }

    /**
     * Beat sounds are set only when both paths are non-null and both files exist. If either is
     * missing, neither sound is assigned.
     */
    public void initFuncAcmp()
    {
        // Acmp...
    	if(m_strongBeatPath != null && m_weakBeatPath != null){
    		File strongBeatFile = new File(m_strongBeatPath);
    		File weakBeatFile = new File(m_weakBeatPath);
    		if(strongBeatFile.exists() && weakBeatFile.exists()){
    			MusicScoreAPI.acmpSetSoundById(MusicScoreAPI.SoundType.SOUND_TYPE_STRONG_BEAT.ordinal(), m_strongBeatPath);
    	        MusicScoreAPI.acmpSetSoundById(MusicScoreAPI.SoundType.SOUND_TYPE_WEAK_BEAT.ordinal(), m_weakBeatPath);
    		}
    	}
        
        // Sound ids are assigned before acmpInitFunc, and the MIDI hooks are registered after it.
        MusicScoreAPI.acmpInitFunc();

        MusicScoreAPI.acmpSetFuncMidiPlay(this);
        MusicScoreAPI.acmpSetFuncMidiSetVolume(this);
        MusicScoreAPI.acmpSetFuncMidiSetSpeed(this);
        MusicScoreAPI.acmpSetFuncMidiPause(this);
        MusicScoreAPI.acmpSetFuncMidiResume(this);
        MusicScoreAPI.acmpSetFuncMidiStop(this);
        MusicScoreAPI.acmpSetFuncMidiSetBpm(this);
        MusicScoreAPI.acmpSetFuncMidiReleaseAcmp(this);
    }

    /**
     * This mirrors initFuncDraw hook for hook, passing null so the engine drops its reference to
     * this object.
     */
    void releaseFuncDraw()
    {
        // Draw...
        MusicScoreAPI.drawSetFuncPrepareDraw(null);
        MusicScoreAPI.drawSetFuncEndDraw(null);
        MusicScoreAPI.drawSetFuncCreateLineArea(null);
        MusicScoreAPI.drawSetFuncDrawMusicText(null);
        MusicScoreAPI.drawSetFuncDrawTitleText(null);
        MusicScoreAPI.drawSetFuncDrawText(null);
        MusicScoreAPI.drawSetFuncDrawMusicTextScaled(null);
        MusicScoreAPI.drawSetFuncDrawTextScaled(null);
        MusicScoreAPI.drawSetFuncDrawLine(null);
        MusicScoreAPI.drawSetFuncDrawDashedLine(null);
        MusicScoreAPI.drawSetFuncDrawPolygon(null);
        MusicScoreAPI.drawSetFuncSetCustomPolygon(null);
        MusicScoreAPI.drawSetFuncDrawCustomPolygon(null);
        MusicScoreAPI.drawSetFuncCreateBpmText(null);
        MusicScoreAPI.drawSetFuncUpdateBpmText(null);

        // View...
        MusicScoreAPI.viewSetFuncInitBpmUI(null);
        MusicScoreAPI.viewSetFuncUpdateBpmUI(null);
        MusicScoreAPI.viewSetFuncUpdateCursor(null);
        MusicScoreAPI.viewSetFuncShowASign(null);
        MusicScoreAPI.viewSetFuncShowBSign(null);
        MusicScoreAPI.viewSetFuncDrawCorrectSign(null);
        MusicScoreAPI.viewSetFuncClearCorrectSignInRange(null);
        MusicScoreAPI.viewSetFuncClearCorrectSign(null);
        MusicScoreAPI.viewSetFuncOnPlayStatusChange(null);
        MusicScoreAPI.viewSetFuncOnPlayEnd(null);
        MusicScoreAPI.viewSetFuncOnLoopEnd(null);
        MusicScoreAPI.viewSetFuncOnRefreshPoint(null);
        MusicScoreAPI.viewSetFuncOnSwitchScore(null);
        MusicScoreAPI.viewSetFuncOnDrawView(null);
        MusicScoreAPI.viewSetFuncOnClearAll(null);
    }

    /**
     * The engine's accompaniment function layer is released first, then each MIDI hook registered
     * in initFuncAcmp is cleared.
     */
    void releaseFuncAcmp()
    {
        // Acmp...
        MusicScoreAPI.acmpReleaseFunc();

        MusicScoreAPI.acmpSetFuncMidiPlay(null);
        MusicScoreAPI.acmpSetFuncMidiSetVolume(null);
        MusicScoreAPI.acmpSetFuncMidiSetSpeed(null);
        MusicScoreAPI.acmpSetFuncMidiPause(null);
        MusicScoreAPI.acmpSetFuncMidiResume(null);
        MusicScoreAPI.acmpSetFuncMidiStop(null);
        MusicScoreAPI.acmpSetFuncMidiSetBpm(null);
        MusicScoreAPI.acmpSetFuncMidiReleaseAcmp(null);
    }

    /**
     * The view must already be registered through setViewId. Unlike the cursor and sign callbacks,
     * there is no presence check, so an unknown id leaves m_curDrawView null.
     */
    @Override
    public void onPrepareDraw(int viewId, int iMusicInterval, int iTitleRatio, int color, float fScale, int bgColor, int iFlags, int curClientId)
    {
        m_curDrawView = m_mapView.get(viewId);
        m_curDrawView.onPrepareDraw(viewId, iMusicInterval, iTitleRatio, color, fScale, bgColor, iFlags, curClientId);
    }

    /**
     * Clearing the field ends the pass, so drawing calls arriving outside prepare/end have no
     * target.
     */
    @Override
    public void onEndDraw(int viewId)
    {
        m_curDrawView.onEndDraw(viewId);
        m_curDrawView = null;
    }

    /**
     * This and the other plain drawing callbacks through drawPolygon forward their arguments
     * unchanged to the view selected in onPrepareDraw.
     */
    @Override
    public void createLineArea(int color, int bgColor, float height, float top, float textTop, float gap)
    {
        m_curDrawView.createLineArea(color, bgColor, height, top, textTop, gap);
    }

    @Override
    public void drawMusicText(int iCode, int iRatio, int iScale, float x, float y, int color, int bgColor, int style)
    {
        m_curDrawView.drawMusicText(iCode, iRatio, iScale, x, y, color, bgColor, style);
    }

    @Override
    public void drawTitleText(String text, int iRatio, int iScale, float x, float y, int color, int bgColor, int style)
    {
        m_curDrawView.drawTitleText(text, iRatio, iScale, x, y, color, bgColor, style);
    }

    @Override
    public void drawText(String text, int iSize, int iStyle, int iRatio, float x, float y, int color, int bgColor, int style)
    {
        m_curDrawView.drawText(text, iSize, iStyle, iRatio, x, y, color, bgColor, style);
    }

    @Override
    public void drawMusicTextScaled(int iCode, int iRatio, int iScale, float xScale, float yScale, float x, float y, int color, int bgColor, int style)
    {
        m_curDrawView.drawMusicTextScaled(iCode, iRatio, iScale, xScale, yScale, x, y, color, bgColor, style);
    }

    @Override
    public void drawTextScaled(String text, int iSize, int iStyle, int iRatio, float xScale, float yScale, float x, float y, int color, int bgColor, int style)
    {
        m_curDrawView.drawTextScaled(text, iSize, iStyle, iRatio, xScale, yScale, x, y, color, bgColor, style);
    }

    @Override
    public void drawLine(float x1, float y1, float x2, float y2, int color, int bgColor, int style, int thickness)
    {
        m_curDrawView.drawLine(x1, y1, x2, y2, color, bgColor, style, thickness);
    }

    @Override
    public void drawDashedLine(float x1, float y1, float x2, float y2, float dashLength, float space, int color, int bgColor, int style, int thickness)
    {
        m_curDrawView.drawDashedLine(x1, y1, x2, y2, dashLength, space, color, bgColor, style, thickness);
    }

    @Override
    public void drawPolygon(float[] pointArray, int vertexCount, boolean bClosed, int color, int bgColor, int style, int thickness)
    {
        m_curDrawView.drawPolygon(pointArray, vertexCount, bClosed, color, bgColor, style, thickness);
    }

    /**
     * Custom polygons are accepted but ignored here: both the definition and the draw hook have
     * empty bodies.
     */
    @Override
    public void setCustomPolygon(String name, float[] textureVertexArray, int bufferVertexCount, int style)
    {
    }

    @Override
    public void drawCustomPolygon(String name, int color, float x, float y, float xScale, float yScale, int bgColor, int style, int thickness)
    {
    }

    /**
     * The view is found by the id passed in rather than m_curDrawView, so cursor updates work
     * outside a draw pass. Unknown ids are silently skipped.
     */
    @Override
    public void updateCursor(int curWidth, float curX, float curY, float cursorTime, float height, int viewId)
    {
        if(m_mapView.containsKey(viewId))
        {
            MusicView view = m_mapView.get(viewId);
            view.updateCursor(curWidth, curX, curY, cursorTime, height, viewId);
        }
    }

    /**
     * Unlike updateBpmText, this uses the view of the current draw pass and ignores viewId for the
     * lookup.
     */
    @Override
    public void createBpmText(float width, float height, int curColor, int stdColor, int bgColor, int viewId)
    {
        m_curDrawView.createBpmText(width, height, curColor, stdColor, bgColor, viewId);
    }

    @Override
    public void updateBpmText(String text, int viewId)
    {
        if(m_mapView.containsKey(viewId))
        {
            MusicView view = m_mapView.get(viewId);
            view.updateBpmText(text, viewId);
        }
    }

    /**
     * BPM setup and updates go to the current controller, not to any view.
     */
    @Override
    public void initBpmUI(int aMax, int bMax, int defaultBpm)
    {
        m_curController.initBpmUI(aMax, bMax, defaultBpm);
    }

    @Override
    public void updateBpmUI(int bpm, boolean bMulti, boolean bBpmChange)
    {
        m_curController.updateBpmUI(bpm, bMulti, bBpmChange);
    }

    /**
     * The sign is drawn only on a registered view, but the controller is told about the measure
     * change in every case. For example, an unknown viewId with num 4 still reaches
     * changeAMeasureCallback(4).
     */
    @Override
    public void showASign(int num, float x, float y, int viewId, int height)
    {
        if(m_mapView.containsKey(viewId))
        {
            MusicView view = m_mapView.get(viewId);
            view.showASign(num, x, y, viewId, height);
        }

        m_curController.changeAMeasureCallback(num);
    }

    @Override
    public void showBSign(int num, float x, float y, int viewId, int height)
    {
        if(m_mapView.containsKey(viewId))
        {
            MusicView view = m_mapView.get(viewId);
            view.showBSign(num, x, y, viewId, height);
        }

        m_curController.changeBMeasureCallback(num);
    }

    /**
     * This and the two clear callbacks below use the same pattern: look up by view id, and do
     * nothing for an unregistered id.
     */
    @Override
    public void drawCorrectSign(int num, int numB, int musicEventIndex, float x1, float y1, float x2, int viewId, int height)
    {
        if(m_mapView.containsKey(viewId))
        {
            MusicView view = m_mapView.get(viewId);
            view.drawCorrectSign(num, numB, musicEventIndex, x1, y1, x2, viewId, height);
        }
    }

    @Override
    public void clearCorrectSignInRange(int startIndex, int endIndex, int noteSet, int viewId)
    {
        if(m_mapView.containsKey(viewId))
        {
            MusicView view = m_mapView.get(viewId);
            view.clearCorrectSignInRange(startIndex, endIndex, noteSet, viewId);
        }
    }

    @Override
    public void clearCorrectSign(int viewId)
    {
        if(m_mapView.containsKey(viewId))
        {
            MusicView view = m_mapView.get(viewId);
            view.clearCorrectSign(viewId);
        }
    }

    /**
     * Playback status, end, loop, refresh, score switch, redraw and clear events all forward to
     * the current controller.
     */
    @Override
    public void onPlayStatusChange(int status)
    {
        m_curController.onPlayStatusChange(status);
    }

    @Override
    public void onPlayEnd(int reason)
    {
        m_curController.onPlayEnd(reason);
    }

    @Override
    public void onLoopEnd(int errorCode)
    {
        m_curController.onLoopEnd(errorCode);
    }

    @Override
    public void onRefreshPoint(int[] pointArray, int viewId, int refreshType, int errorCode)
    {
        m_curController.onRefreshPoint(pointArray, viewId, refreshType, errorCode);
    }

    @Override
    public void onSwitchScore(int score)
    {
        m_curController.onSwitchScore(score);
    }

    @Override
    public void onDrawView()
    {
        m_curController.onDrawView();
    }

    @Override
    public void onClearAll(int type)
    {
        m_curController.onClearAll(type);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////

    public void setViewId(MusicView view, int viewId)
    {
        // An id of -1 means the view is not registered. Any earlier id is removed first, so a view
        // is never listed under two ids. If another view already holds viewId, it is displaced
        // from the map.
        int oldViewId = view.getViewId();
        if(oldViewId!=-1)
        {
            m_mapView.remove(oldViewId);
        }
        view.setViewId(viewId);
        m_mapView.put(viewId, view);
    }

    /**
     * Only the map entry is removed; the view keeps its stored id. Removing an id that is not
     * present leaves the map unchanged.
     */
    public void removeViewId(MusicView view)
    {
        int oldViewId = view.getViewId();
        m_mapView.remove(oldViewId);
    }
    
    /////////////////////////////////////////////////////////////////////////////////////////////////////

    private Map<Integer, ArrayList<Integer>> m_mapCheckClientId = new HashMap<Integer, ArrayList<Integer>>();

    /**
     * The list is stored by reference and sent to the engine only on doSetCheckClientId. A later
     * call for the same viewId replaces the stored list.
     */
    public void setCheckClientId(int viewId, ArrayList<Integer> list)
    {
        m_mapCheckClientId.put(viewId, list);
    }

    /**
     * Every stored entry is sent on each call, and nothing is cleared afterwards, so repeated
     * calls resend all of them.
     */
    public void doSetCheckClientId()
    {
        for(Map.Entry<Integer, ArrayList<Integer>> entry: m_mapCheckClientId.entrySet())
        {
            ArrayList<Integer> list = entry.getValue();

            // Integer lists are unboxed into an int array for the native call. For example, [3, 7]
            // becomes {3, 7} and is passed with length 2.
            int[] id_array = new int[list.size()];
            for(int i=0;i<id_array.length;i++)
            {
                id_array[i] = list.get(i);
            }

            MusicScoreAPI.setCheckClientId(entry.getKey(), id_array, id_array.length);
        }
    }
    
    /////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void playSoundById(int bufferId)
    {
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////

    private void initMidiPlayer()
    {
        // The player is initialized before the sound font is loaded into it.
        MidiPlayer.init();

        // The resource directory and the relative path are joined directly, with no separator
        // added.
        String soundFontPath = MusicResource.getResourceDir()+"Midi/TimGM6mb.sf2";
        MidiPlayer.loadSoundFont(soundFontPath);
    }

    private void releaseMidiPlayer()
    {
        MidiPlayer.release();
    }

    /**
     * The plain accompaniment hooks through acmpStop have empty bodies; only the MIDI variants
     * below do work.
     */
    @Override
    public void acmpPlay(String filePath, float speed, float volume, float beat)
    {
    }

    @Override
    public void acmpSetVolume(float volume)
    {
    }

    @Override
    public void acmpSetSpeed(float speed)
    {
    }

    @Override
    public void acmpPause()
    {
    }

    @Override
    public void acmpResume()
    {
    }

    @Override
    public void acmpStop()
    {
    }

    /**
     * The sync procedure calls acmpEnd to report back to the engine whenever BASS invokes it. The
     * sync event it is attached to is chosen inside MidiPlayer.
     */
    @Override
    public void acmpMidiPlay(String filePath, float speed, float volume, float beat)
    {
        MidiPlayer.acmpPlay(filePath, speed, volume, beat, new BASS.SYNCPROC()
        {
            @Override
            public void SYNCPROC(int handle, int channel, int data, Object user)
            {
                MusicScoreAPI.acmpEnd();
            }
        });
    }

    /**
     * This and the following MIDI hooks pass their arguments straight to the matching MidiPlayer
     * call.
     */
    @Override
    public void acmpMidiSetVolume(float volume)
    {
        MidiPlayer.acmpSetVolume(volume);
    }

    @Override
    public void acmpMidiSetSpeed(float speed)
    {
        MidiPlayer.acmpSetSpeed(speed);
    }

    @Override
    public void acmpMidiPause()
    {
        MidiPlayer.acmpPause();
    }

    @Override
    public void acmpMidiResume()
    {
        MidiPlayer.acmpResume();
    }

    @Override
    public void acmpMidiStop()
    {
        MidiPlayer.acmpStop();
    }

    @Override
    public void acmpMidiSetBpm(int bpm, int event_len)
    {
        MidiPlayer.acmpSetBpm(bpm, event_len);
    }

    /**
     * This releases the player's accompaniment resources only. The player itself is released by
     * releaseMidiPlayer during the final release.
     */
    @Override
    public void acmpMidiReleaseAcmp()
    {
        MidiPlayer.acmpRelease();
    }
}
