/*
 * Full-screen dialog with one seek bar on a 0–100 scale that sets both the voice-call and media
 * stream volumes through VolumeHelper. init reads both maximums and places the bar at the current
 * media level. After that, each change is converted to stream steps and written, and the bar is
 * snapped to the value setVolume returns. Hardware volume keys are swallowed while the dialog is
 * shown.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.dialog

import android.os.Bundle
import android.view.KeyEvent
import android.widget.SeekBar
import android.widget.TextView
import com.quanevan.appplugin.lingshiappplugin.AppResources as R
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BasePresenter
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BaseView
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.base.SkinSetting
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.CommonBaseDialog
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.utils.VolumeHelper

class VolumeSettingDialog(activity: BaseActivity, private val isCartoon: Boolean): CommonBaseDialog<BaseView, BasePresenter<BaseView>>(activity) {

    private var sVolumeMax = 100

    private lateinit var mCloseBtn: TextView
    private lateinit var mMediaVolumeSeekBar: SeekBar

    /**
     * The streams' step counts, read in init before the bar is first placed. setVolume and
     * getVolume scale by them.
     */
    private var mCallMax: Int = 0
    private var mMediaMax: Int = 0


    public override fun onCreate(savedInstanceState: Bundle?) {
        if (isCartoon) {
            setSkinSetting(SkinSetting.getLiveSetting())
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_volume_setting)
        UIUtils.dialogFullScreen(this)
        init()
    }

    private fun init() {
        val volumeHelper = VolumeHelper(activity)
        mCloseBtn = findViewById<TextView>(R.id.tv_close_volume_dialog)!!
        mMediaVolumeSeekBar = findViewById<SeekBar>(R.id.seek_bar_media_volume)!!

        mCloseBtn.setOnClickListener { this@VolumeSettingDialog.dismiss() }

        mMediaVolumeSeekBar.max = sVolumeMax

        mCallMax = volumeHelper.getCallMaxVolume()
        mMediaMax = volumeHelper.getMediaMaxVolume()
        // The start position is set before the listener is attached, so restoring the current
        // level writes no volume back.
        mMediaVolumeSeekBar.progress = getVolume(volumeHelper)
        mMediaVolumeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Writing the result back re-enters this listener. A snapped value maps to itself,
                // so the second pass returns the same value.
                seekBar?.progress = setVolume(volumeHelper, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        val drawableId = if (isCartoon) {
            R.drawable.cartoon_live_seek_bar_setting_volume_bg
        } else {
            R.drawable.live_seek_bar_setting_volume_bg
        }
        mMediaVolumeSeekBar.progressDrawable = LiveSkinResourceUtils.getDrawable(drawableId)
    }

    fun setVolume(volumeHelper: VolumeHelper, progress: Int): Int {
        // Integer division scales bar units to stream steps. For example, with 5 call and 15 media
        // steps, progress 60 gives call 3 and media 9.
        var callProgress = progress * mCallMax / sVolumeMax
        var mediaProgress = progress * mMediaMax / sVolumeMax
        var progressTemp = progress
        // keep the call volume at least at its first step and snap the progress to it
        if (callProgress == 0) {
            // The snapped bar value is one call step wide. With 5 call steps, progress 10 becomes
            // 20, which gives call 1 and media 20*15/100 = 3, so the bar cannot stay below 20.
            progressTemp = sVolumeMax / mCallMax
            callProgress = 1
            mediaProgress = progressTemp * mMediaMax / sVolumeMax
        }
        volumeHelper.setCallVolume(callProgress)
        volumeHelper.setMediaVolume(mediaProgress)
        return progressTemp
    }

    fun getVolume(volumeHelper: VolumeHelper): Int {
        // Inverse of setVolume's media mapping: level 9 of 15 gives 9*100/15 = 60.
        return volumeHelper.getMediaVolume() * sVolumeMax / mMediaMax
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            // Returning true marks volume-key presses as handled, so they skip the default
            // handling while the dialog is open.
            KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_UP -> return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN -> return true
        }
        return super.onKeyUp(keyCode, event)
    }

    companion object {
        fun show(activity: BaseActivity, isCartoon: Boolean) {
            VolumeSettingDialog(activity, isCartoon).show()
        }
    }

}
