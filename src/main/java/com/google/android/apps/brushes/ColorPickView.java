/*
 * Draws a color wheel scaled to a square of twice the configured radius and lets the user pick a
 * color by touch. Touches move selectPoint, which onDraw uses to place a selector marker. Each
 * accepted press and every drag read the wheel pixel under selectPoint and pass it to the optional
 * listener. Each constructor stores the context before initFromAttributes, which needs it to read
 * the attributes.
 */
package com.google.android.apps.brushes;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quanevan.brushes.R;

public class ColorPickView extends View {
	
	private Bitmap wheelBitmap;
	private Paint wheelPaint;
	private Paint centerPaint;
	private Bitmap selectBitmap;
	private Point selectPoint;
	private Point centerPoint;
	private OnColorChangedListener listener;
	
	/**
	 * Used only as selectorSize / 4 = 16 (integer division), both as the inset of the touch limit
	 * and as the marker's offset.
	 */
	private int selectorSize = 65;
	/**
	 * Distance of the latest touch from the center in whole pixels, truncated by distance().
	 */
	private int distance;
	private int centerColor;
	private int radius;
	
	private Context context;
	
	public ColorPickView(Context context) {
		super(context);
		this.context = context;
		initFromAttributes(null);
	}
	
	/**
	 * Point radius pixels from p1 toward p2. For p1 (100,100), p2 (200,100) and radius 84, theta
	 * is 0 and the result is (184,100).
	 */
	public static Point pointOnRadius(Point p1, Point p2, int radius) {
		float theta = angleBetween(p1, p2);
		return new Point(p1.x + (int) (radius * Math.cos(theta)), p1.y
				+ (int) (radius * Math.sin(theta)));
	}

	/**
	 * acos only gives 0 to pi, so the sign is taken from whether Point lies above Center (screen y
	 * grows downward). For Center (100,100) and Point (100,50), acos(0) = pi/2 with dir -1 gives
	 * -pi/2, straight up.
	 */
	public static float angleBetween(Point Center, Point Point) {
		float side = Point.x - Center.x;
		float opposite = Point.y - Center.y;
		float adjacent = (float) Math.sqrt(side * side + opposite * opposite);
		int dir = Point.y < Center.y ? -1 : 1;
		return dir * (float) Math.acos(side / adjacent);
	}
	
	private void initFromAttributes(AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.color_picker);
		try {
			this.radius = a.getDimensionPixelOffset(
					R.styleable.color_picker_circle_radius, 100);
			this.centerColor = a.getColor(
					R.styleable.color_picker_center_color_picker, Color.WHITE);
		} finally {
			// Runs even if a read throws, since each TypedArray must be recycled after use.
			a.recycle();
		}
		
		wheelBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.piccolor);
		// Scaling to 2r by 2r makes bitmap and view coordinates match, with the center at (r,r),
		// so getPixel can take touch coordinates directly.
		wheelBitmap = Bitmap.createScaledBitmap(wheelBitmap, radius * 2, radius * 2, false);
		centerPoint = new Point(radius, radius);
		// The copy constructor keeps selectPoint separate, so moving it leaves centerPoint at the
		// center.
		selectPoint = new Point(centerPoint);

		wheelPaint = new Paint();
		wheelPaint.setAntiAlias(true);
		centerPaint = new Paint();
		centerPaint.setColor(centerColor);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//draw wheelBitmap
        canvas.drawBitmap(wheelBitmap, 0, 0, wheelPaint);
	
        //draw select point    
        BitmapFactory.Options opts = new BitmapFactory.Options(); 
        opts.inSampleSize = 2;  
        selectBitmap =BitmapFactory.decodeResource(
        		getResources(), R.drawable.ls_select_colour_circle, opts); 
        
        canvas.drawBitmap(selectBitmap, 
        		selectPoint.x - selectorSize / 4, 
        		selectPoint.y - selectorSize / 4, 
        		centerPaint);
		
		
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Returning true even for a rejected press keeps this view receiving the rest of
				// the gesture.
				this.distance = distance(event.getX(), event.getY(),centerPoint.x, centerPoint.y);
				// The limit is r - 65/4 = r - 16 with integer division, so 84 at the default
				// radius. A touch outside it returns before invalidate. A touch inside moves the
				// selector there.
				if (distance <= radius - selectorSize / 4) {
					this.selectPoint.set((int) event.getX(), (int) event.getY());
					if (this.listener != null) {
						this.listener.onColorPicked(wheelBitmap.getPixel(
								selectPoint.x, selectPoint.y));
					}
				} else {
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				this.distance = distance(event.getX(), event.getY(),centerPoint.x, centerPoint.y);
				if (distance <= radius - selectorSize / 4) {
					this.selectPoint.set((int) event.getX(), (int) event.getY());
				} else {
					// Outside the limit the drag is pulled onto it. With radius 100, a touch at
					// (250,100) is 150 away and becomes (184,100).
					this.selectPoint = pointOnRadius(centerPoint,
							 new Point((int) event.getX(), (int) event
							 .getY()), radius - selectorSize / 4);
				}
				// A drag reports a color every time, including after clamping.
				if (this.listener != null) {
					this.listener.onColorPicked(wheelBitmap.getPixel(
							selectPoint.x, selectPoint.y));
				}
				break;
			case MotionEvent.ACTION_UP:
				break;
		}
		// Every handled event redraws the view, except a press outside the limit.
		invalidate();
		return true;
	}

	public ColorPickView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initFromAttributes(attrs);
	}

	public ColorPickView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initFromAttributes(attrs);
	}
	
	public static int distance(float x0, float y0, float x1, float y1) {
		// The result is truncated: (0,0) to (3,4) gives 5, while (0,0) to (1,1) gives 1.
		return (int) Math.sqrt(Math.pow(x0 - x1, 2) + Math.pow(y0 - y1, 2));
	}

	@Override
	protected void onMeasure(int wspec, int hspec) {
		// The parent's measure specs are ignored, so the view is always a 2r square, 200 by 200 at
		// the default radius.
		setMeasuredDimension(radius * 2, radius * 2);
	}

	public interface OnColorChangedListener {
		public void onColorPicked(int color);
	}

	public void setOnColorChangedListener(
			OnColorChangedListener onColorChangeListener) {
		// Holds one listener at a time, and passing null stops the reports.
		this.listener = onColorChangeListener;
	}


}
