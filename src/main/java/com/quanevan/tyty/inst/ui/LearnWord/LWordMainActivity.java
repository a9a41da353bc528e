/*
 * Shows the word-learning screen for one book, whose id arrives in the "contentId" intent extra,
 * and lets the user pick words for dictation. A WordListPresenter, built with that id and attached
 * to the frame container, shows the lessons, while the activity owns the header (grade, volume,
 * history, settings) and the bottom bar (selected count, go to dictation). Selection changes
 * arrive through result listeners 86 and 87 as a lesson-id-to-words map; they update the count
 * text and enable or disable both bottom buttons. loadGrades looks up the book's grade and volume,
 * saves their indices in the shared settings, and labels the header.
 */
package com.quanevan.tyty.inst.ui.LearnWord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import wordlist.WordListPresenter;

import dialogs.WordCountDialog;
import dialogs.WordSelectDialog;
import dialogs.SelectMaterialDialog;
import cc.SettingsDialog;

import callback.ResultCallback;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.ChineseWord;
import com.quanevan.service.media.model.ChineseWordGradeResponse;
import com.quanevan.tyty.common.app.KidsSetting;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;
import java.util.Map;

import tracking.ClickTracker;

import resutils.ResourceUtils2;

import com.quanevan.tyty.common.app.AudioPlayer;

public class LWordMainActivity extends ViewBaseActivity {

    private WordListPresenter wordListPresenter;
    private String contentId;

    /**
     * Opens this screen for one book. With FLAG_ACTIVITY_REORDER_TO_FRONT, an instance already in
     * the task is brought to the front instead of a new one being created.
     */
    public static void start(BaseActivity activity, String contentId) {
        Intent intent = new Intent(activity, LWordMainActivity.class);
        intent.putExtra("contentId", contentId);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    /**
     * Fetches every grade with its volumes and finds the pair whose book id equals contentId. It
     * stores their list indices in AppContext.settings and writes their names into the header.
     */
    private void loadGrades() {
        showProgressOnUi();
        ServiceApi.mediaService.getChineseWordGrades(new ResponseCallback<ChineseWordGradeResponse>() {
            @Override
            public void onResponse(ChineseWordGradeResponse response, Exception exception) {
                // Closed before the response check so the loading indicator goes away on failure
                // as well as on success.
                dismissLoading();
                if (ResponseChecker2.check(getActivity2(), response, exception, ResourceUtils2.getString(R.string.message_tst_get_data))) {
                    // An empty or null grade list leaves the header texts and the saved settings
                    // unchanged.
                    if (null == response.getChineseGrades() || response.getChineseGrades().size() <= 0) {
                        return;
                    }
                    final List<ChineseWordGradeResponse.ChineseGradesBean> chineseGrades = response.getChineseGrades();
                    // Scans grades and then volumes in order, and the first match wins. A null
                    // contentId never matches, so it falls through to the default below.
                    for (int i = 0; i < chineseGrades.size(); i++) {
                        List<ChineseWordGradeResponse.ChineseGradesBean.VolumesBean> volumes = chineseGrades.get(i).getVolumes();
                        for (int j = 0; j < volumes.size(); j++) {
                            if (volumes.get(j).getBookId().equals(contentId)) {
                                // Indices, not ids, are saved. If the book is the first volume of
                                // the second grade, currentSelectGrade becomes 1 and
                                // currentSelectVolume becomes 0.
                                KidsSetting kidsSetting = AppContext.settings;
                                kidsSetting.currentSelectGrade = i;
                                kidsSetting.currentSelectVolume = j;
                                kidsSetting.save();
                                // 初始化年级和册别文字
                                gradeText.setText(chineseGrades.get(i).getGrade());
                                volumeText.setText(volumes.get(j).getVolume());
                                return;
                            }
                        }
                    }

                    // 未找到当前内容对应的册别，显示第一条
                    String grade = response.getChineseGrades().get(0).getGrade();
                    String volume = response.getChineseGrades().get(0).getVolumes().get(0).getVolume();
                    KidsSetting kidsSetting = AppContext.settings;
                    kidsSetting.currentSelectGrade = 0;
                    kidsSetting.currentSelectVolume = 0;
                    kidsSetting.save();
                    gradeText.setText(grade);
                    volumeText.setText(volume);
                }
            }
        });
    }

    /**
     * These views are looked up in initViews and must be set before bindClickListeners and
     * loadGrades use them.
     */
    private ColorFiltImageView historyButton;    // 生词历史记录
    private ColorFiltImageView settingsButton;   // 生词设置
    private TextView gradeText, volumeText;      // 选择册别
    private TextView toDictationText;            // 去听写
    private TextView chooseCountText;            // 显示选择的词语个数
    private AutoRelativeLayout selectMaterialLayout; // 更换册别

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initViews, because the presenter is built with this id.
        contentId = getIntent().getStringExtra("contentId");
        initViews();
        bindClickListeners();
        loadGrades();
        setSkinLocked(true);
    }

