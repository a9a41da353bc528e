/*
 * Provides a zoomable, rotatable drawing board built from two stacked child views. The background
 * view draws the image and the foreground view draws items still being edited, plus pen and shape
 * helpers. Both views rotate by mDoodleRotateDegree about the view centre, then apply the shared
 * scale and translation from getAllScale and getAllTranX/Y. Touches are un-rotated and handed to
 * the detector bound to the current pen. Items live in mItemStack with a redo stack. When
 * mOptimizeDrawing is set, finished items are baked into mDoodleBitmap through flag bits that
 * dispatchDraw consumes on the next frame. init needs a laid-out size and is driven by
 * onSizeChanged, which also calls the listener's onReady once.
 */
package com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle;

import imaging.BitmapUtils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.DoodlePen;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.ImagePaths;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodle;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleColor;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleItem;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleListener;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodlePen;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodlePenStyle;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleRect;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleShape;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleTouchDetector;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.util.DoodleUtils;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.util.DrawUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog.MLoadingDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.pen.PenManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.cache.bitmap.eBitmapOrientation;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.ImageUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 涂鸦视图
 */
public class DoodleView extends FrameLayout implements IDoodle {
    public static final String TAG = "DoodleView";
    /**
     * 默认大小&最小大小
     */
    public static final int DEFAULT_SIZE = 5;
    /**
     * 默认等级
     */
    public static final float DEFAULT_SCALE = 1;
    /**
     * Initial bounds for the user zoom mScale, copied into mMinScale and mMaxScale and enforced by
     * setDoodleScale; the on-screen factor also multiplies by mCenterScale, so 0.5 means half the
     * fitted size.
     */
    public static final float MIN_SCALE = 0.5F;
    public static final float MAX_SCALE = 5.0F;
    /**
     * 背景层和涂鸦层两个View
     */
    public final BackgroundView mBackgroundView;
    private final ForegroundView mForegroundView;
    private final Context mContext;
    /**
     * Read by SaveTask: when true and there are changes, a merged background-plus-items image is
     * written in addition to the layer file.
     */
    boolean mComplexable;
    protected final IDoodleListener mDoodleListener;
    /**
     * Fixed at construction; selects between baking finished items into mDoodleBitmap and
     * redrawing every item on the foreground each frame.
     */
    protected final boolean mOptimizeDrawing;
    /**
     * Becomes true after the first size change, so onReady fires once and init keeps the user's
     * pen size on later resizes.
     */
    protected boolean mReady;
    /**
     * Fit-to-view factor from bitmap pixels to view pixels, e.g. a 2000x1000 bitmap in a 1000x1000
     * view gives 0.5, centre size 1000x500 and mCentreTranY 250.
     */
    protected float mCenterScale;
    /**
     * Files the board was opened from; SaveTask writes new files and stores their paths back here,
     * and an empty background path makes it write mBitmap out.
     */
    protected String mBackgroundFilePath;
    protected String mLayerImgToDrawPath;
    protected String mMixImgLocalFilePath;
    protected Bitmap mBitmap;
    protected Bitmap mLayerBitmap;

    /**
     * True only when a layer path was given without a background path; initDoodleBitmap then
     * resizes the layer to the view and saves it under a new path.
     */
    private boolean mNeedResetLayerBitmap;
    // 只显示原始图
    private boolean isJustDrawOriginal;
    /**
     * Counts as an unsaved change in isChange even when no items exist, so a resized layer-only
     * board is saved.
     */
    private boolean isChanged;
    //宽高
    private int mCenterWidth;
    private int mCenterHeight;
    //绘制的偏移量
    private float mCentreTranX;
    private float mCentreTranY;
    //放大镜的坐标、半径
    private Path mZoomerPath;
    private float mZoomerRadius;
    private int mZoomerHorizonX;
    /**
     * 画笔,形状
     */
    private IDoodleColor mColor;
    private IDoodlePen mPen;
    private IDoodleShape mShape;
    private float mSize;
    private int mAlpha;
    private Paint mZooomerPaint;
    private Paint mZoomerTouchPaint;
    /**
     * 旋转,缩放
     */
    private boolean mIsDrawableOutside;
    /**
     * The rotate scale and rotate translations keep their initial values in this class, but still
     * take part in every scale and translation sum.
     */
    private float mRotateScale = 1;
    private float mRotateTranX;
    private float mRotateTranY;
    protected float mScale = DEFAULT_SCALE;
    private float mTransX = 0;
    private float mTransY = 0;
    private float mMinScale = MIN_SCALE;
    private float mMaxScale = MAX_SCALE;
    /**
     * 放大镜
     */
    private boolean mEnableZoomer;
    private boolean mEnableOverview = true;
    private float mZoomerScale = 0;
    private boolean mIsScrollingDoodle;
    /**
     * Doodle's unit size, mDoodleSizeUnit = 2 / mCenterScale
     */
    private float mDoodleSizeUnit = 1;
    /**
     * Doodle rotate degree, 0 <= mDoodleRotateDegree < 360
     */
    int mDoodleRotateDegree = 0;
    private eBitmapOrientation currentOrientation = eBitmapOrientation.OrientationUp;//当前所旋转的角度
    /**
     * 以下多个集合,矩阵,布尔等
     */
    private final Map<IDoodlePen, IDoodleTouchDetector> mTouchDetectorMap = new HashMap<>();
    /**
     * Reused by every getDoodleBound call, so the returned rectangle is overwritten on the next
     * call.
     */
    private final RectF mDoodleBound = new RectF();
    private final PointF mTempPoint = new PointF();
    private IDoodlePenStyle mPenStyle;
    private boolean mIsEditMode;
    private boolean mIsScaleMode;
    /**
     * Mutable copy of mBitmap with the layer image and baked items drawn in; its canvas is
     * recreated whenever initDoodleBitmap replaces it.
     */
    protected Bitmap mDoodleBitmap;
    private Canvas mDoodleBitmapCanvas;
    protected boolean mIsSaving = false;
    /**
     * mOptimizeDrawing为true的情况下使用.
     * <p>
     * 已经绘制在View.Canvas上的item集合. 此时mDoodleBitmap为上一个状态, 当此集合中的item需要被绘制时, 不绘制到mDoodleBitmap, 而是View.Canvas上,
     * 这样当被绘制的item有移动、缩放、旋转、属性改变时,会逐帧及时刷新,不会有效率,延迟等问题
     */
    protected final List<IDoodleItem> mItemStackOnViewCanvas = new ArrayList<>();
    /**
     * 即将被绘制到 doodle bitmap 被item集合. {@link #mItemStackOnViewCanvas}
     */
    protected final List<IDoodleItem> mPendingItemsDrawToBitmap = new ArrayList<>();
    /**
     * Bitmap need Refresh Flag
     */
    private int mFlags = 0x00000000;
    /**
     * Flag:重置背景图片(移动、缩放)
     */
    protected static final int FLAG_RESET_BACKGROUND = 0x00000002;
    /**
     * Flag:绘制被挂起的图片(mPendingItemsDrawToBitmap)到背景图片中
     */
    protected static final int FLAG_DRAW_PENDINGS_TO_BACKGROUND = 0x00000004;
    /**
     * Flag:绘制当前背景图层到背景图片中
     */
    protected static final int FLAG_REFRESH_BACKGROUND = 0x00000008;
    /**
     * Matrix for doodle touch event transformation such as offsetting and rotating.<br/>
     * This is for performance.
     */
    private final Matrix mTouchEventMatrix = new Matrix();
    private final DoodleUtils mDoodleUtils;
    private IDoodleTouchDetector mDefaultTouchDetector;
    /**
     * Items in paint order, last on top; undo removes from the end.
     */
    protected final List<IDoodleItem> mItemStack = new ArrayList<>();
    /**
     * Undone items with the most recently undone at index 0; redo takes from index 0 and any new
     * addItem empties it.
     */
    protected final List<IDoodleItem> mRedoItemStack = new ArrayList<>();
    /**
     * Kept so dispatchTouchEvent can let it consume events before the pen detectors.
     */
    private View.OnTouchListener mOnTouchListener;
    /**
     * Raw view coordinates of the latest event, saved before the rotation transform.
     */
    private float mTouchX, mTouchY;// 最后一个触摸点坐标,用于获取最后一次触摸的坐标
    private float mLastZoomerY;

