/*
 * Drives the tool panels of a drawing board screen: it looks up every panel and button in the host
 * activity, fills the background, sticker, shape, colour and pen-style lists, and turns each
 * confirmed choice into a call on IBoardListener. changeLayoutShow toggles a panel, and
 * onlyShowView hides all nine panels before showing one and restoring its last confirmed
 * selection. Closing a panel is reported back through onUnCheckedPanelGone. Most panels keep two
 * layers of state: a pending value changed by taps and a confirmed value written only by that
 * panel's Sure button. Recently used pen colours are kept as a JSON list in shared preferences,
 * read while the panels are built and written by saveSpColor. Stickers may be local files or
 * downloads, and encrypted downloads are decrypted into a Bitmap before being handed on.
 */
package com.quanevan.appplugin.lingshiappplugin.drawingbord.brushes

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import boardadapter.BoardClickListener
import boardadapter.BrushItemHolder
import boardadapter.BrushPanelHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.reflect.TypeToken
import com.quanevan.appplugin.lingshiappplugin.AppResources
import com.quanevan.appplugin.lingshiappplugin.common.tools.SharedPreferenceUtils
import com.quanevan.appplugin.lingshiappplugin.common.view.MediaSelector.MediaSelector
import com.quanevan.appplugin.lingshiappplugin.drawingbord.PenStyleAdapter
import com.quanevan.appplugin.lingshiappplugin.drawingbord.brushes.adapter.BoardBgAdapter
import com.quanevan.appplugin.lingshiappplugin.drawingbord.brushes.adapter.BoardColorAdapter
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.DoodleShape
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.DoodleView
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity
import com.quanevan.common.downloader.eDownloadQuene
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.pen.PenManager.ePaintType
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.fileEncoder.LSFileEncoder
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.StringUtil
import com.quanevan.tyty.common.ui.base.CommonItemDivider
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.beans.PenStyleInfo
import com.quanevan.appplugin.lingshiappplugin.thirdParty.brush.ColorPickView
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils
import com.google.gson.Gson

/**
 * Everything is wired in the constructor, so the activity's content view must already contain all
 * the ids looked up below. mBaseActivity supplies views, resources, toasts and the loading view.
 * mBoardListener receives every confirmed choice and the panel-closed signal.
 */
