package com.quanevan.service.common.model;

public enum eBgmType {
    QingXin,
    YouMei,
    JiAng,
    ShuHuan,
    WenXin,
    ZhongGuoFeng
}