    /**
     * 笔记视图
     */
    public DoodleView(Context context, ImagePaths doodlePath,
                      IDoodleListener doodleListener) {
        this(context, doodlePath, null, false, doodleListener, null);
    }

    public DoodleView(Context context, ImagePaths doodlePath, boolean optimizeDrawing,
                      IDoodleListener doodleListener) {
        this(context, doodlePath, null, optimizeDrawing, doodleListener, null);
    }

    public DoodleView(Context context, ImagePaths doodlePath,
                      IDoodleListener listener, IDoodleTouchDetector defaultTouchDetector) {
        this(context, doodlePath, null, false, listener, defaultTouchDetector);
    }

    public DoodleView(Context context, ImagePaths doodlePath, String mixImgLocalFilePath,
                      boolean optimizeDrawing, IDoodleListener doodleListener) {
        this(context, doodlePath, mixImgLocalFilePath, optimizeDrawing, doodleListener, null);
    }

    /**
     * Main constructor, which the others call with null mix path, no optimization or no default
     * detector. Bitmaps are decoded here on the calling thread, while sizes and the baked bitmap
     * wait for the first layout.
     */
    public DoodleView(Context context, ImagePaths doodlePath, String mixImgLocalFilePath,
                      boolean optimizeDrawing, IDoodleListener doodleListener, IDoodleTouchDetector defaultTouchDetector) {
        super(context);
        mContext = context;
        setClipChildren(false);
        mScale = DEFAULT_SCALE;
        mColor = new DoodleColor(Color.RED);
        mPen = DoodlePen.BRUSH;
        mShape = DoodleShape.HAND_WRITE;
        //初始化默认得画笔
        mZooomerPaint = new Paint();
        mZooomerPaint.setColor(0xAAFFFFFF);
        mZooomerPaint.setStyle(Paint.Style.STROKE);
        mZooomerPaint.setAntiAlias(true);
        mZooomerPaint.setStrokeJoin(Paint.Join.ROUND);
        mZooomerPaint.setStrokeCap(Paint.Cap.ROUND);
        // Magnifier outline is 10dp wide, rounded to whole pixels: at density 3 it is (int) 30.5 =
        // 30.
        mZooomerPaint.setStrokeWidth((int) (getContext().getResources().getDisplayMetrics().density * 10 + 0.5f));

        mZoomerTouchPaint = new Paint();
        mZoomerTouchPaint.setStyle(Paint.Style.STROKE);
        mZoomerTouchPaint.setAntiAlias(true);
        mZoomerTouchPaint.setStrokeJoin(Paint.Join.ROUND);
        mZoomerTouchPaint.setStrokeCap(Paint.Cap.ROUND);

        mDefaultTouchDetector = defaultTouchDetector;
        //初始化事件View
        mForegroundView = new ForegroundView(context);
        mBackgroundView = new BackgroundView(context);
        //添加布局
        addView(mBackgroundView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mForegroundView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //设置本地图片路径数据
        if (doodlePath != null) {
            mBackgroundFilePath = doodlePath.bgPath;
            mLayerImgToDrawPath = doodlePath.layersPath;
            // Example: empty bgPath with a non-empty layersPath sets both this flag and isChanged,
            // while a background path keeps the layer image at its stored size.
            mNeedResetLayerBitmap = TextUtils.isEmpty(mBackgroundFilePath) && !TextUtils.isEmpty(mLayerImgToDrawPath);
            isChanged = mNeedResetLayerBitmap;
            if (!TextUtils.isEmpty(mBackgroundFilePath)) {
                mBitmap = BitmapUtils.loadBitmap(context, mBackgroundFilePath);
            }
            if (!TextUtils.isEmpty(mLayerImgToDrawPath)) {
                mLayerBitmap = BitmapUtils.loadBitmap(context, mLayerImgToDrawPath);
            }
        }
        mMixImgLocalFilePath = mixImgLocalFilePath;
        //处理doodle对象信息
        mDoodleListener = doodleListener;
        // Listener is required because onReady and onSaved are called on it without null checks.
        if (mDoodleListener == null) {
            throw new RuntimeException("IDoodleListener is null!!!");
        }
        mOptimizeDrawing = optimizeDrawing;
        //工具类
        mDoodleUtils = new DoodleUtils();
    }

    public IDoodleTouchDetector getDefaultTouchDetector() {
        return mDefaultTouchDetector;
    }

    /**
     * Pens are map keys, so each pen has at most one detector; a null pen is ignored, and a null
     * detector makes that pen fall back to the default detector.
     */
    public void bindTouchDetector(IDoodlePen pen, IDoodleTouchDetector detector) {
        if (pen == null) {
            return;
        }
        mTouchDetectorMap.put(pen, detector);
    }

    public void removeTouchDetector(IDoodlePen pen) {
        if (pen == null) {
            return;
        }
        mTouchDetectorMap.remove(pen);
    }

    public void setDefaultTouchDetector(IDoodleTouchDetector detector) {
        mDefaultTouchDetector = detector;
    }

    /**
     * Returns only the detector bound to this pen, or null, without falling back to the default
     * one.
     */
    public IDoodleTouchDetector getDefaultTouchDetector(IDoodlePen pen) {
        return mTouchDetectorMap.get(pen);
    }

    /**
     * 是否要挂起至layer层
     */
    public void markItemToOptimizeDrawing(IDoodleItem item) {
        if (!mOptimizeDrawing) {
            return;
        }
        if (mItemStackOnViewCanvas.contains(item)) {
            throw new RuntimeException("The item has been added");
        }
        mItemStackOnViewCanvas.add(item);
        if (mItemStack.contains(item)) {
            addFlag(FLAG_RESET_BACKGROUND);
        }
        refresh();// refresh view
    }

    /**
     * Ends live drawing started by markItemToOptimizeDrawing: an item already in the stack is
     * rebaked with everything else, while a new item goes through addItem, which empties the redo
     * stack and queues it for baking.
     */
    public void notifyItemFinishedDrawing(IDoodleItem item) {
        if (!mOptimizeDrawing) {
            return;
        }
        if (mItemStackOnViewCanvas.remove(item)) {
            if (mItemStack.contains(item)) {
                addFlag(FLAG_RESET_BACKGROUND);
            } else {
                addItem(item);
            }
        }
        refresh();// refresh view
    }

    @Override
    public float getDoodleMinScale() {
        return mMinScale;
    }

    /**
     * Re-applies the current zoom so it is clamped to the new bound, holding doodle point (0,0)
     * fixed on screen.
     */
    @Override
    public void setDoodleMinScale(float mMinScale) {
        this.mMinScale = mMinScale;
        setDoodleScale(mScale, 0, 0);
    }

    @Override
    public float getDoodleMaxScale() {
        return mMaxScale;
    }

    @Override
    public void setDoodleMaxScale(float mMaxScale) {
        this.mMaxScale = mMaxScale;
        setDoodleScale(mScale, 0, 0);
    }

    @Override
    public int getItemCount() {
        return mItemStack.size();
    }

    @Override
    public int getRedoItemCount() {
        return mRedoItemStack.size();
    }

    @Override
    public int getUndoItemCount() {
        return mItemStack.size();
    }

    /**
     * getter for mBitmap.
     */
    @Override
    public Bitmap getBitmap() {
        return mBitmap;
    }

    /**
     * getter for mDoodleBitmap
     */
    @Override
    public Bitmap getDoodleBitmap() {
        return mDoodleBitmap;
    }

    /**
     * getter for mColor.
     */
    @Override
    public IDoodleColor getColor() {
        return mColor;
    }

    /**
     * setter for mColor.
     */
    @Override
    public void setColor(IDoodleColor DoodleColor) {
        this.mColor = DoodleColor;

        refresh();
    }

    /**
     * getter for mFillColor.
     */
    @Override
    public IDoodleColor getFillColor() {
        return mColor;
    }

    /**
     * setter for mFillColor.
     */
    @Override
    public void setFillColor(IDoodleColor fillColor) {
        // Stores into the same field as setColor and does not refresh.
        this.mColor = fillColor;
    }

    /**
     * 在后台线程中用fillColor填充(x, y)所在的同色区域, 结果在主线程回调给listener
     */
    @Override
    public void setFillColor(IDoodleColor fillColor, float x, float y, final iAsyncCallP1Listener<Bitmap> listener) {
        this.showLoadingView();
        Bitmap result = prepareFillColor();
        Global.var.threadPool.execute(() -> {
            int width = result.getWidth();
            int height = result.getHeight();
            // Points outside the snapshot report null instead of filling; the bounds are
            // inclusive, so x equal to width passes this check.
            if (x < 0 || x > width || y < 0 || y > height) {
                //bitmap size not match!
                Global.var.mainthreadHandler.post(() -> {
                    dismissLoadingView();
                    if (listener != null) {
                        listener.onFinish(null);
                    }
                    // The snapshot is recycled on every exit path, after the listener call on the
                    // failure paths.
                    result.recycle();
                });
                return;
            }
            int[] pixelArray = new int[width * height];
            result.getPixels(pixelArray, 0, width, 0, 0, width, height);
            int fillPixel = mDoodleUtils.getTempPixelColor(pixelArray);
            // A null array from the fill is reported to the listener as null, like an out-of-range
            // point.
            int[] f = mDoodleUtils.fillColorToSameArea(result, (int) x, (int) y, fillPixel, ((DoodleColor) fillColor).getColor());
            if (f == null) {
                Global.var.mainthreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        DoodleView.this.dismissLoadingView();
                        if (listener != null) {
                            listener.onFinish(null);
                        }
                        result.recycle();
                    }
                });
                return;
            }
            result.recycle();
            // The fill result array is turned into a new bitmap sized like the snapshot; the
            // snapshot is recycled just before, once its pixels have been read.
            Bitmap alphaBitmap = mDoodleUtils.getAlphaBitmap(width, height, f, fillPixel, ((DoodleColor) fillColor).getColor());
            Global.var.mainthreadHandler.post(() -> {
                dismissLoadingView();
                if (listener != null) {
                    listener.onFinish(alphaBitmap);
                }
            });
        });
    }

    /**
     * 复制当前涂鸦内容(背景+item)用于填色
     */
    private Bitmap prepareFillColor() {
        Bitmap bitmap = null;
        if (mOptimizeDrawing) {
            refreshDoodleBitmap(true);
            if (!mDoodleBitmap.isRecycled()) {
                bitmap = mDoodleBitmap.copy(mDoodleBitmap.getConfig(), true);
            }
        } else {
            if (mBitmap == null || mBitmap.isRecycled()) {
                LSLogUtils.d(TAG, "mBitmap is null or recycled, cannot copy");
                return null;
            }
            bitmap = mBitmap.copy(mBitmap.getConfig(), true);
            Canvas canvas = new Canvas(bitmap);
            for (IDoodleItem item : mItemStack) {
                item.draw(canvas);
            }
        }
        return BitmapUtils.rotateBitmap(bitmap, 0);
    }

    /**
     * getter for mSize.
     */
    @Override
    public float getSize() {
        return mSize;
    }

    /**
     * setter for mSize.
     */
    @Override
    public void setSize(float size) {
        this.mSize = size;
        refresh();
    }

    @Override
    public int getmAlpha() {
        return mAlpha;
    }

    /**
     * Unlike the other setters this does not refresh.
     */
    @Override
    public void setmAlpha(int pAlpha) {
        mAlpha = pAlpha;
    }

    public void setmComplexable(boolean pComplexable) {
        mComplexable = pComplexable;
    }

    public Bitmap getmLayerBitmap() {
        return mLayerBitmap;
    }

    /**
     * getter for mPen.
     */
    @Override
    public IDoodlePen getPen() {
        return mPen;
    }

    /**
     * setter for mPen.
     */
    @Override
    public void setPen(IDoodlePen pen) {
        if (pen == null) {
            throw new RuntimeException("Pen can't be null");
        }
        this.mPen = pen;

        refresh();
    }

    @Override
    public IDoodlePenStyle getPenStyle() {
        return mPenStyle;
    }

    /**
     * getter for mShape
     */
    @Override
    public IDoodleShape getShape() {
        return mShape;
    }

    /**
     * setter for mShape.
     */
    @Override
    public void setShape(IDoodleShape shape) {
        if (shape == null) {
            throw new RuntimeException("Shape can't be null");
        }
        this.mShape = shape;
        refresh();// refresh view
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        this.mOnTouchListener = l;
        super.setOnTouchListener(l);
    }

    /**
     * Recomputes all size-dependent state. It needs a non-zero view size because ratios divide by
     * getWidth and getHeight, so it is driven from onSizeChange. The user zoom and translation
     * return to identity each time.
     */
    public void init() {

        //background初始化
        createBitmap();
        //初始化系数
        {
            int bitmapWidth = mBitmap.getWidth();
            int bitmapHeight = mBitmap.getHeight();
            // The larger ratio decides the fit: bitmap 800x1200 in a 1000x1000 view gives ratios
            // 0.8 and 1.2, so the centre scale is 1/1.2 ≈ 0.833, the size is 666x1000, and
            // mCentreTranX is 167.
            float widthRatio = bitmapWidth * 1.0f / this.getWidth();
            float heightRatio = bitmapHeight * 1.0f / this.getHeight();
            if (widthRatio > heightRatio) {
                mCenterScale = 1.0f / widthRatio;
                mCenterWidth = this.getWidth();
                mCenterHeight = (int) (bitmapHeight * mCenterScale);
            } else {
                mCenterScale = 1.0f / heightRatio;
                mCenterWidth = (int) (bitmapWidth * mCenterScale);
                mCenterHeight = this.getHeight();
            }
            mCentreTranX = (this.getWidth() - mCenterWidth) / 2.0f;
            mCentreTranY = (this.getHeight() - mCenterHeight) / 2.0f;
        }
        //初始化放大镜
        mZoomerRadius = Math.min(getWidth(), getHeight()) / 4f;
        mZoomerPath = new Path();
        mZoomerPath.addCircle(mZoomerRadius, mZoomerRadius, mZoomerRadius, Path.Direction.CCW);
        mZoomerHorizonX = (int) (Math.min(getWidth(), getHeight()) / 2 - mZoomerRadius);
        mDoodleSizeUnit = 1 * 2 / mCenterScale;
        //初始化size
        if (!mReady) {
            mSize = 5 * mDoodleSizeUnit;
        }
        //部分参数初始化
        mTransX = mTransY = 0;
        mScale = 1;
        // Rebuilds mDoodleBitmap from mBitmap and the layer image only; FLAG_REFRESH_BACKGROUND
        // then just redraws the background view.
        initDoodleBitmap();
        // refresh view
        refreshWithBackground();
    }

    @Override
    public void setLayerImgBitmap(Bitmap pLayerBitmap, Bitmap pBackgroundBitmap) {
    }

    /**
     * 合成背景+清空的层
     */
    private Bitmap composeImgToGralley(Bitmap pRes, Bitmap pLayerBitmap) {
        if(pRes==null||pLayerBitmap==null){
            return null;
        }
        Bitmap bitmap=pRes.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Rect dst = new Rect(0,0,pRes.getWidth(),pRes.getHeight());
        Rect src = new Rect(0,0,pLayerBitmap.getWidth(),pLayerBitmap.getHeight());
        canvas.drawBitmap(pLayerBitmap,src,dst,null);
        canvas.save();
        canvas.restore();
        return bitmap;
    }

    /**
     * Stretches the bitmap to exactly the view size without keeping proportions, e.g. 500x250 into
     * 1000x1000 scales x by 2 and y by 4; the view must already have a size.
     */
    private Bitmap changeBitmapSize(Bitmap pBitamp){
        int srcWidth=pBitamp.getWidth();
        int srcHeight=pBitamp.getHeight();
        Log.e("width", "width:" + srcWidth);
        Log.e("height", "height:" + srcHeight);
        int newWidth=this.getWidth();
        int newHeight=this.getHeight();
        Bitmap resp=null;
        Matrix matrix=new Matrix();
        float scaleWidth=(float)newWidth/srcWidth;
        float scaleHeight=(float)newHeight/srcHeight;
        matrix.postScale(scaleWidth, scaleHeight); // 长和宽放大缩小的比例
        resp= Bitmap.createBitmap(pBitamp, 0, 0, srcWidth, srcHeight, matrix, true);
        int dstWidth = resp.getWidth();
        int dstHeight = resp.getHeight();
        Log.e("newWidth", "newWidth" + dstWidth);
        Log.e("newHeight", "newHeight" + dstHeight);
        return resp;
    }

    /**
     * Initialize Bitmap When updating {@link #mBitmap}.
     */
    private void initDoodleBitmap() {
        if (mOptimizeDrawing) {
            if (mBitmap == null || mBitmap.isRecycled()) {
                //错误反馈
                LSLogUtils.d(TAG, "mBitmap is null or recycled, cannot init doodle bitmap");
                return;
            }
            // Create or Copy the bounds of Bitmap.
            if (mDoodleBitmap != null) {
                mDoodleBitmap.recycle();
            }
            LSLogUtils.d(TAG, "mBitmap.getConfig()" + mBitmap.getConfig().toString());

            mDoodleBitmap = mBitmap.copy(mBitmap.getConfig(), true);
            mDoodleBitmapCanvas = new Canvas(mDoodleBitmap);
            //mLayerBitmap
            if (mLayerBitmap != null && !mLayerBitmap.isRecycled()) {
                // Layer resizing runs only for boards opened from a layer without a background;
                // the resized layer replaces mLayerBitmap and is saved to a new temp file whose
                // path createLayerFilePath also stores.
                if (mNeedResetLayerBitmap) {
                    if (mLayerBitmap.getHeight() != getHeight() || mLayerBitmap.getWidth() != getWidth()) {//规整批注图片的大小，比例
                        Bitmap scaleBitmap = ImageUtils.simpleProportionZoomBitmap(mLayerBitmap, getWidth(), getHeight());
                        mLayerBitmap.recycle();
                        mLayerBitmap = ImageUtils.createBitmapWithSize(scaleBitmap, getWidth(), getHeight());
                        mLayerImgToDrawPath = FileUtils.saveBitmapToFile(mLayerBitmap, createLayerFilePath());
                        LSLogUtils.d("mBitmap zmy==", "mLayerImgToDrawPath:" + mLayerImgToDrawPath);
                    }
                }
                // Source and destination rectangles stretch the whole layer over the whole doodle
                // bitmap even when their sizes differ.
                Rect dst = new Rect(0, 0, mDoodleBitmap.getWidth(), mDoodleBitmap.getHeight());
                Rect src = new Rect(0, 0, mLayerBitmap.getWidth(), mLayerBitmap.getHeight());
                mDoodleBitmapCanvas.drawBitmap(mLayerBitmap, src, dst, null);
                mDoodleBitmapCanvas.save();
                mDoodleBitmapCanvas.restore();
            }
        }
    }

    /**
     * 被绘制的item从画板移动到图层上<br/>
     * Draw Item to Bitmap for the purpose of keeping item from rotating when doodle is rotated
     *
     * @param items Items need draw to bitmap for optimizing
     */
    private void drawToDoodleBitmap(List<IDoodleItem> items) {
        if (mOptimizeDrawing) {
            for (IDoodleItem item : items) {
                PaintFlagsDrawFilter mSetfil = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                mDoodleBitmapCanvas.setDrawFilter(mSetfil);
                item.draw(mDoodleBitmapCanvas);
            }
        }
    }

    /**
     * 根据图片的URI获取图片的绝对路径
     */
    public static String getFilePathFromContentUri(Uri uri, ContentResolver contentResolver) {
        String filePath;

        String[] filePathColumn = {MediaStore.MediaColumns.DATA};
        Cursor cursor = contentResolver.query(uri, filePathColumn, null, null, null);

        cursor.moveToFirst();
        filePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
        cursor.close();
        return filePath;
    }

    /**
     * 绘制涂鸦背景,此函数会根据 mFlags 的标志来判断要对 背景位图 进行何种操作
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            if (hasFlag(FLAG_RESET_BACKGROUND)) {
                Log.d(TAG, "FLAG_RESET_BACKGROUND");
                clearFlag(FLAG_RESET_BACKGROUND);
                clearFlag(FLAG_DRAW_PENDINGS_TO_BACKGROUND);
                clearFlag(FLAG_REFRESH_BACKGROUND);
                // Draw Item to Bitmap:被绘制的item从画板移动到图层上
                refreshDoodleBitmap(false);
                mPendingItemsDrawToBitmap.clear();//清空集合
                mBackgroundView.invalidate();
            } else if (hasFlag(FLAG_DRAW_PENDINGS_TO_BACKGROUND)) {
                Log.d(TAG, "FLAG_DRAW_PENDINGS_TO_BACKGROUND");
                clearFlag(FLAG_DRAW_PENDINGS_TO_BACKGROUND);
                clearFlag(FLAG_REFRESH_BACKGROUND);
                // Draw Item to Bitmap:被绘制的item从画板移动到图层上
                drawToDoodleBitmap(mPendingItemsDrawToBitmap);
                mPendingItemsDrawToBitmap.clear();
                mBackgroundView.invalidate();
            } else if (hasFlag(FLAG_REFRESH_BACKGROUND)) {
                Log.d(TAG, "FLAG_REFRESH_BACKGROUND");
                clearFlag(FLAG_REFRESH_BACKGROUND);
                mBackgroundView.invalidate();
            }
            int saveCount = canvas.save();
            super.dispatchDraw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * 把触摸事件按涂鸦的旋转角度变换后分发给{@link #mForegroundView}
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mOnTouchListener != null && mOnTouchListener.onTouch(this, ev)) {
            return true;
        }
        mTouchX = ev.getX();
        mTouchY = ev.getY();

        boolean ret;
        MotionEvent event = MotionEvent.obtain(ev);
        mTouchEventMatrix.reset();
        //处理旋转造成的手势事件中坐标系异常问题
        mTouchEventMatrix.setRotate(-mDoodleRotateDegree, getWidth() / 2, getHeight() / 2);
        event.transform(mTouchEventMatrix);
        ret = mForegroundView.onTouchEvent(event);
        //回收
        event.recycle();
        return ret;
    }

    public boolean isEnableZoomer() {
        return mEnableZoomer;
    }

    public void enableZoomer(boolean mEnableZoomer) {
        this.mEnableZoomer = mEnableZoomer;
    }

    public boolean isEnableOverview() {
        return mEnableOverview;
    }

    public void enableOverview(boolean mEnableOverview) {
        this.mEnableOverview = mEnableOverview;
    }

    @Override
    public float getZoomerScale() {
        return mZoomerScale;
    }

    @Override
    public void setZoomerScale(float zoomerScale) {
        this.mZoomerScale = zoomerScale;
        refresh();// refresh view
    }

    public boolean isScrollingDoodle() {
        return mIsScrollingDoodle;
    }

    public void setScrollingDoodle(boolean mIsScrollingDoodle) {
        this.mIsScrollingDoodle = mIsScrollingDoodle;
        refresh();// refresh view
    }

    @Override
    public boolean isDrawableOutside() {
        return mIsDrawableOutside;
    }

    @Override
    public void setIsDrawableOutside(boolean mIsDrawableOutside) {
        this.mIsDrawableOutside = mIsDrawableOutside;
    }

    /**
     * Matrix for doodle gestures
     */
    public float getAllScale() {
        return mCenterScale * mRotateScale * mScale;
    }

    public float getCentreTranX() {
        return mCentreTranX;
    }

    public float getCentreTranY() {
        return mCentreTranY;
    }

    public float getRotateTranX() {
        return mRotateTranX;
    }

    public float getRotateTranY() {
        return mRotateTranY;
    }

    public float getRotateScale() {
        return mRotateScale;
    }

    public float getCenterScale() {
        return mCenterScale;
    }

    public int getCenterWidth() {
        return mCenterWidth;
    }

    public int getCenterHeight() {
        return mCenterHeight;
    }

    public float getAllTranX() {
        return mCentreTranX + mRotateTranX + mTransX;
    }

    public float getAllTranY() {
        return mCentreTranY + mRotateTranY + mTransY;
    }

    /**
     * Forward mapping, view = allScale * doodle + allTran; toX and toY invert it.
     */
    public final float toTouchX(float doodleX) {
        return getAllScale() * doodleX + getAllTranX();
    }

    public final float toTouchY(float doodleY) {
        return getAllScale() * doodleY + getAllTranY();
    }

    /**
     * Solves for the user translation that places doodleX at touchX under the current scale;
     * setDoodleScale uses it to pin the zoom centre.
     */
    public final float toTransX(float touchX, float doodleX) {
        return touchX - doodleX * getAllScale() - mCentreTranX - mRotateTranX;
    }

    public final float toTransY(float touchY, float doodleY) {
        return touchY - doodleY * getAllScale() - mCentreTranY - mRotateTranY;
    }

    public final float toX(float touchX) {
        return (touchX - getAllTranX()) / getAllScale();
    }

    public final float toY(float touchY) {
        return (touchY - getAllTranY()) / getAllScale();
    }

    public void invalidateBackgroundView() {
        mBackgroundView.invalidate();
    }

    @Override
    public void invalidate() {
        refresh();
    }

    @Override
    public void refresh() {
        // 在UI线程中执行
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.invalidate();
            mForegroundView.invalidate();
        } else {
            super.postInvalidate();
            mForegroundView.postInvalidate();
        }
    }

    /**
     * 刷新整个view和其对应的bitmap
     */
    public void refreshAll() {
        // Forces a full rebake of mDoodleBitmap on the next frame.
        addFlag(FLAG_RESET_BACKGROUND);
        refresh();
    }

    /**
     * 刷新view和背景
     */
    private void refreshWithBackground() {
        addFlag(FLAG_REFRESH_BACKGROUND);
        refresh();
    }

    /**
     * 该函数用于设置将要重新刷新Doodle的Bitmap的标志位, 本次刷新完Doodle Bitmap 后自动清除. {@link #dispatchDraw(Canvas)}
     *
     * @param flag FLAG
     */
    public void addFlag(int flag) {
        // Flags only take effect when dispatchDraw runs, so callers follow this with refresh.
        mFlags |= flag;
    }

    /**
     * 清除某个Flag标志位
     *
     * @param flag FLAG
     */
    private void clearFlag(int flag) {
        mFlags = mFlags & (~flag);
    }

    /**
     * 判断View是否包含某个flag
     *
     * @param flag 标志位
     * @return 是否包含标志位
     */
    private boolean hasFlag(int flag) {
        return (mFlags & flag) != 0;
    }

    @Override
    public float getDoodleScale() {
        return mScale;
    }

    @Override
    public float getSizeOfHeight(float fixedHeight) {
        return 0;
    }

    @Override
    public float getCalculateHeightRatio() {
        return 0;
    }


    @Override
    public void setDoodleScale(float scale, float scaleCenterX, float scaleCenterY) {
        float minScale = getDoodleMinScale();
        float maxScale = getDoodleMaxScale();
        if (scale < minScale) {
            scale = minScale;
        } else if (scale > maxScale) {
            scale = maxScale;
        }

        float touchX = toTouchX(scaleCenterX);
        float touchY = toTouchY(scaleCenterY);
        mScale = scale;
        mTransX = toTransX(touchX, scaleCenterX);
        mTransY = toTransY(touchY, scaleCenterY);

        addFlag(FLAG_REFRESH_BACKGROUND);
        refresh();// refresh view
    }

    @Override
    public float getDoodleTranslationX() {
        return mTransX;
    }

    @Override
    public void setDoodleTranslationX(float transX) {

        mTransX = transX;
        refreshWithBackground();
    }

    @Override
    public float getDoodleTranslationY() {
        return mTransY;
    }

    @Override
    public void setDoodleTranslationY(float transY) {
        mTransY = transY;
        refreshWithBackground();
    }

    @Override
    public void setDoodleTranslation(float transX, float transY) {
        mTransX = transX;
        mTransY = transY;
        refreshWithBackground();
    }

    @Override
    public void setDoodleRotation(int degrees) {
        mDoodleRotateDegree = degrees % 360;
        if (mDoodleRotateDegree < 0) {
            mDoodleRotateDegree += 360;
        }
    }

    /**
     * 返回涂鸦图片旋转后在View坐标系中的边界
     */
    public RectF getDoodleBound() {
        float w = mCenterWidth * mRotateScale * mScale;
        float h = mCenterHeight * mRotateScale * mScale;
        if (mDoodleRotateDegree % 90 == 0) {//处理Doodle 旋转了90度的倍数时候的情况,这种情况回正常处理
            if (mDoodleRotateDegree == 0) {
                mTempPoint.x = toTouchX(0);
                mTempPoint.y = toTouchY(0);
            } else if (mDoodleRotateDegree == 90) {
                mTempPoint.x = toTouchX(0);
                mTempPoint.y = toTouchY(mBitmap.getHeight());
                float t = w;
                w = h;
                h = t;
            } else if (mDoodleRotateDegree == 180) {
                mTempPoint.x = toTouchX(mBitmap.getWidth());
                mTempPoint.y = toTouchY(mBitmap.getHeight());
            } else if (mDoodleRotateDegree == 270) {
                mTempPoint.x = toTouchX(mBitmap.getWidth());
                mTempPoint.y = toTouchY(0);
                float t = w;
                w = h;
                h = t;
            }
            DrawUtil.rotatePoint(mTempPoint, mDoodleRotateDegree, mTempPoint.x, mTempPoint.y, getWidth() / 2f, getHeight() / 2f);
            mDoodleBound.set(mTempPoint.x, mTempPoint.y, mTempPoint.x + w, mTempPoint.y + h);
        } else {//处理Doodle 旋转了不是90度的倍数时候的情况,取四个角旋转后的外接矩形

            float xBL = toTouchX(0);
            float yBL = toTouchY(0);
            float xBR = toTouchX(mBitmap.getWidth());
            float yBR = toTouchY(mBitmap.getHeight());
            float xTL = toTouchX(0);
            float yTL = toTouchY(mBitmap.getHeight());
            float xTR = toTouchX(mBitmap.getWidth());
            float yTR = toTouchY(0);
            float xBLn, yBLn, xBRn, yBRn, xTLn, yTLn, xTRn, yTRn;
            DrawUtil.rotatePoint(mTempPoint, mDoodleRotateDegree, xBL, yBL, getWidth() / 2f, getHeight() / 2f);
            xBLn = mTempPoint.x;
            yBLn = mTempPoint.y;

            DrawUtil.rotatePoint(mTempPoint, mDoodleRotateDegree, xBR, yBR, getWidth() / 2f, getHeight() / 2f);
            xBRn = mTempPoint.x;
            yBRn = mTempPoint.y;

            DrawUtil.rotatePoint(mTempPoint, mDoodleRotateDegree, xTL, yTL, getWidth() / 2f, getHeight() / 2f);
            xTLn = mTempPoint.x;
            yTLn = mTempPoint.y;

            DrawUtil.rotatePoint(mTempPoint, mDoodleRotateDegree, xTR, yTR, getWidth() / 2f, getHeight() / 2f);
            xTRn = mTempPoint.x;
            yTRn = mTempPoint.y;

            mDoodleBound.left = Math.min(Math.min(xBLn, xBRn), Math.min(xTLn, xTRn));
            mDoodleBound.top = Math.min(Math.min(yBLn, yBRn), Math.min(yTLn, yTRn));
            mDoodleBound.right = Math.max(Math.max(xBLn, xBRn), Math.max(xTLn, xTRn));
            mDoodleBound.bottom = Math.max(Math.max(yBLn, yBRn), Math.max(yTLn, yTRn));
        }
        return mDoodleBound;
    }

    @Override
    public int getDoodleRotation() {
        return mDoodleRotateDegree;
    }

    @Override
    public float getUnitSize() {
        return mDoodleSizeUnit;
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    public List<IDoodleItem> getAllItem() {
        // Returns a copy, so callers cannot change the stack through it.
        return new ArrayList<>(mItemStack);
    }


    @Override
    public void initAddItem(IDoodleItem item) {
    }

    @Override
    public void addItem(IDoodleItem item) {
        mRedoItemStack.clear();
        addItemInner(item);
    }


    /**
     * The item must belong to this doodle and must not be in the stack yet, otherwise this throws.
     * It is queued for an incremental bake (FLAG_DRAW_PENDINGS_TO_BACKGROUND) rather than a full
     * rebuild.
     */
    public void addItemInner(IDoodleItem item) {
        if (item == null) {
            throw new RuntimeException("item is null");
        }
        if (this != item.getDoodle()) {
            throw new RuntimeException("the object Doodle is illegal");
        }
        if (mItemStack.contains(item)) {
            throw new RuntimeException("the item has been added");
        }

        mItemStack.add(item);
        item.onAdd();
        //item 入栈到前景图
        mPendingItemsDrawToBitmap.add(item);
        addFlag(FLAG_DRAW_PENDINGS_TO_BACKGROUND);
        itemStackChanged(mItemStack.size(), mRedoItemStack.size());
        refresh();

    }

    @Override
    public void removeItem(IDoodleItem item) {
        if (!mItemStack.remove(item)) {
            return;
        }
        itemStackChanged(mItemStack.size(), mRedoItemStack.size());
        mItemStackOnViewCanvas.remove(item);
        mPendingItemsDrawToBitmap.remove(item);
        item.onRemove();
        addFlag(FLAG_RESET_BACKGROUND);
        refresh();// refresh view
    }

    @Override
    public boolean undo() {
        return undo(1);
    }

    @Override
    public boolean undo(int count) {
        if (mItemStack.size() > 0) {
            count = Math.min(mItemStack.size(), count);
            List<IDoodleItem> removedItems = new ArrayList<>(mItemStack.subList(mItemStack.size() - count, mItemStack.size()));
            for (IDoodleItem item : removedItems) {
                mRedoItemStack.add(0, item);
                removeItem(item);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean redo(int count) {
        if (mRedoItemStack.isEmpty()) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            if (mRedoItemStack.isEmpty()) {
                break;
            }
            addItemInner(mRedoItemStack.remove(0));
        }
        return true;
    }

    @Override
    public List<IDoodleItem> getUnRevertItemStack() {
        return null;
    }

    @Override
    public List<IDoodleItem> getAllRedoItem() {
        return new ArrayList<>(mRedoItemStack);
    }

    public void setCurrentOrientation(eBitmapOrientation currentOrientation) {
        this.currentOrientation = currentOrientation;
    }


    @Override
    public void setHasChanges(boolean isChanged) {
    }

    /**
     * Any item, or the isChanged flag set for a resized layer-only board, marks the board as
     * changed.
     */
    public boolean isChange() {
        return getItemCount() > 0 || isChanged;
    }

    @Override
    public void setBackgroundBitmap(int color) {
        mBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        mBitmap.eraseColor(color);
        resetBitmap();
        refreshDoodleBitmap(false);
        mBackgroundView.invalidate();

        mBackgroundFilePath = null;
    }

    @Override
    public void setBackgroundBitmap(Bitmap backgroundBitmap) {
        if (backgroundBitmap != null) {
            mBitmap = changeBitmapSize(backgroundBitmap);
            resetBitmap();
            refreshDoodleBitmap(false);
            mBackgroundView.invalidate();

            mBackgroundFilePath = null;
        }
    }

    @Override
    public void setBackgroundBitmap(int[] colors) {
        int w = mBackgroundView.getWidth();
        int h = mBackgroundView.getHeight();
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mBitmap);
        Paint paint = new Paint();
        LinearGradient shader = new LinearGradient(0, 0, 0, h, colors, null, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        canvas.drawRect(0, 0, w, h, paint);
        resetBitmap();
        refreshDoodleBitmap(false);
        mBackgroundView.invalidate();

        mBackgroundFilePath = null;
    }

    /**
     * Same fit calculation as init, but it keeps the user zoom, translation and pen size.
     */
    public void resetBitmap() {
        int bitmapWidth = mBitmap.getWidth();
        int bitmapHeight = mBitmap.getHeight();
        float widthRatio = bitmapWidth * 1.0f / this.getWidth();
        float heightRatio = bitmapHeight * 1.0f / this.getHeight();
        if (widthRatio > heightRatio) {
            mCenterScale = 1.0f / widthRatio;
            mCenterWidth = this.getWidth();
            mCenterHeight = (int) (bitmapHeight * mCenterScale);
        } else {
            mCenterScale = 1.0f / heightRatio;
            mCenterWidth = (int) (bitmapWidth * mCenterScale);
            mCenterHeight = this.getHeight();
        }
        mCentreTranX = (this.getWidth() - mCenterWidth) / 2.0f;
        mCentreTranY = (this.getHeight() - mCenterHeight) / 2.0f;
    }

    /**
     * 把item移到最上层
     */
    @Override
    public void topItem(IDoodleItem item) {
        // Moves the item to the end of the paint order and forces a rebake so the new order shows
        // in mDoodleBitmap.
        if (item == null) {
            throw new RuntimeException("item is null");
        }
        mItemStack.remove(item);
        mItemStack.add(item);
        addFlag(FLAG_RESET_BACKGROUND);
        refresh();
    }

    @Override
    public void bottomItem(IDoodleItem item) {
        if (item == null) {
            throw new RuntimeException("item is null");
        }
        mItemStack.remove(item);
        mItemStack.add(0, item);
        addFlag(FLAG_RESET_BACKGROUND);
        refresh();
    }

    /**
     * 清空所有item和批注图层
     */
    @Override
    public void clear() {
        mLayerImgToDrawPath="";
        // 删除当前所有item
        List<IDoodleItem> tempList = new ArrayList<>(mItemStack);
        if (mLayerBitmap != null) {
            mLayerBitmap.recycle();
            mLayerBitmap = null;
        }
        mItemStack.clear();
        mRedoItemStack.clear();
        mItemStackOnViewCanvas.clear();
        mPendingItemsDrawToBitmap.clear();
        for (int i = tempList.size() - 1; i >= 0; i--) {
            tempList.get(i).onRemove();
        }
        itemStackChanged(0, 0);
        //所有绘制的数据重设-------->背景
        addFlag(FLAG_RESET_BACKGROUND);
        refresh();// refresh view
    }


    public void itemStackChanged(int undoCount, int redoCount) {

    }


    /**
     * 创建bitmap
     */
    public void createBitmap() {
        if (mBitmap == null) {
            mBitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
            mBitmap.eraseColor(getContext().getResources().getColor(AppResources.color.white));
        }
    }

    /**
     * 保存文件名
     */
    final String createBackgroundFilePath() {
        mBackgroundFilePath = Global.var.tempFolder + "bottom" + Global.common.serviceDate.getServiceDateToMillis() + ".png";
        return mBackgroundFilePath;
    }

    /**
     * Also stores the new path in mLayerImgToDrawPath, named like the background file.
     */
    final String createLayerFilePath() {
        mLayerImgToDrawPath=Global.var.tempFolder + "layer" + Global.common.serviceDate.getServiceDateToMillis() + ".png";
        return mLayerImgToDrawPath;
    }

    /**
     * 保存图片至相册
     */
    private void saveBitmapToGallery(Bitmap bitmap) {
        String title = "homework" + Global.common.serviceDate.getServiceDateToMillis();
        //将图片转换成Uri
        String path = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap, title, "custom_homework");
        if (TextUtils.isEmpty(path)) {//转换失败
            ToastUtils.makeText(this.getContext(), SkinResourcesUtils.getString(AppResources.string.message_tst_already_save_image_can_not_save_again) + path, Toast.LENGTH_SHORT).show();
        } else {
            Uri uri = Uri.parse(path);
            if (uri != null) {//转换成功,先查询到对应的路径在显示
                String realPath = getFilePathFromContentUri(uri, getContext().getContentResolver());
                ToastUtils.makeText(this.getContext(), SkinResourcesUtils.getString(AppResources.string.messgae_tst_already_save_image) + realPath, Toast.LENGTH_SHORT).show();
                getContext().sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            } else {//转换失败
                ToastUtils.makeText(this.getContext(), SkinResourcesUtils.getString(AppResources.string.message_tst_already_save_image_can_not_save_again) + path, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 保存当前涂鸦绘制的Bitmap事件
     */
    @Override
    @SuppressLint("StaticFieldLeak")
    public void onSave() {
        Bitmap doodleBitmap;
        if (mOptimizeDrawing) {
            refreshDoodleBitmap(true);//刷新mDoodleBitmap,防止由于没有正常绘制导致为空
            doodleBitmap = mDoodleBitmap.copy(mDoodleBitmap.getConfig(), true);
        } else {
            if (mBitmap == null || mBitmap.isRecycled()) {
                LSLogUtils.d(TAG, "mBitmap is null or recycled, cannot copy");
                return;
            }
            doodleBitmap = mBitmap.copy(mBitmap.getConfig(), true);
            Canvas canvas = new Canvas(doodleBitmap);
            for (IDoodleItem item : mItemStack) {
                item.draw(canvas);
            }
        }
        //为Doodle 设置了旋转角度的, 这里需要把Bitmap也旋转了, 让旋转角度"烤"进Bitmap中
        doodleBitmap = BitmapUtils.rotateBitmap(doodleBitmap, mDoodleRotateDegree);

        saveBitmapToGallery(doodleBitmap);
        //回收
        doodleBitmap.recycle();
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public void onFinishBack() {
        if (mIsSaving) {
            return;
        }
        final MLoadingDialog dialog = new MLoadingDialog(getContext());
        dialog.setCancelable(false);
        dialog.show();
        mIsSaving = true;
        new SaveTask(this, dialog).execute();
    }

    public boolean isOptimizeDrawing() {
        return mOptimizeDrawing;
    }



    /**
     * 刷新Doodle Bitmap<br>
     * {@link #mOptimizeDrawing}为true时有效, 否则直接返回
     *
     * @param honorIsShowOriginal 是否同时绘制正在View.Canvas上绘制的item({@link #mItemStackOnViewCanvas})
     */
    public void refreshDoodleBitmap(boolean honorIsShowOriginal) {
        if (mOptimizeDrawing) {
            initDoodleBitmap();
            CopyOnWriteArrayList<IDoodleItem> items = new CopyOnWriteArrayList<>(mItemStack);
            if (!honorIsShowOriginal) {
                items.removeAll(mItemStackOnViewCanvas);
            }
            for (IDoodleItem item : items) {
                PaintFlagsDrawFilter mSetfil = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                mDoodleBitmapCanvas.setDrawFilter(mSetfil);
                item.draw(mDoodleBitmapCanvas);
            }
        }
    }

    @Override
    public void setPenStyle(PenManager.ePaintType pType) {
        if (pType == null) {
            throw new RuntimeException("PenStyle can't be null");
        }
        switch (pType) {
            case carbon:
                mPenStyle = new DoodleCarbonPen(getContext());
                break;
            case hollow:
                mPenStyle = new DoodleHollowPen(getContext());
                break;
            case steel:
            	mPenStyle = new DoodleSteelPen(getContext());
            	break;
            case colorful:
            	mPenStyle = new DoodleColorfulPen(getContext());
            	break;
            default:
                mPenStyle = new DoodleNormalPen(getContext());
                break;
        }
    }

    public boolean isEditMode() {
        return mIsEditMode;
    }

    public void setEditMode(boolean pIsEditMode) {
        mIsEditMode = pIsEditMode;
        refresh();
    }


    public boolean isScaleMode() {
        return mIsScaleMode;
    }

    public void setScaleMode(boolean pIsEditMode) {
        mIsScaleMode = pIsEditMode;
        refresh();
    }


    @Override
    public int getNoFullHeight() {
        return 0;
    }

    @Override
    public void getOverlapAfterMove(DoodleSelectableItemBase doodleSelectableItemBase, iAsyncCallP1Listener<PointF> listener) {

    }

    @Override
    public boolean hasOverlapAfterMove(IDoodleRect doodleRect) {
        return false;
    }

    /**
     * 调整图片大小
     */
    public void onSizeChange(int w, int h, int oldw, int oldh) {
        init();
        if (!mReady) {
            mDoodleListener.onReady(DoodleView.this);
            mReady = true;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        onSizeChange(w, h, oldw, oldh);
    }

    @Override
    public boolean isShowOriginal() {
        return isJustDrawOriginal;
    }

    @Override
    public void setShowOriginal(boolean showOriginal) {
        this.isJustDrawOriginal = showOriginal;
        refreshWithBackground();
    }


    /**
     * 背景层
     */
    public class BackgroundView extends View {

        public BackgroundView(Context context) {
            super(context);
        }

        /**
         * Uses the same translate and scale as the foreground, so bitmap pixel (x,y) lands at
         * (toTouchX(x), toTouchY(y)) before rotation. It draws mDoodleBitmap with optimization, or
         * plain mBitmap without it, where items come from the foreground.
         */
        private void doDraw(Canvas canvas) {
            canvas.translate(getAllTranX(), getAllTranY());
            canvas.scale(getAllScale(), getAllScale());
            if (isJustDrawOriginal) {
                if (mBitmap != null && !mBitmap.isRecycled()) {
                    canvas.drawBitmap(mBitmap, 0, 0, null);
                }
            } else {
                // draw doodle bitmap
                Bitmap temp;
                if (mOptimizeDrawing) {
                    temp = mDoodleBitmap;
                } else {
                    temp = mBitmap;
                }
                if (temp != null && !temp.isRecycled()) {
                    PaintFlagsDrawFilter mSetfil = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                    canvas.setDrawFilter(mSetfil);
                    canvas.drawBitmap(temp, 0, 0, null);
                }
            }
        }

        @Override
        public void onDraw(Canvas canvas) {
            Log.d(TAG, "BackgroundView>>onDraw");
            int saveCount = canvas.save();
            // Rotation is applied outermost, about the view centre, so translation and scale act
            // inside the rotated frame, matching the inverse rotation in dispatchTouchEvent.
            canvas.rotate(mDoodleRotateDegree, getWidth() / 2, getHeight() / 2);
            doDraw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }// end inner class


    /**
     * 涂鸦层
     */
    public class ForegroundView extends View {

        public ForegroundView(Context context) {
            super(context);
            // Draws through a software layer instead of hardware acceleration.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        /**
         * With optimization only live items are drawn here, since the rest are already baked;
         * without it every item is drawn. When drawing outside is off, items are clipped to the
         * bitmap's bounds, so the chosen bitmap must exist. Items whose isNeedClipOutside returns
         * true draw under the current clip, and the others are drawn with the clip popped, then it
         * is restored. A second pass calls drawAtTheTop, so every item's top layer sits above all
         * items' normal drawing.
         */
        private void doDraw(Canvas canvas) {
            if (!isJustDrawOriginal) {
                canvas.translate(getAllTranX(), getAllTranY());
                canvas.scale(getAllScale(), getAllScale());

                Bitmap temp;

                if (mOptimizeDrawing) {
                    temp = mDoodleBitmap;
                } else {
                    temp = mBitmap;
                }
                int saveCount;
                saveCount = canvas.save();
                List<IDoodleItem> items;
                items = mItemStack;
                if (mOptimizeDrawing) {
                    items = mItemStackOnViewCanvas;
                }

                // 这个标志位, 用于当前Canvas的状态, 由于后面的绘制item需要跳出Canvas裁剪层, 这里需要判断一下是否需要重新裁剪
                boolean needClip = false;
                if (!mIsDrawableOutside) {
                    //设置裁剪区域
                    canvas.clipRect(0, 0, temp.getWidth(), temp.getHeight());
                    needClip = true;
                }
                for (IDoodleItem item : items) {
                    if (item.isNeedClipOutside()) {
                        item.draw(canvas);
                        continue;
                    }
                    if (needClip) {
                        // Pops the save that holds the clip, returning to the translated and
                        // scaled state without clipping.
                        canvas.restore();//跳出裁剪区域
                    }
                    item.draw(canvas);
                    if (needClip) {
                        canvas.save();
                        canvas.clipRect(0, 0, temp.getWidth(), temp.getHeight());//恢复裁剪区域
                    }
                }
                for (IDoodleItem item : items) {
                    if (item.isNeedClipOutside()) {
                        item.drawAtTheTop(canvas);
                        continue;
                    }
                    if (needClip) {
                        canvas.restore();
                    }
                    item.drawAtTheTop(canvas);
                    if (needClip) {
                        canvas.save();
                        canvas.clipRect(0, 0, temp.getWidth(), temp.getHeight());
                    }
                }
                // Back to the transformed state without any clip, so pen and shape helpers draw in
                // doodle coordinates and may extend past the bitmap.
                canvas.restoreToCount(saveCount);
                if (mPen != null) {
                    mPen.drawHelpers(canvas, DoodleView.this);
                }
                if (mShape != null) {
                    mShape.drawHelpers(canvas, DoodleView.this);
                }
            }
        }

        @Override
        public void onDraw(Canvas canvas) {
            int saveCount = canvas.save();
            //设置前景图旋转
            canvas.rotate(mDoodleRotateDegree, getWidth() / 2, getHeight() / 2);
            doDraw(canvas);
            canvas.restoreToCount(saveCount);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            final IDoodleTouchDetector detector = mTouchDetectorMap.get(mPen);
            if (detector != null) {//当前的画笔某个状态的事件时处理对应的事件
                return detector.onTouchEvent(event);
            } else if (mDefaultTouchDetector != null) {    //有默认的事件转发
                return mDefaultTouchDetector.onTouchEvent(event);
            } else {//不响应
                return false;
            }
        }


    }// end inner class

    public eBitmapOrientation getCurrentOrientation() {
        return currentOrientation;
    }

    /**
     * Loading views are shown or hidden only when the context is a BaseActivity; otherwise nothing
     * happens.
     */
    public void showLoadingView(){
        if(mContext instanceof BaseActivity){
            ((BaseActivity) mContext).showLoadingView();
        }
    }
    public void  dismissLoadingView(){
        if(mContext instanceof  BaseActivity){
            ((BaseActivity)mContext).dismissLoadingView();
        }
    }
}
