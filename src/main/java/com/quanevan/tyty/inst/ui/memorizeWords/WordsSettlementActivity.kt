/*
 * Shows the result screen after a word-memorizing session and lets the user share it as a poster
 * image. onCreate binds every view, fills in the user, campus and date details, and starts
 * loadAchieve, which fills in today's recited count, mastered count and minutes on both the screen
 * and the hidden share layout. Tapping share runs loadQrCode, then onQrCodeResult, then
 * shareImageAsync. That last step turns the share layout into an image file and opens a share
 * dialog. The loading indicator shown at the start of each request is dismissed in its callback or
 * in shareImageAsync.
 */
package com.quanevan.tyty.inst.ui.memorizeWords

import toast.ToastUtils
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.common.ResponseChecker2
import com.quanevan.service.common.ResponseCallback
import com.quanevan.service.social.model.eStatTimeType
import com.quanevan.service.user.model.StudyWordAchieveResponse
import com.quanevan.tyty.common.app.AppConfig
import com.quanevan.tyty.common.customView.CircleImageView
import com.quanevan.tyty.common.customView.ColorFiltButton
import com.quanevan.tyty.common.customView.ColorFiltImageView
import com.quanevan.tyty.common.tools.PosterUtils
import com.quanevan.tyty.common.tools.HistoryPlayList
import com.quanevan.tyty.inst.R
import com.zhy.autolayout.AutoConstraintLayout
import java.text.SimpleDateFormat
import java.util.Date
import share.ImageShareInfo
import share.ReportDialogHelper
import share.ShareInfo
import resources.ResourceUtils2
import y9.FontUtils

/**
 * 背单词完成页面
 */
class WordsSettlementActivity : BaseActivity() {

    /**
     * Holds the "studyDay" extra as text, or "0" when the extra is missing, and is shown in both
     * day labels.
     */
    private var studyDayText: String = "0"
    private lateinit var tvWordDay: TextView
    private lateinit var tvStudyDays: TextView

    private lateinit var btnShare: ColorFiltButton
    private lateinit var ivUserPhoto: CircleImageView
    private lateinit var tvUserName: TextView
    private lateinit var tvTime: TextView
    private lateinit var erweima: ImageView
    private lateinit var tv_erweima: TextView

    private lateinit var shareImaView: AutoConstraintLayout
    private lateinit var ivInstPhoto: CircleImageView
    private lateinit var tvInstName: TextView

    private lateinit var ivBack: ColorFiltImageView
    private lateinit var tvWordCount: TextView
    private lateinit var tvWordZWCount: TextView
    private lateinit var tvWordTime: TextView

    private lateinit var tvShareWordZwCount: TextView
    private lateinit var tvToDayTime: TextView
    private lateinit var tvShareWordCount: TextView

    private lateinit var tvShareZwTip: TextView
    private lateinit var viewShareWordZw: View


    /**
     * Runs as the image loader's callback. When the QR image has expired, it swaps in a notice
     * text first. In every case it then renders and shares the poster.
     */
    private fun onQrCodeResult(hasExpired: Boolean) {
        if (hasExpired) {
            tv_erweima.text = ResourceUtils2.getString(R.string.description_word_casbewmyqbdc)
        }
        shareImageAsync()
    }

    private fun loadQrCode() {
        showProgressOnUi()
        // Uses the mini-program QR URL when one is set and falls back to the ad QR URL when it is
        // empty.
        val url = if (TextUtils.isEmpty(AppConfig.user.institution.wcProgAddQrCodeUrl)) AppConfig.user.institution.adQrCodeUrl else AppConfig.user.institution.wcProgAddQrCodeUrl
        if (!TextUtils.isEmpty(url)) {
            AppConfig.imageLoader.displayImageWithDefault(
                url,
                erweima,
                R.drawable.img_scan_defult
            ) { hasExpired -> onQrCodeResult(hasExpired) }
        } else {
            // With no URL at all, the poster is shared without loading a QR image.
            shareImageAsync()
        }
    }

    /**
     * Set on the first render and reused afterwards, so each activity instance saves the share
     * view to a file at most once.
     */
    private var shareImagePath: String? = null
    fun shareImageAsync() {
        // The main thread runs these tasks one at a time, so two quick taps cannot both see
        // a null path and render the view twice.
        runOnUiThread {

            if (null == shareImagePath) {
                shareImagePath = HistoryPlayList.saveViewAsImage(shareImaView)
            }
            // Ends the progress indicator started in loadQrCode.
            dismissLoading()

            val shareInfo: ShareInfo = ImageShareInfo(shareImagePath, true, false)
            // Back and outside taps cannot close the share dialog.
            shareInfo.setCancelable(false)
            shareInfo.setCancelOnTouchOutside(false)
            ReportDialogHelper.showShareDialog(activity2, shareInfo)
        }
    }

    /**
     * Rounds seconds up to whole minutes. For example, 0 gives "0", 60 gives "1" and 61 gives
     * (61+59)/60 = "2".
     */
    fun formatMinutes(seconds: Int): String {
        return ((seconds + 59) / 60).toString()
    }

