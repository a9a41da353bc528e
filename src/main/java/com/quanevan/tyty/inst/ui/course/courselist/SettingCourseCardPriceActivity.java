/*
 * Edits the list of price items for a course card, capped at 10, and hands the result to a
 * PriceCardProvider. start and startWithDefault put a serializable creator, and optionally the
 * default-price flag, into the intent. onCreate binds the views, then loadData rebuilds the
 * provider from that creator, copies its prices or seeds one default item, and fills the
 * RecyclerView. Removing, adding and confirming all work on the same prices list and refresh the
 * adapter. Confirm validates the items and then marks errors, saves through the provider, or asks
 * whether to add a single-quantity price first.
 */
package com.quanevan.tyty.inst.ui.course.courselist;

import utils.MoneyCalculator;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.course.CourseCardPriceBean;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.adapter.CourseCardPriceAdapter;
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tracking.ClickTracker;

import dialog.ConfirmDialog2;
import pricing.PriceCardProvider;

import resources.ResourceUtils2;

import y9.FontUtils;
import y9.SpanUtils;
public class SettingCourseCardPriceActivity extends BaseActivity {
	private ImageView addIcon; //加号
	private TextView addNumText;
	private RecyclerView recyclerView;
	private CourseCardPriceAdapter adapter;
	private boolean defaultPriceStatus;

	private PriceCardProvider priceProvider;

	/**
	 * The list the adapter shows and every edit changes; loadData adds the provider's items into
	 * it, so removals and additions here do not change the provider's own list, though the items
	 * themselves are shared.
	 */
	private List<CourseCardPriceBean> prices = new ArrayList<>();

