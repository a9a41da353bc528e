package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model;

/**
 * v3 当前模块应用范围
 */
public enum eMainModuleRangeType {
    /**
     * Teaching uses three levels and academic affairs two.
     */
    teach,  //教学端（三级：老师、学生、家长）
    sell,   //销售端
    eduAffairs,   //教务端（二级：老师、学生、家长）
}
