/*
 * Displays a framed picture. setData stores an image URL and optional overlay text, then
 * loadPicture fetches the image with Glide and rotates it by rotateRotationAngle. On the UI thread
 * it sizes inline_bg to fit layout_picture and then places the text. Text that parses as
 * PositionText JSON is positioned by fractions of inline_bg's size and clamped inside it; any
 * other text is shown as-is. The border is eight views, four edges and four corners: setBian fills
 * them, setBianWidth sizes them, and setNoBian/setShowBian toggle them. rotate90 reuses the stored
 * URL, so setData must run first.
 */
package com.quanevan.tyty.inst.ui.homework.custom.dotask

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.request.transition.Transition

import com.google.gson.Gson
import com.quanevan.service.utils.LSLogUtils
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.homework.custom.CustomAttachHelper
import com.quanevan.tyty.inst.ui.homework.custom.PhotoKeyHelper
import com.zhy.autolayout.AutoConstraintLayout

import com.quanevan.appplugin.lingshiappplugin.common.view.PositionText

import density.DensityUtils

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils

import org.json.JSONException
import org.json.JSONObject

class PictureFrameView : RelativeLayout {

    var resetFlg: Boolean? = false

    /**
     * Total rotation in degrees, applied on every load. rotate90 adds 90 without wrapping, so 450
     * draws like 90. setData does not reset it, so a new picture keeps the old rotation.
     */
    var rotateRotationAngle = 0f

    /**
     * Set only by setData and read by loadPicture, so rotate90 reloads the same source.
     */
    private var picUrl: String? = null

    /**
     * Overlay text from setData, either a PositionText JSON string or plain text; null or empty
     * hides edit_text_tv.
     */
    private var text: String? = null

