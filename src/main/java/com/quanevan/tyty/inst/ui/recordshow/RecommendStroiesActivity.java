/*
 * Shows a paged grid of shares and lets the user add one as a star share, returning it to the
 * caller. A NewestRecordFragment shows the grid, and this activity gives it a loader that reads
 * the timeScope field on every page request. The time-scope menu rewrites that field and refreshes
 * the fragment. A search button opens a student search, and result codes coming back from it can
 * close this activity too. Choosing a share opens a confirmation dialog and then calls
 * addStarShares. On success the activity finishes with RESULT_OK and puts the share in the "SHARE"
 * extra, and start turns that result into a boolean for its FinishCallback.
 */
package com.quanevan.tyty.inst.ui.recordshow;

import toast.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.SharesResponse;
import com.quanevan.service.social.model.eCrowdScope;
import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.service.social.model.eTimeScope;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.customView.LSSheetMenu;
import com.quanevan.tyty.common.customView.SheetMenuControllerView;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.ShareHandler;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar;
import titlebar.TitleBar2;

import tracking.ClickTracker;

import upload.FinishCallback;

import java.util.ArrayList;
import java.util.List;

import dialog.ConfirmDialog2;

import resources.ResourceUtils2;

/**
 * 星级作品墙：选择作品加入推荐
 */

public class RecommendStroiesActivity extends ViewBaseActivity {
    /**
     * Defaults to month, matching the button_b_yue text given to the menu button in onCreate. The
     * loader reads it at call time, so a menu change affects the next page request.
     */
    public eTimeScope timeScope = eTimeScope.month;
    private NewestRecordFragment recordFragment;
    private SheetMenuControllerView timeScopeButton;
    private LSSheetMenu sortMenu;
    private ConfirmDialog2 confirmDialog;

    /**
     * Set in onCreate from the intent extra and passed both to the fragment and to the search
     * launch.
     */
    private eQueryMeidaType mediaType;

