/*
 * Shows a pageable grid of live-teaching content (mine, school or library) for selection and hands
 * picked items to an iSelectShareListener. initView binds this object as both page requester and
 * cell adapter and asks for the first page. onRequesterData then calls the service matching the
 * content type, and the response returns through the static dispatch methods to onDataReceived,
 * which feeds the receiver. Search key and sort type are shared state read on every page request,
 * and changing either resets the binder. Tapping a folder pushes a nested SelectLiveContentSubview
 * onto the subview stock, while tapping other content forwards it as a share.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.iSubviewStock;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.LiveContentResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iAdapterItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.DefaultItemCreateAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.FinishDispatchListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.BaseGridCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.iRightBaseViewListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More.MultiCallbackAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectShareListener;

import java.util.ArrayList;
import java.util.List;

public class LiveContentSubview extends RightBaseSubview implements iPageDataRequester<Paper>, iAdapterItem<Paper> {
	/**
	 * Sort codes passed straight to the folder service; the library request ignores them.
	 */
	public static final int SORT_TYPE_TIME = 0;
	public static final int SORT_TYPE_NAME = 1;
	public enum eLiveContentType {
		Mine,
		School,
		Library
	}

	private iSubviewStock mSubviewStock;
	private String mSearchKey;
	private RefreshRecyclerView<Paper> mDataBinder;
	private eLiveContentType mliveContentType = eLiveContentType.Mine;

	/**
	 * Holds each picked paper at most once, compared with equals.
	 */
	public List<Paper> mSelectList = new ArrayList<>();
	private boolean mSeparate = false;
	private String mFolderId;
	private int mSortType = SORT_TYPE_TIME;
	private ColorFiltButton mSearchBtn;
	private final iSelectShareListener mSelectShareListener;

	public LiveContentSubview(BaseActivity activity, iSelectShareListener selectShareListener) {
		super(activity);
		mSelectShareListener = selectShareListener;
	}

	public LiveContentSubview(BaseActivity activity, iSelectShareListener selectShareListener, boolean isDialog) {
		super(activity, isDialog);
		mSelectShareListener = selectShareListener;
	}

	// Entry points used by the callback classes
	public static void dispatchPaperSelected(LiveContentSubview subview, Paper paper, boolean doSelect) {
		subview.onPaperSelected(paper, doSelect);
	}

	public static boolean dispatchItemClick(LiveContentSubview subview, int index, Paper paper) {
		return subview.onItemClick(index, paper);
	}

	public static void dispatchDefaultAction(boolean clicked) {
		onDefaultAction(clicked);
	}

	public static void dispatchDataReceived(LiveContentSubview subview, iArrayDataReceiver dataReceiver,
			LiveContentResponse paperResponse, Exception e) {
		subview.onDataReceived(dataReceiver, paperResponse, e);
	}

	public static void dispatchSearchKey(LiveContentSubview subview, String searchKey) {
		subview.applySearchKey(searchKey);
	}

	/**
	 * Must be called before initView, since the column choice is read there and the content type
	 * and folder id are read on the first page request. searchBtn may be null, in which case
	 * search icon updates are skipped.
	 */
	public void init(String folderId,
					 eLiveContentType liveContentType,
					 /* search */ColorFiltButton searchBtn,
					 boolean isSeparate)
	{
		mliveContentType = liveContentType;
		mSearchBtn = searchBtn;
		mSeparate = isSeparate;
		mFolderId = folderId;
	}

	/**
	 * Supplies the stack used to open folders; openFolder dereferences it, so it must be set
	 * before a folder is tapped. Returns this for chaining.
	 */
	public LiveContentSubview with(iSubviewStock subviewStock) {
		mSubviewStock = subviewStock;
		return this;
	}

	static void onDefaultAction(boolean clicked) {

	}

	@Override
	public void setCellVisible(View cellView, boolean visible) {

	}

	@Override
	public void initView() {
		super.initView();

		// Separate mode shows 5 columns, otherwise 4.
		mDataBinder = getRecyclerView(iRightBaseViewListener.eContentStyle.ePullToRefreshGrid, mSeparate ? 5 : 4);
		mDataBinder.bind(LiveContentSubview.this, new DefaultItemCreateAdapter(LiveContentSubview.this));
		mDataBinder.setNoDataMessage(AppResources.drawable.ls_default_teaching_material_icon, SkinResourcesUtils.getString(AppResources.string.message_living_courseware_default_document), "");
		mDataBinder.setOnClickItem(new LiveContentListener(this));
		// Requests the first page, which ends in onRequesterData.
		mDataBinder.nextPage();
	}

	@Override
	public void onRequesterData(int pageIndex, int pageSize, iArrayDataReceiver<Paper> dataReceiver) {
		MultiCallbackAdapter netRespCallback = new MultiCallbackAdapter(LiveContentSubview.this, dataReceiver, 15);

		// Mine sends the user's id, sort type and folder. School sends a fixed scope string with
		// the same paging, sort and folder. Library goes to the course service with a different
		// scope string and no sort or folder. A null type sends no request.
		if (mliveContentType == eLiveContentType.Mine) {
			DCPService.sFolderService.getMyLiveContent(Global.user.profile.userId,  mSearchKey, pageIndex, pageSize, mSortType, mFolderId, netRespCallback);
		}
		else if (mliveContentType == eLiveContentType.School) {
			DCPService.sFolderService.getSchoolLiveContent("Inst", mSearchKey, pageIndex, pageSize, mSortType, mFolderId, netRespCallback);
		}
		else if (mliveContentType == eLiveContentType.Library) {
			DCPService.courseService.getSchoolLiveContent("School", mSearchKey, pageIndex, pageSize, netRespCallback);
		}
	}

	/**
	 * The sort type is stored before resetData so that the next page request reads the new value.
	 */
	public void doSort(int sortType) {
		mSortType = sortType;
		mDataBinder.resetData();
	}

	public void resetSearchBtn() {
		cancelSearch();
	}

	public static void setSearchBtnText(TextView t) {
		SkinResourcesUtils.setText(t, AppResources.string.button_s_suo);
	}

	public static void setSearchBtnCancel(TextView t) {
		SkinResourcesUtils.setText(t, AppResources.string.button_q_xiao);
	}

	public static void setSearchBtnIcon(TextView t) {
		t.setBackground(SkinResourcesUtils.getDrawable(AppResources.drawable.ls_new_style_search_btn));
	}

	public static void setSearchBtnCancelIcon(TextView t) {
		t.setBackground(SkinResourcesUtils.getDrawable(AppResources.drawable.ls_new_style_search_cancel_btn));
	}

	/**
	 * Acts as a toggle: with no key a dialog asks for one, and with a key the search is cleared.
	 * An empty key set by applySearchKey counts as no key, so the next call opens the dialog
	 * again.
	 */
	public void startSearch() {
		if (TextUtils.isEmpty(mSearchKey)) {
			doSearch();
		} else {
			cancelSearch();
		}
	}

	/**
	 * Needs initView to have run, since mDataBinder is reset here.
	 */
	private void cancelSearch() {
		mSearchKey = null;
		mDataBinder.resetData();
		if (mSearchBtn != null) {
			setSearchBtnIcon(mSearchBtn);
		}
	}

	private void doSearch() {
		MInputDialog inputDialog = new MInputDialog(getActivity(),
				SkinResourcesUtils.getString(AppResources.string.button_s_suo),
				"",
				SkinResourcesUtils.getString(AppResources.string.description_qsrkbmc),
				new LiveContentListener(LiveContentSubview.this));
		inputDialog.show();
	}

	/**
	 * A null key changes nothing. Any other value, even an empty string, replaces the key, reloads
	 * the list and switches the button to its cancel icon.
	 */
	private void applySearchKey(String searchKey) {
		if (searchKey != null) {
			mSearchKey = searchKey;
			mDataBinder.resetData();
			if (mSearchBtn != null) {
				setSearchBtnCancelIcon(mSearchBtn);
			}
		}
	}

	/**
	 * Only a select adds the paper, skipping duplicates, and reloads the list; a deselect leaves
	 * both the list and the grid unchanged.
	 */
	private void onPaperSelected(Paper paper, boolean doSelect)
	{
		if (doSelect)
		{
			if (!mSelectList.contains(paper))
			{
				mSelectList.add(paper);
			}
			mDataBinder.resetData();
		}
	}

	private void onDataReceived(iArrayDataReceiver<Paper> dataReceiver, LiveContentResponse paperResponse, Exception e) {
		// On a passing response the papers go to the receiver with no error. Otherwise the
		// receiver gets no data and an LSError wrapping the exception, which may be null.
		if (ServiceUtils.checkServiceResponse(getActivity(), paperResponse, e, "", false, true)) {
			dataReceiver.receiveArray(paperResponse.papers, null);
		} else {
			dataReceiver.receiveArray(null, new LSError(null, e));
		}
	}

	/**
	 * Returns the share listener's answer, or false when there is no listener or the item is a
	 * folder. In multi-select mode the finish callback is built with this subview and the paper;
	 * in single mode it gets only a case code.
	 */
	private boolean onItemClick(int index, Paper paper) {
		if (mSelectShareListener != null) {
			if (paper.contentType == eContentType.Folder) {
				openFolder(paper);
			} else {
				if (mSelectShareListener.canMultiSelect()) {
					return mSelectShareListener.onSelectShare(paper.toShare(), new FinishDispatchListener(LiveContentSubview.this, paper, 23));
				}
				else {
					return mSelectShareListener.onSelectShare(paper.toShare(), new FinishBoolRouter(3));
				}
			}
		}
		return false;
	}

	private void openFolder(Paper paper) {
		if (paper == null) {
			return;
		}

		// The nested view inherits the listener, stock, content type and dialog flag, and takes
		// the folder's content id as its folder id along with its title.
		SelectLiveContentSubview subview = new SelectLiveContentSubview(getActivity(), mSelectShareListener,
				mSubviewStock,
				mliveContentType,
				paper.contentId,
				paper.title,
				mIsDialog);
		mSubviewStock.push(subview);
	}

	// region iAdapterItem
	@Override
	public View createCellView(ViewGroup parent) {
		return BaseGridCell.createViewCover(getLayoutInflater(), parent, AppResources.layout.grid_cell_select_book);
	}

	@Override
	public Class<?> getCellClass() {
		return BaseGridCell.class;
	}

	/**
	 * Picks a default image from the external file type (word, ppt or pdf, else a generic book),
	 * and a folder overrides that choice. The cell view must carry a BaseGridCell tag, otherwise
	 * nothing is updated.
	 */
	@Override
	public void updateCellView(int position, View cellView, Paper info) {
		if (cellView.getTag() instanceof BaseGridCell) {
			BaseGridCell cell = (BaseGridCell) cellView.getTag();
			if (info.lectureLiveContent != null && info.lectureLiveContent.externalFileType != null) {
				switch (info.lectureLiveContent.externalFileType) {
					case word:
						cell.setDefaultImageId(AppResources.drawable.ls_courseware_img_word);
						break;
					case ppt:
						cell.setDefaultImageId(AppResources.drawable.ls_courseware_img_ppt);
						break;
					case pdf:
						cell.setDefaultImageId(AppResources.drawable.ls_courseware_img_pdf);
						break;
					default:
						cell.setDefaultImageId(AppResources.drawable.ls_book_default);
				}
			}
			if (info.isFolder()) {
				cell.setDefaultImageId(AppResources.drawable.img_cover_folder_phone);
			}
			cell.updatePhoto(info.snapshotUrl);
			// Content flags are shown only outside dialog mode.
			if (!mIsDialog){
				cell.updateContentFlag(info.contentType, info.bookType, info.isFolder());
			}
			cell.bottomTitle.setText(info.title);
		}
	}
// endregion iAdapterItem
}
