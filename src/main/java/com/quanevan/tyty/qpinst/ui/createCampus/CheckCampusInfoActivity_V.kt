/*
 * Screen where a campus name and logo are entered and then checked; it is the view half of
 * CheckCampusPresenter. onCreate hands the launch intent to the presenter, then wires the name
 * field, the logo area and the submit button, so typed text, picked images and submit taps all
 * reach the presenter. The presenter calls back into this screen to show the logo, the upload
 * progress and the checking state. Its last callback is onLoginSuccess, which closes every tracked
 * activity. Views are reached through findCachedView, which keeps one lookup per id for the
 * activity's life.
 */
package com.quanevan.tyty.qpinst.ui.createCampus

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.Group
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.service.user.model.AuthResponse
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.common.customView.ColorFiltButton
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ShadowLayout.AutoShadowLayout
import com.quanevan.tyty.common.tools.IntentHelper
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.activity.TitleBarHelper
import com.quanevan.tyty.inst.customView.MedialSelector.MediaSelector
import com.quanevan.tyty.inst.ui.common.ViewBaseActivityPort
import com.quanevan.tyty.qpinst.ui.group.CommonBottomSheetDialogFragment
import contract.CheckCampusView
import resources.ResourceUtils2
import tracking.ClickTracker
import a5.PermissionHelper
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils

