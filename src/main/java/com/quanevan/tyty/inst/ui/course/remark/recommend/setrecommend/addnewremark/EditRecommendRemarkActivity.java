/*
 * Adds a remark or edits one that exists, for one comment type. onCreate reads the remark and
 * comment type from the intent, and the remark's id picks the mode. An empty remarkId means add,
 * any other value means update, and the title and the save path both follow that choice. The
 * remark categories are loaded once from the remark service. They fill in the current group's name
 * and the group picker menu, whose choice sets categoryId and categoryType. On a successful save
 * the screen posts event 102 and closes. The caller learns of the change only through that event.
 */
package com.quanevan.tyty.inst.ui.course.remark.recommend.setrecommend.addnewremark;

import a5.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.remark.RecommendRemarkDet;
import com.quanevan.service.social.model.remark.RecommendRemarkListResponse;
import com.quanevan.service.social.model.remark.RemarkTeacherArgu;
import com.quanevan.service.social.model.remark.RemarkUserReq;
import com.quanevan.service.social.model.remark.SRecommendRemark;
import com.quanevan.service.social.model.remark.eCommentType;
import com.quanevan.service.social.model.remark.eRemarkCategoryType;
import com.quanevan.service.social.model.remark.eRemarkType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFilterTextView;
import com.quanevan.tyty.common.customView.LSSheetMenu;
import com.quanevan.tyty.common.customView.SheetMenuBuilder;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import titlebar.TitleBar2;
import java.util.ArrayList;

import n1.ClickTracker;

import r7.TextLimitBuilder;

import xp.ResourceUtils2;

public class EditRecommendRemarkActivity extends HeaderTopMenuActivity {
    private EditText contentEdit;
    private ColorFiltButton saveButton;
    private TextView countText;
    /**
     * Starts as useRemark, but onCreate replaces it with the incoming remark's categoryType. After
     * that, picking a group sets it.
     */
    private eRemarkCategoryType categoryType = eRemarkCategoryType.useRemark;
    private ColorFilterTextView groupSelectText;
    private String categoryId, categoryName;
    /**
     * Stays null until a category request succeeds, and both group-picker listeners do nothing
     * while it is null.
     */
    private RecommendRemarkListResponse remarkListResponse;
    private eCommentType commentType;
    private ImageView arrowIcon;
    /**
     * Must be non-null; onCreate reads its fields at once, and launch always passes one.
     */
    private RecommendRemarkDet remark;

    private void loadRemarkCategories(){
        showProgressOnUi();
        ServiceApi.remarkService.getRemarkList(0, 0, commentType, true, "", new ResponseCallback<RecommendRemarkListResponse>() {
            @Override
            public void onResponse(RecommendRemarkListResponse clientSendResponse, Exception e) {
                // If the check fails, remarkListResponse stays null and the group label is not
                // filled in. The loading indicator is still dismissed below.
                if (ResponseChecker2.check(getActivity2(), clientSendResponse, e, ResourceUtils2.getString(R.string.description_get_remarks))){
                    remarkListResponse = clientSendResponse;

                    for (int i = 0; i < remarkListResponse.remarkCategorys.size(); i++) {
                        // TextUtils.equals treats two nulls as equal, so the name is only found
                        // once categoryId holds an id that appears in the list.
                        if (TextUtils.equals(remarkListResponse.remarkCategorys.get(i).categoryId, categoryId)){
                            categoryName = remarkListResponse.remarkCategorys.get(i).getCategoryName();
                            groupSelectText.setText(categoryName);
                            break;
                        }
                    }
                }
                dismissLoading();
            }
        });
    }

