/*
 * Response listing ExerciseStructCategoryInfo nodes and turning them into SelectBookExamModuleBean
 * objects in the same order.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.util.ArrayList;
import java.util.List;

public class ExerciseStructCategoryResponse extends ServiceResponse
{
    public List<ExerciseStructCategoryInfo> categories;

    public List<SelectBookExamModuleBean> toSelectBookExamModuleBeanList() {

        List<SelectBookExamModuleBean> result = new ArrayList<>();
        // The unbraced if guards the whole for loop; a null or empty categories list yields a new
        // empty list, never null.
        if(null!=categories && !categories.isEmpty())
        for (ExerciseStructCategoryInfo exerciseStructCategoryInfo : categories) {

            result.add(exerciseStructCategoryInfo.toSelectBookExamModuleBean());
        }
        return result;
    }
}
