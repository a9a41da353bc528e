/*
 * A GridView that reports the full height of all its rows as its measured height and does not
 * consume drag gestures. onMeasure first measures normally with a very large AT_MOST height. It
 * then recomputes the height itself by measuring every adapter item, row by row, and adds padding
 * and spacing.
 */
package com.quanevan.tyty.inst.customView.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;

import java.lang.reflect.Field;

public class NoScrollGridView extends GridView {
	
	public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollGridView(Context context) {
		super(context);
	}

	/**
	 * 重写该方法，使GridView在ScrollView中按全部内容展开高度
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MAX_VALUE >> 2 is small enough to fit the size bits of a MeasureSpec, so the AT_MOST
		// limit never truncates the content.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);

		Adapter adapter = getAdapter();
		Class<?> superclazz = GridView.class.getSuperclass();
		getMeasuredHeight();
		Field field;
		if (MeasureSpec.getMode(expandSpec) == MeasureSpec.AT_MOST
				&& adapter != null) {
			int count = adapter.getCount();
			int totalHeight = 0;
			//加上padding
			totalHeight += getPaddingTop();
			totalHeight += getPaddingBottom();
			try{
				// mListPadding is read by reflection from GridView's superclass; if that fails,
				// the exception is printed and only the view padding is counted.
				field = superclazz.getDeclaredField("mListPadding");
				field.setAccessible(true);
				Rect listPadding = (Rect) field.get(this);
				totalHeight +=listPadding.top+listPadding.bottom;
			}catch(Exception e){
				e.printStackTrace();
			}
			
			//获得列宽和列数
			int columnWidth = 0;
			try{
				// When the column width cannot be read, or is 0, the item width is derived from
				// the spec width instead. Example: 1000 px, 3 columns and 10 px spacing give (1000
				// - 20) / 3 = 326 px.
				field = GridView.class.getDeclaredField("mColumnWidth");
				field.setAccessible(true);
				columnWidth = (Integer) field.get(this);
			}catch(Exception e){
				e.printStackTrace();
			}
			int numColumns = getNumColumns();
			
			int child = 0;
			while (child < count) {
				//计算每横排中最高元素的高度，累计每一横排的最高值
				int h = 0;
				for(int i=0;i<numColumns;i++){
					if(child<count){
						// Each item gets a fresh view with no recycled convertView and is measured
						// against the parent's original height spec.
						View view = adapter.getView(child, null, this);
						view.getLayoutParams();
						
						if(columnWidth != 0) {
							//列宽已知，按列宽测量element
							measureChild(view, MeasureSpec.makeMeasureSpec(columnWidth,MeasureSpec.EXACTLY),heightMeasureSpec);
						} else {
							//按总宽度减去列间距后除以列数计算element宽度
							int width = MeasureSpec.getSize(widthMeasureSpec); 
							width = width - getHorizontalSpacing()*(numColumns-1);
							width = width/numColumns;
							measureChild(view, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),heightMeasureSpec);
						}
						
						h = Math.max(h, view.getMeasuredHeight());
						
						++child;
					}else{
						break;
					}
				}
				
				// The row's height is its tallest item. Example: 7 items in 3 columns make rows of
				// 3, 3 and 1 items, and vertical spacing is added twice.
				totalHeight += h;
				// Vertical spacing is added between rows, not after the last one.
				if (child < count) {
					totalHeight += getVerticalSpacing();
				}
			}

			setMeasuredDimension(getMeasuredWidth(), totalHeight);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false for MOVE means the grid does not act on drags, while taps and other
		// actions keep the normal GridView handling.
		if(ev.getAction() == MotionEvent.ACTION_MOVE) {
			// ignore MOVE for sliding
			return false;
		}
		return super.onTouchEvent(ev);
	}
}
