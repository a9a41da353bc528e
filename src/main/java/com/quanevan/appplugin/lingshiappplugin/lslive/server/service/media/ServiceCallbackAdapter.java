/*
 * Packs the arguments of several unrelated calls into five untyped fields and forwards them when a
 * callback fires. As a DoEveryThingCallBack it hands the stored values plus the supplied
 * ServiceUrls to a MediaService or CourseService method. As an onServiceListener it hands them,
 * with the result object and exception, to a response handler. kind, fixed by the constructor
 * used, picks the target and decides how each field is cast back.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.SwitchServiceUtilsV2;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceUrls;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.NgActiveResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eContentRelationType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.CourseService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseLessonResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog.BookLoadingProgress;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.course.utils.SmartCourseMallHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.items.LectureDataManager;

public final class ServiceCallbackAdapter
	implements SwitchServiceUtilsV2.DoEveryThingCallBack, onServiceListener {

	// selects which target the shared callback forwards to
	public final int kind;
	/**
	 * First argument of every forwarded call: a MediaService, CourseService, LectureDataManager or
	 * BaseActivity, depending on kind.
	 */
	public final Object owner;
	public final String text;
	/**
	 * Holds the listener for kinds 0 to 2, a Context for kind 3 and the second code string for
	 * kind 4.
	 */
	public final Object secondary;
	/**
	 * Holds an enum for every kind except 3, where it holds the loading view.
	 */
	public final Object type;
	/**
	 * Holds the ServiceParam for kinds 0 to 2, the completion callback for kind 3 and the extra
	 * message for kind 4.
	 */
	public final Object extra;

	/**
	 * Kind 4 serves only onFinish, whose default branch sends the active-code result to
	 * SmartCourseMallHelper.
	 */
	public ServiceCallbackAdapter(
			BaseActivity baseActivity,
			String originCode,
			String code,
			eContentType contentType,
			String extraMessage) {
		this.kind = 4;
		this.owner = baseActivity;
		this.text = originCode;
		this.secondary = code;
		this.type = contentType;
		this.extra = extraMessage;
	}

	@Override
	public void doEveryThing(ServiceUrls urls) {
		switch (this.kind) {
			case 0:
				MediaService.fetchLatestPublicShow((MediaService) this.owner,
					(onServiceListener) this.secondary,
					this.text, (eContentType) this.type,
					(ServiceParam) this.extra, urls);
				return;
			case 1:
				MediaService.fetchRelatedLessonById((MediaService) this.owner,
					(onServiceListener) this.secondary,
					this.text, (eContentRelationType) this.type,
					(ServiceParam) this.extra, urls);
				return;
			default:
				CourseService.runCourseLesson((CourseService) this.owner,
					this.text, (eContentType) this.type,
					(onServiceListener) this.secondary,
					(ServiceParam) this.extra, urls);
		}
	}

	@Override
	public void onFinish(Object obj, Exception exception) {
		switch (this.kind) {
			case 3:
				LectureDataManager.handleCourseLessonResponse((LectureDataManager) this.owner,
					(Context) this.secondary,
					(BookLoadingProgress) this.type, this.text,
					(iAsyncCallP1Listener) this.extra,
					(CourseLessonResponse) obj, exception);
				return;
			default:
				SmartCourseMallHelper.handleActiveCodeResponse(
					(BaseActivity) this.owner, this.text,
					(String) this.secondary, (eContentType) this.type,
					(String) this.extra,
					(NgActiveResponse) obj, exception);
		}
	}

	/**
	 * For kinds 0 and 1, type must be an eContentType for 0 and an eContentRelationType for 1. Any
	 * other kind lands in the default branch of doEveryThing, which casts owner to CourseService.
	 */
	public ServiceCallbackAdapter(
			MediaService service,
			onServiceListener listener,
			String text,
			Enum type,
			ServiceParam param,
			int kind) {
		this.kind = kind;
		this.owner = service;
		this.secondary = listener;
		this.text = text;
		this.type = type;
		this.extra = param;
	}

	public ServiceCallbackAdapter(
			CourseService owner,
			String courseId,
			eContentType contentType,
			onServiceListener listener,
			ServiceParam param) {
		this.kind = 2;
		this.owner = owner;
		this.text = courseId;
		this.type = contentType;
		this.secondary = listener;
		this.extra = param;
	}

	/**
	 * Kind 3 reaches the first branch of onFinish, which expects a CourseLessonResponse as the
	 * result.
	 */
	public ServiceCallbackAdapter(
			LectureDataManager owner,
			Context context,
			BookLoadingProgress loadingView,
			String courseId,
			iAsyncCallP1Listener callback) {
		this.kind = 3;
		this.owner = owner;
		this.secondary = context;
		this.type = loadingView;
		this.text = courseId;
		this.extra = callback;
	}
}
