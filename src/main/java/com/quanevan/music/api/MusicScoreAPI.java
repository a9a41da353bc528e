/*
 * Groups the static native interface for score work: creating and switching scores, transport and
 * bpm control, A/B looping, replay, hit checking, an accompaniment player, and drawing and view
 * callbacks that the native side calls through listener objects. Almost every member forwards
 * straight to native code; getVersion is the one Java method, joining a native string with a local
 * constant. Nested enums give the codes and bit flags used with these calls, and some carry
 * explicit numbers read through value().
 */
package com.quanevan.music.api;

import com.quanevan.music.listener.DrawCallbackListener;
import com.quanevan.music.listener.SoundCallbackListener;

public class MusicScoreAPI {
    /**
     * Java-side version part appended after the native one, so a native version "N" gives "N.0".
     */
    private static final int m_version = 0;

    /**
     * Joins the native version, a dot and m_version; string concatenation turns a null native
     * result into the text "null", giving "null.0".
     */
    public static String getVersion() {
        return getNativeVersion() + "." + String.valueOf(m_version);
    }

    //----------------------------Music-----------------------------------
    public static native String getNativeVersion();

    //MusicScoreAPI释放资源
    public static native void release();

    //创建一个谱例
    public static native int createMusicScore
    (String name, String player, int[] types, int temp, int pick, int total);

    //删除一个谱例
    public static native void removeMusicScore(int index);

    //切换谱例
    public static native void switchMusicScore(int fromIndex, int toIndex);

    public static native int getType(int index);

    /**
     * Returns a plain int; ScoreViewType.valueOf(int) turns -1 to 2 into constants and gives null
     * for any other value.
     */
    public static native int getInitScoreViewType(int index);

    //视图id与谱例、子谱、场景索引之间的换算
    public static native int calcViewId(int musicScoreIndex, int subScoreIndex, int sceneIndex);

    public static native int calcMusicScoreIndexByViewId(int viewId);

    public static native int calcSubScoreIndexByViewId(int viewId);

    public static native int calcSceneIndexByViewId(int viewId);

    public static native void setCurPlayer(int index, int score);

    public static native void setCurScene(int index, int score, boolean withCall, boolean all);

    //播放
    public static native void play(boolean isStep);

    //暂停
    public static native void pause();

    //停止
    public static native void home(boolean withCallBack);

    //重复
    public static native void restart();

    //前进
    public static native void forward();

    //后退
    public static native void revert();

    //设置A段小节
    public static native void setAMeasure(int a);

    //设置B段小节
    public static native void setBMeasure(int b);

    //重置A小节(全部小节)
    public static native void resetAMeasure();

    //重置B小节(最末小节)
    public static native void resetBMeasure();

    //设置小节
    public static native void setMeasure(int measure);

    //设置全局bpm
    public static native void setBpm(int bpm);

    //返回原速
    public static native void resetBpm();

    //bpm加
    public static native void addBpm();

    //bpm减
    public static native void subBpm();

    //开关节拍器
    public static native void metro(boolean enable);

    //开关循环
    public static native void loop(boolean enable);

    //回放相关操作
    //回放
    public static native void replay();

    //创建回放
    public static native void loadReplay(String path);

    //保存回放
    public static native void saveReplay();

    //退出回放
    public static native void exitReplay();

    //增加场景
    public static native void addScene(int index, int compose_type, int clef_type, int[] params);

    public static native void clearAll(boolean withCallBack);

    /**
     * The array and its element count travel as two separate arguments here, in setCheckClientId
     * and in setWatchClientId, so the caller keeps the count in step with the array.
     */
    public static native void clearList(int[] array, int arrayLength);

    //初始化checkbutton正确list
    public static native void clearCheckClientId();

    public static native void setCheckClientId(int sound_id, int[] array, int arrayLength);

    public static native void setWatchClientId(int[] array, int arrayLength);

    /**
     * Has the same parameter shape as MidiCallbackListener.onNoteStatus: a long time, then four
     * ints.
     */
    public static native void checkHit(long timestampMs, int deviceId, int channel, int data1, int data2);

    public static native void setClickType(int type);

