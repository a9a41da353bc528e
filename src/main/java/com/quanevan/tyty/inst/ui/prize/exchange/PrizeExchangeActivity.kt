/*
 * Shows one prize item, found by the id in the launching intent, and in exchange mode lets the
 * user spend points on it. onCreate sets the title and button state from the page type, wires the
 * debounced clicks and observes the view model. onFirstIdle then starts the load, and the loaded
 * item reaches bindMdse through mdseLiveData. The post button goes through exchangeHelper's
 * confirmation callback to viewModel.exchange, and a true result closes the page with RESULT_OK.
 * selectedMdse is the state shared between loading and submitting.
 */
package com.quanevan.tyty.inst.ui.prize.exchange

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import com.quanevan.common.UI.activity.BaseKtActivity
import com.quanevan.service.social.model.SMdse
import com.quanevan.tyty.common.app.AppContext
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.databinding.ActivityPrizeExchangeBinding
import com.bumptech.glide.Glide
import tracking.ClickTracker
import text.TextHelper
import resources.ResourceUtils2

class PrizeExchangeActivity : BaseKtActivity<ActivityPrizeExchangeBinding>() {

    private val viewModel: PrizeExchangeVM by viewModels()

    override fun createBinding() = ActivityPrizeExchangeBinding.inflate(layoutInflater)
    /**
     * Read on first use rather than at construction, and null when the extra is missing, which
     * onFirstIdle treats as an error.
     */
    private val mdseId by lazy {
        intent.getStringExtra("MDSE_ID")
    }

    private val prizeType by lazy {
        intent.getStringExtra("PRIZE_TYPE")
    }

    private val exchangeHelper = DubbingViewHolder(this)

    /**
     * Holds the last value given to bindMdse, which may be null; submitExchange sends whatever is
     * stored here.
     */
    private var selectedMdse: SMdse? = null

    override fun onFirstIdle() {
        // A missing or empty id shows a toast and returns without loading, so the page stays
        // unfilled.
        if (mdseId.isNullOrEmpty()) {
            ToastUtils.makeText(activity, "程序异常", Toast.LENGTH_LONG).show()
            return
        }
        showProgressOnUi()
        // The fallback never applies here because the null case has already returned.
        viewModel.fetchMdse(this, mdseId ?: "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        applyPageType()

        bindClickListeners()

        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.let {
            it.mdseLiveData.observe(this) { mdse ->
                dismissLoading()
                bindMdse(mdse)
            }
            it.resultLiveData.observe(this) { isSuccess ->
                dismissLoading()
                // Any result other than true only hides the progress, so the page stays open for
                // another try.
                if (isSuccess == true) {
                    ToastUtils.makeText(
                        activity, ResourceUtils2.getString(R.string.message_tst_exchange_success),
                        1
                    )
                        .show()
                    // RESULT_OK tells the caller that an exchange went through.
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }

    private fun applyPageType() {
        // Only the two known types change anything; any other or missing value keeps the layout's
        // own title and button state.
        when (prizeType) {
            "PRIZE_DETAIL" -> {
                binding.titleBar.title.text = ResourceUtils2.getString(R.string.title_prize_preview)
                // Detail mode greys out and disables the button, so no exchange can be started
                // from this mode.
                binding.postText.isEnabled = false
                binding.postText.background = ResourceUtils2.getDrawable(R.drawable.bg_prize_exchange_button_grey)
                binding.postText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_white))
                TextHelper.style(binding.bottomTextView)
            }

            "PRIZE_EXCHANGE" -> {
                binding.titleBar.title.text = ResourceUtils2.getString(R.string.description_dhjp)
            }


        }
    }

    private fun bindMdse(mdse: SMdse?){
        // Stored before the null check, so a null result also clears the selection.
        selectedMdse = mdse
        mdse ?: return
        binding.titleText.text = mdse.title
        if (mdse.desc.isNullOrEmpty()) {
            binding.subTitleText.text = ResourceUtils2.getString(R.string.description_zwjj)
        } else {
            binding.subTitleText.text = mdse.desc
        }

        if (mdse.snapshotUrl.isNullOrEmpty()) {
            binding.avatarImage.setImageResource(R.drawable.ls_prize_empty)
        } else {
            Glide.with(this).load(mdse.snapshotUrl).into(binding.avatarImage)
        }

        // A missing sku shows 0; a sku worth 500 points gives "500" followed by the label.
        binding.postText.text =
            (mdse.sku?.points ?: 0).toString() + ResourceUtils2.getString(R.string.button_points_exchange)

        AppContext.AppSession.current.userAchievement?.let {
                // Available points are total minus consumed, for example 1200 - 300 = 900; the
                // text stays unset when there is no achievement data.
                binding.bottomTextView.text = ResourceUtils2.getString(R.string.description_points_avialable) + (it.totalPoints - it.consumedPoints)
        }

    }


    private fun bindClickListeners() {
        // each button ignores repeated clicks within one second
        var closeClickTime = 0L
        binding.titleBar.closeButton.setOnClickListener {
            ClickTracker.onClick(it)
            val time = System.currentTimeMillis()
            // The timestamp starts at 0, so the first click always passes; the listener captures
            // the var, and it keeps its value between clicks.
            if (time - closeClickTime > 1000L) {
                closeClickTime = time
                finish()
            }
        }

        var postClickTime = 0L
        binding.postText.setOnClickListener { v ->
            ClickTracker.onClick(v)
            val time = System.currentTimeMillis()
            // Uses the same one-second guard as the close button but with its own timestamp, so
            // the two buttons never block each other.
            if (time - postClickTime > 1000L) {
                postClickTime = time
                submitExchange()
            }
        }
    }

    private fun submitExchange() {
        // The progress display and the request run only inside the callback handed to
        // confirmExchange, not directly on click.
        exchangeHelper.confirmExchange(selectedMdse) {
            showProgressOnUi()
            viewModel.exchange(this, selectedMdse)
        }

    }


}
