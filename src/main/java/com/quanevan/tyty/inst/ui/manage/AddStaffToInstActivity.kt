/*
 * Presents a form for adding a staff member to the current institution or editing an existing one,
 * and hands the result to AddStaffToInstPresenter. The intent extras set by the companion
 * launchers choose the mode: K_Edit with an SUser edits, an SGroupInfo fixes the class, and
 * otherwise the user picks classes in a two-column grid. Leaving the account field, by losing
 * focus or by closing the keyboard, asks the presenter to check the account. The presenter answers
 * through showUserInfo or showTip, which set nameChecked, and both submit handlers require it.
 * After a registration, showCreated reopens the form with the same role for the next entry, while
 * finishWithResult posts app events and closes the screen.
 */
package com.quanevan.tyty.inst.ui.manage

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanevan.common.UI.activity.ActivityLauncher
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.social.model.SGroupInfo
import com.quanevan.service.social.model.eGroupRole
import com.quanevan.service.user.model.Gson_UserInfo
import com.quanevan.service.user.model.RegisterOption
import com.quanevan.service.user.model.SUser
import com.quanevan.service.user.model.eRegisterType
import com.quanevan.service.user.model.eTimeType
import com.quanevan.tyty.common.app.AppConfig
import com.quanevan.tyty.common.customView.ColorFiltButton
import com.quanevan.tyty.common.customView.LayoutRadioButton.CustomLayoutRadioButton
import com.quanevan.tyty.common.customView.LayoutRadioButton.RadioGroupManager
import com.quanevan.tyty.common.tools.DateUtils
import com.quanevan.tyty.common.tools.IntentUtils
import com.quanevan.tyty.common.ui.base.RecyclerViewItemSpacingDivider
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity
import com.quanevan.tyty.inst.ui.manage.validily.ValidityUtils
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListener
import com.quanevan.tyty.inst.ui.select.group.SelectMyClassActivity
import com.quanevan.tyty.common.tools.ActivityHelper2
import com.zhy.autolayout.AutoCardView
import com.zhy.autolayout.AutoLinearLayout
import titlebar.TitleBar
import titlebar.TitleBar2
import picker.DatePickerHelper
import tracking.ClickTracker
import resources.ResourceUtils2
import java.util.Calendar
import java.util.Date

/**
 * 添加或编辑机构员工
 */

class AddStaffToInstActivity : ViewBaseActivity<IAddStaffView, AddStaffToInstPresenter>(), IAddStaffView {

    /**
     * Shows the account check error set by showTip; its text is also what the submit handlers
     * toast while nameChecked is false.
     */
    lateinit var tvError:TextView

    /**
     * Editable account field used when adding; in edit mode it is hidden and disabled, and
     * edAccountNumber2 shows its text read-only.
     */
    lateinit var edAccountNumber: EditText
    lateinit var edAccountNumber2: TextView
    lateinit var edUserNickname: EditText

    /**
     * Maps each role radio button to its eGroupRole; its selection listener is onRoleSelected,
     * which keeps role and the class section in step.
     */
    lateinit var manager: RadioGroupManager<eGroupRole>
    /**
     * Role sent to the presenter; starts as groupTeacher and is replaced by the intent extra, the
     * edited user's role or the user's radio choice.
     */
    private var role: eGroupRole? = eGroupRole.groupTeacher

    lateinit var mAdminRadioBtn: CustomLayoutRadioButton
    lateinit var mJiaoWuRadioBtn: CustomLayoutRadioButton
    lateinit var mHeaderTeaRadioBtn: CustomLayoutRadioButton
    lateinit var mTeacherRadioBtn: CustomLayoutRadioButton
    lateinit var mSalerRadioBtn: CustomLayoutRadioButton
    //class
    lateinit var layoutClass: AutoLinearLayout
    lateinit var layoutClassInfo: AutoLinearLayout
    lateinit var layoutClassInfo2:AutoLinearLayout
    lateinit var recyclerView: RecyclerView
    lateinit var tvClassTip:TextView
    lateinit var tvClass: TextView
    //gender
    private var gender: Int = 0
    lateinit var layoutGenderMale: AutoCardView
    lateinit var tvMale: TextView
    lateinit var ivMale: ImageView

    lateinit var layoutGenderFemale: AutoCardView
    lateinit var tvFemale: TextView
    lateinit var ivFemale: ImageView

