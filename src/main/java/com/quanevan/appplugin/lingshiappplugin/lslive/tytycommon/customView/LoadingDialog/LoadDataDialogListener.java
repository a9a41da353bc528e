/*
 * Wraps a load listener so that the shared global loading dialog shows from construction until the
 * load reports back; it then dismisses the dialog and forwards the result unchanged.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iLoadDataListener;

public class LoadDataDialogListener implements iLoadDataListener{
    iLoadDataListener nextListener;
    public LoadDataDialogListener(Context context, iLoadDataListener listener){
        nextListener = listener;
        Global.common.loadingDialog.show();
    }

    public static iLoadDataListener create(Context context, iLoadDataListener listener){
        return new LoadDataDialogListener(context, listener);
    }

    @Override
    public void onLoadData(boolean success, boolean noDataToLoad) {
        Global.common.loadingDialog.dismiss();
        // The wrapped listener must be non-null, and it is called only after the dialog is
        // dismissed.
        nextListener.onLoadData(success, noDataToLoad);
    }
}
