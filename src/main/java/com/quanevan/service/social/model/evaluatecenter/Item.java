/*
 * Evaluation entry within a Module. It holds age and sex filters, a score type with its score and
 * unit, a hide flag, and nested Rate and Children lists.
 */
package com.quanevan.service.social.model.evaluatecenter;

import java.util.List;

public class Item {
    public int itemId;
    public int moduleId;
    public int itemIndex;
    public String itemTitle;
    public String itemImg;
    public int itemMinAge;
    public int itemMaxAge;
    public int itemSex;
    public eItemScoreType itemScoreType;
    public String itemScore;
    public String unit;
    public String unitName;
    public String selectItem;
    public boolean hasHide;
    public List<Rate> rates;
    public List<Children> childrens;
}