    private void initListeners(){
        arrowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (remarkListResponse != null){
                    showCategoryMenu(remarkListResponse, v);
                }
            }
        });

        groupSelectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (remarkListResponse != null){
                    showCategoryMenu(remarkListResponse, v);
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Trimmed, so input made only of whitespace counts as empty and is rejected.
                String inputRemark = contentEdit.getText().toString().trim();

                if (TextUtils.isEmpty(inputRemark)){
                    ToastUtils.show(activity, ResourceUtils2.getString(R.string.description_add_comment_place));
                    return;
                }
                // A new remark with no categoryId must have a group picked from the menu before it
                // can be saved.
                if (TextUtils.isEmpty(categoryId)){
                    ToastUtils.show(activity, ResourceUtils2.getString(R.string.description_place_select_remark_group));
                    return;
                }

                saveRemark(inputRemark);
            }
        });
    }

    private void saveRemark(String remarkText){
        // An empty or null remarkId selects the add request, and any other value selects the
        // update request.
        if (TextUtils.isEmpty(remark.remarkId)){
            // New remarks are always created as unRecommend, under the category type picked from
            // the menu or taken from the incoming remark.
            RemarkUserReq remarkUserReq = new RemarkUserReq(remarkText, eRemarkType.unRecommend, categoryType, commentType);

            ServiceApi.remarkService.addRemark(categoryId, remarkUserReq, new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse clientSendResponse, Exception e) {
                    if (ResponseChecker2.check(getActivity2(), clientSendResponse, e, ResourceUtils2.getString(R.string.description_t_jia))){
                        // Finishing happens only on success, so a failed request keeps the screen
                        // open with the text the user typed.
                        AppContext.app.eventCenter.post(102, null);
                        finish();
                    }
                }
            });
        }else {
            // The update request sends a one-element list that carries only the id, the new
            // content and the chosen categoryId. No other field of the original remark is copied
            // in.
            ArrayList<RecommendRemarkDet> detArrayList = new ArrayList<>();

            RecommendRemarkDet det = new RecommendRemarkDet();
            det.remarkId = remark.remarkId;
            det.setContent(remarkText);
            det.categoryId = categoryId;
            detArrayList.add(det);

            ServiceApi.remarkService.updateRemarks(new RemarkTeacherArgu(detArrayList), new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse clientSendResponse, Exception e) {
                    if (ResponseChecker2.check(getActivity2(), clientSendResponse, e, ResourceUtils2.getString(R.string.message_tst_modify))){
                        AppContext.app.eventCenter.post(102, null);
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Filters remarkListResponse.remarkCategorys in place, so the change stays in the cached
     * response and later openings see the list already filtered.
     */
    private void showCategoryMenu(RecommendRemarkListResponse remarkListResponse, View clickView){
        // Often-used and recommended categories are not offered as choices
        for (int i = remarkListResponse.remarkCategorys.size() - 1; i >= 0; i--) {
            // Runs from the end so each removal shifts only indexes already visited. For example,
            // [often, A, recommend, B] is checked at i=3 (B kept), i=2 (removed), i=1 (A kept) and
            // i=0 (removed), leaving [A, B].
            if (remarkListResponse.remarkCategorys.get(i).categoryType == eRemarkCategoryType.oftenRemark
                    || remarkListResponse.remarkCategorys.get(i).categoryType == eRemarkCategoryType.recommendRemark){
                remarkListResponse.remarkCategorys.remove(i);
            }
        }

        SheetMenuBuilder menuBuilder = new SheetMenuBuilder();
        for (int i = 0; i < remarkListResponse.remarkCategorys.size(); i++) {
            SRecommendRemark category = remarkListResponse.remarkCategorys.get(i);
            menuBuilder.addItem(category.getCategoryName(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    // Picking a group sets the id used for saving and the category type used when
                    // adding, so both stay in step with the label.
                    categoryId = category.categoryId;
                    groupSelectText.setText(category.getCategoryName());
                    categoryType = category.categoryType;
                    arrowIcon.setRotation(0);
                }
            });
        }

        menuBuilder.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrowIcon.setRotation(0);
            }
        });
        menuBuilder.setStyle(LSSheetMenu.Style.itemStyle);

        menuBuilder.setWidth(370);
        menuBuilder.attach(getActivity2(), clickView);
        menuBuilder.show();

        // The arrow points up while the menu is open. The dismiss listener and item clicks set it
        // back to 0.
        arrowIcon.setRotation(180);
    }

    private void initTopBar(){
        // Add mode and edit mode get different titles by the same empty-remarkId test that
        // saveRemark uses.
        TitleBar2 titleBar2 = new TitleBar2(ResourceUtils2.getString(TextUtils.isEmpty(remark.remarkId) ? R.string.button_add_remark : R.string.description_edit_remark));
        setTitleBar(titleBar2);
        saveButton = titleBar2.addButton(R.string.button_b_cun);
    }

    private void initViews(){
        contentEdit = findViewById(R.id.etAddRemark);
        arrowIcon = findViewById(R.id.ivGroupArrow);
        countText = findViewById(R.id.modify_desc_num_tv);
        groupSelectText = findViewById(R.id.cftvSelectGroup);

        // Input is capped at 1000 characters, and the counter shows current/limit, for example
        // "12/1000" after twelve characters.
        TextLimitBuilder.with(contentEdit).limit(1000, new TextLimitBuilder.TextLimitCallback() {
            @Override
            public void onLengthChanged(int limitLength, int currentLength) {
                countText.setText(String.format("%d/%d", currentLength, limitLength));
            }
        });

        // Fills in the existing text in edit mode. In add mode a new RecommendRemarkDet supplies
        // its content instead.
        contentEdit.setText(remark.getContent());

        // Called last in initViews because the response callback writes to groupSelectText, which
        // has to be found first.
        loadRemarkCategories();
    }

    private static String REMARK_DATA_KEY = "remark_data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before initViews, whose findViewById calls look up views in this layout.
        setContentLayout(R.layout.activity_edit_recommend_remark);

        commentType = (eCommentType) getIntent().getSerializableExtra("current_comment_type");

        remark = (RecommendRemarkDet) getIntent().getSerializableExtra(REMARK_DATA_KEY);
        // Seeds the group from the incoming remark, so an edit keeps its current group unless the
        // user picks another one.
        categoryId = remark.categoryId;
        categoryType = remark.categoryType;

        // initTopBar must come before initListeners because it creates saveButton.
        initTopBar();
        initViews();
        initListeners();
    }

    /**
     * Uses plain startActivity with no result callback, so the screen that opened this one hears
     * of a save only through event 102.
     */
    public static void launch(BaseActivity activity, eCommentType commentType, RecommendRemarkDet det){
        Intent intent = new Intent(activity, EditRecommendRemarkActivity.class);
        intent.putExtra(REMARK_DATA_KEY, det);
        intent.putExtra("current_comment_type", commentType);
        activity.startActivity(intent);
    }

}
