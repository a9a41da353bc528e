/*
 * Edits the task settings of one workcell on an Android screen backed by EditTaskPresenter. The
 * screen shows a column of task types and, beside it, the settings of the selected type. A
 * launcher puts the workcell id, type and title into the intent. onCreate reads them, initialises
 * the presenter, builds both lists and asks the presenter to load the workcell. The presenter then
 * calls back through the EditTaskView methods, and the lists re-read its per-type map. Back and
 * save end in handleBack or handleSave, which share hasChanges, saved and currentTitle to decide
 * between finishing, opening EditDialog and moving to the group holder's next step.
 */
package com.quanevan.tyty.inst.ui.homework;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import screen.DensityUtils;

import adapter.AdapterDataSource;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.EShowViewType;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.SWorkcellArgu;
import com.quanevan.service.social.model.WorkcellResponse;
import com.quanevan.service.social.model.eExamType;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.ui.base.LSDividerItemDecoration;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.ExamUrlUtils;
import com.quanevan.tyty.inst.activity.ExerciseActivity;
import com.quanevan.tyty.inst.customView.widget.DefDividerItemDecoration;
import com.quanevan.tyty.inst.ui.books.ExamPreviewH5Activity;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.homework.workcell.item.TaskTypeViewHolder;
import com.quanevan.tyty.inst.ui.homework.workcell.item.TaskViewHolder;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import titlebar.TitleBar2;

import tracker.ClickTracker;

import callback.ResultCallback;
import edittask.EditTaskView;
import taskview.ViewStates;

import dialog.ConfirmDialog2;

import editdialog.EditDialog;

import tasktype.TaskTypeAdapter;

import upload.ResultCallback2;
import title.TaskTitles;

import resource.ResourceUtils2;

import util.FontUtils;
import util.LoginChecker;

import toast.ToastUtils;

import java.util.List;

/**
 * Serves as the presenter's view, as the data source for the task list and as that list's item
 * binder, so every row comes from the presenter's map of settings by type.
 */
