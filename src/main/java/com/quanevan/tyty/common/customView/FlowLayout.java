/*
 * Arranges children left to right and wraps them into rows: onMeasure groups the children into
 * rows and records each row's height, and onLayout places them from those stored lists. The two
 * methods share rows, rowHeights and currentRow, so onLayout relies on the grouping from the
 * latest onMeasure pass. Spacing is 10 dp between items and 5 dp between rows, converted to pixels
 * once per instance. Each TextView child also gets the theme text colour and background drawable
 * whenever it is laid out.
 */
package com.quanevan.tyty.common.customView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.tyty.common.R;

import java.util.ArrayList;
import java.util.List;

import xp.ResourceUtils2;

public class FlowLayout extends ViewGroup {

    /**
     * These initialisers call getContext(), which works because field initialisers run after the
     * super constructor has stored the context.
     */
    private final int horizontalSpacing = dipToPx(getContext(), 10);
    private final int verticalSpacing = dipToPx(getContext(), 5);
    private List<View> currentRow = new ArrayList<>();    // 存储当前行的view，用于layout和measure
    private final List<List<View>> rows = new ArrayList<>();    // 存储所有的行，用于layout和measure 记录有多少行
    private final List<Integer> rowHeights = new ArrayList<>();    // 存储每一行的高

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 布局
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each child sits at its measured size, and x advances by its width plus
        // horizontalSpacing. After each row, x returns to the left padding and y advances by the
        // stored row height plus verticalSpacing. With 10 px spacing and no padding, children 100
        // and 80 wide in one row go to x 0 and x 110.
        int childLeft = this.getPaddingLeft();
        int childTop = this.getPaddingTop();
        for (int i = 0; i < rows.size(); ++i) {
            List<View> row = rows.get(i);
            Integer height = rowHeights.get(i);
            int childRight;
            for (int j = 0; j < row.size(); ++j) {
                View child = row.get(j);
                childRight = childLeft + child.getMeasuredWidth();
                int childBottom = childTop + child.getMeasuredHeight();
                child.layout(childLeft, childTop, childRight, childBottom);
                childLeft = childRight + this.horizontalSpacing;

                if (child instanceof TextView) {
                    TextView textView = (TextView) child;
                    textView.setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));
                    Drawable background = ResourceUtils2.getDrawable(R.drawable.shape_text_background_theme);
                    textView.setBackground(background);
                }
            }
            childLeft = this.getPaddingLeft();
            childTop += height + this.verticalSpacing;
        }
    }

    /**
     * 测量
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 把存储的行列容器清空，否则每次测量都会在原有基础上添加数据
        currentRow.clear();
        rows.clear();
        rowHeights.clear();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int lineWidth = 0;  //一行的宽度
        int lineHeight = 0; //一行的高度
        int maxLineWidth = 0;   //最大行宽度
        int maxLineHeight = 0;  //累加的总高度
        int paddingLeft = this.getPaddingLeft();
        int paddingRight = this.getPaddingRight();
        int paddingTop = this.getPaddingTop();
        int paddingBottom = this.getPaddingBottom();

        int childCount = this.getChildCount();
        // 遍历每个子元素
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // 测量每一个child的宽和高
            child.measure(getChildMeasureSpec(widthMeasureSpec, paddingLeft + paddingRight, lp.width)
                    , getChildMeasureSpec(heightMeasureSpec, paddingTop + paddingBottom, lp.height));

            // childeren的宽和高
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Every child adds its width plus one spacing before the overflow test, and padding is
            // not subtracted from widthSize. With widthSize 300 and spacing 10, widths 100, 100
            // and 100 give 110, then 220, then 330; 330 exceeds 300, so the third child starts a
            // new row.
            lineWidth = lineWidth + childWidth + this.horizontalSpacing;
            // 如果累积的宽大于限制的整体宽，折行, 换行计算整体高度
            if (lineWidth > widthSize) {
                //- 记录当前行的最大宽度，高度累加
                maxLineWidth = Math.max(maxLineWidth, lineWidth + horizontalSpacing);
                maxLineHeight = maxLineHeight + lineHeight + this.verticalSpacing;

                rowHeights.add(lineHeight);    // 记录当前行的高
                rows.add(currentRow);    // 记录当前行的views
                // A new list is needed because rows holds the old one, and clearing it would empty
                // the row just stored.
                currentRow = new ArrayList<>();    // 重新声明一个当前行，用于存放下一行的view
                lineWidth = 0;  // 开启新行
                lineWidth = lineWidth + childWidth + this.horizontalSpacing; //因为换行了 所以宽度为0+本身宽度
                lineHeight = 0; // 开启新行
            }

            currentRow.add(child);
            // Row height is the tallest child plus verticalSpacing, and each closed row then adds
            // verticalSpacing again to the total. A single 40 px row with 5 px spacing therefore
            // contributes 50.
            lineHeight = Math.max(lineHeight, childHeight + this.verticalSpacing);  //因为还在一行,所以不要横向累加了
            // 如果已经是最后一个,则在此将最大行宽度，高度 再次计算下
            if (i == childCount - 1) {
                //- 记录当前行的最大宽度，高度累加
                rows.add(currentRow);
                // The last row is closed here because no later child will trigger a wrap. With no
                // children the loop never runs, and both totals stay 0.
                rowHeights.add(lineHeight);
                maxLineHeight = maxLineHeight + lineHeight + this.verticalSpacing;
                maxLineWidth = Math.max(maxLineWidth, lineWidth + horizontalSpacing);
            }
        }

        // 把宽和高设置到layout中，如果是精确模式（EXACTLY），直接赋值给最终结果，否则赋值计算出的宽高
        int realWidth = MeasureSpec.EXACTLY == widthMode ? widthSize : maxLineWidth;
        int realHeight = MeasureSpec.EXACTLY == heightMode ? heightSize : maxLineHeight;
        this.setMeasuredDimension(realWidth, realHeight);
    }

    /**
     * Scales dp by the display density and truncates toward zero; at density 2.0, 10 dp gives 20
     * px.
     */
    public static int dipToPx(Context context, int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }


}
