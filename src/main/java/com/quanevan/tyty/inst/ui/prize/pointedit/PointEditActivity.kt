/*
 * Hosts a form for adding or revising a points prize: name, detail, point cost, stock and an
 * image. The PRIZE_TYPE extra picks add or revise mode, which sets the title, the default values
 * and which save call runs. When an MDSE_ID extra is present, the view model loads that item after
 * first idle, and the observer set up in onCreate copies it into the fields. Submitting validates
 * the inputs and hands them to PrizeSaver, whose callback returns IS_PUBLIC as an OK result and
 * closes the screen.
 */
package com.quanevan.tyty.inst.ui.prize.pointedit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import com.quanevan.common.UI.activity.BaseKtActivity
import com.quanevan.service.social.model.SMdse
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.common.tools.NumberUtils
import com.quanevan.tyty.common.tools.DrawableUtil
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.databinding.ActivityPointAddBinding
import com.quanevan.tyty.inst.databinding.ItemPointEditDetailBinding
import com.quanevan.tyty.inst.databinding.ItemPointEditInventoryBinding
import com.quanevan.tyty.inst.databinding.ItemPointEditNameBinding
import com.quanevan.tyty.inst.databinding.ItemPointEditPointBinding
import tracking.ClickTracker
import viewutils.AccountService
import inputfilter.DecimalInputFilter
import r7.TextLimitBuilder
import resources.ResourceUtils2
import y9.SpanUtils

class PointEditActivity : BaseKtActivity<ActivityPointAddBinding>() {
    /**
     * All four item bindings are bound to the same root view, so each one finds its views inside
     * the single inflated layout.
     */
    private val nameBinding by lazy { ItemPointEditNameBinding.bind(binding.root) }
    private val pointBinding by lazy { ItemPointEditPointBinding.bind(binding.root) }
    private val inventoryBinding by lazy { ItemPointEditInventoryBinding.bind(binding.root) }
    private val detailBinding by lazy { ItemPointEditDetailBinding.bind(binding.root) }
    /**
     * Read once on first use; any value other than PRIZE_EDIT_ADD or PRIZE_EDIT_REVISE makes
     * submitPrize do nothing and shows the non-add title.
     */
    private val editType by lazy { intent.getStringExtra("PRIZE_TYPE") }

    private val mdseId by lazy { intent.getStringExtra("MDSE_ID") }
    /**
     * Set by bindMdse and passed to revisePrize; it stays null until a load completes.
     */
    private var mdse: SMdse? = null
    private var imagePath: String? = null

    private val viewModel: PointEditVM by viewModels()

