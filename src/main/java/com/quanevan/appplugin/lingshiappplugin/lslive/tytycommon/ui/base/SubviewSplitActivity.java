/*
 * Split-screen activity whose right container holds either tab-switched subviews, through a
 * TabSubviewManager, or a single subview that is set directly. onCreate builds the manager after
 * the base class has run, so every addSubview and selectTab call must come after onCreate. Pause,
 * resume, stop and destroy are passed on to both the manager and the directly set subview, and
 * destroy releases both. The addSubview overloads differ in which of tab text, text styling,
 * visibility and background resources they set before they hand the button, cursor and subview to
 * the manager.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.TabSubviewManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UISubviewBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BasePresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BaseView;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.AbstractTabButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;

/**
 * 分屏界面，右侧容器承载子视图
 * @param <V>
 * @param <P>
 */
public class SubviewSplitActivity<V extends BaseView, P extends BasePresenter<V>> extends SplitActivityBase<V, P>{
	
	/**
	 * Null before onCreate and after onDestroy; the lifecycle forwards below check for that.
	 */
	protected TabSubviewManager mTabSubvieewManager;
	
	/**
	 * Subview placed by setRightSubview. It is kept apart from the tabs, so it gets its own pause,
	 * resume, stop and destroy calls.
	 */
	UISubviewBase mRightSubview;

	public SubviewSplitActivity() {
		super();
	}
	
