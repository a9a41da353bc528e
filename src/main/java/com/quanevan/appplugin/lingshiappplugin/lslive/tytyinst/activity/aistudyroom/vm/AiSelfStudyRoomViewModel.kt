/*
 * Keeps the study-room record and an exam-exists flag in LiveData, filled from asynchronous
 * DCPService callbacks through postValue, which may be called off the main thread. Callers observe
 * aiStudyRoomRecordData and checkExamExist(), then call getRecord or checkExamExist(argument). A
 * save chains into a fresh fetch, so both record paths end by posting the fetched record.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.activity.aistudyroom.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.AiStudyRoomCheckExamExistArgu
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.AiStudyRoomRecordResponse
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.AiStudyRoomSaveRecordArgu

class AiSelfStudyRoomViewModel : ViewModel() {
    private val _aiStudyRoomRecordData = MutableLiveData<AiStudyRoomRecordResponse?>()
    private val _examExist = MutableLiveData<Boolean>()

    val aiStudyRoomRecordData: MutableLiveData<AiStudyRoomRecordResponse?>
    get() = _aiStudyRoomRecordData
    /**
     * A null argument only fetches the record, while a non-null one is saved first.
     */
    fun getRecord(
        aiStudyRoomSaveRecordArgu: AiStudyRoomSaveRecordArgu?
    ) {
        if (aiStudyRoomSaveRecordArgu == null) {
            this.getAiStudyRoomRecord()
        } else {
            this.saveRecord(aiStudyRoomSaveRecordArgu)
        }
    }
    private fun getAiStudyRoomRecord() {
        // 历史记录结果回调
        DCPService.shareService.getAiStudyRoomRecord { isLoadData, e ->
            if (ServiceUtils.checkServiceResponse(isLoadData, e, "")) {
                // The record is posted only when checkServiceResponse passes, so on failure
                // observers keep the previous value.
                this._aiStudyRoomRecordData.postValue(isLoadData)
            }
        }
    }

    private fun saveRecord(aiStudyRoomSaveRecordArgu: AiStudyRoomSaveRecordArgu) {
        // 保存记录结果回调
        DCPService.shareService.postAiStudyRoomSaveRecord(aiStudyRoomSaveRecordArgu) { isOk, e ->
            if (ServiceUtils.checkServiceResponse(isOk, e, "")) {
                this.getAiStudyRoomRecord()
            }
        }
    }

    fun checkExamExist(aiStudyRoomSaveRecordArgu: AiStudyRoomCheckExamExistArgu) {
        DCPService.shareService.aiStudyRoomCheckExamExist(aiStudyRoomSaveRecordArgu) { isOk, e ->
            if (ServiceUtils.checkServiceResponse(isOk, e, "")) {
                // A null body or null isExisted posts false, as does a failed check, so each call
                // posts exactly one value.
                this._examExist.postValue(isOk?.isExisted ?: false)
            }else{
                this._examExist.postValue(false)
            }
        }
    }

    /**
     * Unlike the request overload, this takes no argument and returns the flag that observers
     * watch.
     */
    fun checkExamExist(): MutableLiveData<Boolean> = _examExist
}