    private void initViews() {
        setParentBackground(R.drawable.img_dictation_bg);
        inflateHeader(R.layout.header_chinese_word);

        // The presenter needs the frame container that inflateFrameContainer returns, so it is
        // attached right after the header is inflated.
        wordListPresenter = new WordListPresenter(getActivity2(), contentId);
        wordListPresenter.attachTo(inflateFrameContainer());
        // These ids live in the header layout, so they resolve only after inflateHeader above.
        historyButton = (ColorFiltImageView) findViewTyped(R.id.dictation_history_btn);
        settingsButton = (ColorFiltImageView) findViewTyped(R.id.dictation_set_btn);
        gradeText = (TextView) findViewTyped(R.id.grade_tv);
        volumeText = (TextView) findViewTyped(R.id.volume_tv);

        inflateBottomStub(R.layout.layout_botton_chinese_word);
        // These ids live in the bottom layout, so they resolve only after inflateBottomStub.
        toDictationText = (TextView) findViewTyped(R.id.to_listen_text);
        toDictationText.setText(ResourceUtils2.getString(R.string.button_to_dictation));
        // Both bottom buttons start disabled with a count of 0 until a listener reports a
        // non-empty selection.
        toDictationText.setEnabled(false);
        chooseCountText = (TextView) findViewTyped(R.id.choose_text_num);
        chooseCountText.setText(String.format(ResourceUtils2.getString(R.string.button_select_word_count_s), 0));
        chooseCountText.setEnabled(false);

        selectMaterialLayout = (AutoRelativeLayout) findViewTyped(R.id.select_material_layout);

        bindBackButton(R.id.dictation_back_btn);

        // Receives the lesson-id-to-words map, the same kind that LearnWordAdapter.updateWords
        // posts under id 86, and refreshes only the bottom bar. Data that is not a Map is ignored.
        putListener(86, new ResultCallback() {
            @Override
            public void onResult(int id, Object data) {
                if (data != null && data instanceof Map) {
                    Map<String, List<ChineseWord>> lessonWords = (Map<String, List<ChineseWord>>) data;
                    // The count is the total across lessons. For example, {"L1": [a, b], "L2":
                    // [c]} gives 3.
                    int size = 0;
                    for (Map.Entry<String, List<ChineseWord>> entry : lessonWords.entrySet()) {
                        size += entry.getValue().size();
                    }
                    // With nothing selected, neither the count dialog nor the dictation dialog can
                    // be opened, and the count gets the "no word" background.
                    if (size == 0) {
                        chooseCountText.setEnabled(false);
                        toDictationText.setEnabled(false);
                        ResourceUtils2.setBackground(chooseCountText, R.drawable.bg_dictation_no_word_selected);
                    } else {
                        chooseCountText.setEnabled(true);
                        toDictationText.setEnabled(true);
                        ResourceUtils2.setBackground(chooseCountText, R.drawable.bg_dictation_word_selected);
                    }
                    chooseCountText.setText(String.format(ResourceUtils2.getString(R.string.button_select_word_count_s), size));
                }
            }
        });
        // Does the same bottom-bar refresh as listener 86, and also pushes the received map into
        // the presenter so the list shows that selection.
        putListener(87, new ResultCallback() {
            @Override
            public void onResult(int id, Object data) {
                if (data != null && data instanceof Map) {
                    Map<String, List<ChineseWord>> lessonWords = (Map<String, List<ChineseWord>>) data;
                    int size = 0;
                    for (Map.Entry<String, List<ChineseWord>> entry : lessonWords.entrySet()) {
                        size += entry.getValue().size();
                    }
                    if (size == 0) {
                        chooseCountText.setEnabled(false);
                        toDictationText.setEnabled(false);
                        ResourceUtils2.setBackground(chooseCountText, R.drawable.bg_dictation_no_word_selected);
                    } else {
                        chooseCountText.setEnabled(true);
                        toDictationText.setEnabled(true);
                        ResourceUtils2.setBackground(chooseCountText, R.drawable.bg_dictation_word_selected);
                    }
                    chooseCountText.setText(String.format(ResourceUtils2.getString(R.string.button_select_word_count_s), size));
                    wordListPresenter.setSelectedWords(lessonWords);
                }
            }
        });
    }

    private void bindClickListeners() {
        chooseCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Both dialogs receive the presenter's selection at the moment of the click, not a
                // value cached by this activity.
                WordCountDialog dialog = new WordCountDialog(getActivity2(), wordListPresenter.getSelectedWords());
                dialog.show();
            }
        });

        toDictationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                WordSelectDialog dialog = new WordSelectDialog(getActivity2(), wordListPresenter.getSelectedWords());
                dialog.show();
            }
        });

        selectMaterialLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Any playing word audio is stopped before the material picker opens.
                AudioPlayer audioPlayer = AppContext.audioPlayer;
                if (audioPlayer != null) {
                    audioPlayer.stop();
                }
                SelectMaterialDialog dialog = new SelectMaterialDialog(getActivity2());
                dialog.setOnMaterialSelectListener(new SelectMaterialDialog.MaterialSelectListener() {
                    @Override
                    public void onMaterialSelected(String grade, String volume, String contentId) {
                        gradeText.setText(grade);
                        volumeText.setText(volume);
                        wordListPresenter.loadContent(contentId);
                    }
                });
                dialog.show();
            }
        });

        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The activity field comes from the base class.
                Intent intent = new Intent(activity, DictationRecordActivity.class);
                startActivity(intent);
            }
        });

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                SettingsDialog dialog = new SettingsDialog(getActivity2());
                dialog.show();
            }
        });
    }
}
