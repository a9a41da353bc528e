/*
 * Response listing ExerciseStructModuleInfo records and converting each, in order, to a
 * SelectBookExamModuleBean.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.util.ArrayList;
import java.util.List;

public class ExerciseStructModuleResponse extends ServiceResponse
{
    public List<ExerciseStructModuleInfo> modules;

    public List<SelectBookExamModuleBean> toSelectBookExamModuleBeanList() {

        List<SelectBookExamModuleBean> result = new ArrayList<>();
        // The brace-less if covers the loop, so null or empty modules gives an empty, non-null
        // list.
        if(null!=modules && !modules.isEmpty())
        for (ExerciseStructModuleInfo exerciseStructModuleInfo : modules) {

            result.add(exerciseStructModuleInfo.toSelectBookExamModuleBean());
        }
        return result;
    }
}
