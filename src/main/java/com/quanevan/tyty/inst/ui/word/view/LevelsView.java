/*
 * Draws a dotted sine-shaped path over a tiled background and lays out one child per level along
 * it, plus an avatar above the current level. setAdapter creates the children, onMeasure sizes the
 * view from the level count, onSizeChanged builds the background tiles and the Path pool, and
 * onLayout and onDraw both fill the wave lookup table before reading it. Levels sit LEVEL_SPACING
 * / 4 apart while the wave repeats every LEVEL_SPACING, so level heights cycle through four
 * positions. Drawing is limited to a window from the current scroll page to two pages ahead, with
 * currentPage kept by onScrollChanged, which the enclosing scroll view forwards.
 */
package com.quanevan.tyty.inst.ui.word.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import density.DensityUtils;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import levels.LevelAdapter;
import screen.FontUtils;

/**
 * @类名： LevelsView
 * @备注： 绘制游戏闯关路线，并布局关卡视图与头像。
 */

public class LevelsView extends ViewGroup {

    private static final String LOG_TAG =LevelsView.class.getSimpleName() ;

    private static final int STROKE_WIDTH = scaleWidth(12); // 曲线宽度
    private static final int LEVEL_SPACING = scaleWidth(482); // 游戏关卡之间距离
    private static final int WAVE_AMPLITUDE = scaleHeight(95); // 曲线幅值
    private static final int LEFT_MARGIN = scaleWidth(148); // 左侧离头portal预留空间
    private static final int RIGHT_MARGIN = scaleWidth(200); // 右侧离尾portal预留空间
    private static final int AVATAR_OFFSET = scaleHeight(155); // 化身相对于曲线的偏移位置

    private LinkedList<Path> wavePaths = new LinkedList<>();

    private SparseArray<View> levelViews = new SparseArray<>();

    private Bitmap bitmapOdd;
    private Bitmap bitmapEven;

    private Paint paint;

    private SparseIntArray waveOffsets = new SparseIntArray();
    private List<RectF> rects = new ArrayList<>();
    private int screenWidth;
    private int screenHeight;

    public LevelsView(Context context) {
        this(context, null);
    }

    public LevelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The context must be an Activity or the cast throws. Screen width later serves as the
        // page size for the draw window and as the minimum measured width.
        int[] screenSize = FontUtils.getScreenSize((Activity) context);
        screenWidth = screenSize[0];
        screenHeight = screenSize[1];

