/*
 * Handles the confirm button of the folder-sort dialog. It checks that the typed text is a
 * positive integer and asks the folder service to move the folder to that position. The service
 * result comes back through invokeCallBack, and the response is checked against the outer helper's
 * activity before the caller's CallBack is told of success.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;

import android.widget.Toast;
import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.CheckUtil;

class SortBookOrFolderUtils$1 implements MInputDialog.MInputDialogListener {
   final SortBookOrFolderUtils outer;
   final String folderId;
   final SortBookOrFolderUtils.CallBack callBack;

   public SortBookOrFolderUtils$1(SortBookOrFolderUtils utils, String folderId, SortBookOrFolderUtils.CallBack callBack) {
      this.outer = utils;
      this.folderId = folderId;
      this.callBack = callBack;
   }

   @Override
   public void OnAcceptClick(String content) {
      // The text is trimmed before both the check and the parse, so " 3 " yields 3; "0", "-2",
      // blank or null input take the toast branch.
      if(content != null && CheckUtil.checkNum(content.trim()) && Integer.parseInt(content.trim()) > 0) {
         int sortIndex = Integer.parseInt(content.trim());
         // The trailing 0 given to ServiceCallbackDispatcher differs from the 1 used by the book sort
         // handler.
         DCPService.sFolderService.sortFolder(this.folderId, sortIndex, new ServiceCallbackDispatcher(this, this.callBack, 0));
      } else {
         // Invalid input leaves callBack uncalled.
         Toast.makeText(this.outer.mActivity, R.string.message_tst_input_right_serial_num, Toast.LENGTH_SHORT).show();
      }

   }

   /**
    * Static entry that hands a finished service call back to the given listener instance; it adds
    * no logic of its own.
    */
   public static void invokeCallBack(SortBookOrFolderUtils$1 listener, SortBookOrFolderUtils.CallBack callback, ServiceResponse response, Exception exception) {
      listener.onSortFinished(callback, response, exception);
   }

   /**
    * callBack only ever receives true; when checkServiceResponse rejects the response or
    * exception, callBack is not called at all.
    */
   private void onSortFinished(SortBookOrFolderUtils.CallBack callBack, ServiceResponse response, Exception exception) {
      if(ServiceUtils.checkServiceResponse(this.outer.mActivity, response, exception, SkinResourcesUtils.getString(R.string.menu_text_p_xu))) {
         callBack.callBack(true);
      }

   }
}