    private void showTimeScopeMenu(View anchor) {
        // A new menu is built on every open. The five string entries map by position to all,
        // month, lastMonth, week and lastWeek in the item listener below.
        sortMenu = new LSSheetMenu(getActivity2(), new int[]{R.string.button_z_bang, R.string.button_b_yue, R.string.button_s_yue, R.string.button_b_zhou, R.string.button_s_zhou});
        sortMenu.setController(timeScopeButton);
        sortMenu.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClickTracker.onItemClick(parent, view, position, id);
                // Each case sets the button text to the same string as its menu entry, stores the
                // scope and reloads the list. lastMonth and lastWeek are stored as they are and
                // translated later by the loader.
                switch (position) {
                    case 0:
                        timeScopeButton.setText(ResourceUtils2.getString(R.string.button_z_bang));
                        timeScope = eTimeScope.all;
                        recordFragment.refreshList();
                        break;
                    case 1:
                        timeScopeButton.setText(ResourceUtils2.getString(R.string.button_b_yue));
                        timeScope = eTimeScope.month;
                        recordFragment.refreshList();
                        break;
                    case 2:
                        timeScopeButton.setText(ResourceUtils2.getString(R.string.button_s_yue));
                        timeScope = eTimeScope.lastMonth;
                        recordFragment.refreshList();
                        break;
                    case 3:
                        timeScopeButton.setText(ResourceUtils2.getString(R.string.button_b_zhou));
                        timeScope = eTimeScope.week;
                        recordFragment.refreshList();
                        break;
                    case 4:
                        timeScopeButton.setText(ResourceUtils2.getString(R.string.button_s_zhou));
                        timeScope = eTimeScope.lastWeek;
                        recordFragment.refreshList();
                        break;
                }

            }
        });
        // The menu is centered on the anchor with the anchor's width, and its offset is 5 run
        // through the app's size scaler.
        sortMenu.showCentered(anchor, anchor.getWidth(), AppContext.flags.dimens.getSizeScaler().scaleSize(5));

        timeScopeButton.setArrowUp(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 1000 and 1002 from an activity launched here close this one with OK or canceled.
        // Any other code leaves it open.
        if (resultCode == 1000) {
            setResult(RESULT_OK);
            finish();
        } else if (resultCode == 1002) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Launches this activity and reports a boolean to the callback: true only when the result is
     * RESULT_OK, false for any other code.
     */
    public static void start(BaseActivity activity, eQueryMeidaType mediaType, final FinishCallback callback) {
        Intent intent = new Intent(activity, RecommendStroiesActivity.class);
        // Stored as the enum's string form, which onCreate turns back into a constant with
        // valueOf.
        intent.putExtra(".MediaType", mediaType.toString());
        activity.startActivityWithCallback(intent, new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == RESULT_OK) {
                    callback.onFinish(true);
                } else {
                    callback.onFinish(false);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TitleBar titleBar = new TitleBar2(ResourceUtils2.getString(R.string.title_xzzp));
        setTitleBar(titleBar);
        titleBar.setBackIcon(R.drawable.ls_new_style_back_btn);

        ColorFiltButton searchButton = titleBar.addButton(ResourceUtils2.getString(R.string.button_s_suo), R.dimen.spinner_2_length_w);
        ResourceUtils2.setText(searchButton, R.string.button_s_suo);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                InputDialog dialog = new InputDialog(getActivity2(), ResourceUtils2.getString(R.string.button_s_suo), "", ResourceUtils2.getString(R.string.description_ssxymc), new InputDialog.SearchCallback() {
                    @Override
                    public void onInput(String searchString) {
                        // Only a non-empty search string opens SearchStudentActivity. An empty one
                        // shows a toast and nothing else.
                        if (!TextUtils.isEmpty(searchString)) {
                            SearchStudentActivity.launch(RecommendStroiesActivity.this, searchString, mediaType);
                        } else {
                            ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_input_student_name), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                dialog.show();
            }
        });

        timeScopeButton = titleBar.addSheetMenu(false);
        timeScopeButton.setText(R.string.button_b_yue);
        timeScopeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                showTimeScopeMenu(view);
            }
        });

        // The stub is inflated into the frame layout that holds frame_container, which must exist
        // before the fragment transaction below replaces into it.
        ViewStub stub = (ViewStub) findViewById(R.id.base_view_conteiner_stub);
        stub.setLayoutResource(R.layout.layout_frame_contaner);
        stub.inflate();

        // 媒体类型
        String meidaType = getIntent().getStringExtra(".MediaType");

        // 根据媒体类型切换
        mediaType = eQueryMeidaType.story;
        // Falls back to story when the extra is missing. valueOf throws IllegalArgumentException
        // if the string names no constant.
        if (meidaType != null) {
            mediaType = eQueryMeidaType.valueOf(meidaType);
        }
        recordFragment = new NewestRecordFragment();
        recordFragment.initArguments(false, mediaType);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frame_container, recordFragment);
        transaction.commit();
        // Copied into a final local so the loader keeps the media type from creation time.
        final eQueryMeidaType type = mediaType;
        recordFragment.setShareLoader(new ListDataSource<SShare>() {
            @Override
            public void loadData(int startIndex, int pageSize, final DataCallback<SShare> callback) {

                // The field is read once per page so that the scope and the source time used for a
                // single request match.
                eTimeScope localTimeScope = timeScope;

                String sourceTime = DateUtils.dateTimeFormat.getNow();

                // The server gets only month or week scopes. lastMonth becomes month with the
                // source time at the start of last month, and lastWeek becomes week with the
                // source time seven days back. Every other scope uses the current time.
                if (localTimeScope == eTimeScope.lastMonth) {
                    localTimeScope = eTimeScope.month;
                    sourceTime = DateUtils.dateTimeFormat.getLastMonthStart();
                } else if (localTimeScope == eTimeScope.lastWeek) {
                    localTimeScope = eTimeScope.week;
                    sourceTime = DateUtils.dateTimeFormat.getDateOffset(-7);
                }


                // Queries shares of the captured media type, with crowd scope all, for the current
                // user's institution, paging by startIndex and pageSize.
                ServiceApi.shareService.fetchStoryShares(type, eCrowdScope.all, localTimeScope,
                        AppContext.AppSession.currentUser.instId, sourceTime, startIndex, pageSize, new ResponseCallback<SharesResponse>() {
                            @Override
                            public void onResponse(SharesResponse response, Exception error) {
                                // On success the shares go to the fragment's callback. Otherwise
                                // the list is null and the exception is built from the response if
                                // there is one, else from the error.
                                if (ResponseChecker2.check(getActivity2(), response, error, ResourceUtils2.getString(R.string.message_tst_get_product))) {
                                    callback.onLoaded(response.shares, null);
                                } else {
                                    if (response != null) {
                                        callback.onLoaded(null, new ResponseException(response));
                                    } else {
                                        callback.onLoaded(null, new ResponseException(error));
                                    }
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Grid width and share handler are set every time the activity starts, replacing any
        // earlier handler.
        recordFragment.gridView.setNumColumns(5);

        recordFragment.shareHandler = new ShareHandler() {
            @Override
            public void onAction(Boolean isDoubleClick, Object item) {
                // The cast assumes the fragment passes an SShare, and the isDoubleClick flag is
                // not used.
                final SShare share = (SShare) item;

                // A new dialog is built for each chosen share, so the message always names that
                // share's title.
                confirmDialog = new ConfirmDialog2(RecommendStroiesActivity.this);
                confirmDialog.setTitle(ResourceUtils2.getString(R.string.title_tjmxzp));
                confirmDialog.setMessage(String.format(ResourceUtils2.getString(R.string.message_dig_set_star_product_enq_s), share.title));
                confirmDialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), null);
                confirmDialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {
                    @Override
                    public void onClick(View view) {
                        // addStarShares takes a list, so the chosen share is wrapped as a one-item
                        // list.
                        List<SShare> shares = new ArrayList<>();
                        shares.add(share);
                        ServiceApi.socialService.addStarShares(shares, "0", new ResponseCallback<BaseResponse>() {
                            @Override
                            public void onResponse(BaseResponse response, Exception error) {
                                // Only a successful response returns the share to the caller and
                                // finishes. A failed check leaves the activity open.
                                if (ResponseChecker2.check(RecommendStroiesActivity.this, response, error, ResourceUtils2.getString(R.string.message_tst_add_star_product))) {
                                    Intent intent = new Intent();
                                    intent.putExtra("SHARE", share);
                                    setResult(RESULT_OK, intent);

                                    finish();
                                }
                            }
                        });
                    }
                });
                confirmDialog.show();
            }
        };
    }
}
