package com.quanevan.tyty.inst.ui.homework.dialog

import com.quanevan.common.UI.activity.BaseActivity
import com.quanevan.service.common.BaseResponse
import com.quanevan.service.common.ResponseCallback
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.social.model.task.gson_WorkcellCollectorInsUpdArgu

/**
 * Edits the title and description of an existing clock-in set; its cover stays as it is.
 */
class EditClockInSetDialog(
    context: BaseActivity,
    private val title: String?,
    private val snapshotUrl: String?,
    private val workcellCollectorId: String?,
    private val desc: String?
) : CreateClockInSetDialog(context) {

    override fun onViewsReady() {
        titleInput?.setText(title)
        descInput?.setText(desc)
    }

    override fun buildArgu(): gson_WorkcellCollectorInsUpdArgu.WorkcellCollectorInsUpdArgu {
        return gson_WorkcellCollectorInsUpdArgu.WorkcellCollectorInsUpdArgu().apply {
            workcellCollectorId = this@EditClockInSetDialog.workcellCollectorId
            snapshotUrl = this@EditClockInSetDialog.snapshotUrl
        }
    }

    override fun send(argu: gson_WorkcellCollectorInsUpdArgu.WorkcellCollectorInsUpdArgu, callback: ResponseCallback<BaseResponse>) {
        ServiceApi.workcellCollectorService.updateClockInSet(argu, callback)
    }
}
