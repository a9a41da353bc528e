package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class ManagerButtonUtils
{
    private Map<View, Integer> mStatusList = new HashMap<>();
    private View[] mviews;

    public void hideViews()
    {
        if (null != mviews)
        {
            for (View view : mviews)
            {
                // The visibility is saved before hiding, so showView restores each view's own
                // state instead of forcing VISIBLE. A repeated hideViews keeps the first saved state.
                if (!mStatusList.containsKey(view))
                {
                    mStatusList.put(view, view.getVisibility());
                }
                view.setVisibility(View.GONE);
            }
        }
    }

    public void setViews(View... views)
    {
        mviews = views;
    }

    public void showView()
    {
        if (null != mviews)
        {
            for (View view : mviews)
            {
                // Views never hidden through hideViews are left as they are.
                if (mStatusList.containsKey(view))
                {
                    view.setVisibility(mStatusList.remove(view));
                }
            }
        }
    }
}
