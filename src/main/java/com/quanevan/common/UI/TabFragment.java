/*
 * Fragment base whose subclasses must react to being shown or hidden through onVisibilityChanged.
 */
package com.quanevan.common.UI;

public abstract class TabFragment extends FragmentBase {

    public abstract void onVisibilityChanged(boolean visible);
}
