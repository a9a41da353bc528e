package com.quanevan.common.app;

/** The customer's edition. */
public enum eCustomerProductType {
    defaultProductType,
    qualityAdvanced, //--卓越版
    qualityEnjoy, //欢享版
    industryLanguage, //--语言班；
    industryDrama, //--戏剧班；
    industryIntellectual; //--智能硬件

    public boolean isQualityAdvanced() {
        return this == qualityAdvanced;
    }
}
