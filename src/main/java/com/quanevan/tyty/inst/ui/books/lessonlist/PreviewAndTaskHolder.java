package com.quanevan.tyty.inst.ui.books.lessonlist;

import utils.FileUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.JsonUtils;
import utils.ToastUtils;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.eLan;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.model.eSCoreType;
import com.quanevan.service.media.model.SElement;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.media.model.evaluate.eEvaluateType;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.tyty.common.model.bookview.BVLessonResult;
import com.quanevan.tyty.common.model.bookview.BookItem;
import com.quanevan.tyty.common.model.bookview.task.BookTaskItem;
import com.quanevan.tyty.common.model.bookview.task.RecordTask;
import com.quanevan.tyty.common.tools.TaskFileHelper;
import com.quanevan.tyty.common.ui.activitystarter.CheckEvaluateResults;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import board.BoardPageManager;

import upload.FinishCallback;
import upload.ResultCallback2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oi.EvaluateReporter;
import evaluate.PlayerTrack;

import dialog.ConfirmDialog2;
import resutils.ResourceUtils2;

import submit.EvaluationParam;

import tracking.ClickTracker;

import y9.FontUtils;
import y9.LoginChecker;
public class PreviewAndTaskHolder extends ViewHolderBase {


	public TextView lessonTitleTv;
	public ImageView lessonTitleIv;

	public ImageView coverView;
	public View coverFilterView;
	public TextView durationTv;
	public TextView taskTitleTv;
	public TextView taskReviewTv; //作业点评
	public ColorFiltImageView taskVideoView; //视频状态
	public Button doTaskBtn;
	public View doneFlagView; //background
	public View lockContainer; //用户锁定时的加的蒙版4
	public View essentialCourseView; //必修标签

	//培优任务快布局播放
	public AutoLinearLayout durationLayout;
	public AutoRelativeLayout redDotLayout;
	public TextView redDotTv;
	public TextView todoTaskBtn;

	//逐日任务
	public AutoLinearLayout startTimeLayout;
	public TextView startTimeTv;
	public ImageView startTimeIv;

	//打卡任务类型
	public Button punchInstructionBtn;
	public TextView punchShareBtn;
	public ImageView shareIv;
	public AutoLinearLayout punchShareLayout;



	//培优没有的需要在大布局播放, 其他gone

	public AutoLinearLayout taskTypeLayout;
	public TextView taskTypeBtn;
	public ImageView taskTypeLeftBg;
	public ImageView taskTypeRightBg;

	public TextView taskIndexTv;
	public ImageView doneFinishIv;


	/**
	 * Set to true only when updateRetryState finds a complete saved record, and returned by
	 * isRetryShown.
	 */
	private boolean showRetry; // 是否显示重新上传按钮
	/**
	 * The record last loaded by updateRetryState. It is null when the JSON is missing, unreadable
	 * or incomplete, and it is cleared again when fixRecordFile reports back. showRetryDialog
	 * reuploads this field, so updateRetryState must have set it first.
	 */
	private BoardPageManager record;//重新上传的字段
	public PreviewAndTaskHolder(ViewGroup parentView, int viewType) {
		super(R.layout.cell_task_preview, parentView, viewType);

		lessonTitleTv = findView(R.id.item_task_edit_lesson_title_tv);
		lessonTitleIv = findView(R.id.item_task_edit_lesson_title_iv);

		coverView = findView(R.id.task_cover_view);
		coverFilterView =findView(R.id.task_cover_view_filter);

		taskTitleTv = findView(R.id.task_title_view);

		TextView reviewTextView = findView(R.id.task_task_review_view);
		// The review text size depends on the app language: Chinese uses text_content_small_font,
		// and every other language uses font_text_t9.
		reviewTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				FontUtils.getFontSize(reviewTextView.getContext(), AppConfig.KidsSetting2.language == eLan.ch
						? R.dimen.text_content_small_font : R.dimen.font_text_t9));
		taskReviewTv =reviewTextView; //作业点评

		redDotTv = findView(R.id.task_reddot);
		todoTaskBtn = findView(R.id.todo_task_btn);
		durationTv =findView(R.id.task_task_duration_tv);
		taskVideoView = findView(R.id.task_task_vedio); //视频状态
		doTaskBtn = findView(R.id.do_task_btn);
		doneFlagView =findView(R.id.task_done_finish_flag); //background