    //birthday
    lateinit var layoutBirthdayInfo: AutoLinearLayout
    lateinit var tvBirthday: TextView

    /**
     * Kept as yyyy-MM-dd when picked here; empty means not chosen, and the picker then opens at
     * the fallback date.
     */
    private var birthday: String = ""
    /**
     * True only after showUserInfo accepted the account, and showTip clears it; both submit paths
     * stop while it is false.
     */
    private var nameChecked = false
    lateinit var sureBtn: ColorFiltButton
    /**
     * Created only in add mode; its click runs onSubmitNew.
     */
    private var bottomButton: ColorFiltButton? = null

    /**
     * Account text at the time of the last check result; a new check runs only when the field
     * differs from it, so an unchanged account is not checked again on each focus loss.
     */
    var lastAccount: String? = null
        private set

    private var isEdit: Boolean = false
    private var isGroupAdd: Boolean = false
    private var user: SUser? = null

    /**
     * Backing list of the class grid. With no fixed class it starts with an added item whose
     * typeItem is 1; with a fixed class it holds that class. Submit sends only entries whose
     * itemType is 0.
     */
    val groupList = mutableListOf<SGroupInfo>()

    private val activityHelper = ActivityHelper2(this)

    var adapter: AddStaffSelectGroupAdapter? = null
        private set


    /**
     * The class passed in the intent; when set, the picker is replaced by its title and no adapter
     * is created.
     */
    private var groupInfo: SGroupInfo? = null


    /**
     * Last nickname generated from the institution title and account, so showUserInfo can replace
     * it after the account changes without overwriting a nickname the user typed.
     */
    private var defaultNickname: String = ""

    /**
     * Attached only while the account field has focus; runs checkKeyboardHidden on each layout
     * pass so that closing the keyboard can start the account check.
     */
    val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { checkKeyboardHidden(this) }

    /**
     * Passed to SelectMyClassActivity so it can create its GroupSelectListener.
     */
    val parameter = Companion.AddUserToInstParameter()

    /**
     * Reads the mode extras before initViews, because initViews uses isEdit and groupInfo to
     * choose role buttons and listeners; then builds the class section and title bar buttons for
     * the mode.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registers onGroupListLoaded for listener id 144; each delivery rebuilds groupList.
        putListener(144) { what, `object` -> onGroupListLoaded(this@AddStaffToInstActivity,what, `object`) }



        isEdit = intent.getBooleanExtra(K_Edit, false)
        isGroupAdd = intent.getBooleanExtra(K_GROUP_ADD, false)

        groupInfo = IntentUtils.getExtra(intent, SGroupInfo::class.java)
        user = IntentUtils.getExtra(intent, SUser::class.java)

        setContentLayout(R.layout.activity_add_staff_to_inst)

        // A missing role extra falls back to groupTeacher, matching the field's initial value.
        role = IntentUtils.getExtra(intent, eGroupRole::class.java) ?: eGroupRole.groupTeacher

        // selectedGroupList lives in the companion, so all instances share it; it is reset here
        // and cleared in onDestroy.
        selectedGroupList = ArrayList()

        initViews()

        // Without a fixed class the user builds the list in the grid: removing a chip drops it
        // from groupList and selectedGroupList, and the add item opens SelectMyClassActivity.
        if (groupInfo == null) {
            val addItem = SGroupInfo()
            addItem.typeItem = 1
            groupList.add(addItem)
            adapter = AddStaffSelectGroupAdapter(groupList, object : AddStaffSelectGroupAdapter.SelectGroupCallback {
                override fun onGroupSelected(item: SGroupInfo) {
                    groupList.remove(item)
                    selectedGroupList?.remove(item)
                    adapter?.notifyDataSetChanged()
                }

                override fun onAddGroupClicked() {
                    // Copies only entries whose itemType is 0, the same filter the submit handlers
                    // apply.
                    val list = mutableListOf<SGroupInfo>()
                    for (item in groupList) {
                        if (item.itemType == 0) {
                            list.add(item)
                        }
                    }
                    SelectMyClassActivity.startForResult(getActivity2(), parameter, list)
                }

            })
            recyclerView.layoutManager = GridLayoutManager(this, 2)
            recyclerView.addItemDecoration(RecyclerViewItemSpacingDivider(true, AppConfig.app.screen.current().scale(16)))
            recyclerView.adapter = adapter
        }

        val currentGroup = groupInfo
        // With a fixed class the picker is replaced by a read-only title and clicks on the info
        // row are removed.
        if (currentGroup != null) {
            tvClassTip.visibility = View.GONE
            layoutClassInfo2.visibility = View.VISIBLE
            layoutClassInfo.visibility = View.GONE
            tvClass.text = groupInfo?.title
            layoutClassInfo.background = null
            groupList.add(currentGroup)
            layoutClassInfo.setOnClickListener (null)
        }


        val headerTextBar: TitleBar = TitleBar2(if (isEdit) R.string.title_xgygxx else R.string.title_tjyg)

        setTitleBar(headerTextBar)



        // Fills the form first, so edAccountNumber2 receives the account showUserInfo just set;
        // showUserInfo also sets nameChecked, so no account check is needed. Classes are not
        // edited, so their section is hidden.
        if (isEdit) {
            showUserInfo(user)
            edAccountNumber.visibility = View.GONE
            edAccountNumber2.text = edAccountNumber.text
            edAccountNumber2.visibility = View.VISIBLE
            layoutClass.visibility = View.GONE
        } else {
            edAccountNumber2.visibility = View.GONE
            ResourceUtils2.setBackground(edAccountNumber, R.drawable.edit_box_bg9)
            layoutClass.visibility = View.VISIBLE
            bottomButton = headerTextBar.addButton(ResourceUtils2.getString(R.string.button_wcbtjxyg))
            bottomButton?.setOnClickListener {
                onSubmitNew(this,it)
            }
        }

        sureBtn = headerTextBar.addButton(R.string.button_w_cheng)
        sureBtn.setOnClickListener {
            onSubmitEdit(this,it)
        }
    }

    /**
     * Drops the fixed class and the shared selectedGroupList.
     */
    override fun onDestroy() {
        super.onDestroy()

        groupInfo = null
        selectedGroupList = null
    }

