/*
 * Rectangle geometry helpers. They compute the length of an offset vector, the smallest shift that
 * moves a frame inside bounds, and the parts of a rectangle left after removing its overlap with
 * another. intersect writes the overlap of two rectangles into a caller-supplied RectF, and
 * getRectsInRect uses it to find that overlap before building the remaining strips.
 */
package com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.util;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RectangleUtils {
    /**
     * 偏移量的长度
     */
    public static float getMinDistanceOfFrame(PointF point){
        // Euclidean length of the offset, so an offset of (3,4) gives 5.
        return (float)Math.sqrt(Math.pow(point.x,2)+Math.pow(point.y,2));
    }
    /**
     * 使frame在bounds内部显示,是frame在bounds内部不能超出bounds
     * 如frame大于border则返回null，表示不满足约束条件
     * frame的当前位置在bounds内，则不产生偏移量(0,0)
     * @param frame
     * @param bounds
     * @return 偏移量
     */
    public static PointF getMinOffsetOfFrame(RectF frame, RectF bounds){
        PointF offset = new PointF(0,0);
        // Once the frame fits in size, only one side per axis can stick out. A frame spanning 0 to
        // 50 inside bounds spanning 10 to 110 gets offset.x = 10.
        if(!bounds.contains(frame)){
            if(frame.width()>bounds.width() || frame.height()>bounds.height()){
                return null;
            }  else {
                if (frame.left < bounds.left) {
                    offset.x= bounds.left-frame.left;
                } else if (frame.right > bounds.right) {
                    offset.x= bounds.right-frame.right;
                }
                if(frame.top < bounds.top){
                    offset.y= bounds.top-frame.top;
                } else if(frame.bottom > bounds.bottom){
                    offset.y= bounds.bottom-frame.bottom;
                }
            }
        }
        return offset;
    }


    /**
     * Returns target alone when there is no overlap. Otherwise it returns up to four strips:
     * above, left of, below and right of the overlap. The left and right strips span the full
     * height, so they share corners with the top and bottom strips. For target (0,0,10,10) and p
     * (4,4,6,6) the strips are (0,0,10,4), (0,0,4,10), (0,6,10,10) and (6,0,10,10).
     */
    public static List<RectF> getRectsInRect(RectF target, RectF p) {
        RectF inner = new RectF();
        intersect(target,p,inner);
        if(inner.isEmpty()) return new ArrayList<RectF>(Collections.singletonList(target));
        float top = target.top;//原rect顶部
        float left = target.left;//原rect左边
        float right = target.right;//原rect右边
        float bottom = target.bottom;//原rect底部
        float width = target.width();//原rect宽度
        float height = target.height();//原rect高度

        float innerTop = inner.top;
        float innerLeft = inner.left;
        float innerRight = inner.right;
        float innerBottom = inner.bottom;

        List<RectF> rects = new ArrayList<>(4);
        if(top<innerTop){
            RectF rect = new RectF(left,top,right,innerTop);
            rects.add(rect);
        }
        if(left<innerLeft){
            rects.add(new RectF(left,top,innerLeft,bottom));
        }
        if(bottom>innerBottom){
            rects.add(new RectF(left,innerBottom,right,bottom));
        }

        if(right>innerRight){
            rects.add(new RectF(innerRight,top,right,bottom));
        }
        return rects;
    }

    /**
     * Writes the overlap into inner, or empties inner when there is none. Touching edges such as
     * a.right == b.left still pass these checks and give a zero-width rectangle. Here right1 holds
     * the overlap's left edge and left1 holds its right edge.
     */
    public static void intersect(RectF a, RectF b, RectF inner) {
        final float leftA = a.left;
        final float leftB = b.left;
        final float right1 = Math.max(leftA, leftB);
        final float rightA = a.right;
        final float rightB = b.right;
        final float left1 = Math.min(rightA, rightB);
        if (right1 <= left1) {
            final float topA = a.top;
            final float topB = b.top;
            final float top1 = Math.max(topA, topB);
            final float bottomA = a.bottom;
            final float bottomB = b.bottom;
            final float bottom1 = Math.min(bottomA, bottomB);
            if (top1 <= bottom1) {
                inner.set(right1, top1, left1, bottom1);
                return;
            }
        }

        inner.setEmpty();
    }

}
