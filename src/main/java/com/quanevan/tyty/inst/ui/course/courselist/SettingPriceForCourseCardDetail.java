/*
 * Price provider that returns the edited prices to the launching screen as an activity result
 * instead of saving them. createCreator wraps the card and the prices in a Parameter, the price
 * activity calls create on it, and the resulting provider reads the card and list back through
 * Parameter's static getters.
 */
package com.quanevan.tyty.inst.ui.course.courselist;

import android.app.Activity;
import android.content.Intent;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.course.CourseCardPriceBean;
import com.quanevan.service.social.model.course.CourseTimeCard;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.ui.course.courselist.model.CardPriceListParam;

import java.util.List;

import pricing.PriceCardProvider;

public class SettingPriceForCourseCardDetail implements PriceCardProvider {

	private Parameter parameter;

	private ActivityLauncher listenerContext;

	private SettingPriceForCourseCardDetail(ActivityLauncher listenerContext, Parameter parameter) {
		this.parameter = parameter;
		this.listenerContext = listenerContext;
	}

	@Override
	public void savePrices(List<CourseCardPriceBean> prices, BaseActivity context) {
		// The list travels in a CardPriceListParam on a result intent with RESULT_OK, and the
		// activity closes right away.
		Intent data = new Intent();
		CardPriceListParam param = new CardPriceListParam(prices);
		IntentUtils.putParam(data, param);
		context.setResult(Activity.RESULT_OK, data);
		context.finish();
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
	 * Serializable creator that the price activity reads from its intent; the card and the list
	 * are its only state.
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
			return new SettingPriceForCourseCardDetail(listenerHelper, this);
		}

		static CourseTimeCard getCourseCard(Parameter parameter) {
			return parameter.courseCard;
		}

		static List getPrices(Parameter parameter) {
			return parameter.prices;
		}
	}
}
