/*
 * Handles the confirm button of the dialog that reorders a shared item inside a group. Valid
 * input, meaning a positive integer, is sent to the share service with the group id, share id and
 * media type. The result returns through invokeCallBack, and if the response check passes, the
 * caller's CallBack receives true.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;

import android.widget.Toast;
import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eQueryMeidaType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.CheckUtil;

class SortBookOrFolderUtils$2 implements MInputDialog.MInputDialogListener {
   final SortBookOrFolderUtils outer;
   final String groupId;
   final String shareId;
   final eQueryMeidaType mediaType;
   final SortBookOrFolderUtils.CallBack callBack;

   public SortBookOrFolderUtils$2(SortBookOrFolderUtils utils, String groupId, String shareId, eQueryMeidaType mediaType, SortBookOrFolderUtils.CallBack callBack) {
      this.outer = utils;
      this.groupId = groupId;
      this.shareId = shareId;
      this.mediaType = mediaType;
      this.callBack = callBack;
   }

   @Override
   public void OnAcceptClick(String content) {
      // Same test as the folder sort: non-null, numeric after trimming, and above zero. Otherwise
      // a toast asks for a proper number and callBack is never called.
      if(content != null && CheckUtil.checkNum(content.trim()) && Integer.parseInt(content.trim()) > 0) {
         // The trimmed text is sent as typed, not re-formatted, so " 05 " passes the check as 5
         // but is sent as "05".
         String sortIndex = content.trim();
         DCPService.shareService.sortGroupShares(this.groupId, this.shareId, sortIndex, this.mediaType, new ServiceCallbackDispatcher(this, this.callBack, 1));
      } else {
         Toast.makeText(this.outer.mActivity, R.string.message_tst_input_right_serial_num, Toast.LENGTH_SHORT).show();
      }

   }

   /**
    * Static entry that hands a finished sort request back to the listener instance.
    */
   public static void invokeCallBack(SortBookOrFolderUtils$2 listener, SortBookOrFolderUtils.CallBack callback, ServiceResponse response, Exception exception) {
      listener.onSortFinished(callback, response, exception);
   }

   /**
    * Only a response that checkServiceResponse accepts reaches callBack, and then always with
    * true.
    */
   private void onSortFinished(SortBookOrFolderUtils.CallBack callBack, ServiceResponse response, Exception exception) {
      if(ServiceUtils.checkServiceResponse(this.outer.mActivity, response, exception, SkinResourcesUtils.getString(R.string.menu_text_p_xu))) {
         callBack.callBack(true);
      }

   }
}
