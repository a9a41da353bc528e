/*
 * Opens a themed book screen. onCreate stores the paper and lesson ids from the intent in
 * AppContext.bookManager, then initViews styles the title bar, binds its authorize and sale
 * buttons, and attaches a HaiMaPresenter to an inflated frame container. The presenter is assigned
 * at the end of initViews, after the sale button is bound. The sale button's confirm callback
 * reads the presenter through getPresenter to push the current sell permission. The back button in
 * the title bar finishes the activity.
 */
package com.quanevan.tyty.inst.ui.books;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import login.LoginCallback;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.eLan;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.AuthorizeUtils;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar2;

import resource.ResourceUtils2;

import utils.FontUtils;

public class HaiMaActivity extends ViewBaseActivity {
    /**
     * Created once in initViews and attached to the frame container inflated there.
     */
    private HaiMaPresenter presenter8;

    private void initViews() {
        applyBackground(findViewById(R.id.base_view_parentview), R.drawable.ls_haima_bg);

        TitleBar2 titleBar = new TitleBar2(R.string.title_haima_class);
        setTitleBar(titleBar);

        if (titleBar.getTitleView() != null) {
            titleBar.getTitleView().setTextColor(Color.WHITE);
        }

        // 权限按钮
        View buttonPermission = titleBar.addCustomButton(R.layout.paid_authorize_stu_button_layout, 72);
        // The authorize button and the sale button are bound with the same key, "Hmketang_Book".
        AuthorizeUtils.bindAuthorizeButton(getActivity2(), buttonPermission, "Hmketang_Book");
        // 购买按钮
        View buttonSale = titleBar.addCustomView(R.layout.layout_sale_button);
        TextView saleBtnText = (TextView) buttonSale.findViewById(R.id.tv_book_list_sale);
        // Reads "sale" when the subject config grants sell permission, and "buy" otherwise.
        saleBtnText.setText(ResourceUtils2.getString(AppContext.subjectConfig.haveSellPermission() ? R.string.button_sale : R.string.description_buy));
        // Chinese uses the t4 font dimension and every other language uses t6. The size is applied
        // in raw pixels.
        int resId = AppContext.settings.language == eLan.ch ? R.dimen.font_text_t4 : R.dimen.font_text_t6;
        float textSize = FontUtils.getFontSize(saleBtnText.getContext(), resId);
        saleBtnText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        buttonSale.setVisibility(View.VISIBLE);
        AuthorizeUtils.bindSaleButton(getActivity2(), buttonSale, "Hmketang_Book", true, new LoginCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // After a confirmed login, the presenter receives the sell permission as it stands
                // at that moment.
                getPresenter().updateSellPermission(AppContext.subjectConfig.haveSellPermission());
            }
        });

        // 设置titlebar相应样式
        titleBar.setBackIcon(R.drawable.ls_haima_back);
        titleBar.setBackgroundRes(R.drawable.ls_haima_bar);
        // Custom style is switched on after the back icon and bar background are set.
        titleBar.setCustomStyle(true);
        // 后退按钮
        titleBar.setBackClickListener(this::finish);

        presenter8 = new HaiMaPresenter(getActivity2());
        ViewGroup body = inflateFrameContainer();
        presenter8.attachView(body);
    }

    /**
     * Either id may be null. It is then stored as empty in AppContext.bookManager.
     */
    public static void launch(BaseActivity activity, String currentPaperId, String continueLessonId) {
        Intent intent = new Intent(activity, HaiMaActivity.class);
        intent.putExtra("KEY_CURRENT_PAPER_ID", currentPaperId);
        intent.putExtra("KEY_CONTINUE_LESSON_ID", continueLessonId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both ids are stored before initViews, so they are in bookManager before the presenter is
        // created.
        AppContext.bookManager.setCurrentLesson(getIntent().getStringExtra("KEY_CURRENT_PAPER_ID"), getIntent().getStringExtra("KEY_CONTINUE_LESSON_ID"));

        initViews();
    }

    private HaiMaPresenter getPresenter(){
        return presenter8;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
