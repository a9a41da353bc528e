/*
 * Student period list query. The constructor requires the paging positions. Search, account and
 * intention filters, three period sort orders and a goods type are optional and stay null until
 * set.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.order.model.eGoodsSourceType;

public class StudentsPeriodListArgu {

    public String search;
    public eAccountType queryAccountType;  //userType

    public eQueryIntentionUserType userType;  //intentionUserType
    public eDistributionClass distributionClass;

    public int startPos;
    public int endPos;

    //学生课时排序 SPeriodSort 课时费相关
    public eSortType totalPeriodSort; //总课时
    public eSortType residuePeriodSort; //剩余课时
    public eSortType consumePeriodSort; //已消耗课时

    public eGoodsSourceType courseGoodsType;//产品类型


    public StudentsPeriodListArgu(int startPos, int endPos) {
        this.startPos = startPos;
        this.endPos = endPos;
    }
}
