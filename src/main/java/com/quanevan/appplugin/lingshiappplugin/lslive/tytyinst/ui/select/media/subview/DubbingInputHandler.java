/*
 * Adapts two callbacks to SelectDubbingSubview_H: text accepted in an input dialog becomes the
 * search key, and an item click passes the position and the item, cast to SShare, returning the
 * subview's answer.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iOnClickItem;

public final class DubbingInputHandler implements MInputDialog.MInputDialogListener, iOnClickItem{
   public final SelectDubbingSubview_H subview;

   public DubbingInputHandler(SelectDubbingSubview_H subview){
      this.subview = subview;
   }

   @Override
   public void OnAcceptClick(String text) {
      this.subview.applySearchKey(text);
   }


   @Override
   public boolean onClickItem(int position, Object item) {
      return this.subview.onShareChosen(position, (SShare)item);

   }
}
