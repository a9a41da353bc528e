/*
 * Shows a numeric-input dialog for reordering a folder, a book inside a folder, or a shared book
 * in a group, and asks the server to move the item to the typed position. Each method builds its
 * prompt from the item's zero-based index plus one. It then attaches a listener that checks the
 * input, and on a successful response the listener reports true through CallBack. The activity in
 * mActivity is shared with the SortBookOrFolderUtils$1 and $2 listeners, which use it for toasts
 * and response checks.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;

import android.widget.Toast;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eFolderType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eQueryMeidaType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.CheckUtil;

public class SortBookOrFolderUtils {

	/**
	 * Receives only true in this code; failed requests and invalid input do not call it.
	 */
	public interface CallBack {
		public void callBack(boolean isSuccess);
	}

	/**
	 * Package-private so that SortBookOrFolderUtils$1 and $2 can read it through their outer
	 * reference; it is set once in the constructor.
	 */
	BaseActivity mActivity;

	public void sortFolder(final String folderId, int folderIndex, final CallBack callBack) {
		// Example: a folder at index 2 is shown to the user as position 3.
		String sortString = String.format(SkinResourcesUtils.getString(R.string.description_input_new_prefix_for_folder),folderIndex + 1);
		MInputDialog dialog = new MInputDialog(mActivity, SkinResourcesUtils.getString(R.string.menu_text_p_xu), "", sortString, new SortBookOrFolderUtils$1(this, folderId, callBack));
		dialog.show();
	}
	
	public SortBookOrFolderUtils(BaseActivity activity){
		this.mActivity = activity;
	}

	/**
	 * Like sortFolder and sortBook, this only shows the dialog; the server call happens later
	 * inside OnAcceptClick.
	 */
	public void sortBookInFolder(final eFolderType groupType, final String folderId, final String shareId, int bookIndex, final CallBack callBack) {
		String sortString;
		
		// Courseware folders get the courseware prompt; every other folder type, and null, gets
		// the book prompt.
		sortString = groupType == eFolderType.group_courseware_folder? SkinResourcesUtils.getString(R.string.description_input_new_prefix_for_courseware)	: SkinResourcesUtils.getString(R.string.message_dia_show_current_num_input_book_new_num_enq_d);
		sortString = String.format(sortString,bookIndex + 1);

		MInputDialog dialog = new MInputDialog(mActivity, SkinResourcesUtils.getString(R.string.menu_text_p_xu), "", sortString, new MInputDialog.MInputDialogListener() {

			@Override
			public void OnAcceptClick(String content) {
				if (content != null && CheckUtil.checkNum(content.trim()) && Integer.parseInt(content.trim()) > 0) {
					// The value is parsed to int and turned back into a string, so leading zeros
					// are dropped. " 05 " is sent as "5", unlike sortBook, which sends the trimmed
					// text.
					int sortIndex = Integer.parseInt(content.trim());
					DCPService.sFolderService.sortFolderContent(folderId, shareId, String.valueOf(sortIndex), new onServiceListener<ServiceResponse>() {
						@Override
						public void onFinish(ServiceResponse response, Exception exception) {
							// callBack runs only when the response passes the check.
							if (ServiceUtils.checkServiceResponse(mActivity, response, exception, SkinResourcesUtils.getString(R.string.menu_text_p_xu))) {
								callBack.callBack(true);
							}
						}
					});
				} else {
					Toast.makeText(mActivity, R.string.message_tst_input_right_serial_num, Toast.LENGTH_SHORT).show();
				}
			}
		});
		dialog.show();
	}

	public void sortBook(final eFolderType eFolderType, final String groupId, final String shareId, int bookIndex, final eQueryMeidaType mediaType,
			final CallBack callBack) {
		String sortString;
		
		// The parameter shadows the enum type's name, so the constant is reached through the
		// parameter. Java resolves this as the static constant, not as a read of the argument's
		// value.
		sortString = eFolderType == eFolderType.group_courseware_folder? SkinResourcesUtils.getString(R.string.description_input_new_prefix_for_courseware) : SkinResourcesUtils.getString(R.string.message_dia_show_current_num_input_book_new_num_enq_d);
		sortString = String.format(sortString, bookIndex + 1);		

		// The listener carries the media type through to the share service along with the group
		// and share ids.
		MInputDialog dialog = new MInputDialog(mActivity, SkinResourcesUtils.getString(R.string.menu_text_p_xu), "", sortString,
				new SortBookOrFolderUtils$2(this, groupId, shareId, mediaType, callBack));
		dialog.show();
	}
}
