/*
 * Shows the current award recipients in a pull-to-refresh grid whose last cell is a blank user
 * acting as an add button. The user can tick recipients and remove them, or open a user selector
 * to replace the list, and the edited UserList comes back as the activity result. The activity is
 * its own data source and cell binder for the ListController: loadData hands over
 * awarderList.users whole, and bindCell draws each cell from that list and from selectedList. Each
 * edit to either list is followed by pageList.refresh() so the grid redraws, and the placeholder
 * is stripped before a result is set.
 */
package com.quanevan.tyty.inst.ui.prize.teacher;

import listener.ItemClickListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import ba.ListController;
import ba.PagedDataSource;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.adapter.cell.PhotoWithActionCell;
import com.quanevan.tyty.inst.ui.adapter.cell.UserCell;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.select.user.SelectUserParameter;
import com.quanevan.tyty.inst.ui.select.user.SelectUserParameterBase;
import com.quanevan.tyty.inst.ui.select.user.UserList;

import java.util.ArrayList;
import java.util.List;

import titlebar.TitleBar;
import titlebar.TitleBar2;
import skin.BgResource;
import tracking.ClickTracker;
import orientation.LayoutSelector;
import resutil.ResourceUtils2;

public class SelectedAwardersActivity extends ViewBaseActivity implements ListDataSource<SUser>, PagedDataSource<SUser> {

	/**
	 * Replaced in onCreate by the list from the intent; while the grid is shown its users end with
	 * the blank placeholder.
	 */
	private UserList awarderList = new UserList();
	/**
	 * Users ticked for removal; the select-all handler keeps the placeholder out of it.
	 */
	private List<SUser> selectedList = new ArrayList<>();

	private ListController<SUser, GridView> pageList;
	private UserSelector selector;

	private View confirmButton;


	/**
	 * Launches the screen for a result; with a null list no extra is written and onCreate falls
	 * back to an empty list.
	 */
	public static void start(ActivityLauncher launcher, UserList awarderList, ActivityLauncher.ActivityResultCallback callback) {
		Intent intent = new Intent(launcher.getActivity(), SelectedAwardersActivity.class);
		if (awarderList != null) {
			IntentHelper.putExtra(intent, awarderList);
		}
		launcher.startActivityForResult(intent, callback);
	}

