/*
 * Animates a voice-level display in one of two modes picked by the viewMode attribute: a row of
 * bars that scroll right and grow with the level, or twenty sine curves over a middle line. onDraw
 * draws the current mode and then schedules the next frame, so drawing runs continuously: every 40
 * ms in rect mode and on every frame in wave mode. setVolume sets a target amplitude and a rising
 * flag. Each frame in rect mode, or each lineSpeed period in wave mode, steps amplitude toward
 * that target and then lets it fall back to a floor of 10. setRunning pauses bar creation and
 * movement in rect mode only.
 */
package com.quanevan.tyty.common.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import utils.ResourceUtils2;

public class VoiceLineView extends View {

    /**
     * wave模式下各条曲线的路径
     */
    List<Path> paths;

    /**
     * wave模式，曲线的路径
     */
    private final int modeWave = 0;
    /**
     * rect模式，矩形从左往右扫
     */
    private final int modeRect = 1;

    //动画是否运行
    private boolean running = true;
    //中线的颜色
    private int middleLineColor = ResourceUtils2.getColor(R.color.ls_color_black);
    //曲线的颜色
    private int voiceLineColor = ResourceUtils2.getColor(R.color.app_primary_bg_color);
    //中线的高度
    private float middleLineHeight = 4;
    //画曲线的画笔
    private Paint wavePaint;
    //画中线的画笔
    private Paint middleLinePaint;
    //显示模式：wave 或 rect
    private int viewMode = modeRect;
    //sensibility : 越小灵敏度越高
    private int sensibility = 4;
    //maxVolume : 音量的最大值
    private float maxVolume = 100;
    //波峰初相
    private float phase = 0;
    //振幅是否正在上升
    private boolean rising = false;
    /**
     * Parabolic envelope at the current x in wave mode, recomputed for every column in drawWaves.
     */
    private float waveValue = 1;
    //当前振幅值
    private float amplitude = 10;
    //波的精细度
    private int fineness = 1;
    //目标振幅
    private float targetAmplitude = 1;
    //矩形条的平移偏移量
    private long offset = 50;

    /**
     * 矩形矩形宽度
     */
    private float rectWidth = 5;
    /**
     * 矩形矩形左右间隔
     */
    private float rectSpace = 4;
    /**
     * 矩形矩形初始高度
     */
    private float rectInitHeight = 4;
    /**
     * 上一次移动的时间
     */
    private long lastTime = 0;

    /**
     * 曲线移动的时间间隔，ms
     */
    private int lineSpeed = 500;