    /**
     * Both constructors inflate layout_picture_frame into this view, so every findViewById below
     * depends on that layout's ids.
     */
    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.layout_picture_frame, this)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        View.inflate(context, R.layout.layout_picture_frame, this)
    }

    /**
     * Reloads the whole image from picUrl rather than turning the current bitmap; e.g. three calls
     * from 0 give 270 degrees.
     */
    fun rotate90() {
        rotateRotationAngle += 90f
        loadPicture()
    }

    //加载图片背景
    private fun loadPicture() {
        // Only onResourceReady is overridden, so a failed load leaves the current image and text
        // as they were.
        Glide.with(context)
            .asBitmap()
            .load(picUrl)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    val matrix = Matrix()
                    matrix.postRotate(rotateRotationAngle)
                    // Filtered copy rotated by the matrix; at 90 or 270 degrees width and height
                    // swap, e.g. 800x600 becomes 600x800, and that swapped size is what
                    // resizeInlineBg fits.
                    val rotatedBitmap = Bitmap.createBitmap(
                        resource,
                        0,
                        0,
                        resource.width,
                        resource.height,
                        matrix,
                        true
                    )
                    // Posted so the sizing runs on the UI thread after pending work, when
                    // layout_picture has a measured width and height to fit against.
                    findViewById<ImageView>(R.id.inline_bg).post {
                        resizeInlineBg(rotatedBitmap)
                        findViewById<ImageView>(R.id.inline_bg).setImageBitmap(rotatedBitmap)
                        if (!text.isNullOrEmpty()) { //加载文字
                            findViewById<TextView>(R.id.edit_text_tv).visibility = VISIBLE
                            // Posted again so the text is placed in a later UI turn, after
                            // inline_bg has taken its new layout params, because
                            // layoutTextFromJson reads inline_bg's size.
                            findViewById<AutoConstraintLayout>(R.id.layout_picture).post {
                                layoutTextFromJson(text!!)
                            }
                        }else{
                            findViewById<TextView>(R.id.edit_text_tv).visibility = GONE
                        }

                    }


                }
            })
    }

    //重置内边大小
    fun resizeInlineBg(bitmap: Bitmap?) {
        // The measured size is 0 before the first layout pass, which is why loadPicture calls this
        // from a posted block.
        val w = findViewById<AutoConstraintLayout>(R.id.layout_picture).width
        val h = findViewById<AutoConstraintLayout>(R.id.layout_picture).height
        LSLogUtils.d("重置前的宽===$w===高$h")
        val params: AutoConstraintLayout.LayoutParams =
            findViewById<ImageView>(R.id.inline_bg).layoutParams as AutoConstraintLayout.LayoutParams
        // With a null bitmap, inline_bg's own current size stands in for the image size.
        val bitmapWidth =
            if (bitmap != null) bitmap.width else findViewById<ImageView>(R.id.inline_bg).width
        val bitmapHeight =
            if (bitmap != null) bitmap.height else findViewById<ImageView>(R.id.inline_bg).height
        LSLogUtils.d("重置前图片    的宽===$bitmapWidth===高$bitmapHeight")

        // The helper gets the container size, the image size and two 20-unit scaled margins and
        // writes into params; reassigning layoutParams requests the new layout.
        CustomAttachHelper.fitLayoutParams(
            params, w, h, bitmapWidth, bitmapHeight, DensityUtils.scaleWidth(20), DensityUtils.scaleHeight(20)
        )
        findViewById<ImageView>(R.id.inline_bg).layoutParams = params
        LSLogUtils.d("重置后的宽===${findViewById<ImageView>(R.id.inline_bg).width}===高${findViewById<ImageView>(R.id.inline_bg).height}")
    }

    private fun layoutTextFromJson(text: String) {
        try {
            // The container is made to fill its parent before the JSON check, so this also happens
            // for plain text.
            val containerParams = findViewById<AutoConstraintLayout>(R.id.container).layoutParams
            containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            containerParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            findViewById<AutoConstraintLayout>(R.id.container).layoutParams = containerParams
            // throws JSONException when the text is not JSON
            JSONObject(text)
            // perX and perY are fractions of inline_bg's size; e.g. width 600 and perX 0.25 give x
            // = 150.
            val posText = Gson().fromJson(text, PositionText::class.java)
            val x =
                (findViewById<ImageView>(R.id.inline_bg).width * posText.perX).toFloat()
            val y =
                (findViewById<ImageView>(R.id.inline_bg).height * posText.perY).toFloat()
            LSLogUtils.d("获取计算缩放之后的宽+++$x 高+++$y +++缩放尺寸x${posText.perX}+++缩放尺寸y${posText.perY}")
            // Shifts x by half the gap between layout_photo and inline_bg, minus 20 scaled units;
            // e.g. widths 800 and 600 give 150 + 100 - scaleWidth(20). The gap is integer-divided
            // before the addition.
            findViewById<TextView>(R.id.edit_text_tv).x = x+(findViewById<AutoConstraintLayout>(R.id.layout_photo).width- findViewById<ImageView>(R.id.inline_bg).width)/2- DensityUtils.scaleWidth(20).toFloat()
            findViewById<TextView>(R.id.edit_text_tv).y = y
            findViewById<TextView>(R.id.edit_text_tv).text = posText.text
            findViewById<TextView>(R.id.edit_text_tv).setTextColor(posText.getColorInt())
            // A stored scale of 1.5 shows the text at natural size. View width and height ignore
            // scaleX and scaleY, so the clamps below compare unscaled sizes.
            findViewById<TextView>(R.id.edit_text_tv).setScaleX(posText.scale / 1.5f)
            findViewById<TextView>(R.id.edit_text_tv).setScaleY(posText.scale / 1.5f)
            // The TextView's width and height are known only after it lays out with its new text.
            // The position is therefore set again here, where the clamps can use them.
            findViewById<TextView>(R.id.edit_text_tv).post {
                findViewById<TextView>(R.id.edit_text_tv).x =
                    x+(findViewById<AutoConstraintLayout>(R.id.layout_photo).width-
                            findViewById<ImageView>(R.id.inline_bg).width)/2- DensityUtils.scaleWidth(20).toFloat()
                findViewById<TextView>(R.id.edit_text_tv).y = y
                // Right overflow is tested with the unshifted x against inline_bg's width. On
                // overflow the text is right-aligned 10 units inside the image's right edge, found
                // as inline_bg.x plus its width.
                if (x + findViewById<TextView>(
                        R.id.edit_text_tv
                    ).width > findViewById<ImageView>(R.id.inline_bg).width
                ) {
                    findViewById<TextView>(R.id.edit_text_tv).x =
                        findViewById<ImageView>(R.id.inline_bg).width + findViewById<ImageView>(
                            R.id.inline_bg
                        ).x - findViewById<TextView>(
                            R.id.edit_text_tv
                        ).width - DensityUtils.scaleWidth(10).toFloat()
                }

                // Bottom overflow: pulls the text up so its bottom sits 15 scaled units above
                // inline_bg's height.
                if (findViewById<TextView>(R.id.edit_text_tv).y + findViewById<TextView>(
                        R.id.edit_text_tv
                    ).height > findViewById<ImageView>(R.id.inline_bg).height
                ) {
                    findViewById<TextView>(R.id.edit_text_tv).y =
                        findViewById<ImageView>(R.id.inline_bg).height - findViewById<TextView>(
                            R.id.edit_text_tv
                        ).height - DensityUtils.scaleHeight(
                            15
                        ).toFloat()
                }

                // Width appears on both sides, so this holds whenever x is zero or negative; the
                // text then moves 10 units right of inline_bg's left edge.
                if (findViewById<TextView>(R.id.edit_text_tv).x + findViewById<TextView>(
                        R.id.edit_text_tv
                    ).width <= findViewById<TextView>(
                        R.id.edit_text_tv
                    ).width
                ) {
                    findViewById<TextView>(R.id.edit_text_tv).x =
                        findViewById<ImageView>(R.id.inline_bg).x + DensityUtils.scaleWidth(10).toFloat()
                }

                // Likewise true whenever y is zero or negative; the text is then placed 10 scaled
                // units from the top.
                if (findViewById<TextView>(R.id.edit_text_tv).y + findViewById<TextView>(
                        R.id.edit_text_tv
                    ).height <= findViewById<TextView>(R.id.edit_text_tv).height
                ) {
                    findViewById<TextView>(R.id.edit_text_tv).y = DensityUtils.scaleHeight(10).toFloat()
                }
            }
        } catch (e: JSONException) {
            // Non-JSON text is shown without positioning, scaling or color, wherever edit_text_tv
            // already sits.
            findViewById<TextView>(R.id.edit_text_tv).text = text
        }
    }

    /**
     * Loads the backdrop through the shared image loader; setNoBg replaces it with white.
     */
    fun setBgView(imgUrl: String) {
        AppContext.imageLoader.displayImage(
            imgUrl,
            findViewById<ImageView>(R.id.bg_view)
        )
    }

    /**
     * RotatedBitmapTarget rotates the bitmap by degrees, sets it on imageView and then reports
     * through imgFlg.
     */
    private fun loadBianImage(
        url: String,
        imageView: ImageView,
        degrees: Float,
        imgFlg: upload.FinishCallback
    ) {
        Glide.with(context).asBitmap()
            .load(url)
            .into(RotatedBitmapTarget(degrees, imageView, imgFlg))
    }

    /**
     * The top edge starts loading only after the bottom edge reports true, and imgFlg fires,
     * posted on edit_text_tv, only after the top is set. RotatedBitmapTarget reports only from
     * onResourceReady, so if either load fails imgFlg is never called.
     */
    fun setBian(bianUrl: String, bianTopUrl: String, imgFlg: upload.FinishCallback) {
        // Bottom and top both use bianUrl, turned -90 and 90 degrees, so the one edge image faces
        // opposite ways.
        loadBianImage(bianUrl, findViewById<ImageView>(R.id.bottom_view), -90f, object : upload.FinishCallback {
            override fun onFinish(z: Boolean) {
                if (z) {
                    loadBianImage(bianUrl, findViewById<ImageView>(R.id.top_view), 90f, object : upload.FinishCallback {
                        override fun onFinish(z: Boolean) {
                            findViewById<TextView>(R.id.edit_text_tv).post {
                                imgFlg.onFinish(true)
                            }
                        }
                    })
                }
            }
        })
        // Side edges and corners load unrotated through the image loader. They start at once and
        // are not covered by imgFlg.
        AppContext.imageLoader.displayImage(
            bianUrl,
            findViewById<ImageView>(R.id.left_view)
        )
        AppContext.imageLoader.displayImage(
            bianUrl,
            findViewById<ImageView>(R.id.right_view)
        )
        AppContext.imageLoader.displayImage(
            bianTopUrl,
            findViewById<ImageView>(R.id.img_left_top)
        )
        AppContext.imageLoader.displayImage(
            bianTopUrl,
            findViewById<ImageView>(R.id.img_left_bottom)
        )
        AppContext.imageLoader.displayImage(
            bianTopUrl,
            findViewById<ImageView>(R.id.img_right_top)
        )
        AppContext.imageLoader.displayImage(
            bianTopUrl,
            findViewById<ImageView>(R.id.img_right_bottom)
        )
    }

    /**
     * A nested, not inner, class, so it holds no reference to the enclosing view and gets
     * everything through its constructor.
     */
    class RotatedBitmapTarget(
        private val degrees: Float,
        private val imageView: ImageView,
        private val finishCallback: upload.FinishCallback
    ) : SimpleTarget<Bitmap>() {
        override fun onResourceReady(mBitmap: Bitmap, transition: Transition<in Bitmap>?) {
            val w = mBitmap.width
            val h = mBitmap.height
            val matrix = Matrix()
            matrix.setRotate(degrees)
            // Filtered rotated copy; a 90-degree turn swaps the sides, e.g. a 20x300 strip becomes
            // 300x20.
            val bitmap = Bitmap.createBitmap(mBitmap, 0, 0, w, h, matrix, true)
            imageView.setImageBitmap(bitmap)
            // Posted so the callback runs in a later UI turn, after the bitmap is set.
            imageView.post {
                finishCallback.onFinish(true)
            }
        }
    }

    fun setBianWidth(width: Int) {
        // width is converted by DensityUtils, and the same size is the border thickness
        // everywhere.
        val size = DensityUtils.scaleWidth(width)
        findViewById<ImageView>(R.id.left_view).apply {
            // Side edges take size as their width and 0 as their height; top and bottom below swap
            // the two, and the corners are size by size.
            layoutParams = layoutParams.apply { this.width = size; this.height = 0 }
        }
        findViewById<ImageView>(R.id.right_view).apply {
            layoutParams = layoutParams.apply { this.width = size; this.height = 0 }
        }
        findViewById<ImageView>(R.id.top_view).apply {
            layoutParams = layoutParams.apply { this.width = 0; this.height = size }
        }
        findViewById<ImageView>(R.id.bottom_view).apply {
            layoutParams = layoutParams.apply { this.width = 0; this.height = size }
        }
        findViewById<ImageView>(R.id.img_left_top).apply {
            layoutParams = layoutParams.apply { this.width = size; this.height = size }
        }
        findViewById<ImageView>(R.id.img_left_bottom).apply {
            layoutParams = layoutParams.apply { this.width = size; this.height = size }
        }
        findViewById<ImageView>(R.id.img_right_top).apply {
            layoutParams = layoutParams.apply { this.width = size; this.height = size }
        }
        findViewById<ImageView>(R.id.img_right_bottom).apply {
            layoutParams = layoutParams.apply { this.width = size; this.height = size }
        }
        findViewById<ImageView>(R.id.inline_bg).apply {
            // Padding inline_bg by the border thickness on every side insets the picture within
            // its own bounds.
            setPadding(size, size, size, size)
        }

    }

    /**
     * picUrl and text are stored before loadPicture because its Glide callback reads them later.
     */
    fun setData(picUrl: String?, photoUrl: String?, text: String?) {
        this.picUrl = picUrl
        this.text = text
        // Returning inline_bg to WRAP_CONTENT clears the size fitted for a previous picture before
        // resizeInlineBg refits it.
        val inlineParams = findViewById<ImageView>(R.id.inline_bg).layoutParams
        inlineParams.width =
            AutoConstraintLayout.LayoutParams.WRAP_CONTENT
        inlineParams.height =
            AutoConstraintLayout.LayoutParams.WRAP_CONTENT
        findViewById<ImageView>(R.id.inline_bg).layoutParams = inlineParams
        loadPicture()
        // A null or empty photoUrl hides photo_draw_bg. A local path goes through
        // CustomAttachHelper.loadLocalImage, and anything else through the shared image loader.
        if (!photoUrl.isNullOrEmpty()) {
            findViewById<ImageView>(R.id.photo_draw_bg).visibility = VISIBLE
            if (FileUtils.isLocalPath(photoUrl)) {
                CustomAttachHelper.loadLocalImage(
                    photoUrl,
                    findViewById<ImageView>(R.id.photo_draw_bg)
                )
            } else {
                AppContext.imageLoader.displayImage(
                    photoUrl,
                    findViewById<ImageView>(R.id.photo_draw_bg)
                )
            }

        } else {
            findViewById<ImageView>(R.id.photo_draw_bg).visibility = GONE
        }
    }

    /**
     * Hides all eight border views; inline_bg's padding from setBianWidth is left as it was.
     */
    fun setNoBian() {
        findViewById<ImageView>(R.id.left_view).visibility = GONE
        findViewById<ImageView>(R.id.right_view).visibility = GONE
        findViewById<ImageView>(R.id.top_view).visibility = GONE
        findViewById<ImageView>(R.id.bottom_view).visibility = GONE
        findViewById<ImageView>(R.id.img_left_top).visibility = GONE
        findViewById<ImageView>(R.id.img_left_bottom).visibility = GONE
        findViewById<ImageView>(R.id.img_right_top).visibility = GONE
        findViewById<ImageView>(R.id.img_right_bottom).visibility = GONE
    }

    fun setShowBian() {
        findViewById<ImageView>(R.id.left_view).visibility = VISIBLE
        findViewById<ImageView>(R.id.right_view).visibility = VISIBLE
        findViewById<ImageView>(R.id.top_view).visibility = VISIBLE
        findViewById<ImageView>(R.id.bottom_view).visibility = VISIBLE
        findViewById<ImageView>(R.id.img_left_top).visibility = VISIBLE
        findViewById<ImageView>(R.id.img_left_bottom).visibility = VISIBLE
        findViewById<ImageView>(R.id.img_right_top).visibility = VISIBLE
        findViewById<ImageView>(R.id.img_right_bottom).visibility = VISIBLE
    }

    /**
     * Delegates to PhotoKeyHelper with layout_photo and the photoFrame_ prefix.
     */
    fun getPhotoFrameKey(): String {
        return PhotoKeyHelper.createPhotoKey(
            findViewById<AutoConstraintLayout>(R.id.layout_photo),
            "photoFrame_"
        )
    }

    fun setNoBg() {
        // Sets the white color resource as the image, replacing anything from setBgView.
        findViewById<ImageView>(R.id.bg_view).setImageResource(R.color.white)
    }

}
