/*
 * Renders its text once into a cached bitmap and scrolls that bitmap horizontally, drawing a
 * second copy after a gap so the text loops. A Choreographer frame callback moves the offset left
 * each frame and reposts itself; start, stop, attach and detach add or remove it and set running.
 * The bitmap is rebuilt when the text, color, text size or view size changes. With autoScroll on,
 * a size change stops scrolling when the text fits and restarts it otherwise, and a stopped view
 * draws the text still, at the left or centered.
 */
package com.quanevan.common.UI.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.quanevan.common.R;

public class MarqueeTextView extends AppCompatTextView {

    private int refreshRate = 60;
    private final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            // The step is scaled to a 60 Hz frame: at 120 Hz it moves 60/120*1 = 0.5 px per frame,
            // which keeps the same speed in px per second.
            scrollOffset -= (60f / refreshRate) * scrollSpeed;
            invalidate();
            // Reposting makes the callback run every frame until it is removed.
            Choreographer.getInstance().postFrameCallback(this);
        }
    };

    private float scrollOffset = 0;
    private Bitmap textBitmap;
    private int spaceWidth = 100;
    private float scrollSpeed = 1;

    boolean autoScroll = false;
    boolean fitWidth = false;

    int gravity = Gravity.LEFT;
    /**
     * A cached text width where 0 means not yet measured. getTextWidth measures it lazily, and
     * getChangeTextWidth always measures it again.
     */
    int textWidth;

    boolean running = false;


    public MarqueeTextView(@NonNull Context context) {
        super(context);
        readAttributes(null);
    }

    public MarqueeTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MarqueeTextView);
            spaceWidth = a.getDimensionPixelSize(R.styleable.MarqueeTextView_space, 100);
            // 速度属性被读取但不生效，始终使用默认速度
            a.getFloat(R.styleable.MarqueeTextView_speed, 0.5f);
            autoScroll = a.getBoolean(R.styleable.MarqueeTextView_auto_Scroll, false);
            fitWidth = a.getBoolean(R.styleable.MarqueeTextView_fit_width, false);
            a.recycle();
        }
    }

    private void rebuildBitmap() {
        String text = getText().toString();
        if (TextUtils.isEmpty(text)) {
            textBitmap = null;
            textWidth = 0;
            return;
        }

        // The default text color is copied to the paint so the bitmap draws in the current color.
        getPaint().setColor(getTextColors().getDefaultColor());
        textWidth = (int) getPaint().measureText(getText().toString());
        // This local hides the field and is rounded up, so a width of 120.3 gives a 121 px bitmap
        // while the field holds 120.
        int textWidth = (int) Math.ceil(getPaint().measureText(text));
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        // The height spans |top|+|bottom|, and the text is drawn at baseline |ascent|, so
        // ascenders and descenders fit in the bitmap.
        int textHeight = (int) Math.ceil(Math.abs(fontMetrics.bottom) + Math.abs(fontMetrics.top));
        textBitmap = Bitmap.createBitmap(textWidth, textHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(textBitmap);
        canvas.drawText(text, 0, Math.abs(fontMetrics.ascent), getPaint());
    }

    private void updateRefreshRate() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // The refresh rate is truncated to an int, so 59.94 Hz is stored as 59.
        refreshRate = (int) display.getRefreshRate();
    }

    public void restart(){
        stop();
        start();
    }
    public int getChangeTextWidth() {
        String text = getText().toString();
        textWidth = (int) getPaint().measureText(text);
        return textWidth;
    }

    public int getTextWidth() {
        if (textWidth == 0) {
            String text = getText().toString();
            textWidth = (int) getPaint().measureText(text);
        }

        return textWidth;
    }

    public void start() {
        updateRefreshRate();
        // Removing first keeps the callback from being posted twice, which would move the text
        // twice per frame.
        Choreographer.getInstance().removeFrameCallback(frameCallback);
        Choreographer.getInstance().postFrameCallback(frameCallback);
        running = true;
    }

    public void stop() {
        // Resetting the offset makes the next start begin from the unscrolled position.
        scrollOffset = 0;
        Choreographer.getInstance().removeFrameCallback(frameCallback);
        running = false;
    }

    public void halt() {
        stop();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching resumes scrolling whatever the autoScroll setting or text width; onSizeChanged
        // may stop it again.
        Choreographer.getInstance().postFrameCallback(frameCallback);
        running = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Choreographer.getInstance().removeFrameCallback(frameCallback);
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (textBitmap == null) return;
        // With autoScroll on but stopped, the text is drawn still and centered vertically. CENTER
        // places it at (width - textWidth)/2, so a 300 px view and 200 px text gives x = 50.
        if (!running && autoScroll) {
            int textOffsetY = (getHeight() - textBitmap.getHeight()) / 2;
            if (gravity == Gravity.CENTER) {
                scrollOffset = (getWidth() - getChangeTextWidth()) >> 1;
            }
            else if (gravity == Gravity.LEFT) {
                scrollOffset = 0;
            }
            canvas.drawBitmap(textBitmap, scrollOffset, textOffsetY, getPaint());
            return;
        }


        int textOffsetY = (getHeight() - textBitmap.getHeight()) / 2;

        // When the text fits and fitWidth is set, the text is pinned at the left and the offset
        // stays 0 even while the callback runs.
        if (fitWidth && getTextWidth() <= getWidth()) {
            scrollOffset = 0;
            canvas.drawBitmap(textBitmap, 0, textOffsetY, getPaint());
        }
        else if (getTextWidth() <= getWidth()) {
            // Copies sit one view width plus space apart, so the gap after the text is at least
            // spaceWidth. For a 300 px view and spaceWidth 100, 200 px text gives space 0 and a
            // 100 px gap, and 250 px text gives space 50 and a 100 px gap.
            int space = spaceWidth - (getWidth() - getTextWidth());
            if (space < 0) space = 0;

            // Once the offset passes a full period it moves forward by one period, so the loop
            // shows no jump and the offset stays bounded.
            if (scrollOffset < -getWidth() - space) {
                scrollOffset += getWidth() + space;
            }
            canvas.drawBitmap(textBitmap, scrollOffset, textOffsetY, getPaint());

            if (scrollOffset < 0) {
                canvas.drawBitmap(textBitmap, getWidth() + scrollOffset + space, textOffsetY, getPaint());
            }
        } else {
            // For text wider than the view, one period is textWidth + spaceWidth.
            if (scrollOffset < -getTextWidth() - spaceWidth)
                scrollOffset += getTextWidth() + spaceWidth;

            canvas.drawBitmap(textBitmap, scrollOffset, textOffsetY, getPaint());


            // The second copy is drawn only once the first copy's right end has come inside the
            // view.
            if (scrollOffset + (getTextWidth() - getWidth()) < 0) {
                canvas.drawBitmap(textBitmap, getTextWidth() + scrollOffset + spaceWidth, textOffsetY, getPaint());
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rebuildBitmap();
        if (autoScroll) {
            // The width is measured fresh because a text change may have left the cached width
            // stale.
            if (getChangeTextWidth() <= w) {
                stop();
            }
            else {
                // Restarting only when stopped keeps a running scroll from jumping back to 0 on
                // every resize.
                if (!running) {
                    restart();
                }
            }
        }
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    public void setCenter() {
        gravity = Gravity.CENTER;
        invalidate();
    }

    public void setLeft() {
        gravity = Gravity.LEFT;
        invalidate();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Rebuilding keeps the cached bitmap in step with the text, since onDraw only paints the
        // bitmap.
        rebuildBitmap();
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        rebuildBitmap();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        rebuildBitmap();
    }
}