    /**
     * viewId is the combined id that calcViewId builds from score, sub-score and scene indices.
     */
    public static native void clickPosition(int viewId, float x, float y, float scale);

    //----------------------------Player-----------------------------------
    //设置人声默认音量
    public static native void acmpSetVolume(float volume_zero_to_two);

    //设置为循环播放
    public static native void acmpStart(boolean needLoop);

    //停止循环播放
    public static native void acmpStop();

    //设置指定音符的播放路径和名称（曲谱初始化时调用，会删除上一首的音乐）
    public static native void acmpSetSoundById(int id, String path);

    public static native void acmpSetExternalFilesDir(String folder_name);

    public static native void acmpReleaseFunc();

    public static native void acmpInitFunc();

    //播放器回调设置
    public static native void acmpSetFuncPlay(SoundCallbackListener listener);

    public static native void acmpSetFuncPause(SoundCallbackListener listener);

    public static native void acmpSetFuncResume(SoundCallbackListener listener);

    public static native void acmpSetFuncStop(SoundCallbackListener listener);

    public static native void acmpSetFuncSetSpeed(SoundCallbackListener listener);

    public static native void acmpSetFuncSetVolume(SoundCallbackListener listener);

    public static native void acmpSetFuncPlaySoundById(SoundCallbackListener listener);

    //midi播放器回调设置
    public static native void acmpSetFuncMidiPlay(SoundCallbackListener listener);

    public static native void acmpSetFuncMidiPause(SoundCallbackListener listener);

    public static native void acmpSetFuncMidiResume(SoundCallbackListener listener);

    public static native void acmpSetFuncMidiStop(SoundCallbackListener listener);

    public static native void acmpSetFuncMidiSetSpeed(SoundCallbackListener listener);

    public static native void acmpSetFuncMidiSetVolume(SoundCallbackListener listener);

    public static native void acmpSetFuncMidiSetBpm(SoundCallbackListener listener);

    public static native void acmpSetFuncMidiReleaseAcmp(SoundCallbackListener listener);

    public static native void acmpEnd();

    public static native void musicLoopSuspendThread();

    public static native void musicLoopStartThread();

    //----------------------------Draw-----------------------------------

    //设置绘制全局的平台，必须
    public static native void drawSetPlatform(int platform);

    //编辑绘制，必须
    public static native void drawView();

    //创建绘制Bpm文字，必须(android / ios)
    public static native void drawSetFuncCreateBpmText(DrawCallbackListener listener);

    //创建面积，必须(android / ios)
    public static native void drawSetFuncCreateLineArea(DrawCallbackListener listener);

    //(可选) 绘制矩形区域，android可以不设置
    public static native void drawSetFuncDrawPolygon(DrawCallbackListener listener);

    //(可选) 绘制水平线或垂直线，android可以不设置
    public static native void drawSetFuncDrawLine(DrawCallbackListener listener);

    //繪制虛線，android最好不设置
    public static native void drawSetFuncDrawDashedLine(DrawCallbackListener listener);

    //绘制乐谱符号文字，参考DrawTextWithPlayer
    public static native void drawSetFuncDrawMusicText(DrawCallbackListener listener);

    //绘制乐谱符号文字(支持任意缩放)
    public static native void drawSetFuncDrawMusicTextScaled(DrawCallbackListener listener);

    //根据上下左右参数，绘制自定义的多边形
    public static native void drawSetFuncDrawCustomPolygon(DrawCallbackListener listener);

    //准备绘制，必须
    public static native void drawSetFuncPrepareDraw(DrawCallbackListener listener);

    //必须
    public static native void drawSetFuncEndDraw(DrawCallbackListener listener);

    //从资源中创建带扩展的文本，必须(同functionExtend setFuncDrawText)
    public static native void drawSetFuncDrawText(DrawCallbackListener listener);

    //从资源中创建带扩展的文本，必须(同functionExtend setFuncDrawTextScaled)
    public static native void drawSetFuncDrawTextScaled(DrawCallbackListener listener);

    //更新bpm文字，android可不设置
    public static native void drawSetFuncUpdateBpmText(DrawCallbackListener listener);

    //绘制标题文字，必须
    public static native void drawSetFuncDrawTitleText(DrawCallbackListener listener);

