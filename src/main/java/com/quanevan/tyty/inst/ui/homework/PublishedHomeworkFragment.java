package com.quanevan.tyty.inst.ui.homework;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.eQueryScope;

/**
 * The homework management tab of the homework the user has assigned, of every type.
 */
public class PublishedHomeworkFragment extends WorkcellPresenter {

    public PublishedHomeworkFragment(BaseActivity activity) {
        super(activity, null, eQueryScope.onlyMyself);
    }
}
