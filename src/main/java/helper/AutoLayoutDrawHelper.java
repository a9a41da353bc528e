package helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.AppResources;

/**
 * The shape of an R* view: solid colour or gradient or drawable background with rounded corners,
 * and a border that is drawn over the children. Values come from the view's XML (background_normal,
 * border_width_normal, border_color_normal, corner_radius*, gradient_orientation) and may be
 * changed in code; applyBackground puts the result on the view.
 */
public class AutoLayoutDrawHelper {
    private final View mView;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBorderRect = new RectF();
    private final Path mBorderPath = new Path();

    public int solidColor;
    public int[] gradientColors;
    public GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
    public Drawable backgroundDrawable;
    public int borderWidth;
    public int borderColor;
    /** top-left, top-right, bottom-right, bottom-left */
    public final float[] cornerRadii = new float[4];

    private boolean mHasBackgroundDrawable;
    private final GradientDrawable mShape = new GradientDrawable();

    public AutoLayoutDrawHelper(Context context, AttributeSet attrs, View view) {
        mView = view;
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.styleable.RAutoLinearLayout);
        if (a.hasValue(AppResources.styleable.RAutoLinearLayout_background_normal)) {
            int type = a.peekValue(AppResources.styleable.RAutoLinearLayout_background_normal).type;
            if (type >= android.util.TypedValue.TYPE_FIRST_COLOR_INT && type <= android.util.TypedValue.TYPE_LAST_COLOR_INT) {
                solidColor = a.getColor(AppResources.styleable.RAutoLinearLayout_background_normal, 0);
            } else {
                backgroundDrawable = a.getDrawable(AppResources.styleable.RAutoLinearLayout_background_normal);
                mHasBackgroundDrawable = backgroundDrawable != null;
            }
        }
        borderWidth = a.getDimensionPixelSize(AppResources.styleable.RAutoLinearLayout_border_width_normal, 0);
        borderColor = a.getColor(AppResources.styleable.RAutoLinearLayout_border_color_normal, 0);
        float radius = a.getDimension(AppResources.styleable.RAutoLinearLayout_corner_radius, 0);
        cornerRadii[0] = a.getDimension(AppResources.styleable.RAutoLinearLayout_corner_radius_top_left, radius);
        cornerRadii[1] = a.getDimension(AppResources.styleable.RAutoLinearLayout_corner_radius_top_right, radius);
        cornerRadii[2] = a.getDimension(AppResources.styleable.RAutoLinearLayout_corner_radius_bottom_right, radius);
        cornerRadii[3] = a.getDimension(AppResources.styleable.RAutoLinearLayout_corner_radius_bottom_left, radius);
        int orientation = a.getInt(AppResources.styleable.RAutoLinearLayout_gradient_orientation, -1);
        if (orientation >= 0 && orientation < GradientDrawable.Orientation.values().length) {
            gradientOrientation = GradientDrawable.Orientation.values()[orientation];
        }
        a.recycle();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mView.setWillNotDraw(false);
        if (solidColor != 0 || mHasBackgroundDrawable) {
            applyBackground();
        }
    }

    public void setHasBackgroundDrawable(boolean hasBackgroundDrawable) {
        mHasBackgroundDrawable = hasBackgroundDrawable;
    }

    public void setCornerRadius(float radius) {
        cornerRadii[0] = cornerRadii[1] = cornerRadii[2] = cornerRadii[3] = radius;
        applyBackground();
        onLayout(false);
        mView.invalidate();
    }

    public void setBackgroundColor(int color) {
        solidColor = color;
        gradientColors = null;
        mHasBackgroundDrawable = false;
        applyBackground();
    }

    public void updateGradientOrientation() {
        mShape.setOrientation(gradientOrientation);
    }

    /**
     * Two or more gradient colours win over the solid colour.
     */
    public void updateBackgroundColors() {
        if (gradientColors != null && gradientColors.length > 1) {
            mShape.setColors(gradientColors);
        } else {
            mShape.setColors(null);
            mShape.setColor(solidColor);
        }
    }

    /**
     * Puts the drawable (when one is set) or the rounded shape on the view.
     */
    public void applyBackground() {
        if (mHasBackgroundDrawable && backgroundDrawable != null) {
            mView.setBackground(backgroundDrawable);
            return;
        }
        mShape.setShape(GradientDrawable.RECTANGLE);
        mShape.setCornerRadii(new float[]{cornerRadii[0], cornerRadii[0], cornerRadii[1], cornerRadii[1],
                cornerRadii[2], cornerRadii[2], cornerRadii[3], cornerRadii[3]});
        updateGradientOrientation();
        updateBackgroundColors();
        mView.setBackground(mShape);
    }

    public void onLayout(boolean changed) {
        float half = borderWidth / 2f;
        mBorderRect.set(half, half, mView.getWidth() - half, mView.getHeight() - half);
        mBorderPath.reset();
        mBorderPath.addRoundRect(mBorderRect, new float[]{cornerRadii[0], cornerRadii[0], cornerRadii[1], cornerRadii[1],
                cornerRadii[2], cornerRadii[2], cornerRadii[3], cornerRadii[3]}, Path.Direction.CW);
    }

    /**
     * Draws the border over the children.
     */
    public void draw(Canvas canvas) {
        if (borderWidth <= 0 || borderColor == 0) {
            return;
        }
        mBorderPaint.setStrokeWidth(borderWidth);
        mBorderPaint.setColor(borderColor);
        canvas.drawPath(mBorderPath, mBorderPaint);
    }
}