	private CourseCardPriceAdapter.ItemClickListener itemListener = new CourseCardPriceAdapter.ItemClickListener() {
		@Override
		public void onItemClick(CourseCardPriceBean data, int position) {
			// Removal is allowed only while more than one item remains, so the list never drops
			// below one. The loop removes the position-th item, so position 2 removes the third.
			// After a removal the count is below 10, so the add control gets its enabled look
			// back.
			if (prices.size() > 1) {
				int temp = 0;
				for (Iterator iterator = prices.iterator(); iterator.hasNext(); ) {
					iterator.next();
					if (temp == position) {
						iterator.remove();
						break;
					}
					temp++;
				}

				addIcon.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_add_course_price));
				addNumText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));
				updateAddText();
				refreshAdapter();
			}
		}
	};

	public static void start(BaseActivity context, iActivityListenerCreator parameter, ActivityLauncher.ActivityResultCallback callback) {
		Intent intent = new Intent(context, SettingCourseCardPriceActivity.class);
		if (parameter != null)
			intent.putExtra("kActivityLisstenerCreator", parameter);
		context.startActivityWithCallback(intent, callback);
	}

	/**
	 * Same as start, plus the flag that loadData uses to mark the card as fixed-priced.
	 */
	public static void startWithDefault(BaseActivity context, boolean defaultPriceStatus, iActivityListenerCreator parameter, ActivityLauncher.ActivityResultCallback callback) {
		Intent intent = new Intent(context, SettingCourseCardPriceActivity.class);
		if (parameter != null)
			intent.putExtra("kActivityLisstenerCreator", parameter);

		intent.putExtra("KEY_DEFAULT_PRICE_STATUS", defaultPriceStatus);
		context.startActivityWithCallback(intent, callback);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_course_card_price);

		// initViews must run first, because loadData calls updateAddText and refreshAdapter, which
		// use addNumText and recyclerView.
		initViews();

		loadData();
	}

	private void loadData() {
		defaultPriceStatus = getIntent().getBooleanExtra("KEY_DEFAULT_PRICE_STATUS", false);

		// Requires the creator extra: when start was given a null parameter, the extra is absent
		// and calling create throws NullPointerException.
		priceProvider = (PriceCardProvider) ((iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator")).create(resultHelper);

		// Prices come from the provider only when it has a card; an empty result falls through to
		// one default item constructed with 1d, so the list is never empty.
		if (priceProvider.getCard() != null) {
			if (priceProvider.getPriceList() != null)
				prices.addAll(priceProvider.getPriceList());
		}

		if (prices.isEmpty()) {
			//默认数据。
			CourseCardPriceBean itemBean = new CourseCardPriceBean(1d);
			prices.add(itemBean);
		}

		if (defaultPriceStatus && priceProvider.getCard() != null) {
			priceProvider.getCard().setFixPriced(true);
		}

		updateAddText();

		refreshAdapter();
	}

	private void initViews() {
		addIcon = findViewTyped(R.id.iv_add);
		addNumText = findViewTyped(R.id.tv_add_num);
		recyclerView = findViewTyped(R.id.rv_data);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setHasFixedSize(true);
		findViewById(R.id.back_btn).setOnClickListener(this::onBackClick);
		findViewById(R.id.btn_confirm).setOnClickListener(this::onConfirmClick);
		findViewById(R.id.ll_add_item).setOnClickListener(this::onAddClick);
	}

	private void updateAddText() {
		// Shows the current count against the fixed cap of 10, the same cap that onAddClick and
		// validatePrices use.
		addNumText.setText(String.format(ResourceUtils2.getString(R.string.button_add_charge_item), prices.size(),
				10));
	}

	private void onBackClick(View sender) {
		ClickTracker.onClick(sender);
		finish();
	}

	private void onConfirmClick(View sender) {
		ClickTracker.onClick(sender);
		// Validation runs before the keyboard is hidden. A result of 0 means errors were flagged
		// and the screen stays open, 1 saves, and 2 shows the single-price warning.
		int validate = validatePrices();
		FontUtils.hideKeyboard(this, findViewById(R.id.btn_confirm));
		if (validate == 1) {
			submitPrices();
		} else if (validate == 2) {
			showPriceWarning();
		}
	}

	private void onAddClick(View sender) {
		ClickTracker.onClick(sender);
		// Adds an item constructed with 1d while the list is under the cap; reaching exactly 10
		// greys out the add control.
		if (prices.size() < 10) {
			CourseCardPriceBean itemBean = new CourseCardPriceBean(1d);
			prices.add(itemBean);
			updateAddText();

			refreshAdapter();
			if (prices.size() == 10) {
				addIcon.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_cannot_add_course_price));
				addNumText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_light_gray));
			}
		}
	}

	private void submitPrices() {
		priceProvider.savePrices(prices, getActivity2());
	}

	/**
	 * The adapter is created once over prices and later calls only notify it, so the prices field
	 * must never be given a new list.
	 */
	private void refreshAdapter() {
		if (adapter == null) {
			adapter = new CourseCardPriceAdapter(getActivity2(), prices, itemListener);
			recyclerView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	private void showPriceWarning() {
		ConfirmDialog2 dialog = new ConfirmDialog2(getActivity2());

		String title = ResourceUtils2.getString(R.string.description_p_o_buy_limit);
		String action = ResourceUtils2.getString(R.string.description_p_o_not_add_price);
		SpannableString priceTip = SpanUtils.highlight(title, title, ResourceUtils2.getColor(R.color.ls_color_light));
		dialog.setMessage(action);
		dialog.setTitle(priceTip);
		dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_ls_no_add), this::onWarningCancel);
		dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_ls_add), this::onWarningAdd);
		dialog.show();
	}

	/**
	 * Declining to add a single-quantity price still saves the current prices.
	 */
	private void onWarningCancel(View sender) {
		submitPrices();
	}

	/**
	 * Reuses the add row's click, so this choice adds a new row instead of saving.
	 */
	private void onWarningAdd(View sender) {
		findViewById(R.id.ll_add_item).performClick();
	}

	/**
	 * Flags every item with an empty name, a null or zero quantity, or a null total price, and
	 * recomputes each item's unit price as total divided by quantity through MoneyCalculator, so a
	 * total of 100 over a quantity of 4 gives 25. Any flag refreshes the list so the warnings
	 * show, then returns 0. With no flags it returns 1 when some item has quantity 1 or the list
	 * is already at 10, and 2 otherwise; two items of quantity 5 and 10 give 2.
	 */
	private int validatePrices() {
		int validate = 0;

		boolean hasSingle = false;

		for (CourseCardPriceBean price : prices) {
			if (TextUtils.isEmpty(price.getPriceName())) {
				price.setWarning(true);
				validate = 1;
			}

			if (price.getQuantity() == null || price.getQuantity() == 0) {
				price.setWarning(true);
				validate = 1;
			}

			if (price.getQuantity() != null && price.getQuantity() == 1) {
				hasSingle = true;
			}

			if (price.getTotalPrice() == null) {
				price.setWarning(true);
				validate = 1;
			}

			if (price.getTotalPrice() != null && price.getQuantity() != null) {
				Double singlePrice = MoneyCalculator.divide(price.getTotalPrice(), price.getQuantity(), 2, 1);
				price.setPrice(Double.valueOf(PriceFormatter.INSTANCE.roundAmount(singlePrice)));
			}

		}

		if (validate != 0) {
			refreshAdapter();
			return 0;
		} else {
			if (!hasSingle) {
				if (prices.size() == 10)
					return 1;
				else
					return 2;
			} else
				return 1;
		}
	}

}