    public VoiceLineView(Context context) {
        super(context);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public VoiceLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    // 从 xml 中读取属性
    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.voiceView);
        viewMode = typedArray.getInt(R.styleable.voiceView_viewMode, viewMode);
        voiceLineColor = typedArray.getColor(R.styleable.voiceView_voiceLine, ResourceUtils2.getColor(R.color.ls_color_theme));
        maxVolume = typedArray.getFloat(R.styleable.voiceView_maxVolume, maxVolume);
        sensibility = typedArray.getInt(R.styleable.voiceView_sensibility, sensibility);
        // Bar sizes are read only in rect mode and curve settings only in wave mode; the others
        // keep their field defaults.
        if (viewMode == modeRect) {
            rectWidth = typedArray.getDimension(R.styleable.voiceView_rectWidth, 5f);
            rectSpace = typedArray.getDimension(R.styleable.voiceView_rectSpace, 4f);
            rectInitHeight = typedArray.getDimension(R.styleable.voiceView_rectInitHeight, 4f);
        } else {
            middleLineColor = typedArray.getColor(R.styleable.voiceView_middleLine, ResourceUtils2.getColor(R.color.ls_color_black));
            middleLineHeight = typedArray.getDimension(R.styleable.voiceView_middleLineHeight, 4f);
            lineSpeed = typedArray.getInt(R.styleable.voiceView_lineSpeed, 500);
            fineness = typedArray.getInt(R.styleable.voiceView_fineness, 1);
            paths = new ArrayList<>(20);
            for (int i = 0; i < 20; i++) {
                paths.add(new Path());
            }
        }

        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewMode == modeRect) {
            drawRects(canvas);
        } else {
            drawMiddleLine(canvas);
            drawWaves(canvas);
        }
        // onDraw reschedules itself, so the view keeps redrawing without an external timer.
        scheduleRedraw();
    }

    private void drawMiddleLine(Canvas canvas) {
        if (middleLinePaint == null) {
            middleLinePaint = new Paint();

            middleLinePaint.setColor(middleLineColor);
            middleLinePaint.setAntiAlias(true);
        }
        canvas.save();
        canvas.drawRect(0,
                getHeight() / 2 - middleLineHeight / 2,
                getWidth(),
                getHeight() / 2 + middleLineHeight / 2,
                middleLinePaint
        );
        canvas.restore();
    }

    private void drawWaves(Canvas canvas) {
        updatePhase();

        if (wavePaint == null) {
            wavePaint = new Paint();

            wavePaint.setColor(voiceLineColor);
            wavePaint.setAntiAlias(true);
            wavePaint.setStyle(Paint.Style.STROKE);
        }

        canvas.save();
        int mid = getHeight() / 2;
        float x = 0;
        // Every path restarts at the right edge on the centre line and is then traced leftwards,
        // fineness pixels at a time.
        for (int i = 0; i < paths.size(); i++) {
            paths.get(i).reset();
            paths.get(i).moveTo(getWidth(), getHeight() / 2);
        }

        x = getWidth() - 1;
        while (x >= 0) {
            // Equals 4·amplitude·(x/w)·(1 − x/w): zero at both edges and equal to amplitude at the
            // centre; width 400, amplitude 10 and x 100 give 10 − 2.5 = 7.5.
            waveValue = amplitude * 4 * x / getWidth() - amplitude * 4 * x * x / getWidth() / getWidth();
            for (int j = 1; j <= paths.size(); j++) {
                // Curve j is shifted by 1.22^j degrees and by the shared phase in radians.
                float y = waveValue * (float) Math.sin((x - Math.pow(1.22, j)) * Math.PI / 180 - phase);
                // Each curve scales y by (2j − 15)/20, so curves 1 to 7 are mirrored (curve 1 at
                // −0.65) and curve 20 is 1.25 times y; adding mid moves them onto the centre line.
                paths.get(j - 1).lineTo(x, (float) (y * j * 2 / paths.size() - y * 15 / paths.size() + mid));
            }
            x -= fineness;
        }
        for (int i = 0; i < paths.size(); i++) {
            if (i == paths.size() - 1) {
                wavePaint.setAlpha(255);
            } else {
                // Integer alpha 130·i/20 fades the back curves: i 0 gives 0 and is skipped below,
                // i 10 gives 65, and only the last curve is opaque.
                wavePaint.setAlpha(130 * i / paths.size());
            }
            if (wavePaint.getAlpha() > 0) {
                canvas.drawPath(paths.get(i), wavePaint);
            }
        }

        canvas.restore();
    }

    /**
     * 矩形条
     *
     * @param canvas
     */
    private void drawRects(Canvas canvas) {
        if (wavePaint == null) {
            wavePaint = new Paint();
            wavePaint.setColor(voiceLineColor);
            wavePaint.setAntiAlias(true);
            wavePaint.setStyle(Paint.Style.FILL);
        }
        if (rects == null) {
            rects = new LinkedList<>();
        }

        if (running) {
            // A bar is added on frames where offset modulo the bar step (rectWidth + rectSpace,
            // truncated) is below the 6-pixel advance. With the defaults the step is 9, so offsets
            // 50, 56, 62 and 68 give remainders 5, 2, 8 and 5, and a bar is added on every frame
            // but 62.
            if (offset % (int) (rectSpace + rectWidth) < 6) {
                // The left edge is −rectWidth − 10 − offset plus the remainder, so after the
                // translate by offset below it lands at remainder − rectWidth − 10, just left of
                // the view, and moves in by 6 px per frame. Height is rectInitHeight plus
                // amplitude, except at the resting value 10, where it is just rectInitHeight.
                Rect rect = new Rect(
                        (int) (-rectWidth - 10 - offset + offset % (int) (rectSpace + rectWidth)),
                        (int) (getHeight() / 2 - rectInitHeight / 2 - (amplitude == 10 ? 0 : amplitude / 2)),
                        (int) (-10 - offset + offset % (int) (rectSpace + rectWidth)),
                        (int) (getHeight() / 2 + rectInitHeight / 2 + (amplitude == 10 ? 0 : amplitude / 2)));

                // The oldest bar is dropped once the list holds more than the bars that fit across
                // the width plus two; width 900 with step 9 keeps about 102.
                if (rects.size() > (float) getWidth() / (rectSpace + rectWidth) + 2) {
                    rects.remove(0);
                }

                rects.add(rect);
            }
        }

        canvas.translate(offset, 0);

        int startIndex = rects.size() - 1;
        for (int i = startIndex; i >= 0; --i) {
            canvas.drawRect(rects.get(i), wavePaint);
        }
        if (running) {
            offset += 6;
            // While rising and below target, amplitude climbs by height/30 (integer division) per
            // frame, then falls by the same step, or by height/60 when below height/30, and is
            // clamped at 10. With height 300 and target 40: 10, 20, 30, 40, then 30, 20, 10.
            if (amplitude < targetAmplitude && rising) {
                amplitude = amplitude + getHeight() / 30;
            } else {
                rising = false;
                if (amplitude <= 10) {
                    amplitude = 10;
                } else {
                    if (amplitude < getHeight() / 30) {
                        amplitude = amplitude - (getHeight() / 60);
                    } else {
                        amplitude = amplitude - (getHeight() / 30);
                    }
                }
            }
        }
    }

    /**
     * 设置音量
     */
    public void setVolume(int volume) {
        // Volumes at or below maxVolume·sensibility/25 are ignored (16 with the defaults), so a
        // smaller sensibility lets quieter input through. The target is half the height scaled by
        // volume/maxVolume: volume 50, height 300 and max 100 give 75.
        if (volume > maxVolume * sensibility / 25f) {
            rising = true;
            targetAmplitude = volume * getHeight() / 2 / maxVolume;
        }
    }

    /**
     * Only drawRects reads this flag; wave mode keeps animating.
     */
    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * 每隔 lineSpeed 毫秒推进一次相位，并更新振幅
     */
    private void updatePhase() {
        // The first call advances at once. Later calls add 1.5 radians to phase and update
        // amplitude only after more than lineSpeed ms have passed; otherwise they return before
        // amplitude is touched.
        if (lastTime == 0) {
            lastTime = AppContext.Session.clock.currentTimeMillis();
            phase = (float) (phase + 1.5);
        } else {
            if (AppContext.Session.clock.currentTimeMillis() - lastTime > lineSpeed) {
                lastTime = AppContext.Session.clock.currentTimeMillis();
                phase = (float) (phase + 1.5);
            } else {
                return;
            }
        }

        if (amplitude < targetAmplitude && rising) {
            amplitude = amplitude + getHeight() / 30;
        } else {
            rising = false;
            if (amplitude <= 10) {
                amplitude = 10;
            } else {
                if (amplitude < getHeight() / 30) {
                    amplitude = amplitude - (getHeight() / 60);
                } else {
                    amplitude = amplitude - (getHeight() / 30);
                }
            }
        }
    }

    public void scheduleRedraw() {
        // Rect mode limits itself to one frame per 40 ms, since each frame moves the bars 6 px;
        // wave mode redraws at once and relies on updatePhase for its timing.
        if (viewMode == modeRect) {
            postInvalidateDelayed(40);
        } else {
            invalidate();
        }
    }

    /**
     * 矩形条
     */
    private List<Rect> rects;
}
