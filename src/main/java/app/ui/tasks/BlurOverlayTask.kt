/*
 * Takes a snapshot of a view, blurs it and lays the blurred image over that same view. run draws
 * the view into a new bitmap, blurs it with RenderScript's intrinsic Gaussian blur and writes the
 * result back into the bitmap. It then wraps the bitmap in a full-size ImageView and stores that
 * view on the shared SyncRunnable. The view must already be laid out, because its width and height
 * decide whether anything happens.
 */
package app.ui.tasks

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

class BlurOverlayTask(private val tempDecorView:View,private val activity: Activity,
                      private val radius:Float,private val syncRunnable: SyncRunnable):Runnable {

    override fun run() {
        //创建Bitmap并绘制View
            val width = tempDecorView.width
            val height = tempDecorView.height
            // A view that has not been measured yet reports 0 for width or height, so nothing is
            // drawn, added or stored on syncRunnable.
            if (width > 0 && height > 0) {
                // ARGB_8888 gives four 8-bit channels, which matches the U8_4 element the blur
                // script is created with.
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = android.graphics.Canvas(bitmap)
                tempDecorView.draw(canvas)

                // 对Bitmap进行高斯模糊
                val inputBitmap = bitmap
                val rs: RenderScript = RenderScript.create(activity)
                val input: Allocation = Allocation.createFromBitmap(rs, inputBitmap)
                val output = Allocation.createTyped(rs, input.type)
                val script: ScriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
                // The intrinsic blur accepts a radius of at most 25, so larger values are capped,
                // for example 40f becomes 25f.
                script.setRadius(if (radius > 25f) 25f else radius)
                script.setInput(input)
                script.forEach(output)
                // The output is copied back into the source bitmap, so bitmap now holds the
                // blurred pixels and no second bitmap is needed.
                output.copyTo(inputBitmap)

                // 释放资源
                script.destroy()
                input.destroy()
                output.destroy()
                // The RenderScript objects can be freed here because the pixels have already been
                // copied into the bitmap.
                rs.destroy()

                // 将模糊后的Bitmap显示到ImageView上
                val imageView = ImageView(activity)
                imageView.setImageBitmap(bitmap)
                imageView.scaleType = ImageView.ScaleType.FIT_XY
                imageView.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )

                // 将ImageView添加到视图上
                if (tempDecorView is ViewGroup) {
                    tempDecorView.addView(imageView)
                }
                syncRunnable.blurImageView = imageView
            }
        }
}
