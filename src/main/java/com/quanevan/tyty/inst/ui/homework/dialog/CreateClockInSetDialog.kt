package com.quanevan.tyty.inst.ui.homework.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils
import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.service.common.BaseResponse
import com.quanevan.service.common.ResponseCallback
import com.quanevan.service.common.ResponseChecker2
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.social.model.task.gson_WorkcellCollectorInsUpdArgu
import com.quanevan.tyty.inst.R
import basedialog.BaseDialog
import resources.ResourceUtils2
import tracking.ClickTracker

/**
 * Creates a clock-in set (a workcell collector) from the title and description typed in. The
 * finish listener hears of it once the server has saved the set.
 */
open class CreateClockInSetDialog(context: BaseActivity) : BaseDialog(context) {

    fun interface OnFinishListener {
        fun onFinish(dialog: DialogInterface)
    }

    private var finishListener: OnFinishListener? = null

    private val activity: BaseActivity = context

    protected var titleInput: EditText? = null

    protected var descInput: EditText? = null

    fun setOnFinishListener(listener: OnFinishListener?) {
        this.finishListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_clock_in_set)
        titleInput = findViewById(R.id.et_clock_in_set_title)
        descInput = findViewById(R.id.et_clock_in_set_desc)
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            ClickTracker.onClick(it)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_que_ding)?.setOnClickListener {
            ClickTracker.onClick(it)
            submit()
        }
        onViewsReady()
    }

    protected open fun onViewsReady() {
    }

    private fun submit() {
        val title = titleInput?.text?.toString()?.trim() ?: ""
        // A set needs a name; nothing is sent without one.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_input_name))
            return
        }
        val argu = buildArgu()
        argu.title = title
        argu.desc = descInput?.text?.toString() ?: ""
        activity.showProgressOnUi()
        send(argu) { response, e ->
            activity.dismissLoading()
            if (ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.descrip_q_qiu))) {
                finishListener?.onFinish(this)
                dismiss()
            }
        }
    }

    protected open fun buildArgu(): gson_WorkcellCollectorInsUpdArgu.WorkcellCollectorInsUpdArgu {
        return gson_WorkcellCollectorInsUpdArgu.WorkcellCollectorInsUpdArgu()
    }

    protected open fun send(argu: gson_WorkcellCollectorInsUpdArgu.WorkcellCollectorInsUpdArgu, callback: ResponseCallback<BaseResponse>) {
        ServiceApi.workcellCollectorService.createClockInSet(argu, callback)
    }
}
