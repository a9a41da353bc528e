package com.quanevan.appplugin.lingshiappplugin.lslive.common.app;

/**
 * descrip: 客户版本类型
 */
public enum eCustomerProductType{
    /**
     * isQualityAdvanced is true only for qualityAdvanced; every other value, qualityEnjoy
     * included, gives false.
     */
    defaultProductType,
    qualityAdvanced, //--卓越版
    qualityEnjoy, //欢享版
    industryLanguage, //--语言班；
    industryDrama, //--戏剧班；
    industryIntellectual; //--智能硬件

    //卓越版?专业版
    public boolean isQualityAdvanced(){
        return (this == qualityAdvanced);
    }


}