    /**
     * Created on first access; its completion callback reports whether the prize went to the
     * public list and ends the activity.
     */
    private val prizeSaver: PrizeSaver by lazy {
        PrizeSaver(this) { isPublic ->
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("IS_PUBLIC", isPublic)
            })
            finish()
        }
    }
    private val buttonStates: ButtonStateProvider = ButtonStateProvider(this)

    /**
     * The tag of the tapped title button decides visibility: only PRIZE_PUT_TO_LIST makes the
     * prize public, and any other tag saves it as not public. Point and stock texts are parsed
     * with toInt only after validateInput accepts them.
     */
    private fun submitPrize(viewTag: String) {
        if (!validateInput()) return

        val isPublic = viewTag == "PRIZE_PUT_TO_LIST"
        if (editType == "PRIZE_EDIT_ADD") {
            prizeSaver.addPrize(
                nameBinding.editNameText.text.toString(),
                detailBinding.editDetailText.text.toString(),
                isPublic,
                imagePath,
                pointBinding.editPointText.text.toString().toInt(),
                inventoryBinding.editInventoryText.text.toString().toInt()
            )
        } else if (editType == "PRIZE_EDIT_REVISE") {
            prizeSaver.revisePrize(
                mdse,
                nameBinding.editNameText.text.toString(),
                detailBinding.editDetailText.text.toString(),
                isPublic,
                imagePath,
                pointBinding.editPointText.text.toString().toInt(),
                inventoryBinding.editInventoryText.text.toString().toInt()
            )
        }
    }

    private fun initClick() {
        binding.run {
            // The first button set depends on the mode; after that, the name watcher replaces it
            // according to whether the name is empty.
            titleRightRv.setDataCLick(buttonStates.getButtons(editType == "PRIZE_EDIT_REVISE")) { viewTag ->
                submitPrize(viewTag)
            }
            topTitle.closeButton.setOnClickListener(object : View.OnClickListener {
                private var mLastClickTime: Long = 0L
                override fun onClick(view: View?) {
                    ClickTracker.onClick(view)
                    // ignore repeated clicks within a second
                    val currentTimeMillis = System.currentTimeMillis()
                    // Because the timestamp starts at 0, the first tap always passes; after a tap
                    // at time t, the next one is accepted only after t+1000 ms, so a double tap
                    // closes the screen once.
                    if (currentTimeMillis - mLastClickTime > 1000) {
                        mLastClickTime = currentTimeMillis
                        finish()
                    }
                }
            })
            goodImg.setOnClickListener(object : View.OnClickListener {
                private var mLastClickTime: Long = 0L

                override fun onClick(view: View?) {
                    ClickTracker.onClick(view)
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - mLastClickTime > 1000) {
                        mLastClickTime = currentTimeMillis
                        // A non-null result shows the picked image and refreshes the sign view; a
                        // null result clears imagePath but leaves the current picture on screen.
                        buttonStates.pickImage { photoUrl ->
                            if (photoUrl != null) {
                                this@PointEditActivity.imagePath = photoUrl
                                AppContext.imageLoader.loadImageWithOption(photoUrl, imgShow, false)
                                AccountService.updateVisibility(binding.imgShowSign)
                            } else {
                                this@PointEditActivity.imagePath = null
                            }
                        }
                    }
                }
            })
            nameBinding.editNameText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    sequence: CharSequence?,
                    i: Int,
                    i2: Int,
                    i1: Int
                ) {
                }

                override fun onTextChanged(sequence: CharSequence?, i: Int, i2: Int, i1: Int) {}
                // Rebuilds the title buttons after every edit, passing true while the name has
                // text, then forces the list to redraw. Text set by bindMdse also triggers this.
                override fun afterTextChanged(editable: Editable?) {
                    nameBinding.editNameText.text.let {
                        binding.titleRightRv.setData(buttonStates.getButtons(it.isNullOrEmpty().not()))
                        binding.titleRightRv.adapter.notifyDataSetChanged()
                    }
                }
            })

            // The name is limited to 12 characters and the detail to 100; the count callbacks go
            // to onPointsPicked and onStockPicked.
            TextLimitBuilder.from(nameBinding.editNameText)
                .setMaxLength(12) { beforeNum, afterNum ->
                    // 剩余字数，可用来显示到你的ui上
                    onPointsPicked(beforeNum, afterNum)
                }
            TextLimitBuilder.from(detailBinding.editDetailText)
                .setMaxLength(100) { beforeNum, afterNum ->
                    // 剩余字数，可用来显示到你的ui上
                    onStockPicked(beforeNum, afterNum)
                }

            // Points accept 0 to 999999 and stock accepts -1 to 999999; only the points field is
            // switched to a plain number keyboard here.
            DecimalInputFilter.of(pointBinding.editPointText).setMin(0)
                .setMax(999999).attach()
            pointBinding.editPointText.inputType = InputType.TYPE_CLASS_NUMBER
            DecimalInputFilter.of(inventoryBinding.editInventoryText).setMin(-1).setMax(999999).attach()
        }
    }


    private fun onPointsPicked(before: Int, after: Int) {

    }

    private fun onStockPicked(before: Int, after: Int) {

    }

    /**
     * Copies a loaded item into the form and keeps it for revisePrize. A missing sku or invt, or
     * missing points or quantity, shows as "0"; for example, an sku with 120 points shows "120".
     */
    private fun bindMdse(mdse: SMdse) {
        this.mdse = mdse
        binding.run {
            nameBinding.editNameText.setText(mdse.title)
            if (TextUtils.isEmpty(mdse.desc)) {
                // The placeholder is shown as a greyed hint, so the detail text itself stays empty.
                detailBinding.editDetailText.setText("")
                detailBinding.editDetailText.hint = ResourceUtils2.getString(R.string.description_zwjj)
                detailBinding.editDetailText.setHintTextColor(ResourceUtils2.getColor(R.color.text_content_placeholder_color))
            } else {
                detailBinding.editDetailText.setText(mdse.desc)
                detailBinding.editDetailText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_gray))
            }
            // With no snapshot URL, the empty-prize drawable is shown; otherwise the URL is loaded
            // behind a placeholder drawable. imagePath is not set here, so revising without a new
            // pick passes null.
            if (TextUtils.isEmpty(mdse.snapshotUrl)) {
                imgShow.setImageResource(R.drawable.ls_prize_empty)
                AccountService.updateVisibility(imgShowSign)
            } else {
                AppContext.imageLoader.displayImage(
                    mdse.snapshotUrl,
                    imgShow,
                    R.drawable.ls_good_trans_placeholder
                )
                AccountService.updateVisibility((imgShowSign))
            }
            pointBinding.editPointText.setText(mdse.sku?.let {
                it.points
            }?.toString() ?: "0")
            inventoryBinding.editInventoryText.setText(mdse.invt?.let { it.quantity }?.toString() ?: "0")
        }
    }

    /**
     * Sets the mode title and styling. In add mode it also prefills stock with 999999, the filter
     * maximum, and points with 50. The note text fills one string into a format and highlights two
     * pieces of it in the highlight color.
     */
    private fun initViews() {
        binding.run {
            topTitle.title.text =
                if (editType == "PRIZE_EDIT_ADD") ResourceUtils2.getString(R.string.title_tjjp) else ResourceUtils2.getString(R.string.title_bjjp)
            topTitle.closeButton.background = ResourceUtils2.getDrawable(R.drawable.ls_new_style_back_btn)
            bgContent.background = DrawableUtil.createRoundedDrawable(20, ResourceUtils2.getColor(R.color.ls_color_white))

            if (editType == "PRIZE_EDIT_ADD") {
                inventoryBinding.editInventoryText.setText("999999")
                pointBinding.editPointText.setText("50")
            }
            val content = String.format(
                ResourceUtils2.getString(R.string.description_zxytgxxhhm),
                ResourceUtils2.getString(R.string.message_alt_prize_content_note_tip_num)
            )
            signText.text = SpanUtils.highlight(
                content,
                ResourceUtils2.getColor(R.color.ls_new_color_yellow),
                ResourceUtils2.getString(R.string.description_zhu),
                ResourceUtils2.getString(R.string.message_alt_prize_content_note_tip_num)
            )
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: the name is present; points
     * are non-empty and numeric; stock is non-empty, not a bare minus sign, and at least -1. The
     * bare-minus test comes before toInt, so "-" is rejected rather than parsed.
     */
    private fun validateInput(): Boolean {
        if (TextUtils.isEmpty(nameBinding.editNameText.text)) {
            showToastSafely(ResourceUtils2.getString(R.string.message_prize_name_can_not_null))
            return false
        }
        if (TextUtils.isEmpty(pointBinding.editPointText.text) || NumberUtils.isNumber(pointBinding.editPointText.text.toString()).not()) {
            showToastSafely(ResourceUtils2.getString(R.string.message_prize_must_more_0))
            return false
        }
        if (TextUtils.isEmpty(inventoryBinding.editInventoryText.text) || inventoryBinding.editInventoryText.text.toString()
                .equals("-") ||
            inventoryBinding.editInventoryText.text.toString().toInt() < -1
        ) {
            showToastSafely(ResourceUtils2.getString(R.string.message_tst_stock_must_more__1))
            return false
        }
        return true
    }

    /**
     * The load waits for the first idle point rather than running in onCreate; an empty or missing
     * MDSE_ID skips it and leaves the form as initViews set it.
     */
    override fun onFirstIdle() {
        if (mdseId.isNullOrEmpty().not()) {
            viewModel.loadMdse(this, mdseId ?: "")
        }
    }

    /**
     * Views get their defaults before the watchers and filters attach, and the observer is
     * registered here so the later load from onFirstIdle has a receiver.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        initClick()
        observeMdse()
    }

    private fun observeMdse() {
        // Each emitted item is bound into the form; with the activity as owner, delivery stops
        // once it is destroyed.
        viewModel.getMdse().observe(this, {
            bindMdse(it)
        })
    }

    /**
     * Reading the lazy prizeSaver here creates it if no submit ever did, then releases it.
     */
    override fun onDestroy() {
        super.onDestroy()
        prizeSaver.release()
    }

    override fun createBinding(): ActivityPointAddBinding =
        ActivityPointAddBinding.inflate(layoutInflater)
}