	/**
	 * Callback from the user selector. A null answer puts back the placeholder that the add-cell
	 * click removed and redraws; otherwise the picked users become the result and the screen
	 * closes, so no placeholder is returned.
	 */
	private void onUserSelected(UserList list) {
		if (list == null) {
			awarderList.users.add(new SUser());
			pageList.refresh();
		} else {
			Intent intent = new Intent();
			IntentHelper.putExtra(intent, new UserList(list.users));
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This replaces the initial empty UserList; when start() was given null, an empty list is
		// used instead.
		awarderList = IntentHelper.getExtra(getIntent(), UserList.class);
		if (awarderList == null) {
			awarderList = new UserList(new ArrayList<SUser>());
		}
		if (awarderList != null && awarderList.users != null) {
			// 末尾的空用户作为“添加”格子
			SUser user = new SUser();
			awarderList.users.add(user);
		}
		TitleBar titleBar = new TitleBar2(ResourceUtils2.getString(R.string.title_yxdjr));
		setTitleBar(titleBar);
		PullToRefreshGridView pullToRefreshGridView = inflatePullToRefreshGridView();
		// The 20 is handed over as a page size, but loadData ignores paging and delivers
		// everything at once.
		pageList = new ListController<>(this, this, this, pullToRefreshGridView, 20);
		pageList.init();
		// The whole list is handed over at once, so there is no next page to ask for.
		pageList.setLoadMoreEnabled(false);
		applyBackground(getRightListContainer(), R.drawable.top_rec_half_circle_white);
		//全选
		titleBar.addButton(R.string.button_all_selected).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickTracker.onClick(v);
				selectedList.clear();
				if (awarderList != null && awarderList.users != null) {
					selectedList.addAll(awarderList.users);
					// The copy includes the placeholder as its last entry, so it is removed by
					// index; users [A, B, blank] leave selectedList as [A, B].
					selectedList.remove(awarderList.users.size() - 1);
				}
				pageList.refresh();
			}
		});
		//剔出
		confirmButton = titleBar.addButton(R.string.button_s_chu);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickTracker.onClick(v);
				// With nothing ticked the click does nothing.
				if (selectedList.size() > 0) {
					// Ticked users are dropped first, then the trailing placeholder, so only the
					// remaining recipients are returned; [A, B, C, blank] with B ticked returns
					// [A, C].
					awarderList.users.removeAll(selectedList);
					awarderList.users.remove(awarderList.users.size() - 1);
					Intent intent = new Intent();
					IntentHelper.putExtra(intent, awarderList);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		// Starts non-clickable; bindCell turns it on whenever at least one user is ticked.
		confirmButton.setClickable(false);

		selector = new UserSelector(getActivity2(), new SelectUserParameter(SelectUserParameterBase.eSelectorType.ePrizeDelegate), selected -> onUserSelected(selected));

		pageList.setOnItemClickListener(new ItemClickListener<SUser>() {
			@Override
			public boolean onItemClick(int position, SUser user) {
				// The last position is the add cell: the placeholder is removed so the selector
				// receives only real users as already chosen, and onUserSelected restores it if
				// the selector answers null.
				if (position == awarderList.users.size() - 1) {
					awarderList.users.remove(awarderList.users.size() - 1);
					selector.setSelectedUsers(awarderList);
					selector.show(ResourceUtils2.getString(R.string.button_xzdjr));
				} else {
					// Any other cell toggles its user in or out of selectedList.
					if (selectedList.contains(user)) {
						selectedList.remove(user);
					} else {
						selectedList.add(user);
					}
					pageList.refresh();
				}
				return false;
			}
		});
	}

	@Override
	public Class<?> getCellClass() {
		return UserCell.class;
	}

	@Override
	public View createCellView(ViewGroup parent) {
		return UserCell.inflate(getLayoutInflater(), parent);
	}

	@Override
	public void setCellVisible(View view, boolean visible) {
	}

	@Override
	public void bindCell(int position, View view, SUser user) {
		if (view.getTag() instanceof UserCell) {
			UserCell cell = (UserCell) view.getTag();
			// The last grid item is the placeholder and gets no user binding.
			if (position != pageList.getCount() - 1) {
				cell.bind(position, user, false);
			}

			// The placeholder shows the add icon with its text and action button hidden; a real
			// user shows the action badge only while ticked.
			if (position == awarderList.users.size() - 1) {
				ResourceUtils2.setImage(cell.avatarView, R.drawable.ls_add_stu);
				cell.contentView.setVisibility(View.INVISIBLE);
				cell.actionButton.setVisibility(View.INVISIBLE);
			} else {
				cell.contentView.setVisibility(View.VISIBLE);
				cell.bindUser(user, LayoutSelector.select(R.drawable.ls_teacher_logo, BgResource.defaultBg));
				if (selectedList.contains(user)) {
					cell.setActionType(PhotoWithActionCell.eActionType.add);
					cell.actionButton.setVisibility(View.VISIBLE);
				} else {
					cell.actionButton.setVisibility(View.INVISIBLE);
				}
			}
			// Recomputed on each bind so the remove button follows the selection.
			confirmButton.setClickable(!selectedList.isEmpty());
		}
	}

	@Override
	public void loadData(int pageSize, int pageNo, final DataCallback<SUser> callback) {
		// The whole list goes out as one page whatever pageSize and pageNo are; a missing list
		// gives the controller null.
		if (awarderList != null && awarderList.users != null) {
			callback.onLoaded(awarderList.users, null);
		} else {
			callback.onLoaded(null, null);
		}
	}
}