class CheckCampusInfoActivity_V<P : CheckCampusPresenter<CheckCampusView>> :
    ViewBaseActivityPort<CheckCampusView, P>(), CheckCampusView {
    /**
     * Created only in onLoginSuccess; it is lateinit, so reading it before then throws.
     */
    private lateinit var mLoginRegistHelper: TitleBarHelper
    /**
     * Time of the last back press that showed the exit toast; it stays 0 until the first one.
     */
    private var lastBackPressTime: Long = 0
    /**
     * Views found so far, keyed by layout id and filled lazily by findCachedView.
     */
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun usePaddingLayout(): Boolean = false

    override fun isPortrait(): Boolean = true

    override fun createPresenter(): P = CheckCampusPresenter<CheckCampusView>() as P

    /**
     * The presenter calls this after switching to the new campus's account. Auto-finish is turned
     * off so the helper does not close this screen itself. The callback instead sets RESULT_OK and
     * finishes every activity the app tracks, whatever value success has.
     */
    override fun onLoginSuccess(resp: AuthResponse) {
        this.mLoginRegistHelper = TitleBarHelper(this.activity)
        mLoginRegistHelper.setAutoFinish(false)
        mLoginRegistHelper.handleLoginResponse(resp, false, { success ->
            activity.setResult(Activity.RESULT_OK, null)
            AppContext.app.activityTracker.finishAll()
        })
    }

    override fun onCampusCreated() {
    }

    override fun showDefaultLogo(logoUrl: String?) {
        showLogo(logoUrl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentLayout(R.layout.check_campus_activity_port)
        releaseTaskHelper()
        // Must run after setContentLayout, because parseIntent may call showCheckingState or
        // showLogo, which look up views in this layout.
        presenter.parseIntent(intent)
        // The watcher pushes each edit to the presenter, so the presenter's campusName follows the
        // field.
        bindNameInput()
        (findCachedView(R.id.logo_parent) as AutoShadowLayout).setOnClickListener { view ->
            ClickTracker.onClick(view)
            this.showImageSourceSheet()
        }
        (findCachedView(R.id.btn) as ColorFiltButton).setOnClickListener { view ->
            ClickTracker.onClick(view)
            presenter.submitCampus()
        }
    }

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?,
    ): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // a second back press within 2 seconds exits the app
            val current: Long = AppContext.app.clock.now()
            // Example: a press at 10000 ms after one stored at 7000 ms gives 3000 > 2000, so only
            // the toast shows and the time is stored. A later press at 11500 ms gives 1500 and
            // exits the app.
            if (current - lastBackPressTime > 2000) {
                ToastUtils.makeText(this, ResourceUtils2.getString(R.string.message_tst_one_more_exit), Toast.LENGTH_SHORT).show()
                lastBackPressTime = AppContext.app.clock.now()
            } else {
                IntentHelper.exitApp()
            }
            // Back is consumed in both branches, so default back handling never finishes this
            // activity.
            return true
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu key is swallowed and does nothing.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Trimmed, so a name made only of spaces reads as empty and fails the presenter's empty check.
     */
    override fun getCampusName(): String = (findCachedView(R.id.name_edit_tv) as EditText).text.toString().trim()

    /**
     * The dialog is shown with a delay and handed to the presenter, which hides it when the upload
     * callback runs.
     */
    override fun createUploadProgress(): ShowPercentProgress {
        return ShowPercentProgress(activity).also { loading ->
            loading.showDelayed()
        }
    }

    override fun showLogo(logoUrl: String?) {
        AppContext.imageLoader.displayImage(logoUrl, findCachedView(R.id.inst_logo) as ImageView)
    }

    /**
     * Hides the input form and shows the loading group while the presenter's check runs; nothing
     * in this class switches them back.
     */
    override fun showCheckingState() {
        (findCachedView(R.id.loading_layout) as Group?)!!.visibility = View.VISIBLE
        (findCachedView(R.id.create_layout) as Group?)!!.visibility = View.GONE
    }

    private fun bindNameInput() {
        (findCachedView(R.id.name_edit_tv) as EditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Reads the field again rather than using s, and trims it the same way as
            // getCampusName.
            override fun afterTextChanged(s: Editable) {
                presenter.setCampusName((findCachedView(R.id.name_edit_tv) as EditText).text.toString().trim())
            }
        })
    }

    /**
     * Offers two choices, camera and local gallery; the chosen action arrives in
     * onPhotoActionSelected.
     */
    private fun showImageSourceSheet() {
        val items = mutableListOf<CommonBottomSheetDialogFragment.ItemData>()
        items.add(
            CommonBottomSheetDialogFragment.ItemData(
                ResourceUtils2.getString(R.string.button_p_zhao),
                CommonBottomSheetDialogFragment.eItemActionType.TAKE_PHOTO
            )
        )
        items.add(
            CommonBottomSheetDialogFragment.ItemData(
                ResourceUtils2.getString(R.string.button_bdtp),
                CommonBottomSheetDialogFragment.eItemActionType.LOCAL_PHOTO
            )
        )
        showItemSheet(items)
    }

    private fun onCameraPermissionResult(granted: Boolean) {
        // A denied permission does nothing and shows no message.
        if (granted) {
            // The photo reaches the presenter as a local path, which setLogoUrl uploads and then
            // deletes.
            MediaSelector.getInstance()
                .setAspectRatios(*MediaSelector.getAspectRatios())
                .takePhoto(this.activity) { uri ->
                    onLocalPhotoSelected(uri)
                }
        }
    }

    /**
     * Any other action type coming from the sheet is ignored.
     */
    private fun onPhotoActionSelected(type: CommonBottomSheetDialogFragment.eItemActionType) {
        when (type) {
            CommonBottomSheetDialogFragment.eItemActionType.TAKE_PHOTO -> openCamera()
            CommonBottomSheetDialogFragment.eItemActionType.LOCAL_PHOTO -> pickLocalPhoto()
            else -> {
            }
        }
    }

    private fun openCamera() {
        val permissions = arrayOf(android.Manifest.permission.CAMERA)

        // The camera opens only from the permission callback, after it reports granted.
        PermissionHelper.instance.requestPermissions(this.activity, permissions) {
            onCameraPermissionResult(it)
        }
    }

    /**
     * Uses the same aspect ratios as the camera. A null uri reaches setLogoUrl, which then shows
     * the cancelled toast.
     */
    private fun pickLocalPhoto() {
        MediaSelector.getInstance()
            .setAspectRatios(*MediaSelector.getAspectRatios())
            .start(this.activity) { uri ->
                onLocalPhotoPicked(uri)
            }
    }

    private fun onLocalPhotoSelected(uri: String?) {
        presenter.setLogoUrl(uri)
    }

    private fun onLocalPhotoPicked(uri: String?) {
        presenter.setLogoUrl(uri)
    }

    private fun showItemSheet(items: List<CommonBottomSheetDialogFragment.ItemData>) {
        // Reuses a sheet already registered under the class-name tag. Such a sheet only gets the
        // new items and keeps whatever listener it already had. A newly made sheet gets a listener
        // that drops null action types.
        var sheet: CommonBottomSheetDialogFragment? = activity.supportFragmentManager
            .findFragmentByTag(CommonBottomSheetDialogFragment::class.java.name) as CommonBottomSheetDialogFragment?
        if (sheet == null) {
            sheet = CommonBottomSheetDialogFragment(activity, items)
            sheet.setActionListener { type ->
                type?.let {
                    onPhotoActionSelected(it)
                }
            }
        } else {
            sheet.setItems(items)
        }
        // Shows the sheet only if it is not already added, so repeated taps on the logo do not
        // stack a second one.
        if (!sheet.isAdded) {
            sheet.show(activity.supportFragmentManager, CommonBottomSheetDialogFragment::class.java.name)
        }
    }

    /**
     * Checks the cache first and falls back to findViewById, storing only non-null results. An id
     * missing from the layout returns null and is looked up again on the next call.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache.get(id)
        if (view == null) {
            val originView = this.findViewById<View>(id)
            if (originView != null) {
                viewCache[id] = originView
                view = originView
            }
        }
        return view
    }

    companion object {
        /**
         * Passes only the institution code. With no need-check extra, parseIntent reads false and
         * takes the logo path instead of starting the check.
         */
        fun launch(
            context: BaseActivity,
            instCode: String?,
        ) {
            val intent =
                Intent(
                    context,
                    CheckCampusInfoActivity_V::class.java
                )
            intent.putExtra(CheckCampusInfoActivity_H.extraInstCode, instCode)
            context.startActivity(intent)
        }

        /**
         * Also sets the need-check flag. When it is true, the presenter shows the checking state
         * and starts the check right from parseIntent.
         */
        fun launchWithFlag(
            context: BaseActivity,
            instCode: String?,
            need2Check: Boolean,
        ) {
            val intent =
                Intent(
                    context,
                    CheckCampusInfoActivity_V::class.java
                )
            intent.putExtra(CheckCampusInfoActivity_H.extraInstCode, instCode)
            intent.putExtra(CheckCampusInfoActivity_H.extraNeedCheck, need2Check)
            context.startActivity(intent)
        }
    }
}
