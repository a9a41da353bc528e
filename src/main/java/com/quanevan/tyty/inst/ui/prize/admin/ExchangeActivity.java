/*
 * Lets the user pick a prize from two tabs, one listing shelve items and one listing unshelve
 * items, each a MdseListPage sharing onMdseSelected as its click handler. Picking an item that has
 * stock stores it and leaves the screen; the finish override then returns it to the caller under
 * result code 209.
 */
package com.quanevan.tyty.inst.ui.prize.admin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanevan.service.social.model.SInvtArgu;
import com.quanevan.service.social.model.SMdse;
import com.quanevan.service.social.model.eMdseStatusType;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.inst.R;

import buttons.ButtonGroup;
import listener.ItemClickListener;

import mdse.MdseListPage;

import resource.ResourceUtils2;

import toast.ToastUtils;

public class ExchangeActivity extends SubviewSplitActivity {
    private ScrollContainer scrollView;

    /**
     * Shared by both tabs, so a pick from either list goes through the same stock check.
     */
    ItemClickListener<SMdse> itemCallback = this::onMdseSelected;

    private SMdse selectedMdse;

    @Override
    public void finish() {
        if (selectedMdse != null) {
            Intent data = new Intent();
            IntentUtils.putMdse(data, selectedMdse);
            setResult(209, data);
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.inflateLeftButtonListAdaptive();

        scrollView = (ScrollContainer) this.leftLayout.findViewById(R.id.scrollview);

        MdseListPage onshelvePage = new MdseListPage(ExchangeActivity.this, eMdseStatusType.shelve);
        ButtonGroup view = scrollView.getContainer(this);
        String title = ResourceUtils2.getString(R.string.button_sjjp);
        setDefaultTextButton(view, title, onshelvePage);
        onshelvePage.itemClickListener = itemCallback;

        MdseListPage offshelvePage = new MdseListPage(ExchangeActivity.this, eMdseStatusType.unshelve);
        setDefaultTextButton(scrollView.getContainer(this), ResourceUtils2.getString(R.string.button_wsjjp), offshelvePage);
        offshelvePage.itemClickListener = itemCallback;

        this.selectTab(0);

        this.onLoadContent();
    }

    protected void onLoadContent() {

    }

    /**
     * Items with no invt are ignored and zero stock shows a toast; any other quantity, including
     * -1, is accepted. Always returns false.
     */
    public boolean onMdseSelected(int position, SMdse item) {
        final SInvtArgu invt = item.invt;
        if (invt == null) {
            return false;
        }
        if (invt.quantity == 0) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_dig_low_stock));
        } else {
            selectedMdse = item;
            onBackPressed();
        }
        return false;
    }


}
