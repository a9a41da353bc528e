/*
 * Shows a picture with a chosen frame and background, which the user picks from one horizontal
 * list that swaps between a frame adapter and a background adapter, and lets the user rotate it.
 * initViews restores earlier choices from pluggableUnitList, binds both lists and falls back to
 * default items. The click handlers and select methods keep sideUrl, cornerUrl, bgUrl and the two
 * unit beans in step with what PictureFrameView shows. buildFrameInfo then packs these URLs, the
 * picture key, the units and the rotation into a PictureFrameInfo, overwriting the shared unit
 * list on the way.
 */
package com.quanevan.tyty.inst.ui.homework.custom.dotask

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.common.UI.base.BasePresenter
import com.quanevan.common.UI.base.BaseView
import com.quanevan.service.apppages.model.PictureBgResponse.PictureBgBean
import com.quanevan.service.apppages.model.PictureFrameResponse.PictureFrameBean
import com.quanevan.service.apppages.model.ePictureContentType
import com.quanevan.service.apppages.model.eSubassemblyType
import com.quanevan.service.social.model.PluggableUnitBean
import com.quanevan.tyty.common.app.AppConfig
import com.quanevan.tyty.inst.R
import frame.PictureFrameInfo
import board.BaseBoardFragment

class PictureFrameSubView(
    activity: BaseActivity,
    private val dataId: String?,
    private val dataName: String?,
    private val dataType: String?,
    private val resetFlg: Boolean?,
    private var pluggableUnitList: MutableList<PluggableUnitBean>,
    private val frameBeans: List<PictureFrameBean>?,
    private val bgBeans: List<PictureBgBean>?,
    private val rotateAngle: Float?
) :
    BaseBoardFragment<BaseView, BasePresenter<BaseView>>(activity, R.layout.layout_picture_view) {
    /**
     * These hold the current frame and background choices. initViews swaps them for matching
     * entries of pluggableUnitList, so later edits change those entries in place.
     */
    private var frameUnit = PluggableUnitBean()
    private var bgUnit = PluggableUnitBean()

    private var sideUrl: String = ""//边框
    private var cornerUrl: String = ""//四角
    private var bgUrl: String = ""//背景图
    /**
     * The constructor's rotation, or 0 when it is null, is applied on first access, which happens
     * at the start of initViews.
     */
    private val pictureFrameView: PictureFrameView by lazy {
        findViewById<PictureFrameView>(R.id.picture_view).also {
            it.rotateRotationAngle = rotateAngle ?: 0f
        }
    }

    private val mRecycler: RecyclerView by lazy { findViewById(R.id.bg_recycler) }
    private lateinit var pictureAdapter: PictureFrameKAdapter
    private lateinit var pictureBgAdapter: PictureBgKAdapter


    private var showingBg = false

    /**
     * Only swaps which adapter the shared recycler shows; the selection inside each adapter is
     * kept.
     */
    fun showBgList(show: Boolean) {
        showingBg = show
        mRecycler.adapter = when (show) {
            true -> pictureBgAdapter
            false -> pictureAdapter
        }
    }

    override fun initViews() {
        pictureFrameView.resetFlg = resetFlg
        with(mRecycler) {
            layoutManager =
                LinearLayoutManager(getActivity2(), LinearLayoutManager.HORIZONTAL, false)
        }
        pictureAdapter = PictureFrameKAdapter()
        pictureBgAdapter = PictureBgKAdapter()
        mRecycler.adapter = pictureAdapter

        pictureAdapter.setOnItemClickListener { adapter, view, position ->
            pictureAdapter.setSelectedPosition(position)
            // Position 0 is the "no frame" item
            if (position == 0) {
                pictureFrameView.setNoBian()
                cornerUrl = ""
                sideUrl = ""
                // Choosing "no frame" records item 0's id in the unit rather than clearing
                // contentId.
                frameUnit.contentId = frameBeans?.get(0)?.id
                frameUnit.contentType = ePictureContentType.PictureFrame
            } else {
                pictureFrameView.setShowBian()
                selectFrame(position)
            }
        }
        pictureBgAdapter.setOnItemClickListener { adapter, view, position ->
            pictureBgAdapter.selectedPosition = position
            // Position 0 is the "no background" item
            if (position == 0) {
                pictureFrameView.setNoBg()
                bgUrl = ""
                bgUnit.contentId = bgBeans?.get(0)?.id
                bgUnit.contentType = ePictureContentType.Background
            } else {
                selectBg(position)
            }
        }

        // Restores earlier choices; if the list holds several units of one content type, the last
        // one wins.
        pluggableUnitList.takeIf { it.size > 0 }?.let {
            it.forEach {
                if (it.contentType === ePictureContentType.PictureFrame) {
                    frameUnit = it
                }
                if (it.contentType === ePictureContentType.Background) {
                    bgUnit = it
                }
            }
        }
        pictureFrameView.setData(dataId, dataName, dataType)
        // The background list is bound first and the frame list last, so the recycler ends up
        // showing frames.
        bindBgData(bgBeans)
        bindFrameData(frameBeans)

        findViewById<ImageView>(R.id.iv_rotate).setOnClickListener {
            pictureFrameView.rotate90()
        }

    }


    private fun bindBgData(beans: List<PictureBgBean>?) {
        mRecycler.adapter = pictureBgAdapter
        pictureBgAdapter.setNewData(beans)
        // let yields Unit even when no id matches, so the fallback after ?: runs only when beans
        // is null or pluggableUnitList is empty. A matching id returns from bindBgData at once.
        beans?.takeIf { pluggableUnitList.size > 0 }?.let {
            it.forEachIndexed { index, bgBean ->
                if (bgBean.id.equals(bgUnit.contentId)) {
                    pictureBgAdapter.selectedPosition = index
                    selectBg(index)
                    return
                }
            }
        } ?: run { if (pictureBgAdapter.data.size > 1) selectBg(1) }


    }


    private fun bindFrameData(beans: List<PictureFrameBean>?) {
        mRecycler.adapter = pictureAdapter
        pictureAdapter.setNewData(beans)
        // As in bindBgData, a restored id selects its item and returns. With nothing to restore,
        // index 1 is selected, the first entry after the "no frame" item.
        beans?.takeIf { pluggableUnitList.size > 0 }?.let {
            it.forEachIndexed { index, pictureFrameBean ->
                if (pictureFrameBean.id.equals(frameUnit.contentId)) {
                    pictureAdapter.setSelectedPosition(index)
                    selectFrame(index)
                    return
                }
            }
        } ?: selectFrame(1)
    }

    private fun selectBg(position: Int) {
        bgUrl = pictureBgAdapter.data[position].srcOssUrl
        // A background is shown only when the item has a URL and the subject config allows frame
        // backgrounds; otherwise the unit records item 0, the "no background" item.
        if (bgUrl.isNotEmpty() && AppConfig.subjectConfig.showFrameBackground()) {
            pictureFrameView.setBgView(bgUrl)
            bgUnit.contentId = bgBeans?.get(position)?.id
        } else {
            pictureFrameView.setNoBg()
            bgUrl = ""
            bgUnit.contentId = bgBeans?.get(0)?.id
        }
        bgUnit.contentType = ePictureContentType.Background
    }

    private fun selectFrame(index: Int) {
        // The corner and side URLs are cleared, then set from the pieces this frame has.
        cornerUrl = ""
        sideUrl = ""
        // If a frame has several pieces of one type, the last one wins.
        frameBeans?.get(index)?.pictureFrameSubassembly?.forEach { pictureFrameSubassembly ->
            if (pictureFrameSubassembly.subassemblyType === eSubassemblyType.corner_of_the_frame) {
                cornerUrl = pictureFrameSubassembly.srcOssUrl
            }
            if (pictureFrameSubassembly.subassemblyType === eSubassemblyType.side_of_the_frame) {
                sideUrl = pictureFrameSubassembly.srcOssUrl
            }
        }
        // Only the side image decides whether a frame is drawn; an empty corner URL is still
        // passed on.
        if (sideUrl.isNotEmpty()) {
            pictureFrameView.setShowBian()
            pictureFrameView.setBian(sideUrl, cornerUrl, this::ignoreBianResult)
        } else {
            pictureFrameView.setNoBian()
        }
        frameUnit.contentId = frameBeans?.get(index)?.id
        frameUnit.contentType = ePictureContentType.PictureFrame
    }

    private fun ignoreBianResult(success: Boolean) {
        // The frame image load result is not used
    }

    /**
     * Clears and refills the list given to the constructor, so the caller's list ends up holding
     * just the frame unit followed by the background unit.
     */
    private fun collectUnits(): MutableList<PluggableUnitBean> {
        pluggableUnitList.clear()
        pluggableUnitList.add(frameUnit)
        pluggableUnitList.add(bgUnit)
        return pluggableUnitList
    }

    /**
     * The angle is reduced with %, so 450 becomes 90, while -90 stays -90 because Kotlin's
     * remainder keeps the sign of the dividend.
     */
    fun buildFrameInfo() = PictureFrameInfo(
        bgUrl, cornerUrl, sideUrl, getPictureId(), collectUnits(), pictureFrameView.rotateRotationAngle % 360
    )


    /**
     * The key comes from PictureFrameView, which received the picture data through setData in
     * initViews.
     */
    fun getPictureId(): String {
        return pictureFrameView.getPhotoFrameKey()
    }

}
