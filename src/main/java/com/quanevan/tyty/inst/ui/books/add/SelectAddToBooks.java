/*
 * Selection source for picking papers to add to books. loadData pages papers from one folder when
 * bookListId is set, and otherwise from all papers of bookType. It passes results, or a
 * ResponseException, to the callback. toggleSelection opens folders through folderListener and
 * otherwise toggles papers in a map keyed by contentId, which bindCell reads to show check marks.
 * confirm turns the selected papers into media, dispatches an ADD_TO_BOOKS request with the
 * category id and comment, then finishes the activity.
 */
package com.quanevan.tyty.inst.ui.books.add;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.PapersResponse;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.service.social.model.eSearchType;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.inst.ui.select.iSelectCreatorListener;

import fj.FolderNavigator;
import fj.PaperSelectionSource;

import gc.PaperViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import tc.AddToBooksRequest;

import xp.ResourceUtils2;

import y8.ActionKeys;

public class SelectAddToBooks implements PaperSelectionSource<Paper> {

	private BaseActivity activity;
	private String title;
	private String keyword;
	/**
	 * Default category sent by confirm when no caller sets one; SelectBookBundle leaves it when
	 * its own id is empty.
	 */
	private String categoryId = "0";
	private eBookType bookType = eBookType.all;
	private eSearchType searchType;
	private FolderNavigator folderListener;

	public SelectAddToBooks(String title, BaseActivity activity, String bookListId, String bookListTitle) {
		this.title = title;
		this.activity = activity;
		// bookListId is set only by this constructor, and a non-empty value switches loadData to
		// the folder query.
		this.bookListId = bookListId;
		sourceTitle = bookListTitle;
	}

	public SelectAddToBooks(BaseActivity activity, String title) {
		this.activity = activity;
		this.title = title;
	}

	@Override
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public String getTitle() {
		return title;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setBookType(eBookType bookType) {
		this.bookType = bookType;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setFolderListener(FolderNavigator folderListener) {
		this.folderListener = folderListener;
	}

	/**
	 * Keyed by contentId, so a paper is held at most once. Insertion order keeps confirm's media
	 * in the order papers were picked.
	 */
	private LinkedHashMap<String, Paper> selectedPapers = new LinkedHashMap<>();

	@Override
	public void confirm(String comment) {

		// With nothing selected no request is dispatched, but the activity still finishes below.
		if (!selectedPapers.isEmpty()) {
			List<Paper> medias = new ArrayList<>();
			medias.addAll(selectedPapers.values());

			List finalToAddedMedia = new ArrayList<>();

			for (Paper paper : medias) {
				finalToAddedMedia.add(paper.toMedia());
			}

			AddToBooksRequest addToAllRequest = new AddToBooksRequest(categoryId, finalToAddedMedia, comment);
			AppContext.flags.dispatcher.dispatch(ActionKeys.ADD_TO_BOOKS, addToAllRequest);
		}
		activity.finish();
	}

	@Override
	public boolean toggleSelection(int position, Paper data) {

		// A folder opens instead of toggling only when folderListener is set; without one, a
		// folder is selected like any paper.
		if (data.isFolder() && folderListener != null) {

			folderListener.openFolder(data);

		} else {
			if (selectedPapers.containsKey(data.contentId)) {
				selectedPapers.remove(data.contentId);
			} else {
				selectedPapers.put(data.contentId, data);
			}
		}
		// Always reports false whether or not the selection changed.
		return false;
	}

	private String sourceTitle;
	private String bookListId;

	@Override
	public Class<?> getCellClass() {
		return PaperViewHolder.class;
	}

	@Override
	public View createCellView(ViewGroup parent) {
		return PaperViewHolder.create(LayoutInflater.from(activity), parent);
	}

	@Override
	public void clearKeyword() {
		// Resets to an empty string rather than null, and the next loadData sends it as the
		// keyword.
		keyword = "";
	}

	@Override
	public void bindCell(int position, View view, Paper cellData) {
		PaperViewHolder viewHolder = (PaperViewHolder) view.getTag();
		viewHolder.bind(position, cellData, false);

		// Check marks follow the map, so rebinding a recycled cell shows the right state.
		// INVISIBLE keeps the mark's layout space.
		if (selectedPapers.containsKey(cellData.contentId)) {
			viewHolder.checkMark.setVisibility(View.VISIBLE);
		} else {
			viewHolder.checkMark.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void setCellVisible(View view, boolean visible) {

	}

	@Override
	public void loadData(int start, int count, final DataCallback<Paper> callback) {
		if (!TextUtils.isEmpty(bookListId)) {
			ServiceApi.shareService.getPapersByFolder(bookListId, start, count, keyword, searchType, new ResponseCallback<PapersResponse>() {
				@Override
				public void onResponse(PapersResponse resp, Exception e) {

					if (ResponseChecker2.checkWithActivity(activity, resp, e, ResourceUtils2.getString(R.string.message_tst_get_book), false, true)) {
						callback.onLoaded(resp.papers, null);
					} else {
						callback.onLoaded(null, new ResponseException(e));
					}
				}
			});
		} else {
			// This query falls back to eSearchType.book when searchType is null. The folder query
			// above passes searchType unchanged.
			ServiceApi.shareService.getPapers(bookType, start, count, keyword, searchType == null ? eSearchType.book : searchType, new ResponseCallback<PapersResponse>() {
				@Override
				public void onResponse(PapersResponse resp, Exception e) {

					if (ResponseChecker2.checkWithActivity(activity, resp, e, ResourceUtils2.getString(R.string.message_tst_get_book), false, true)) {
						callback.onLoaded(resp.papers, null);
					} else {
						callback.onLoaded(null, new ResponseException(e));
					}

				}
			});

		}
	}

	public static class SelectBookBundle implements iSelectCreatorListener<Paper> {
		private String title;
		private String categoryId;

		public SelectBookBundle(String title) {
			this.title = title;
		}

		public SelectBookBundle(String title, String categoryId) {
			this.title = title;
			this.categoryId = categoryId;
		}

		@Override
		public PaperSelectionSource<Paper> creator(BaseActivity activity) {
			SelectAddToBooks selectAddToAll = new SelectAddToBooks(activity, title);
			// A null or empty category id keeps the source's default category.
			if (!TextUtils.isEmpty(categoryId)) {
				selectAddToAll.setCategoryId(categoryId);
			}
			return selectAddToAll;
		}
	}

}
