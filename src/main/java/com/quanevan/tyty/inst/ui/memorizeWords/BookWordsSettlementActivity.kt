/*
 * Shows a summary screen after a word-study session, built from the extras that start writes, and
 * lets the user share it as an image. onCreate binds the views and fills in the word count, the
 * minutes, the avatar, the campus or institution logo, the name and today's date. It also wires
 * the back and share buttons. A share tap runs loadQrCode, which shows progress and loads a QR
 * image into the poster when a URL is configured. It then calls prepareShareImage, which captures
 * the poster layout to a file once, dismisses the progress and opens the share dialog with save
 * and copy hidden.
 */
package com.quanevan.tyty.inst.ui.memorizeWords

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.tyty.common.app.AppConfig
import com.quanevan.tyty.common.customView.CircleImageView
import com.quanevan.tyty.common.tools.HistoryPlayList
import com.quanevan.tyty.common.tools.PosterUtils
import com.quanevan.tyty.inst.R
import com.zhy.autolayout.AutoConstraintLayout
import y9.FontUtils
import resources.ResourceUtils2
import share.ReportDialogHelper
import share.ImageShareInfo
import java.text.SimpleDateFormat
import java.util.Date

class BookWordsSettlementActivity : BaseActivity() {
    companion object Launcher {
        /**
         * onCreate reads each extra back under the same key with default 0, so a missing value
         * shows zero counts and the default star tip; startType is stored under the key
         * "starFlag".
         */
        fun start(context: Context, time: Int, wordNum: Int, startType: Int) {
            val intent = Intent(context, BookWordsSettlementActivity::class.java)
            intent.putExtra("time", time)
            intent.putExtra("wordsCount", wordNum)
            intent.putExtra("starFlag", startType)
            context.startActivity(intent)
        }
    }

    /**
     * Root of the poster, whose rendered content is saved as the share image, so anything drawn
     * into it before the capture appears in the shared picture.
     */
    private lateinit var shareImaView: AutoConstraintLayout
    private lateinit var tvWordCount: TextView
    private lateinit var tvWordTime: TextView
    private lateinit var tvStudyDays: TextView
    private lateinit var tvStudyTime: TextView
    private lateinit var ivUserPhoto: CircleImageView
    private lateinit var tvUserName: TextView
    private lateinit var tvTime: TextView
    private lateinit var ivInstPhoto: CircleImageView
    private lateinit var tvInstName: TextView
    private lateinit var erweima: ImageView
    private lateinit var tv_erweima: TextView

    private var wordsCount = 0
    private var studyTime = 0
    /**
     * Set on the first share and reused afterwards, so later taps share the same file even if the
     * QR image or caption has changed since.
     */
    private var shareImagePath: String? = null

    /**
     * The values 2 and 3 select other tip texts and hide the star view; any other value keeps the
     * default tip.
     */
    private var starFlag = 0

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onShareClick(view: View) {
        loadQrCode()
    }

    private fun loadQrCode() {
        showProgressOnUi()
        // Prefers wcProgAddQrCodeUrl and falls back to adQrCodeUrl when the former is empty.
        val url = if (TextUtils.isEmpty(AppConfig.user.institution.wcProgAddQrCodeUrl)) {
            AppConfig.user.institution.adQrCodeUrl
        } else {
            AppConfig.user.institution.wcProgAddQrCodeUrl
        }
        if (!TextUtils.isEmpty(url)) {
            // The callback calls prepareShareImage whether or not the load succeeded, so progress
            // is dismissed either way; only a successful load replaces the caption under the QR
            // image.
            AppConfig.imageLoader.displayImageWithDefault(url, erweima, R.drawable.img_scan_defult) { success ->
                if (success) {
                    tv_erweima.text = ResourceUtils2.getString(R.string.description_word_casbewmyqbdc)
                }
                prepareShareImage()
            }
        } else {
            // With no URL the poster is captured with whatever the QR view already shows.
            prepareShareImage()
        }
    }

