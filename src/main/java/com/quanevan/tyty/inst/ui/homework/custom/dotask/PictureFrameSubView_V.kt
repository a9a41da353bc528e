/*
 * Lets the user pick a picture frame and a background for a homework item, showing both choices in
 * one horizontal list that swaps between a frame adapter and a background adapter. initViews wires
 * the click handlers and restores any saved frame and background units from pluggableUnitList. It
 * then fills both lists and preselects either the saved entry or a default. selectFrame and
 * selectBg update the preview view, the chosen OSS URLs and the matching unit beans. buildResult
 * packs the URLs, the view's frame key and both units, refilling pluggableUnitList along the way.
 */
package com.quanevan.tyty.inst.ui.homework.custom.dotask

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.common.UI.base.BasePresenter
import com.quanevan.common.UI.base.BaseView
import com.quanevan.service.apppages.model.PictureBgResponse
import com.quanevan.service.apppages.model.PictureFrameResponse
import com.quanevan.service.apppages.model.ePictureContentType
import com.quanevan.service.apppages.model.eSubassemblyType
import com.quanevan.service.social.model.PluggableUnitBean
import com.quanevan.tyty.common.app.AppConfig
import com.quanevan.tyty.inst.R

import frame.PictureFrameInfo

import board.BaseBoardFragment