    //使用方提供的多边形点数据强制更新Polygon_Custom（同锁屏一起检测）
    public static native void drawSetFuncSetCustomPolygon(DrawCallbackListener listener);

    //视图回调设置
    public static native void viewSetFuncInitBpmUI(DrawCallbackListener listener);

    public static native void viewSetFuncUpdateBpmUI(DrawCallbackListener listener);

    public static native void viewSetFuncClearCorrectSignInRange(DrawCallbackListener listener);

    public static native void viewSetFuncClearCorrectSign(DrawCallbackListener listener);

    public static native void viewSetFuncDrawCorrectSign(DrawCallbackListener listener);

    public static native void viewSetFuncUpdateCursor(DrawCallbackListener listener);

    public static native void viewSetFuncOnRefreshPoint(DrawCallbackListener listener);

    public static native void viewSetFuncOnDrawView(DrawCallbackListener listener);

    public static native void viewSetFuncOnClearAll(DrawCallbackListener listener);

    public static native void viewSetFuncOnLoopEnd(DrawCallbackListener listener);

    public static native void viewSetFuncOnPlayEnd(DrawCallbackListener listener);

    public static native void viewSetFuncOnPlayStatusChange(DrawCallbackListener listener);

    public static native void viewSetFuncOnSwitchScore(DrawCallbackListener listener);

    public static native void viewSetFuncShowASign(DrawCallbackListener listener);

    public static native void viewSetFuncShowBSign(DrawCallbackListener listener);
    //----------------------------Types-----------------------------------
    //出错消息类型
    public enum ErrorMassageType {
        //A/B节拍不合法，可能是以下情况导致错误
        //1. A或B大于总小节数，或小于1
        //2. A大于B
        SET_AB_RESULT_INVALID,
        //当前A, B节拍下缺少在下一个节拍开始播放前，原节拍播放数据的来源小节数据
        SET_AB_RESULT_SEQ_ERROR
    }

    //AB循环结果
    public enum SetABResult {
        /**
         * Codes fall in bands: -1 to 3 for setting A/B, the 10s for reset, and 20 for clear.
         * value() returns these numbers, while ordinal() would count 0 to 7 in declaration order.
         */
        INVALID(-1), //设置出错
        SEQ_ERROR(0), //设置时序上有错误（比如[新A, 新B] 和 [老A, 老B] 交叠）
        OK(1), //合法
        OK_RUN(2), //合法，并且会开始执行该段（新AB正常运行）
        NO_CHANGE(3), //无变化

        RESET_OK(10), //复位成功
        RESET_FAILED(11), //复位失败

        CLEAR_OK(20); //清除成功
        /**
         * Set once in the constructor; value() is its only reader.
         */
        private int value;

        SetABResult(int v) {
            value = v;
        }

        public int value() {
            return value;
        }
    }

    /**
     * Bit flags meant to be ORed into one int, with each constant owning a separate bit.
     */
    public enum ShowCursorFlag {
        /**
         * 1 << 1 is 2, so a further flag would take 1 << 2 to keep the bits apart.
         */
        SHOW_CURSOR_ON(1), SHOW_CURSOR_BALL_ON(1 << 1);
        private int value;

        ShowCursorFlag(int v) {
            value = v;
        }


        public int value() {
            return value;
        }
        /**
         * True only when every bit of type is set in flag: a flag of 3 turns both on, while a flag
         * of 2 turns on only SHOW_CURSOR_BALL_ON, since 2 & 1 is 0.
         */
        public static boolean isFlagOn(int flag, ShowCursorFlag type) {
            return (flag & type.value()) == type.value();
        }
    }


    /**
     * Has no explicit codes, so ordinal() gives Stop 0, Playing 1 and Pause 2 by declaration
     * order.
     */
    public enum PlayStatus {
        Stop, Playing, Pause
    }

    public enum SoundType {
        SOUND_TYPE_STRONG_BEAT, //强拍
        SOUND_TYPE_WEAK_BEAT    //弱拍
    }

