/*
 * Lays out a ViewGroup's children as equal tiles, arranged by how many children there are. The
 * owning group calls measure, which stores the spec sizes, computes one Rect per child index into
 * mRectSparseArray and measures each child to exactly its cell. onLayout later places the children
 * at those stored rects. Gaps between tiles come from AutoUtils percentage helpers.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;

import ParamUtils.TextJoiner;
public class FlexAdapter {

	private ViewGroup mViewGroup;
	private int mRTMargin = AutoUtils.getPosPercentWidthPx(4);
	private int mTBMargin = AutoUtils.getPosPercentHeightPx(4);

	private SparseArray<Rect> mRectSparseArray = new SparseArray<>();//存放每个控件的定位
	/**
	 * Returned to the caller by reference and overwritten on each measure.
	 */
	private int[] mMesureResult = new int[2];//存放计算的总尺寸

	public FlexAdapter(ViewGroup vg) {
		this.mViewGroup = vg;
	}



	/**
	 * 计算Viewgroup里面子控件的放置方式
	 */
	private void colculateChildren() {
		int count = mViewGroup.getChildCount();//获取子控件个数
		//如果个数为1，则占一半宽高并居中
		if (count == 1) {
			int w = get1_3Width();
			int h = get1_3Height();
			//居中，求出左上角坐标
			int l = (mViewGroup.getMeasuredWidth() - w) / 2;
			int t = (mViewGroup.getMeasuredHeight() - h) / 2;
			measureChild(0, w, h);
			mRectSparseArray.put(0, new Rect(l, t, l + w, t + h));
		} else if (count == 2) {
			//2个控件，各占一半尺寸
			int w = get1_3Width();
			int h = get1_3Height();
			int t = (mViewGroup.getMeasuredHeight() - h) / 2;
			mRectSparseArray.put(0, new Rect(0, t, w, t + h));
			// The second cell runs to the group's right edge; with width 1000 and margin 40 it
			// spans 520 to 1000, the same 480 as w.
			mRectSparseArray.put(1, new Rect(mRTMargin + w, t, mViewGroup.getMeasuredWidth(), t + h));

			measureChild(0, w, h);
			measureChild(1, w, h);

		} else if (count == 3) {
			//3个控件，第一个在上方居中，后两个并排在下方
			int w = get1_3Width();
			int h = get1_3Height();
			int l = (mViewGroup.getMeasuredWidth() - w) / 2;
			mRectSparseArray.put(0, new Rect(l, 0, l + w, h));
			// The lower cells start one margin below the top cell and stretch to the bottom edge.
			mRectSparseArray.put(1, new Rect(0, h + mTBMargin, w, mViewGroup.getMeasuredHeight()));
			mRectSparseArray.put(2, new Rect(mRTMargin + w, h + mTBMargin, mViewGroup.getMeasuredWidth(), mViewGroup.getMeasuredHeight()));
			measureChild(0, w, h);
			measureChild(1, w, h);
			measureChild(2, w, h);
		} else {
			//超过3个，新建2行，平分控件
			if (mViewGroup.getChildCount() < 9) {
				// Zero children also reach this branch and lay out nothing. For 4 to 8 children
				// the first row takes half, rounded down, so 5 gives rows of 2 and 3, each row
				// splitting the width among its own cells.
				int firsrLine = mViewGroup.getChildCount() / 2;
				int secondLine = mViewGroup.getChildCount() - firsrLine;
				calColomns(2, 0, 0, firsrLine);
				calColomns(2, 1,  firsrLine, secondLine);
			} else {
				//9个及以上，分成3行，先放每行3个的行，再放每行4个的行
				int firstLine;
				int secondLine;
				// Rows of 3 come first, then rows of 4: 9 gives 3,3,3, 10 gives 3,3,4 and 11 gives
				// 3,4,4; 12 is set apart to give 4,4,4, because 12 % 3 is 0.
				if (mViewGroup.getChildCount() == 12) {
					firstLine = 0;
				} else {
					firstLine = 3 - mViewGroup.getChildCount() % 3;
				}
				if (mViewGroup.getChildCount() == 12) {
					secondLine = 3;
				} else {
					secondLine = mViewGroup.getChildCount() % 3;
				}
				for (int i = 0; i < firstLine; i++) {
					calColomns(3, i,  i * 3, 3);
				}
				for (int i = 0; i < secondLine; i++) {
					// Rows of 4 start after the firstLine * 3 children already placed.
					calColomns(3, firstLine + i,  i * 4 + firstLine * 3, 4);
				}
			}
		}
	}

	//计算每行控件放置方式 , layoutcount 表示总共几行，currentLayout表示当前是第几行

	/**
	 *
	 * @param layoutCount 子控件共放置几行
	 * @param currentLayout 当前子控件放置第几行
	 * @param startIndex 本次放置的起始控件
	 * @param count 本次放置的控件个数
	 */
	private void calColomns(int layoutCount, int currentLayout, int startIndex, int count) {
		for (int i = 0; i < count; i++) {
			Rect rect = new Rect();
			// w and h depend only on the row's count and the row total, not on i; each cell starts
			// i * (w + mRTMargin) from the left, and the row starts currentLayout * (h +
			// mTBMargin) from the top.
			int w = TextJoiner.cellSize(count - 1, mRTMargin, mViewGroup.getMeasuredWidth(), count);
			int h = TextJoiner.cellSize(layoutCount - 1, mTBMargin, mViewGroup.getMeasuredHeight(), layoutCount);
			rect.left = i * w + i * mRTMargin;
			rect.top = currentLayout * h + currentLayout * mTBMargin;
			rect.right = rect.left + w;
			rect.bottom = rect.top + h;
			measureChild(startIndex + i, w, h);
			mRectSparseArray.put(startIndex + i, rect);
		}
	}

	/**
	 * 计算一半的宽（去掉间距）
	 */
	private int get1_3Width() {
		// Example: width 1000 and margin 40 give (1000 - 40) / 2 = 480.
		return (mViewGroup.getMeasuredWidth() - mRTMargin) / 2;
	}

	/**
	 * 计算一半的高（去掉间距）
	 */
	private int get1_3Height() {
		return (mViewGroup.getMeasuredHeight() - mTBMargin) / 2;
	}


	/**
	 * 计算子控件的分配尺寸
	 */
	private void measureChild(int index, int width, int height) {
		// EXACTLY specs force each child to the cell size, whatever size it asks for.
		mViewGroup.getChildAt(index).measure(
				View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
	}

	public int[] measure(int widthMeasureSpec, int heightMeasureSpec) {
		// With an unspecified width nothing is recomputed, and the previous result (0 x 0 at
		// first) is returned.
		if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
			return mMesureResult;
		}
		mMesureResult[0] = View.MeasureSpec.getSize(widthMeasureSpec);
		mMesureResult[1] = View.MeasureSpec.getSize(heightMeasureSpec);
		// Cells are computed from the group's current measured size, not from the spec sizes just
		// stored.
		colculateChildren();
		return mMesureResult;
	}


	/**
	 * The arguments are not used; children are placed at the stored rects, stopping at the first
	 * index that has none.
	 */
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < mViewGroup.getChildCount(); i++) {
			View view = mViewGroup.getChildAt(i);
			Rect rect = mRectSparseArray.get(i);
			if (rect == null) {
				break;
			}
			view.layout(rect.left, rect.top, rect.right, rect.bottom);
		}
	}

}
