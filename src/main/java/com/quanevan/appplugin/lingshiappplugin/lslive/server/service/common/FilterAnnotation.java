package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 过滤注解
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface FilterAnnotation {

}
