/*
 * Price provider that saves the edited prices to the server for an existing course card. The
 * activity gets it through Parameter.create and reads the card and prices from it for display. On
 * confirm the activity calls savePrices, which sends an update and closes the activity only after
 * a successful response.
 */
package com.quanevan.tyty.inst.ui.course.courselist;

import android.app.Activity;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.UpdateInstCourseCardArgu;
import com.quanevan.service.social.model.course.CourseCardPriceBean;
import com.quanevan.service.social.model.course.CourseTimeCard;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;

import java.util.List;

import pricing.PriceCardProvider;
import pricing.UpdateArgsBuilder;

import resources.ResourceUtils2;

public class SettingPriceForCourseCardList implements PriceCardProvider {

	private Parameter parameter;

	private ActivityLauncher listenerContext;

	private SettingPriceForCourseCardList(ActivityLauncher listenerContext, Parameter parameter) {
		this.parameter = parameter;
		this.listenerContext = listenerContext;
	}

	@Override
	public void savePrices(List<CourseCardPriceBean> prices, BaseActivity context) {
		// With no card nothing is sent and the activity stays open. The request is built from the
		// card, the new prices and the card's current bound courses.
		if (Parameter.getCourseCard(parameter) != null) {
			UpdateInstCourseCardArgu argu = UpdateArgsBuilder.build(Parameter.getCourseCard(parameter), prices, Parameter.getCourseCard(parameter).getBindCourses());
			ServiceApi.socialService.updateCourseCard(argu, (data, e) -> handleSaveError(context, data, e));
		}
	}

	/**
	 * Runs for every response, whether it succeeded or not; ResponseChecker2 decides success using
	 * the context's activity and the resource message. On success it posts event 166 on the global
	 * event center, sets RESULT_OK with no data intent and finishes.
	 */
	private static void handleSaveError(BaseActivity context, BaseResponse data, Exception e) {
		if (ResponseChecker2.checkSuccess(context.getActivity2(), data, e, ResourceUtils2.getString(R.string.description_hqsj))) {
			AppConfig.global.eventCenter.postEmpty(166);
			context.setResult(Activity.RESULT_OK);
			context.finish();
		}
	}

	public static iActivityListenerCreator<PriceCardProvider> createCreator(final CourseTimeCard courseCard, final List<CourseCardPriceBean> prices) {
		return new Parameter(courseCard, prices);
	}

	@Override
	public CourseTimeCard getCard() {
		return Parameter.getCourseCard(parameter);
	}

	@Override
	public List<CourseCardPriceBean> getPriceList() {
		return Parameter.getPrices(parameter);
	}

	/**
	 * Serializable creator that the price activity reads from its intent; it holds the card and
	 * the initial price list.
	 */
	public static class Parameter implements iActivityListenerCreator<PriceCardProvider> {

		private CourseTimeCard courseCard;
		private List<CourseCardPriceBean> prices;

		public Parameter(CourseTimeCard courseCard, List<CourseCardPriceBean> prices) {
			this.courseCard = courseCard;
			this.prices = prices;
		}

		@Override
		public PriceCardProvider create(ActivityLauncher listenerHelper) {
			return new SettingPriceForCourseCardList(listenerHelper, this);
		}

		static CourseTimeCard getCourseCard(Parameter parameter) {
			return parameter.courseCard;
		}

		static List getPrices(Parameter parameter) {
			return parameter.prices;
		}
	}
}
