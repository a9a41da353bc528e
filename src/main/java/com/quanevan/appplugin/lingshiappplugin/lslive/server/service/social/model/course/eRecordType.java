/*
 * Seven record kinds, with a static helper that names a record. For custom, the helper also looks
 * at the content type.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

public enum  eRecordType {
    record,        // 个人录音
    answer,        // 答案录音
    custom,        // 个人录音/答案录音
    dubbing,        // 配音
    examinationPaper, // 考卷
    teacherUpload,  // 老师上传
    courseEvaluation; // 课程测评


    /**
     * Static, so it can accept a null recordType. contentType matters only for custom and is
     * ignored otherwise.
     */
    public static String getTypeName(eRecordType recordType, eContentType contentType) {
        // Switching on a null enum throws NullPointerException, so null is answered with an empty
        // string first.
        if (recordType == null) {
            return "";
        }
        switch (recordType) {
            case answer:
                return SkinResourcesUtils.getString(AppResources.string.button_z_ye);

            case record:
                return SkinResourcesUtils.getString(AppResources.string.description_myself_record);

            case dubbing:
                return SkinResourcesUtils.getString(AppResources.string.enum_etasktype_dubbing);

            case examinationPaper:
                return SkinResourcesUtils.getString(AppResources.string.enum_etasktype_examinationpaper);

            case teacherUpload:
                return SkinResourcesUtils.getString(AppResources.string.message_teacher_upload);

            // custom with contentType CustomAnswer shares the button_z_ye label of answer. Any
            // other contentType, including null, gets title_self_learning.
            case custom:
                if (contentType == eContentType.CustomAnswer) {
                    return SkinResourcesUtils.getString(AppResources.string.button_z_ye);
                } else {
                    return SkinResourcesUtils.getString(AppResources.string.title_self_learning);
                }

            case courseEvaluation:
                return SkinResourcesUtils.getString(AppResources.string.button_course_zp);
        }

        // Reached only by a constant without a case; all seven current constants have one.
        return "";
    }
}
