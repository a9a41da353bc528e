/*
 * Lets the user crop a picture in a detector-backed crop view, keep it as it is, or rotate it by
 * 90 degrees, then hands a file path back to the caller. start builds the detector, sends the path
 * in the "picture" extra and passes the result code and returned path to the listener. onCreate
 * rejects unreadable files, loads a downsampled copy into the crop view, shows the file in a plain
 * image view and wires the buttons. picturePath holds the current image file: rotating replaces it
 * with a new temp file, and so does finishing in crop mode.
 */
package com.quanevan.tyty.inst.customView.MedialSelector

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quanevan.common.UI.activity.ActivityLauncher
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.tyty.common.app.AppConfig
import com.quanevan.tyty.common.tools.BitmapUtils2
import com.quanevan.tyty.common.tools.IntentHelper
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.homework.custom.CustomAttachHelper
import com.yalantis.ucrop.model.AspectRatio
import com.yalantis.ucrop.view.widget.AspectRatioTextView
import resources.ResourceUtils2
import tracking.ClickTracker
import y9.FontUtils
import y9.LoginChecker
import me.pqpo.smartcropperlib.SmartCropper
import me.pqpo.smartcropperlib.view.CropImageView
import java.io.File
import java.util.UUID

class SmartCropImageActivity : BaseActivity() {

    companion object {
        fun start(launcher: ActivityLauncher,
                   picture: String?, listener: callback.ResultListener<String>) {
            SmartCropper.buildImageDetector(launcher.activity)

            val intent = Intent(launcher.activity, SmartCropImageActivity::class.java)
            intent.putExtra("picture", picture)
            // Cancelling finishes without a result intent, so the listener then gets
            // RESULT_CANCELED and whatever IntentHelper.getExtra yields for missing data.
            launcher.startForResult(intent) { resultCode, data ->
                listener.onResult(
                    resultCode, IntentHelper.getExtra(
                        data,
                        String::class.java
                    )
                )
            }

        }
    }

    /**
     * 是否处于裁剪模式
     */
    private var isCropMode: Boolean = true

    /**
     * Both views are looked up on first use, which must come after setContentView in onCreate; the
     * cast fails if the layout's view has another type.
     */
    private val iv_crop: CropImageView by lazy { findViewById<View>(R.id.iv_crop) as CropImageView }
    private val iv_yuan: ImageView by lazy { findViewById<View>(R.id.iv_yuan) as ImageView }

    /**
     * 图片绝对路径
     */
    private lateinit var picturePath: String

    /**
     * 保存bitmap到文件
     */
    private fun saveBitmapToFile(bitmap: Bitmap): String {
        // A random UUID gives each save its own name, so earlier crops and rotations are not
        // overwritten.
        val targetFile = File(AppConfig.paths.tempDir, "cropImg${UUID.randomUUID()}.jpg");
        val absolutePath = targetFile.absolutePath
        if (targetFile.exists()) {
            targetFile.delete()
        }
        BitmapUtils2.saveBitmap(targetFile, bitmap, Bitmap.CompressFormat.JPEG)
        // The bitmap is unusable after this, so callers pass only bitmaps they do not draw again.
        bitmap.recycle()
        return absolutePath
    }

    /**
     * Scales the longer side down to about 1000 pixels: 4000x3000 gives 4000 / 1000 = 4 and a
     * 1000x750 decode, while 1999x800 gives 1 and no reduction.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options): Int {
        val height: Int = options.outHeight
        val width: Int = options.outWidth
        var inSampleSize = 1

        // BitmapFactory rounds inSampleSize down to a power of two, so a result of 3 decodes at
        // half size.
        if (height > 1000 || width > 1000) {
            inSampleSize = if (height > width) {
                height / 1000
            } else {
                width / 1000
            }
        }

        if (inSampleSize < 1) {
            inSampleSize = 1
        }

        return inSampleSize
    }

    /**
     * 解析大图片
     */
    private fun decodeSampledBitmap(imgUrl: String): Bitmap {
        //Decode image size
        val options = BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight without allocating pixels;
        // calculateInSampleSize needs those values.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgUrl,options)

        // Left true, the second decode would again return no pixels.
        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateInSampleSize(options);

        val bitmap = BitmapFactory.decodeFile(imgUrl,options)
        return bitmap
    }

    //旋转bitmap
    private fun loadRotatedBitmap(path: String, rotate: Float): Bitmap {
        // Rotation works on the downsampled copy, so a rotated file is never larger than the
        // sampled size.
        val bmp = decodeSampledBitmap(path)
        val bmpWidth = bmp.width
        val bmpHeight = bmp.height

        val matrix = Matrix()
        // A 90-degree rotation swaps width and height in the new bitmap; the true flag below
        // filters pixels while transforming.
        matrix.setRotate(rotate)

        val rotateBmp = Bitmap.createBitmap(
            bmp,
            0,
            0,
            bmpWidth,
            bmpHeight,
            matrix,
            true
        )
        return rotateBmp
    }

