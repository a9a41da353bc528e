/*
 * Wraps a Lesson and forwards queries about its pages, texts, pictures, audio, video and
 * point-read data to it. When no lesson is loaded, most getters answer null, 0, "" or false, but
 * hasAudio and hasPictures answer true. The lesson comes from a constructor, from
 * setLesson/updateLesson, or from downloadLesson through AppContext.lessonManager, which swaps in
 * the downloaded lesson on success. The onFinish overloads build an EvaluationParam from their
 * arguments plus the id, title, open mode and close-button flag held here. They pass it to
 * AppContext.evaluation.submitter, and do nothing when no submitter is set.
 */
package com.quanevan.tyty.common.model.bookview;

import android.app.Activity;
import android.text.TextUtils;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.model.eSCoreType;
import com.quanevan.service.media.model.AgcAudioItem;
import com.quanevan.service.media.model.PagePointReadItemArgus;
import com.quanevan.service.media.model.SPagePointRead;
import com.quanevan.service.media.model.SUgcTimeline;
import com.quanevan.service.social.model.eOpenMode;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import download.ProgressListener;
import download2.DownloadSession;
import callback.UploadCallback;
import model.AnswerListener;
import picture.CoverImage;
import share.ReportDialogHelper;
import submit.EvaluationParam;
import upload.FinishCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BVStoryLesson implements Serializable {

	/**
	 * Key used for lookups, explanations and downloads; after setLessonId it can differ from the
	 * id of mLesson.
	 */
	protected String mLessonId;
	protected eContentType mLessonContentType;
	protected Lesson mLesson;
	/**
	 * Copied into every EvaluationParam as showCloseBtn; nothing in this class assigns it, so it
	 * stays false unless a subclass sets it.
	 */
	protected boolean isScoreShowCloseBtn;
	/**
	 * Set only by the three-argument constructor (0 through the two-argument one) and passed to
	 * lessonManager.getLesson; setLesson and updateLesson leave it unchanged.
	 */
	protected int mLessonVersion;
	/**
	 * Records the id given to setLessonId; no method here reads it.
	 */
	private String mSetLessonId;

	/**
	 * Leaves every field null, false or 0, so getters give their no-lesson defaults until
	 * setLesson is called.
	 */
	public BVStoryLesson() {
	}

	/**
	 * The lesson must be non-null because its id and content type are read at once; the version
	 * stays 0.
	 */
	public BVStoryLesson(Lesson lesson) {
		mLessonId = lesson.getLessonId();
		mLessonContentType = lesson.getContentType();
		mLesson = lesson;
	}

	public BVStoryLesson(String lessonid, eContentType lessonType) {
		this(lessonid, lessonType, 0);
	}

	/**
	 * With a null or empty id nothing is assigned, so the content type and version also stay null
	 * and 0, not just the lesson.
	 */
	public BVStoryLesson(String lessonid, eContentType lessonType, int lessonVersion) {
		if (!TextUtils.isEmpty(lessonid)) {
			this.mLessonId = lessonid;
			this.mLessonContentType = lessonType;
			mLessonVersion = lessonVersion;
			mLesson = AppContext.lessonManager.getLesson(lessonid, lessonType, lessonVersion);
		}
	}

	/**
	 * A non-null pages array needs the lesson to have been resolved, because mLesson is used here
	 * without the null check that checkValidLesson below performs.
	 */
	public BVStoryLesson(String lessonid, eContentType lessonType, int[] pages) {
		this(lessonid, lessonType);
		if (pages != null) {
			mLesson.checkValidLesson(pages);
		}
	}

	/**
	 * Same effect as updateLesson: the id and content type are taken from the new lesson, which
	 * must be non-null.
	 */
	public void setLesson(Lesson lesson) {
		mLesson = lesson;
		mLessonId = lesson.getLessonId();
		mLessonContentType = lesson.getContentType();
	}

	/**
	 * Called by the download callback on success, so a fresh download replaces the id and type
	 * along with the lesson.
	 */
	public void updateLesson(Lesson lesson) {
		mLesson = lesson;
		mLessonId = lesson.getLessonId();
		mLessonContentType = lesson.getContentType();
	}

	public String getPageTransTextEvaluate(int page) {
		if (mLesson != null) {
			return mLesson.getTransText(page);
		}
		return null;
	}

	public String getPageEvaluate(int page) {
		if (mLesson != null) {
			return mLesson.getText(page);
		}
		return null;
	}

	public eContentType getLessonContentType() {
		return mLessonContentType;
	}

	/** The wrapped lesson; null until one is loaded. */
	public Lesson getLesson() {
		return mLesson;
	}

	public int getLessonVersion() {
		return mLessonVersion;
	}

	public eOpenMode getOpenMode() {
		return eOpenMode.normal;
	}

	public String getExplainationId() {
		return AppContext.lessonManager.getExplainationId(mLessonId);
	}

	public String getContentId() {
		return mLessonId;
	}

	/**
	 * Changes only the ids, not mLesson, so getLessonId and getContentId return the new id while
	 * onFinish still reports mLesson's id when a lesson is loaded.
	 */
	public void setLessonId(String lessonId) {
		this.mSetLessonId = lessonId;
		this.mLessonId = lessonId;
	}

	public String getLessonId() {
		return mLessonId;
	}

	/**
	 * Unlike getLessonContentType, this reads the loaded lesson and falls back to EduLesson, so it
	 * never returns null.
	 */
	public eContentType getContentType() {
		if (mLesson != null) {
			return mLesson.getContentType();
		}
		return eContentType.EduLesson;
	}

	public String getTitle() {
		if (mLesson != null) {
			return mLesson.getTitle();
		}
		return null;
	}

	public ArrayList<String> getPictures() {
		if (mLesson != null) {
			return mLesson.getPictures();
		}
		return null;
	}

	public ArrayList<CoverImage> getPicturesBitmap() {
		if (mLesson != null) {
			return mLesson.getPicturesBitmap();
		}
		return null;
	}

	/**
	 * Counts getPictures(true), while getTotalPicturesCount counts getPictures(false); both give 0
	 * without a lesson.
	 */
	public int getPicturesCount() {
		if (mLesson != null) {
			return mLesson.getPictures(true).size();
		}
		return 0;
	}

	public int getTotalPicturesCount() {
		if (mLesson != null) {
			return mLesson.getPictures(false).size();
		}
		return 0;
	}

	public ArrayList<String> getTotalPictures() {
		if (mLesson != null) {
			return mLesson.getTotalPictures();
		}
		return null;
	}

	public int[] getValidPages() {
		if (mLesson != null) {
			return mLesson.getValidPages();
		}
		return null;
	}

	public String getAudio() {
		if (mLesson != null) {
			return mLesson.getAudio();
		}
		return null;
	}

	/**
	 * Returns "" rather than null when no lesson is loaded, as getVideoSecond does.
	 */
	public String getAudioSecond() {
		if (mLesson != null) {
			return mLesson.getAudioSecond();
		}
		return "";
	}

	public String getVideoSecond() {
		if (mLesson != null) {
			return mLesson.getVideoSecond();
		}
		return "";
	}

	public String getVideo() {
		if (mLesson != null) {
			return mLesson.getVideo();
		}
		return null;
	}

	public String getAudioUrl() {
		if (mLesson != null) {
			return mLesson.getAudioUrl();
		}
		return null;
	}

	public String getVideoUrl() {
		if (mLesson != null) {
			return mLesson.getVideoUrl();
		}
		return null;
	}

	@Deprecated
	public String getVideoVid() {
		if (mLesson != null) {
			return mLesson.getVideoVid();
		}
		return null;
	}

	public String getExamUrl() {
		if (mLesson != null) {
			return mLesson.getExamUrl();
		}
		return null;
	}

	public List<String> getTexts() {
		if (mLesson != null) {
			return mLesson.getTexts();
		}
		return null;
	}

	public List<String> getTransTexts() {
		if (mLesson != null) {
			return mLesson.getTransTexts();
		}
		return null;
	}

	public int[] getAudioTimes() {
		if (mLesson != null) {
			return mLesson.getTimes();
		}
		return null;
	}

	public void shareLesson(BaseActivity activity) {
		if (mLesson != null) {
			// The third argument is true when the lesson has audio or pictures, and otherwise only
			// when it has no video. A video-only lesson gives false; a lesson with none of the
			// three gives true.
			ReportDialogHelper.showShare(activity, mLesson, true, mLesson.hasAudio() ? true : mLesson.hasPictures() ? true : !mLesson.hasVideo());
		}
	}

	public int[] getAudioValidTimes() {
		if (mLesson != null) {
			return mLesson.getValidTimes();
		}
		return null;
	}

	public List<String> getValidTexts() {
		if (mLesson != null) {
			return mLesson.getValidTexts();
		}
		return null;
	}

	public List<String> getValidTransTexts() {
		if (mLesson != null) {
			return mLesson.getValidTransTexts();
		}
		return null;
	}

	public List<AgcAudioItem> getAgcAudioItems() {
		if (mLesson != null) {
			return mLesson.getAgcAudioItems();
		}
		return null;
	}

	public String getValidPointReadEvaluateText(int index) {
		return mLesson != null ? mLesson.getValidPointReadEvaluateText(index) : null;
	}

	public SUgcTimeline getUgcTimeline() {
		if (mLesson != null) {
			return mLesson.getUgcTimeline();
		}
		return null;
	}

	public String getValidPointReadEvaluateTransText(int index) {
		return mLesson != null ? mLesson.getValidPointReadEvaluateTransText(index) : null;
	}

	public boolean hasVideo() {
		return mLesson != null && mLesson.hasVideo();
	}

	public boolean hasLinkUrl() {
		if (mLesson != null) {
			return mLesson.hasLinkUrl();
		}
		return false;
	}

	public boolean hasAudio() {
		// True when no lesson is loaded, as hasPictures is; the other has* checks answer false in
		// that case.
		return mLesson == null || mLesson.hasAudio();
	}

	public boolean suportEvaluate() {
		return mLesson != null && mLesson.suportEvaluate();
	}

	public boolean supportPointRead() {
		return mLesson != null && mLesson.supportPointRead();
	}

	public boolean hasPictures() {
		return mLesson == null || mLesson.hasPictures();
	}

	public boolean hasLesson() {
		return mLesson != null;
	}


	public boolean isDownloaded() {
		if (mLesson != null) {
			return mLesson.isDownloaded();
		}
		return false;
	}

	public boolean isVideoDownloaded() {
		return mLesson != null && mLesson.isVideoDownload();
	}

	public boolean isAudioDownloaded() {
		// Treats the audio as downloaded whenever the lesson reports any audio value, without
		// checking the media itself.
		return mLesson != null && mLesson.getAudio() != null;
	}

	public boolean hasExplaination() {
		// Asks the lesson manager by mLessonId, so it works before any lesson is loaded.
		return !TextUtils.isEmpty(AppContext.lessonManager.getExplainationId(mLessonId));
	}


	/**
	 * The callback must be non-null. It always receives this wrapper; on failure the previously
	 * held lesson is kept, and on success updateLesson runs before the callback fires.
	 */
	public void downloadLesson(boolean needGetUrl, int contentVersionIdentify, DownloadSession opt, ProgressListener progressListener, final UploadCallback<BVStoryLesson> callback) {
		AppContext.lessonManager.downloadLesson(mLessonId, contentVersionIdentify, needGetUrl, opt, progressListener, new UploadCallback<Lesson>() {
			@Override
			public void onResult(boolean isSucceed, Lesson content) {
				if (isSucceed) {
					BVStoryLesson.this.updateLesson(content);
				}
				callback.onResult(isSucceed, BVStoryLesson.this);
			}
		});
	}

	/**
	 * False here; the value is copied into each EvaluationParam as pendingUploadRecord.
	 */
	public boolean isPendingUploadRecord() {
		return false;
	}

	/**
	 * Completes at once with success, without any upload check.
	 */
	public void checkUploadRecord(BaseActivity activity, FinishCallback callback) {
		callback.onFinish(true);
	}

	public void onFinish(Activity activity, String evaluationId, eContentType evaluationType, String parentId,
						 int[] pages, List<String> texts, List<AnswerListener> answerList, List<String> transList, eSCoreType scoreCoreType,
						 boolean isMark, boolean interrupt, eEvalutionType type, int currPage) {

		// Delegates with isSaved false; note that the interrupt argument fills the isLastPage
		// parameter.
		onFinish(activity, evaluationId, evaluationType, parentId, pages, texts, answerList, transList, scoreCoreType, isMark, interrupt, type, currPage, false);
	}

	public void onFinish(Activity activity, String evaluationId, eContentType evaluationType, String parentId, int[] pages, List<String> texts, List<AnswerListener> answerList, List<String> transList, eSCoreType scoreCoreType, boolean isMark, boolean isLastPage, eEvalutionType type, int currPage, boolean isSaved) {
		// With no submitter registered, the whole result is silently dropped.
		if (AppContext.evaluation.submitter != null) {
			EvaluationParam param = new EvaluationParam();
			param.parentId = parentId;
			param.pages = pages;
			// Answers are set only when given, so a null list leaves the param's own default.
			if (answerList != null) {
				param.setAnswers(answerList);
			}
			param.transTexts = transList;
			param.scoreCoreType = scoreCoreType;
			// The title is filled only from a loaded lesson; otherwise only the stored id is sent.
			if (mLesson != null) {
				param.lessonId = mLesson.getLessonId();
				param.title = mLesson.getTitle();
			} else {
				param.lessonId = mLessonId;
			}
			param.isMark = isMark;
			param.isReplay = false;
			param.isLastPage = isLastPage;
			param.evalutionType = type;
			param.currPage = currPage;
			param.texts = texts;
			param.pendingUploadRecord = isPendingUploadRecord();
			param.evaluationId = evaluationId;
			param.contentType = evaluationType;
			param.isBatch = false;
			param.isSaved = isSaved;
			// getOpenMode returns normal in this class, so the lecture-book guard below passes
			// unless a subclass overrides it.
			param.openMode = getOpenMode();
			param.showCloseBtn = isScoreShowCloseBtn;
			// In lecture-book mode the result is only submitted when the session allows it
			if (getOpenMode() != eOpenMode.lectureBook || !AppContext.session.isLectureEvaluationDisabled()) {
				AppContext.evaluation.submitter.submit(activity, param);
			}
		}
	}

	public void onFinish(Activity activity, String evaluationId, eContentType evaluationType, String parentId,
						 int[] pages, List<String> texts, List<AnswerListener> answerList, List<String> transList, eSCoreType scoreCoreType,
						 boolean isMark, boolean interrupt, eEvalutionType type, int currPage, int closeFlag) {

		// Same as the four-flag overload above, with isSaved false and the close flag passed on.
		onFinish(activity, evaluationId, evaluationType, parentId, pages, texts, answerList, transList, scoreCoreType, isMark, interrupt, type, currPage, false, closeFlag);
	}
	
	public void onFinish(Activity activity, String evaluationId, eContentType evaluationType, String parentId, int[] pages, List<String> texts, List<AnswerListener> answerList, List<String> transList, eSCoreType scoreCoreType, boolean isMark, boolean isLastPage, eEvalutionType type, int currPage, boolean isSaved, int closeFlag) {
		if (AppContext.evaluation.submitter != null) {
			EvaluationParam param = new EvaluationParam();
			param.parentId = parentId;
			param.pages = pages;
			if (answerList != null) {
				param.setAnswers(answerList);
			}
			param.transTexts = transList;
			param.scoreCoreType = scoreCoreType;
			if (mLesson != null) {
				param.lessonId = mLesson.getLessonId();
				param.title = mLesson.getTitle();
			} else {
				param.lessonId = mLessonId;
			}
			param.isMark = isMark;
			param.isReplay = false;
			param.isLastPage = isLastPage;
			param.evalutionType = type;
			param.currPage = currPage;
			param.texts = texts;
			param.pendingUploadRecord = isPendingUploadRecord();
			param.evaluationId = evaluationId;
			param.contentType = evaluationType;
			param.isBatch = false;
			param.isSaved = isSaved;
			param.openMode = getOpenMode();
			param.showCloseBtn = isScoreShowCloseBtn;
			// Only the value 1 requests closing; any other value leaves closeAfterFinish at the
			// param's default.
			if (closeFlag == 1) {
				param.closeAfterFinish = true;
			}

			// In lecture-book mode the result is only submitted when the session allows it
			if (getOpenMode() != eOpenMode.lectureBook || !AppContext.session.isLectureEvaluationDisabled()) {
				AppContext.evaluation.submitter.submit(activity, param);
			}
		}
	}


	/**
	 * Unlike the other overloads, this one sets no parentId, pages or openMode. Its isSaved
	 * argument fills isBatch rather than isSaved, and it submits without the lecture-book check.
	 */
	public void onFinish(Activity activity, String evaluationId, eContentType evaluationType, List<String> texts, List<String> transText,
						 List<AnswerListener> answers, boolean isSaved, eSCoreType scoreCoreType,
						 boolean isMark, boolean interrupt, eEvalutionType type, int currPage) {
		if (AppContext.evaluation.submitter != null) {
			EvaluationParam param = new EvaluationParam();
			param.transTexts = transText;
			param.scoreCoreType = scoreCoreType;
			if (mLesson != null) {
				param.lessonId = mLesson.getLessonId();
				param.title = mLesson.getTitle();
			} else {
				param.lessonId = mLessonId;
			}
			param.isMark = isMark;
			param.isReplay = false;
			// The interrupt argument is stored as isLastPage, matching the other overloads.
			param.isLastPage = interrupt;
			param.evalutionType = type;
			param.currPage = currPage;
			if (answers != null) {
				param.setAnswers(answers);
			}
			param.texts = texts;
			param.pendingUploadRecord = isPendingUploadRecord();
			param.evaluationId = evaluationId;
			param.contentType = evaluationType;
			param.isBatch = isSaved;
			param.showCloseBtn = isScoreShowCloseBtn;
			AppContext.evaluation.submitter.submit(activity, param);
		}
	}

	public SPagePointRead getPointReadAtPage(int currPage) {
		if (mLesson != null) {
			return mLesson.getPointReadAtPage(currPage);
		}
		return null;
	}

	public String getPointReadEvaluateTransText(int currPage, int index) {
		if (mLesson != null) {
			return mLesson.getPointReadEvaluateTransText(currPage, index);
		}
		return null;
	}

	public String getPointReadEvaluateText(int currPage, int index) {
		if (mLesson != null) {
			return mLesson.getPointReadEvaluateText(currPage, index);
		}
		return null;
	}

	public ArrayList<SPagePointRead> getPagePointReads() {
		if (mLesson != null) {
			return mLesson.getPagePointReads();
		}
		return null;
	}

	public ArrayList<SPagePointRead> getValidPagePointReads() {
		if (mLesson != null) {
			return mLesson.getValidPagePointReads();
		}
		return null;
	}

	/**
	 * Needs a loaded lesson, since mLesson is read without a null check. pageIndex must be within
	 * the list, because List.get throws for an out-of-range index. Returns true only when the list
	 * exists and its entry at that index is non-null.
	 */
	public boolean hasPointReadsThisPage(int pageIndex) {
		if (mLesson.getPagePointReads() == null) {
			return false;
		}

		if (mLesson.getPagePointReads().get(pageIndex) == null) {
			return false;
		}

		return true;
	}

	public void checkStory() {
		if (mLesson != null) {
			mLesson.checkLesson();
		}
	}

	/**
	 * Ignores the call when pages is null or no lesson is loaded.
	 */
	public void checkValidLesson(int[] pages) {
		if (pages != null) {
			if (mLesson != null) {
				mLesson.checkValidLesson(pages);
			}
		}
	}

	public void checkValidPointReadItem(List<PagePointReadItemArgus> parentList) {
		if (mLesson != null) {
			mLesson.checkValidPointReadItem(parentList);
		}
	}

	public int getPageInterval() {
		if (mLesson != null) {
			return mLesson.getPageInterval();
		}
		return 0;
	}

	public String getBookMediaId() {
		if (mLesson != null) {
			return mLesson.getMediaId();
		}
		return null;
	}

	/**
	 * False here; nothing in this class offers a review.
	 */
	public boolean hasReview() {
		return false;
	}

	/**
	 * The result tells whether a lesson was present to unlock, not whether Lesson.unlock
	 * succeeded.
	 */
	public boolean unlock() {
		if (mLesson != null) {
			mLesson.unlock();
			return true;
		}
		return false;
	}
}
