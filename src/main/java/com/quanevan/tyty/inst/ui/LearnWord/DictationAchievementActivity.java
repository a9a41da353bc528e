/*
 * Shows the words from a finished or past dictation as a six-column grid, with a score line and an
 * optional attached picture. Callers pass the words as JSON in intent extras through launch or
 * launchForRecord; onCreate parses them into wordList, then builds the views, then binds the click
 * handlers. In new-result mode the screen posts a new dictation record, keeps the returned
 * contentId, opens RewardActivity and sets a star when it returns. In check mode it only shows the
 * stored picture. Picking or deleting a picture re-sends the record for the current contentId with
 * the new picture state.
 */
package com.quanevan.tyty.inst.ui.LearnWord;

import toast.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ServiceCallback;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.ChineseWord;
import com.quanevan.service.media.model.CreateDictationRecordResponse;
import com.quanevan.service.social.model.SetStarResponse;
import com.quanevan.service.social.model.StarArgu;
import com.quanevan.tyty.common.activity.RewardActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.PriceFormatter;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tracker.ClickTracker;

import dialog.ConfirmDialog2;

import share.ShareDialog;

import w8.LoadCallback;

import res.ResourceUtils2;

import textstyle.FontUtils;
import textstyle.SpanUtils;

public class DictationAchievementActivity extends ViewBaseActivity {

    /**
     * Raw JSON from the "KWordList" extra; parsedWordList stays null when this is empty or when
     * Gson yields null.
     */
    private String wordListJson;
    private List<ChineseWord> parsedWordList;
    /**
     * Never null: the grid adapter, the score text, the submit call, uploadPicture and the share
     * dialog all read this list, which is filled once in onCreate.
     */
    private List<ChineseWord> wordList = new ArrayList<>();

    private ImageView titleImage;
    private TextView scoreText;
    private RecyclerView wordListView;
    private TextView uploadPicButton;
    private ImageView pictureView;
    private ColorFiltImageView deleteButton;
    private ColorFiltImageView shareButton;

    /**
     * Intent extras; they default to false, null, null and false when the screen comes from
     * launch.
     */
    private boolean hasPicture;
    private boolean checkMode;
    /**
     * Replaced when a picture is picked or deleted, so the share dialog always gets the latest
     * value; it can be null or "".
     */
    private String pictureUrl;
    /**
     * Overwritten by the server response in submitDictationRecord, so later picture uploads target
     * the record that was just created.
     */
    private String contentId;

