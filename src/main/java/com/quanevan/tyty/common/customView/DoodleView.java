/*
 * A freehand drawing surface. Touch strokes are drawn into an offscreen bitmap as they happen, and
 * when the finger lifts each stroke is recorded as an item in an ordered list: either a copied
 * path with a copied paint, or a brush shape. That list drives every replay. Undo removes the last
 * item, and redraw or reload wipe the bitmap and draw each item again in order, so erase strokes
 * clear only what came before them. The pen's look is rebuilt in updatePaint whenever its color,
 * size or type changes. Pen types that report needDrawStrategy hand touch handling to a PenManager
 * brush instead. saveImage layers the reference image, cropped answer areas and the strokes into a
 * PNG file.
 */
package com.quanevan.tyty.common.customView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.photoview.OnMatrixChangedListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.BitmapCacheUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.ImageUtils;
import com.quanevan.service.media.model.SPointReadItem;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.pen.PenManager;
import com.quanevan.tyty.common.customView.pen.PenManager.ePaintType;
import com.quanevan.tyty.common.tools.BitmapUtils2;
import com.zhy.autolayout.AutoRelativeLayout;

import github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import display.DensityUtils;
import shape.DoodleShape2;

public class DoodleView extends View implements View.OnTouchListener {

    public static int DEFAULT_PAINT_SIZE = 15;

    public static int DEFAULT_ERASER_SIZE = 15;

    public static int DEFAULT_PAINT_COLOR = 0xffff0000;

    private float eraserSize;
    private float paintSize;
    /**
     * Multiplier applied to the parent size in fitToImage before dividing by the caller's scale.
     */
    private float needScale = 1f;
    /**
     * Previous touch point; each move curves toward the midpoint between it and the new point.
     */
    private float lastX, lastY;


    private int paintColor = DEFAULT_PAINT_COLOR;

    /**
     * Set once fitToImage has sized the view, so later calls return early.
     */
    private boolean sizedToImage;
    /**
     * True after any commit. Undo clears it when it removes the last item. While it is false,
     * eraser moves skip drawing.
     */
    private boolean hasContent;
    /**
     * Starts true, becomes false on each commit and true again after saveImage writes a file.
     */
    private boolean saved = true;
    private boolean touchEnabled;
    /**
     * When true, a size change with a positive width and height rebuilds the bitmap and replays
     * the items.
     */
    private boolean reloadEnabled;

    private Path path;
    private Bitmap bitmap;
    private Paint penPaint;
    /**
     * Non-null only for the hollow pen type; it is drawn over the pen stroke.
     */
    private Paint outlinePaint;
    private Paint eraserPaint;

    /**
     * Draws into bitmap; createCache and resizeCache always replace the two together.
     */
    private Canvas canvas;
    private PhotoView referView;
    /**
     * Committed strokes in draw order, created on the first commit; replay depends on this order.
     */
    private List<DrawItem> items;
    /**
     * Items taken off by undo, most recent last; clear and release empty it.
     */
    private List<DrawItem> redoItems;
    private Mode mode = DoodleView.Mode.DRAW;
    private Xfermode eraserXfermode;
    private PenManager.ePaintType paintType = PenManager.ePaintType.normal;

    /**
     * First rectangle reported by the photo view; later matrix changes move this view by their
     * offset from it.
     */
    private RectF referRect;
    private PenManager penManager;
    /**
     * True from the first MOVE of a stroke until UP, and reset whenever a touch is rejected.
     */
    private boolean drawing;

    @Deprecated
    public void setBackgroundView(PhotoView photoView) {
        referView = photoView;
        photoView.setOnMatrixChangeListener(new OnMatrixChangedListener() {
            @Override
            public void onMatrixChanged(RectF rect) {
                // The first callback only records the baseline, so its offset is zero. If
                // rect.left later moves from 0 to 40, translationX becomes 40.
                if (referRect == null) {
                    referRect = new RectF();
                    referRect.set(rect);
                }
                float dx = rect.left - referRect.left;
                float dy = rect.top - referRect.top;

                setTranslationX(dx);
                setTranslationY(dy);

                Log.d("DoodleView", "onMatrixChanged: " + dx + ", " + dy);
                // Copies the photo view's zoom so the strokes scale along with the image.
                float mScale = photoView.getAttacher().getScale();
                setScaleX(mScale);
                setScaleY(mScale);
            }
        });
    }

