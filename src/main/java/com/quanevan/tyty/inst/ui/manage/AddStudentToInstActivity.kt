/*
 * Registers a student account into the institution, or edits an existing student's profile,
 * depending on the flags onCreate reads from the intent extras. onCreate takes any passed
 * SGroupInfo and SUser, inflates one of two layouts, wires the views in initViews and then adds
 * the title-bar buttons; in edit mode it fills the form through fillUserInfo. When the account
 * field loses focus, the presenter checks the account and replies through showErrorMessage or
 * fillUserInfo, and both submit handlers refuse to send until accountValid is true. The chosen
 * class sits in a companion-object field shared by all instances: the intent, the class-picker
 * listener or the remove button set it, and submit reads it. The presenter callbacks onAddSuccess
 * and onAddGroupSuccess post message-bus events and finish; onAddGroupSuccess first relaunches
 * this screen for the next student.
 */
package com.quanevan.tyty.inst.ui.manage

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import bh.ButtonContainer
import com.quanevan.common.UI.activity.ActivityLauncher
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.common.UI.customview.FocusEditText
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.social.model.SGroupInfo
import com.quanevan.service.social.model.eAccountType
import com.quanevan.service.social.model.eGroupRole
import com.quanevan.service.user.model.Gson_UserInfo
import com.quanevan.service.user.model.RegisterOption
import com.quanevan.service.user.model.SUser
import com.quanevan.service.user.model.eRegisterType
import com.quanevan.service.user.model.eTimeType
import com.quanevan.tyty.common.app.AppConfig
import com.quanevan.tyty.common.customView.ColorFiltButton
import com.quanevan.tyty.common.tools.ActivityHelper2
import com.quanevan.tyty.common.tools.DateUtils
import com.quanevan.tyty.common.tools.IntentHelper
import com.quanevan.tyty.common.tools.IntentUtils
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.Utils.ClassDataLoader
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity
import com.quanevan.tyty.inst.ui.group.list.SelectClassConfig
import com.quanevan.tyty.inst.ui.intention.IntentionManager
import com.quanevan.tyty.inst.ui.manage.validily.ValidityUtils
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListener
import com.quanevan.tyty.inst.ui.select.group.SelectMyClassActivity
import com.zhy.autolayout.AutoCardView
import com.zhy.autolayout.AutoLinearLayout
import titlebar.TitleBar
import titlebar.TitleBar2
import java.util.Calendar
import java.util.Date
import jb.ClearOnTouchListener
import mb.DatePickerHelper
import tracking.ClickTracker
import pb.PickerOption
import qj.GradeDialog
import y9.SpanUtils
import y9.StringUtils
import resources.ResourceUtils2
import dialog.ConfirmDialog2

