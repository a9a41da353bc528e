/*
 * Split activity whose left buttons switch between ways of adding content to books. When the app
 * is not restricted, the first tab lists papers through a SelectListHost over SelectAddToBooks,
 * and a courseware tab is added if the subject config has subject or general courseware. refresh()
 * reloads only the paper tab, and onDestroy destroys only its presenter.
 */
package com.quanevan.tyty.inst.ui.books.add;

import android.os.Bundle;
import android.util.TypedValue;

import com.quanevan.service.social.model.Paper;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.inst.R;

import selection.SelectListHost;

import sections.CoursewareSource;

import buttons.CategoryItemView;

import refresh.Refreshable;

import u4.ContentSwitcher;

import xp.ResourceUtils2;

import y9.FontUtils;

public class Add2AllActivity extends SubviewSplitActivity implements Refreshable {
	private ContentSwitcher bookPresenter;
	private ContentSwitcher coursewarePresenter;

	@Override
	public void refresh() {
		if (bookPresenter != null) {
			bookPresenter.reload();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		inflateLeftButtonList();

		ScrollContainer container = (ScrollContainer) findViewById(R.id.scrollview);

		// This first item view is created and styled even in restricted mode, but it gets its text
		// and presenter only inside the unrestricted branch.
		CategoryItemView categoryItemView = (CategoryItemView) container.createItemView(this);
		// The font size is applied in raw pixels as returned by FontUtils, with no density
		// scaling.
		categoryItemView.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(this, R.dimen.text_tab_left_title_font));
		categoryItemView.textView.setTypeface(FontUtils.getTypeface(this));

		if (!AppContext.isRestricted()) {
			// No category id is given, so the created source keeps its default category.
			SelectAddToBooks.SelectBookBundle selectBookBundle = new SelectAddToBooks.SelectBookBundle(ResourceUtils2.getString(R.string.title_xznr));

			bookPresenter = new ContentSwitcher(getActivity2());
			// The host receives bookPresenter, and the next line sets the host as the presenter's
			// source, linking the two in both directions.
			SelectListHost<Paper> bookHost = new SelectListHost<>(activity, selectBookBundle.creator(getActivity2()), null, bookPresenter, false);
			bookPresenter.setSource(bookHost);
			bookHost.attach(bookHost);

			setDefaultTextButton(categoryItemView, ResourceUtils2.getString(R.string.button_zznr), bookPresenter);

			// The courseware tab is offered only when the subject config reports courseware of
			// either kind.
			if (AppContext.subjectConfig.hasSubjectCourseWare() || AppContext.subjectConfig.hasGeneralCourseWare()) {
				coursewarePresenter = new ContentSwitcher(getActivity2());
				CoursewareSource source = new CoursewareSource(getActivity2(), true, false, null, null, coursewarePresenter);
				coursewarePresenter.setSource(source);
				setDefaultTextButton(container.createItemView(this), ResourceUtils2.getString(R.string.description_creation_courseware), coursewarePresenter);
			}
		}
		// Tab 0 is selected even when restricted, when no tab buttons were set up.
		selectTab(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bookPresenter != null) {
			bookPresenter.destroy();
		}
	}
}