    /**
     * Takes effect on the next touch event. A stroke in progress is committed as draw or erase
     * according to the mode at ACTION_UP.
     */
    public void setMode(Mode mode) {
        if (mode != this.mode) {
            this.mode = mode;
        }
    }

    /**
     * The eraser size is passed through DensityUtils.scale here because setEraserSize uses its
     * value as given. The paint size is scaled inside setPaintSize.
     */
    public static DoodleView newInstance(Context context, int color, int eraserSize, PenManager.ePaintType paintType, int paintSize) {
        DoodleView doodleView = new DoodleView(context);
        doodleView.setEnable(true);
        doodleView.setReloadEnable(true);
        doodleView.setPaintColor(color);
        doodleView.setPaintType(paintType);
        doodleView.setPaintSize(paintSize);
        doodleView.setEraserSize(DensityUtils.scale(eraserSize));
        return doodleView;
    }

    public DoodleView(Context context) {
        this(context, null);
    }

    public DoodleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Created before any drawing, since onDraw and onTouch both query it.
        penManager = new PenManager(context);

        setDrawingCacheEnabled(false);
        initPaints();
    }

    /**
     * The default sizes are set before updatePaint so the first pen uses them.
     */
    private void initPaints() {
        penPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

        paintSize = DensityUtils.scale(DEFAULT_PAINT_SIZE);
        eraserSize = DensityUtils.scale(DEFAULT_ERASER_SIZE);
        updatePaint();

        setOnTouchListener(this);
        // CLEAR makes eraser strokes turn bitmap pixels transparent instead of painting over them.
        eraserXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

        // applyNormalStyle resets the paint, so the xfermode and eraser width must be set after it
        // or they would be wiped.
        applyNormalStyle(eraserPaint);
        eraserPaint.setXfermode(eraserXfermode);
        eraserPaint.setStrokeWidth(eraserSize);
    }

    /**
     * Gets a bitmap of the view's current size from BitmapCacheUtils, keyed by this view's hash
     * code, and points the canvas at it.
     */
    private void createCache() {
        bitmap = BitmapCacheUtils.getBitmapFromLruCache(getWidth(), getHeight(), Bitmap.Config.ARGB_8888, String.valueOf(this.hashCode()));
        canvas = new Canvas(bitmap);
    }

    /**
     * Like createCache but with an explicit height. Items are not redrawn onto the new bitmap
     * here.
     */
    private void resizeCache(int canvasHeight) {
        bitmap = BitmapCacheUtils.getBitmapFromLruCache(getWidth(), canvasHeight, Bitmap.Config.ARGB_8888, String.valueOf(this.hashCode()));
        canvas = new Canvas(bitmap);
    }

    private void applyCarbonStyle(Paint paint) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setStyle(android.graphics.Paint.Style.STROKE);
        paint.setStrokeJoin(android.graphics.Paint.Join.ROUND);
        paint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
        paint.setStrokeWidth(paintSize);

        // The pencil drawable, tinted to paintColor and tiled, textures the stroke. The local
        // matrix is identity, so the tiles are not transformed.
        Bitmap outline = BitmapFactory.decodeResource(getResources(), R.drawable.pencil);

        BitmapShader shader = new BitmapShader(PenManager.tintBitmap(outline, paintColor), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        Matrix matrix = new Matrix();
        shader.setLocalMatrix( matrix );
        paint.setShader(shader);
    }

    /**
     * No color is set; the mirrored color_line bitmap supplies the stroke colors. In the
     * non-strategy touch path, ACTION_DOWN swaps in a random gradient for each stroke.
     */
    private void applyColorfulStyle(Paint paint) {
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        Bitmap bitmapShader = BitmapFactory.decodeResource(getResources(), R.drawable.color_line);
        paint.setShader(new BitmapShader(bitmapShader, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR));
        paint.setStrokeWidth(paintSize);
    }

    /**
     * There is no reset here, so the paint keeps the flags given at construction. The result is a
     * white line half the pen width, for example a 15 px core inside a 30 px stroke, drawn over
     * the colored stroke.
     */
    private void applyHollowStyle(Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(paintSize / 2);
        paint.setColor(0xffffffff);
    }

    private void applyNormalStyle(Paint paint) {
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(paintSize);
        paint.setColor(paintColor);
    }

    private void applySteelStyle(Paint paint) {
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(paintSize);
        paint.setColor(paintColor);
    }

    /**
     * Path and paint are copied because path is reset after UP and penPaint changes with later
     * settings. The item keeps its look from commit time.
     */
    private void commitPath() {
        saved = false;

        if (items == null) {
            items = new ArrayList<>();
        }

        Path drawPath = new Path(path);
        Paint paintCopy = new Paint(penPaint);
        PathItem pathItem = new PathItem();
        pathItem.path = drawPath;
        pathItem.paint = paintCopy;
        if (outlinePaint != null) {
            pathItem.outlinePaint = new Paint(outlinePaint);
        }

        items.add(pathItem);
        hasContent = true;
    }

    /**
     * The shape is kept by reference and only the paint is copied.
     */
    private void commitShape(DoodleShape2 shape) {
        saved = false;

        if (items == null) {
            items = new ArrayList<>();
        }

        Paint paintCopy = new Paint(penPaint);
        ShapeItem pathItem = new ShapeItem();
        pathItem.shape = shape;
        pathItem.paint = paintCopy;

        items.add(pathItem);
        hasContent = true;
    }

    /**
     * The copied eraser paint keeps the CLEAR mode, so replaying this item erases whatever earlier
     * items drew under it.
     */
    private void commitEraserPath() {
        saved = false;

        if (items == null) {
            items = new ArrayList<>();
        }

        Path drawPath = new Path(path);
        Paint paint = new Paint(eraserPaint);
        PathItem pathItem = new PathItem();
        pathItem.path = drawPath;
        pathItem.paint = paint;

        items.add(pathItem);
        hasContent = true;
    }

    private void updatePaint() {
        // Reset first so that switching away from hollow drops the outline. A type that matches no
        // branch leaves penPaint as it was.
        outlinePaint = null;

        if (paintType == ePaintType.normal) {
            applyNormalStyle(penPaint);
        } else if (paintType == ePaintType.colorful) {
            applyColorfulStyle(penPaint);
        } else if (paintType == ePaintType.carbon) {
            applyCarbonStyle(penPaint);
        } else if (paintType == ePaintType.hollow) {
            applyNormalStyle(penPaint);
            outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            applyHollowStyle(outlinePaint);
        } else if (paintType == ePaintType.steel) {
            applySteelStyle(penPaint);
        }
    }

    /**
     * Does nothing until a bitmap exists. It empties both lists and the pixels but leaves saved
     * unchanged.
     */
    public void clear() {
        if (bitmap != null) {
            if (items != null) {
                items.clear();
            }
            if (redoItems != null) {
                redoItems.clear();
            }

            hasContent = false;
            bitmap.eraseColor(Color.TRANSPARENT);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            // Shows the offscreen bitmap that strokes were drawn into.
            canvas.drawBitmap(bitmap, 0, 0, null);
        }

        if (!penManager.hasNoBrushes() && penManager.getBrush() != null ) {
            // The active brush draws into the offscreen canvas, not the canvas passed in.
            penManager.getBrush().draw(this.canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The bitmap size comes from the view size, so a zero dimension skips the rebuild.
        if (reloadEnabled && w > 0 && h > 0) {
            LSLogUtils.d(getClass().getName(), "onSizeChanged");
            reload();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Disabled touch or more than one pointer leaves the event unhandled and lets the parent
        // intercept again, for example for pinch gestures.
        if (!touchEnabled || event.getPointerCount() > 1) {
            drawing = false;
            getParent().requestDisallowInterceptTouchEvent(false);
            return false;
        }

        // Keeps the parent from stealing the stroke's move events.
        getParent().requestDisallowInterceptTouchEvent(true);

        // pen types with their own strategy draw through the PenManager brush
        if (paintType.needDrawStrategy() && mode == Mode.DRAW) {
            if (bitmap == null) {
                createCache();
            }
            // The brush gets every event together with the offscreen canvas. On UP it is committed
            // as a shape and then dropped from PenManager.
            penManager.obtainBrush(paintType, penPaint).handleTouch(event, canvas);
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                if (mode == Mode.DRAW) {
                    commitShape(penManager.getBrush());
                }
                penManager.clearBrush();
            }
            invalidate();
            return true;
        }

        int action = event.getAction() & MotionEvent.ACTION_MASK;
        float x = event.getX(), y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // DOWN does not start the path; the path begins on the first MOVE.
                if (paintType == ePaintType.colorful) {
                    Shader shader = PenManager.randomGradient();
                    penPaint.setShader(shader);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // On the first MOVE of a stroke the last point is the current point, so the first
                // segment has zero length.
                if (!drawing) {
                    lastX = x;
                    lastY = y;

                    if (path == null) {
                        path = new Path();
                    }
                    path.moveTo(x, y);
                }

                drawing = true;

                // Uses the previous point as the control point and ends at the midpoint. From
                // (10,10) to (20,30), the curve ends at (15,20) and the next segment starts there.
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                path.moveTo((lastX + x) / 2, (lastY + y) / 2);

                if (bitmap == null) {
                    createCache();
                }

                // nothing to erase yet
                if (mode == Mode.ERASER && !hasContent) {
                    break;
                }

                if (mode == Mode.DRAW) {
                    // The whole accumulated path is drawn again on every move.
                    canvas.drawPath(path, penPaint);
                    if (paintType == ePaintType.hollow) {
                        canvas.drawPath(path, outlinePaint);
                    }
                } else if (mode == Mode.ERASER) {
                    canvas.drawPath(path, eraserPaint);
                }

                invalidate();

                lastX = x;
                lastY = y;

                break;
            case MotionEvent.ACTION_UP:
                // A tap with no MOVE commits nothing. The commit copies the path before it is
                // reset for reuse.
                if (drawing) {
                    if (mode == Mode.DRAW) {
                        commitPath();
                    } else {
                        commitEraserPath();
                    }
                    path.reset();
                    drawing = false;
                }

                break;
        }
        return true;
    }

    /**
     * Wipes the pixels and replays every item in order, so eraser items clear only earlier
     * strokes.
     */
    public void redraw() {
        if (items != null) {
            bitmap.eraseColor(Color.TRANSPARENT);
            for (DrawItem item : items) {
                item.draw(canvas);
            }
            invalidate();
        }
    }

    /**
     * Frees the bitmap and empties both lists. penManager becomes null, and onDraw and onTouch
     * both call into it.
     */
    public void release() {
        if (bitmap != null) {
            bitmap.recycle();
            LSLogUtils.d(getClass().getName(), "release " + "recycle()");
        }

        if (items != null) {
            items.clear();
        }

        if (redoItems != null) {
            redoItems.clear();
        }

        if (penManager != null) {
            penManager = null;
        }
    }

    public void reload() {
        LSLogUtils.d(getClass().getName(), "reload>>>>");
        // Called from onSizeChanged. The old bitmap is recycled, a new one is made at the current
        // size and the items are replayed onto it.
        if (bitmap != null) {
            bitmap.recycle();
            LSLogUtils.d(getClass().getName(), "reload " + "recycle()");
        }

        createCache();
        if (items != null) {
            bitmap.eraseColor(Color.TRANSPARENT);
            for (DrawItem item : items) {
                item.draw(canvas);
            }
            invalidate();
        }
    }

    public void setCanvasHeight(int height) {
        // The layout params are cast to AutoRelativeLayout.LayoutParams, so the parent must supply
        // that type. The bitmap is resized at once to the current width and the new height.
        RelativeLayout.LayoutParams params = (AutoRelativeLayout.LayoutParams) getLayoutParams();
        params.height = height;
        setLayoutParams(params);
        resizeCache(height);
    }

    public enum Mode {
        DRAW,
        ERASER
    }

    public Mode getMode() {
        return mode;
    }

    public int getPaintColor() {
        // Reads penPaint rather than paintColor, so it reflects setPenColor.
        return penPaint.getColor();
    }

    /**
     * Both checks look only at items, not hasContent.
     */
    public boolean isEmpty() {
        return items == null || items.size() == 0;
    }

    public boolean hasStrokes() {
        return items != null && items.size() > 0;
    }

    public boolean isSaved() {
        return saved;
    }

    public void fitToImage(View parent, PhotoView referView, float scale) {
        // Without a drawable nothing is set, so a later call can try again. The drawable must be a
        // BitmapDrawable.
        if (sizedToImage) {
            return;
        }

        if (referView.getDrawable() != null) {
            Bitmap bitmap = ((BitmapDrawable) referView.getDrawable()).getBitmap();
            float imageWHRatio = bitmap.getWidth() * 1.0f / bitmap.getHeight();

            sizedToImage = true;
            int parentWidth = parent.getWidth();
            int parentHeight = parent.getHeight();

            // The available area is the parent size times needScale divided by scale. With a
            // 1000×800 parent, needScale 1 and scale 2, it is 500×400 (ratio 1.25).
            int showWidth = (int) (parentWidth * needScale / scale);
            int showHeight = (int) (parentHeight * needScale / scale);

            // fit the image's aspect ratio inside the available area
            RelativeLayout.LayoutParams layoutParams;
            // A wider image fills the width: a 1600×900 image (ratio 1.78) gives 500×281.
            // Otherwise the image fills the height.
            if (imageWHRatio > showWidth * 1.0f / showHeight) {
                layoutParams = new RelativeLayout.LayoutParams(showWidth, (int) (showWidth / imageWHRatio));
            } else {
                layoutParams = new RelativeLayout.LayoutParams((int) (showHeight * imageWHRatio), showHeight);
            }
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns null unless referView holds a BitmapDrawable. Otherwise it returns the absolute path
     * of the written PNG and sets saved.
     */
    public String saveImage(String subDir, List<SPointReadItem> readItems) {

        if ( referView != null && referView.getDrawable() != null) {
            Drawable drawable = referView.getDrawable();
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

            if (this.bitmap == null) {
                createCache();
            }

            Bitmap merge = Bitmap.createBitmap(this.getWidth(), this.getHeight(), this.bitmap.getConfig());
            Canvas tmpCanvas = new Canvas(merge);
            try {
                // The rectangle starts at the origin, so oriLeft and oriTop are zero and all
                // placement is in view pixels.
                RectF referRect = new RectF(0, 0, getWidth(), getHeight());
                tmpCanvas.drawBitmap(bitmap, null, referRect, penPaint);

                float oriLeft= referRect.left;
                float oriTop= referRect.top;

                float canvasRectW= referRect.right - oriLeft;
                float canvasRectH= referRect.bottom - oriTop;

                if( readItems!= null )
                {
                    for( int ap= 0; ap< readItems.size(); ap++ )
                    {
                        SPointReadItem item= readItems.get(ap);

                        // Each item's rect is scaled by the canvas size as a fraction. A rect.x of
                        // 0.25 on a 400 px canvas puts dstLeft at 100.
                        int AnRectRight= Math.round(item.rect.width* canvasRectW);
                        int AnRectBottom= Math.round(item.rect.height* canvasRectH);


                        int dstLeft = Math.round(oriLeft + item.rect.x* canvasRectW);
                        int dstTop = Math.round(oriTop + item.rect.y* canvasRectH);

                        // crop the answer area from the source image, scaled to its pixel size
                        float radioW= (bitmap.getWidth()/ canvasRectW);
                        // Source pixels per view pixel. An 800 px image in a 400 px view gives 2,
                        // so a width of 0.5 selects 400 source pixels.
                        float radioH= (bitmap.getHeight()/ canvasRectH);
                        float anRectRight= item.rect.width* canvasRectW* radioW;
                        float anRectHeight= item.rect.height* canvasRectH* radioH;
                        float anLeft= item.rect.x* canvasRectW* radioW;
                        float anTop= item.rect.y* canvasRectH* radioH;

                        Bitmap bmpAnswer= BitmapUtils2.cropBitmap(bitmap, (int) (canvasRectW* item.rect.width), (int) (canvasRectH* item.rect.height), (int) anRectRight, (int) anRectHeight, (int) anLeft, (int) anTop);
                        bmpAnswer= BitmapUtils2.flipBitmap(this.getContext(), bmpAnswer, 1, -1);

                        tmpCanvas.drawBitmap(bmpAnswer, dstLeft, dstTop, penPaint);
                    }
                }


                // The strokes go last so they sit on top of the image and the answer crops.
                tmpCanvas.drawBitmap(this.bitmap, null, referRect, penPaint);

                Matrix matrix = new Matrix();
                matrix.setScale(1.0f, 1.0f);
                // Output narrower than 720 px is enlarged 1.6 times, for example 600×900 to
                // 960×1440.
                if (this.getWidth() < 720) {
                    matrix.setScale(1.6f, 1.6f);
                }
                Bitmap newBmp = Bitmap.createBitmap(merge, 0, 0, merge.getWidth(), merge.getHeight(), matrix, true);

                // The name is a random UUID plus the lowercased format name, so it ends in .png.
                // Any file already at that path is deleted first.
                File myCaptureFile = new File(String.format("%s%s%s.%s",
                        AppContext.AppFlags.doodleDir, subDir, UUID.randomUUID().toString(), String.valueOf(Bitmap.CompressFormat.PNG).toLowerCase()));
                String path = myCaptureFile.getAbsolutePath();
                if (myCaptureFile.exists()) {
                    myCaptureFile.delete();
                }
                ImageUtils.saveBitmap(myCaptureFile, newBmp, Bitmap.CompressFormat.PNG);
                saved = true;
                return path;
            } finally {
                // merge is recycled whether the save succeeds or throws.
                tmpCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                merge.recycle();
            }
        }

        return null;
    }

    /**
     * Moves the last item into redoItems and replays the rest. saved is not changed.
     */
    public void undo() {
        int size = items == null ? 0 : items.size();
        if (size > 0) {
            DrawItem item = items.remove(size - 1);
            if (redoItems == null) {
                redoItems = new ArrayList<>();
            }
            if (size == 1) {
                hasContent = false;
            }
            redoItems.add(item);
            redraw();
        }
    }

    public void setEnable(boolean enable) {
        this.touchEnabled = enable;
    }

    /**
     * Snapshot of one committed stroke; draw replays it onto the given canvas.
     */
    private static abstract class DrawItem {
        Paint paint;

        abstract void draw(Canvas canvas);
    }

    private static class PathItem extends DrawItem {
        Path path;
        Paint outlinePaint;

        @Override
        void draw(Canvas canvas) {
            canvas.drawPath(path, paint);
            // The outline is drawn after the main paint, matching the order of live hollow
            // drawing.
            if (outlinePaint != null) {
                canvas.drawPath(path, outlinePaint);
            }
        }
    }

    private static class ShapeItem extends DrawItem {
        DoodleShape2 shape;

        @Override
        void draw(Canvas canvas) {
            // The stored paint copy is applied to the shape before each replay.
            shape.applyPaint(paint);
            shape.draw(canvas);
        }
    }


    /**
     * Each of these three setters rebuilds penPaint through updatePaint, which also replaces any
     * color or alpha set through setPenColor or setPenAlpha.
     */
    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
        updatePaint();
    }

    public void setPaintSize(int paintSize) {
        this.paintSize = DensityUtils.scale(paintSize);
        updatePaint();
    }

    public void setPaintType(PenManager.ePaintType paintType) {
        this.paintType = paintType;
        updatePaint();
    }

    /**
     * Used as given, with no DensityUtils scaling.
     */
    public void setEraserSize(float eraserSize) {
        this.eraserSize = eraserSize;
        eraserPaint.setStrokeWidth(eraserSize);
    }

    public void setPenColor(int color) {
        penPaint.setColor(color);
    }

    public void setPenAlpha(int alpha) {
        penPaint.setAlpha(alpha);
    }

    /**
     * Skips DensityUtils scaling. It also stores the size in paintSize so a later updatePaint
     * keeps it.
     */
    public void setPenRawSize(float size) {
        this.paintSize = size;
        penPaint.setStrokeWidth(size);
    }

    public void setReloadEnable(boolean enable) {
        this.reloadEnabled = enable;
    }

    public void setNeedScale(float scale) {
        this.needScale = scale;
    }

    /**
     * saveImage reads this view's drawable as the background image.
     */
    public void setReferView(PhotoView referView) {
        this.referView = referView;
    }
}
