/*
 * Shows users in a six-column pull-to-refresh grid, with pages loaded from the user search
 * service. The title bar button toggles between entering a keyword and clearing it. The activity
 * is both the list and the paged data source for a ListController, which calls back into it to
 * create, bind and load cells. Tapping a user passes it to a listener created from the intent
 * extra.
 */
package com.quanevan.tyty.inst.ui.course.deal

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.GridView
import ba.ListController
import ba.PagedDataSource
import listener.ItemClickListener
import aa.SelectableCell
import com.handmark.pulltorefresh.library.PullToRefreshGridView
import com.quanevan.common.UI.base.BasePresenter
import com.quanevan.common.UI.base.BaseView
import com.quanevan.service.common.ResponseChecker2
import com.quanevan.service.common.ServiceApi
import com.quanevan.service.user.model.SUser
import com.quanevan.tyty.common.customView.InputDialog
import com.quanevan.tyty.common.model.DataCallback
import com.quanevan.tyty.common.model.ListDataSource
import com.quanevan.tyty.common.model.ResponseException
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator
import com.quanevan.tyty.inst.R
import com.quanevan.tyty.inst.ui.adapter.cell.UserCell
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity
import com.quanevan.tyty.inst.ui.select.user.SelectUserListener
import titlebar.TitleBar
import titlebar.TitleBar2
import tracking.ClickTracker
import resources.ResourceUtils2

class SelectUsersActivity<V: BaseView, P: BasePresenter<V>>: ViewBaseActivity<V, P>(), ListDataSource<SUser>, PagedDataSource<SUser> {

    private lateinit var mGridDataHelper: ListController<SUser, GridView>
    private lateinit var mGridView: PullToRefreshGridView

    private var searchKeyword: String? = null
    private lateinit var searchBtn: Button
    private var selectListener: SelectUserListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity must be started with the extra that pickUser sets; without it, the non-null
        // cast throws. The listener is created from this activity's resultHelper.
        selectListener = (intent.getSerializableExtra("kActivityLisstenerCreator") as iActivityListenerCreator<*>).create(resultHelper) as SelectUserListener

        val bar: TitleBar = TitleBar2(ResourceUtils2.getString(R.string.title_select_belonger))
        setTitleBar(bar)
        searchBtn = bar.addButton(R.string.button_s_suo)
        searchBtn.setOnClickListener {
            ClickTracker.onClick(it)
            // A null or empty keyword means no search is active, so the button opens the dialog.
            // Otherwise the same button clears the search.
            if (TextUtils.isEmpty(searchKeyword)) {
                showSearchDialog()
            } else {
                clearSearch()
            }
        }

        mGridView = inflatePullToRefreshGridView()
        mGridView.refreshableView.numColumns = 6
        mGridDataHelper = ListController(activity2, this, this, mGridView, 20)
        mGridDataHelper.refresh()

        mGridDataHelper.setOnItemClickListener(object : ItemClickListener<SUser> {
            override fun onItemClick(position: Int, item: SUser?): Boolean {
                // Passes the tapped user with no callback and returns the listener's answer, which
                // SelectUserDelegate always gives as true.
                return selectListener!!.onUserSelected(item, null)
            }
        })
    }

    override fun setCellVisible(view: View?, visible: Boolean) {
        // Only views tagged with a SelectableCell are changed. A null view throws.
        if (view!!.tag is SelectableCell) {
            (view.tag as SelectableCell).setVisible(visible)
        }
    }

    private fun showSearchDialog() {
        val dialog = InputDialog(this, ResourceUtils2.getString(com.quanevan.tyty.common.R.string.button_s_suo), "", ResourceUtils2.getString(R.string.message_dia_input_username), object : InputDialog.SearchCallback {
            override fun onInput(text: String?) {
                // Stores the keyword, switches the button to the button_q_xiao label and
                // refreshes. Pages fetched after this are searched with the new keyword.
                searchKeyword = text
                searchBtn.text = ResourceUtils2.getString(R.string.button_q_xiao)
                mGridDataHelper.refresh()
            }
        })
        dialog.show()
    }

    private fun clearSearch() {
        // Setting the keyword back to null makes loadData search without a keyword again.
        searchKeyword = null
        searchBtn.text = ResourceUtils2.getString(R.string.button_s_suo)
        mGridDataHelper.refresh()
    }

    override fun getCellClass(): Class<*> {
        return UserCell::class.java
    }

    override fun createCellView(root: ViewGroup?): View {
        return UserCell.inflate(layoutInflater, root)
    }

    override fun bindCell(index: Int, view: View?, user: SUser?) {
        // Every cell view must carry a UserCell tag, matching getCellClass. The user is passed to
        // both setData and refresh.
        val cell = view?.tag as UserCell
        cell.setData(user)
        cell.refresh(user)
    }

    override fun loadData(page: Int, pageSize: Int, callback: DataCallback<SUser>?) {
        // Forwards page and pageSize unchanged, together with the current keyword, which is null
        // when no search is active. On success the users go to the callback. On any failure the
        // callback gets null and the wrapped exception. The callback must not be null.
        ServiceApi.userService.searchUsers(page, pageSize, searchKeyword) { response, e ->
            if (ResponseChecker2.checkResponse(activity2, response, e, ResourceUtils2.getString(R.string.description_hqsyxy))) {
                callback!!.onLoaded(response.users, null)
            } else {
                callback!!.onLoaded(null, ResponseException(e))
            }
        }
    }
}
