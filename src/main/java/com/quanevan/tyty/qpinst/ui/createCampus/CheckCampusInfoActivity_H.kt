/*
 * Runs the screen where a user names a new campus and picks its logo, then submits it. Every input
 * is forwarded to a `CheckCampusPresenter`, and the presenter calls back through `CheckCampusView`
 * to show logos, a checking state, an upload progress dialog and the login result. The back key
 * needs two presses within two seconds before the app exits. The companion builds the launching
 * intents with the instance-code and need-check extras.
 */
package com.quanevan.tyty.qpinst.ui.createCampus

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.service.user.model.AuthResponse
import com.quanevan.tyty.common.app.AppConfig
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress
import com.quanevan.tyty.common.tools.IntentUtils
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.activity.TitleBarHelper
import com.quanevan.tyty.inst.customView.MedialSelector.MediaSelector
import com.quanevan.tyty.inst.ui.common.ViewBaseActivityPort
import com.quanevan.tyty.qpinst.ui.group.CommonBottomSheetDialogFragment
import com.quanevan.tyty.qpinst.ui.group.CommonBottomSheetDialogFragment.ItemData
import com.quanevan.tyty.qpinst.ui.group.CommonBottomSheetDialogFragment.eItemActionType
import titlebar.TitleBar2
import a5.PermissionHelper
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils
import tracking.ClickTracker
import contract.CheckCampusView
import resources.ResourceUtils
import kotlinx.android.synthetic.main.check_campus_activity.*
import java.util.ArrayList

/**
 * The presenter type `P` is generic, but `createPresenter` always builds a plain
 * `CheckCampusPresenter` and casts it unchecked.
 */
class CheckCampusInfoActivity_H<P : com.quanevan.tyty.qpinst.ui.createCampus.CheckCampusPresenter<CheckCampusView>> : ViewBaseActivityPort<CheckCampusView, P>(), CheckCampusView {
    private var lastBackPressTime: Long = 0
    private var loginRegistHelper: TitleBarHelper? = null
    /**
     * The title bar is created with the activity so that `showCheckingState` can later hide its
     * back button.
     */
    private var titleBar = TitleBar2(ResourceUtils.getString(R.string.button_extern_go_create_school), true)
    override fun isPortrait(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleBar(titleBar)
        // The content layout must be set before the `init` calls below touch the synthetic views.
        // The intent is parsed first, so the presenter holds its extras before any input arrives.
        setContentLayout(R.layout.check_campus_activity)
        presenter!!.parseIntent(this.intent)
        initNameInput()
        initSchoolLogo()
        initSubmit()
    }