public class EditTaskActivity_H extends ViewBaseActivity<EditTaskView, EditTaskPresenter> implements
		ListDataSource<STaskSetting>, AdapterDataSource<STaskSetting, TaskViewHolder>,
		EditTaskView {

	/**
	 * Lists the settings of the current task type: loadData supplies the rows and bindItem fills
	 * each holder.
	 */
	private RecyclerViewBinder<STaskSetting, TaskViewHolder> taskBinder;
	/**
	 * Lists the presenter's task types, and typeAdapter marks the selected one; onTypeSelected
	 * switches the task list when a row is tapped.
	 */
	private RecyclerViewBinder<eTaskType, TaskTypeViewHolder> typeBinder;
	private TaskTypeAdapter typeAdapter;

	private AutoLinearLayout categoryContainer;

	private ColorFiltImageView addTaskView;
	private AutoLinearLayout addTaskContainer;
	/**
	 * Read from the "fromAutoLearn" extra, which none of the launch methods here sets, so it is
	 * false unless another caller adds that key.
	 */
	private boolean fromAutoLearn;

	/**
	 * Kept in a field so the event handlers and onDestroy can dismiss it; showConfirmDialog
	 * replaces it each time it builds a new dialog.
	 */
	private EditDialog editDialog;
	private GroupHolder groupHolder;
	private String workcellId;
	private eWorkcellType workcellType;
	private String workcellTitle;
	private boolean newCreate;
	/**
	 * When true, the second title button and the back key go through handleBack instead of
	 * handleSave.
	 */
	private boolean fromWorkcell;// 入口来源的区别
	/**
	 * Duration given at launch; handleBack compares it with presenter.workcellDuration to decide
	 * whether the argument must be saved before finishing.
	 */
	private int workcellDuration;

	/**
	 * Read from the "sworkcell" extra; handleBack writes the presenter's duration into it and
	 * sends it to saveWorkcellArgu.
	 */
	private SWorkcell workcell;
	private SWorkcellArgu workcellArgu;
	private STaskSetting taskSetting;

	/**
	 * Set true when onSave finds nothing to save or a save succeeds, and reset to false whenever
	 * the dialog is dismissed.
	 */
	private boolean saved;

	private eTaskType selectType;
	private TitleBar2 titleBar;

	/**
	 * @param workcellType1
	 *            作业套类型
	 * @param workcellId
	 *            作业id
	 * @param workcellTitle
	 *            传来的作业套Title
	 */
	public static void launch(Activity context, GroupHolder groupHolder, eWorkcellType workcellType1,
			String workcellId, String workcellTitle, boolean newCreate) {

		// Starts the screen with a plain startActivity, so no result callback is attached; the
		// extra keys must match the ones onCreate reads.
		Intent intent = new Intent(context, EditTaskActivity_H.class);
		intent.putExtra("workcellType", workcellType1);
		intent.putExtra("workcellIdKey", workcellId);
		intent.putExtra("workcellTitle", workcellTitle);
		intent.putExtra("newCreate", newCreate);
		IntentUtils.putExtra(intent, groupHolder);

		context.startActivity(intent);
	}

	/**
	 * The only launcher that sets "fromworkcell", "mSworkcellArgu" and "workcellDuration"; with
	 * the others, fromWorkcell stays false and the duration defaults to 0.
	 */
	public static void launchWithArgu(BaseActivity context, GroupHolder groupHolder, eWorkcellType workcellType,
									  String workcellId, String workcellTitle, SWorkcellArgu workcellArgu, boolean newCreate,
									  boolean fromWorkcell, int workcellDuration, ActivityLauncher.ActivityResultCallback callback) {

		Intent intent = new Intent(context, EditTaskActivity_H.class);
		intent.putExtra("workcellType", workcellType);
		intent.putExtra("workcellIdKey", workcellId);
		intent.putExtra("workcellTitle", workcellTitle);
		intent.putExtra("newCreate", newCreate);
		intent.putExtra("fromworkcell", fromWorkcell);
		intent.putExtra("mSworkcellArgu", workcellArgu);
		intent.putExtra("workcellDuration", workcellDuration);
		IntentUtils.putExtra(intent, groupHolder);

		context.startActivityWithCallback(intent, callback);
	}

	/**
	 * Passes a task type, which onCreate hands to presenter.init and stores as selectType. No
	 * group holder is put into the intent.
	 */
	public static void startForTaskType(BaseActivity context, eTaskType taskType, eWorkcellType workcellType1,
										String workcellId, String workcellTitle, boolean newCreate, boolean newAssignProcess,
								 		ActivityLauncher.ActivityResultCallback callback) {

		Intent intent = new Intent(context, EditTaskActivity_H.class);
		intent.putExtra("taskType", taskType);
		intent.putExtra("workcellType", workcellType1);
		intent.putExtra("workcellIdKey", workcellId);
		intent.putExtra("workcellTitle", workcellTitle);
		intent.putExtra("newCreate", newCreate);
		intent.putExtra("newAssignProcess", newAssignProcess);

		context.startActivityWithCallback(intent, callback);
	}

	/**
	 * Puts the same extras as startForTaskType, in a different order; the key names alone decide
	 * what onCreate reads.
	 */
	public static void startForWorkcellTask(BaseActivity context, eWorkcellType workcellType1, eTaskType taskType,
										 String workcellId, String workcellTitle, boolean newCreate, boolean newAssignProcess,
										 ActivityLauncher.ActivityResultCallback callback) {

		Intent intent = new Intent(context, EditTaskActivity_H.class);
		intent.putExtra("workcellType", workcellType1);
		intent.putExtra("taskType", taskType);
		intent.putExtra("workcellIdKey", workcellId);
		intent.putExtra("workcellTitle", workcellTitle);
		intent.putExtra("newCreate", newCreate);
		intent.putExtra("newAssignProcess", newAssignProcess);

		context.startActivityWithCallback(intent, callback);
	}

	/**
	 * Like startForWorkcellTask but without a task type, so presenter.init receives null for it.
	 */
	public static void startForWorkcell(BaseActivity context, eWorkcellType workcellType1,
										String workcellId, String workcellTitle, boolean newCreate, boolean newAssignProcess,
										ActivityLauncher.ActivityResultCallback callback) {

		Intent intent = new Intent(context, EditTaskActivity_H.class);
		intent.putExtra("workcellType", workcellType1);
		intent.putExtra("workcellIdKey", workcellId);
		intent.putExtra("workcellTitle", workcellTitle);
		intent.putExtra("newCreate", newCreate);
		intent.putExtra("newAssignProcess", newAssignProcess);

		context.startActivityWithCallback(intent, callback);
	}

	@Override
	protected EditTaskPresenter createPresenter() {
		// The presenter is built on the hosting activity returned by getActivity2.
		return new EditTaskPresenter(getActivity2());
	}

	public void setContentVisible(boolean visible) {
		ViewStates.setContentVisible(this, visible);
	}

	public void setBusy(boolean busy) {
		ViewStates.setBusy(this, busy);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without extras no field is read, so setupViews and bindEvents never run and no workcell
		// is loaded.
		if (getIntent().getExtras() == null) {
			return;
		}

		workcellId = getIntent().getStringExtra("workcellIdKey");
		this.fromWorkcell = getIntent().getBooleanExtra("fromworkcell", false);
		workcellType = (eWorkcellType) getIntent().getExtras().get("workcellType");
		workcellTitle = getIntent().getStringExtra("workcellTitle");
		newCreate = getIntent().getBooleanExtra("newCreate", false);
		fromAutoLearn = getIntent().getBooleanExtra("fromAutoLearn",false);
		groupHolder = IntentUtils.getExtra(getIntent(), GroupHolder.class);

		// The task type extra is optional; get returns null when the launcher did not put it.
		presenter.init(workcellId, workcellType, newCreate, (eTaskType) getIntent().getExtras().get("taskType"));

		workcellDuration = getIntent().getIntExtra("workcellDuration", 0);
		// Copied to the presenter so that handleBack can later compare the launch value with the
		// value after edits.
		presenter.workcellDuration = workcellDuration;

		workcell = (SWorkcell) getIntent().getExtras().get("sworkcell");
		workcellArgu = (SWorkcellArgu) getIntent().getExtras().get("mSworkcellArgu");
		selectType = (eTaskType) getIntent().getExtras().get("taskType");
		taskSetting = (STaskSetting) getIntent().getExtras().get("taskSettings");
		// The views must exist before bindEvents runs and before the loadWorkcell call at the end
		// of setupViews reports back.
		setupViews();
		this.bindEvents();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Dismissing here keeps the dialog from outliving the activity window; clearing the field
		// lets later checks see that it is gone.
		if (editDialog != null) {
			editDialog.dismiss();
			editDialog = null;
		}
	}

	private void bindEvents() {
		// dismissAndFinish handles codes 89 and 155; each code below gets its own handler.
		registerListeners(this::dismissAndFinish, 89, 155);

		putListener(90, this::dismissOnly);

		putListener(33, this::dismissAndFinishOnEvent);

		// Unlike the method handlers, this callback finishes without checking whether the activity
		// is still alive.
		putListener(73, new ResultCallback() {
			@Override
			public void onResult(int i, Object o) {
				if (editDialog != null) {
					editDialog.dismiss();
				}
				EditTaskActivity_H.this.finish();
			}


		});

		// Reloads the workcell from the presenter whenever this event arrives; the null check
		// covers an event that arrives before the presenter exists.
		putListener(146, new ResultCallback() {
			@Override
			public void onResult(int i, Object o) {
				if (presenter != null) {
					presenter.loadWorkcell();
				}

			}
		});
	}

	/**
	 * Events can arrive after the activity has ended, so the liveness check skips both the dismiss
	 * and the finish then.
	 */
	private void dismissAndFinish(int cmd, Object param) {
		if (getActivity2() == null || !getActivity2().isActivityAlive()) {
			return;
		}

		if (editDialog != null) {
			editDialog.dismiss();
		}

		finish();
	}

	/**
	 * Behaves exactly like dismissAndFinish but is registered on its own for event 33.
	 */
	private void dismissAndFinishOnEvent(int cmd, Object param) {
		if (getActivity2() == null || !getActivity2().isActivityAlive()) {
			return;
		}

		if (editDialog != null) {
			editDialog.dismiss();
		}

		finish();
	}

	/**
	 * Closes the edit dialog and keeps the screen open.
	 */
	private void dismissOnly(int cmd, Object param) {
		if (getActivity2() == null || !getActivity2().isActivityAlive()) {
			return;
		}

		if (editDialog != null) {
			editDialog.dismiss();
		}
	}

	/**
	 * Builds the title bar, both lists and the add controls, then starts the first load. The title
	 * starts empty until onWorkcellSaved sets it.
	 */
	private void setupViews() {
        titleBar = new TitleBar2("");
		setTitleBarWithHeight(titleBar,DensityUtils.scale(100));
		titleBar.clearRightButtons();

		titleBar.addButton(
				ResourceUtils2.getString(R.string.button_y_lan),
				R.dimen.spinner_2_length_w).setOnClickListener(this::onPreviewTask);
		ColorFiltButton secondButton = titleBar.addButton(
				ResourceUtils2.getString(R.string.button_b_zhi),
				R.dimen.spinner_2_length_w);
		// With fromWorkcell it calls handleBack with isFromback false, which loads the workcell
		// and opens the card practice settings. Otherwise handleSave(false) may skip the dialog
		// and go straight to the next step.
		secondButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickTracker.onClick(v);
				if (EditTaskActivity_H.this.fromWorkcell) {
					handleBack(presenter.getWorkcell(), false);
				} else {
					handleSave(false, secondButton);
				}

			}
		});

		// A 10-unit scaled margin on the left, right and bottom; the top margin is 0.
		int i = DensityUtils.scale(10);
		setContentLayoutWithMargins(R.layout.activity_edit_task,i,0,i,i);
		RecyclerView taskRecycler = (RecyclerView) findViewTyped(R.id.activity_edit_task_rv);
		AutoRelativeLayout addCategory = (AutoRelativeLayout) findViewTyped(R.id.activity_edit_task_add_category);
		addCategory.setOnClickListener(this::onAddCategoryClick);
		categoryContainer = (AutoLinearLayout) findViewTyped(R.id.activity_edit_task_category_rv_container);
		RecyclerView categoryRecycler = (RecyclerView) findViewTyped(R.id.activity_edit_task_category_rv);
		AutoLinearLayout layout2 = (AutoLinearLayout) findViewTyped(R.id.edit_task_category_rv_container);
		// Posted so the heights are read after layout, because getHeight returns 0 before the
		// first layout pass.
		layout2.post(new Runnable() {
            @Override
            public void run() {
                //控制层父容器的高度，子项样式的高度是固定的，因此通过求最大高度－添加按钮的高度算出来
                int maxHeight = layout2.getHeight() - addCategory.getHeight();
                // The listener stays registered and checks on every layout pass. Example: layout2
                // at 800 and the add button at 100 give a maxHeight of 700, so a container
                // measured at 900 is cut to 700.
                categoryContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (categoryContainer.getHeight() > maxHeight) {
                            ViewGroup.LayoutParams layoutParams = categoryContainer.getLayoutParams();
                            layoutParams.height = maxHeight;
                            categoryContainer.getLayoutParams().height = maxHeight;
                            categoryContainer.setLayoutParams(layoutParams);

                            // When the selected type sits at index 6 or later, the type list
                            // scrolls to it once the container has been shortened.
                            int i = presenter.getTaskTypes().indexOf(presenter.getCurrentTaskType());
                            if (i >= 6) {
                                typeBinder.scrollToPosition(i, false);
                            }
                        }
                    }
                });
            }
        });
		// The type column is hidden in simple homework, where adding a task always creates a
		// custom task.
		setViewVisible(layout2,!AppContext.homeworkConfig.isSimpleHomework());

		LSDividerItemDecoration decoration = new LSDividerItemDecoration(0,DensityUtils.scaleWidth(10),0);
		taskBinder = new RecyclerViewBinder<>(getActivity2(), taskRecycler,decoration,1, 1);
		// The activity is both the data source and the adapter of the task list.
		taskBinder.setRequester(this, this, -1);

		typeBinder = new RecyclerViewBinder<>(getActivity2(), categoryRecycler,
				new DefDividerItemDecoration(getActivity2(), 1, AppContext.global.skin.current().getColor(7)),2, 1);
		typeAdapter = new TaskTypeAdapter();
		// The type list is delivered in one piece from the presenter, and the paging arguments are
		// ignored.
		typeBinder.setRequester(new ListDataSource<eTaskType>() {
			@Override
			public void loadData(int fromIndex, int pageSize, DataCallback<eTaskType> callback) {
				callback.onLoaded(presenter.getTaskTypes(), null);
			}
		}, typeAdapter, -1);
		typeBinder.addItemClickListener(this::onTypeSelected);

		this.addTaskView = (ColorFiltImageView) findViewTyped(R.id.edit_task_add_view);
		this.addTaskView.setOnClickListener(this::onAddClick);
		addTaskContainer = (AutoLinearLayout) findViewTyped(R.id.add_task_container);
		addTaskContainer.setOnClickListener(this::onAddTaskContainerClick);

		TextView addTaskText = (TextView) findViewTyped(R.id.add_task_message);
		addTaskText.setText(ResourceUtils2.getString(R.string.message_edit_task_no_data_plan));

		// Called last so that the binders and views used by the presenter's callbacks already
		// exist.
		presenter.loadWorkcell();
	}

	/**
	 * Ignores paging and delivers the whole list of the current type at once. The small add button
	 * shows when the workcell has any setting; otherwise the larger add prompt shows. Before the
	 * presenter has a type list, the list is empty and the prompt is shown.
	 */
	@Override
	public void loadData(int pageIndex, int pageSize, final DataCallback<STaskSetting> callback) {
		List<eTaskType> taskTypes = presenter.getTaskTypes();
		if (taskTypes != null) {
			List<STaskSetting> data = null;
			if (presenter.getCurrentTaskType() != null) {
				// get yields null when the map has no entry for the current type, which the binder
				// receives as no data.
				data = presenter.getTaskSettingsByType().get(presenter.getCurrentTaskType());
			}
			callback.onLoaded(data, null);

			boolean hasTask = presenter.getWorkcell() != null && presenter.getWorkcell().taskSettings != null && presenter.getWorkcell().taskSettings.size() > 0;
			addTaskView.setVisibility(hasTask ? View.VISIBLE : View.GONE);
			addTaskContainer.setVisibility(hasTask ? View.GONE : View.VISIBLE);
		} else {
			addTaskView.setVisibility(View.GONE);
			addTaskContainer.setVisibility(View.VISIBLE);
			callback.onLoaded(null, null);
		}
	}

	/**
	 * Updates the selected type before the release so the rebuilt rows show it.
	 * resetCategoryHeight undoes the earlier clamp so the layout listener can measure again. The
	 * scroll happens only for an index above 0, so -1 and 0 leave the position alone.
	 */
	@Override
	public void onTaskListRefreshed(boolean scrollTo, int i) {

		typeAdapter.setSelectedType(presenter.getCurrentTaskType());
		// The binders keep their own copy of the rows, so the lists are read again from the
		// presenter.
		typeBinder.release();

		resetCategoryHeight();

		taskBinder.release();

		if (scrollTo && i > 0) {
			taskBinder.scrollToPosition(i, false);
		}
	}

	@Override
	public void onWorkcellUpdated(SWorkcell workcell) {
		onWorkcellSaved(workcell);
	}

	/**
	 * Shows the course title only on the first row of each run of rows with the same mediaTitle.
	 * Example: titles A, A, B give " | A", "" and " | B". The title width is 19 ems with enlarged
	 * fonts and 22 otherwise.
	 */
	@Override
	public void bindItem(TaskViewHolder v, final int groupPosition, final STaskSetting t) {
		AppContext.imageLoader.load(t.taskSanpShotUrl, v.editImage, eTaskType
				.getDefaultImageId(t.taskType));
		boolean showCourseTitle = !TextUtils.isEmpty(t.mediaTitle)
				&& (groupPosition == 0 || !t.mediaTitle.equals(taskBinder.getItem(groupPosition - 1).mediaTitle));

		v.lessonTitleTv.setText(showCourseTitle ? " | " + t.mediaTitle : "");
		v.titleTv.setMaxEms(FontUtils.isFontEnlarged(getActivity2()) ? 19 : 22);
		v.titleTv.setText(t.taskTitle);
		// Example: the third of five settings of this type shows "3/5". This assumes the map holds
		// a list for the current type, which holds for items delivered by loadData.
		v.indexTv.setText(String.format("%d/%d", groupPosition + 1,
				presenter.getTaskSettingsByType().get(presenter.getCurrentTaskType()).size()));

		//只有话题操作才需要修改标题
        if (t.examType != null){
            if (t.examType == eExamType.topic) {
                v.changeTitleView.setVisibility(View.VISIBLE);
            }else {
                v.changeTitleView.setVisibility(View.GONE);
            }
        }else {
            v.changeTitleView.setVisibility(View.GONE);
        }

		// Listeners are set again on every bind because holders are recycled; each lambda captures
		// the setting of this row.
		v.changeTitleView.setOnClickListener((View title) -> {
			ClickTracker.onClick(title);
			new InputDialog(this, ResourceUtils2.getString(R.string.title_t_shi),
					t.taskTitle, "", (String text) -> {
				// The title is sent to the server first. Only when the response check passes and
				// the text is non-empty does the row show the new text and the workcell reload;
				// empty text is still sent but leaves the row unchanged.
				ServiceApi.taskService.updateTaskTitle(t.contentId, workcellId, text, (response, exception) -> {
					if (ResponseChecker2.check(getActivity2(), response, exception, "", false)) {
						if (!TextUtils.isEmpty(text)) {
							v.titleTv.setText(text);
							presenter.loadWorkcell();
						}
					}
				});
			}).setMaxLength(100).show();
		});

		// Plan workcells bind the repeat controls, and every other type binds the serial-only
		// fields.
		if (workcellType == eWorkcellType.plan) {
			bindPlanItem(v, groupPosition, t);
		} else {
			bindOtherItem(v, groupPosition, t);
		}
		v.modifyBtn.setOnClickListener(list -> {
			ClickTracker.onClick(list);
			presenter.editTask(t);
		});
		v.deleteBtn.setOnClickListener(delete -> {
			ClickTracker.onClick(delete);
			confirmDeleteSetting(t);
		});
		//计划中只有考试类型显示预览
		if(workcellType==eWorkcellType.plan){
			// INVISIBLE rather than GONE keeps the button's space in the row.
			if(t.taskType==eTaskType.exam||eTaskType.examinationPaper==t.taskType){
				v.checkBtn.setVisibility(View.VISIBLE);
			}else{
				v.checkBtn.setVisibility(View.INVISIBLE);
			}
		}else {
			v.checkBtn.setVisibility(View.INVISIBLE);
		}
		v.checkBtn.setOnClickListener((View checkBtn) -> {
			ClickTracker.onClick(checkBtn);
			presenter.previewSetting(t);
		});

		// Tapping the row content edits the setting through the presenter, separately from the
		// modify button's editTask.
		v.taskContentContainer.setOnClickListener(container -> {
			ClickTracker.onClick(container);
			presenter.editSetting(t);
		});

		if (t.hasSubLessonTag()) {
			v.cfbTagView.setVisibility(View.VISIBLE);
		} else {
			v.cfbTagView.setVisibility(View.GONE);
		}
	}

	/**
	 * The playable-only type list changed: the type column and the list follow it.
	 */
	@Override
	public void onTaskSettingsChanged(boolean updateDefault) {
		// The index -1 never passes the i > 0 test in onTaskListRefreshed, so updateDefault only
		// refreshes the lists and never scrolls.
		onTaskListRefreshed(updateDefault, -1);
	}

	/**
	 * This screen has no multi-select mode to leave; the reload after a sort or delete refreshes
	 * the lists.
	 */
	@Override
	public void restoreNormalMode(boolean resetRepeat) {
	}

	/**
	 * 重设类型区域高度
	 */
	private void resetCategoryHeight() {

		// Returning to WRAP_CONTENT lets the global layout listener from setupViews measure the
		// real height and clamp it again.
		ViewGroup.LayoutParams layoutParams = categoryContainer.getLayoutParams();
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		categoryContainer.setLayoutParams(layoutParams);

	}

	/**
	 * The repeat text and its click handler are set only for listen, read and watchVideo settings,
	 * which call setRepeatVisible(false); every other type calls setRepeatVisible(true).
	 */
	private void bindPlanItem(final TaskViewHolder v, int i, final STaskSetting t) {
		v.taskContentContainer.setVisibility(View.VISIBLE);

		if (t.taskType == eTaskType.listen
				|| t.taskType == eTaskType.read
				|| t.taskType == eTaskType.watchVideo) {
			// Inserts the setting's cycle count into the repeat description string.
			v.repeatTv.setText(String.format(ResourceUtils2.getString(R.string.description_cfcs_sub),
					String.valueOf(t.cycle)));
			v.repeatContainer.setOnClickListener((View repeat) -> {
				onRepeatClick(t,repeat);
			});

			v.setRepeatVisible(false);

		} else {
			v.setRepeatVisible(true);
		}
	}

	/**
	 * Rows that are not plan rows hide the repeat area and show the serial-only view with the
	 * setting's days and its daily task count.
	 */
	private void bindOtherItem(final TaskViewHolder v, int i, final STaskSetting t) {
		v.taskContentContainer.setVisibility(View.VISIBLE);
		v.serialOnlyView.setVisibility(View.VISIBLE);
		v.repeatContainer.setVisibility(View.GONE);

		v.continueTv.setText(t.days);
		v.dailyCountTv.setText(String.valueOf(t.taskCount));
	}

	/**
	 * Serial workcells use the presenter's type picker. The others use chooseTaskType, which in
	 * simple homework creates a custom task directly.
	 */
	private void addTask() {
		if (workcellType == eWorkcellType.serial) {
			presenter.showTypePicker();
		} else {
			chooseTaskType();
		}
	}

	/**
	 * Used by the plan add button. Simple homework always creates a custom task; otherwise the
	 * presenter's current type is created.
	 */
	private void addCurrentTaskType() {
		// 简单作业直接添加自定义任务
		if (AppContext.homeworkConfig.isSimpleHomework()){
			this.presenter.getTaskEditor().createTask(eTaskType.custom);
		}else {
			this.presenter.getTaskEditor().createTask(presenter.getCurrentTaskType());
		}
	}

	@Override
	public void chooseTaskType() {
		// Simple homework skips the picker and creates a custom task at once.
		if (AppContext.homeworkConfig.isSimpleHomework()) {
			presenter.getTaskEditor().createTask(eTaskType.custom);
			return;
		}
		// The picked type goes to onTypePicked, which asks the task editor to create it.
		new TaskTypeFormatter().show(getActivity2(), false, this::onTypePicked);
	}

	/**
	 * Reached from the back key, so both branches run in their finishing form.
	 */
	@Override
	public void finishWithResult() {
		if (this.fromWorkcell) {
			handleBack(presenter.getWorkcell(), true);
		} else {
			handleSave(true, null);
		}
	}

	/**
	 * With isFromback true, a new workcell asks for confirmation and is deleted through
	 * onDiscardConfirmed; an existing one finishes or saves its duration first. With false, the
	 * workcell is loaded and the card practice settings screen opens with the presenter's
	 * duration.
	 */
	private void handleBack(SWorkcell workcellsmodify, boolean isFromback) {
		if (isFromback) {
			if (newCreate) {
				ConfirmDialog2 confirmDialog = new ConfirmDialog2(this);
				confirmDialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
				confirmDialog.setMessage(ResourceUtils2.getString(R.string.description_sfqdfqghdmb));
				confirmDialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
				confirmDialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), (View discard) -> {
					onDiscardConfirmed(discard);
				});
				confirmDialog.show();
			} else {
				// Example: launched with 30 and the presenter still at 30, the screen just
				// finishes; at 45 the argument is saved and onArguSaved finishes.
				if(workcellDuration == presenter.workcellDuration){
					finish();
				}else {
					//return task duration
					SWorkcellArgu argu = workcell;
					// The workcell read from the "sworkcell" extra is used as the argument, and
					// its duration is overwritten before the update request.
					argu.duration = presenter.workcellDuration;
					saveWorkcellArgu(argu);
				}

			}
		} else {
			WorkcellLoader.loadWorkcell(getActivity2(), workcellsmodify.workcellId,
					ResourceUtils2.getString(R.string.message_tst_edit_task_content_first),
					new ResultCallback2<WorkcellResponse>() {
						@Override
						public void onResult(WorkcellResponse data) {
							// The presenter's duration is copied into the workcell before the
							// settings screen receives it.
							workcellsmodify.duration = presenter.workcellDuration;
							CreateCardPracticeSettingActivity.start(getActivity2(),
									workcellsmodify, newCreate, null);
						}
					});
		}
	}

	/**
	 * Sets the title bar from the workcell state. A new empty workcell shows the create title; a
	 * new filled one shows the built title, or the launch title when the built one is empty. An
	 * existing workcell formats the launch title, or the built title when it is empty, into the
	 * edit title.
	 */
	@Override
	public void onWorkcellSaved(SWorkcell workcell) {
		boolean empty = workcell == null
				|| workcell.taskSettings == null
				|| workcell.taskSettings.size() == 0;

		if (titleBar != null) {
			String title = "";
			if (newCreate) {
				if (empty) {
					title = ResourceUtils2.getString(R.string.button_cjzy);
				} else {
					title = TaskTitles.buildTitle(workcellType, presenter.getTaskTypes(), presenter.getTaskSettingsByType());
					if (TextUtils.isEmpty(title)) {
						title = workcellTitle;
					}
				}
			} else {
				if (!empty) {
					title = String.format(ResourceUtils2.getString(R.string.title_edit_task_content_enq), workcellTitle);
				} else {
					title = String.format(ResourceUtils2.getString(R.string.title_edit_task_content_enq),
							TaskTitles.buildTitle(workcellType, presenter.getTaskTypes(), presenter.getTaskSettingsByType()));
				}
			}
			// Serial workcells override the title: first with the launch title, then with the
			// workcell's own title when a workcell was passed, so the latter wins.
			if (workcellType == eWorkcellType.serial && !TextUtils.isEmpty(workcellTitle)) {
				title = workcellTitle;
			}

			if(workcellType == eWorkcellType.serial && workcell != null){
				title = workcell.title;
			}
			// Stored so that onSave can tell whether the dialog title differs from what the title
			// bar shows.
			currentTitle = title;
			titleBar.setTitle(title);
		}
	}

	/**
	 * Last title set on the title bar, written by onWorkcellSaved and by a successful save in
	 * onSave.
	 */
	private String currentTitle;

	/**
	 * An empty workcell gets one of three dialogs: discard for a new one when finishing,
	 * add-a-task when saving, and leave for an existing one. Otherwise hasChanges is set for the
	 * cases below and showConfirmDialog decides. Nothing here clears hasChanges, so a true set by
	 * an earlier call or by checkWorkcellChanges carries into the dialog decision.
	 */
	private void handleSave(final boolean isFinish, final ColorFiltButton button) {
		if (presenter.getWorkcell() == null
				|| presenter.getWorkcell().taskSettings == null
				|| presenter.getWorkcell().taskSettings.size() == 0) {
			if (newCreate) {
				if (isFinish) {
					ConfirmDialog2.showConfirm(getActivity2(), null, ResourceUtils2.getString(R.string.description_no_task_title_confirm),
							ResourceUtils2.getString(R.string.button_q_xiao), (View cancel) -> {
							}, ResourceUtils2.getString(R.string.button_q_ding), (View ok) -> {
								onDiscardClick(ok);
							});
				} else {
					ConfirmDialog2.showConfirm(getActivity2(), null, ResourceUtils2.getString(R.string.message_alt_no_works_please_add),
							ResourceUtils2.getString(R.string.button_q_xiao), (View cancel) -> {
							}, ResourceUtils2.getString(R.string.button_t_jia), (View ok) -> {
								addTask();
							});
				}
			} else {
				ConfirmDialog2.showConfirm(getActivity2(), null, ResourceUtils2.getString(R.string.description_no_task_content_edit_confirm),
						ResourceUtils2.getString(R.string.button_q_xiao), (View cancel) -> {
						}, ResourceUtils2.getString(R.string.button_q_ding), (View ok) -> {
							finish();
						});
			}
			return;
		}

		String workcellTitle = TaskTitles.buildTitle(workcellType, presenter.getTaskTypes(), presenter.getTaskSettingsByType());
		// The title counts as changed only when the user has not edited it by hand and the built
		// title differs from the launch title. Example: built "Listening" against launch "Reading"
		// with hasModifyTitle false gives true.
		boolean titleChanged = !presenter.getWorkcell().hasModifyTitle && !workcellTitle.equals(this.workcellTitle);
		if (isFinish) {
			if (newCreate) {
				// When finishing, a new workcell always opens the dialog, and an existing one
				// opens it only for a plan whose title changed.
				hasChanges = true;
			} else if (titleChanged) {
				if (presenter.getWorkcell().workcellType == eWorkcellType.plan)
					hasChanges = true;
			}
		} else {
			// Saving without a title change skips the dialog and moves straight to the group
			// holder's next step.
			if (!titleChanged) {
				showNextStep(button, presenter.getWorkcell(), EShowViewType.left);
				return;
			}

			hasChanges = true;
		}
		showConfirmDialog(presenter.getWorkcell(), isFinish);
	}

	/**
	 * Repeat edits go through the presenter's task editor rather than through a dialog opened
	 * here.
	 */
	private void onRepeatClick(STaskSetting t, View repeat) {
		ClickTracker.onClick(repeat);
		presenter.getTaskEditor().editCycle(t);
	}

	/**
	 * Asks before deleting and names the task in the message; only the positive button triggers
	 * the deletion.
	 */
	private void confirmDeleteSetting(final STaskSetting task) {
		ConfirmDialog2 confirmDialog = new ConfirmDialog2(getActivity2());
		confirmDialog.setTitle(ResourceUtils2
				.getString(R.string.title_t_shi));
		confirmDialog.setMessage(String.format(ResourceUtils2.getString(R.string.message_dia_delete_task_enq_s),
				task.taskTitle));
		confirmDialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), null);
		confirmDialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), (View delete) -> {
			onDeleteConfirmed(task, delete);
		});

		confirmDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 9999 with RESULT_OK is handled, and the setting stored under
		// "updatePages" is handed to presenter.updateSetting.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 9999:
					STaskSetting updatePages = (STaskSetting) data.getSerializableExtra("updatePages");
					presenter.updateSetting(updatePages);
					break;
			}

		}
	}

	// 是否编辑过其内容
	private boolean hasChanges = false;

	/**
	 * Does nothing without a group holder, which the startFor launchers never put. A workcell that
	 * lacks content gets a toast; otherwise both remaining branches call showNext with the same
	 * arguments.
	 */
	private void showNextStep(View view, SWorkcell workcell, EShowViewType showViewType) {
		if (groupHolder == null) {
			return;
		}

		if (groupHolder.lacksContent(workcell)) {
			ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_tst_edit_task_content_first), Toast.LENGTH_SHORT).show();
		} else if (workcell.workcellType == eWorkcellType.serial && workcell.days != workcell.validDays && !fromWorkcell) {
			groupHolder.showNext(view, getActivity2(), workcell, showViewType);
		} else {
			groupHolder.showNext(view, getActivity2(), workcell, showViewType);
		}
	}

	@Override
	public void openExercise(String examPath, String contentId, eWorkcellType workcellType) {

		// Builds the full exam URL from the path, and the exercise screen's result is ignored
		// through ignoreResult.
		ExerciseActivity.Parameter param = new ExerciseActivity.Parameter(ExamUrlUtils.buildCompleteExamUrl(examPath, true), eContentType.Exam,contentId,workcellType);
			ExerciseActivity.start(getActivity2().getResultHelper(), param, EditTaskActivity_H::ignoreResult);

	}

	/**
	 * Empty callback, so results from the exercise screen change nothing here.
	 */
	private static void ignoreResult(int resultCode, Intent data) {
	}

	@Override
	public void openExamPreview(String url) {
		startActivity(new Intent(getActivity2(), ExamPreviewH5Activity.class).putExtra("enterUrl", url));
	}

	@Override
	protected void clearResources() {
		super.clearResources();
		// Posts event 34 on the global event bus each time this screen's resources are cleared.
		AppContext.global.eventBus.post(34, null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed. The screen closes only through the paths in finishWithResult.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Other keys fall through to the default handling below.
			finishWithResult();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Selecting a type rebinds the type list, releases the task list and scrolls to its last row.
	 * Example: 4 settings give lastPosition 3 and a scroll; 1 setting or a missing entry gives 0
	 * and no scroll.
	 */
	private void onTypeSelected(TaskTypeViewHolder vh, int position, eTaskType type) {
		presenter.setCurrentTaskType(type);

		typeAdapter.setSelectedType(type);
		typeBinder.notifyDataChanged();

		taskBinder.release();

		int lastPosition = presenter.getTaskSettingsByType().get(presenter.getCurrentTaskType()) != null
				? presenter.getTaskSettingsByType().get(presenter.getCurrentTaskType()).size() - 1 : 0;

		if (lastPosition > 0) {
			taskBinder.scrollToPosition(lastPosition, false);
		}
	}

	private void onAddClick(View a0) {
		ClickTracker.onClick(a0);
		// Plan workcells add a task of the current type, or a custom task in simple homework; the
		// others let the presenter add one of the current type.
		if(workcellType == eWorkcellType.plan)addCurrentTaskType();
		else presenter.addTaskOfCurrentType();
	}

	/**
	 * Loads the workcell first, then checkWorkcellChanges only recomputes hasChanges; no preview
	 * screen opens from here. Without a workcell it only logs an error.
	 */
	private void onPreviewTask(View firstButton) {
		ClickTracker.onClick(firstButton);
		if (presenter.getWorkcell() != null) {
			WorkcellLoader.loadWorkcell(getActivity2(), presenter.getWorkcell().workcellId,
					ResourceUtils2.getString(R.string.message_alt_no_works_please_add),
					new ResultCallback2<WorkcellResponse>() {
						@Override
						public void onResult(WorkcellResponse data) {
							checkWorkcellChanges(presenter.getWorkcell());
						}
					});
		} else {
			LSLogUtils.logicError("previewTask", "mWorkcell==null");
		}
	}

	/**
	 * Leaves hasChanges unchanged when the workcell or its type is missing, and shows a toast when
	 * it has no settings.
	 */
	private void checkWorkcellChanges(final SWorkcell workcell) {
		if (workcell == null || workcell.workcellType == null) {
			return;
		}

		if (workcell.taskSettings == null || workcell.taskSettings.size() == 0) {
			ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_alt_no_works_please_add), Toast.LENGTH_SHORT).show();
			return;
		}

		String workcellTitle = "";
		switch (workcell.workcellType) {
			case plan:
				workcellTitle = TaskTitles.buildTitle(workcellType, presenter.getTaskTypes(), presenter.getTaskSettingsByType());
				// For plans, hasChanges becomes true only when the title was not edited by hand
				// and the built title differs from the launch title; other types leave it as it
				// was.
				hasChanges = presenter.getWorkcell().hasModifyTitle || workcellTitle.equals(this.workcellTitle) ? false : true;
				break;
			default:
				break;
		}
	}


	private void onAddCategoryClick(View a0) {
		ClickTracker.onClick(a0);
		// Adding requires login; this entry also records usage before adding.
		if (LoginChecker.isLoggedIn()) {
			AppContext.usage.record();
			addTask();
		}
	}

	private void onDiscardClick(View ok) {

		// Chosen from the empty-workcell dialog when finishing; it calls discardWorkcell, which is
		// a different presenter call from the deleteWorkcell in onDiscardConfirmed.
		presenter.discardWorkcell();
	}

	private void onTypePicked(eTaskType type) {

		presenter.getTaskEditor().createTask(type);
	}

	private void onDiscardConfirmed(View discard) {

		// Runs when the discard confirmation of a new workcell in handleBack is accepted.
		presenter.deleteWorkcell();

	}

	private void onDeleteConfirmed(STaskSetting task, View delete) {
		// The deletion itself is left to the presenter once the dialog is confirmed.
		presenter.deleteSetting(task);

	}

	private void onAddTaskContainerClick(View a) {
		ClickTracker.onClick(a);
		// Same login gate as onAddCategoryClick, but without recording usage.
		if (LoginChecker.isLoggedIn())
			addTask();
	}

	@Override
	public TaskViewHolder createItemHolder(ViewGroup parent, int viewType) {
		// The view type from the binder is passed through to the holder.
		return new TaskViewHolder(parent, viewType);
	}

	/**
	 * Without changes the screen simply finishes. Otherwise EditDialog opens, prefilled with the
	 * cover, the remark and the title, plus the description for serial workcells. Its two actions
	 * either finish, discard or save and then move to the next step.
	 */
	private void showConfirmDialog(final SWorkcell workcell, final boolean isFinish) {

		String title = TaskTitles.buildTitle(workcellType, presenter.getTaskTypes(), presenter.getTaskSettingsByType());
		// Serial workcells show their stored title instead of the one built from the task types.
		if (workcell.workcellType == eWorkcellType.serial) {
			title = presenter.getWorkcell().title;
		}
		if (hasChanges) {
			editDialog = new EditDialog(getActivity2(), true, false, newCreate);
			editDialog.setCoverUrl(workcell.snapshotUrl);
			// There are three button label sets: auto-learn, finishing a new workcell, and every
			// other case.
			if (fromAutoLearn && !fromWorkcell) {
				editDialog.setLeftButtonText(ResourceUtils2.getString(R.string.button_q_xiao));
				editDialog.setRightButtonText(ResourceUtils2.getString(R.string.button_b_zhi));
			} else {
				if (isFinish && newCreate) {
					editDialog.setLeftButtonText(ResourceUtils2.getString(R.string.button_fqmb));
					editDialog.setRightButtonText(ResourceUtils2.getString(R.string.button_bczmb));
				} else {
					editDialog.setLeftButtonText(ResourceUtils2.getString(R.string.button_only_save));
					editDialog.setRightButtonText(ResourceUtils2.getString(R.string.button_decorate_save));
				}
			}

			editDialog.setTitleText(title);
			editDialog.setDescEnabled(false);
			editDialog.setRemark(presenter.getWorkcell().remark);
			if (workcell.workcellType == eWorkcellType.serial) {
				editDialog.setSerialMode(true);
				editDialog.setDescVisible(true);
				editDialog.setDescEnabled(true);
				editDialog.setDesc(presenter.getWorkcell().desc);
			}

			// Any dismissal clears saved, so a later reopening starts with saved false.
			editDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					saved = false;
				}
			});

			// Captured before the dialog opens, so saveWorkcellInfo is told whether the user
			// edited the proposed title.
			String originalTitle = title;
			editDialog.setActionListener(new EditDialog.ActionListener() {
				@Override
				public void onConfirm(String value) {
					// From auto-learn, confirming closes the screen without saving.
					if (fromAutoLearn) {
						editDialog.dismiss();
						finish();
						return;
					}
					// Confirming while finishing a new workcell discards it; otherwise the edited
					// info is saved before finishing.
					if (isFinish && newCreate) {
						editDialog.dismiss();
						presenter.discardWorkcell();
					} else {
						String desc = "";
						if (workcell.workcellType == eWorkcellType.serial) {
							desc = editDialog.getDesc();
						}
						// The first argument tells the presenter whether the user changed the
						// proposed title; the screen finishes once the callback runs.
						presenter.saveWorkcellInfo(!originalTitle.equals(value), value, editDialog.getRemark(), desc, editDialog.getCoverUrl(), new ResultCallback2<WorkcellResponse>() {
							@Override
							public void onResult(WorkcellResponse data) {
								editDialog.dismiss();
								finish();
							}
						});
					}
				}

				@Override
				public void onSave(String value) {
					String desc = "";
					if (workcell.workcellType == eWorkcellType.serial) {
						desc = editDialog.getDesc();
					}

					// 新建作业套时直接保存
					if (newCreate && !fromAutoLearn && isFinish) {
						presenter.saveWorkcellInfo(!originalTitle.equals(value), value, editDialog.getRemark(), desc, editDialog.getCoverUrl(), new ResultCallback2<WorkcellResponse>() {
							@Override
							public void onResult(WorkcellResponse data) {
								editDialog.dismiss();
								finish();
							}
						});
					}
					else {
						// 封面是否未改动
						boolean coverSame = (workcell.snapshotUrl != null && editDialog.getCoverUrl() != null && editDialog.getCoverUrl().equals(workcell.snapshotUrl) ||
								(workcell.snapshotUrl == null && editDialog.getCoverUrl() == null));

						// 标题是否未改动
						boolean titleSame = (currentTitle != null && value != null && value.equals(currentTitle) || (currentTitle == null && value == null));

						// desc是否未改动
						boolean descSame = (presenter.getWorkcell().desc != null && desc != null && desc.equals(presenter.getWorkcell().desc) ||
								(presenter.getWorkcell().desc == null && desc == null));

						// Compares the dialog's remark with the workcell's remark, treating two
						// nulls as equal.
						boolean remarkSame = (workcell.remark != null && value != null && editDialog.getRemark().equals(workcell.remark) ||
								(workcell.remark == null && editDialog.getRemark() == null));

						// Example: cover, title, description and remark all unchanged make saved
						// true, and the next step opens without any request.
						saved = coverSame && titleSame && descSame && remarkSame;
						if (saved) {//无需保存，直接进入下一步
							showNextStep(editDialog.getAnchorView(), presenter.getWorkcell(), EShowViewType.right);
							return;
						}

						presenter.saveWorkcellInfo(!originalTitle.equals(value), value, editDialog.getRemark(), desc, editDialog.getCoverUrl(), new ResultCallback2<WorkcellResponse>() {
							@Override
							public void onResult(WorkcellResponse data) {
								// A null response leaves the title, saved and the dialog as they
								// were.
								if (data != null) {
									currentTitle = value;
									titleBar.setTitle(currentTitle);
									saved = true;
									showNextStep(editDialog.getAnchorView(), presenter.getWorkcell(), EShowViewType.right);
								}
							}
						});
					}
				}
			});
			editDialog.show();
		} else {
			finish();
		}
	}

	/**
	 * Shows progress and sends the argument to the workcell service; onArguSaved runs when the
	 * call returns.
	 */
	public void saveWorkcellArgu(SWorkcellArgu workcell) {
		showProgressOnUi();
		ServiceApi.workcellService.updateWorkcell(workcell, this::onArguSaved);
	}

	/**
	 * Finishes whether or not the update succeeded, since the response and exception are not
	 * inspected.
	 */
	private void onArguSaved(WorkcellResponse data, Exception e) {
		dismissLoading();
		finish();
	}
}
