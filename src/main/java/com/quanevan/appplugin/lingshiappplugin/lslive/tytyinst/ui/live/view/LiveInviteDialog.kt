/*
 * Shows a full-screen dialog that invites people to a live course through two share modes: a link
 * card and a QR-code image. On creation it formats the start time and fills both visible cards and
 * a hidden share layout with the same course details. It then wires the clicks and starts two
 * requests that report to one WaitAllFinishHelper, whose finish listener hides the loading
 * indicator. The share-URL result draws a QR bitmap into both layouts and captures the hidden
 * layout to an image file, which the save and QR-share buttons use. The card-info result supplies
 * the title, subtitle and cover for link sharing.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.quanevan.appplugin.lingshiappplugin.AppResources as R
import com.quanevan.appplugin.lingshiappplugin.databinding.DialogLiveInviteBinding
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BasePresenter
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BaseView
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.WaitAllFinishHelper
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener
import com.quanevan.appplugin.lingshiappplugin.lslive.common.ktx.debounceClick
import com.quanevan.appplugin.lingshiappplugin.lslive.common.ktx.gone
import com.quanevan.appplugin.lingshiappplugin.lslive.common.ktx.visible
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.ShareCardInfoResponse
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ShareUrlArgu
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ShareUrlResponse
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eShareUrlType
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.scanning.ZXingUtils
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.CommonDialog
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.DateUtils
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.SharePictureUtils
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share.SaveImageToLocale
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share.ShareUtils
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.TimeUtil
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils
import java.text.ParseException
import java.text.SimpleDateFormat

/**
 * startTime must be non-null, because getShowTime asserts it before parsing.
 */
