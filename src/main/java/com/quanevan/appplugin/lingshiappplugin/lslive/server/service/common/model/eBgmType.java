package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model;

/**
 * Constant names are pinyin labels; valueOf() matches them exactly, including case.
 */
public enum eBgmType {
    QingXin,             // 清新
    YouMei,                 // 优美
    JiAng,                  // 激昂
    ShuHuan,                // 舒缓
    WenXin,                 //  文心
    ZhongGuoFeng;          //  中国风
}