	public SubviewSplitActivity(int stablelayoutId) {
		super(stablelayoutId);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built right after super.onCreate and wraps mRightContainer, so the base class must have
		// set that container by then; any tab call made earlier hits a null manager.
		mTabSubvieewManager = new TabSubviewManager(mRightContainer);

		if (Global.isPortraitApp()) {
			// 竖屏应用给子视图容器设置左右内边距
			mTabSubvieewManager.resetSubviewContainerPadding(32, 0, 32, 0);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// The manager is destroyed before the direct subview, and both fields are cleared so later
		// lifecycle calls skip them.
		if(mTabSubvieewManager != null)
		{
			mTabSubvieewManager.onDestroy();
			mTabSubvieewManager = null;
		}
		if(mRightSubview != null)
		{
			mRightSubview.onDestoryView();
			mRightSubview = null;
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(mTabSubvieewManager != null)
			mTabSubvieewManager.onPause();
		
		if(mRightSubview != null)
			mRightSubview.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(mTabSubvieewManager != null)
			mTabSubvieewManager.onResume();
		
		if(mRightSubview != null)
			mRightSubview.onResume();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if(mTabSubvieewManager != null)
			mTabSubvieewManager.onStop();
		
		if(mRightSubview != null)
			mRightSubview.onStop();
	}
	
	/**
	 * Replaces whatever the right container shows with the inflated layout but leaves
	 * mRightSubview set, so that subview still gets lifecycle calls.
	 */
	public void setRightView(int layoutId){
		mRightContainer.removeAllViews();
		getLayoutInflater().inflate(layoutId, mRightContainer, true);
	}
	
	/**
	 * The previous subview, if any, is destroyed here and no longer receives lifecycle calls.
	 */
	public void setRightSubview(UISubviewBase subview)
	{
		// Passing the current subview again skips its destruction but still rebuilds it in the
		// emptied container. A null subview destroys the old one and then throws at
		// createInContainer.
		if (mRightSubview != null && mRightSubview != subview)
			mRightSubview.onDestoryView();
		mRightSubview = subview;
		
		mRightContainer.removeAllViews();
		subview.createInContainer(mRightContainer);
	}
	
	public void addSubview(AbstractTabButton sender, String title, UISubviewBase subview, View.OnClickListener onClickListener) {
		sender.button.setText(title);
		UIUtils.formatTabBtn(sender.button);
		// btn_default and left_btn_select_bg become the normal and disabled resources of the
		// five-argument overload, which also makes the button visible.
		addSubview(sender, AppResources.drawable.btn_default, AppResources.drawable.left_btn_select_bg, subview, onClickListener);
	}

	public void addSubview(AbstractTabButton sender, String title, String identifier, UISubviewBase subview, View.OnClickListener onClickListener) {
		sender.button.setText(title);
		UIUtils.formatTabBtn(sender.button);
		addSubview(sender, AppResources.drawable.btn_default, AppResources.drawable.left_btn_select_bg, subview, identifier, onClickListener);
	}

	public void addSubview(AbstractTabButton sender, String title, UISubviewBase subview) {
		sender.button.setText(title);
		UIUtils.formatTabBtn(sender.button);
		addSubview(sender, AppResources.drawable.btn_default, AppResources.drawable.left_btn_select_bg, subview, null);
	}

	public void addSubviewBookStyle(AbstractTabButton sender, String title, UISubviewBase subview) {
		sender.button.setText(title);
		UIUtils.formatTabBtn(sender.button);
		// Resolves to the title overload that takes normal, selected, pressed and disabled: -1
		// goes in as normal and selected, while btn_default and left_btn_select_bg become pressed
		// and disabled.
		addSubview(sender, title, -1, -1, AppResources.drawable.btn_default, AppResources.drawable.left_btn_select_bg, subview);
	}

	public void addSubviewDialog(AbstractTabButton sender, String title, UISubviewBase subview) {
		sender.button.setText(title);
		// Skips formatTabBtn. -3 is passed as normal and selected, and the two dialog backgrounds
		// as pressed and disabled, to the four-resource overload.
		addSubview(sender, -3, -3, AppResources.drawable.left_btn_dialog_normal_bg, AppResources.drawable.left_btn_dialog_selected_bg, subview, null);
	}
	
	public void addSubview(AbstractTabButton sender, String title, UISubviewBase subview, String identifier) {
		sender.button.setText(title);
		UIUtils.formatTabBtn(sender.button);
		addSubview(sender, AppResources.drawable.btn_default, AppResources.drawable.left_btn_select_bg, subview, identifier, null);
	}

	@Deprecated
	public void addSubview(TextView tabButton, String title, UISubviewBase subview) {
		tabButton.setText(title);
		UIUtils.formatTabBtn(tabButton);
		addSubview(tabButton, AppResources.drawable.btn_default, AppResources.drawable.left_btn_select_bg, subview) ;
	}

	public void addSubview(AbstractTabButton sender, String title, int normal, UISubviewBase subview) {
		sender.button.setText(title);
		UIUtils.formatTabBtn(sender.button);
		// normal is kept, btn_default becomes selected and left_btn_select_bg becomes pressed,
		// through the three-resource overload with no click listener.
		addSubview(sender, normal, AppResources.drawable.btn_default, AppResources.drawable.left_btn_select_bg, subview, null);
	}
	
	public void addSubview(AbstractTabButton sender, int stringId, UISubviewBase dataProvider) {
		// The title is looked up with SkinResourcesUtils.getString, then handled like a String
		// title.
		addSubview(sender, SkinResourcesUtils.getString(stringId), dataProvider);
	}

	public void addSubview(AbstractTabButton sender, int stringId, UISubviewBase subview, String identifier) {
		addSubview(sender, SkinResourcesUtils.getString(stringId), subview, identifier);
	}

	public void addSubview(AbstractTabButton sender, String title, int normal, int selected, int pressed, int disabled, UISubviewBase subview) {
		sender.button.setText(title);
		UIUtils.formatTabBtn(sender.button);
		addSubview(sender, normal, selected, pressed, disabled, subview, null);
	}

	public void addSubview(AbstractTabButton sender, int normal, int disabled, UISubviewBase subview) {
		addSubview(sender, normal, disabled, subview, null);
	}
	
	/**
	 * Most overloads end here: the button is made visible, then passed with its cursor to the
	 * manager.
	 */
	public void addSubview(AbstractTabButton sender, int normal, int disabled, UISubviewBase subview, View.OnClickListener action) {
		sender.button.setVisibility(View.VISIBLE);
		mTabSubvieewManager.addSubview(sender.button, sender.cursor, normal, disabled, subview, action);
	}

	public void addSubview(AbstractTabButton sender, int normal, int disabled, UISubviewBase subview, String identifier, View.OnClickListener action) {
		sender.button.setVisibility(View.VISIBLE);
		mTabSubvieewManager.addSubview(sender.button, sender.cursor, normal, disabled, subview, identifier, action);
	}

	public void addSubview(AbstractTabButton sender, int normal, int selected, int pressed, UISubviewBase subview, View.OnClickListener action) {
		sender.button.setVisibility(View.VISIBLE);
		mTabSubvieewManager.addSubview(sender.button, sender.cursor, normal, selected, pressed, subview, action);
	}

	public void addSubview(AbstractTabButton sender, int normal, int selected, int pressed, int disabled, UISubviewBase subview, View.OnClickListener action) {
		sender.button.setVisibility(View.VISIBLE);
		mTabSubvieewManager.addSubview(sender.button, sender.cursor, normal, selected, pressed, disabled, subview, action);
	}

	/**
	 * Unlike the other title overloads, this one neither formats the text nor makes the button
	 * visible.
	 */
	public void addSubview(AbstractTabButton sender, String title, int normal, int selected, int pressed, int disabled,
						   UISubviewBase subview, View.OnClickListener action) {
		sender.button.setText(title);
		mTabSubvieewManager.addSubview(sender.button, sender.cursor, normal, selected, pressed, disabled, subview, action);
	}

	@Deprecated
	public void addSubview(View button, int normal, int disabled, UISubviewBase subview){
		button.setVisibility(View.VISIBLE);
		mTabSubvieewManager.addSubview(button, normal, disabled, subview);
	}
	
	@Deprecated
	public void addSubview(View delayerView, UISubviewBase subview){
		delayerView.setVisibility(View.VISIBLE);
		mTabSubvieewManager.addSubview(delayerView, subview);
	}
	
	/**
	 * Registers tab and subview with false as the manager's third argument and leaves the tab's
	 * visibility as it is.
	 */
	public void addTabSubview(View tab,UISubviewBase subview ){
		mTabSubvieewManager.addSubview(tab, subview,false);
	}
	
	/**
	 * 创建右侧内容视图
	 * @param subview
	 */
	public void createSubview(UISubviewBase subview )
	{
		// Builds the view only when isValid() is false, so repeated calls do nothing. The
		// container is not cleared, and this activity sends the subview no lifecycle calls.
		if(!subview.isValid())
		{
			subview.createInContainer(mRightContainer);
		}
	}
	
	public void selectTab(int i){
		mTabSubvieewManager.setSelected(i);
	}
	
	public void selectTab(String targetTag) {
		int result = mTabSubvieewManager.getTabIndex(targetTag);
		// An unknown tag gives a negative index and falls back to the first tab, e.g. -1 selects
		// 0.
		if (result < 0) {
			result = 0;
		}
		mTabSubvieewManager.setSelected(result);
	}

	public TabSubviewManager getTabManager() {
		return mTabSubvieewManager;
	}
	
}
