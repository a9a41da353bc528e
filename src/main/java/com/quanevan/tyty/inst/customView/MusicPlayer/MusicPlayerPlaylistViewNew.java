/*
 * Shows the listening playlist as a list panel that plays or pauses items on tap, lets the user
 * multi-select items to delete them or to add them to a custom playlist, and hosts the playback
 * speed dialog. After inflation, onFinishInflate binds the views, creates the adapter and wires
 * the click handlers. The host then injects the activity, player controller, player-view callback,
 * music play view and skin text setter, and finally calls setPlaylist, which fills the adapter and
 * registers this view as the playlist's callback. The operateState field decides what a row tap
 * does: in NULL it drives playback, and otherwise it toggles the row in selectedItems, which the
 * delete, clear and add flows read. Deleting and adding are asynchronous requests on the playlist
 * data whose boolean results come back to the matching finished handlers, which restore the panel
 * and resume playback when needed.
 */
package com.quanevan.tyty.inst.customView.MusicPlayer;

import a5.ToastUtils;

import com.quanevan.tyty.inst.ui.opw.ui.dialog.SelectSpeedDialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quanevan.common.UI.ListEmptyView;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.musicplaylist.PlaylistItem;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.AppFlags;
import com.quanevan.tyty.common.model.bookview.ePlayerStatus;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.MusicPlayer.adapter.MusicRvAdapter;
import com.zhy.autolayout.AutoConstraintLayout;
import com.zhy.autolayout.AutoLinearLayout;

import player.PlayerViewCallback;
import hb.ItemCompletionChecker;

import playerview.PlayerEventListener;

import upload.SpeedFinishCallback;

import j8.PlaylistData;
import musicplayer.PlayerController;
import j8.MusicPlayerCallback;
import j8.LocalPlaylistData;

import java.util.ArrayList;
import java.util.List;

import n1.ClickTracker;

import r7.AlertDialogWrapper;
import dialog.ConfirmDialog;
import skin.SkinTextSetter;

import xp.ResourceUtils2;

import y9.LoginChecker;
import y9.DateFormatUtils;

/**
 * 听力播放列表的新版本
 */

public class MusicPlayerPlaylistViewNew extends AutoConstraintLayout implements MusicPlayerCallback, PlayerEventListener {

    /**
     * Holds the rows and the current index; assigned only in setPlaylist, which also registers
     * this view as its callback, so it is null until then.
     */
    private PlaylistData playlistData;
    /**
     * Used for play, seek, stop and status reads; set through setPlayer and dereferenced without
     * checks, so it must be set before the first row tap or player callback.
     */
    private PlayerController playerController;
    private PlayerViewCallback playerViewCallback;
    private BaseActivity activity;

    private RecyclerView recyclerView;
    private MusicRvAdapter adapter;
    /**
     * Flipped only by toggleSelectMode and reset in exitEditMode; row taps change the checkbox but
     * not this flag.
     */
    private boolean selectMode;
    private OperateState operateState = OperateState.NULL;//当前播放界面所处的操作状态，新版本有三种操作状态

    private AutoLinearLayout addBtn;//加号按钮
    private TextView editBtn;//编辑按钮
    private View deleteBtn;//删除按钮
    private CheckBox allCheckBox;
    private TextView addText, titleText, checkAllText, completeOrConfirmText;
    private ViewGroup playlistNameLayout;
    private AutoLinearLayout selectAllLayout;//全选布局
    private ItemCompletionChecker completionChecker;
    final String tag = "MusicPlayerPlaylistViewNew";
    //选中的项
    private final List<PlaylistItem> selectedItems = new ArrayList<>();
    /**
     * Created on the first showSpeedDialog call and reused afterwards.
     */
    private SelectSpeedDialog pendingDialog;
    /**
     * Last speed applied through onSpeedSelected, starting at normal speed 1; returned by
     * getSpeedString.
     */
    private float speed = 1;

    private SkinTextSetter skinTextSetter;
    private MusicPlayViewNew musicPlayView;
    private boolean wasPlaying;//删除前是否正在播放

    public MusicPlayerPlaylistViewNew(Context context) {
        this(context, null);
    }

    public MusicPlayerPlaylistViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicPlayerPlaylistViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindViews() {
        recyclerView = (RecyclerView) this.findViewById(R.id.rv_music);
        playlistNameLayout = (ViewGroup) this.findViewById(R.id.playlist_name);
        titleText = (TextView) this.findViewById(R.id.tv_name);
        editBtn = (TextView) this.findViewById(R.id.playlist_edit);
        addText = (TextView) this.findViewById(R.id.tv_add);
        addBtn = (AutoLinearLayout) this.findViewById(R.id.playlist_add_btn_new);
        allCheckBox = (CheckBox) this.findViewById(R.id.all_checkbox);
        checkAllText = (TextView) this.findViewById(R.id.tv_check_all);
        deleteBtn = this.findViewById(R.id.iv_delete);
        // Tapping delete only opens a confirmation when at least one item is selected;
        // showDeleteConfirm then chooses between deleting the selection and clearing the list.
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (selectedItems != null && selectedItems.size() > 0)
                    showDeleteConfirm();
            }
        });
        selectAllLayout = (AutoLinearLayout) this.findViewById(R.id.playlist_select_all);
        completeOrConfirmText = (TextView) this.findViewById(R.id.complete_or_confirm);
        // Runs only at inflation time, after addBtn is bound above; the edit permission is not
        // read again by this view.
        updateAddButtonAlpha();
    }


    private void setupRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MusicRvAdapter();
        // setPlaylist sets the cycle-count flag again once the playlist arrives, so this line only
        // matters if a playlist is already present during inflation.
        if (playlistData != null)
            adapter.setShowCycleCount(!playlistData.isSingleMode());
        adapter.setCompletionChecker(completionChecker);
        recyclerView.setAdapter(adapter);
        // Removing the item animator stops the default change animation from cross-fading rows on
        // every notifyItemChanged, such as selection toggles or duration updates.
        recyclerView.setItemAnimator(null);
    }

    private void bindListeners() {
        // Needs the adapter created in setupRecycler, which is why onFinishInflate calls this
        // last.
        addBtn.setOnClickListener(v -> onAddButtonClick(v));
        adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(adapter1, view, position));
        editBtn.setOnClickListener(v -> onEditClick(v));
        selectAllLayout.setOnClickListener(v -> onSelectModeClick(v));
        completeOrConfirmText.setOnClickListener(v -> onCompleteClick(v));
    }


    /**
     * 点击加号按钮：自定义列表进入添加状态，否则记录事件
     */
    private void onAddButtonClick(View v) {
        ClickTracker.onClick(v);

        // Without a logged-in user the tap is ignored after being tracked.
        if (!LoginChecker.isLoggedIn()) return;

        // Only a custom playlist enters add mode; for other playlists the tap is just recorded as
        // a menu click, and only when progress can be saved and the session allows editing.
        if (this.playlistData != null && this.playlistData.isCustomPlaylist()) {
            setAllChecked(false);
            enterAddToPlaylistMode();
        } else {
            if (playlistData != null && playlistData.canSaveProgress() && AppContext.session.canEdit()) {
                AppContext.session.tracker.trackMenuClick(activity, "playlist_edit");
            }
        }
    }


    /**
     * 播放列表中item的点击事件，较为复杂，需要分情况操作
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //非正常状态时，切换点击项的选中状态
        if (operateState != OperateState.NULL) {
            // In EDIT or ADDTOPLAYLIST, rows marked isOldData cannot be selected and the tap is
            // ignored. For other rows the select flag and selectedItems change together, so the
            // list holds exactly the selectable rows that are flagged.
            PlaylistItem item = this.adapter.getData().get(position);

            if (!item.isOldData) {
                item.select = !item.select;
                if (item.select) {
                    selectedItems.add(item);
                } else {
                    selectedItems.remove(item);
                }
                // Recomputed over every item; e.g. with three items, selecting two leaves the box
                // unchecked and selecting the third checks it.
                setAllChecked(isAllSelected());
                this.adapter.notifyItemChanged(position);
            }
        } else {
            //暂停播放当前内容的情况
            if (position == playerController.getPlaylistIndex()) {
                // Tapping the current item toggles play and pause; the status is read back from
                // the controller afterwards so the row shows the new state.
                playerViewCallback.togglePlayPause();
                this.adapter.updatePlayingPosition(position, playerController.getStatus());
            } else {
                //播放用户点击的内容【点击的是没有播放的内容】
                playerController.seekTo(position);
                // The row is marked Playing right away instead of waiting for a status change from
                // the controller.
                this.adapter.updatePlayingPosition(position, ePlayerStatus.Playing);
            }
        }
    }

    /**
     * 点击编辑按钮时
     */
    private void onEditClick(View v) {
        ClickTracker.onClick(v);
        // Edit mode is entered only when the playlist has items; with no playlist or zero items a
        // toast is shown instead.
        if (playlistData != null && playlistData.getItemCount() != 0) {
            setAllChecked(false);
            enterEditMode();
        } else {
            ToastUtils.show(getContext(), ResourceUtils2.getString(R.string.message_tst_no_content_oh));
        }
    }

    /**
     * 点击全选/全不选按钮
     */
    private void onSelectModeClick(View v) {
        ClickTracker.onClick(v);
        toggleSelectMode();
    }

    private void onAddFinished(boolean success) {
        if (success)
            ToastUtils.toastShort(getActivity(), R.string.description_happy_listening_add_success);
        // exitEditMode runs whether or not the add succeeded; only the success toast depends on
        // the result.
        exitEditMode();
    }

    /**
     * 播放列表的完成或者保存按钮
     */
    private void onCompleteClick(View v) {
        ClickTracker.onClick(v);
        // In EDIT the button just leaves edit mode; in any other state it submits the selection to
        // be added.
        if (operateState == OperateState.EDIT) {
            exitEditMode();
        } else {
            List<PlaylistItem> list = new ArrayList<>();
            for (PlaylistItem item : selectedItems) {
                // Each selection is copied into a new item whose contentId comes from lessonId and
                // whose sourceTitle comes from bookTitle, leaving the selected items themselves
                // untouched.
                PlaylistItem itemShare = new PlaylistItem();
                itemShare.contentId = item.lessonId;
                itemShare.contentType = item.contentType;
                itemShare.sourceTitle = item.bookTitle;
                list.add(itemShare);
            }
            // The result arrives asynchronously in onAddFinished; the first argument is passed as
            // null.
            playlistData.addItems(null, list, success -> onAddFinished(success));
        }
    }


    private void onClearFinished(boolean success) {
        // Does nothing unless the request succeeded and the panel is still in EDIT when the result
        // arrives; after a clear, edit mode is always left.
        if (success && operateState == OperateState.EDIT) {
            exitEditMode();
            setAllChecked(false);
            // If playback was running before the request and has stopped since, it restarts at the
            // playlist's current index.
            if (wasPlaying && playerController.getStatus() == ePlayerStatus.Stop) {
                playerController.seekTo(playlistData.getCurrentIndex());
            }
        }
    }

    private void onClearConfirmed(View v) {
        // Captured before the request so the finished handler can compare the status before
        // deletion with the status after it.
        wasPlaying = playerController.getStatus() == ePlayerStatus.Playing;
        playlistData.deleteItems(selectedItems, success -> onClearFinished(success));
    }


    private void onDeleteFinished(boolean success) {
        if (success && operateState == OperateState.EDIT) {
            // Unlike a clear, a partial delete stays in edit mode unless the select-all box is
            // checked; the box is unchecked either way.
            if (allCheckBox.isChecked()) {
                exitEditMode();
            }
            setAllChecked(false);
            if (wasPlaying && playerController.getStatus() == ePlayerStatus.Stop) {
                playerController.seekTo(playlistData.getCurrentIndex());
            }
        }
    }

    private void onDeleteConfirmed(View v) {
        ClickTracker.onClick(v);
        wasPlaying = playerController.getStatus() == ePlayerStatus.Playing;
        playlistData.deleteItems(selectedItems, success -> onDeleteFinished(success));
    }


    private void onSpeedSelected(SpeedFinishCallback f, float speed) {
        if (playerController instanceof MusicPlayerPresenter) {
            // Speed is applied only when the controller is a MusicPlayerPresenter, together with
            // the current item's audio path or null when there is no current item. Otherwise
            // neither the player nor the stored speed changes and the callback is not called.
            PlaylistItem item = playlistData.getCurrentItem();
            ((MusicPlayerPresenter) playerController).applyPlaybackParams(speed, item != null ? item.audioPath : null);
            this.speed = speed;
            if (f != null)
                f.onFinish();
        }
    }

    /**
     * 选择全部内容或从全部取消勾选
     */
    private void selectAll(boolean select) {
        // Rebuilt from scratch so repeated calls never duplicate entries.
        selectedItems.clear();
        for (int i = 0; i < playlistData.getAllItems().size(); i++) {
            PlaylistItem item = playlistData.getAllItems().get(i);
            // Old-data rows get the select flag like every other row but are never added to
            // selectedItems, so they are not deleted; e.g. four rows with one old-data row leave
            // three selected items.
            if (select && !item.isOldData) {
                selectedItems.add(item);
            }
            item.select = select;
        }
    }

    /**
     * 清除选中项
     */
    private void clearSelection() {
        // The adapter is not notified here; callers redraw the rows themselves.
        selectedItems.clear();
        for (PlaylistItem item : playlistData.getAllItems()) {
            item.select = false;
        }
    }


    /**
     * 显示删除确认弹窗
     */
    private void showDeleteConfirm() {

        // An unchecked select-all box means a partial delete confirmed with the selected titles; a
        // checked box means clearing the whole list through a separate dialog.
        if (!allCheckBox.isChecked()) {// 删除选中项
            StringBuilder strBuilder = new StringBuilder();
            for (int i = 0; i < selectedItems.size(); i++) {
                PlaylistItem tem = selectedItems.get(i);
                // Old-data rows show lessonTitle followed by bookTitle, other rows their
                // musicName.
                if (!tem.isOldData) {
                    strBuilder.append("《").append(tem.musicName).append("》");
                } else {
                    strBuilder.append("《").append(tem.lessonTitle).append(tem.bookTitle).append("》");
                }
                //只显示3个项目名称，添加省略号
                if (i == 2 && selectedItems.size() > 3) {
                    // E.g. five selected items list the first three names followed by the
                    // ellipsis; exactly three items list all three with no ellipsis.
                    strBuilder.append("...");
                    break;
                }
            }

            // The joined names are inserted into the localized message with String.format.
            String message = String.format(ResourceUtils2.getString(R.string.message_tst_del_music), strBuilder);

            AlertDialogWrapper.AlertDialogBuilder builder = new AlertDialogWrapper.AlertDialogBuilder(getActivity());
            builder.setTitle(ResourceUtils2.getString(com.quanevan.tyty.common.R.string.title_t_shi))
                    .setMessage(message)
                    .setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.onClick(v);
                        }
                    })
                    .setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), v -> onDeleteConfirmed(v))
                    .create().show();
        } else {// 清空整个列表
            // Confirming here runs onClearConfirmed, which deletes the items in selectedItems, the
            // same list the partial delete uses.
            ConfirmDialog dialog = new ConfirmDialog(activity);
            dialog.setTitle(ResourceUtils2.getString(R.string.title_qkmed));
            dialog.setMessage(ResourceUtils2.getString(R.string.message_alt_clear_listen_list));
            dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
            dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), v -> onClearConfirmed(v));
            dialog.show();
        }
    }



    /**
     * 定义音频在播放列表中所处于的状态,新版的显示方式有三种
     *
     */
    public enum OperateState {
        NULL,                       //正常状态，点击暂停播放，点击播放选中的项
        /**
         * Multi-select for deletion; shows the delete button, the select-all area and the complete
         * button.
         */
        EDIT,
        ADDTOPLAYLIST,               //添加到播放列表状态
    }

    private void enterAddToPlaylistMode() {
        playlistNameLayout.setVisibility(GONE);
        // The state is set before setPanelVisibility, which reads it to hide the delete button in
        // this mode.
        operateState = OperateState.ADDTOPLAYLIST;
        skinTextSetter.applySkinText(completeOrConfirmText, R.string.button_w_cheng);
        setPanelVisibility(false, false, false, true, true, false);
        adapter.setOperateState(operateState);
    }

    private void enterEditMode() {
        playlistNameLayout.setVisibility(GONE);
        // Same panel layout as add mode, but since the state is EDIT here, setPanelVisibility
        // leaves the delete button visible.
        operateState = OperateState.EDIT;
        skinTextSetter.applySkinText(completeOrConfirmText, R.string.button_w_cheng);
        setPanelVisibility(false, false, false, true, true, false);
        adapter.setOperateState(operateState);
    }

    private void setPanelVisibility(boolean showDeleteOnLeft,
                                    boolean showAddButton,  //加号按钮
                                    boolean showEditButton, //编辑按钮
                                    boolean showLeftArea,   //全选多选区域
                                    boolean showRightArea, //完成按钮
                                    boolean showExtras)
    {
        addBtn.setVisibility(showAddButton ? VISIBLE : GONE);//加号按钮
        editBtn.setVisibility(showEditButton ? VISIBLE : GONE);//编辑或者管理按钮
        selectAllLayout.setVisibility(showLeftArea ? VISIBLE : GONE);//全选布局
        completeOrConfirmText.setVisibility(showRightArea ? VISIBLE : GONE);//完成按钮
        // Delete is hidden in ADDTOPLAYLIST whatever the arguments; otherwise it is hidden only
        // when showDeleteOnLeft and showLeftArea are both true.
        if (operateState == OperateState.ADDTOPLAYLIST) {
            deleteBtn.setVisibility(GONE);
        } else {
            //删除按钮与全选区域同时要求显示时隐藏删除按钮
            deleteBtn.setVisibility(showDeleteOnLeft && showLeftArea ? GONE : VISIBLE);
        }
    }

    /**
     * 判断是否全部选中
     */
    private boolean isAllSelected() {
        // An empty playlist counts as all selected because the loop never runs; old-data rows must
        // also be flagged for a true result, which only selectAll does.
        boolean allSelected = true;
        for (int i = 0; i < this.playlistData.getAllItems().size(); i++) {
            PlaylistItem item = playlistData.getAllItems().get(i);
            if (!item.select) {
                allSelected = false;
                break;
            }
        }
        return allSelected;
    }

    /**
     * 列表为空时显示的占位内容
     */
    private void setEmptyContent(BaseQuickAdapter adapter) {
        // The empty view is built once and kept for later calls.
        if (adapter.getEmptyView() == null) {
            ListEmptyView listEmptyView = new ListEmptyView(getActivity());
            listEmptyView.setImage(R.drawable.ls_word_default_teaching_material_icon);
            listEmptyView.setHeader(ResourceUtils2.getString(com.quanevan.tyty.common.R.string.description_musicplayer_placeholder));
            adapter.setEmptyView(listEmptyView);
        }
    }


    /**
     * 根据是否可编辑设置加号按钮的透明度
     */
    private void updateAddButtonAlpha() {
        // Only the look changes; the click handler runs the same way either way.
        if (AppContext.session.canEdit()) {
            addBtn.setAlpha(1f);
        } else {
            addBtn.setAlpha(0.5f);
        }
    }

    /**
     * 切换全选状态
     */
    private void toggleSelectMode() {
        // Every row's flag may change, so the whole list is refreshed rather than single rows.
        selectMode = !selectMode;
        selectAll(selectMode);
        // 全选按钮
        setAllChecked(selectMode);
        // 显示数据的改变
        adapter.notifyDataSetChanged();
    }

    /**
     * 外部调用刷新item项
     */
    public void refreshItemAt(int position){
        // Positions at or past the end of the list are ignored, as is any call before the adapter
        // exists.
        if( adapter!=null && adapter.getData().size()>position){
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * 设置列表项的音频时长
     */
    public void setItemDuration(PlaylistItem item, int durationNew) {

        // An item with neither id cannot be matched, so nothing is updated.
        if (item.lessonId == null && item.contentId == null) return;

        //确定要更新的数据项在数据集中的位置
        int position = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            // A row matches on an equal non-null lessonId or an equal non-null contentId; only the
            // first match is updated, and the passed item gets the same formatted text.
            if ((adapter.getData().get(i).lessonId != null && adapter.getData().get(i).lessonId.equals(item.lessonId))
                    || (adapter.getData().get(i).contentId != null && adapter.getData().get(i).contentId.equals(item.contentId))) {
                adapter.getData().get(i).setDuration(DateFormatUtils.formatTime(durationNew));
                item.setDuration(DateFormatUtils.formatTime(durationNew));
                position = i;
                break;
            }
        }

        if (adapter != null && position != -1) {
            int finalPosition = position;
            // Posting defers the refresh to the view's message queue instead of notifying the
            // adapter in the middle of the caller's work.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyItemChanged(finalPosition);
                }
            });
        }
    }

    /**
     * 正在播放的项不可见时，滚动到该位置
     */
    public void scrollToPlayingItem() {

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            int currentPosition = playlistData.getCurrentIndex();
            // Scrolls only when the current item is outside the visible range, placing it at the
            // top; e.g. with rows 3 to 8 visible and current index 12, row 12 becomes the first
            // visible row.
            if (currentPosition < firstPosition || currentPosition > lastPosition) {
                layoutManager.scrollToPositionWithOffset(currentPosition, 0);
            }
        }
    }


    /**
     * 显示批量添加按钮
     */
    public void showBatchAddButton() {
        //  加号按钮
        addBtn.setVisibility(View.VISIBLE);
        // Uses the batch-add label, the same one exitEditMode sets for custom playlists.
        skinTextSetter.applySkinText(addText, R.string.description_happy_listening_batch_add);
        editBtn.setVisibility(View.GONE);
    }

    @Override
    public void onDataChanged() {
        // Old selections are dropped because the list they referred to is being replaced; the
        // playing position is set before the new data reaches the adapter, and the list then
        // scrolls to the current item.
        selectedItems.clear();
        adapter.setPlayingPosition(playlistData.getCurrentIndex(), playerController.getStatus(), false);
        setEmptyContent(adapter);
        LSLogUtils.d("MusicPlayerPlaylistViewNewmPlaylist.allItems().size()=" + playlistData.getAllItems().size());
        adapter.setNewData(playlistData.getAllItems());
        recyclerView.scrollToPosition(playlistData.getCurrentIndex());
    }


    /**
     * 退出编辑模式时需要做的事情
     */
    public void exitEditMode() {
        // Resets the selection and returns to NULL, then restores the normal header: the batch-add
        // label for custom playlists, the other add label otherwise, and the edit button only for
        // non-custom playlists.
        clearSelection();
        selectMode = false;
        operateState = OperateState.NULL;
        playlistNameLayout.setVisibility(VISIBLE);
        if (playlistData.isCustomPlaylist()) {
            skinTextSetter.applySkinText(addText, R.string.description_happy_listening_batch_add);
        } else {
            skinTextSetter.applySkinText(addText, R.string.description_t_jia);
        }
        titleText.setText(playlistData.getTitle());
        setPanelVisibility(false, true, !playlistData.isCustomPlaylist(), false, false, false);
        // The adapter gets the current index, the player status and the NULL state together, so
        // rows redraw for normal playback.
        adapter.setPlayingState(playlistData.getCurrentIndex(), playerController.getStatus(), operateState);
    }

    /**
     * 显示倍速选择弹窗
     */
    public void showSpeedDialog(SpeedFinishCallback callback) {
        // The dialog and its listener are created once, so the listener keeps the callback from
        // the first call and callbacks passed on later calls are not used.
        if (pendingDialog == null) {
            pendingDialog = new SelectSpeedDialog(activity, (index, value) -> onSpeedSelected(callback, value));
        }
        // Showing is skipped while the dialog is already on screen.
        if (!pendingDialog.isShowing()) {
            pendingDialog.show();
        }
    }

    /**
     * 设置播放列表
     */
    public void setPlaylist(PlaylistData playlist) {

        this.playlistData = playlist;
        if (playlist != null) {
            // For local playlists whose title has a maximum width of 0, the width is computed
            // after layout, when the widths are known; e.g. a 1080-pixel panel, a 300-pixel right
            // container and a scaled margin of 60 give a maximum of 720.
            if (playlist instanceof LocalPlaylistData && titleText.getMaxWidth() == 0) {//标题的最大宽度为0时
                final ViewGroup container = (ViewGroup) findViewById(R.id.right);
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        int maxWidth = getWidth() - container.getWidth() - AppContext.global.screen.dimens().scale(56, 40);
                        titleText.setMaxWidth(maxWidth);
                    }
                });
            }

            // skinTextSetter is used here, so setViewsMarkChangeSkin must run before this.
            titleText.setText(playlistData.getTitle());
            adapter.setThemeHelper(skinTextSetter);
            adapter.setShowCycleCount(!playlistData.isSingleMode());
            adapter.setNewData(playlistData.getAllItems());
            // Registered last, after the adapter has the items, so callbacks such as onDataChanged
            // find a filled view.
            playlistData.setCallback(this);
        }
    }


    public void setTaskCountListener(ItemCompletionChecker taskCountListener) {
        // Stored so setupRecycler can apply it if inflation has not happened yet; otherwise it is
        // applied to the adapter directly.
        this.completionChecker = taskCountListener;
        if (adapter != null) {
            adapter.setCompletionChecker(this.completionChecker);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Order matters: views must be bound before the recycler is set up, and the adapter must
        // exist before listeners are attached to it.
        this.bindViews();
        this.setupRecycler();
        this.bindListeners();
    }


    public void refreshPlayingState() {
        // Redraws the playing row from the playlist's current index and the controller's status.
        adapter.updatePlayingPosition(playlistData.getCurrentIndex(), playerController.getStatus());
    }

    public void onPauseView() {

    }

    public void onResumeView() {

    }

    @Override
    public void onStop() {
        // Stops playback through the controller; setPlayer must have run first.
        playerController.stop();
    }

    @Override
    public void onReset() {
        // setMusicPlayerView must have run first.
        musicPlayView.resetProgress();
    }

    @Override
    public void onPlayCompleted() {

    }


    public void setPlayingItem(int currentIndex) {

    }


    @Override
    public void onPlayRequested() {
        // A play request restarts playback at the playlist's current index.
        playerController.seekTo(playlistData.getCurrentIndex());
    }

    public void setViewsMarkChangeSkin(@NonNull SkinTextSetter ts) {
        skinTextSetter = ts;
        // Sets the initial labels; completeOrConfirmText starts with the edit label and is
        // switched when a mode is entered.
        skinTextSetter.applySkinText(addText, R.string.description_t_jia);
        skinTextSetter.applySkinText(titleText, R.string.description_wdtd);
        skinTextSetter.applySkinText(editBtn, R.string.button_b_ji_bian);
        skinTextSetter.applySkinText(checkAllText, R.string.button_all_selected);
        skinTextSetter.applySkinText(completeOrConfirmText, R.string.button_b_ji_bian);
    }

    /**
     * 设置全选复选框的状态
     */
    public void setAllChecked(boolean isChecked) {
        allCheckBox.setChecked(isChecked);
    }

    @Override
    public void onTitleChanged() {
        // Both title callbacks just have the music play view read its title again.
        musicPlayView.setMusicTitle();
    }

    @Override
    public void onLoaded() {
        musicPlayView.setMusicTitle();
    }

    public BaseActivity getActivity() {
        return activity;
    }

    public OperateState getCurrentOperateState() {
        return operateState;
    }
    /**
     * Returns the float speed last applied, not a string.
     */
    public float getSpeedString() {
        return speed;
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setMusicPlayerView(MusicPlayViewNew musicPlayView) {
        this.musicPlayView = musicPlayView;
    }

    public void setPlayer(PlayerController player) {
        playerController = player;
    }

    public void setPlayerViewInterface(PlayerViewCallback callback) {
        playerViewCallback = callback;
    }

    public enum ESpeedPosition {
        TOP,
        BOTTOM,
    }

}
