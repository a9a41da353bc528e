/*
 * Lists the lecture's groups in a dialog, one title per row. Tapping a row opens that group's main
 * page and dismisses the dialog, while the close icon or a touch outside dismisses it without
 * opening anything.
 */
package com.quanevan.tyty.inst.ui.course.courseDetail

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.service.social.model.SGroupInfo
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.group.GroupMainActivity_V2
import dialog.BaseDialog
import y9.FontUtils

class GropListDialog(aty: BaseActivity, classInfoList: ArrayList<SGroupInfo>): BaseDialog<CourseDetailV3View, CourseDetailV3Presenter>(aty) {

    private val groupList = classInfoList
    private val activity = aty

    /**
     * Looks up views in the content view, so it runs only after setContentView in onCreate.
     */
    private fun initViews() {
        val btnClose = findViewById<ImageView>(R.id.dialog_class_sn_close_btn)!!
        btnClose.setOnClickListener {
            dismiss()
        }

        val mRecyclerView = findViewById<RecyclerView>(R.id.rv)!!
        val mListAdapter = LectureDetailAdapter()
        // The item is read back from the adapter's data at the tapped position and opened with the
        // same arguments the detail page uses for a single group.
        mListAdapter.setOnItemClickListener { adapter, view, position ->
            val sGroup = adapter.data[position] as SGroupInfo
            GroupMainActivity_V2.launchWithTabs(activity, sGroup, 0, 1)
            dismiss()
        }
        // Shows the list passed in, which the detail page supplies from the presenter's groups.
        mListAdapter.setNewData(groupList)
        mRecyclerView.adapter = mListAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(activity)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_group_list)
        // touch outside, dialog cancel
        setCanceledOnTouchOutside(true)
        FontUtils.applyFont(this)
        initViews()
    }

    /**
     * Binds each group's title to the row's text view.
     */
    class LectureDetailAdapter : BaseQuickAdapter<SGroupInfo, BaseViewHolder>(R.layout.item_group_list) {
        override fun convert(helper: BaseViewHolder, item: SGroupInfo) {
            helper.setText(R.id.tv, item.title)
        }
    }

}
