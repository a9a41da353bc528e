/*
 * Lets the user put a frame on a picture, or a background when the subject config allows it, and
 * returns the chosen frame info to the caller. start packs the picture, drawing, text, reset flag,
 * three lists and a rotation into intent extras and launches this screen for a result. onCreate
 * reads the same keys and passes them to PictureFrameSubView. For a logged-in user, the save
 * button builds a PictureFrameInfo, returns it with RESULT_OK and finishes. deliverResult then
 * reads it back and hands it to the listener.
 */
package com.quanevan.tyty.inst.ui.homework.custom.dotask

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.quanevan.common.UI.activity.ActivityLauncher
import com.quanevan.common.UI.base.BasePresenter
import com.quanevan.common.UI.base.BaseView
import com.quanevan.service.apppages.model.PictureBgResponse
import com.quanevan.service.apppages.model.PictureFrameResponse
import com.quanevan.service.social.model.PluggableUnitBean
import com.quanevan.service.utils.LSLogUtils
import com.quanevan.tyty.common.app.AppConfig
import com.quanevan.tyty.common.tools.IntentHelper
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity
import titlebar.MultiOptionTitleBar
import titlebar.TitleBar
import titlebar.TitleBar2
import frame.PictureFrameInfo
import listener.ResultListener
import tracking.ClickTracker
import resources.asString
import y9.LoginChecker
import java.io.Serializable

/**
 * 图片画框
 */
class PictureFrameActivity<V : BaseView, P : BasePresenter<V>> : ViewBaseActivity<V, P>() {

    /**
     * Assigned in onCreate. The tab listener and the save listener both read it when the user
     * taps, which happens after onCreate has set it.
     */
    private lateinit var pictureFrameView: PictureFrameSubView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val titleBar: TitleBar
        // When backgrounds are enabled, the title has two tabs: frame at position 0 and background
        // at position 1. Otherwise a plain title with only the frame label is used, and the view
        // is never switched to backgrounds.
        if (AppConfig.subjectConfig.showFrameBackground()) {
            val titles = arrayOf(
                R.string.desc_picture_hc.asString(),
                R.string.desc_picture_bg.asString()
            )
            titleBar = MultiOptionTitleBar(true, *titles).apply {
                setTitleBar(this)
                getTabMenu().setOnItemClickListener { view, position -> onFrameBackgroundSelected(view, position) }
            }
        } else {
            titleBar = TitleBar2(R.string.desc_picture_hc.asString())
            setTitleBar(titleBar)
        }
        // These keys must match the ones written in start. needReset is nullable only because the
        // extras bundle itself may be absent; a missing key gives false.
        val picture = intent.extras?.getString("picture")
        val photoDraw = intent.extras?.getString("photoDraw")
        val editText = intent.extras?.getString("editText")
        val needReset = intent.extras?.getBoolean("resetPicture", false)
        // start writes these lists as Serializable, so they are cast back to mutable lists here.
        // selectFrameList is never absent, because start replaces null with an empty list.
        val frameList = intent.extras?.getSerializable("mutableFrameList") as MutableList<PictureFrameResponse.PictureFrameBean>
        val bgList = intent.extras?.getSerializable("mutableBgList") as MutableList<PictureBgResponse.PictureBgBean>
        val selectFrameList = intent.extras?.getSerializable("selectFrameList") as MutableList<PluggableUnitBean>
        // Only the ten-argument start sets this; the shorter overload passes 0f, so the picture is
        // not rotated by default.
        val rotate = intent.extras?.getFloat("rotate")
        pictureFrameView = PictureFrameSubView(
            activity,
            picture,
            photoDraw,
            editText,
            needReset,
            selectFrameList,
            frameList,
            bgList,
            rotate
        )
        pictureFrameView.attachTo(inflateFrameContainer())
        // The tap is always tracked, but saveResult runs only when LoginChecker reports a
        // logged-in user.
        titleBar.addButton(R.string.button_b_cun).setOnClickListener { view ->
            ClickTracker.onClick(view)
            if (LoginChecker.isLoggedIn()) {
                saveResult()
            }
        }

    }

    private fun onFrameBackgroundSelected(view: View, position: Int) {
        // Only position 1, the background tab, gives true; tapping position 0 passes false and
        // shows the frame list again.
        val isBgModel = position == 1
        pictureFrameView.showBgList(isBgModel)
    }

    /**
     * 保存画框图片并返回结果
     */
    private fun saveResult() {
        LSLogUtils.d("保存带画框的图片++++" + pictureFrameView.getPictureId())
        // The result intent carries only the PictureFrameInfo. deliverResult reads it back through
        // IntentHelper under the same type.
        val intent = Intent()
        IntentHelper.putData(intent, pictureFrameView.buildFrameInfo())
        // setResult has to come before finish so the launcher's callback receives RESULT_OK with
        // this data.
        setResult(RESULT_OK, intent)
        finish()

    }

    companion object {
        fun start(
            activityForResult: ActivityLauncher,
            picture: String?,
            photoDraw: String?,
            editText: String?,
            resetPicture: Boolean,
            selectFrameList: List<PluggableUnitBean>?,
            pictureFrameList: List<PictureFrameResponse.PictureFrameBean>,
            backgroundList: List<PictureBgResponse.PictureBgBean>,
            resultListener: ResultListener<PictureFrameInfo>
        ) {
            // Delegates with a rotation of 0f.
            start(activityForResult, picture, photoDraw, editText, resetPicture, selectFrameList, pictureFrameList, backgroundList, resultListener, 0f)
        }

        fun start(
            activityForResult: ActivityLauncher,
            picture: String?,
            photoDraw: String?,
            editText: String?,
            resetPicture: Boolean,
            selectFrameList: List<PluggableUnitBean>?,
            pictureFrameList: List<PictureFrameResponse.PictureFrameBean>,
            backgroundList: List<PictureBgResponse.PictureBgBean>,
            resultListener: ResultListener<PictureFrameInfo>,
            rotate: Float
        ) {
            val intent = Intent(activityForResult.getActivity(), PictureFrameActivity::class.java)
            intent.putExtra("picture", picture)
            intent.putExtra("photoDraw", photoDraw)
            intent.putExtra("editText", editText)
            intent.putExtra("resetPicture",resetPicture)
            intent.putExtra("mutableFrameList", pictureFrameList as Serializable)
            intent.putExtra("mutableBgList", backgroundList as Serializable)
            // A null selection is replaced by an empty ArrayList, so onCreate always finds a list
            // under this key.
            intent.putExtra("selectFrameList", (selectFrameList ?: ArrayList<PluggableUnitBean>()) as Serializable)
            intent.putExtra("rotate", rotate)
            // The callback runs for every result code, not only OK. The listener gets the code
            // unchanged and must check it before using the info.
            activityForResult.startForResult(intent) { resultCode, data -> deliverResult(resultListener, resultCode, data) }
        }

        private fun deliverResult(resultListener: ResultListener<PictureFrameInfo>, resultCode: Int, data: Intent?) {
            val result = IntentHelper.getData(data, PictureFrameInfo::class.java)
            resultListener.onResult(resultCode, result)
        }
    }
}