    fun prepareShareImage() {
        // The main thread runs the captures from repeated share taps one at a time.
        runOnUiThread(object : Runnable {
            override fun run() {
                if (shareImagePath == null) {
                    shareImagePath = HistoryPlayList.saveViewAsImage(shareImaView)
                }

                dismissLoading()

                val shareDialog = ImageShareInfo(shareImagePath, true, false)
                shareDialog.setShowSave(false)
                shareDialog.setShowCopy(false)
                ReportDialogHelper.showShareDialog(activity2, shareDialog)
            }
        })
    }

    fun formatMinutes(seconds: Int): String {
        // 向上取整 一秒也算一分钟
        val minutes: Int = (seconds + 59) / 60
        return minutes.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_book_word_settlement)

        shareImaView = findViewTyped(R.id.layout_share)
        tvWordCount = findViewTyped(R.id.tv_word_count)
        tvWordTime = findViewTyped(R.id.tv_word_time)
        tvStudyDays = findViewTyped(R.id.tv_study_days)
        tvStudyTime = findViewTyped(R.id.tv_study_time)
        ivUserPhoto = findViewTyped(R.id.iv_user_photo)
        tvUserName = findViewTyped(R.id.tv_user_name)
        tvTime = findViewTyped(R.id.tv_time)
        ivInstPhoto = findViewTyped(R.id.iv_inst_photo)
        tvInstName = findViewTyped(R.id.tv_inst_name)
        erweima = findViewTyped<ImageView>(R.id.erweima)
        tv_erweima = findViewTyped(R.id.tv_erweima)

        // Scales the text under layout_content, passing 25 on small screens and 32 otherwise.
        FontUtils.adjustTextSize(findViewTyped(R.id.layout_content), (if (ScreenAdapter.DeviceModeUtil.isSmallScreen) 25 else 32))

        findViewTyped<View>(R.id.iv_back).setOnClickListener(this::onBackClick)

        (findViewTyped<TextView>(R.id.star_tip)).text = String.format(ResourceUtils2.getString(R.string.description_bchdxx),
                ResourceUtils2.getString(R.string.cell_button_study),"")

        // Study time arrives in seconds and is shown in minutes through formatMinutes.
        wordsCount = intent.getIntExtra("wordsCount", 0)
        studyTime = intent.getIntExtra("time", 0)

        starFlag = intent.getIntExtra("starFlag", 0)
        // These branches run after the default tip has been set above, so they overwrite it.
        if (starFlag == 2) {
            (findViewTyped<TextView>(R.id.star_tip)).text = ResourceUtils2.getString(R.string.description_bzpnyjhdgx)
            (findViewTyped<TextView>(R.id.tv_star)).visibility = View.GONE
        } else if (starFlag == 3) {
            (findViewTyped<TextView>(R.id.star_tip)).text = ResourceUtils2.getString(R.string.description_jrxxydsx)
            (findViewTyped<TextView>(R.id.tv_star)).visibility = View.GONE
        }

        tvWordCount.text = wordsCount.toString()
        tvWordTime.text = formatMinutes(studyTime)
        tvStudyDays.text = tvWordCount.text
        tvStudyTime.text = tvWordTime.text
        // The institution picture prefers the current campus photo when a campus exists and has a
        // URL; otherwise it falls back to the institution logo.
        AppConfig.imageLoader.loadAvatar(AppConfig.user.profile.photourl, ivUserPhoto)
        if (AppConfig.user.profile.currentCampus != null && !TextUtils.isEmpty(AppConfig.user.profile.currentCampus.photoUrl)) {
            AppConfig.imageLoader.load(AppConfig.user.profile.currentCampus.photoUrl, ivInstPhoto, false)
        } else {
            AppConfig.imageLoader.load(AppConfig.user.institution.logoUrl, ivInstPhoto, false)
        }

        // Receives the same institution image and name views that were just loaded above.
        PosterUtils.getInstance().setLogoAndTitle(ivInstPhoto, tvInstName)
        tvUserName.text = AppConfig.user.profile.getShowName()

        // The date is formatted once at creation as year.month.day with dots, so the poster shows
        // the day the screen opened, not the day of sharing.
        val sdf = SimpleDateFormat("yyyy.MM.dd")
        val date = sdf.format(Date())
        tvTime.text = date


        // Wired after every poster field is filled; taps lead to loadQrCode.
        findViewTyped<View>(R.id.btn_share).setOnClickListener(this::onShareClick)
    }
}