        // 初始化画笔工具类
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE); // 路径由线绘制形成
        paint.setColor(0xFFFFFFFF); // 白色
        paint.setStrokeWidth(STROKE_WIDTH);
        // A round cap on the 0.1-long dashes turns each dash into a dot, so the path shows as dots
        // about scaleWidth(20) apart.
        paint.setStrokeCap(Paint.Cap.ROUND);
        // 通过Dash路径形成虚线。
        paint.setPathEffect(new DashPathEffect(new float[]{0.1f,scaleWidth(20)}, 0));
        setWillNotDraw(false); // 要加上它，否则onDraw不触发
        loadBitmaps(); // 加载背景图片。
    }

    /**
     * 预计算所有位置的曲线点坐标
     */
    private void computeWaves() {
        // Runs once; the table holds one value per x in [0, LEVEL_SPACING), one full wave period,
        // and callers index it modulo LEVEL_SPACING.
        if (wavesReady) return;
        for (int i = 0; i < LEVEL_SPACING; ++i) {
            double waveParam = waveY(i, WAVE_AMPLITUDE, (float) (Math.PI / LEVEL_SPACING * 2f), 0f, 0f);
            // Negated so a positive sine moves the point up, since screen y grows downward. E.g.
            // with LEVEL_SPACING 480 and amplitude 95, i = 120 gives sin(π/2) = 1 and an offset of
            // -95.
            int val = -(int) waveParam;
            waveOffsets.put(i, val);
        }
        wavesReady = true;
    }

    boolean wavesReady;

    private int resolveMeasureSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.EXACTLY) {
            return size;
        } else {
            return 500;
        }
    }

    // 根据关卡数量动态计算视图的宽度。
    private int computeContentWidth() {
        if (adapter == null) return screenWidth;
        // One level every LEVEL_SPACING / 4 px between the margins; e.g. 9 levels with
        // LEVEL_SPACING 480 give LEFT_MARGIN + 960 + RIGHT_MARGIN.
        return LEFT_MARGIN + ((adapter.getCount() - 1) * LEVEL_SPACING) / 4 + RIGHT_MARGIN;
    }

    private void loadBitmaps() {
        bitmapOdd = BitmapFactory.decodeResource(getResources(), R.drawable.img_path_1_fairyland_phone);
        bitmapEven = BitmapFactory.decodeResource(getResources(), R.drawable.img_path_2_fairyland_phone);
    }

    /**
     * 根据滚动位置确定需要绘制的背景，先绘制背景。
     * 再计算关卡曲线连线。
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        computeWaves();
        // 先绘制背景图片。
        for (RectF rect : rects) {
            // The first test is implied by the second, so every tile whose left edge is at or
            // before the end of page currentPage + 2 is drawn.
            boolean cond = currentPage * screenWidth >= rect.left || ((currentPage + 2) * screenWidth >= rect.left);
            if (!cond) continue;
            // Only the tile at x = 0 uses bitmapOdd; onSizeChanged places the left tile there and
            // every middle tile further right.
            if (rect.left == 0) {
                canvas.drawBitmap(bitmapOdd, null, rect, paint); // 第二个参数，使用整张图片。
           } else {
                canvas.drawBitmap(bitmapEven, null, rect, paint); // 第二个参数，使用整张图片。
            }
         }

        if (adapter == null) return;
        // 路径的总长度
        int count = ((adapter.getCount() - 1)*LEVEL_SPACING)/4;
        // Both window ends are rounded down to a multiple of LEVEL_SPACING so each Path covers one
        // wave period. E.g. screen width 1080, LEVEL_SPACING 480, currentPage 1: fromIndex = 2 *
        // 480 = 960, endIndex = 3240 / 480 * 480 = 2880, giving segments 0 to 3.
        int fromIndex = (currentPage * screenWidth / LEVEL_SPACING) * LEVEL_SPACING;
        int endIndex = (int) ((currentPage + 2f) * screenWidth) / LEVEL_SPACING * LEVEL_SPACING;
        // 确保不超出最大内容长度
        if(endIndex > count){
            endIndex = count;
        }
        Path wavePath = null;
        for (int i = fromIndex; i < endIndex; ++i) {
            // 计算当前插值点所处LEVEL_SPACING线段的编号
            int wavePathIndex = (i - fromIndex) / LEVEL_SPACING;
            // 当前路径点坐标Y
            int waveY = getMeasuredHeight() / 2 + waveOffsets.get((getWaveStartOffset() + i) % LEVEL_SPACING);
            // Segment numbers are relative to fromIndex, so the pool only needs as many Paths as
            // one window spans; if it runs short, the rest of the window is not drawn.
            if (wavePaths.size() < (wavePathIndex + 1)) {
                break;
            }
            // 切换当前绘制点到新的线段。
            if (wavePaths.get(wavePathIndex) != wavePath) {
                // First point of a new segment: the reused Path is cleared and started here, and
                // later points in the same segment extend it with lineTo.
                wavePath = wavePaths.get(wavePathIndex);
                wavePath.reset(); // 从新开始计算新的路径。
                wavePath.moveTo(LEFT_MARGIN + i, waveY);
            }else if(wavePath != null){
                 wavePath.lineTo(LEFT_MARGIN + i, waveY);
            }
        }
        // Ceiling of the window length over LEVEL_SPACING, capped by the pool size; in the example
        // above 1920 / 480 gives 4 Paths.
        int usedPaths = Math.min(wavePaths.size(), (endIndex - fromIndex + LEVEL_SPACING - 1) / LEVEL_SPACING);
        for (int p = 0; p < usedPaths; ++p) {
            canvas.drawPath(wavePaths.get(p), paint);
        }
    }

    /**
     * 按曲线位置布局关卡视图与头像。
     *
     * @param changed
     * @param l
     * @param t
     * @param r
     * @param b
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The first child's measured size is cached below and used for every level item.
        if (getChildCount() == 0) {
            return;
        }
        computeWaves();
        if (adapter == null) return;
        // 为获得整个View的基础高度。
        if (itemHeight == 0)
            itemHeight = getChildAt(0).getMeasuredHeight();
        // Cached on the first layout and not refreshed, so all LevelItems get the first child's
        // measured size.
        if (itemWidth == 0)
            itemWidth = getChildAt(0).getMeasuredWidth();

        int factor = LEVEL_SPACING / 4;

        for (int i = 0; i < getChildCount(); i++) {
            // setAdapter adds the levels first and the avatar last, so child index i is level i.
            // E.g. with LEVEL_SPACING 480 the phase (i * 120 + 360) % 480 cycles 360, 0, 120, 240,
            // putting levels low, middle, high, middle in turn.
            int x = LEFT_MARGIN + i * LEVEL_SPACING / 4;
             int waveY = getMeasuredHeight() / 2 + waveOffsets.get(((x - LEFT_MARGIN) + getWaveStartOffset()) % LEVEL_SPACING);
            View childView = getChildAt(i);
            // 不是关卡视图的是头像
            if (!(childView instanceof LevelItem)) {
                // 头像放在当前关卡位置的上方
                x = LEFT_MARGIN + adapter.getCurrentIndex() * LEVEL_SPACING / 4 - childView.getMeasuredWidth() / 2;
                // Same phase formula as the level loop, evaluated at adapter.getCurrentIndex(), so
                // the avatar sits over that level's curve point.
                waveY = getMeasuredHeight() / 2 + waveOffsets.get((getWaveStartOffset() + adapter.getCurrentIndex() * LEVEL_SPACING / 4) % LEVEL_SPACING);
                waveY -=  AVATAR_OFFSET; // 往上挪一些
                childView.layout(x, waveY, x + childView.getMeasuredWidth(), waveY + childView.getMeasuredHeight());
            } else {
                // 关卡视图居中于曲线点。
                x = x - (itemWidth / 2);
                waveY = waveY - (itemHeight / 2);
                Log.d(LOG_TAG, "onLayout: " + i);
                childView.layout(x, waveY, x + itemWidth, waveY + itemHeight);
            }
        }
    }

    /**
     * 测量视图
     * 宽度取内容长度，至少为屏幕宽度
     * 高度按高度的spec解析
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() != 0) { // 确保存在Child之后才进行测量
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
        int contentWidth = computeContentWidth();
        int mHeight = resolveMeasureSize(heightMeasureSpec);
        if (contentWidth < screenWidth) {
            contentWidth = screenWidth;
        }
        setMeasuredDimension(contentWidth, mHeight);
    }

    private int currentPage;
    private int scrollPage;

    // 有效范围内按页刷新
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Integer division gives whole screen-width pages; a redraw is requested only when the
        // page changes, since onDraw's window already reaches two pages ahead.
        scrollPage = l / screenWidth;
        if (currentPage != scrollPage) {
            postInvalidate();
            currentPage = scrollPage;
        }
    }

    /**
     * 拼长图：
     * <p>
     * 第一步，拼背景图。
     * <p>
     * 第二步，按视图宽度准备路径。
     *
     * @param w
     * @param h
     * @param oldw
     * @param oldh
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;

        // 拼图逻辑：
        // 1.当前view的宽、高
        // 2.左侧的图片
        // 3.中间拼接的图片

        // 算法，根据图片高度，实现对宽度的影响。
        rects.clear();
        // 按视图高度计算左、中图片的宽度
        int leftWidth = bitmapOdd.getWidth();
        int leftHeight = bitmapOdd.getHeight();
        // Each tile is scaled to the view height keeping the bitmap's aspect ratio; e.g. height
        // 1000 with a 500 × 2000 bitmap gives width 250.
        int actWidth = (int) Math.floor((1.0f * getMeasuredHeight() / (float) leftHeight) * leftWidth);
        int middleWidth = bitmapEven.getWidth();
        int middleHeight = bitmapEven.getHeight();
        int actWidthMiddle = (int) Math.floor((1.0f * getMeasuredHeight() / (float) middleHeight) * middleWidth);
        // 从左上角开始拼接，起点坐标为(0, 0)
        RectF leftRect = new RectF(0, 0, actWidth, getMeasuredHeight());

        rects.add(leftRect); // 左边那块

        int toalMiddle = (getMeasuredWidth() - actWidth) / actWidthMiddle; // 粗略计算填充次数
        // Ceiling division, so the last tile may run past the right edge instead of leaving a gap.
        // E.g. width 2000, left tile 250, middle tile 400: 1750 / 400 = 4 remainder 150, so 5
        // tiles cover x 250 to 2250.
        toalMiddle = ((getMeasuredWidth() - actWidth) % actWidthMiddle == 0) ?  toalMiddle : toalMiddle + 1;
        for (int i = 0; i < toalMiddle; ++i) {
            RectF rect = new RectF(i * actWidthMiddle + actWidth,
                    0, (i + 1) * actWidthMiddle + actWidth, getMeasuredHeight());
            rects.add(rect);
        }
        // 推算路径区段的个数
        int rsvSize = (getMeasuredWidth() - LEFT_MARGIN - RIGHT_MARGIN );
        int maxPathCount = Math.round( 1.0f * rsvSize / LEVEL_SPACING);
        for (int i = 0; i < maxPathCount; ++i) {
            wavePaths.add(new Path());
        }

    }

    // 视图高度
    private int viewHeight;
    private LevelAdapter adapter;
    private int itemHeight;
    private int itemWidth;

    /**
     * adapter must be non-null. All children are replaced: one view per adapter index, then a new
     * UserAvatar added last, which onLayout relies on for index alignment; levelViews backs
     * getLevelView.
     */
    public void setAdapter(LevelAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        levelViews.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View levelView = adapter.createView(getContext(), i);
            addView(levelView);
            levelViews.put(i, levelView);
        }
        avatar = new UserAvatar(getContext());
        // 添加avatar
        addView(avatar);
    }

    private int highestGateIndex;
    private UserAvatar avatar;

    // 将头像移动到指定关卡的上方。
    public void setGateIndex(int gateIndex) {
        // Moves the existing avatar with setX/setY instead of a relayout, using onLayout's avatar
        // formula. Needs setAdapter to have run and the avatar to be measured; before computeWaves
        // has run the lookup returns 0, putting the point on the centre line.
        int x = LEFT_MARGIN + gateIndex * LEVEL_SPACING / 4 - avatar.getMeasuredWidth() / 2;
        int waveY = getMeasuredHeight() / 2 + waveOffsets.get((gateIndex * LEVEL_SPACING / 4 + getWaveStartOffset()) % LEVEL_SPACING);
        waveY = waveY - AVATAR_OFFSET;
        avatar.setX(x);
        avatar.setY(waveY);
    }

    // 通过方程公式计算
    private double waveY(int x, float A, float omega, float phi, float k) {
        return A * Math.sin(omega * x + phi) + k;
    }

    // 宽度方向的尺寸换算。
    private static int scaleWidth(int rawWidth) {
        return DensityUtils.scaleWidth(rawWidth);
    }

    // 高度方向的尺寸换算。
    private static int scaleHeight(int rawHeight) {
        return DensityUtils.scaleHeight(rawHeight);
    }

    private int getWaveStartOffset() {
        // Three quarters into the period, so level 0 starts at the wave's lowest on-screen point.
        return  LEVEL_SPACING *3/4;
    }

    // 返回指定关卡的水平位置。
   public int getLevelX(int gateIndex) {
        return LEFT_MARGIN + gateIndex * LEVEL_SPACING / 4;
    }
   // 根据编号取关卡视图。
    public View getLevelView(int gateIndex) {
        return levelViews.get(gateIndex);
    }

    public int getCurHighestLevelIndex() {
        return this.highestGateIndex;
    }

    public int getLevelsCount() {
        return adapter.getCount();
    }

    /**
     * Only stored and returned by getCurHighestLevelIndex; layout and drawing do not read it.
     */
    public void setHighestGateIndex(int index) {
        this.highestGateIndex = index;
    }
}