    /**
     * Must run after setContentLayout and after isEdit and groupInfo are read. Role buttons follow
     * session permissions: salesperson shows when adding as admin or with sell permission, and
     * only with no fixed class; admin needs both isAdmin and isManager; educator and head teacher
     * need isManager. Example: a manager who is not admin and lacks sell permission sees educator,
     * head teacher and teacher.
     */
    fun initViews() {

        //roles
        manager = RadioGroupManager()
        mAdminRadioBtn = findViewTyped(R.id.user_role_manager)
        mJiaoWuRadioBtn = findViewTyped(R.id.user_role_jiaowu_charge)
        mHeaderTeaRadioBtn = findViewTyped(R.id.user_role_teacher_charge)
        mTeacherRadioBtn = findViewTyped(R.id.user_role_teacher)
        mSalerRadioBtn = findViewTyped(R.id.user_role_saler)
        manager.addButton(mAdminRadioBtn, ResourceUtils2.getString(R.string.button_gly),  eGroupRole.groupAdmin)
        manager.addButton(mJiaoWuRadioBtn, ResourceUtils2.getString(R.string.button_role_jiaowu),  eGroupRole.groupEducator)
        manager.addButton(mHeaderTeaRadioBtn, ResourceUtils2.getString(R.string.button_fgly),  eGroupRole.groupHeadTeacher)
        manager.addButton(mTeacherRadioBtn, ResourceUtils2.getString(R.string.button_l_shi),  eGroupRole.groupTeacher)
        manager.addButton(mSalerRadioBtn, ResourceUtils2.getString(R.string.button_x_shou), eGroupRole.saler)
        if ((!isEdit && AppConfig.session.isAdmin()) || AppConfig.session.hasSellPermission()) {
            mSalerRadioBtn.visibility = if (groupInfo == null) View.VISIBLE else View.GONE
        } else {
            mSalerRadioBtn.visibility = View.GONE
        }

        if (!AppConfig.session.isAdmin()) {
            mAdminRadioBtn.visibility = View.GONE
        }
        if (!AppConfig.session.isManager()) {
            mAdminRadioBtn.visibility = View.GONE
            mJiaoWuRadioBtn.visibility = View.GONE
            mHeaderTeaRadioBtn.visibility = View.GONE
        }

        tvError = findViewTyped(R.id.tv_input_error_message)

        edAccountNumber = findViewTyped(R.id.ed_account_number)
        edAccountNumber2 = findViewTyped(R.id.ed_account_number2)
        // Account check listeners are attached only when adding; in edit mode the field is
        // disabled.
        if (!isEdit) {
            edAccountNumber.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
            // Gaining focus starts watching for the keyboard to close; losing focus stops watching
            // and calls presenter.checkAccount when the text is non-empty and differs from
            // lastAccount.
            edAccountNumber.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                ClickTracker.onFocusChange(v, hasFocus)
                if (hasFocus) {
                    edAccountNumber.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
                } else {
                    edAccountNumber.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
                    // 账号非空且有变化时才校验
                    if (!TextUtils.isEmpty(edAccountNumber.text.toString()) && lastAccount != edAccountNumber.text.toString()) {
                        presenter.checkAccount(edAccountNumber.text.toString())
                    }
                }
            }
        }