class LiveInviteDialog(
    private val mContext: BaseActivity,
    private val lectureId: String?,
    private val courseTitle: String?,
    private val startTime: String?,
    private val teacher: String?,
    private val courseImage: String?,
    private val dialogDismiss: () -> Unit
) : CommonDialog<BaseView, BasePresenter<BaseView>>(mContext, R.style.common_dialog_soft_input) {

    /**
     * QR bitmap built from shareUrl and shown in both QR image views; it is recycled when the
     * dialog is dismissed.
     */
    private var mBitmap: Bitmap? = null
    /**
     * Stays empty until the share-URL request passes its check; link sharing sends whatever value
     * it holds when clicked.
     */
    private var shareUrl = "";
    /**
     * Stays null unless the card-info request passes its check; link sharing then falls back to
     * the default cover and null texts.
     */
    private var shareCardInfoResponse: ShareCardInfoResponse? = null

    /**
     * mCourseDay and mCourseTime are written by getShowTime, which initView calls before any view
     * reads them.
     */
    private var mCourseDay: String? = null
    private var mCourseTime: String? = null
    /**
     * File path of the captured share layout; it stays null until captureShareImage runs, and the
     * save and QR-share buttons pass it as it is.
     */
    private var imagePath: String? = null


    /**
     * Assigned in onCreate before any init step, so the handlers and request callbacks can rely on
     * it.
     */
    private lateinit var binding: DialogLiveInviteBinding


    init {
        setOwnerActivity(mContext)
    }


    /**
     * initView must run before initShareView, since it fills mCourseDay and mCourseTime, which the
     * share layout copies. initRequest comes last, so its callbacks find every view already bound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setDefaultXmlThemeChangeable(true)
        super.onCreate(savedInstanceState)
        binding = DialogLiveInviteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        UIUtils.dialogFullScreen(this)
        initView()
        initShareView()
        initClick()
        initRequest()
    }


    private fun getShareUrl(listener: iAsyncCallListener) {
        val argu = ShareUrlArgu(eShareUrlType.public_course_share, lectureId)
        DCPService.mediaService.getShareUrlNoPlatformType(argu) { response, e ->
            onShareUrlResult(listener, response, e)
        }
    }

    private fun onShareUrlResult(listener: iAsyncCallListener, response: ShareUrlResponse?, e: Exception?) {
        // On failure the waiting object still finishes, so loading can end, but no QR code or
        // share image is produced.
        if (!ServiceUtils.checkRequestServiceResponse(activity, response, e)) {
            listener.onFinish(true)
            return
        }

        // The non-null assertion depends on the check above having accepted the response.
        shareUrl = response!!.shareUrl
        mBitmap = ZXingUtils.createQRImage(shareUrl, null)
        binding.qrCodeContain.ivQrCodeImage.setImageBitmap(mBitmap)
        // 待生成分享图片的View
        binding.shareView.shareIvQrCodeImage.setImageBitmap(mBitmap)
        // INVISIBLE keeps the layout measured and laid out, so it has a real size to capture. GONE
        // would skip layout.
        binding.shareView.root.visibility = View.INVISIBLE
        // Posting waits until the view has processed the new bitmap; postCaptureShare posts once
        // more on the content view before the shot. The listener finishes only after capture, so
        // loading covers image creation.
        binding.shareView.root.post { postCaptureShare(listener) }

    }

    private fun getShareCardInfo(listener: iAsyncCallListener) {
        DCPService.shareService.getShareCardInfo(ShareCardInfoResponse.PUBLIC_COURSE, lectureId.toString()) { response, e ->
            onShareCardInfoResult(listener, response, e)
        }
    }

    private fun onShareCardInfoResult(listener: iAsyncCallListener, response: ShareCardInfoResponse?, e: Exception?) {
        // A failure here is tolerated: the response is kept only when valid, and the waiting
        // object finishes either way.
        if (ServiceUtils.checkRequestServiceResponse(activity, response, e)) {
            shareCardInfoResponse = response
        }
        listener.onFinish(true)
    }

    private fun postCaptureShare(listener: iAsyncCallListener) {
        binding.shareView.content.post { captureShareImage(listener) }
    }

    private fun captureShareImage(listener: iAsyncCallListener) {
        // Renders the content view to a file, then hides the share root with GONE so it no longer
        // takes space.
        imagePath = SharePictureUtils.shotView(binding.shareView.content)
        binding.shareView.root.visibility = View.GONE
        listener.onFinish(true)
    }




    /**
     * The gradient runs horizontally across the measured width of the current text. For text
     * measuring 200 px, the first colour sits at x=0 and the second at x=200, and CLAMP holds the
     * end colours beyond that. Call it only after the text is set.
     */
    private fun initLinearGradientText(tv: TextView) {
        //适配TextView中的文字长度
        val width = tv.paint.measureText(tv.text.toString())
        val textShader = LinearGradient(
            0f,
            0f,
            width,
            0f,
            Color.parseColor("#FF0063F9"),
            Color.parseColor("#FF00BCFB"),
            Shader.TileMode.CLAMP
        )
        tv.paint.shader = textShader
        tv.invalidate()
    }

    private fun initClick() {
        binding.ivClose.debounceClick {
            closeDialog()
        }

        // Link tab: marks it selected, greys the QR icon and label, shows the link card and
        // link-share button, and hides the QR card, QR share and save button.
        binding.bgLink.debounceClick {
            binding.bgLink.isSelected = true
            binding.ivLink.background = SkinResourcesUtils.getDrawable(R.drawable.ic_live_invite_link)
            binding.bgQrCode.isSelected = false
            binding.ivQrCode.background = SkinResourcesUtils.getDrawable(R.drawable.ic_live_invite_qrcode_grey)
            binding.tvQrCode.setTextColor(SkinResourcesUtils.getColor(R.color.ls_color_gray))
            binding.tvLink.setTextColor(SkinResourcesUtils.getColor(R.color.ls_color_theme))
            //分享
            binding.lineContain.container.visible()
            binding.qrCodeContain.container.gone()
            binding.linkShare.visible()
            binding.qrCodeShare.gone()
            binding.imgSave.gone()
        }
        // QR tab is the mirror image: it shows the QR card, QR share and save button, and greys
        // the link tab.
        binding.bgQrCode.debounceClick {
            binding.bgQrCode.isSelected = true
            binding.ivQrCode.background = SkinResourcesUtils.getDrawable(R.drawable.ic_live_invite_qrcode)
            binding.bgLink.isSelected = false
            binding.ivLink.background = SkinResourcesUtils.getDrawable(R.drawable.ic_live_invite_link_grey)
            binding.tvQrCode.setTextColor(SkinResourcesUtils.getColor(R.color.ls_color_theme))
            binding.tvLink.setTextColor(SkinResourcesUtils.getColor(R.color.ls_color_gray))
            //分享
            binding.lineContain.container.gone()
            binding.qrCodeContain.container.visible()
            binding.linkShare.gone()
            binding.qrCodeShare.visible()
            binding.imgSave.visible()
        }


        binding.imgSave.debounceClick {
            val share = SaveImageToLocale()
            share.setImagePath(imagePath)
            share.onClickShare(mContext)
        }

        binding.qrCodeShare.debounceClick {
            ShareUtils.sharePublicCourse(mContext, imagePath)
        }

        binding.linkShare.debounceClick {
            // When no snapshot URL exists, the default course image is decoded and written to the
            // temp folder under a millisecond-timestamp name. Its path becomes the cover, so each
            // such click writes a new file.
            var coverUrl = shareCardInfoResponse?.snapshotUrl
            if (coverUrl.isNullOrEmpty()) {
                val defaultBg = BitmapFactory.decodeResource(
                    context.resources, R.drawable.ls_course_default_bg
                )
                coverUrl = FileUtils.saveBitmapToFile(
                    defaultBg,
                    Global.`var`.tempFolder + System.currentTimeMillis() + ".png"
                )
            }
            ShareUtils.sharePublicCourse(
                mContext,
                shareCardInfoResponse?.title,
                shareCardInfoResponse?.subTitle,
                coverUrl,
                shareUrl
            )
        }

        // On dismiss it frees the QR bitmap and notifies the caller.
        setOnDismissListener {
            mBitmap?.recycle()
            dialogDismiss.invoke()
        }
    }

    private fun initRequest() {
        showLoading()
        // Each request gets its own waiting object from the helper; the finish listener is
        // attached after both requests have started.
        val helper = WaitAllFinishHelper("request")
        val argu1 = helper.newWaitingObj("getShareUrl")
        getShareUrl(argu1)
        val argu2 = helper.newWaitingObj("getShareCardInfo")
        getShareCardInfo(argu2)
        helper.setOnFinishListener { dismissLoading() }
    }

    private fun initShareView() {
        // Fills the hidden share layout with the same institution and course data as the visible
        // card. Day and time go into separate fields here.
        Global.imageLoader.displayImage(Global.user.adInst.logoUrl, binding.shareView.shareIvInst)
        binding.shareView.shareTvInst.text = Global.user.adInst.title
        initLinearGradientText(binding.shareView.shareTvInvite)
        binding.shareView.shareTvCourseName.text = courseTitle
        binding.shareView.shareTvDay.text = mCourseDay
        binding.shareView.shareTvTimeName.text = mCourseTime
        binding.shareView.shareTvTeacherName.text = teacher

    }

    private fun initView() {
        getShowTime()
        binding.tvInst.text = Global.user.adInst.title
        Global.imageLoader.displayImage(Global.user.adInst.logoUrl, binding.ivInst)
        initLinearGradientText(binding.tvInvite)
        // A non-empty course image URL loads with the default background as its placeholder.
        // Otherwise the skinned default drawable is loaded directly.
        if (courseImage != null && courseImage.isNotEmpty()) {
            Glide.with(mContext).load(courseImage)
                .placeholder(R.drawable.ls_course_default_bg).into(binding.lineContain.ivLineImage)
        } else {
            Glide.with(mContext)
                .load(SkinResourcesUtils.getDrawable(R.drawable.ls_course_default_bg))
                .into(binding.lineContain.ivLineImage)
        }
        binding.lineContain.leftContain.tvCourseName.text = courseTitle
        // Day and time are joined with a space, for example "<day> (<week>) <HH:mm><suffix>".
        binding.lineContain.leftContain.tvTimeName.text = "$mCourseDay $mCourseTime"
        binding.lineContain.leftContain.tvTeacherName.text = teacher
        //默认链接选中
        binding.bgLink.isSelected = true

        binding.qrCodeContain.leftContain.tvCourseName.text = courseTitle
        binding.qrCodeContain.leftContain.tvTimeName.text = "$mCourseDay $mCourseTime"
        binding.qrCodeContain.leftContain.tvTeacherName.text = teacher
        binding.bgQrCode.isSelected = false
    }

    //获取日期
    private fun getShowTime() {
        // Builds two display strings from the same startTime: the day with its weekday, and the
        // hour-minute time plus a localized suffix string.
        val showTime = startTime
        val dateUtils = DateUtils.date

        val time = getTimeWithWeek(dateUtils, showTime!!, "yyyy-MM-dd")

        val dateUtilsHHmm = DateUtils.dateHHmm
        // Parses and reformats through DateUtils.dateHHmm, with the same false flag as the day
        // formatting.
        val time1 = dateUtilsHHmm.date2String(dateUtilsHHmm.string2Date(showTime), false)
        mCourseDay = time
        mCourseTime = time1 + SkinResourcesUtils.getString(R.string.title_beijing_time)
    }


    private fun getTimeWithWeek(dateUtils: DateUtils.DateUtilsImp, time: String, format: String): String {
        // Produces "<formatted date> (<weekday from TimeUtil>)". The weekday is computed from the
        // raw time string, not the reformatted one.
        val localTime = timeExchange(dateUtils, time, format)
        val week = TimeUtil.getDateOfWeek(time)
        return "$localTime ($week)"
    }

    private fun timeExchange(dateUtils: DateUtils.DateUtilsImp, time: String, format: String): String {
        try {
            // DateFormat.parse(String) reads only a leading match. So for a start time like
            // "yyyy-MM-dd HH:mm", it parses the date part and ignores the rest.
            val date = SimpleDateFormat(format).parse(time)
            return dateUtils.date2String(date, false)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // Reached only after a ParseException; the raw input is returned unchanged as the display
        // text.
        return time
    }

}