class PictureFrameSubView_V(
    activity: BaseActivity,
    private val homeworkId: String?,
    private val unitId: String?,
    private val userId: String?,
    private val resetFlag: Boolean?,
    private var pluggableUnitList: MutableList<PluggableUnitBean>,
    private val pictureFrameList: MutableList<PictureFrameResponse.PictureFrameBean>?,
    private val pictureBgList: MutableList<PictureBgResponse.PictureBgBean>?
) : BaseBoardFragment<BaseView, BasePresenter<BaseView>>(activity, R.layout.layout_picture_view_port) {

    private val pictureFrameView: PictureFrameView by lazy { findViewById(R.id.picture_view) as PictureFrameView }
    private val mRecycler: RecyclerView by lazy { findViewById(R.id.bg_recycler) as RecyclerView }
    private lateinit var pictureAdapter: PictureFrameKAdapter
    private lateinit var pictureBgAdapter: PictureBgKAdapter
    private var bgSelected = false
    private var sideOssUrl = ""
    private var cornerOssUrl = ""
    private var bgOssUrl = ""
    /**
     * Starts as an empty bean but is replaced in initViews by a saved bean of the same content
     * type, so later edits change that saved object in place.
     */
    private var frameUnit = PluggableUnitBean()
    private var bgUnit = PluggableUnitBean()

    /**
     * Both adapters are lateinit, so this must only be called after initViews. Each adapter keeps
     * its own selectedPosition across swaps.
     */
    fun setBgMode(bgMode: Boolean) {
        bgSelected = bgMode
        if (bgMode) {
            mRecycler.adapter = pictureBgAdapter
        } else {
            mRecycler.adapter = pictureAdapter
        }
    }

    override fun initViews() {
        pictureFrameView.resetFlg = resetFlag
        mRecycler.layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
        pictureAdapter = PictureFrameKAdapter()
        pictureBgAdapter = PictureBgKAdapter()
        // showBgList and showFrameList each reassign the adapter too. Because showFrameList runs
        // last, the frame list is the one visible once initViews returns.
        mRecycler.adapter = pictureAdapter
        pictureAdapter.setOnItemClickListener { adapter, view, position ->
            pictureAdapter.selectedPosition = position
            // The first entry stands for "no frame"
            if (position == 0) {
                pictureFrameView.setNoBian()
                cornerOssUrl = ""
                sideOssUrl = ""
                frameUnit.contentId = pictureFrameList?.get(0)?.id
                frameUnit.contentType = ePictureContentType.PictureFrame
            } else {
                pictureFrameView.setShowBian()
                selectFrame(position)
            }
        }
        pictureBgAdapter.setOnItemClickListener { adapter, view, position ->
            pictureBgAdapter.selectedPosition = position
            // The first entry stands for "no background"
            if (position == 0) {
                pictureFrameView.setNoBg()
                bgOssUrl = ""
                bgUnit.contentId = pictureBgList?.get(0)?.id
                bgUnit.contentType = ePictureContentType.Background
            } else {
                selectBg(position)
            }
        }
        // If several saved units share a content type, the last one in the list wins.
        if (pluggableUnitList.size > 0) {
            for (bean in pluggableUnitList) {
                val contentType = bean.contentType
                if (contentType == ePictureContentType.PictureFrame) {
                    frameUnit = bean
                }
                if (contentType == ePictureContentType.Background) {
                    bgUnit = bean
                }
            }
        }

        pictureFrameView.setData(homeworkId, unitId, userId)
        showBgList(pictureBgList)
        showFrameList(pictureFrameList)
    }

    private fun showBgList(list: MutableList<PictureBgResponse.PictureBgBean>?) {
        mRecycler.adapter = pictureBgAdapter
        pictureBgAdapter.setNewData(list)
        // With saved units present, only the background whose id equals the saved contentId is
        // selected. If none matches, nothing is preselected. Without saved units and with, say, 3
        // entries, index 1, the first real background after the "no background" item, is chosen.
        if (list != null && pluggableUnitList.size > 0) {
            for (index in 0 until list.size) {
                if (list[index].id.equals(bgUnit.contentId)) {
                    pictureBgAdapter.selectedPosition = index
                    selectBg(index)
                    return
                }
            }
        } else if ((list?.size ?: 0) > 1) {
            selectBg(1)
        }
    }

    private fun showFrameList(list: MutableList<PictureFrameResponse.PictureFrameBean>?) {
        mRecycler.adapter = pictureAdapter
        pictureAdapter.setNewData(list)
        // Mirrors showBgList: a saved frame id is looked up first. With no saved units or a null
        // list, index 1, the first frame after the "no frame" item, is applied.
        if (list != null && pluggableUnitList.size > 0) {
            for (index in 0 until list.size) {
                if (list[index].id.equals(frameUnit.contentId)) {
                    pictureAdapter.selectedPosition = index
                    selectFrame(index)
                    return
                }
            }
        } else {
            selectFrame(1)
        }
    }

    private fun selectBg(index: Int) {
        // The image comes from the adapter data but the id from pictureBgList at the same index,
        // so both lists are expected to keep the same order.
        var bgBean = pictureBgAdapter.data[index] as PictureBgResponse.PictureBgBean
        bgOssUrl = bgBean.srcOssUrl
        // An empty URL or a subject config that hides backgrounds falls back to the "no
        // background" state with entry 0's id, keeping bgOssUrl and bgUnit consistent.
        if (bgOssUrl.isNotEmpty() && AppConfig.subjectConfig.showFrameBackground()) {
            pictureFrameView.setBgView(bgOssUrl)
            bgUnit.contentId = pictureBgList?.get(index)?.id
        } else {
            pictureFrameView.setNoBg()
            bgOssUrl = ""
            bgUnit.contentId = pictureBgList?.get(0)?.id
        }
        bgUnit.contentType = ePictureContentType.Background
    }

    private fun selectFrame(index: Int) {
        val pictureFrameBean = pictureFrameList?.get(index)
        // Cleared before the scan so a frame lacking a corner or side image does not keep the
        // previous frame's URL. If several parts share a type, the last one wins.
        cornerOssUrl = ""
        sideOssUrl = ""
        pictureFrameBean?.pictureFrameSubassembly?.let {
            for (bean in it) {
                if (bean.subassemblyType == eSubassemblyType.corner_of_the_frame) {
                    cornerOssUrl = bean.srcOssUrl
                }
                if (bean.subassemblyType == eSubassemblyType.side_of_the_frame) {
                    sideOssUrl = bean.srcOssUrl
                }
            }
        }
        // A border is drawn only when a side image exists. A corner image on its own leads to the
        // no-border state.
        if (sideOssUrl.isNotEmpty()) {
            pictureFrameView.setShowBian()
            pictureFrameView.setBian(sideOssUrl, cornerOssUrl) {
                onBorderToggle(it)
            }
        } else {
            pictureFrameView.setNoBian()
        }
        frameUnit.contentId = pictureFrameList?.get(index)?.id
        frameUnit.contentType = ePictureContentType.PictureFrame
    }

    private fun onBorderToggle(isSelectBorder: Boolean) {
    }


    fun getPictureFrameData() : String {
        return pictureFrameView.getPhotoFrameKey()
    }

    /**
     * Calling this rewrites pluggableUnitList through collectUnits, so the list passed to the
     * constructor ends up holding only the current frame and background units.
     */
    fun buildResult(): PictureFrameInfo {
        return PictureFrameInfo(bgOssUrl, cornerOssUrl, sideOssUrl, getPictureFrameData(), collectUnits())
    }

    private fun collectUnits(): List<PluggableUnitBean> {
        // The list always ends with exactly two entries, frame first and background second, and
        // the same list object is returned.
        pluggableUnitList.clear()
        pluggableUnitList.add(frameUnit)
        pluggableUnitList.add(bgUnit)
        return pluggableUnitList
    }
}
