package com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface;

/**
 * 当前类的成员不能混淆，比如通过json转化
 */
public interface iNoObfuscateMember {

}