    /**
     * Builds the row of three option buttons from uCrop's ratio layout; their positions in the
     * list are the indexes handled in onAspectRatioClicked.
     */
    private fun setupAspectRatioControls() {
        val mAspectRatioList = ArrayList<AspectRatio>()
        val mWrapperList = ArrayList<ViewGroup>()

        mAspectRatioList.add(
            AspectRatio(
                ResourceUtils2.getString(R.string.description_jiao_z), 0f,
                0f
            )
        )


        mAspectRatioList.add(
            AspectRatio(
                ResourceUtils2.getString(R.string.description_y_tu), 0f,
                0f
            )
        )

        mAspectRatioList.add(
            AspectRatio(
                ResourceUtils2.getString(R.string.description_x_zhuan), 1f,
                1f
            )
        )


        // Index 0 is the crop option, matching isCropMode's initial value of true.
        val defaultAspect = 0

        // each option takes an equal share of the row
        val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
        params.weight = 1f

        var aspectRatioLayout: FrameLayout
        var aspectRatioTextView: AspectRatioTextView
        val textSize = FontUtils.getFontSize(this, R.dimen.text_button_name_mini_font).toFloat()
        for (ratio in mAspectRatioList) {
            // Inflated with no parent, so the shared weighted params are set by hand on each
            // wrapper.
            aspectRatioLayout = layoutInflater.inflate(R.layout.ucrop_aspect_ratio, null) as FrameLayout
            aspectRatioLayout.layoutParams = params
            aspectRatioTextView = aspectRatioLayout.getChildAt(0) as AspectRatioTextView
            aspectRatioTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            aspectRatioTextView.setActiveColor(ContextCompat.getColor(this, R.color.ucrop_color_widget_active))
            aspectRatioTextView.setAspectRatio(ratio)
            aspectRatioTextView.tag = ratio

            (findViewById<View>(R.id.crop_aspect_ratio_controls) as LinearLayout).addView(aspectRatioLayout)
            mWrapperList.add(aspectRatioLayout)
        }

        mWrapperList[defaultAspect].setSelected(true)

        for (i in mWrapperList.indices) {
            // Each listener captures its own i, which selects the branch in onAspectRatioClicked.
            mWrapperList[i].setOnClickListener {
                onAspectRatioClicked(i, this, mWrapperList, it)
            }
        }
    }

    /**
     * No result is set, so the caller sees RESULT_CANCELED.
     */
    private fun onCancelClicked(activity: SmartCropImageActivity, view: View) {
        ClickTracker.onClick(view);
        activity.finish();
    }

    private fun onDoneClicked(activity: SmartCropImageActivity, view: View) {
        ClickTracker.onClick(view);
        // When not logged in the screen stays open with no result set.
        if(!LoginChecker.isLoggedIn()){
            return
        }

        // In original mode, or with no bitmap in the crop view, the current picturePath is
        // returned as is: the opened file or the latest rotated copy.
        if (activity.isCropMode && iv_crop.bitmap != null) {
            val toBitmap = iv_crop.crop()
            activity.picturePath = saveBitmapToFile(toBitmap)
        }

        val intent = Intent()
        IntentHelper.putExtra(intent, activity.picturePath)
        activity.setResult(RESULT_OK, intent)
        activity.finish();
    }


    private fun onAspectRatioClicked(
        idx: Int,
        activity: SmartCropImageActivity,
        mWrapperList: ArrayList<ViewGroup>,
        it: View) {
        ClickTracker.onClick(it)
        // 0 shows the crop view, 1 shows the unedited image, 2 rotates the picture held by both
        // views.
        when (idx) {
            0 -> {
                // 自由裁剪模式
                iv_crop.setVisibility(View.VISIBLE)
                iv_yuan.visibility = View.GONE
                activity.isCropMode = true
                // Selection changes only when a button that is not already selected is tapped, and
                // only the tapped wrapper stays selected.
                if (!it.isSelected) {
                    for (wrapper in mWrapperList) {
                        wrapper.setSelected(wrapper == it)
                    }
                }
            }

            1 -> {
                // 原图模式
                iv_crop.setVisibility(View.GONE)
                iv_yuan.visibility = View.VISIBLE
                activity.isCropMode = false
                if (!it.isSelected) {
                    for (wrapper in mWrapperList) {
                        wrapper.setSelected(wrapper == it)
                    }
                }
            }

            // Rotation changes neither mode nor selection, and each tap writes another temp file.
            2 -> {
                // 旋转
                val toBitmap = activity.loadRotatedBitmap(activity.picturePath, 90f)
                activity.picturePath = activity.saveBitmapToFile(toBitmap)
                // The crop view is reloaded from the saved file, so it shows the rotated image at
                // the sampled size.
                val sampledBitmap = activity.decodeSampledBitmap(activity.picturePath)
                iv_crop.setImageToCrop(sampledBitmap)
                CustomAttachHelper.showImage(activity.picturePath, iv_yuan)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_smart_crop_img)

        // A missing extra becomes the string "null", which fails the bounds check below.
        picturePath = intent.extras?.getString("picture").toString()

        val bounds = BitmapFactory.Options()
        bounds.inJustDecodeBounds = true
        BitmapFactory.decodeFile(picturePath, bounds)
        // BitmapFactory sets outWidth and outHeight to -1 when it cannot decode the file, so the
        // screen closes with RESULT_CANCELED.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            finish()
            return
        }

        val sampledBitmap = decodeSampledBitmap(picturePath)
        iv_crop.setImageToCrop(sampledBitmap)
        CustomAttachHelper.showImage(picturePath, iv_yuan)

        setupAspectRatioControls()

        (findViewById<View>(R.id.crop_cancel) as TextView).setOnClickListener{
            onCancelClicked(this,it)
        }

        (findViewById<View>(R.id.crop_done) as TextView).setOnClickListener{
            onDoneClicked(this,it)
        }
    }

}
