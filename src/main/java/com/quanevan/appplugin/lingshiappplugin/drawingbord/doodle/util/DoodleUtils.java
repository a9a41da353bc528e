/*
 * Flood-fills the region of a bitmap around a tapped pixel with a scanline algorithm, and builds a
 * mask bitmap from a pixel array. fillColorToSameArea copies every pixel into an array, and
 * fillColor then pops seed points from the shared mStacks stack. For each seed it fills the row
 * leftward and rightward through needFillPixel, and pushes new seeds found in the rows above and
 * below. The array is then written back to the bitmap. getTempPixelColor and getAlphaBitmap are
 * separate helpers: one picks an opaque color missing from an array, the other turns matching
 * pixels into a colored mask.
 */
package com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;

import java.util.Random;
import java.util.Stack;

public class DoodleUtils {
    /**
     * Per-channel tolerance. A pixel matches the seed color when red, green and blue each differ
     * by less than 10, so a difference of 9 fills and a difference of 10 stops.
     */
    private final int Color_Fault_Tolerance =10;//色彩容差
    /**
     * When true, needFillPixel ignores the seed color and treats every pixel that is not
     * mBorderColor as fillable.
     */
    private boolean hasBorderColor=false;
    private int mBorderColor=Color.WHITE;
    private Stack<Point> mStacks;


    public DoodleUtils(){
        mStacks=new Stack<>();
    }

    /**
     * Calls itself again until the random opaque color is absent from colors. A null array accepts
     * the first pick.
     */
    public int getTempPixelColor(int[] colors) {
        int color = randomColor();//生成临时色彩值
        // 若颜色已存在于数组中则重新生成
        if (colors != null) {
            for (int c : colors) {
                if (c == color) return getTempPixelColor(colors);
            }
        }
        return color;
    }

    public int[] fillColorToSameArea(Bitmap mutableBitmap, int x, int y, int fillColor, int mCurrentColor) {
        int clickColor=mutableBitmap.getPixel(x,y);//获取起始点颜色
        Log.e("hy"," red "+Color.red(clickColor)+" || green "+Color.green(clickColor)+" blue "+Color.blue(clickColor));

        // Returns null and leaves the bitmap unchanged when the tapped pixel is fully transparent,
        // equals the border color in border mode, or already equals the current color.
        if(clickColor==Color.TRANSPARENT||(hasBorderColor&&mBorderColor==clickColor)||clickColor==mCurrentColor)return null;
        int mWidth = mutableBitmap.getWidth(); // 得到图片的宽，高
        int mHeight = mutableBitmap.getHeight();
        int[] pixels = new int[mWidth * mHeight];
        mutableBitmap.getPixels(pixels, 0, mWidth, 0, 0, mWidth, mHeight);
        fillColor(pixels,mWidth,mHeight,clickColor,fillColor,x,y);
        mutableBitmap.setPixels(pixels, 0, mWidth, 0, 0, mWidth, mHeight);
        // The returned array holds the filled pixels and has already been written back into the
        // bitmap.
        return pixels;
    }

    private int randomColor() {
        Random random = new Random();
        int x = 256;
        int y = 256;
        int z = 256;
        int r = random.nextInt(x);  //所有的颜色都在0--255之间，随机生成r、g、b三个分量
        int g = random.nextInt(y);
        int b = random.nextInt(z);

        return Color.argb(255,r,g,b);
    }