class DrawingBoardView(
    private val mBaseActivity: BaseActivity,
    private val mBoardListener: IBoardListener
) {
    companion object {
        /**
         * Not referenced in this class. When changeLayoutShow gets a value that matches none of
         * the compared ids, it takes the last branch, which hides every panel and notifies the
         * listener.
         */
        const val HIDDEN_ALL_VIEW = -1
    }

    /**
     * Each panel has a Sure and a Close button. Sure applies the panel's pending selection through
     * mBoardListener and hides the panel. Close hides it without applying anything, and the
     * polygon panel also resets its selection on Close.
     */
    private lateinit var mBgBtnSure: ColorFiltButton
    private lateinit var mBgBtnClose: ColorFiltButton
    private lateinit var mStickerBtnSure: ColorFiltButton
    private lateinit var mStickerBtnClose: ColorFiltButton
    private lateinit var mInputBtnSure: ColorFiltButton
    private lateinit var mInputBtnClose: ColorFiltButton
    private lateinit var mColorBtnSure: ColorFiltButton
    private lateinit var mColorBtnClose: ColorFiltButton
    private lateinit var mPolygonBtnSure: ColorFiltButton
    private lateinit var mPolygonBtnClose: ColorFiltButton
    private lateinit var mPenStyleBtnSure: ColorFiltButton
    private lateinit var mPenStyleBtnClose: ColorFiltButton

    /**
     * Preview swatch in the custom colour tab. The colour picker and the twelve fixed swatches
     * repaint it, so the pending colour is visible before Sure is pressed.
     */
    private lateinit var v_pen_color_current: View
    /**
     * Hidden once in initOtherColor and not changed anywhere else here.
     */
    private lateinit var mColorPickViewClose: View

    /**
     * The nine panels that onlyShowView hides together: these seven plus mLayoutAdd and
     * mLayoutSetting.
     */
    private lateinit var mLayoutBoardBg: AutoRelativeLayout
    private lateinit var mLayoutBoardSticker: AutoRelativeLayout
    private lateinit var mLayoutBoardPolygon: AutoRelativeLayout
    private lateinit var mLayoutBoardColor: AutoRelativeLayout
    private lateinit var mLayoutBoardSeekbar: AutoConstraintLayout
    private lateinit var mLayoutBoardInput: AutoRelativeLayout
    private lateinit var mLayoutBoardPenStyle: AutoRelativeLayout
    private lateinit var mInputEdit: EditText
    private lateinit var mColorPickView: ColorPickView
    /**
     * Pending pen colour as an ARGB int. List taps, the picker and the fixed swatches set it, but
     * it only reaches the listener when the colour Sure button is pressed.
     */
    private var mSelectColor = 0
    /**
     * Confirmed pen colour. It is copied from mSelectColor on Sure or supplied by the caller of
     * changeLayoutShow. On reopening, it is passed to both colour lists through setSelectInt as a
     * colour value, not as a position.
     */
    private var mSelectColorTag = 0

    /**
     * Last sticker url tapped. It is never cleared, so pressing Sure again sends the same sticker.
     * While it is still null, checkLocalUrl reports onFail and a toast is shown.
     */
    private var selectStickerUrl: String? = null
    /**
     * Colour array sent with every background change: one entry for a solid colour, two for a
     * gradient. Picture backgrounds send whatever it last held together with the bitmap.
     */
    private var selectBgList = intArrayOf(AppResources.color.alivc_red)


    /**
     * Recently used pen colours as "#rrggbb" strings. It is replaced by the saved list in
     * initColor and capped at 50 entries by saveColor.
     */
    private var colorOftenList = arrayListOf<String>()
    /**
     * colorBgSmallList and colorBgList run in parallel, index for index: thumbnails shown in the
     * picture grid, and the full-size images loaded when one is chosen. Index 0 in both holds an
     * empty string that stands for the pick-from-gallery cell.
     */
    private val colorBgSmallList = ArrayList<String>()
    private val colorBgList = ArrayList<String>()

    /**
     * Confirmed solid and gradient positions, where -1 means none. Both are reset on every
     * background Sure, and only the active tab gets a value, so reopening the panel clears the
     * highlight in the other colour tab.
     */
    private var mBgSolidSelectTag = -1
    private var mBgGradientSelectTag = -1


    /**
     * Confirmed thumbnail url of the picture tab. It is empty when the last background Sure was
     * made on another tab.
     */
    private var mBgPicSelectTag = ""

    /**
     * 设置好ID添加到集合中
     */
    private val checkBtnList = arrayListOf<Int>()
    /**
     * The first six ids of checkBtnList, filled by addBtnId. reBackChecked(viewId) skips the
     * listener call for any id found here.
     */
    private val recheckBtnList = arrayListOf<Int>()
    private lateinit var mBoardSizeSeekBar: AppCompatSeekBar
    private lateinit var mBoardAlphaSeekBar: AppCompatSeekBar
    private lateinit var mBoardTvSizeSeek: TextView
    private lateinit var mBoardTvAlphaSeek: TextView
    /**
     * Nullable so checkRestButton can test it. initView sets it once and gives it its click
     * handler.
     */
    private var mResetBoardBtn: ColorFiltButton? = null
    /**
     * Runs first in initView, so both lists are filled before any panel code runs. Clearing first
     * stops a second call from duplicating ids. checkBtnList ends with twelve ids and
     * recheckBtnList with six.
     */
    private fun addBtnId() {
        checkBtnList.clear()
        recheckBtnList.clear()
        checkBtnList.add(AppResources.id.btn_xiangp)
        checkBtnList.add(AppResources.id.btn_paint)
        checkBtnList.add(AppResources.id.btn_tux)
        checkBtnList.add(AppResources.id.btn_tianc)
        checkBtnList.add(AppResources.id.btn_hand)
        checkBtnList.add(AppResources.id.btn_select)

        //recheckBtnList和checkBtnList区别:checkBtnList还包括设置、添加、图层、颜色、文字、调节按钮
        recheckBtnList.addAll(checkBtnList)
        checkBtnList.add(AppResources.id.btn_setting)
        checkBtnList.add(AppResources.id.btn_add)
        checkBtnList.add(AppResources.id.btn_layer)
        checkBtnList.add(AppResources.id.btn_color)
        checkBtnList.add(AppResources.id.btn_text)
        checkBtnList.add(AppResources.id.btn_tiaoj)
    }

    /**
     * Returns the list instance itself, not a copy, so the caller shares it with this class.
     */
    fun getCheckBtn(): ArrayList<Int> {
        return checkBtnList
    }

    /**
     * Also the live instance; changing it changes which ids reBackChecked(viewId) skips.
     */
    fun getRecheckBtn(): ArrayList<Int> {
        return recheckBtnList
    }

    /**
     * 界面显示屏蔽其他已显示的View
     */
    private fun onlyShowView(view: View?) {
        // All nine panels are hidden unconditionally. When a view is given, it is shown and
        // resetAdapter restores its last confirmed choice. Null is the close-everything path,
        // which tells the listener through reBackChecked.
        mLayoutBoardBg.visibility = View.GONE
        mLayoutBoardSticker.visibility = View.GONE
        mLayoutBoardPolygon.visibility = View.GONE
        mLayoutBoardColor.visibility = View.GONE
        mLayoutBoardSeekbar.visibility = View.GONE
        mLayoutBoardInput.visibility = View.GONE
        mLayoutBoardPenStyle.visibility = View.GONE
        mLayoutAdd.visibility = View.GONE
        mLayoutSetting.visibility = View.GONE
        if (view != null) {
            view.visibility = View.VISIBLE
            resetAdapter(view)
        } else {
            reBackChecked()
        }
    }

    /**
     * 显示控件
     * @param id Int 需要显示的控件
     */
    fun changeLayoutShow(id: Int) {
        // Passes 0 as the colour. Opening the colour panel this way sets the confirmed colour to a
        // value that no "#rrggbb" entry parses to, because parsed entries are always opaque.
        changeLayoutShow(id, 0)
    }

    /**
     * Maps a toolbar button id to its panel and toggles it. btn_bg and btn_tiez also notify the
     * listener straight away. The btn_tiaoj, btn_setting and btn_add panels are toggled with
     * isActivity true, so touching them dismisses them. Any other id hides all panels.
     */
    fun changeLayoutShow(id: Int, selectColorTag: Int) {
        if (id == AppResources.id.btn_bg) {
            changeLayoutShow(mLayoutBoardBg)
            reBackChecked()
        } else if (id == AppResources.id.btn_tiez) {
            changeLayoutShow(mLayoutBoardSticker)
            reBackChecked()
        } else if (id == AppResources.id.btn_tux) {
            changeLayoutShow(mLayoutBoardPolygon)
        } else if (id == AppResources.id.btn_color) {
            // Must be stored before the toggle, because onlyShowView calls resetAdapter, which
            // reads this value to pick the highlighted colour.
            this.mSelectColorTag = selectColorTag
            changeLayoutShow(mLayoutBoardColor)
        } else if (id == AppResources.id.btn_text) {
            changeLayoutShow(mLayoutBoardInput)
        } else if (id == AppResources.id.btn_tiaoj) {
            changeLayoutShow(mLayoutBoardSeekbar, true)
        } else if (id == AppResources.id.btn_paint) {
            changeLayoutShow(mLayoutBoardPenStyle)
        } else if (id == AppResources.id.btn_setting) {
            changeLayoutShow(mLayoutSetting, true)
        } else if (id == AppResources.id.btn_add) {
            changeLayoutShow(mLayoutAdd, true)
        } else {
            onlyShowView(null)
        }
    }

    /**
     * 重复点击界面
     */
    private fun changeLayoutShow(view: View?, isActivity: Boolean = false) {
        if (view == null) return
        // Tapping the button of an open panel hides it and reports the close through
        // reBackChecked(view.id). A closed panel goes through onlyShowView instead, which hides
        // the rest and restores its selection.
        if (view.visibility == View.VISIBLE) {
            reBackChecked(view.id)
            view.visibility = View.GONE
        } else {
            onlyShowView(view)
        }
        // A new touch listener is installed on every toggle and replaces the previous one. Each
        // panel is always passed the same flag from changeLayoutShow, so its behaviour does not
        // change between calls.
        OnViewTouchEvent(view, isActivity)
    }

    /**
     * Touches that reach the panel itself, not handled by its children, are consumed while it is
     * visible. With isActivity, the first such touch also hides the panel and reports the close.
     * Once the panel is hidden, the listener returns false and lets touches through.
     */
    private fun OnViewTouchEvent(view: View, isActivity: Boolean = false) {
        view.setOnTouchListener { _, _ ->
            if (isActivity && view.visibility == View.VISIBLE) {
                view.visibility = View.GONE
                reBackChecked(view.id)
                return@setOnTouchListener true
            }
            view.visibility == View.VISIBLE
        }
    }

    //退出布局
    private fun reBackChecked(viewId: Int) {
        // Notifies only for ids missing from recheckBtnList. The panels pass their own layout id
        // here, not the toolbar button id.
        if (!recheckBtnList.contains(viewId)) {
            reBackChecked()
        }
    }

    //退出布局
    private fun reBackChecked() {
        // Every close path in this class ends here, whether through a Close or Sure handler, a
        // toggle, or onlyShowView(null).
        mBoardListener.onUnCheckedPanelGone()
    }

    /**
     * 编辑完成之后再次点击需要重置数据
     * @param view View
     */
    private fun resetAdapter(view: View) {
        //背景重置
        if (view == mLayoutBoardBg) {
            // Restores the confirmed background selections. After a Sure on one colour tab, the
            // other tab receives -1 and shows no highlight. The picture grid needs
            // notifyDataSetChanged because only selectedUrl is assigned.
            if (mBgGradientAdapter != null) mBgGradientAdapter.setSelect(mBgGradientSelectTag)
            if (mBgSolidAdapter != null) mBgSolidAdapter.setSelect(mBgSolidSelectTag)
            if (mBgPictureAdapter != null) {
                mBgPictureAdapter.selectedUrl = mBgPicSelectTag
                mBgPictureAdapter.notifyDataSetChanged()
            }
        }
        //颜色重置
        if (view == mLayoutBoardColor) {
            // Both colour lists receive the same confirmed colour value. The pen-style list below
            // is restored to mPentStyleSelectPos.
            if (mRecentlyColorAdapter != null) mRecentlyColorAdapter.setSelectInt(mSelectColorTag)
            if (mCommonColorAdapter != null) mCommonColorAdapter.setSelectInt(mSelectColorTag)
        }
        //画笔样式集合
        if (view == mLayoutBoardPenStyle) mPenStyleAdapter!!.setSelect(mPentStyleSelectPos)

    }

    /**
     * ColorKey is the key of the recent-colour JSON inside the preference file named by
     * SpNameColor. Both must be initialised before initView runs, which the position of the init
     * block at the end of the class ensures.
     */
    private val ColorKey = "ColorKey"
    private val SpNameColor = "SpNameColor"
    private lateinit var mSharedPreferenceUtils: SharedPreferenceUtils

    /**
     * Ignores a colour already present, using an exact string match. When 50 are held, it drops
     * the first entry, then appends and reverses the whole list in place. Example:
     * ["#aa0000","#00bb00"] plus "#0000cc" becomes ["#0000cc","#00bb00","#aa0000"]. Nothing is
     * persisted until saveSpColor is called.
     */
    private fun saveColor(color: String) {
        if (colorOftenList.size > 0) {
            for (colors in colorOftenList) {
                if (colors == color) return
            }
            if (colorOftenList.size >= 50) {
                colorOftenList.removeAt(0)
            }
        }
        colorOftenList.add(color)
        java.util.Collections.reverse(colorOftenList)
        LSLogUtils.d("倒叙排列===$colorOftenList")
    }

    /**
     * Visibility is driven only by setLayoutHasWorks.
     */
    private lateinit var mHuaBenLinearLayout: AutoLinearLayout
    /**
     * cheX and fanCheX only switch between their enabled and unable icons in itemStackChanged.
     */
    private lateinit var cheX: ImageView
    private lateinit var fanCheX: ImageView


    /*-
     *
     * ========================================      edittext  ========================================
     *
     */

    private fun initEditText() {
        // Close leaves any typed text in the field, so it is still there the next time the panel
        // opens.
        mInputBtnClose.setOnClickListener { v ->
            mLayoutBoardInput.visibility = View.GONE
            reBackChecked()
        }
        mInputBtnSure.setOnClickListener { v ->
            val result = mInputEdit.text.toString()
            // Empty input is not sent, but the panel still closes and the listener is still
            // notified. The field is cleared only after text was sent.
            if (!TextUtils.isEmpty(result)) {
                mBoardListener.setBtnText(result)
                mInputEdit.setText("")
            }
            mLayoutBoardInput.visibility = View.GONE
            reBackChecked()
        }
    }


    /*-
     *
     * ========================================      画笔样式  ========================================
     *
     */
    private lateinit var mPenStyleRecycler: RecyclerView
    /**
     * Nullable, but initPenStyle assigns it before any listener can fire, so the !! uses here and
     * in resetAdapter always find it set.
     */
    private var mPenStyleAdapter: PenStyleAdapter? = null
    /**
     * List positions are the positions stored in mPentStyleSelectPos and used on Sure to look up
     * paintType, so the add order below defines them.
     */
    private val mPenStyleInfos: MutableList<PenStyleInfo> = ArrayList()
    /**
     * Confirmed pen-style position, starting on entry 1 (ePaintType.normal). Entry 0 holds the
     * empty type, which taps cannot select.
     */
    private var mPentStyleSelectPos = 1

    private fun initPenStyle() {
        mPenStyleRecycler.layoutManager = LinearLayoutManager(mBaseActivity, LinearLayoutManager.VERTICAL, false)
        mPenStyleAdapter = PenStyleAdapter(AppResources.layout.item_pen_style_board)
        mPenStyleRecycler.adapter = mPenStyleAdapter

        // Entry 0 uses ePaintType.empty, the sub-description string and 0 in place of a drawable.
        mPenStyleInfos.add(
            PenStyleInfo(
                ePaintType.empty,
                SkinResourcesUtils.getString(AppResources.string.description_pencil_sub),
                0
            )
        )
        mPenStyleInfos.add(
            PenStyleInfo(
                ePaintType.normal,
                SkinResourcesUtils.getString(AppResources.string.description_pencil_original),
                AppResources.drawable.ls_pencil_original
            )
        )
        mPenStyleInfos.add(
            PenStyleInfo(
                ePaintType.steel,
                SkinResourcesUtils.getString(AppResources.string.description_pencil_pen),
                AppResources.drawable.ls_pencil_pen_icon
            )
        )
        mPenStyleInfos.add(
            PenStyleInfo(
                ePaintType.colorful,
                SkinResourcesUtils.getString(AppResources.string.description_pencil_color),
                AppResources.drawable.ls_pencil_color
            )
        )
        mPenStyleInfos.add(
            PenStyleInfo(
                ePaintType.carbon,
                SkinResourcesUtils.getString(AppResources.string.description_pencil_carbon),
                AppResources.drawable.ls_pencil_carbon_icon
            )
        )
        mPenStyleInfos.add(
            PenStyleInfo(
                ePaintType.hollow,
                SkinResourcesUtils.getString(AppResources.string.description_pencil_doubleline),
                AppResources.drawable.ls_pencil_double_line_icon
            )
        )
        mPenStyleAdapter?.setNewData(mPenStyleInfos)
        // Taps on position 0 are ignored, so the selection never moves onto the empty entry.
        mPenStyleAdapter!!.setOnItemClickListener { adapter, view, i ->
            if (i != 0) {
                mPenStyleAdapter?.setSelect(i)
            }
        }
        mPenStyleAdapter?.setSelect(mPentStyleSelectPos)


        // Close hides the panel without restoring the adapter's selection. The selection is put
        // back to mPentStyleSelectPos the next time onlyShowView shows this panel.
        mPenStyleBtnClose.setOnClickListener {
            mLayoutBoardPenStyle.visibility = View.GONE
        }
        mPenStyleBtnSure.setOnClickListener {
            // The position is stored first so a later reopening restores it; then the paint type
            // at that position is sent to the listener.
            mPentStyleSelectPos = mPenStyleAdapter!!.selectPos
            mBoardListener.setPenStyle(
                mPenStyleInfos[mPenStyleAdapter!!.selectPos].paintType
            )
            mLayoutBoardPenStyle.visibility = View.GONE
        }
    }

    /*-
     *
     * ========================================      单个View  ========================================
     *
     */
    private lateinit var mLayoutAdd: View
    private lateinit var mLayoutSetting: View

    /*-
     *
     * ========================================      填充多边型  ========================================
     *
     */
    private lateinit var mBoardPolygonRecycler: RecyclerView
    private fun initPolygon() {
        // Four columns. The order of polygonIcon gives the grid order, and polygonMap turns a
        // tapped icon back into a shape.
        mBoardPolygonRecycler.layoutManager = GridLayoutManager(mBaseActivity, 4)
        mBoardPolygonRecycler.addItemDecoration(
            CommonItemDivider(
                AutoUtils.getSizePercentWidthPx(0),
                AutoUtils.getSizePercentHeightPx(20)
            )
        )
        // Kept as a local; the click and button listeners below capture it, and the selection
        // lives only in its selectedPos.
        val polygonPictureAdapter = BrushPanelHolder(AppResources.layout.item_board_polygon_picture)
        mBoardPolygonRecycler.adapter = polygonPictureAdapter

        // 21 icons: the line first, then hollow and filled variants of ten shapes, with each
        // filled variant right after its hollow one.
        val polygonIcon = ArrayList<Int>()
        polygonIcon.add(AppResources.drawable.board_polygon_1)
        polygonIcon.add(AppResources.drawable.board_polygon_2)
        polygonIcon.add(AppResources.drawable.board_polygon_2_1)
        polygonIcon.add(AppResources.drawable.board_polygon_3)
        polygonIcon.add(AppResources.drawable.board_polygon_3_1)
        polygonIcon.add(AppResources.drawable.board_polygon_4)
        polygonIcon.add(AppResources.drawable.board_polygon_4_1)
        polygonIcon.add(AppResources.drawable.board_polygon_5)
        polygonIcon.add(AppResources.drawable.board_polygon_5_1)
        polygonIcon.add(AppResources.drawable.board_polygon_6)
        polygonIcon.add(AppResources.drawable.board_polygon_6_1)
        polygonIcon.add(AppResources.drawable.board_polygon_7)
        polygonIcon.add(AppResources.drawable.board_polygon_7_1)
        polygonIcon.add(AppResources.drawable.board_polygon_8)
        polygonIcon.add(AppResources.drawable.board_polygon_8_1)
        polygonIcon.add(AppResources.drawable.board_polygon_9)
        polygonIcon.add(AppResources.drawable.board_polygon_9_1)
        polygonIcon.add(AppResources.drawable.board_polygon_10)
        polygonIcon.add(AppResources.drawable.board_polygon_10_1)
        polygonIcon.add(AppResources.drawable.board_polygon_11)
        polygonIcon.add(AppResources.drawable.board_polygon_11_1)


        // Keyed by drawable id so the Sure handler can go from a position through polygonIcon to a
        // shape. Every id added to polygonIcon has an entry here.
        val polygonMap: HashMap<Int, DoodleShape> = HashMap()
        polygonMap[AppResources.drawable.board_polygon_1] = DoodleShape.LINE
        polygonMap[AppResources.drawable.board_polygon_2] = DoodleShape.HOLLOW_SQUARE
        polygonMap[AppResources.drawable.board_polygon_2_1] = DoodleShape.FILL_SQUARE
        polygonMap[AppResources.drawable.board_polygon_3] = DoodleShape.HOLLOW_CIRCLE
        polygonMap[AppResources.drawable.board_polygon_3_1] = DoodleShape.FILL_CIRCLE
        polygonMap[AppResources.drawable.board_polygon_4] = DoodleShape.HOLLOW_TRIANGLE
        polygonMap[AppResources.drawable.board_polygon_4_1] = DoodleShape.FILL_TRIANGLE
        polygonMap[AppResources.drawable.board_polygon_5] = DoodleShape.HOLLOW_PENTAGON
        polygonMap[AppResources.drawable.board_polygon_5_1] = DoodleShape.FILL_PENTAGON
        polygonMap[AppResources.drawable.board_polygon_6] = DoodleShape.HOLLOW_ELLIPSE
        polygonMap[AppResources.drawable.board_polygon_6_1] = DoodleShape.FILL_ELLIPSE
        polygonMap[AppResources.drawable.board_polygon_7] = DoodleShape.HOLLOW_ROUND_RECT
        polygonMap[AppResources.drawable.board_polygon_7_1] = DoodleShape.FILL_ROUND_RECT
        polygonMap[AppResources.drawable.board_polygon_8] = DoodleShape.HOLLOW_FAN
        polygonMap[AppResources.drawable.board_polygon_8_1] = DoodleShape.FILL_FAN
        polygonMap[AppResources.drawable.board_polygon_9] = DoodleShape.HOLLOW_RECT
        polygonMap[AppResources.drawable.board_polygon_9_1] = DoodleShape.FILL_RECT
        polygonMap[AppResources.drawable.board_polygon_10] = DoodleShape.HOLLOW_TRAPEZOID
        polygonMap[AppResources.drawable.board_polygon_10_1] = DoodleShape.FILL_TRAPEZOID
        polygonMap[AppResources.drawable.board_polygon_11] = DoodleShape.HOLLOW_FIVE_START
        polygonMap[AppResources.drawable.board_polygon_11_1] = DoodleShape.FILL_FIVE_START

        polygonPictureAdapter.setNewData(polygonIcon)

        // notifyDataSetChanged redraws every cell, so the previous highlight disappears along with
        // the new one being drawn.
        polygonPictureAdapter.setOnItemClickListener { adapter, view, i ->
            polygonPictureAdapter.selectedPos = i
            polygonPictureAdapter.notifyDataSetChanged()
        }

        // Close and Sure both reset the selection to 0, so the panel always reopens on the line
        // shape.
        mPolygonBtnClose.setOnClickListener {
            mLayoutBoardPolygon.visibility = View.GONE
            polygonPictureAdapter.selectedPos = 0
            polygonPictureAdapter.notifyDataSetChanged()
        }

        mPolygonBtnSure.setOnClickListener {
            // Position to drawable id to shape. For example, position 3 gives polygonIcon[3],
            // which is board_polygon_3, and the map returns DoodleShape.HOLLOW_CIRCLE.
            mBoardListener.setBtnPolygon(polygonMap[polygonIcon[polygonPictureAdapter.selectedPos]])
            mLayoutBoardPolygon.visibility = View.GONE
            polygonPictureAdapter.selectedPos = 0
            polygonPictureAdapter.notifyDataSetChanged()
        }


    }

    /*-
     *
     * ========================================      进度条  ========================================
     *
     */
    private fun initSeekBarView() {
        // Progress 0 is not allowed. The bar is pushed back to 1, which fires this callback again
        // with 1, and only that second call reaches the listener, so the listener never receives
        // 0. The label shows 0 until the nested call overwrites it with 1.
        mBoardSizeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                mBoardTvSizeSeek.text = progress.toString()
                if (progress <= 0) {
                    mBoardSizeSeekBar.progress = 1
                } else {
                    mBoardListener.setSeekBarSize(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        // Same rule for alpha: the listener receives values of 1 and up.
        mBoardAlphaSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                mBoardTvAlphaSeek.text = progress.toString()
                if (progress <= 0) {
                    mBoardAlphaSeekBar.progress = 1
                } else {
                    mBoardListener.setSeekBarAlpha(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /**
     * Setting progress from code also runs onProgressChanged when the value changes. This
     * therefore updates the label and calls mBoardListener.setSeekBarSize with the same value, and
     * 0 is turned into 1.
     */
    fun setSeekBarSize(progress: Int) {
        mBoardSizeSeekBar.progress = progress
    }

    /**
     * Same echo for alpha: a changed value is sent back through mBoardListener.setSeekBarAlpha.
     */
    fun setSeekBarAlpha(progress: Int) {
        mBoardAlphaSeekBar.progress = progress
    }

    /*-
     *
     * ========================================      撤销，重置数据  ========================================
     *
     */

    fun itemStackChanged(formerSize: Int, latterSize: Int) {
        // A size above zero shows the enabled icon, and zero shows the unable variant. For
        // example, formerSize 2 and latterSize 0 give revoke_icon and cancel_revoke_icon_unable.
        if (formerSize > 0) {
            cheX.setImageResource(AppResources.drawable.revoke_icon)
        } else {
            cheX.setImageResource(AppResources.drawable.revoke_icon_unable)
        }

        if (latterSize > 0) {
            fanCheX.setImageResource(AppResources.drawable.cancel_revoke_icon)
        } else {
            fanCheX.setImageResource(AppResources.drawable.cancel_revoke_icon_unable)
        }
    }

    fun setLayoutHasWorks(hasBoard: Boolean) {
        mHuaBenLinearLayout.visibility = if (hasBoard) View.VISIBLE else View.GONE
    }

    /**
     * Does nothing if either argument is null. isDefault hides the button outright; otherwise the
     * button shows only when hideResetButton returns false.
     */
    fun checkRestButton(isDefault: Boolean, doodleView: DoodleView?) {
        if (mResetBoardBtn != null && doodleView != null)
            if (isDefault) {
                mResetBoardBtn!!.visibility = View.GONE
            } else {
                mResetBoardBtn!!.visibility = if (hideResetButton(doodleView)) View.GONE else View.VISIBLE
            }
    }


    /*-
     *
     * ========================================      背景调色板  ========================================
     *
     */
    private lateinit var mBoardbgRecycler: RecyclerView
    private lateinit var mBoardbgPicRecycler: RecyclerView
    private lateinit var mBoardTitleRecycler: RecyclerView
    /**
     * The solid and gradient adapters take turns on mBoardbgRecycler, swapped by the title tab.
     * Each keeps its own selection, so switching tabs does not lose it.
     */
    private lateinit var mBgSolidAdapter: BoardBgAdapter
    private lateinit var mBgGradientAdapter: BoardBgAdapter
    private lateinit var mBgPictureAdapter: BoardClickListener
    /**
     * Full-size url of the pending picture, empty on the colour tabs. The picture Sure loads it
     * only when it is non-empty.
     */
    private var mSelectBgPicUrl = ""

    /**
     * Builds the three-tab background panel: solid colours, gradients and pictures.
     * mBoardbgRecycler serves both colour tabs by swapping adapters, and mBoardbgPicRecycler holds
     * the picture grid.
     */
    private fun initBgView() {
        mBoardTitleRecycler.layoutManager =
            LinearLayoutManager(mBaseActivity, LinearLayoutManager.HORIZONTAL, false)
        mBoardTitleRecycler.addItemDecoration(
            CommonItemDivider(
                AutoUtils.getSizePercentWidthPx(15),
                AutoUtils.getSizePercentHeightPx(0)
            )
        )
        val bgTitleAdapter = BrushItemHolder()
        mBoardTitleRecycler.adapter = bgTitleAdapter
        // Five columns, so the 35 colour entries fill seven rows.
        mBoardbgRecycler.layoutManager = GridLayoutManager(mBaseActivity, 5)
        mBoardbgRecycler.addItemDecoration(
            CommonItemDivider(
                AutoUtils.getSizePercentWidthPx(0),
                AutoUtils.getSizePercentHeightPx(10)
            )
        )
        mBgSolidAdapter = BoardBgAdapter()
        mBgGradientAdapter = BoardBgAdapter()
        mBoardbgRecycler.adapter = mBgSolidAdapter
        mBoardbgPicRecycler.layoutManager = GridLayoutManager(mBaseActivity, 3)
        mBoardbgPicRecycler.addItemDecoration(
            CommonItemDivider(
                AutoUtils.getSizePercentWidthPx(0),
                AutoUtils.getSizePercentHeightPx(10)
            )
        )
        mBgPictureAdapter = BoardClickListener()
        mBoardbgPicRecycler.adapter = mBgPictureAdapter
        //初始化标题icon
        val bgTitleIcon = ArrayList<String>()
        // The add order sets the tab indices 0, 1 and 2 that the when blocks below switch on.
        bgTitleIcon.add(SkinResourcesUtils.getString(AppResources.string.description_chun_s))
        bgTitleIcon.add(SkinResourcesUtils.getString(AppResources.string.description_jian_b))
        bgTitleIcon.add(SkinResourcesUtils.getString(AppResources.string.description_tu_a))
        bgTitleAdapter.setNewData(bgTitleIcon)
        //颜色编码
        val bgColorGradient = ArrayList<IntArray>()
        val bgColorSolid = ArrayList<IntArray>()

        // Thirty-five solid colours. The loop below reads exactly indices 0 to 34, so changing the
        // count means changing that bound too.
        val colors = arrayOf(
            "#FFF1F0",
            "#FFCCC7",
            "#FFA39E",
            "#FF7875",
            "#FF4D4F",
            "#FFF2E8",
            "#FFD8BF",
            "#FFBB96",
            "#FF9C6E",
            "#FF7A45",
            "#FCFFE6",
            "#F4FFB8",
            "#EAFF8F",
            "#D3F261",
            "#BAE637",
            "#F6FFED",
            "#D9F7BE",
            "#B7EB8F",
            "#95DE64",
            "#73D13D",
            "#E6FFFB",
            "#B5F5EC",
            "#87E8DE",
            "#5CDBD3",
            "#36CFC9",
            "#E6F7FF",
            "#BAE7FF",
            "#91D5FF",
            "#69C0FF",
            "#40A9FF",
            "#FFFFFF",
            "#EAEAEA",
            "#C2C2C2",
            "#878787",
            "#000000"
        )
        // Thirty-five two-stop gradients, one per solid colour position; each pair becomes a
        // two-entry IntArray.
        val gradientColors = arrayOf(
            arrayOf("#FFFFFF", "#FFF1F0"),
            arrayOf("#FFE8E5", "#FFCCC7"),
            arrayOf("#FFD0CD", "#FFA39E"),
            arrayOf("#FFB0AD", "#FF7875"),
            arrayOf("#FF8487", "#FF4D4F"),
            arrayOf("#FFFFFF", "#FFF2E8"),
            arrayOf("#FFD8BC", "#FFE1CE"),
            arrayOf("#FFDFC7", "#FFBB96"),
            arrayOf("#FFCBA7", "#FF9C6E"),
            arrayOf("#FBD0B2", "#FF7A45"),
            arrayOf("#FEFFF4", "#D8FEC4"),
            arrayOf("#EEFF7F", "#FFE5B6"),
            arrayOf("#C9FFC2", "#EAFF8F"),
            arrayOf("#EBFA9A", "#D3F261"),
            arrayOf("#ECFD91", "#BAE637"),
            arrayOf("#FBFFF7", "#F6FFED"),
            arrayOf("#EEFCE0", "#D9F7BE"),
            arrayOf("#DCF7C2", "#B7EB8F"),
            arrayOf("#BCF783", "#95DE64"),
            arrayOf("#DBFBBD", "#73D13D"),
            arrayOf("#F4FFFD", "#E6FFFB"),
            arrayOf("#DBFBF7", "#B5F5EC"),
            arrayOf("#D4FBF7", "#87E8DE"),
            arrayOf("#95EFEB", "#5CDBD3"),
            arrayOf("#D2FFFE", "#36CFC9"),
            arrayOf("#F4FCFF", "#E6F7FF"),
            arrayOf("#DEF5FF", "#BAE7FF"),
            arrayOf("#C4ECFF", "#91D5FF"),
            arrayOf("#A2E1FF", "#69C0FF"),
            arrayOf("#74D4FF", "#40A9FF"),
            arrayOf("#F9FBFF", "#F0F5FF"),
            arrayOf("#EDF3FF", "#D6E4FF"),
            arrayOf("#D6E5FF", "#ADC6FF"),
            arrayOf("#BCD2FF", "#597EF7"),
            arrayOf("#B2CAFF", "#2F54EB")
        )
        // Each solid colour becomes a one-element IntArray, so both colour adapters hold IntArray
        // items and selectBgList stays an IntArray on either tab. Color.parseColor throws on a
        // malformed string.
        for (i in 0..34) {
            bgColorSolid.add(intArrayOf(Color.parseColor(colors[i])))
        }
        // Copies each string pair into an IntArray of the same length, parsing every stop.
        for (i in 0..34) {
            val arr = gradientColors[i]
            val ars = IntArray(arr.size)
            for (index in arr.indices) {
                ars[index] = Color.parseColor(arr[index])
            }
            bgColorGradient.add(ars)
        }
        // initBg has to fill the picture lists before colorBgSmallList is handed to the picture
        // adapter.
        initBg()
        mBgSolidAdapter.setNewData(bgColorSolid)
        mBgGradientAdapter.setNewData(bgColorGradient)
        mBgPictureAdapter.setNewData(colorBgSmallList)

        // Switching tab also updates the pending state. The colour tabs clear mSelectBgPicUrl and
        // copy their highlighted item into selectBgList when there is one. The picture tab takes
        // the adapter's selectedUrl.
        bgTitleAdapter.setOnItemClickListener { adapter, view, i ->
            bgTitleAdapter.selectedIndex = i
            bgTitleAdapter.notifyDataSetChanged()
            when (i) {
                0 -> {
                    mBoardbgPicRecycler.visibility = View.GONE
                    mBoardbgRecycler.visibility = View.VISIBLE
                    mBoardbgRecycler.adapter = mBgSolidAdapter
                    mSelectBgPicUrl = ""
                    if (mBgSolidAdapter.getSelectPos() >= 0) {
                        selectBgList = mBgSolidAdapter.data[mBgSolidAdapter.getSelectPos()] as IntArray
                    }
                }
                1 -> {
                    mBoardbgPicRecycler.visibility = View.GONE
                    mBoardbgRecycler.visibility = View.VISIBLE
                    mBoardbgRecycler.adapter = mBgGradientAdapter
                    mSelectBgPicUrl = ""
                    if (mBgGradientAdapter.getSelectPos() >= 0) {
                        selectBgList = mBgGradientAdapter.data[mBgGradientAdapter.getSelectPos()] as IntArray
                    }
                }
                2 -> {
                    mBoardbgPicRecycler.visibility = View.VISIBLE
                    mBoardbgRecycler.visibility = View.GONE
                    mSelectBgPicUrl = mBgPictureAdapter.selectedUrl
                }
            }
        }
        // Taps only update the highlight and the pending array; nothing reaches the listener until
        // Sure.
        mBgGradientAdapter.setOnItemClickListener { adapter, view, i ->
            mBgGradientAdapter.setSelect(i)
            selectBgList = mBgGradientAdapter.data[i] as IntArray
        }
        mBgSolidAdapter.setOnItemClickListener { adapter, view, i ->
            mBgSolidAdapter.setSelect(i)
            selectBgList = mBgSolidAdapter.data[i] as IntArray
        }
        // Cell 0 opens the image picker instead of selecting. Other cells keep the full-size url
        // for Sure and highlight the thumbnail at the same index; for example, tapping cell 3
        // stores colorBgList[3] and highlights colorBgSmallList[3].
        mBgPictureAdapter.setOnItemClickListener { adapter, view, i ->
            if (i == 0) {
                selectPic()
            } else {
                mSelectBgPicUrl = colorBgList[i]
                val url = colorBgSmallList[i]
                mBgPictureAdapter.selectedUrl = url
                mBgPictureAdapter.notifyDataSetChanged()
            }
        }

        // Close leaves the pending highlights in the adapters. The next opening through
        // onlyShowView replaces them with the confirmed ones.
        mBgBtnClose.setOnClickListener { mLayoutBoardBg.visibility = View.GONE }
        // Clears all three confirmed tags first, so only the active tab keeps one. The colour tabs
        // send the array with a null bitmap, and only when something is highlighted. The picture
        // tab loads the image and sends it later from setBgPath.
        mBgBtnSure.setOnClickListener {
            mBgSolidSelectTag = -1
            mBgGradientSelectTag = -1
            mBgPicSelectTag = ""
            when (bgTitleAdapter.selectedIndex) {
                0 -> {
                    mBgSolidSelectTag = mBgSolidAdapter.getSelectPos()
                    if (mBgSolidSelectTag > -1) {
                        selectBgList = mBgSolidAdapter.data[mBgSolidSelectTag] as IntArray
                        mBoardListener.setBackgroundBitmap(selectBgList, null)
                    }
                }
                1 -> {
                    mBgGradientSelectTag = mBgGradientAdapter.getSelectPos()
                    if (mBgGradientSelectTag > -1) {
                        selectBgList = mBgGradientAdapter.data[mBgGradientSelectTag] as IntArray
                        mBoardListener.setBackgroundBitmap(selectBgList, null)
                    }
                }
                2 -> {
                    mBgPicSelectTag = mBgPictureAdapter.selectedUrl
                    if (!TextUtils.isEmpty(mSelectBgPicUrl)) setBgPath(mSelectBgPicUrl)
                }
            }
            mLayoutBoardBg.visibility = View.GONE
        }
    }

    /**
     * Index 0 of each list is an empty string for the gallery cell. Indices 1 to 16 hold numbered
     * thumbnail and full-image paths, and the numbers match between the two lists. Entries are
     * appended, so the function relies on being called only once, from initBgView.
     */
    private fun initBg() {
        colorBgSmallList.add("")
        for (i in 1..16) {
            colorBgSmallList.add("https://assets.example/appui/board/board_bg_icon$i.png")
        }
        colorBgList.add("")
        for (i in 1..16) {
            colorBgList.add("https://assets.example/appui/board/board_bg$i.png")
        }
    }

    /*-
     *
     * ========================================      画笔颜色  ========================================
     *
     */
    private lateinit var mRecentlyColorAdapter: BoardColorAdapter
    private lateinit var mCommonColorAdapter: BoardColorAdapter
    private lateinit var mBoardColorTitleRecycler: RecyclerView
    private lateinit var mBoardColorRecycler: RecyclerView
    private lateinit var mLayoutBoardColorSelect: AutoLinearLayout

    /**
     * Builds the pen colour panel with tabs for recent colours, common colours and a custom
     * picker. The saved recent list is read first, which needs mSharedPreferenceUtils, created
     * earlier in initView.
     */
    private fun initColor() {
        colorOftenList=getColorList()
        mBoardColorTitleRecycler.layoutManager =
            LinearLayoutManager(mBaseActivity, LinearLayoutManager.HORIZONTAL, false)
        mBoardColorTitleRecycler.addItemDecoration(
            CommonItemDivider(
                AutoUtils.getSizePercentWidthPx(15),
                AutoUtils.getSizePercentHeightPx(0)
            )
        )

        val colorTitleAdapter = BrushItemHolder()
        mBoardColorTitleRecycler.adapter = colorTitleAdapter

        mBoardColorRecycler.layoutManager = GridLayoutManager(mBaseActivity, 5)
        mBoardColorRecycler.addItemDecoration(
            CommonItemDivider(
                AutoUtils.getSizePercentWidthPx(0),
                AutoUtils.getSizePercentHeightPx(10)
            )
        )
        mCommonColorAdapter = BoardColorAdapter()
        mRecentlyColorAdapter = BoardColorAdapter()
        // The recent-colour adapter is attached first, which matches tab index 0.
        mBoardColorRecycler.adapter = mRecentlyColorAdapter

        //初始化颜色标题icon
        val bgTitleIcon = ArrayList<String>()
        bgTitleIcon.add(SkinResourcesUtils.getString(AppResources.string.title_zjsy))
        bgTitleIcon.add(SkinResourcesUtils.getString(AppResources.string.description_chang_g))
        bgTitleIcon.add(SkinResourcesUtils.getString(AppResources.string.title_zdy))
        colorTitleAdapter.setNewData(bgTitleIcon)

        //颜色编码
        val bgColorSolid = ArrayList<String>()

        // Thirty-two common colours, kept as strings and parsed only when tapped.
        val colors = arrayOf(
            "#FF7875",
            "#FFBB96",
            "#FF7A45",
            "#FFE7BA",
            "#FFA940",
            "#FEFFE6",
            "#F4FFB8",
            "#EAFF8F",
            "#D3F261",
            "#BAE637",
            "#FAAD14",
            "#FFC069",
            "#FF9C6E",
            "#FFD8BF",
            "#D9F7BE",
            "#73D13D",
            "#B5F5EC",
            "#5CDBD3",
            "#52C41A",
            "#FFF566",
            "#A0D911",
            "#5B8C00",
            "#237804",
            "#91D5FF",
            "#40A9FF",
            "#85A5FF",
            "#D3ADF7",
            "#FFFFFF",
            "#EAEAEA",
            "#C2C2C2",
            "#878787",
            "#000000"
        )
        for (s in colors) {
            bgColorSolid.add(s)
        }
        // The common list is handed over as a fresh copy of bgColorSolid.
        mCommonColorAdapter.setNewData(bgColorSolid.asIterable().toMutableList())
        // Receives colorOftenList as loaded above. saveColor later changes that same list in
        // place, and this method does not pass it again.
        mRecentlyColorAdapter.setNewData(colorOftenList)

        // Tab 2 swaps the grid for the custom picker layout. Tabs 0 and 1 swap adapters on the
        // same recycler.
        colorTitleAdapter.setOnItemClickListener { _, _, i ->
            colorTitleAdapter.selectedIndex = i
            colorTitleAdapter.notifyDataSetChanged()
            when (i) {
                0 -> {
                    mBoardColorRecycler.visibility = View.VISIBLE
                    mBoardColorRecycler.adapter = mRecentlyColorAdapter
                    mLayoutBoardColorSelect.visibility = View.GONE
                }
                1 -> {
                    mBoardColorRecycler.visibility = View.VISIBLE
                    mLayoutBoardColorSelect.visibility = View.GONE
                    mBoardColorRecycler.adapter = mCommonColorAdapter
                }
                2 -> {
                    mLayoutBoardColorSelect.visibility = View.VISIBLE
                    mBoardColorRecycler.visibility = View.GONE
                }
            }
        }

        // Entries are parsed back to ints on tap. Color.parseColor also accepts the lowercase form
        // that toHexEncoding writes into the recent list.
        mCommonColorAdapter.setOnItemClickListener { _, _, i ->
            mSelectColor = Color.parseColor(mCommonColorAdapter.data[i])
            mCommonColorAdapter.setSelectInt(mSelectColor)
        }
        mRecentlyColorAdapter.setOnItemClickListener { _, _, i ->
            mSelectColor = Color.parseColor(mRecentlyColorAdapter.data[i])
            mRecentlyColorAdapter.setSelectInt(mSelectColor)
        }

        initOtherColor()

        // The picker and the fixed swatches feed the same pending mSelectColor, so whichever was
        // touched last is the colour applied on Sure.
        mColorPickView.setOnColorChangedListener { color ->
            mSelectColor = color
            v_pen_color_current.setBackgroundColor(color)
        }
        // Close leaves mSelectColor holding the pending value, but neither mSelectColorTag nor the
        // listener is touched.
        mColorBtnClose.setOnClickListener { mLayoutBoardColor!!.visibility = View.GONE
            reBackChecked()}
        // The colour is confirmed first and then added to the recent list as "#rrggbb", with alpha
        // dropped. The full int, including alpha, is what the listener receives. Nothing is
        // written to preferences here.
        mColorBtnSure.setOnClickListener {
            mSelectColorTag = mSelectColor
            saveColor(toHexEncoding(mSelectColorTag))
            mBoardListener.setBtnSelectColor(mSelectColor)
            mLayoutBoardColor!!.visibility = View.GONE
            reBackChecked()
        }
    }

    /**
     * Wires twelve fixed swatches by id. Each one only sets the preview and the pending colour,
     * resolving its colour resource when it is tapped.
     */
    private fun initOtherColor() {
        mColorPickViewClose.visibility = View.GONE
        val color_white_1 = findView<View>(AppResources.id.color_white_1)
        val color_white_2 = findView<View>(AppResources.id.color_white_2)
        val color_white_3 = findView<View>(AppResources.id.color_white_3)
        val color_white_4 = findView<View>(AppResources.id.color_white_4)
        val color_white_5 = findView<View>(AppResources.id.color_white_5)
        val color_white_6 = findView<View>(AppResources.id.color_white_6)
        val color_black_1 = findView<View>(AppResources.id.color_black_1)
        val color_black_2 = findView<View>(AppResources.id.color_black_2)
        val color_black_3 = findView<View>(AppResources.id.color_black_3)
        val color_black_4 = findView<View>(AppResources.id.color_black_4)
        val color_black_5 = findView<View>(AppResources.id.color_black_5)
        val color_black_6 = findView<View>(AppResources.id.color_black_6)

        color_white_1.setOnClickListener {
            v_pen_color_current.setBackgroundColor(mBaseActivity.getResources().getColor(AppResources.color.pen_color_11))
            mSelectColor=mBaseActivity.getResources().getColor(AppResources.color.pen_color_11)
        }
        color_white_2.setOnClickListener {
            v_pen_color_current.setBackgroundColor(mBaseActivity.getResources().getColor(AppResources.color.pen_color_12))
            mSelectColor=mBaseActivity.getResources().getColor(AppResources.color.pen_color_12)
        }
        color_white_3.setOnClickListener {
            v_pen_color_current.setBackgroundColor(mBaseActivity.getResources().getColor(AppResources.color.pen_color_13))
            mSelectColor=mBaseActivity.getResources().getColor(AppResources.color.pen_color_13)
        }
        color_white_4.setOnClickListener {
            v_pen_color_current.setBackgroundColor(mBaseActivity.getResources().getColor(AppResources.color.pen_color_14))
            mSelectColor=mBaseActivity.getResources().getColor(AppResources.color.pen_color_14)
        }
        color_white_5.setOnClickListener {
            v_pen_color_current.setBackgroundColor(mBaseActivity.getResources().getColor(AppResources.color.pen_color_15))
            mSelectColor=mBaseActivity.getResources().getColor(AppResources.color.pen_color_15)
        }
        color_white_6.setOnClickListener {
            v_pen_color_current.setBackgroundColor(mBaseActivity.getResources().getColor(AppResources.color.pen_color_16))
            mSelectColor=mBaseActivity.getResources().getColor(AppResources.color.pen_color_16)
        }
        color_black_1.setOnClickListener {
            v_pen_color_current.setBackgroundColor(mBaseActivity.getResources().getColor(AppResources.color.pen_color_21))
            mSelectColor=mBaseActivity.getResources().getColor(AppResources.color.pen_color_21)
        }
        color_black_2.setOnClickListener {
            v_pen_color_current.setBackgroundColor(mBaseActivity.getResources().getColor(AppResources.color.pen_color_22))
            mSelectColor=mBaseActivity.getResources().getColor(AppResources.color.pen_color_22)
        }
        color_black_3.setOnClickListener {
            v_pen_color_current.setBackgroundColor(mBaseActivity.getResources().getColor(AppResources.color.pen_color_23))
            mSelectColor=mBaseActivity.getResources().getColor(AppResources.color.pen_color_23)
        }
        color_black_4.setOnClickListener {
            v_pen_color_current.setBackgroundColor(mBaseActivity.getResources().getColor(AppResources.color.pen_color_24))
            mSelectColor=mBaseActivity.getResources().getColor(AppResources.color.pen_color_24)
        }
        color_black_5.setOnClickListener {
            v_pen_color_current.setBackgroundColor(mBaseActivity.getResources().getColor(AppResources.color.pen_color_25))
            mSelectColor=mBaseActivity.getResources().getColor(AppResources.color.pen_color_25)
        }
        color_black_6.setOnClickListener {
            v_pen_color_current.setBackgroundColor(mBaseActivity.getResources().getColor(AppResources.color.pen_color_26))
            mSelectColor=mBaseActivity.getResources().getColor(AppResources.color.pen_color_26)
        }
    }

    /**
     * Writes colorOftenList as a JSON array under ColorKey. Nothing in this class calls it, so
     * recent colours are stored only when the host calls it.
     */
    fun saveSpColor() {
        val json = Gson().toJson(colorOftenList)
        mSharedPreferenceUtils.put(ColorKey, json)
    }

    /*-
     *
     * ========================================      handy 贴纸  ========================================
     *
     */

    private lateinit var mBoardTitleStickerRecycler: RecyclerView
    private lateinit var mBoardStickerRecycler: RecyclerView


    /**
     * Builds the sticker panel: eight category tabs over a single eight-column grid, whose list is
     * swapped when a tab is tapped.
     */
    private fun initSticker() {
        mBoardTitleStickerRecycler.layoutManager =
            LinearLayoutManager(mBaseActivity, LinearLayoutManager.HORIZONTAL, false)
        mBoardTitleStickerRecycler.addItemDecoration(
            CommonItemDivider(
                AutoUtils.getSizePercentWidthPx(15),
                AutoUtils.getSizePercentHeightPx(0)
            )
        )

        val stickerTitleAdapter = BrushItemHolder()
        mBoardTitleStickerRecycler.adapter = stickerTitleAdapter

        mBoardStickerRecycler.layoutManager = GridLayoutManager(mBaseActivity, 8)
        mBoardStickerRecycler.addItemDecoration(
            CommonItemDivider(
                AutoUtils.getSizePercentWidthPx(18),
                AutoUtils.getSizePercentHeightPx(10)
            )
        )
        val adapter = BoardClickListener()
        adapter.selectable = false
        mBoardStickerRecycler.adapter = adapter
        //初始化标题icon
        val bgTitleIcon = ArrayList<String>()
        bgTitleIcon.add(SkinResourcesUtils.getString(AppResources.string.description_dong_w))
        bgTitleIcon.add(SkinResourcesUtils.getString(AppResources.string.description_zhi_w))
        bgTitleIcon.add(SkinResourcesUtils.getString(AppResources.string.description_jiao_t))
        bgTitleIcon.add(SkinResourcesUtils.getString(AppResources.string.description_chuan_d))
        bgTitleIcon.add(SkinResourcesUtils.getString(AppResources.string.description_shi_w))
        bgTitleIcon.add(SkinResourcesUtils.getString(AppResources.string.description_tian_q))
        bgTitleIcon.add(SkinResourcesUtils.getString(AppResources.string.description_jie_r))
        // The eighth tab uses the button_by_other_way string and maps to the "other" list at index
        // 7.
        bgTitleIcon.add(SkinResourcesUtils.getString(AppResources.string.button_by_other_way))
        stickerTitleAdapter.setNewData(bgTitleIcon)

        // One list per category, filled with numbered remote image paths: 31 animal, 33 botany, 28
        // traffic, 28 wear, 21 food, 18 weather, 32 day and 17 other.
        val animal = ArrayList<String>()
        val botany = ArrayList<String>()
        val traffic = ArrayList<String>()
        val wear = ArrayList<String>()
        val food = ArrayList<String>()
        val weather = ArrayList<String>()
        val day = ArrayList<String>()
        val other = ArrayList<String>()

        for (i in 1..31) {
            animal.add("https://assets.example/appui/board/sticker_animal$i.png")
        }
        for (i in 1..33) {
            botany.add("https://assets.example/appui/board/sticker_botany$i.png")
        }
        for (i in 1..28) {
            traffic.add("https://assets.example/appui/board/sticker_traffic$i.png")
            wear.add("https://assets.example/appui/board/sticker_wear$i.png")
        }
        for (i in 1..21) {
            food.add("https://assets.example/appui/board/sticker_food$i.png")
        }
        for (i in 1..18) {
            weather.add("https://assets.example/appui/board/sticker_wather$i.png")
        }
        for (i in 1..32) {
            day.add("https://assets.example/appui/board/sticker_day$i.png")
        }
        for (i in 1..17) {
            other.add("https://assets.example/appui/board/sticker_other$i.png")
        }
        // Animal is shown first, which matches tab 0.
        adapter.setNewData(animal)

        stickerTitleAdapter.setOnItemClickListener { _, _, i ->
            stickerTitleAdapter.selectedIndex = i
            stickerTitleAdapter.notifyDataSetChanged()
            when (i) {
                0 -> adapter.setNewData(animal)
                1 -> adapter.setNewData(botany)
                2 -> adapter.setNewData(traffic)
                3 -> adapter.setNewData(wear)
                4 -> adapter.setNewData(food)
                5 -> adapter.setNewData(weather)
                6 -> adapter.setNewData(day)
                7 -> adapter.setNewData(other)
            }
        }

        // The url is read from the adapter's current data, so the same position picks a different
        // sticker in each category.
        adapter.setOnItemClickListener { _, _, i ->
            val url = adapter.data[i]
            selectStickerUrl = url
            adapter.selectedUrl = url
            adapter.notifyDataSetChanged()
        }

        mStickerBtnClose.setOnClickListener { mLayoutBoardSticker!!.visibility = View.GONE }

        // The panel closes only once a sticker is ready. On failure it stays open and shows a
        // toast.
        mStickerBtnSure.setOnClickListener {
            //贴纸处理
            checkLocalUrl(selectStickerUrl, object : StickerReady {
                override fun onPlainFile(filePath: String) {
                    mLayoutBoardSticker!!.visibility = View.GONE
                    mBoardListener.setBtnSticker(filePath)
                }

                override fun onEncryptedBitmap(bitmap: Bitmap) {
                    mLayoutBoardSticker!!.visibility = View.GONE
                    mBoardListener.setBtnSticker(bitmap)
                }

                override fun onFail() {
                    mBaseActivity.toastShort(SkinResourcesUtils.getString(AppResources.string.message_tst_select_tie_z_please))
                }

            })
        }
    }


    /**
     * Resolves a sticker url into something the listener can use. Local paths go straight to
     * onPlainFile. Non-empty remote urls are downloaded at priority, with the loading view shown
     * until the callback. Null or empty urls and failed downloads lead to onFail. An encrypted
     * download that does not decode is passed to removeFile before onFail.
     */
    private fun checkLocalUrl(url: String?, listener: StickerReady) {
        if (FileUtils.isLocal(url)) listener.onPlainFile(url!!)
        else if (!TextUtils.isEmpty(url)) {
            mBaseActivity.showLoadingView()
            Global.downloadedFileManager.loadFile(url, eDownloadQuene.priority, null, null) { b, targetFile ->
                mBaseActivity.dismissLoadingView()
                if (b && targetFile != null) {
                    if (!targetFile.isEncrypted) {
                        listener.onPlainFile(targetFile.targetFile)
                    } else {
                        val bm = decodeEncryptedSticker(targetFile.targetFile)
                        if (bm == null) {
                            Global.downloadedFileManager.removeFile(url)
                            listener.onFail()
                            return@loadFile
                        }
                        listener.onEncryptedBitmap(bm)
                    }
                } else listener.onFail()
            }
        } else listener.onFail()
    }

    /**
     * Decrypts the whole file into memory and decodes it as a bitmap. A failed first attempt is
     * retried at most once, only when LSFileEncoder reports native use, and the second result is
     * returned as is.
     */
    private fun decodeEncryptedSticker(fileEncrypted: String): Bitmap? {
        val bm = decodeStickerBytes(LSFileEncoder.decryptToBytes(fileEncrypted))
        if (bm == null && LSFileEncoder.isUsingNative()) {
            // retry with the Java decoder when the native one gave nothing usable
            LSFileEncoder.useJava()
            return decodeStickerBytes(LSFileEncoder.decryptToBytes(fileEncrypted))
        }
        return bm
    }

    /**
     * Null or zero-length buffers give null without calling the decoder. BitmapFactory itself
     * returns null for bytes it cannot decode.
     */
    private fun decodeStickerBytes(buffer: ByteArray?): Bitmap? {
        if (buffer == null || buffer.size == 0) return null
        return BitmapFactory.decodeByteArray(buffer, 0, buffer.size)
    }

    /**
     * Each path through checkLocalUrl ends in one of these callbacks.
     */
    interface StickerReady {
        fun onPlainFile(filePath: String)
        fun onEncryptedBitmap(bitmap: Bitmap)
        fun onFail()
    }

    /*-
     *
     * ========================================      单个按钮操作  ========================================
     *
     */
    //重置按钮
    private fun onResetBoardClick(view: View) {
        mBoardListener.ResetBoardBtn()
    }

    /**
     * 隐藏重置按钮的情况
     * @param doodleView DoodleView
     */
    fun hideResetButton(doodleView: DoodleView): Boolean {
        // True only at scale exactly 1f and rotation 0, the state in which checkRestButton hides
        // the reset button. Any other float scale, however close to 1, counts as changed.
        return doodleView.getDoodleScale() == 1f && doodleView.getDoodleRotation() == 0
    }

    /*-
     *
     * ========================================      系统和内部方法  ========================================
     *
     */

    /**
     * View id 转成id显示
     * @param id Int
     * @return TYPE
     */
    fun <TYPE : View?> findView(id: Int): TYPE {
        // Searches the activity's current view hierarchy. The cast to TYPE is unchecked, so a
        // wrong view type fails where the result is used as a concrete type, not inside this
        // method.
        return mBaseActivity.findViewById<View>(id) as TYPE
    }

    /**
     * 初始化控件
     */
    private fun initView() {

        // All lookups come before the init calls at the end of this method, which use these views.
        cheX = findView(AppResources.id.btn_chex)
        fanCheX = findView(AppResources.id.btn_fanchex)

        mLayoutBoardBg = findView(AppResources.id.layout_board_bg)
        mLayoutBoardSticker = findView(AppResources.id.layout_board_sticker)
        mLayoutBoardSeekbar = findView(AppResources.id.layout_board_seekbar)
        mLayoutBoardPolygon = findView(AppResources.id.layout_board_polygon)
        mLayoutBoardColor = findView(AppResources.id.layout_board_color)
        mLayoutBoardInput = findView(AppResources.id.layout_board_input)
        mLayoutBoardColorSelect = findView(AppResources.id.board_color_select)
        mLayoutBoardPenStyle = findView(AppResources.id.layout_board_pen_style)

        mLayoutSetting = findView(AppResources.id.layout_board_setting)
        mLayoutAdd = findView(AppResources.id.layout_board_add)


        mBoardTitleRecycler = findView(AppResources.id.board_title_recycler)
        mBoardbgRecycler = findView(AppResources.id.board_bg_recycler)
        mBoardbgPicRecycler = findView(AppResources.id.board_bg_pic_recycler)
        mBoardTitleStickerRecycler = findView(AppResources.id.board_title_sticker_recycler)
        mBoardStickerRecycler = findView(AppResources.id.board_sticker_recycler)

        mBoardPolygonRecycler = findView(AppResources.id.board_polygon_recycler)
        mBoardColorTitleRecycler = findView(AppResources.id.color_title_recycler)
        mBoardColorRecycler = findView(AppResources.id.board_color_recycler)

        mBgBtnClose = findView(AppResources.id.bg_btn_close)
        mBgBtnSure = findView(AppResources.id.bg_btn_sure)
        mStickerBtnClose = findView(AppResources.id.sticker_btn_close)
        mStickerBtnSure = findView(AppResources.id.sticker_btn_sure)
        mBoardSizeSeekBar = findView(AppResources.id.board_size_seekBar)
        mBoardAlphaSeekBar = findView(AppResources.id.board_alpha_seekBar)
        mBoardTvSizeSeek = findView(AppResources.id.board_tv_size_seek)
        mBoardTvAlphaSeek = findView(AppResources.id.board_tv_alpha_seek)

        mPolygonBtnClose = findView(AppResources.id.polygon_btn_close)
        mPolygonBtnSure = findView(AppResources.id.polygon_btn_sure)
        mColorBtnClose = findView(AppResources.id.color_btn_close)
        mColorBtnSure = findView(AppResources.id.color_btn_sure)
        mColorPickView = findView(AppResources.id.slate_color_selector)

        mInputBtnClose = findView(AppResources.id.input_btn_close)
        mInputBtnSure = findView(AppResources.id.input_btn_sure)

        v_pen_color_current = findView(AppResources.id.pen_color_selected_show)
        mColorPickViewClose = findView(AppResources.id.color_select_closed)

        mInputEdit = findView(AppResources.id.board_input_edit)
        mHuaBenLinearLayout = findView(AppResources.id.btn_huab)

        //reset 按钮
        mResetBoardBtn = findView(AppResources.id.reset_board_btn)
        mResetBoardBtn!!.setOnClickListener { onResetBoardClick(it) }

        // Created before initColor, which reads the saved recent colours through it.
        mSharedPreferenceUtils = SharedPreferenceUtils(mBaseActivity, SpNameColor)
        mPenStyleRecycler = findView(AppResources.id.pen_style_recycler)
        mPenStyleBtnClose = findView(AppResources.id.pen_style_btn_close)
        mPenStyleBtnSure = findView(AppResources.id.pen_style_btn_sure)

        // addBtnId runs first. The init calls that follow need only the views found above.
        addBtnId()  //划笔按钮添加到集合
        initBgView()//背景
        initSticker()//贴纸
        initPolygon()//形状
        initColor()//颜色
        initSeekBarView()//进度条
        initEditText()//输入
        initPenStyle()//画笔样式
    }

    /**
     * Returns an empty list when nothing is stored; otherwise Gson parses the stored JSON array. A
     * stored value that is not a JSON array of strings makes Gson throw.
     */
    private fun getColorList(): java.util.ArrayList<String> {
        val json = mSharedPreferenceUtils.getSharedPreference(ColorKey, "") as String?
        if (StringUtil.isEmpty(json)) return arrayListOf()
        return Gson().fromJson(json, object : TypeToken<List<String>>() {}.type)
    }

    /*-
     *
     * ========================================      背景选图片  ========================================
     *
     */
    private fun onPicSelected(path: String) {
        // A gallery image skips Sure: it is applied and the panel hides at once, and the confirmed
        // picture tag is not updated.
        setBgPath(path)
        mLayoutBoardBg.visibility = View.GONE
    }

    private fun selectPic() {
        // The picker is built with cropping enabled, using the aspect returned by
        // MediaSelector.getAspect16_9. The callback receives the chosen path.
        MediaSelector.builder().withCanCrop(*MediaSelector.getAspect16_9())
            .selectImage(mBaseActivity) { imagePath ->
                onPicSelected(imagePath)
            }
    }

    private fun setBgPath(url: String) {
        // The loading view is dismissed in onResourceReady. The colour array sent alongside is
        // whatever selectBgList holds when the bitmap arrives.
        mBaseActivity.showLoadingView()
        Glide.with(mBaseActivity)
            .asBitmap()
            .load(url)
            .into(object : SimpleTarget<Bitmap?>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                    mBaseActivity.dismissLoadingView()
                    mBoardListener.setBackgroundBitmap(selectBgList, resource)
                }
            })
    }

    /**
     * color转16进制字符串
     * @param color 待解析的颜色值
     * @return 对应十六进制字符串
     */
    private fun toHexEncoding(color: Int): String {
        // Formats only the red, green and blue channels, as two lowercase hex digits each, and
        // drops alpha. Example: 0x80FF08AA gives red "ff", green "8" padded to "08" and blue "aa",
        // so the result is "#ff08aa".
        var red: String?
        var green: String?
        var blue: String?
        val sb = StringBuilder()
        red = Integer.toHexString(Color.red(color))
        green = Integer.toHexString(Color.green(color))
        blue = Integer.toHexString(Color.blue(color))
        if (red.length == 1) {
            red = "0$red"
        }
        if (green.length == 1) {
            green = "0$green"
        }
        if (blue.length == 1) {
            blue = "0$blue"
        }
        sb.append("#")
        sb.append(red)
        sb.append(green)
        sb.append(blue)
        return sb.toString()
    }

    // runs after all property initializers above
    init {
        // Property initializers such as ColorKey, SpNameColor and the button lists sit above this
        // block. If the block stood earlier, they would not yet be set when initView reaches them.
        initView()
    }

}