    public enum FontType {
        FONT_TYPE_SYMBOL,      //符号字体   mazuka		-		mazuka.ttf
        FONT_TYPE_BOLD,        //粗体       bravura bold		-		bravuraText.otf
        FONT_TYPE_ITALIC,      //斜体       unifont italic	-		#Unifont
        FONT_TYPE_NORMAL,      //常用       unifont normal
        FONT_TYPE_NUMBERED,    //字数谱     unifont middle
        FONT_TYPE_ZIIPOO,      //索引       unifont other
        FONT_TYPE_TITLE,       //标题       unifont bold
        /**
         * Declared last, so its ordinal, 7, equals the number of font types before it.
         */
        FONT_TYPE_OTHER_START
    }

    public enum DrawLayerType {
        DRAW_LAYER_TYPE_LINE,       //线层
        DRAW_LAYER_TYPE_NOTE        //符号层
    }

    public enum VAlignType {
        V_ALIGN_CENTER, //上下中对齐
        V_ALIGN_BOTTOM, //下对齐
        V_ALIGN_TOP,    //上对齐
        V_ALIGN_LYRIC   //下加词对齐（Y_ALIGN_TOP + fontSize Offset.y）
    }

    public enum HAlignType {
        H_ALIGN_CENTER, //左右中对齐
        H_ALIGN_LEFT,   //左对齐
        H_ALIGN_RIGHT   //右对齐
    }

    public enum DrawOption {
        DRAW_OPTION_STAFF_LINE(1), //五线谱
        DRAW_OPTION_MEASURE_LINE(1 << 1), //小节线
        DRAW_OPTION_CLEF(1 << 2), //谱号
        DRAW_OPTION_BEAT(1 << 3), //拍号
        DRAW_OPTION_BPM(1 << 4),  //bpm
        /**
         * ORs 1, 2, 4, 8 and 16 into 31; it can read the earlier constants' values because enum
         * constants are built in declaration order.
         */
        DRAW_OPTION_ALL(
                DRAW_OPTION_STAFF_LINE.value() | DRAW_OPTION_MEASURE_LINE.value() |
                        DRAW_OPTION_CLEF.value() | DRAW_OPTION_BEAT.value() | DRAW_OPTION_BPM.value());
        private int value;

        DrawOption(int v) {
            value = v;
        }

        public int value() {
            return value;
        }
    }

    public enum ViewUsageType {
        PLAY(0),
        REPLAY(1),
        /**
         * The numbers are not contiguous: CUSTOM is 10 while its ordinal is 2, so mapping ints
         * back must go through value().
         */
        CUSTOM(10);

        private int value;

        ViewUsageType(int v) {
            value = v;
        }

        public int value() {
            return value;
        }
    }

    public enum ScoreViewType {
        NULL_VIEW(-1),
        STAFF_VIEW(0),
        NUMBERED_VIEW(1),
        TAB_VIEW(2),

        /**
         * Holds 3, the count of the real view types 0 to 2; valueOf(int) never returns it.
         */
        VIEW_TYPE_COUNT(3);

        private int value;

        ScoreViewType(int v) {
            value = v;
        }

        /**
         * Overloads the generated valueOf(String); any int other than -1, 0, 1 or 2, including 3,
         * returns null, so callers must check for null.
         */
        public static ScoreViewType valueOf(int val) {
            switch (val) {
                case -1:
                    return NULL_VIEW;
                case 0:
                    return STAFF_VIEW;
                case 1:
                    return NUMBERED_VIEW;
                case 2:
                    return TAB_VIEW;
                default:
                    return null;
            }
        }
        public int value() {
            return value;
        }
    }

    public enum ScorePlayerType {
        NULL_SCORE_PLAYER,
        DYNAMIC_SCORE_PLAYER,
        STEP_SCORE_PLAYER
    }

    public enum MusicScoreType {
        DRUMS,
        PIANO,
        VOCAL,
        GUITAR,
        ZITHER
    }

    /**
     * Has no value(), so its only numeric form is ordinal(), for example 1 for
     * DRAW_PLATFORM_ANDROID; drawSetPlatform takes an int.
     */
    public enum DrawPlatform {
        DRAW_PLATFORM_WINDOWS,
        DRAW_PLATFORM_ANDROID,
        DRAW_PLATFORM_IOS,
        DRAW_PLATFORM_MACOS
    }
}
