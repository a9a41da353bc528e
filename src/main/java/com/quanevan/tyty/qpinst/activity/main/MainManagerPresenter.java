/*
 * Presenter with no methods of its own that carries initial list-query state: today's date text,
 * an empty keyword, a first-load flag and four status names.
 */
package com.quanevan.tyty.qpinst.activity.main;

import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.common.UI.base.BaseView;
import com.quanevan.tyty.common.tools.DateUtils;

public class MainManagerPresenter extends BasePresenter<BaseView> {
    protected String dateText = DateUtils.dateFormat.getToday(true);

    protected String keyword = "";
    protected boolean loadFirst = true;
    private final String[] statusFilters = new String[]{
            "publishing",
            "ongoing",
            "done",
            "expired"

    };
}