    /**
     * Each pixel whose RGB equals clickColor (alpha ignored) becomes curColor, and every other
     * pixel becomes transparent. pixels is overwritten in place and must hold at least width times
     * height entries for setPixels.
     */
    public Bitmap getAlphaBitmap(int mWidth, int mHeight, int[] pixels,int clickColor,int curColor) {
        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        int w = bitmap.getWidth(); // 得到图片的宽，高
        int h = bitmap.getHeight();
        for(int i=0;i<pixels.length;i++){
            int color=pixels[i];
            if(Color.red(color)==Color.red(clickColor)
                    && Color.green(color)==Color.green(clickColor)
                    && Color.blue(color)==Color.blue(clickColor)){
                pixels[i]=curColor;
            }else{
                pixels[i]=Color.TRANSPARENT;
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private void fillColor(int[] pixels, int mWidth, int mHeight, int oldColor, int color, int x, int y) {
        mStacks.push(new Point(x, y)); // 入栈
        /*
         * 扫描线填充：出栈一个种子点，向左右填充整行，
         * 再在上下两行中寻找新的种子点入栈，直到栈为空
         */
        while (!mStacks.isEmpty()) {
            Point point = mStacks.pop();
            x = point.x;
            y = point.y;
            //设定左侧
            int left=fillLineLeft(pixels,oldColor,mWidth,mHeight,color,x,y);
            // left counts the pixels filled from x leftward, x included. With x=10 and left=3,
            // pixels 10, 9 and 8 are filled and leftIndex is 8.
            int leftIndex=point.x-left+1;

            //设定右侧
            x = point.x;
            y = point.y;

            // Starts at x+1 because column x was handled by the left pass. With x=10 and right=2,
            // pixels 11 and 12 are filled and rightIndex is 12.
            int right=fillLineRight(pixels,oldColor,mWidth,mHeight,color,x+1,y);
            int rightIndex=point.x+right;

            //设定靠上的边界
            x = point.x;
            y = point.y;
            // Neighbour rows are searched only when they lie inside the bitmap, which keeps the
            // flat indexes in range.
            if (y - 1 >= 0) {
                findSeedInNewLine(pixels,oldColor,mWidth,mHeight,y-1,leftIndex,rightIndex);
            }
            //设定靠下的边界
            x = point.x;
            y = point.y;
            if (y + 1 < mHeight) {
                findSeedInNewLine(pixels,oldColor,mWidth,mHeight,y+1,leftIndex,rightIndex);
            }
        }
    }

    private int fillLineLeft(int[] pixels, int oldColor, int mWidth, int mHeight, int color, int x, int y) {
        int count=0;
        // Stops at column 0 or at the first pixel that fails needFillPixel, and returns how many
        // pixels were recolored.
        while (x >= 0) {
            int dx = x + (y * mWidth);
            if (needFillPixel(pixels, oldColor, dx)) {
                pixels[dx] = color;
                count++;
            } else {
                break;
            }
            x--;
        }
        return count;
    }

    private int fillLineRight(int[] pixels, int oldColor, int mWidth, int mHeight, int color, int x, int y) {
        int count=0;
        while (x < mWidth) {
            int dx = x + (y * mWidth);
            if (needFillPixel(pixels, oldColor, dx)) {
                pixels[dx] = color;
                count++;
            } else {
                break;
            }
            x++;
        }
        return count;
    }

    private boolean needFillPixel(int[] pixels, int oldColor, int dx) {
        // In border mode any pixel other than the border color is fillable, including pixels that
        // have already been filled.
        if(hasBorderColor)return pixels[dx]!=mBorderColor;
        int oR=Color.red(oldColor);
        int oG=Color.green(oldColor);
        int oB=Color.blue(oldColor);

        int tR=Color.red(pixels[dx]);
        int tG=Color.green(pixels[dx]);
        int tB=Color.blue(pixels[dx]);

        int dR=Math.abs(tR-oR);
        int dG=Math.abs(tG-oG);
        int dB=Math.abs(tB-oB);

        return dR < Color_Fault_Tolerance && dG < Color_Fault_Tolerance && dB < Color_Fault_Tolerance;
    }

    /**
     * Walks the neighbour row from column right back to column left and pushes one seed per run of
     * pixels exactly equal to oldColor. With runs at columns 3–5 and 8–9, it pushes seeds at 9 and
     * 5.
     */
    private void findSeedInNewLine(int[] pixels, int oldColor, int mWidth, int mHeight, int yAbove, int left, int right) {
        int baseDX=left+( yAbove * mWidth);//换行的起点
        int limitDX=right+( yAbove * mWidth);//换行的终点
        boolean isExist=false;

        while (baseDX<=limitDX){
            if(pixels[limitDX]==oldColor){
                //从右向左查找，每段连续区域只记录一个种子点
                if(!isExist){
                    // Converts the flat index back into a column number.
                    int x=limitDX%mWidth;
                    mStacks.push(new Point(x, yAbove));
                    isExist=true;
                }
                limitDX--;
            }else{
                isExist=false;
                limitDX--;
            }
        }
    }
}
