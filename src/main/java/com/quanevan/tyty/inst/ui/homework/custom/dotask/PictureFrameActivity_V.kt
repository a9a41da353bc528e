/*
 * Lets the user put a frame on a picture, or a background when the subject config allows it, and
 * returns the result, using ViewBaseActivityPort and PictureFrameSubView_V. start writes the
 * picture, drawing, text, reset flag and three lists into extras and launches this screen for a
 * result. onCreate reads the same keys into the sub view. For a logged-in user, the save text
 * returns the sub view's result with RESULT_OK. No rotation is passed in.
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
import com.quanevan.tyty.inst.ui.common.ViewBaseActivityPort
import titlebar.TitleBar
import titlebar.MultiOptionTitleBar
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
class PictureFrameActivity_V<V : BaseView, P : BasePresenter<V>> : ViewBaseActivityPort<V, P>() {

    /**
     * Assigned in onCreate and read later by the tab handler and by saveResult.
     */
    private lateinit var pictureFrameView: PictureFrameSubView_V

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentTitle: TitleBar
        // With backgrounds enabled there are two tabs, frame at 0 and background at 1. Otherwise
        // there is one frame title, so setBgMode is never called.
        if (AppConfig.subjectConfig.showFrameBackground()) {
            val titles = arrayOf(
                    R.string.desc_picture_hc.asString(),
                    R.string.desc_picture_bg.asString()
            )
            contentTitle = MultiOptionTitleBar(true, *titles).apply {
                setTitleBar(this)
                getTabMenu().setOnItemClickListener { view, position -> onFrameBackgroundSelected(view, position) }
            }
        } else {
           contentTitle = TitleBar2(R.string.desc_picture_hc.asString(), true)
            setTitleBar(contentTitle)
        }
        // The keys match those written in start. There is no rotate key here, unlike in
        // PictureFrameActivity.
        val picture = intent.extras?.getString("picture")
        val photoDraw = intent.extras?.getString("photoDraw")
        val editText = intent.extras?.getString("editText")
        val needReset = intent.extras?.getBoolean("resetPicture", false)
        // These casts undo the Serializable casts in start. The selected list is always present,
        // because start substitutes an empty list for null.
        val frameList = intent.extras?.getSerializable("mutableFrameList") as MutableList<PictureFrameResponse.PictureFrameBean>
        val bgList = intent.extras?.getSerializable("mutableBgList") as MutableList<PictureBgResponse.PictureBgBean>
        val selectFrameList = intent.extras?.getSerializable("selectFrameList") as MutableList<PluggableUnitBean>
        pictureFrameView = PictureFrameSubView_V(
            activity,
            picture,
            photoDraw,
            editText,
            needReset,
            selectFrameList,
            frameList,
            bgList
        )
        pictureFrameView.attachTo(inflateFrameContainer())
        // Save is shown as text on the right of the title. Taps are always tracked, but saveResult
        // runs only for a logged-in user.
        contentTitle.addRightText(R.string.button_b_cun.asString(), 12).setOnClickListener { view ->
            ClickTracker.onClick(view)
            if (LoginChecker.isLoggedIn()) {
                saveResult()
            }
        }
    }

    private fun onFrameBackgroundSelected(view: View, position: Int) {
        // Only position 1 turns on background mode; position 0 turns it off.
        val isBgModel = position == 1
        pictureFrameView.setBgMode(isBgModel)
    }

    /**
     * 保存画框图片并返回结果
     */
    private fun saveResult() {
        // Logs the sub view's frame data before the result is built.
        LSLogUtils.d("保存带画框的图片++++" + pictureFrameView.getPictureFrameData())

        // The sub view builds the returned object itself. deliverResult reads it back as
        // PictureFrameInfo through IntentHelper.
        val data = pictureFrameView.buildResult()

        val intent = Intent()
        IntentHelper.putData(intent, data)
        // setResult must precede finish so the caller's callback receives RESULT_OK with this
        // intent.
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
            val intent = Intent(activityForResult.getActivity(), PictureFrameActivity_V::class.java)
            intent.putExtra("picture", picture)
            intent.putExtra("photoDraw", photoDraw)
            intent.putExtra("editText", editText)
            intent.putExtra("resetPicture",resetPicture)
            intent.putExtra("mutableFrameList", pictureFrameList as Serializable)
            intent.putExtra("mutableBgList", backgroundList as Serializable)
            // A null selection becomes an empty ArrayList, so onCreate always finds a list under
            // this key.
            intent.putExtra("selectFrameList", (selectFrameList ?: ArrayList<PluggableUnitBean>()) as Serializable)
            // Every result code is forwarded, so the listener must check for OK before trusting
            // the data.
            activityForResult.startForResult(intent) { resultCode, data -> deliverResult(resultListener, resultCode, data) }
        }

        private fun deliverResult(resultListener: ResultListener<PictureFrameInfo>, resultCode: Int, data: Intent?) {
            val result = IntentHelper.getData(data, PictureFrameInfo::class.java)
            resultListener.onResult(resultCode, result)
        }
    }
}