        edUserNickname = findViewTyped(R.id.ed_user_nickname)
        layoutClassInfo2 = findViewTyped(R.id.layout_class_info2)
        layoutClassInfo = findViewTyped(R.id.layout_class_info)
        tvClassTip = findViewTyped(R.id.tv_class_tip)
        tvClass = findViewTyped(R.id.tv_class)
        recyclerView  = findViewTyped(R.id.recycleView)
        layoutClass = findViewTyped(R.id.layout_class)
        tvClass = findViewTyped(R.id.tv_class)

        layoutGenderMale = findViewTyped(R.id.layout_gender_male)
        tvMale = findViewTyped(R.id.tv_male)
        ivMale = findViewTyped(R.id.iv_male)
        layoutGenderMale.setOnClickListener {
            onMaleClick(this@AddStaffToInstActivity, it)
        }
        layoutGenderFemale = findViewTyped(R.id.layout_gender_female)
        tvFemale = findViewTyped(R.id.tv_female)
        ivFemale = findViewTyped(R.id.iv_female)

        layoutGenderFemale.setOnClickListener {
            onFemaleClick(this@AddStaffToInstActivity,it)
        }

        // Posted so the height is known after layout; half the height as radius rounds the ends,
        // e.g. a height of 88 px gives a radius of 44.
        layoutGenderMale.post {
            val viewHeight = layoutGenderMale.height
            layoutGenderMale.radius = (viewHeight / 2).toFloat()
            layoutGenderFemale.radius = (viewHeight / 2).toFloat()
        }

        layoutBirthdayInfo = findViewTyped(R.id.layout_birthday_info)
        tvBirthday = findViewTyped(R.id.tv_birthday)

        layoutBirthdayInfo.setOnClickListener {
            onBirthdayClick(this@AddStaffToInstActivity, it)
        }

        // Sets the class section from isEdit; onRoleSelected may then hide it for salespeople.
        layoutClass.visibility = if (isEdit) View.GONE else View.VISIBLE
        edAccountNumber.isEnabled = !isEdit

        manager.setOnSelectedListener { onRoleSelected(this@AddStaffToInstActivity, it) }

