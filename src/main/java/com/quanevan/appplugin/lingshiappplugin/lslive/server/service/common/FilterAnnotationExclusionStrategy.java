/*
 * Gson exclusion strategy that drops any class or field carrying the runtime-retained
 * FilterAnnotation. Tagged items are then left out of JSON in both directions.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class FilterAnnotationExclusionStrategy implements ExclusionStrategy {
    @Override
    public boolean shouldSkipClass(Class<?> aClass) {
        return aClass.getAnnotation(FilterAnnotation.class) != null;
    }

    @Override
    public boolean shouldSkipField(FieldAttributes fieldAttributes) {
        //获取该字段修饰符中是否含有@FilterAnnotation
        return fieldAttributes.getAnnotation(FilterAnnotation.class)!=null;
    }
}
