/*
 * Supplies a fixed list of four quick-problem strings to a paged list and binds each one into a
 * ProblemViewHolder. The strings come from skin resources and are resolved once, when the class is
 * first loaded, into a static list that every instance shares.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.model;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iRecyclerItem;

import java.util.ArrayList;
import java.util.List;

public class LiveProblemRequester implements iPageDataRequester<String>, iRecyclerItem<String, ProblemViewHolder> {

    private static final List<String> dataList = new ArrayList<>();
    static {
        dataList.add(LiveSkinResourceUtils.getString(AppResources.string.description_live_quick_problem_1));
        dataList.add(LiveSkinResourceUtils.getString(AppResources.string.description_live_quick_problem_2));
        dataList.add(LiveSkinResourceUtils.getString(AppResources.string.description_live_quick_problem_3));
        dataList.add(LiveSkinResourceUtils.getString(AppResources.string.description_live_quick_problem_4));
    }
    @Override
    public void onRequesterData(int page, int pageSize, iArrayDataReceiver<String> receiver) {
        // Ignores page and pageSize and delivers the whole static list on every request, with null
        // as the second argument.
        receiver.receiveArray(dataList, null);
    }

    @Override
    public ProblemViewHolder createView(ViewGroup parent, int viewType) {
        return new ProblemViewHolder(parent, viewType);
    }

    @Override
    public void updateView(ProblemViewHolder holder, int position, String itemData) {
        // A null or empty item leaves the holder untouched, so it keeps whatever text it showed
        // before.
        if (TextUtils.isEmpty(itemData)){
            return;
        }
        holder.setItemName(itemData);
    }
}
