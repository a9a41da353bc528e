package com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface;

/**
 * 当前类名不能混淆
 */
public interface iNoObfuscateClassName {

}
