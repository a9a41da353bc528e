package ej;

import com.quanevan.common.UI.activity.BaseActivity;

/** A leader's own works: the same list as MineWorkPage. */
public class PrivateWorkPage extends MineWorkPage {

    public PrivateWorkPage(BaseActivity activity) {
        super(activity);
    }
}