		durationLayout = findView(R.id.duration_layout);
		redDotLayout = findView(R.id.reddot_layout);


		startTimeLayout = findView(R.id.start_time_layout);
		startTimeTv = findView(R.id.task_start_time_tv);
		startTimeIv = findView(R.id.task_start_time_iv);

		punchInstructionBtn = findView(R.id.punch_card_instruction_btn);
		punchShareBtn = findView(R.id.punch_card_share_btn);
		shareIv = findView(R.id.share_iv);
		punchShareLayout = findView(R.id.punch_card_share_layout);

		lockContainer = findView(R.id.lock_container); //用户锁定时的加的蒙版4
		essentialCourseView = findView(R.id.cfb_essential_course_view); //必修课

		taskTypeLayout = findView(R.id.task_type_layout);
		taskTypeBtn = findView(R.id.task_type_btn);
		taskTypeLeftBg = findView(R.id.task_type_left_bg);
		taskTypeRightBg = findView(R.id.task_type_right_bg);

		taskIndexTv = findView(R.id.task_index_tv);  //任务index

		doneFinishIv =findView(R.id.task_done_finish);
	}

	public void updateRetryState(SElement element, BaseActivity activity) {
		// When the user is logged out this returns before touching anything, so showRetry, the
		// button listener and the texts keep whatever values they already had.
		if (!AppConfig.AppSession.isLogin()) {
			return;
		}

		// Only record-type tasks that have a taskId and an endDateTime can be retried. The setText
		// and setVisibility calls below reassign the view's current values, so the review view is
		// left as it was.
		if (element == null || element.task == null
				|| element.task.taskId == null
				|| element.task.taskType != eTaskType.record
				|| element.task.endDateTime == null) {
			showRetry = false;
			taskReviewTv.setText(taskReviewTv.getText());
			taskReviewTv.setVisibility(taskReviewTv.getVisibility());
			return;
		}

		// For example, taskId 42 resolves to recordDir/json/42.json.
		String path = AppConfig.AppFlags.recordDir
				+ File.separator
				+ "json"
				+ File.separator
				+ element.task.taskId
				+ ".json";
		File file = new File(path);
		// Starts as true and is cleared when the JSON file, the main recording file, or any one of
		// the audio files is missing.
		boolean exists = true;
		record = null;
		try {
			if (file.exists()) {
				String json = FileUtils.readFile(path);
				record = JsonUtils.jsonToObj(json, BoardPageManager.class);
				if (record != null) {
					exists = new File(record.getFilePath()).exists();
					if (record.getAudioPaths() != null && record.getAudioPaths().size() > 0) {
						List<File> audiolist = new ArrayList<>();
						// The loop checks every audio path and does not stop at the first missing
						// file. Any single missing file is enough to block the retry.
						for (String adoipath : record.getAudioPaths()) {
							File file1 = new File(adoipath);
							if (!file1.exists()) {
								exists = false;
							}
						}
					}
				}
			} else {
				exists = false;
			}
		} catch (Exception e) {
			// If reading or parsing fails, the record is dropped and fixRecordFile is asked to
			// repair this task's file. Its callback clears record again whether or not the repair
			// succeeded.
			record = null;
			TaskFileHelper.getInstance().fixRecordFile(element.task.taskId, new FinishCallback() {
				@Override
				public void onFinish(boolean success) {
					record = null;
				}
			});
			LSLogUtils.dAli("重新上传的文件有损 path: " + path + "  element.task.taskId: " + element.task.taskId, e);
			e.printStackTrace();
		}
		// Retry mode needs both a parsed record and all of its files on disk.
		if (record == null || !exists) {
			showRetry = false;
			taskReviewTv.setText(taskReviewTv.getText());
			taskReviewTv.setVisibility(taskReviewTv.getVisibility());
			return;
		}

		showRetry = true;

		// Retry mode changes three views: the button says upload again, the duration is hidden,
		// and the review line shows the upload-failed message.
		todoTaskBtn.setText(ResourceUtils2.getString(R.string.description_upload_again));
		durationTv.setVisibility(View.GONE);
		taskReviewTv.setVisibility(View.VISIBLE);
		ResourceUtils2.setText(taskReviewTv, R.string.message_tst_upload_fail);
		// Captured in a final local so the click reuploads the record loaded during this call,
		// even if the field changes later through another update or the fixRecordFile callback.
		final BoardPageManager pending = record;
		todoTaskBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickTracker.onClick(v);
				// A tap does nothing unless the user is logged in.
				if (!LoginChecker.isLoggedIn()) {
					return;
				}
				reupload(activity, pending);
			}
		});
	}
	public void showRetryDialog(final BaseActivity activity) {
		ConfirmDialog2 dialog = new ConfirmDialog2(activity);
		dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
		dialog.setMessage(ResourceUtils2.getString(R.string.message_rwtjsbwfzcwc));
		dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
		dialog.setPositiveButton(ResourceUtils2.getString(R.string.description_upload_again), new ConfirmDialog2.OnViewClickListener() {
			@Override
			public void onClick(View view) {
				// This uses the record field, not a captured copy, so it sees whatever value the
				// most recent updateRetryState left there.
				reupload(activity, record);
			}
		});
		dialog.show();
	}

	public void showUploadFailDialog(BaseActivity activity, final RecordTask task) {
		ConfirmDialog2 dialog = new ConfirmDialog2(activity);
		dialog.setTitle(ResourceUtils2.getString(R.string.message_tst_upload_fail));
		dialog.setMessage(ResourceUtils2.getString(R.string.description_jyczrwzcxsc));
		dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
		dialog.setPositiveButton(ResourceUtils2.getString(R.string.description_cz), new ConfirmDialog2.OnViewClickListener() {
			@Override
			public void onClick(View view) {
				// Confirming resets the task's record and then calls retryListener, if one is set,
				// so the owner can refresh.
				task.resetRecord();
				if (retryListener != null) {
					retryListener.onRetry();
				}
			}
		});
		dialog.show();
	}

	private void reupload(BaseActivity activity, final BoardPageManager record) {
		// Rebuilds a RecordTask from the saved record. Its evaluation results come from the saved
		// texts and audio paths, and the texts are used later as the per-key read records.
		CheckEvaluateResults evaluateResults = new CheckEvaluateResults(null, record.getTexts(), record.getAudioPaths());
		final RecordTask task = new RecordTask(
				record.getContentId(),
				true,
				record.getFilePath(),
				record.getStartTime(),
				evaluateResults
		);

		task.setTaskTitle(record.getTaskTitle());
		task.setEvaluateType(record.getEvaluateType());
		task.setSubmitTime(record.getSubmitTime());
		task.setLessonType(record.getLessonType());

		final ShowPercentProgress progress = new ShowPercentProgress(activity);
		progress.setTexts(R.string.description_scz_so, 0);
		// The progress dialog starts at 0 percent and is shown with a delay.
		progress.showDelayed();
		LSLogUtils.d("重新上传:" + record.getLessonNo() + "--" + taskTitleTv.getText().toString());
		// The saved isUploaded flag is passed into uploadStory. Once a result arrives, the lesson
		// is marked only if the record was not already uploaded, and a null content type falls
		// back to EduLesson.
		task.uploadStory(activity, record.isUploaded(), new ResultCallback2<BVLessonResult>() {
			@Override
			public void onResult(BVLessonResult result) {
				if (!record.isUploaded()) {
					AppConfig.AppSession.lessonHelper.markLesson(task.getContentId(), record.getContentType() == null ? eContentType.EduLesson : record.getContentType());
				}

				// The recording upload targets the contentId returned by the story upload.
				task.uploadRecording(activity, progress, result.getContentId(), new FinishCallback() {
					@Override
					public void onFinish(boolean success) {
						LSLogUtils.d("uploadRecordingFileAndAnserRecord重新上传失败");
						// On success the read records are submitted next. On failure the progress
						// dialog is hidden, a toast is shown, and the fail dialog offers a reset.
						if (success) {
							submitReadRecords(task.getRecordFiles(), record.getRecordName(), record.getEvaluateMode(), result.getContentId(), result.getContentType(), new FinishCallback() {
								@Override
								public void onFinish(boolean success) {
									LSLogUtils.d("uploadReadRecord重新上传失败");
									// The progress dialog is hidden in both cases. On failure
									// nothing else happens, so the cell stays in retry mode.
									progress.hideDialog();
									if (success) {
										PlayerTrack track = new PlayerTrack(
												record.getUserId(),
												record.getTimestamp(),
												record.getCoursewareId(), record.getDuration(), record.getSource()
										);
										track.report(record.getRecordId(), record.getContentType());

										EvaluationParam param = new EvaluationParam();
										param.lessonId = record.getLessonNo();
										param.contentType = record.getContentType();
										param.isSaved = true;
										param.scoreCoreType = eSCoreType.Record;
										// The evaluation is submitted only when a submitter has
										// been configured.
										if (AppConfig.evaluation.submitter != null) {
											AppConfig.evaluation.submitter.submit(activity, param);
										}

										ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_resubmit_successful), Toast.LENGTH_SHORT).show();
										// After a successful resubmission the task's record is
										// reset and an event is posted with no payload.
										task.resetRecord();
										AppConfig.AppFlags.eventBus.post(136, null);
									}
								}
							});
						} else {
							progress.hideDialog();
							ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_upload_fail), Toast.LENGTH_SHORT).show();
							showUploadFailDialog(activity, task);
						}
					}
				}, null);
			}
		});
	}

	/**
	 * When the task holds recorded key/value pairs, they are put into a map, where a repeated key
	 * keeps its last value, and submitted. The callback then receives true whatever the submit
	 * result was. With no pairs, the map is fetched from the mp3 path and handed to
	 * createReadRecord.
	 */
	private void submitReadRecords(List<BoardPageManager.GestureListener2> listener2s, String mp3Path, eEvaluateType evaluateType, String coursewareId, eContentType contentType, final FinishCallback callback) {
		if (listener2s != null && listener2s.size() > 0) {
			 Map<String,String> resp = new HashMap<>();
			for (BoardPageManager.GestureListener2 item :listener2s) {
				resp.put(item.key,item.value);
			}
			EvaluateReporter.submit(evaluateType, contentType, coursewareId, resp, new FinishCallback() {
				@Override
				public void onFinish(boolean success) {
					LSLogUtils.d("createReadRecord success:" + success);
					if (callback != null) {
						callback.onFinish(true);
					}
				}
			});
		} else {
			EvaluateReporter.fetchEvaluateMap(mp3Path, map -> createReadRecord(evaluateType, contentType, coursewareId, callback, map));
		}
	}
	private void createReadRecord(eEvaluateType evaluateType, eContentType contentType, String coursewareId, FinishCallback callback, Map<String, String> resp) {
		//createReadRecord2
		if (resp != null && resp.size() > 0) {
			EvaluateReporter.submit(evaluateType, contentType, coursewareId, resp, new FinishCallback() {
				@Override
				public void onFinish(boolean success) {
					LSLogUtils.d("createReadRecord2 success:" + success);
					if (callback != null) {
						callback.onFinish(true);
					}
				}
			});
		} else {
			LSLogUtils.d("createReadRecord2 resp==null:" + (resp == null));
			if (callback != null) {
				callback.onFinish(false);
			}
		}
	}


	public void bindCover(int position, Object item) {
		// Only BookTaskItem items are handled. An empty cover URL shows the default image for the
		// task type, and any other URL is loaded.
		if (item instanceof BookTaskItem) {
			BookTaskItem book = (BookTaskItem) item;
			if (TextUtils.isEmpty(book.getCoverUrl())) {
				AppConfig.imageLoader.display(null, coverView, eTaskType.getDefaultImageId(book.getTaskType()));
			} else {
				AppConfig.imageLoader.load(book.getCoverUrl(), coverView, false);
			}
		}
	}

	/**
	 * Called after the user confirms a reset in the upload-fail dialog.
	 */
	public interface RetryListener {
		void onRetry();
	}

	public RetryListener retryListener;

	/** Tapping the cover plays the task. */
	public void setOnPlay(Runnable onPlay) {
		// onPlay runs after click tracking on every tap and is not null-checked, so it must not be
		// null.
		coverView.setOnClickListener(v -> {
			ClickTracker.onClick(v);
			onPlay.run();
		});
	}

	/**
	 * Reflects the most recent updateRetryState result. It is not updated when that call returns
	 * early for a logged-out user.
	 */
	public boolean isRetryShown() {
		return showRetry;
	}

	public void setRetryListener(RetryListener retryListener) {
		this.retryListener = retryListener;
	}

}
