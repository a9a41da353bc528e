/*
 * Full-height dialog fragment, anchored to the right edge, that lists four fixed sign entries.
 * Each entry has a title and a description resolved from string resources. onCreateView inflates
 * the binding, and onViewCreated wraps each item in a SignCell and submits the list to a stable
 * adapter. onStart then sizes and animates the window. The binding lives from onCreateView until
 * onDestroy.
 */
package com.quanevan.tyty.inst.ui.homework.dialog.sign

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.quanevan.common.UI.adapter.StableAdapter
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.common.ui.base.CommonItemDivider
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.databinding.DialogHomeWorkSignBinding
import adapters.createStableAdapter
import resources.ResourceUtils2

class HomeWorkSignDialog : DialogFragment() {

    private var binding: DialogHomeWorkSignBinding? = null
    private lateinit var stableAdapter: StableAdapter
    /**
     * Strings are resolved through ResourceUtils2 when the fragment is constructed; the video
     * description fills its format placeholders with 5, 10 and 300.
     */
    private val items = listOf(
        SignItem(
            skinText2(R.string.title_agc_record_audio), skinText2(R.string.description_agc_record_audio)
        ),
        SignItem(
           skinText2(R.string.title_agc_take_video_video), String.format(skinText2(R.string.description_agc_take_video_video), 5, 10, 300)
        ),
        SignItem(
            skinText2(R.string.button_x_zuo), skinText2(R.string.description_agc_write)
        ),
        SignItem(
            skinText2(R.string.title_agc_photo_take_board), skinText2(R.string.description_agc_photo_take_board)
        )
    )

    private fun skinText2(resId:Int):String{
        return ResourceUtils2.getString(resId)
    }

    /**
     * Runs from onViewCreated, so the binding is already set and the !! cannot fail there.
     */
    private fun initView() {
        stableAdapter = createStableAdapter { }

        binding!!.apply {
            // The divider is given a spacing value of 34 dp converted to pixels.
            recyclerView.addItemDecoration(CommonItemDivider(0, AppContext.appFlags.screenHelper.metrics().dp(34)))
            recyclerView.adapter = stableAdapter

            stableAdapter.submitList(items.map { SignCell(it) })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to be called here, before the dialog is created, for the full-screen theme
        // to apply.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogHomeWorkSignBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the binding in onDestroy releases the inflated views.
        binding = null
    }

    /**
     * The dialog window exists by onStart, which is why window setup happens here and not in
     * onCreateView.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window?.also {
            // 设置gravity和动画
            val windowLayoutParams = it.attributes
            windowLayoutParams.gravity = Gravity.END

            it.attributes = windowLayoutParams
            // 设置大小
            windowLayoutParams.width = AppContext.appFlags.screenHelper.layout().px(750)
            windowLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

            // Removing the decor padding lets the content reach the window edges.
            it.decorView.setPadding(0, 0, 0, 0)
            it.setWindowAnimations(R.style.RightSideDialogAnimation)
            it.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
