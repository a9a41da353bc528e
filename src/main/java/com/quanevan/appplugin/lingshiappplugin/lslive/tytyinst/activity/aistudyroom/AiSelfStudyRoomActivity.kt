/*
 * Shows the textbook or special-exercise set last recorded for the AI self-study room, and lets
 * the user change it or start studying. On create it reads the shared record from Global. With no
 * record it opens the book picker; otherwise it fills the cover, titles and type badge. Once the
 * view is drawn it observes the view model: each new record is written back to Global and redrawn,
 * and the exam-check result closes the loading view opened by the study button. The picker's
 * result returns through onSelectBookResult, which either finishes the activity or asks the view
 * model for the chosen book's record.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.activity.aistudyroom

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.bumptech.glide.Glide
import com.quanevan.appplugin.lingshiappplugin.AppResources
import com.quanevan.appplugin.lingshiappplugin.databinding.ActivityAiSelfStudyRoomBinding
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseKtActivity
import com.quanevan.appplugin.lingshiappplugin.lslive.common.ktx.debounceClick
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.eActiveOrigin
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.AiStudyRoomCheckExamExistArgu
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.AiStudyRoomRecordData
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.AiStudyRoomSaveRecordArgu
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eWorkcellEnterType
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.activity.aistudyroom.vm.AiSelfStudyRoomViewModel
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookToOnlineLive
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iPresenter.SelectBookPresenter

class AiSelfStudyRoomActivity: BaseKtActivity<ActivityAiSelfStudyRoomBinding>(){

    private val vm: AiSelfStudyRoomViewModel by viewModels()

    /**
     * Record currently on screen. It is null until a record is loaded, and while it is null the
     * study button does nothing.
     */
    internal var aiStudyRoomRecordData: AiStudyRoomRecordData? = null

    companion object{
        /**
         * Compared with the record's moduleType. Only specialExercises is tested; any other value,
         * including null or empty, is shown as a matched textbook.
         */
        const val teachMaterial = "teachMaterial"
        const val specialExercises = "specialExercises"

        /**
         * Static so the picker's callback can route its result to a given instance. The result
         * code i is never read. An exit flag finishes this activity. Otherwise, when
         * NEW_INTENT_BACK is false, a parsed parameter triggers vm.getRecord, and that record
         * arrives later through the observer set in initRequest.
         */
        @JvmStatic
        fun onSelectBookResult(activity: AiSelfStudyRoomActivity, i: Int, d: Intent?) {
            // 特殊场景返回到初始页面需要关闭本页自身
            if(d != null && d.getBooleanExtra("KEY_EXIT_AI_SELF_ROOM", false)){
                activity.finish()
                return
            }
            if (!SelectBookActivity_H.NEW_INTENT_BACK && d != null) {
                // 获取选择结果，有内容则重新拉取AI自学室记录
                val result =
                    KidsUtils.resultFromIntent<SelectBookToOnlineLive.Parameter>(
                        d,
                        SelectBookToOnlineLive.Parameter::class.java
                    )
                if (result != null) {
                    activity.vm.getRecord(activity.paramsToAiStudyRoomSaveRecordArgu(result))
                }
            }
        }
    }

    override fun getViewBinding(): ActivityAiSelfStudyRoomBinding {
        return ActivityAiSelfStudyRoomBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 优化上次选择的教材内容显示(默认展示上次的,没有则返回选择界面)
        val result = Global.globalAiStudyRoomRecordResponse
        aiStudyRoomRecordData = result?.data
        // Returning here leaves the book view unfilled while the picker is open. A later selection
        // fills it through the record observer.
        if (result?.data == null) {
            selectBookBack()
            return
        }
        initBookView()

    }

    override fun viewDrawn() {
        initView()
        initRequest()
    }

    private fun initRequest() {
        // Each record is copied to Global, so the next opening of this screen starts from the
        // latest choice.
        vm.aiStudyRoomRecordData.observe(this) {
            Global.globalAiStudyRoomRecordResponse = it
            aiStudyRoomRecordData = it?.data
            initBookView()
        }

        // Any emission, whatever its value, only closes the loading view shown when the study
        // button is pressed.
        vm.checkExamExist().observe(this){
            dismissLoadingView()
        }
    }

    private fun initView(){
        this.binding.topTitle.tvTitle.text = SkinResourcesUtils.getString(AppResources.string.description_ai_class)
        this.binding.topTitle.activityCloseBtn.background = SkinResourcesUtils.getDrawable(AppResources.drawable.ls_new_style_back_btn)
        this.binding.topTitle.activityCloseBtn.debounceClick {
            finish()
        }
        this.binding.changeBook.debounceClick {
            selectBookBack()
        }
        this.binding.study.debounceClick {
            // Without a record there are no ids to check, so no loading view is shown and no
            // request is sent.
            if(aiStudyRoomRecordData==null){
                return@debounceClick
            }
            showLoadingView()
            // 按当前教材记录检查是否存在测评
            val checkExamArgu = AiStudyRoomCheckExamExistArgu()
            checkExamArgu.moduleType = aiStudyRoomRecordData?.moduleType
            checkExamArgu.categoryId = aiStudyRoomRecordData?.categoryId?.toString()
            checkExamArgu.seriesId = aiStudyRoomRecordData?.seriesId?.toString()
            checkExamArgu.bookId = aiStudyRoomRecordData?.bookId?.toString()
            vm.checkExamExist(checkExamArgu)
        }
    }

    private fun initBookView(){
        Glide.with(this@AiSelfStudyRoomActivity).load(aiStudyRoomRecordData?.bookCover).placeholder(AppResources.drawable.button_live_open_final_exercises_placeholder).into(binding.imgBook)
        // Example: moduleType "specialExercises" gives title categoryName and subtitle bookName.
        // "teachMaterial" or null gives seriesName and bookName. Missing names show as empty text.
        val moduleType = aiStudyRoomRecordData?.moduleType?:""
        if(moduleType == specialExercises) {
            binding.bookTitle.text = aiStudyRoomRecordData?.categoryName?:""
            binding.bookSubTitle.text = aiStudyRoomRecordData?.bookName?:""
        }else{
            binding.bookTitle.text = aiStudyRoomRecordData?.seriesName?:""
            binding.bookSubTitle.text = aiStudyRoomRecordData?.bookName?:""
        }
        setBookType(aiStudyRoomRecordData?.moduleType?:"")
    }

    /**
     * Picks the badge text and its orange or blue background from the same moduleType test used in
     * initBookView.
     */
    private fun setBookType(moduleType: String){
        if(moduleType == specialExercises) {
            this@AiSelfStudyRoomActivity.binding.imgType.text = SkinResourcesUtils.getString(AppResources.string.description_special_practice_3)
            this@AiSelfStudyRoomActivity.binding.imgType.background = SkinResourcesUtils.getDrawable(AppResources.drawable.bg_aiself_room_book_type_orange)
        }else {
            this@AiSelfStudyRoomActivity.binding.imgType.text = SkinResourcesUtils.getString(AppResources.string.description_book_matched)
            this@AiSelfStudyRoomActivity.binding.imgType.background = SkinResourcesUtils.getDrawable(AppResources.drawable.bg_aiself_room_book_type_blue)
        }
    }

    /**
     * Opens the picker with the aistudyroom enter type. Its result is passed back to
     * onSelectBookResult with this activity.
     */
    internal fun selectBookBack() {
        var parameter = SelectBookPresenter.Parameter()
        parameter.setWorkcellEnterType(eWorkcellEnterType.aistudyroom.toString())

        SelectBookActivity_H.startToLand(
            this,
            SelectBookToOnlineLive.creator(false),
            parameter,
            eActiveOrigin.other,
            false
        ) { i, d -> onSelectBookResult(this, i, d) }
    }

    /**
     * Lesson fields are copied first. A non-null share then overwrites all four, so share wins
     * when both are present. With neither, an empty argument is returned. The result is never null
     * despite the nullable type.
     */
    private fun paramsToAiStudyRoomSaveRecordArgu(result: SelectBookToOnlineLive.Parameter): AiStudyRoomSaveRecordArgu? {
        val result2 = AiStudyRoomSaveRecordArgu()
        val lesson = result.lesson
        if(lesson != null){
            result2.bookId = lesson.bookId
            result2.moduleType = lesson.moduleType
            result2.seriesId = lesson.seriesId
            result2.categoryId = lesson.categoryId
        }
        val share = result.share
        if(share != null){
            result2.moduleType = share.moduleType
            result2.seriesId = share.seriesId
            result2.categoryId = share.categoryId
            result2.bookId = share.bookId
        }
        return result2
    }
}
