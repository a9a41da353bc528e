/*
 * Hosts a homework collection screen and hands nearly all list work to a lazily created
 * CollectionHomeworkSubView. Callers open it through one of three launchers, which differ in the
 * is_group flag and in which extras they pack. onCreate hides or shows the option layouts that
 * match the current subject, then attaches the sub view to the weighted frame container. After
 * that, every overridden hook (reload, selection, delete confirmation, ranking flags) forwards to
 * that one sub view instance, so all of them act on the same list state.
 */
package com.quanevan.tyty.inst.ui.homework

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.quanevan.common.UI.activity.ActivityLauncher
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.service.social.model.ePubTempStatus
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.inst.ui.course.remark.CollectionHomeworkSubView

import y9.FontUtils

class CollectionHomeworkActivity : CollectionHomeworkBaseActivity() {

    /**
     * Each launcher sets is_group itself, so the screen never has to rely on a default value for
     * that flag.
     */
    companion object Launcher {

        /**
         * 开启全班集合设置
         */
        @JvmStatic
        fun launchGroup(activity: Activity) {
            val intent = Intent(activity, CollectionHomeworkActivity::class.java).apply {
                putExtra("is_group", true)
            }
            activity.startActivity(intent)
        }

        /**
         * Opens the per-item mode (is_group false); any of the nullable values may be null and is
         * stored as a null extra.
         */
        fun launchSingle(activity: Activity, grade: String?, level: String?, duration: String?, tempStatus: ePubTempStatus?, workcellCollectorId: String?) {
            val intent = Intent(activity, CollectionHomeworkActivity::class.java).apply {
                putExtra("is_group", false)
                putExtra("grade", grade)
                putExtra("level", level)
                putExtra("duration", duration)
                putExtra("tempStatus", tempStatus)
                putExtra("workcellCollectorId", workcellCollectorId)
            }
            activity.startActivity(intent)
        }

        /**
         * Starts the screen for adding to a set; the caller's listener receives the result because
         * this goes through startActivityWithCallback, not startActivity.
         */
        fun launchAddToSet(activity: BaseActivity, workcellCollectorId: String?, listener: ActivityLauncher.ActivityResultCallback) {
            val intent = Intent(activity, CollectionHomeworkActivity::class.java).apply {
                putExtra("is_group", true)
                putExtra("isAddActivityToSet", true)
                putExtra("workcellCollectorId", workcellCollectorId)
            }
            activity.startActivityWithCallback(intent, listener)
        }
    }

    //------------------------- ui >>>>>>>>>>>>>>>>>>>>>>
    private val subView by lazy {
        // The view is built on first access, so whichever hook runs first creates the one instance
        // that all later calls share.
        CollectionHomeworkSubView(this)
    }

    //----------------------- ui <<<<<<<<<<<<<<<<<<<<<<<<

    override fun onPageSelected(position: Int) {
        // Only pages 3, 4 and 6 change state; page 4 turns on the ranking flags instead of the
        // section, and any other position does nothing.
        when (position){
            3 -> {
                setSectionEnabled(true)
                setPage3Selected(true)
            }
            4 -> {
                setProgressFlags(true)
                setPage4Selected(true)
            }
            6 -> {
                setSectionEnabled(true)
                setPage6Selected(true)
            }
        }
    }

    override fun setSectionEnabled(enabled: Boolean) {
        subView.setDeleteMode(enabled)
        // The title is only un-bolded when the section is turned off; turning it on leaves the
        // font weight as it is.
        if (!enabled) {
            FontUtils.setBold(getSectionTitleView(), false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first matching subject wins, so a subject flagged both art and calligraphy gets only
        // the art branch; a subject with none of these flags keeps every option layout as
        // inflated.
        when {
            AppContext.subjectConfig.isArtSubject -> {
                getLanguageOptionLayout()?.visibility = View.GONE
                getEnglishOptionLayout()?.visibility = View.GONE
            }
            AppContext.subjectConfig.isCalligraphySubject -> {
                getLanguageOptionLayout()?.visibility = View.GONE
                getEnglishOptionLayout()?.visibility = View.GONE
                getCalligraphyOptionLayout()?.visibility = View.VISIBLE
                getCalligraphyExtraLayout()?.visibility = View.VISIBLE
            }
            AppContext.subjectConfig.isChineseSubject -> {
                getEnglishOptionLayout()?.visibility = View.GONE
            }
        }

        // Attaching happens after the visibility changes, so the sub view goes into the container
        // of a layout that is already configured.
        subView.attachTo(inflateWeightedFrameContainer())
    }

    override fun reload() {
        subView.refreshList()
    }

    override fun clearSelection() {
        subView.startTaskEdit()
    }

    override fun moveCollectionTo(topic: String?) {
        subView.showDeleteConfirm(topic, getSelectedIds())
    }

    override fun setProgressFlags(enabled: Boolean) {
        subView.setRankingVisibleState(enabled)
    }

    override fun refreshList(show:Boolean) {
        subView.reloadList(true)
    }

    override fun getSelectedIds(): ArrayList<String> {
        return subView.collectSelected()
    }

    override fun getSelectedCount(): Int {
        return subView.getSelectedCount()
    }
}