class AddStudentToInstActivity : ViewBaseActivity<AddStudentView, AddStudentToInstPresenter>(),
    AddStudentView {

    /**
     * 错误信息提示
     */
    lateinit var tvError: TextView

    /**
     * 新增学生账号
     */
    lateinit var edAccountNumber: EditText

    /**
     * 当前账号
     */
    var previousAccountText: String? = null
        /**
         * Holds the account text the presenter last answered for. Only showErrorMessage and
         * fillUserInfo write it. The focus and keyboard listeners compare against it so the same
         * text is not searched again.
         */
        private set

    /**
     * 用户昵称
     */
    lateinit var edUserNickname:EditText

    /**
     * 备注昵称
     */
    lateinit var edNoteNickname:EditText


    /**
     * Row with the class selector; initViews shows it only when not in edit mode.
     */
    lateinit var layoutClass: AutoLinearLayout
    lateinit var layoutClassInfo: AutoLinearLayout
    lateinit var tvClass:TextView
    lateinit var ivClass: ImageView
    /**
     * Its visibility also serves as the "class already chosen" flag: onClassClick does nothing
     * while it is visible.
     */
    lateinit var ivDeleteClass: ImageView

    /**
     * 已有班级扣课时
     */
    lateinit var layoutClassHour: AutoLinearLayout

    /**
     * 扣款课时
     */
    lateinit var edClassHour: EditText

    /**
     * 性别 0:男 1:女
     */
    private var gender:Int = 0

    /**
     * 性别界面
     */
    lateinit var layoutGenderMale: AutoCardView
    lateinit var tvMale:TextView
    lateinit var ivMale:ImageView
    lateinit var layoutGenderFemale:AutoCardView
    lateinit var tvFemale:TextView
    lateinit var ivFemale: ImageView

    lateinit var layoutBirthdayInfo: AutoLinearLayout
    lateinit var tvBirthday: TextView

    lateinit var layoutGradeInfo:AutoLinearLayout
    lateinit var tvGrade:TextView



    /**
     * 学校
     */
    lateinit var edSchool: EditText

    lateinit var layoutCity: AutoLinearLayout
    lateinit var tvAddress:TextView
    lateinit var tvAddressTip:TextView
    lateinit var edAddress:EditText


    lateinit var edNote:EditText

    /**
     * 上次账号输入检测
     */
    private var accountValid:Boolean = false


    /**
     * Title-bar button created in every mode; it runs onSaveClick.
     */
    lateinit var sureBtn:ColorFiltButton
    /**
     * Created only outside edit mode, so it stays null while editing, and it is hidden when
     * isSimpleAdd is set. It runs onSureClick, which registers the student and then opens a fresh
     * form for the next one.
     */
    private var submitButton: ColorFiltButton? = null

    /**
     * Set from the "K_Edit" extra; when true the account field is disabled and the save path
     * updates the profile instead of registering.
     */
    private var isEditMode: Boolean = false
    /**
     * Set from the "K_GROUP_ADD" extra; onAddGroupSuccess keeps the shared class selection only
     * when this is true.
     */
    private var isGroupAdd = false
    /**
     * Set from the "K_SIMPLE_ADD_STU" extra passed by launchForResult.
     */
    private var isSimpleAdd = false

    /**
     * Replaced in full mode by the presenter's last used account type, and in edit mode by the
     * user's homeschool flag.
     */
    private var accountType: eAccountType = eAccountType.standardAccount
    /**
     * Kept as yyyy-MM-dd, either from the picker or copied from the user; empty means no birthday
     * chosen, and the label then shows "-".
     */
    private var birthday: String = ""

    /**
     * province, city and district are written by the city picker, but the address sent to the
     * server is rebuilt from tvAddress text, not from these fields.
     */
    private var province: String = ""
    private var city: String = ""

    private var district: String = ""
    /**
     * These three lists start empty and are replaced asynchronously by loadClassData; the city
     * picker receives whatever they hold at the moment it opens.
     */
    private var provinceList: List<PickerOption<String>> = ArrayList()
    private var cityList: List<List<PickerOption<String>>> = ArrayList()
    private var districtList: List<List<List<PickerOption<String>>>> = ArrayList()

    private val helper = ActivityHelper2(this)
    private var user: SUser? = null

    /**
     * Serializable factory placed in the class-picker config; the picker calls create with its own
     * launcher to get the listener that records the chosen class.
     */
    private val addUserToInstParameter = AddUserToInstParameter()

    /**
     * Sequence number of this instance, compared in onDestroy against latestInstanceId.
     */
    private var instanceId: Int = 0

    companion object {

        /**
         * Kept static so the listener running inside the picker activity can hand the chosen class
         * back without a reference to this activity.
         */
        private var selectedGroupInfo: SGroupInfo? = null

        /**
         * Incremented in every onCreate, so it always equals the instanceId of the most recently
         * created screen.
         */
        private var latestInstanceId: Int = 0


        /**
         * Opens a blank add form; the extras are absent, so every mode flag is false and onCreate
         * clears the shared class selection.
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context, AddStudentToInstActivity::class.java))
        }

        /**
         * isSimple hides the "finish and add next" title button; the callback gets the result that
         * onAddSuccess sets with the "K_USER" extra.
         */
        fun launchForResult(context: BaseActivity, isSimple: Boolean, callback: ActivityLauncher.ActivityResultCallback?) {
            val intent = Intent(context, AddStudentToInstActivity::class.java)
            intent.putExtra("K_SIMPLE_ADD_STU", isSimple)
            context.startActivityWithCallback(intent, callback)

        }

        /**
         * Opens edit mode with the user serialized into the intent; onCreate reads it back and
         * fills the form from it.
         */
        fun launchEdit(context: Context, user: SUser) {
            val intent = Intent(context, AddStudentToInstActivity::class.java)
            intent.putExtra("K_Edit", true)
            IntentHelper.putExtraObject(intent, user)
            context.startActivity(intent)
        }

        /**
         * Opens add mode with the class fixed to groupInfo; onCreate shows its title and removes
         * the class row's click listener.
         */
        fun launchAddToGroup(context: BaseActivity, groupInfo: SGroupInfo) {
            val intent = Intent(context, AddStudentToInstActivity::class.java)
            intent.putExtra("K_GROUP_ADD", true)
            IntentHelper.putExtraObject(intent, groupInfo)
            context.startActivity(intent)
        }


        /**
         * Must stay Serializable because it travels inside SelectClassConfig as an intent extra.
         */
        class AddUserToInstParameter : iActivityListenerCreator<GroupSelectListener>, java.io.Serializable {

            override fun create(launcher: ActivityLauncher?): GroupSelectListener {
                return SelectGroupToAddStu(launcher)
            }
        }

        /**
         * The launcher field is transient, so Java serialization skips it; it reaches the listener
         * through create(launcher) rather than through the serialized form.
         */
        class SelectGroupToAddStu(@Transient var activityForResult: ActivityLauncher?) :
            GroupSelectListener, java.io.Serializable {


            /**
             * Stores the choice in the companion field, then sets RESULT_OK on the launcher's
             * activity and finishes it; this screen's onActivityResult then reads the field to
             * update the class row.
             */
            override fun onSelectGroup(groupInfo: SGroupInfo?) {
                selectedGroupInfo = groupInfo

                if (activityForResult != null) {
                    val activity = activityForResult!!.getActivity()
                    activity?.setResult(Activity.RESULT_OK)
                }

                if (activityForResult != null) {
                    val activity = activityForResult!!.getActivity()
                    activity?.finish()
                }
            }

            override fun onSelectGroupList(list: List<SGroupInfo>?) {

            }


        }

    }

    /**
     * Each list is replaced only when the loader gives a non-null value, so a null keeps the list
     * that was already there (initially empty).
     */
    private fun loadClassData() {
        ClassDataLoader().load(this@AddStudentToInstActivity) { proviceList, cityList, districtList ->
                if (proviceList != null) {
                    this@AddStudentToInstActivity.provinceList = proviceList
                }

                if (cityList != null) {
                    this@AddStudentToInstActivity.cityList = cityList
                }

                if (districtList != null) {
                    this@AddStudentToInstActivity.districtList = districtList
                }
            }
    }



    /**
     * Opens the single-select class picker only while no class is shown as chosen.
     */
    private fun onClassClick(view: View) {
        ClickTracker.onClick(view)

        //已经选择班级之后
        if(ivDeleteClass.visibility == View.VISIBLE){
            return
        }

        // Request code 1 is not checked on return: onActivityResult reacts to any result by
        // reading the shared selection.
        val intent = Intent(activity, SelectMyClassActivity::class.java)
        val config = SelectClassConfig()
        config.setMultipleSelect(false)
        config.setAddStudentAddGroup(true)
        config.setSelectGroupListenerCreator(addUserToInstParameter)
        intent.putExtra("kSelectClassConfig", config)
        startActivityForResult(intent, 1)
    }

    /**
     * The view is ivDeleteClass; hiding it makes onClassClick open the picker again, and clearing
     * the shared field means submit sends no class.
     */
    private fun onClassRemoveClick(view: View) {
        ClickTracker.onClick(view)
        view.visibility = View.GONE
        ivClass.visibility = View.VISIBLE
        selectedGroupInfo = null
        tvClass.text = ""
    }

    /**
     * gender 0 is male; the card background, text colour and icon of both options are swapped so
     * only the chosen one looks highlighted.
     */
    private fun onMaleSelected(view: View) {
        ClickTracker.onClick(view)

        gender = 0

        layoutGenderMale.setCardBackgroundColor(Color.parseColor("#1A3291FA"))
        layoutGenderFemale.setCardBackgroundColor(Color.parseColor("#33C9CDD4"))

        ResourceUtils2.setTextColor(tvMale,R.color.ls_color_theme)
        ResourceUtils2.setImage(ivMale,R.drawable.ls_gender_male_select)
        ResourceUtils2.setTextColor(tvFemale,R.color.ls_color_course_place_text)
        ResourceUtils2.setImage(ivFemale,R.drawable.ls_gender_female)
    }

    /**
     * gender 1 is female. The female text colour is set from a literal colour rather than a
     * resource, while the male side is reset from resources.
     */
    private fun onFemaleSelected(view: View) {
        ClickTracker.onClick(view)

        gender = 1

        layoutGenderFemale.setCardBackgroundColor(Color.parseColor("#1AFC7CCB"))
        layoutGenderMale.setCardBackgroundColor(Color.parseColor("#33C9CDD4"))

        tvFemale.setTextColor(Color.parseColor("#FC7CCB"))
        ResourceUtils2.setImage(ivFemale,R.drawable.ls_gender_female_select)

        ResourceUtils2.setImage(ivFemale,R.drawable.ls_gender_female_select)
        ResourceUtils2.setTextColor(tvMale,R.color.ls_color_course_place_text)
        ResourceUtils2.setImage(ivMale,R.drawable.ls_gender_male)

    }

    private fun onBirthdayClick(view: View) {
        ClickTracker.onClick(view)
        showBirthdayPicker(birthday)
    }

    /**
     * When the grade list has not been loaded yet, a progress indicator is shown and the picker
     * opens after IntentionManager finishes loading.
     */
    private fun onGradeClick(view: View) {
        ClickTracker.onClick(view)
        //防止数据未能加载返回
        if(AppConfig.flags.gradeList == null){

            activity2.showProgressOnUi()

            IntentionManager.getInstance().loadData { getGrade ->

                onGradeLoaded(getGrade)
            }

        }else{
            showGradePicker()
        }
    }

    /**
     * Dismisses the progress whatever getGrade is; if the list is still null, showGradePicker
     * returns without showing anything.
     */
    private fun onGradeLoaded(getGrade: Boolean) {
        activity2.dismissLoading()
        showGradePicker()
    }

    private fun onCityClick(view: View) {
        ClickTracker.onClick(view)
        showCityPicker()
    }

    /**
     * Shows a toast only while no region has been picked; once one is picked the tip itself is
     * hidden.
     */
    private fun onAddressTipClick(view: View) {
        ClickTracker.onClick(view)
        if(TextUtils.isEmpty(tvAddress.text.toString())){
            ToastUtils.show(this, ResourceUtils2.getString(R.string.description_qxzssq))
        }
    }

    private fun onAccountTypeHelpClick(view: View) {
        ClickTracker.onClick(view)
        showAccountTypeInfo()
    }

    private fun onAccountTypeInfoClick(view: View) {
        ClickTracker.onClick(view)
        showAccountTypePicker()
    }

    /**
     * IME "next" moves focus to the note nickname, first enabling its ellipsize mode; returning
     * true consumes the action, and any other action falls through to the default handling.
     */
    private fun onAccountEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            (edNoteNickname as? FocusEditText)?.setEditEllipsize(true)
            edNoteNickname.requestFocus()
            return true
        }

        return false
    }

    /**
     * Checks run in order: empty account, empty nickname, then an account not yet confirmed valid,
     * whose toast repeats the current tvError text. The last argument true tells the presenter
     * this is the "add next" flow.
     */
    private fun onSureClick(view: View) {
        ClickTracker.onClick(view)

        if(TextUtils.isEmpty(edAccountNumber.text.toString())){
            ToastUtils.toastShort(activity2,R.string.description_xyzhbnwk)
            return
        }

        if(TextUtils.isEmpty(edUserNickname.text.toString())){
            ToastUtils.toastShort(activity2,R.string.description_xyncbnwk)
            return
        }

        if(!accountValid){
            ToastUtils.show(activity2,tvError.text.toString())
            return
        }

        val option = this.registerOption

        // Falls back to 0 when the field is empty or not numeric; for example "" throws
        // NumberFormatException and 0 is sent. layoutClassHour is hidden in initViews.
        var inputClassPrice = 0

        try {
            inputClassPrice = edClassHour.text.toString().toInt()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

        presenter.doRegisterStudent(this, option, selectedGroupInfo, inputClassPrice,true)
    }

    /**
     * Uses the same three checks as onSureClick. Edit mode sends a profile update; otherwise the
     * student is registered without the "add next" flag.
     */
    private fun onSaveClick(view: View) {
        ClickTracker.onClick(view)

        if(TextUtils.isEmpty(edAccountNumber.text.toString())){
            ToastUtils.toastShort(activity2,R.string.description_xyzhbnwk)
            return
        }

        if(TextUtils.isEmpty(edUserNickname.text.toString())){
            ToastUtils.toastShort(activity2,R.string.description_xyncbnwk)
            return
        }

        if(!accountValid){
            ToastUtils.show(activity2,tvError.text.toString())
            return
        }

        if (isEditMode){
            // In edit mode with nothing changed, the screen just closes without a request;
            // hasFormChanged also returns false when there is no user.
            if (!hasFormChanged){
                finish()
                return
            }

            val info = Gson_UserInfo()

            // Without a user, nothing is sent and the screen stays open.
            user?.let {
                // Region text plus the trimmed detail joined by "-": for example "P-C-D" and "
                // Room 5 " give "P-C-D-Room 5", and an empty detail gives just "P-C-D".
                val address = "${tvAddress.text}${if (TextUtils.isEmpty(StringUtils.trim(edAddress.text.toString()))) "" else ("-" + StringUtils.trim(edAddress.text.toString()))}"

                info.UserProfile.apply {
                    userId = it.userId
                    nickname = edUserNickname.text.toString()
                    nicknameNote = edNoteNickname.text.toString()
                    remark = StringUtils.trim(edNote.text.toString())
                    this.gender = this@AddStudentToInstActivity.gender
                    this.birthday = this@AddStudentToInstActivity.birthday
                    school = edSchool.text.toString()
                    grade = tvGrade.text.toString()
                    homeAddress = address
                    ishomeschoolAccount = accountType.isHomeschoolAccount
                }

                presenter.modifyUserInfo(info)
            }
        }else{
            var inputClassPrice = 0
            try {
                inputClassPrice = edClassHour.text.toString().toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }

            presenter.registerStudent(this, registerOption, selectedGroupInfo, inputClassPrice)
        }
    }

    /**
     * 监听软件盘
     */
    val globalLayoutListener:ViewTreeObserver.OnGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // Registered only while the account field has focus (see initViews), and it runs on every
        // layout pass.
        val rect = Rect()
        activity2.window.decorView.getWindowVisibleDisplayFrame(rect)
        val screenHeight = activity2.window.decorView.rootView.height

        // 阈值设置为屏幕高度的1/3
        val keypadHeight = screenHeight - rect.bottom
        // Worked example: a screen height of 2400 with rect.bottom at 1500 gives keypadHeight 900,
        // which is above 800, so the keyboard counts as visible.
        val isKeyboardVisible = keypadHeight > screenHeight / 3

        // When the keyboard closes while the account field still holds new, non-empty text, focus
        // is cleared; the focus listener then removes this listener and starts searchAccount.
        if (edAccountNumber.isFocused && !isKeyboardVisible && !TextUtils.isEmpty(edAccountNumber.text.toString())
            &&
            previousAccountText != edAccountNumber.text.toString()
        ) {
            edAccountNumber.clearFocus()
        }
    }

    /**
     * Marks the account invalid and records the checked text so the same input is not searched
     * again; showDelete decides whether the message is visible at all.
     */
    override fun showErrorMessage(errorMsg: String, showDelete: Boolean) {
        accountValid = false
        previousAccountText = edAccountNumber.text.toString()

        tvError.visibility = if (showDelete) View.VISIBLE else View.GONE
        tvError.text = errorMsg
    }

    /**
     * Built afresh from the form on each read. The account decides the register type (mobile when
     * IntentHelper.isMobileNumber accepts it, otherwise username), and the password and repeat
     * password both come from IntentUtils.phoneSuffix of the account.
     */
    val registerOption: RegisterOption
        get() {
            val address =
                tvAddress.text.toString() + (if (TextUtils.isEmpty(StringUtils.trim(edAddress.text.toString()))) "" else "-" + StringUtils.trim(
                    edAddress.text.toString()
                ))

            val registerType: eRegisterType =
                if (IntentHelper.isMobileNumber(edAccountNumber.text.toString())) eRegisterType.mobile else eRegisterType.username

            val option = RegisterOption()
            option.username = edAccountNumber.text.toString()
            option.repassword = IntentUtils.phoneSuffix(edAccountNumber.text.toString())
            option.password = option.repassword
            option.nickname = edUserNickname.text.toString()
            option.nicknameNote = edNoteNickname.text.toString()
            option.remark = StringUtils.trim(edNote.text.toString())
            option.registerType = registerType
            option.smsCode = ""
            option.timeType = eTimeType.end
            option.endDate = ValidityUtils.defaultEndDate
            option.role = eGroupRole.groupMember
            option.gender = gender
            option.birthday = birthday
            option.school = edSchool.text.toString()
            option.grade = tvGrade.text.toString()
            option.homeAddress = address
            option.ishomeschoolAccount = accountType.isHomeschoolAccount

            return option
        }

    /**
     * 比较表单是否有修改
     * @return boolean
     */
    private val hasFormChanged: Boolean
        get() {
            // Compares the form with the user passed in. Gender is compared as the string "0" or
            // "1", and the remark is compared after trimming, the same way modifyUserInfo sends
            // it.
            val user = user ?: return false

            val address =
                tvAddress.text.toString() + (if (TextUtils.isEmpty(StringUtils.trim(edAddress.text.toString()))) "" else "-" + StringUtils.trim(
                    edAddress.text.toString()
                ))

            if (user.nickname != edUserNickname.text.toString()) return true
            if (user.nicknameNote != edNoteNickname.text.toString()) return true
            if (user.remark != StringUtils.trim(edNote.text.toString())) return true
            if (user.gender != gender.toString()) return true
            if (user.birthday != birthday) return true
            if (user.school != edSchool.text.toString()) return true
            if (user.grade != tvGrade.text.toString()) return true
            if (user.homeAddress != address) return true
            return user.ishomeschoolAccount != accountType.isHomeschoolAccount
        }

    /**
     * Posts bus event 161 in both modes. In add mode it also requests the account's info with an
     * empty callback. In edit mode it copies the form into the held user and posts it as event
     * 162.
     */
    override fun onAddSuccess(isAlreadyExist: Boolean, user: SUser?) {

        AppConfig.flags.messageBus.post(161, "addSuccess")

        if (!isEditMode) {
            //查询账号信息
            ServiceApi.userService.getUserInfo(
                edAccountNumber.text.toString()
            ) { _, _ -> }
        } else {
            this.user?.let {
                //只需要修改的信息有用
                it.username = edAccountNumber.text.toString()
                it.nickname = edUserNickname.text.toString()
                it.nicknameNote = edNoteNickname.text.toString()
                it.remark = edNote.text.toString()
                it.gender = gender.toString()
                it.birthday = birthday
                it.school = edSchool.text.toString()
                it.grade = tvGrade.text.toString()
                it.homeAddress = "${tvAddress.text}${if (TextUtils.isEmpty(StringUtils.trim(edAddress.text.toString()))) "" else ("-" + StringUtils.trim(edAddress.text.toString()))}"
                it.ishomeschoolAccount = accountType.isHomeschoolAccount

                AppConfig.flags.messageBus.post(162, it)
            }

        }

        // Here user is the callback parameter, not the field; the "K_USER" result is set only when
        // the presenter supplies one.
        user?.let {
            setResult(Activity.RESULT_OK, Intent().putExtra("K_USER",it))
        }

        finish()
    }

    /**
     * In group-add mode the class is kept, so the next form opens for the same class; otherwise it
     * is cleared and a blank form opens. The new screen is launched before finish, which matters
     * for onDestroy's instanceId check.
     */
    override fun onAddGroupSuccess(isAlreadyExist: Boolean, user: SUser) {
        if (!isGroupAdd){
            selectedGroupInfo = null
        }

        //查询账号信息
        ServiceApi.userService.getUserInfo(
            edAccountNumber.text.toString()
        ) { _, _ -> }

        AppConfig.flags.messageBus.post(161, "addSuccess")
        if (selectedGroupInfo == null)
            launch(this)
        else
            launchAddToGroup(this, selectedGroupInfo!!)
        finish()
    }

    /**
     * Marks the account valid and records it as checked. For an unknown account (user null) only
     * the default nickname is filled in; for a known one the form is filled from the user.
     */
    override fun fillUserInfo(user: SUser?) {
        accountValid = true
        tvError.visibility = View.GONE
        previousAccountText = edAccountNumber.text.toString()

        //不存在
        if(user == null){
            // The nickname is replaced only if it is empty or still equals the last generated
            // default, so a name the user typed survives a re-check. Example: institution title
            // "X" with a phone suffix "1234" gives "X1234".
            if(TextUtils.isEmpty(edUserNickname.text.toString()) || defaultNickname == edUserNickname.text.toString()){
                defaultNickname = "${AppConfig.session.institution.title}${IntentUtils.phoneSuffix(previousAccountText)}"
                edUserNickname.setText(defaultNickname)
            }
        }else{
            if (isEditMode) {
                user.username?.let { edAccountNumber.setText(it) }
            }

            //选中相应账号类型
            accountType = if (isEditMode) {
                if (user.ishomeschoolAccount) eAccountType.homeschoolAccount else eAccountType.standardAccount
            } else {
                presenter?.getLastAccountType() ?: eAccountType.standardAccount
            }

            findViewById<TextView>(R.id.tv_account_type)?.text = accountType.getName()

            user.nickname?.let { edUserNickname.setText(it) }
            user.nicknameNote?.let { edNoteNickname.setText(it) }
            user.school?.let { edSchool.setText(it) }

            user.birthday?.let {
                birthday = it

                // "2010-05-03" is shown as "2010/05/03"; an empty string is shown as "-".
                tvBirthday.text = if (TextUtils.isEmpty(it)) "-" else it.replace("-", "/")
            }

            // performClick runs onFemaleSelected or onMaleSelected, so the gender field and the
            // card styling change together; any value other than "1" selects male.
            user.gender?.also {
                if (it == "1")
                    layoutGenderFemale.performClick()
                else
                    layoutGenderMale.performClick()
            }

            user.grade?.let { tvGrade.text = it }
            user.remark?.let { edNote.setText(it) }


            // Reverses the "region-detail" format: parts 0 to 2 rebuild the region text and part 3
            // fills the detail. For example "P-C-D-Room 5" gives "P-C-D" and "Room 5"; a detail
            // that itself contains "-" is split further, and only its first piece is shown.
            user.homeAddress?.let {
                val addressIndex = it.split("-")
                val builder = StringBuilder()
                if (addressIndex.count() >= 1 && addressIndex[0].isNotEmpty()) {
                    builder.append(addressIndex[0])
                }
                if (addressIndex.count() >= 2 && addressIndex[1].isNotEmpty()) {
                    builder.append("-" + addressIndex[1])
                }
                if (addressIndex.count() >= 3 && addressIndex[2].isNotEmpty()) {
                    builder.append("-" + addressIndex[2])
                }

                if (builder.isNotEmpty()) {
                    tvAddress.text = builder
                }
                // The tip and the detail field switch visibility based on whether a region text is
                // now present.
                tvAddressTip.visibility = if (!TextUtils.isEmpty(tvAddress.text)) View.GONE else View.VISIBLE
                edAddress.visibility = if (!TextUtils.isEmpty(tvAddress.text)) View.VISIBLE else View.GONE

                if (addressIndex.count() >= 4) {
                    edAddress.setText(addressIndex[3])
                }
            }




        }
    }

    override fun createPresenter(): AddStudentToInstPresenter {
        return AddStudentToInstPresenter()
    }

    /**
     * The mode flags and the intent objects must be read before initViews, because initViews
     * branches on isEditMode.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        isEditMode = intent.getBooleanExtra("K_Edit", false)
        isGroupAdd = intent.getBooleanExtra("K_GROUP_ADD", false)
        isSimpleAdd = intent.getBooleanExtra("K_SIMPLE_ADD_STU", false)
        // Example: screen A has id 1, and onAddGroupSuccess opens B (id 2) before A finishes. When
        // A is destroyed later, 1 != 2, so the class that B took over is not cleared.
        instanceId = ++latestInstanceId
        // Always overwrites the shared selection: an intent without a group sets it to null,
        // clearing any class left from an earlier screen.
        selectedGroupInfo = IntentHelper.getExtraObject(intent, SGroupInfo::class.java)
        user = IntentHelper.getExtraObject(intent, SUser::class.java)

        setContentLayout(if(AppConfig.isSimpleMode()) R.layout.activity_add_student_to_inst else R.layout.activity_add_student_to_inst_all)

        loadClassData()
        initViews()

        // A class passed in is fixed: the picker arrow is hidden and the row's click listener is
        // removed.
        if (selectedGroupInfo != null) {
            tvClass.text = selectedGroupInfo?.title
            layoutClassInfo.background = null
            ivClass.visibility = View.GONE
            layoutClassInfo.setOnClickListener(null)
        }

        val titleBar: TitleBar = TitleBar2(if (isEditMode) R.string.description_course_xgxyxx else R.string.button_tjxy)

        setTitleBar(titleBar)
        // Edit mode fills the form directly from the passed user and gets no "add next" button.
        if (isEditMode) {
            fillUserInfo(user)
        } else {
            submitButton = titleBar.addButton(ResourceUtils2.getString(R.string.button_wcbtjxyg))
            submitButton?.setOnClickListener{
                onSureClick(it)
            }
        }


        // Added after the optional submit button in every mode.
        sureBtn = titleBar.addButton(R.string.button_w_cheng)
        sureBtn.setOnClickListener {
            onSaveClick(it)
        }

        if(isSimpleAdd)
            submitButton?.visibility = View.GONE

    }

    /**
     * Clears the shared selection only when this is still the newest instance, so an older screen
     * being destroyed cannot wipe the class a newer one is using.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (instanceId == latestInstanceId) selectedGroupInfo = null
    }

    /**
     * Assigns the lateinit views that onCreate and every handler use, so it must run before any of
     * them.
     */
    private fun initViews(){
        //错误信息提示
        tvError = findViewTyped(R.id.tv_input_error_message)

        //新增学生账号
        edAccountNumber = findViewTyped(R.id.ed_account_number)
        // The account listeners exist only in add mode. Gaining focus registers the keyboard
        // listener; losing focus removes it and searches the account when the text is non-empty
        // and differs from previousAccountText.
        if(!isEditMode){
            edAccountNumber.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
            edAccountNumber.onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    ClickTracker.onFocusChange(v, hasFocus)
                    if (hasFocus) {
                        edAccountNumber.viewTreeObserver.addOnGlobalLayoutListener(
                            globalLayoutListener
                        )
                    } else {
                        //销毁键盘事件
                        edAccountNumber.viewTreeObserver.removeOnGlobalLayoutListener(
                            globalLayoutListener
                        )
                        //检测账号
                        if(!TextUtils.isEmpty(edAccountNumber.getText().toString()) && previousAccountText != edAccountNumber.text.toString()){
                            presenter.searchAccount(edAccountNumber.text.toString())

                        }
                    }
                }
            }

        }

        // The account-type row exists only in the full layout; the non-null assertions rely on
        // that layout containing these views.
        if(!AppConfig.isSimpleMode()){
            findViewById<TextView>(R.id.tv_account_type_title)?.text = "${ResourceUtils2.getString(R.string.title_account_type)}:"
            // 账号类型
            findViewById<AppCompatImageView>(R.id.iv_account_type_help)!!.setOnClickListener { onAccountTypeHelpClick(it) }

            findViewById<AutoLinearLayout>(R.id.layout_account_type_info)!!.setOnClickListener { onAccountTypeInfoClick(it) }


            accountType = presenter.getLastAccountType()

            findViewById<TextView>(R.id.tv_account_type)?.text = accountType.getName()
        }

        //用户昵称
        edUserNickname = findViewTyped(R.id.ed_user_nickname)

        //备注昵称
        edNoteNickname = findViewTyped(R.id.ed_note_nickname)

        // Both the editor action and the container touch are wired only when the note field is a
        // FocusEditText; otherwise addUserContainer is never assigned.
        if (edNoteNickname is FocusEditText) {
            edAccountNumber.setOnEditorActionListener { v, actionId, event ->
                onAccountEditorAction(v, actionId, event)
            }

            addUserContainer = findViewTyped(R.id.add_user_container)
            addUserContainer.setOnTouchListener { v, event ->
                onEditTouch(v, event)
            }
        }

        //班级
        layoutClassInfo = findViewTyped(R.id.layout_class_info)
        layoutClassInfo.setOnClickListener{
            onClassClick(it)
        }

        layoutClass = findViewTyped(R.id.layout_class)
        ivClass = findViewTyped(R.id.iv_class)
        tvClass = findViewTyped(R.id.tv_class)
        ivDeleteClass = findViewTyped(R.id.iv_delete_class)
        ivDeleteClass.setOnClickListener {
            onClassRemoveClick(it)
        }



        //已有班级扣课时
        layoutClassHour = findViewTyped(R.id.layout_class_hour)

        //输入的课时
        edClassHour = findViewTyped(R.id.ed_class_hour)


        // The class-hour row is always hidden here, so the parsed class hour normally falls back
        // to 0.
        layoutClassHour.visibility = View.GONE

        // 性别
        layoutGenderMale = findViewTyped(R.id.layout_gender_male)
        tvMale = findViewTyped(R.id.tv_male)
        ivMale = findViewTyped(R.id.iv_male)
        layoutGenderMale.setOnClickListener {
            onMaleSelected(it)
        }
        layoutGenderFemale = findViewTyped(R.id.layout_gender_female)
        tvFemale = findViewTyped(R.id.tv_female)
        ivFemale = findViewTyped(R.id.iv_female)
        layoutGenderFemale.setOnClickListener{
            onFemaleSelected(it)
        }


        //圆角为高度的一半
        layoutGenderMale.post { updateCardRadius() }

        // 生日
        layoutBirthdayInfo = findViewTyped(R.id.layout_birthday_info)
        tvBirthday = findViewTyped(R.id.tv_birthday)
        layoutBirthdayInfo.setOnClickListener{
            onBirthdayClick(it)
        }


        //年级
        layoutGradeInfo = findViewTyped(R.id.layout_grade_info)
        tvGrade = findViewTyped(R.id.tv_grade)
        layoutGradeInfo.setOnClickListener {
            onGradeClick(it)
        }

        //学校
        edSchool = findViewTyped(R.id.ed_school)


        //地区
        layoutCity = findViewTyped(R.id.layout_city)
        tvAddress = findViewTyped(R.id.tv_address)
        tvAddressTip = findViewTyped(R.id.tv_address_tip)
        edAddress = findViewTyped(R.id.ed_address)
        edAddress.setOnTouchListener(ClearOnTouchListener(edAddress))
        layoutCity.setOnClickListener{
            onCityClick(it)
        }
        tvAddressTip.setOnClickListener{
            onAddressTipClick(it)
        }


        //备注
        edNote = findViewTyped(R.id.ed_note)
        edNote.setOnTouchListener(ClearOnTouchListener(edNote))

        // The class row is shown only when adding; edit mode never changes the class.
        layoutClass.visibility = if (!isEditMode) View.VISIBLE else View.GONE

        // The account cannot be changed while editing, and its box background is removed in that
        // case.
        edAccountNumber.isEnabled = !isEditMode

        if (isEditMode) {
            edAccountNumber.setBackground(null)
        } else {
            ResourceUtils2.setBackground(edAccountNumber, R.drawable.edit_box_bg9)
        }
    }

    /**
     * Last nickname generated by fillUserInfo, used to tell whether the field still holds an
     * automatic value.
     */
    private var defaultNickname: String = ""
    lateinit var addUserContainer:ViewGroup

    /**
     * Run through post so the card has been measured; both cards take the male card's height, for
     * example 88 px gives a radius of 44.
     */
    private fun updateCardRadius() {
        layoutGenderMale.radius = (layoutGenderMale.height / 2).toFloat()
        layoutGenderFemale.radius = (layoutGenderMale.height / 2).toFloat()
    }

    /**
     * The message has four lines (each type's title followed by its description), and only the two
     * titles are highlighted in the main colour.
     */
    private fun showAccountTypeInfo() {
        val dialog = ConfirmDialog2.create(activity2)
        dialog.setCancelVisible(true)
        dialog.setTitle(ResourceUtils2.getString(R.string.title_account_type))
        val standardAccount = ResourceUtils2.getString(R.string.title_standard_account_sub)
        val homeAccount = ResourceUtils2.getString(R.string.title_homeschool_account_sub)

        val sequence = SpanUtils.highlight(
            StringBuffer(standardAccount).append("\n")
                .append(ResourceUtils2.getString(R.string.description_standard_account)).append("\n")
                .append(homeAccount).append("\n")
                .append(ResourceUtils2.getString(R.string.description_homeschool_account)).toString(),
            ResourceUtils2.getColor(R.color.ls_new_color_main),
            standardAccount,
            homeAccount
        )

        dialog.setTitleColor(R.color.ls_new_color_assist)
        dialog.setMessage(sequence)
        dialog.setMessageGravity(Gravity.LEFT)

        dialog
            .setPositiveButton(R.string.button_zdl) {
                dismissAccountTypeInfo(dialog, it)
            }.show()
    }

    private fun dismissAccountTypeInfo(dialog: ConfirmDialog2, view: View) {
        dialog.dismiss()
    }

    /**
     * Opens a chooser preset to the current type; a choice updates the field and the label through
     * setAccountType.
     */
    private fun showAccountTypePicker() {
        val container = ButtonContainer(activity2)
        container.setSelectedType(accountType)
        container.setOnTypeSelected { type ->
            setAccountType(
                type
            )
        }
        container.show()
    }

    private fun setAccountType(type: eAccountType) {
        this.accountType = type

        findViewById<TextView>(R.id.tv_account_type)?.text = accountType.getName()
    }

    /**
     * A stored birthday shorter than 10 characters gets "-01" appended, so "2012-03" parses as
     * 2012-03-01. With no birthday, the initial date comes from DateUtils.getDateParts(-1), whose
     * month is lowered by one to match Calendar's 0-based months; the same parts are passed as the
     * picker's last three arguments.
     */
    private fun showBirthdayPicker(birthday: String) {
         var parseYear: Int
         var parseMonth: Int
         var parseDay: Int

        if (!TextUtils.isEmpty(birthday)) {
            var dateInput = birthday
            if (birthday.length < 10) {
                dateInput += "-01"
            }

            val calendar = Calendar.getInstance()
            calendar.time = DateUtils.parseDate(dateInput, "yyyy-MM-dd")

             parseYear = calendar.get(Calendar.YEAR)
             parseMonth = calendar.get(Calendar.MONTH)
             parseDay = calendar.get(Calendar.DATE)
        }else {
            parseYear = DateUtils.getDateParts(-1)[0];
            parseMonth = DateUtils.getDateParts(-1)[1] - 1;
            parseDay = DateUtils.getDateParts(-1)[2];
        }

        DatePickerHelper.showWithDate(
            this,
            "",
            parseYear,
            parseMonth,
            parseDay,
            DateUtils.getDateParts(-1)[0],
            DateUtils.getDateParts(-1)[1]- 1,
            DateUtils.getDateParts(-1)[2]
        ) { date, _ -> applyBirthday(date) }
    }

    /**
     * Stores the date as yyyy-MM-dd for submission and shows it with "/" separators.
     */
    private fun applyBirthday(date: Date) {
        val birthday = DateUtils.formatDate(date, "yyyy-MM-dd")

        this.birthday = birthday

        tvBirthday.text = if (TextUtils.isEmpty(birthday)) "-" else birthday.replace("-", "/")
    }

    /**
     * Does nothing while the grade list is null. Choosing a grade writes its title into tvGrade,
     * which is what gets submitted, and closes the dialog.
     */
    private fun showGradePicker() {
        val gradeList = AppConfig.flags.gradeList ?: return
        val dialog = GradeDialog(
            activity2,
            gradeList,
            tvGrade.text.toString(),
            ResourceUtils2.getString(R.string.button_xznj)
        )
        dialog.setOnChildSelected { child ->
            tvGrade.text = child.title

            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    /**
     * Three-level region picker over the loaded lists. The chosen names are joined with "-" into
     * tvAddress, the same format fillUserInfo splits back apart, and the detail field is then
     * shown.
     */
    private fun showCityPicker() {
        DatePickerHelper<PickerOption<String>>(activity2)
            .setOnOptionsSelected { provincePickOption, cityPickOption, districtPickOption, v ->
                this.province = provincePickOption.pickerViewText
                this.city = cityPickOption.pickerViewText
                this.district = districtPickOption.pickerViewText
                tvAddress.text = provincePickOption.pickerViewText + "-" + cityPickOption.pickerViewText + "-" + districtPickOption.pickerViewText
                tvAddressTip.visibility = View.GONE
                edAddress.visibility = View.VISIBLE
            }
            .setOptions(
                provinceList,
                cityList,
                districtList,
                ResourceUtils2.getString(R.string.description_please_choose_city)
            )
    }

    /**
     * On finger up it clears focus from the three FocusEditText fields; returning false leaves the
     * touch unconsumed, so the container still handles it normally.
     */
    private fun onEditTouch(v: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                (edSchool as? FocusEditText)?.clearFocus()
                (edUserNickname as? FocusEditText)?.clearFocus()
                (edNoteNickname as? FocusEditText)?.clearFocus()
            }
        }
        return false
    }

    /**
     * Ignores the request and result codes. Any return with a class stored in the shared field
     * shows the delete icon, which also makes onClassClick ignore clicks until the class is
     * removed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (selectedGroupInfo != null) {
            tvClass.text = selectedGroupInfo?.title
            ivDeleteClass.visibility = View.VISIBLE
            ivClass.visibility = View.GONE
        }
    }
}