    /**
     * Must run after initViews, because these handlers use the view fields assigned there; calling
     * it earlier would dereference null views.
     */
    private void bindClickListeners() {
        findViewTyped(R.id.dictation_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                DictationAchievementActivity.this.onBackPressed();
            }
        });

        uploadPicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                pickPicture();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Sharing depends on the session flag; when it is off, only a toast is shown.
                if (AppContext.AppSession.canShare()) {
                    showShareDialog();
                } else {
                    ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.
                            description_dictate_tea_canot_share_on_experience), Toast.LENGTH_SHORT).show();
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                ConfirmDialog2.showConfirm(getActivity2(),
                        ResourceUtils2.getString(R.string.title_t_shi),
                        ResourceUtils2.getString(R.string.description_qrscm),
                        ResourceUtils2.getString(R.string.button_q_xiao),
                        ResourceUtils2.getString(R.string.button_q_ding),
                        new ConfirmDialog2.OnViewClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The UI is reset right away, and the server is then told the
                                // record has no picture with an empty URL.
                                pictureView.setVisibility(View.GONE);
                                deleteButton.setVisibility(View.GONE);
                                uploadPicButton.setVisibility(View.VISIBLE);

                                uploadPicture(false, "");
                            }
                        });
            }
        });
    }

    private void initViews() {
        setParentBackground(R.drawable.img_dictation_bg);

        inflateHeader(R.layout.header_dictation_achievement);
        titleImage = (ImageView) findViewTyped(R.id.title_iv);
        shareButton = (ColorFiltImageView) findViewTyped(R.id.dictation_share_btn);

        setContentLayout(R.layout.activity_dictation_achievement);

        scoreText = (TextView) findViewTyped(R.id.score_tv);
        // The format gets the word count and 30, and the text "30" is passed to be coloured and
        // resized; with 12 words, the arguments are 12 and 30.
        SpannableString highlightText = SpanUtils.highlight(String.format(ResourceUtils2.getString(R.string.description_dictate_finished_tip_enq_2s), wordList.size(), 30), String.valueOf(30),
                getResources().getColor(R.color.ls_dictation_star_color),
                FontUtils.getFontSize(activity, R.dimen.text_content_normal_font));
        scoreText.setText(highlightText);

        uploadPicButton = (TextView) findViewTyped(R.id.upload_pic);

        pictureView = (ImageView) findViewTyped(R.id.picture);
        deleteButton = (ColorFiltImageView) findViewTyped(R.id.delete);

        wordListView = (RecyclerView) findViewTyped(R.id.recycle_word_list_layout);
        // Six columns, so 14 words fill rows of 6, 6 and 2.
        GridLayoutManager layoutManager = new GridLayoutManager(wordListView.getContext(), 6);
        wordListView.setLayoutManager(layoutManager);
        ChineseWordAdapter chineseWordAdapter = new ChineseWordAdapter(wordList, true);
        wordListView.setAdapter(chineseWordAdapter);

        // In check mode the saved picture is shown only when the flag is set and the URL is
        // non-empty; nothing is submitted.
        if (checkMode) {
            ResourceUtils2.setImage(titleImage, R.drawable.img_dictation_record_wood);
            if (hasPicture && !TextUtils.isEmpty(pictureUrl)) {
                loadPicture(pictureUrl);
            }
        } else {
            ResourceUtils2.setImage(titleImage, R.drawable.btn_dictation_wood);
            // Each new-result launch posts a new record, because onCreate runs this on every
            // creation.
            submitDictationRecord();
        }
    }

    private void submitDictationRecord() {
        // Parent ids are de-duplicated in first-seen order while word ids keep every entry; words
        // with parents 5, 5 and 7 give [5, 7] and three word ids.
        List<Integer> materialParentIdList = new ArrayList<>();
        List<Integer> wordIdList = new ArrayList<>();
        for (ChineseWord chineseWord : wordList) {
            Integer materialParentId = Integer.valueOf(chineseWord.getParentId());
            if (!materialParentIdList.contains(materialParentId)) {
                materialParentIdList.add(materialParentId);
            }

            Integer wordId = chineseWord.getId();
            wordIdList.add(wordId);
        }
        // The progress shown here is dismissed on every response, whether it succeeded or failed.
        showProgressOnUi();
        ServiceApi.dictationService.createDictationRecord(contentId, materialParentIdList, wordIdList, wordList.size(), "", false, "", new ServiceCallback<CreateDictationRecordResponse>() {
            @Override
            public void onResponse(CreateDictationRecordResponse result, Exception e) {
                dismissLoading();
                if (ResponseChecker2.check(getActivity2(), result, e, ResourceUtils2.getString(R.string.message_tst_get_data))) {
                    // Keeps the server's id so that later calls to uploadPicture update this
                    // record rather than an empty or stale id.
                    contentId = result.getContentId();
                    openRewardActivity(result.getContentId(), result.getContentType());
                }
            }
        });
    }

    /**
     * RewardActivity opens with its dialog off and the star shown; the callback ignores
     * resultCode, so the star is set however that screen closes.
     */
    private void openRewardActivity(final String contentId, final eContentType contentType) {
        Intent intent = new Intent(getActivity2(), RewardActivity.class);
        intent.putExtra(RewardActivity.EXTRA_SHOW_DIALOG, false);
        intent.putExtra(RewardActivity.EXTRA_SHOW_STAR, true);
        getActivity2().startActivityWithCallback(intent, new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                setDictationStar(contentId, contentType);
            }
        });
    }

    /**
     * Hides the upload button first; when loading finishes, successfully or not, the picture and
     * the delete button become visible and the progress is dismissed.
     */
    private void loadPicture(String pictureUrl) {
        uploadPicButton.setVisibility(View.GONE);
        showProgressOnUi();
        AppContext.imageLoader.loadImage(pictureUrl, pictureView, new LoadCallback() {
            @Override
            public void onStart() {
                LoadCallback.super.onStart();
            }

            @Override
            public void onFinish(boolean success) {
                dismissLoading();
                pictureView.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Opens new-result mode, because no "Check" extra is set and it defaults to false.
     */
    public static void launch(BaseActivity activity, List<ChineseWord> chineseWordList) {
        Intent intent = new Intent(activity, DictationAchievementActivity.class);
        intent.putExtra("KWordList", new Gson().toJson(chineseWordList));
        activity.startActivity(intent);
    }

    /**
     * Used to view an existing record; checkMode true skips submission, and contentId names the
     * record that picture changes are sent for.
     */
    public static void launchForRecord(BaseActivity activity, List<ChineseWord> chineseWordList, boolean hasPicture, String pictureUrl, boolean checkMode, String contentId) {
        Intent intent = new Intent(activity, DictationAchievementActivity.class);
        intent.putExtra("KWordList", new Gson().toJson(chineseWordList));
        intent.putExtra("HasPicture", hasPicture);
        intent.putExtra("PictureUrl", pictureUrl);
        intent.putExtra("ContentId", contentId);
        intent.putExtra("Check", checkMode);
        activity.startActivity(intent);
    }

    // Updates the picture attached to the current dictation record
    private void uploadPicture(boolean hasPicture, String pictureUrl) {
        // A null URL becomes "", so the field and the request never hold null from this path.
        if (pictureUrl == null) {
            pictureUrl = "";
        }
        this.pictureUrl = pictureUrl;
        // Sends null id lists with the current word count and contentId; the response is only
        // checked for an error toast, and the UI is not changed back if the call fails.
        ServiceApi.dictationService.createDictationRecord(contentId, null, null, wordList.size(), "", hasPicture, pictureUrl, new ServiceCallback<CreateDictationRecordResponse>() {
            @Override
            public void onResponse(CreateDictationRecordResponse result, Exception e) {
                ResponseChecker2.check(getActivity2(), result, e, ResourceUtils2.getString(R.string.message_tst_upload_picture));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Lets the activity finish first and then reports the tracker event.
        super.onBackPressed();

        HashMap<String, String> params = new HashMap<>();
        AppContext.AppFlags.tracker.track(87);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wordListJson = getIntent().getStringExtra("KWordList");
        hasPicture = getIntent().getBooleanExtra("HasPicture", false);
        pictureUrl = getIntent().getStringExtra("PictureUrl");
        contentId = getIntent().getStringExtra("ContentId");
        checkMode = getIntent().getBooleanExtra("Check", false);

        // The TypeToken supplies the generic List<ChineseWord> type, which Gson cannot infer from
        // a Class alone.
        if (!TextUtils.isEmpty(wordListJson)) {
            parsedWordList = new Gson().fromJson(wordListJson, new TypeToken<List<ChineseWord>>() {
            }.getType());
        }
        if (parsedWordList != null) {
            wordList.addAll(parsedWordList);
        }

        // Views first and listeners second, because bindClickListeners uses the views that
        // initViews assigns.
        initViews();
        bindClickListeners();
    }

    private void setDictationStar(String contentId, eContentType contentType) {
        // The response is ignored, so a failure to set the star is neither shown nor retried.
        ServiceApi.socialService.setStar(StarArgu.createDictation(contentId, contentType), new ServiceCallback<SetStarResponse>() {
            @Override
            public void onResponse(SetStarResponse setStarResponse, Exception e) {
            }
        });
    }

    private void showShareDialog() {
        // Passes the current word list and picture URL, which may be null or "", along with 30.
        new ShareDialog(getActivity2(), wordList, pictureUrl, 30).show();
    }

    private void pickPicture() {
        new PriceFormatter().show(getActivity2(), new PriceFormatter.Callback() {
            @Override
            public void onSelected(String imageUrl, boolean isPortrait) {
                // Only a selection whose isPortrait flag is true is used; any other selection is
                // dropped without feedback.
                if (isPortrait) {
                    pictureUrl = imageUrl;

                    // The upload and the image load start together, so the picture can appear
                    // before the server confirms the change.
                    uploadPicture(true, pictureUrl);
                    loadPicture(pictureUrl);
                }
            }
        });
    }
}
