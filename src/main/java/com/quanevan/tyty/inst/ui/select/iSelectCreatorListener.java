package com.quanevan.tyty.inst.ui.select;

import com.quanevan.common.UI.activity.BaseActivity;

import java.io.Serializable;

import fj.PaperSelectionSource;

/**
 * Passed to SelectActivity in its intent; the screen calls creator with itself to build the list
 * it shows and picks from.
 */
public interface iSelectCreatorListener<DATA_TYPE> extends Serializable {
    PaperSelectionSource<DATA_TYPE> creator(BaseActivity activity);
}
