/*
 * Marker annotation that tags methods, constructors and fields as belonging to one app type. With
 * source retention it is dropped at compile time and changes no behaviour; an unset appType means
 * Online.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *描述 ：用来标记该代码是Online还是Inst独有的
 */
@Target({
        ElementType.METHOD,
        ElementType.CONSTRUCTOR,
        ElementType.FIELD
})
@Retention(RetentionPolicy.SOURCE)
public @interface AppTypeUsed
{
     /**
     * 使用该代码的应用类型
     */
    eAppType appType() default eAppType.Online;

    /**
     * 使用该代码类型的：inst/ online
     */
    enum eAppType
    {
        /**
         * Online独有代码
         */
        Online,

        /**
         *inst独有代码
         */
        Inst
    }
}