    fun loadAchieve() {
        showProgressOnUi()
        // Asks for today's statistics with the day as the period, using a yyyy-MM-dd date string.
        val df = SimpleDateFormat("yyyy-MM-dd")
        var timeText: String = df.format(Date())
        ServiceApi.StudyWordApi.getStudyWordAchieve(timeText, eStatTimeType.day, object : ResponseCallback<StudyWordAchieveResponse> {
            override fun onResponse(response: StudyWordAchieveResponse?, ex: Exception?) {
                dismissLoading()
                // The fields are written only when the check passes, and the non-null assertion on
                // the response relies on that.
                if (ResponseChecker2.check(getActivity2(), response, ex, "", false, true)) {

                    tvWordCount.text = response!!.achieve.reciteWordNum.toString()
                    tvWordZWCount.text = response.achieve.reciteWordGraspNum.toString()
                    // Copies the on-screen values into the poster views so the shared image
                    // matches the screen.
                    tvShareWordZwCount.text = tvWordZWCount.text

                    tvWordTime.text = formatMinutes(response.achieve.reciteWordDur)

                    tvToDayTime.text = tvWordTime.text
                    tvShareWordCount.text = tvWordCount.text.toString()

                    // If no words were mastered, the poster hides the mastered count, its tip and
                    // its separator view.
                    if (response.achieve.reciteWordGraspNum <= 0) {
                        tvShareWordZwCount.visibility = View.GONE
                        tvShareZwTip.visibility = View.GONE
                        viewShareWordZw.visibility = View.GONE
                    }
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_word_settlement)

        // Every view must be bound before loadAchieve runs, because its callback writes to these
        // lateinit fields.
        shareImaView = findViewTyped(R.id.layout_share)
        ivBack = findViewTyped(R.id.iv_back)
        tvShareWordCount = findViewTyped(R.id.tv_word_count2)
        ivInstPhoto = findViewTyped(R.id.iv_inst_photo)
        tvInstName = findViewTyped(R.id.tv_inst_name)
        tvStudyDays = findViewTyped(R.id.tv_study_days)
        tvShareWordZwCount = findViewTyped(R.id.tv_share_word_zw_count)
        tvToDayTime = findViewTyped(R.id.tv_toDay_time)
        tvShareZwTip = findViewTyped(R.id.tv_share_zw_tip)
        viewShareWordZw = findViewTyped(R.id.view_share_word_zw)

        tvWordCount = findViewTyped(R.id.tv_word_count)
        tvWordTime = findViewTyped(R.id.tv_word_time)
        tvWordZWCount = findViewTyped(R.id.tv_word_zw_count)
        tvWordDay = findViewTyped(R.id.tv_word_day)
        btnShare = findViewTyped(R.id.btn_share)
        ivUserPhoto = findViewTyped(R.id.iv_user_photo)
        tvUserName = findViewTyped(R.id.tv_user_name)
        tvTime = findViewTyped(R.id.tv_time)
        erweima = findViewTyped<ImageView>(R.id.erweima)
        tv_erweima = findViewTyped(R.id.tv_erweima)
        val llZw: ViewGroup = findViewTyped(R.id.ll_ljzw)
        llZw.setOnClickListener {
            val description: String
            description = ResourceUtils2.getString(R.string.description_word_wcsycszw)
            ToastUtils.show(this, description)
        }

        // Reads the extra that start() puts under the same key.
        studyDayText = intent.getIntExtra("studyDay", 0).toString()
        tvWordDay.text = studyDayText
        tvStudyDays.text = studyDayText

        ivBack.setOnClickListener {
            finish()
        }

        FontUtils.setCornerRadius(findViewTyped(R.id.layout_content), 32)

        AppConfig.imageLoader.displayAvatar(AppConfig.user.profile.photourl, ivUserPhoto)

        // Uses the current campus photo when there is one, and otherwise the institution logo.
        if (AppConfig.user.profile.currentCampus != null && !TextUtils.isEmpty(AppConfig.user.profile.currentCampus.photoUrl)) {
            AppConfig.imageLoader.load(AppConfig.user.profile.currentCampus.photoUrl, ivInstPhoto, false)

        } else {
            AppConfig.imageLoader.load(AppConfig.user.institution.logoUrl, ivInstPhoto, false)
        }
        val poster = PosterUtils.getInstance()
        poster.setLogoAndTitle(ivInstPhoto, tvInstName)
        tvUserName.text = AppConfig.user.profile.getShowName()
        // The display date uses dots, unlike the hyphenated date sent in the statistics request.
        val df = SimpleDateFormat("yyyy.MM.dd")
        tvTime.text = df.format(Date())
        // Each tap reloads the QR image before sharing, while the poster file itself is reused
        // once saved.
        btnShare.setOnClickListener {
            loadQrCode()
        }
        // Called last, after all views are bound and filled in.
        loadAchieve()
    }

    companion object {
        /**
         * Opens this screen with the study-day count that onCreate reads back.
         */
        fun start(context: Context, studyDay: Int) {
            val intent = Intent(context, WordsSettlementActivity::class.java)
            intent.putExtra("studyDay", studyDay)
            context.startActivity(intent)
        }
    }
}