    // 输入的机构名称同步给presenter
    private fun initNameInput() {
        name_edit_tv.addTextChangedListener(object : TextWatcher {
            // Reads the edit field itself instead of `s`. The name is re-sent on every edit.
            override fun afterTextChanged(s: Editable) {
                // Trimmed so leading and trailing spaces never reach the presenter. getCampusName
                // trims the same way.
                presenter!!.setCampusName(name_edit_tv.text.toString().trim())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
    }

    private fun initSubmit() {
        btn.setOnClickListener { v: View? ->
            ClickTracker.onClick(v)
            presenter!!.createCampus()
        }
    }

    private fun initSchoolLogo() {
        logo_parent.setOnClickListener { v: View? ->
            ClickTracker.onClick(v)
            showPhotoPicker()
        }
    }

    private fun showPhotoPicker() {
        // Offers exactly two choices, camera and gallery. `handleType` maps them to `takePhoto`
        // and `pickFromGallery`.
        val items: MutableList<ItemData> = ArrayList(2)
        items.add(ItemData(ResourceUtils.getString(R.string.button_p_zhao), eItemActionType.TAKE_PHOTO))
        items.add(ItemData(ResourceUtils.getString(R.string.button_bdtp), eItemActionType.LOCAL_PHOTO))
        showBottomSheet(items)
    }

    override fun showLogo(logo: String?) {
        AppConfig.imageLoader.displayImage(logo, inst_logo)
    }

    override fun getCampusName(): String {
        return name_edit_tv.text.toString().trim()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at t=10000 shows the toast and stores 10000. A press at 11500 (a
            // gap of 1500) exits, while a press at 12500 (a gap of 2500) only shows the toast
            // again. A gap of exactly 2000 also exits.
            if (AppConfig.app.clock.now() - lastBackPressTime > 2000) {
                ToastUtils.makeText(this, ResourceUtils.getString(R.string.message_tst_one_more_exit), Toast.LENGTH_SHORT).show()
                lastBackPressTime = AppConfig.app.clock.now()
                return true
            } else {
                // 关闭所有的activity
                IntentUtils.exitApp()
                return true
            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // 自己处理
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The dialog is shown with a delay and returned, so the caller drives its progress and closes
     * it.
     */
    override fun createUploadProgress(): ShowPercentProgress {
        val progressDlg = ShowPercentProgress(activity2)
        progressDlg.showDelayed()
        return progressDlg
    }


    /**
     * The helper is kept in a field and does not finish by itself. Its callback ignores `success`:
     * it always sets `RESULT_OK` and finishes every tracked activity.
     */
    override fun onLoginSuccess(response: AuthResponse) {
        this.loginRegistHelper = TitleBarHelper(activity2)
        loginRegistHelper!!.setAutoFinish(false)
        loginRegistHelper!!.handleLoginResponse(response, false) { success ->
            activity2.setResult(Activity.RESULT_OK, null)
            AppConfig.app.activityTracker.finishAll()
        }
    }


    override fun onCampusCreated() {}
    /**
     * While the check runs, both the back arrow and the form are hidden behind the loading layout.
     */
    override fun showCheckingState() {
        titleBar.setBackVisible(false)
        loading_layout.visibility = View.VISIBLE
        create_layout.visibility = View.GONE
    }

    override fun showDefaultLogo(ossUrl: String?) {
        showLogo(ossUrl)
    }

    private fun takePhoto() {
        // The camera permission is requested first, and if it is refused nothing happens.
        PermissionHelper.instance.requestPermissions(activity2, arrayOf(Manifest.permission.CAMERA)) { isAuthority: Boolean ->
            if (isAuthority) {
                MediaSelector.getInstance().setAspectRatios(*MediaSelector.getAspectRatios()).start(
                    activity2
                ) { address -> presenter!!.setLogoUrl(address) }
            }
        }
    }

    /**
     * The gallery path asks for no permission and hands the chosen address to the presenter, just
     * as the camera path does.
     */
    private fun pickFromGallery() {
        MediaSelector.getInstance().setAspectRatios(*MediaSelector.getAspectRatios()).start(
            activity2
        ) { address -> presenter!!.setLogoUrl(address) }
    }

    override fun usePaddingLayout(): Boolean {
        return false
    }

    override fun createPresenter(): P {
        return CheckCampusPresenter<CheckCampusView>() as P
    }

    private fun showBottomSheet(items: List<ItemData>) {
        // The sheet is found again by its tag. A reused sheet keeps the action listener from when
        // it was first created, and only its items are replaced.
        var fragment =
            activity2.supportFragmentManager.findFragmentByTag(CommonBottomSheetDialogFragment::class.java.name) as CommonBottomSheetDialogFragment?
        if (fragment == null) {
            fragment = CommonBottomSheetDialogFragment(activity2, items)
            fragment.setActionListener { type: eItemActionType? ->
                if (type != null) {
                    handleType(type)
                }
            }
        } else {
            fragment.setItems(items)
        }

        // `isAdded` keeps a sheet that is already shown from being added a second time.
        if (!fragment.isAdded) {
            fragment.show(activity2.supportFragmentManager, CommonBottomSheetDialogFragment::class.java.name)
        }
    }

    /**
     * Action types other than the two photo sources are ignored.
     */
    private fun handleType(type: eItemActionType) {
        when (type) {
            eItemActionType.TAKE_PHOTO -> {
                takePhoto()
            }

            eItemActionType.LOCAL_PHOTO -> {
                pickFromGallery()
            }

            else -> {}
        }
    }

    companion object{
        /**
         * The keys are private and reached only through `extraInstCode` and `extraNeedCheck`.
         */
        private var instCodeKey = "inst_code"
        private var needCheckKey = "need_check"

        /**
         * 通过机构编码跳转到创建页面
         */
        fun startWithInstCode(activity: BaseActivity, instCode: String?) {
            // No need-check extra is put here, so the receiver sees that extra as absent.
            val intent = Intent(activity, CheckCampusInfoActivity_H::class.java)
            intent.putExtra(extraInstCode, instCode)
            activity.startActivity(intent)
        }

        /**
         * 通过学校代码跳转页面
         */
        fun startWithNeedCheck(activity: BaseActivity, instCode: String?, needCheck: Boolean) {
            val intent = Intent(activity, CheckCampusInfoActivity_H::class.java)
            intent.putExtra(extraInstCode, instCode)
            intent.putExtra(extraNeedCheck, needCheck)
            activity.startActivity(intent)
        }

        val extraInstCode: String
            get() = instCodeKey

        val extraNeedCheck: String
            get() = needCheckKey
    }

}
