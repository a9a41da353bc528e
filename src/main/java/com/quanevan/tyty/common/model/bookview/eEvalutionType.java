package com.quanevan.tyty.common.model.bookview;

public enum eEvalutionType {
    notSuport,//不支持评价
    support//支持评价
}