        // Called after the listener is registered, so any notice from select reaches
        // onRoleSelected.
        manager.select(role)
    }

    /**
     * Stores the dashed form and shows slashes, e.g. 1990-03-07 is shown as 1990/03/07; an empty
     * result shows "-".
     */
    private fun onBirthdaySelected(date: Date) {
        val str = DateUtils.formatDate(date, "yyyy-MM-dd")
        birthday = str
        tvBirthday.text = if (TextUtils.isEmpty(str)) "-" else str.replace("-", "/")
    }

    /**
     * Opens the picker at the stored birthday or, when none is set, at the fields from
     * DateUtils.getDateTimeFieldsAfterDays(-1). A value shorter than 10 characters gets -01
     * appended, e.g. 1990-05 becomes 1990-05-01.
     */
    private fun showBirthdayPicker(birthday: String) {
        val year: Int
        val month: Int
        val day: Int
        if (!TextUtils.isEmpty(birthday)) {
            // 只有年月时补全日期
            val dateText = if (birthday.length < 10) "$birthday-01" else birthday
            val calendar = Calendar.getInstance()
            calendar.time = DateUtils.parseDate(dateText, "yyyy-MM-dd")
            year = calendar.get(Calendar.YEAR)
            month = calendar.get(Calendar.MONTH)
            day = calendar.get(Calendar.DAY_OF_MONTH)
        } else {
            year = DateUtils.getDateTimeFieldsAfterDays(-1)[0]
            // One is subtracted from the helper's month so it matches the zero-based
            // Calendar.MONTH used in the other branch.
            month = DateUtils.getDateTimeFieldsAfterDays(-1)[1] - 1
            day = DateUtils.getDateTimeFieldsAfterDays(-1)[2]
        }
        DatePickerHelper.showWithDate(this, "", year, month, day,
                DateUtils.getDateTimeFieldsAfterDays(-1)[0], DateUtils.getDateTimeFieldsAfterDays(-1)[1] - 1, DateUtils.getDateTimeFieldsAfterDays(-1)[2]) { date, _ ->
            onBirthdaySelected(date)
        }
    }

    /**
     * Presenter callback for an accepted account, also called directly in edit mode. It marks the
     * account checked and records lastAccount. With no user, the nickname becomes the institution
     * title plus IntentUtils.phoneSuffix of the account, but only when the field is empty or still
     * holds the previous generated value. With a user, the form is loaded from it.
     */
    override fun showUserInfo(user: SUser?) {
        nameChecked = true
        tvError.visibility = View.GONE
        lastAccount = edAccountNumber.text.toString()

        if (user == null) {
            if (TextUtils.isEmpty(edUserNickname.text.toString()) || defaultNickname == edUserNickname.text.toString()) {
                defaultNickname = AppConfig.session.institution.title + IntentUtils.phoneSuffix(lastAccount)
                edUserNickname.setText(defaultNickname)
            }
        } else {
            if (isEdit) {
                if (user.username != null) {
                    edAccountNumber.setText(user.username)
                }
            }

            if (user.nickname != null) {
                edUserNickname.setText(user.nickname)
            }

            val userRole = user.role
            // A missing role or groupMember is shown as groupTeacher, so isUserChanged counts
            // saving such a user as a role change.
            role = if (userRole == null || userRole == eGroupRole.groupMember) eGroupRole.groupTeacher else userRole
            manager.select(role)


            // A salesperson's whole role section is hidden, so the role cannot be changed here.
            if (role == eGroupRole.saler) {
                val layoutRole = findViewTyped<View>(R.id.layout_role)
                layoutRole.visibility = View.GONE
            }


            val userBirthday = user.birthday
            if (userBirthday != null) {
                birthday = userBirthday
                tvBirthday.text = if (TextUtils.isEmpty(userBirthday)) "-" else userBirthday.replace("-", "/")
            }

            // Gender "1" selects female and any other non-null value male; performClick runs the
            // tap handlers, which set gender and colors.
            if (user.gender != null) {
                if (user.gender == "1") {
                    layoutGenderFemale.performClick()
                } else {
                    layoutGenderMale.performClick()
                }
            }

        }
    }

    /**
     * Posts 161 with "addSuccess"; then, in add mode, requests getUserInfo for the account with an
     * empty callback, or, in edit mode, writes the form values into the passed SUser and posts it
     * with 162, before closing.
     */
    override fun finishWithResult(result: Boolean) {
        AppConfig.app.eventBus.post(161, "addSuccess")

        if (!isEdit) {
            ServiceApi.userService.getUserInfo(edAccountNumber.text.toString()) { _, _ -> }
        } else {
            if (user != null) {
                user!!.username = edAccountNumber.text.toString()
                user!!.nickname = edUserNickname.text.toString()
                user!!.gender = gender.toString()
                user!!.birthday = birthday
                AppConfig.app.eventBus.post(162, user!!)
            }
        }
        finish()
    }

    /**
     * Presenter callback for a rejected account: clears nameChecked and shows the message that
     * submit later toasts. lastAccount is recorded so the same text is not checked again until
     * edited.
     */
    override fun showTip(errorMsg: String?, showTry: Boolean) {
        nameChecked = false
        lastAccount = edAccountNumber.text.toString()

        tvError.visibility = View.VISIBLE
        tvError.text = errorMsg
    }

    /**
     * After registration, relaunches this screen with the same role, and with the fixed class in
     * group mode, then closes this one. Outside group mode groupInfo is cleared first, so the
     * relaunch goes through startWithRole.
     */
    override fun showCreated(result: Boolean) {
        if (!isGroupAdd) {
            groupInfo = null
            selectedGroupList = null
        }

        ServiceApi.userService.getUserInfo(edAccountNumber.text.toString()) { _, _ -> }

        AppConfig.app.eventBus.post(161, "addSuccess")

        if (groupInfo == null) {
            startWithRole(this, role)
        } else {
            startAddToGroupWithRole(this, groupInfo!!, role)
        }
        finish()
    }

    /**
     * Builds the request from the form: registerType is mobile when IntentUtils.isMobileNumber
     * accepts the account, otherwise username; the password and its repeat are
     * IntentUtils.phoneSuffix of the account; validity ends at ValidityUtils.defaultEndDate.
     */
    fun registerOption(): RegisterOption {
        val type = if (IntentUtils.isMobileNumber(edAccountNumber.text.toString())) eRegisterType.mobile else eRegisterType.username
        return RegisterOption().apply {
            username = edAccountNumber.text.toString()
            password = IntentUtils.phoneSuffix(edAccountNumber.text.toString())
            repassword = password
            nickname = edUserNickname.text.toString()
            role = this@AddStaffToInstActivity.role
            registerType = type
            smsCode = ""
            timeType = eTimeType.end
            endDate = ValidityUtils.defaultEndDate
            role = this@AddStaffToInstActivity.role
            gender = this@AddStaffToInstActivity.gender
            birthday = this@AddStaffToInstActivity.birthday
        }
    }

    companion object{
        private const val K_Edit = "K_Edit"
        private const val K_GROUP_ADD = "K_GROUP_ADD"

        private var selectedGroupList: MutableList<SGroupInfo>? = null

        /**
         * 单纯的添加
         * 无角色，无group
         */
        fun startAdd(context: Context) {
            val intent = Intent(context, AddStaffToInstActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Opens in edit mode for the user; showUserInfo fills the form and nameChecked starts
         * true.
         */
        fun startEdit(context: Context, user: SUser) {
            val intent = Intent(context, AddStaffToInstActivity::class.java)
            intent.putExtra(K_Edit, true)
            IntentUtils.putExtra(intent, user)
            context.startActivity(intent)
        }

        /**
         * Fixes the class and sets K_GROUP_ADD, so showCreated keeps the class when relaunching.
         */
        fun startAddToGroup(context: BaseActivity, groupInfo: SGroupInfo) {
            val intent = Intent(context, AddStaffToInstActivity::class.java)
            intent.putExtra(K_GROUP_ADD, true)
            IntentUtils.putExtra(intent, groupInfo)
            context.startActivity(intent)
        }
        /**
         * Used by showCreated to open a fresh add form with the role just used.
         */
        fun startWithRole(context: Context,role: eGroupRole?) {
            val intent = Intent(context, AddStaffToInstActivity::class.java)
            IntentUtils.putExtra(intent, role)
            if (role != null) {
                IntentUtils.putExtra(intent, role)
            }
            context.startActivity(intent)
        }
        /**
         * Like startAddToGroup but with the role preselected.
         */
        fun startAddToGroupWithRole(context: BaseActivity, groupInfo: SGroupInfo,role: eGroupRole?) {
            val intent = Intent(context, AddStaffToInstActivity::class.java)
            intent.putExtra(K_GROUP_ADD, true)
            IntentUtils.putExtra(intent, groupInfo)
            if (role != null) {
                IntentUtils.putExtra(intent, role)
            }
            context.startActivity(intent)
        }

        /**
         * Handles listener id 144: the object is cast to a list of SGroupInfo and groupList is
         * rebuilt as a new typeItem 1 item followed by those groups, dropping earlier entries; a
         * null object leaves only that item.
         */
        @JvmStatic
        private fun onGroupListLoaded(activity: AddStaffToInstActivity, what: Int, `object`: Any?) {
            val groupList = `object` as List<SGroupInfo>?
            activity.groupList.clear()
            val addItem = SGroupInfo()
            addItem.typeItem = 1
            activity.groupList.add(addItem)
            if (groupList != null) {
                activity.groupList.addAll(groupList)
            }
            activity.adapter?.notifyDataSetChanged()
        }

        /**
         * Sets gender to 0 and moves the highlight colors and icons to the male card.
         */
        @JvmStatic
        private fun onMaleClick(activity: AddStaffToInstActivity, v: View) {
            ClickTracker.onClick(v)
            activity.gender = 0
            activity.layoutGenderMale.setCardBackgroundColor(Color.parseColor("#1A3291FA"))
            activity.layoutGenderFemale.setCardBackgroundColor(Color.parseColor("#33C9CDD4"))
            ResourceUtils2.setTextColor(activity.tvMale, R.color.ls_color_theme)
            ResourceUtils2.setImage(activity.ivMale, R.drawable.ls_gender_male_select)
            ResourceUtils2.setTextColor(activity.tvFemale, R.color.ls_color_course_place_text)
            ResourceUtils2.setImage(activity.ivFemale, R.drawable.ls_gender_female)
        }

        /**
         * Sets gender to 1 and moves the highlight colors and icons to the female card.
         */
        @JvmStatic
        private fun onFemaleClick(activity: AddStaffToInstActivity, v: View) {
            ClickTracker.onClick(v)
            activity.gender = 1
            activity.layoutGenderFemale.setCardBackgroundColor(Color.parseColor("#1AFC7CCB"))
            activity.layoutGenderMale.setCardBackgroundColor(Color.parseColor("#33C9CDD4"))
            activity.tvFemale.setTextColor(Color.parseColor("#FC7CCB"))
            ResourceUtils2.setImage(activity.ivFemale, R.drawable.ls_gender_female_select)
            ResourceUtils2.setTextColor(activity.tvMale, R.color.ls_color_course_place_text)
            ResourceUtils2.setImage(activity.ivMale, R.drawable.ls_gender_male)
        }

        /**
         * Opens the picker at the currently stored birthday.
         */
        @JvmStatic
        private fun onBirthdayClick(activity: AddStaffToInstActivity, v: View) {
            ClickTracker.onClick(v)
            activity.showBirthdayPicker(activity.birthday)
        }
        /**
         * Shows the class section only when adding a role other than saler; e.g. adding a teacher
         * shows it, while choosing salesperson or editing hides it.
         */
        @JvmStatic
        private fun onRoleSelected(activity: AddStaffToInstActivity, tag: eGroupRole) {
            activity.role = tag
            if ((tag != eGroupRole.saler && !activity.isEdit)) {
                activity.layoutClass.visibility = View.VISIBLE
            } else {
                activity.layoutClass.visibility = View.GONE
            }
        }



        /**
         * Handler for sureBtn. Checks in order a non-empty account, a passed account check and a
         * non-empty nickname, toasting on the first failure. In edit mode nothing is sent when
         * isUserChanged is false. In add mode registerStaff gets the itemType 0 groups.
         */
        @JvmStatic
        private fun onSubmitEdit(activity: AddStaffToInstActivity, v: View) {
            ClickTracker.onClick(v)
            if (TextUtils.isEmpty(activity.edAccountNumber.text.toString())) {
                ToastUtils.toastShort(activity.getActivity2(), R.string.description_ygzhbnwk)
                return
            }
            if (!activity.nameChecked) {
                ToastUtils.show(activity.getActivity2(), activity.tvError.text.toString())
                return
            }
            if (TextUtils.isEmpty(activity.edUserNickname.text.toString())) {
                ToastUtils.toastShort(activity.getActivity2(), R.string.description_yhncbnwk)
                return
            }
            //编辑 or 新添加
            if (activity.isEdit) {
                if (!activity.isUserChanged()) {
                    activity.finish()
                    return
                }
                if (activity.user != null) {
                    // Nickname, gender and birthday unchanged: a differing role is sent alone
                    // through updateGroupRole and the method returns.
                    if (activity.user!!.nickname == activity.edUserNickname.text.toString() && activity.user!!.gender == activity.gender.toString() && activity.user!!.birthday == activity.birthday){
                    //only role
                        if (activity.user!!.role != activity.role) {
                            val presenter = activity.presenter
                            presenter.updateGroupRole(activity.user!!.userId, activity.role!!, true)
                            return
                        }
                    }


                    // A profile field changed: the full profile is sent, and the last argument
                    // tells the presenter whether the role must be updated too.
                    val user = Gson_UserInfo()
                    user.UserProfile.userId = activity.user!!.userId
                    user.UserProfile.nickname = activity.edUserNickname.text.toString()

                    user.UserProfile.gender = activity.gender
                    user.UserProfile.birthday = activity.birthday

                    val presenter = activity.presenter
                    presenter.updateStaffInfo(user, activity.role!!, activity.user!!.role != activity.role)
                }
            } else {
                val groupList = mutableListOf<SGroupInfo>()
                val iterator = activity.groupList.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (item.itemType == 0) {
                        groupList.add(item)
                    }
                }

                val presenter = activity.presenter
                presenter.registerStaff(activity.registerOption(), groupList)
            }
        }

        /**
         * Handler for the add-mode bottom button: runs the same three checks as onSubmitEdit, then
         * calls registerStaffToGroups with the itemType 0 groups and true.
         */
        @JvmStatic
        private fun onSubmitNew(activity: AddStaffToInstActivity, v: View) {
            ClickTracker.onClick(v)
            if (TextUtils.isEmpty(activity.edAccountNumber.text.toString())) {
                ToastUtils.toastShort(activity.getActivity2(), R.string.description_ygzhbnwk)
                return
            }
            if (!activity.nameChecked) {
                ToastUtils.show(activity.getActivity2(), activity.tvError.text.toString())
                return
            }
            if (TextUtils.isEmpty(activity.edUserNickname.text.toString())) {
                ToastUtils.toastShort(activity.getActivity2(), R.string.description_yhncbnwk)
                return
            }


            val groupList = mutableListOf<SGroupInfo>()
            val iterator = activity.groupList.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item.itemType == 0) {
                    groupList.add(item)
                }
            }
            val presenter = activity.presenter
            presenter.registerStaffToGroups(activity.registerOption(), groupList, true)
        }

        /**
         * Factory handed to SelectMyClassActivity; each call creates a listener bound to the given
         * launcher. Its onSelectGroupList finishes the launcher's activity, and onSelectGroup does
         * nothing.
         */
        class AddUserToInstParameter : iActivityListenerCreator<GroupSelectListener> {
            override fun create(activityLauncher: ActivityLauncher?): GroupSelectListener {
                return AddUserToInstListener(activityLauncher)
            }

            private class AddUserToInstListener(private val activityLauncher: ActivityLauncher?) : GroupSelectListener {
                override fun onSelectGroupList(selectedGroupList: List<SGroupInfo>?) {
                    val activity = activityLauncher?.getActivity()
                    activity?.finish()
                }

                override fun onSelectGroup(groupInfo: SGroupInfo?) {
                }
            }
        }
    }

    /**
     * False when there is no user, which makes onSubmitEdit just finish. Otherwise true when
     * nickname, gender compared as a string, birthday or role differs from the form.
     */
    private fun isUserChanged(): Boolean {
        if (user == null) {
            return false
        }
        return !(user!!.nickname == edUserNickname.text.toString() && user!!.gender == gender.toString() && user!!.birthday == birthday && user!!.role == role)
    }

    /**
     * Treats the keyboard as shown when the root height below the visible frame exceeds a third of
     * the root height; e.g. a 2400 px root with visible bottom 1500 gives 900 > 800, so shown.
     * When the focused account field holds new text and the keyboard is gone, clearing focus fires
     * the focus listener, which runs the account check.
     */
    private fun checkKeyboardHidden(activity: AddStaffToInstActivity) {
        //键盘是否弹出
        val r = Rect()
        activity.getActivity2().getWindow().getDecorView().getWindowVisibleDisplayFrame(r)
        val screenHeight = activity.getActivity2().getWindow().getDecorView().getRootView().getHeight()
        val heightDifference = screenHeight - r.bottom
        val keyboardShown = heightDifference > screenHeight / 3

        // 在键盘隐藏时，执行自定义逻辑代码
        if (activity.edAccountNumber.isFocused() && !keyboardShown) {

            // 账号非空且有变化时，取消焦点以触发校验
            if (!TextUtils.isEmpty(activity.edAccountNumber.text.toString()) && activity.lastAccount != activity.edAccountNumber.text.toString()) {
                activity.edAccountNumber.clearFocus()
            }
        }
    }

    /**
     * Creates the presenter that receives the checkAccount, register and update calls from this
     * screen.
     */
    override fun createPresenter(): AddStaffToInstPresenter {
        return AddStaffToInstPresenter()
    }
}
