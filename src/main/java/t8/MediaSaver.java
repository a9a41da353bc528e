package t8;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.List;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.tyty.common.thirdparty.iflytek.common.GroupEvaluateResult;

import h8.RecordingInfo;
import m9.AnswerListener;
import n9.AnswerSheet;
import o9.AnswerItem;
import o9.AnswerSection;
import oi.EvaluateReporter;
import r5.DialogHolder;
import r9.PageView;
import upload.ResultCallback2;

/**
 * Has the speech evaluator score recorded readings and keeps the scored recordings of a lesson
 * for its evaluation record (EvaluateReporter).
 */
public class MediaSaver {
    private static final String TAG = "MediaSaver";

    private final Activity activity;
    private String lessonId;

    public MediaSaver(Activity activity) {
        this.activity = activity;
    }

    /**
     * Sends the recorded WAV of info to the evaluator as a reading of orgText; the callback gets
     * the evaluation (a PageView; with the error when the engine gave no result).
     */
    public void uploadRecord(String lessonId, String orgText, String transText, final RecordingInfo info,
                             final ResultCallback2<AnswerListener> callback) {
        this.lessonId = lessonId;
        SpeechEvaluator evaluator = SpeechEvaluator.createEvaluator(activity, null);
        evaluator.setParameter("language", "en_us");
        evaluator.setParameter("category", "read_sentence");
        evaluator.setParameter("result_level", "complete");
        evaluator.setParameter("audio_source", "-1");
        evaluator.startEvaluating(orgText, null, new EvaluatorListener() {
            @Override
            public void onVolumeChanged(int volume, byte[] data) {
            }

            @Override
            public void onBeginOfSpeech() {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onResult(EvaluatorResult result, boolean isLast) {
                if (isLast) {
                    AnswerSheet sheet = result != null ? parse(result.getResultString()) : null;
                    callback.onResult(new PageView(sheet, info.path, null, sheet == null ? "no result" : null));
                }
            }

            @Override
            public void onError(SpeechError error) {
                callback.onResult(new PageView(null, info.path, error, null));
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }
        });
        try (InputStream in = new FileInputStream(info.path)) {
            byte[] buffer = new byte[4096];
            long skipped = in.skip(44);
            int read;
            while (skipped == 44 && (read = in.read(buffer)) > 0) {
                evaluator.writeAudio(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.w(TAG, "cannot read " + info.path, e);
        }
        evaluator.stopEvaluating();
    }

    /** Whether the speech evaluator can be had on this device. */
    public boolean isReady() {
        return SpeechEvaluator.createEvaluator(activity, null) != null;
    }

    /**
     * Evaluates a lesson's recordings one after another, each as a reading of the text at the same
     * index, and hands the group's results to the callback; the held loading dialog is closed first.
     */
    public void submitGroup(String lessonId, eContentType contentType, List<String> texts, List<String> recordPaths,
                            DialogHolder holder, ResultCallback2<GroupEvaluateResult> callback) {
        evaluateNext(lessonId, texts, recordPaths, 0, new GroupEvaluateResult(), holder, callback);
    }

    private void evaluateNext(String lessonId, List<String> texts, List<String> recordPaths, int index,
                              GroupEvaluateResult group, DialogHolder holder, ResultCallback2<GroupEvaluateResult> callback) {
        if (index >= recordPaths.size() || index >= texts.size()) {
            holder.dismiss();
            callback.onResult(group);
            return;
        }
        RecordingInfo info = new RecordingInfo();
        info.path = recordPaths.get(index);
        uploadRecord(lessonId, texts.get(index), null, info, result -> {
            group.onFinish(result);
            evaluateNext(lessonId, texts, recordPaths, index + 1, group, holder, callback);
        });
    }

    /** Keeps the evaluated recording for the lesson's evaluation record; null (a skipped sentence) keeps nothing. */
    public void save(AnswerListener result) {
        if (result != null) {
            EvaluateReporter.keep(lessonId, result.getAudio());
        }
    }

    /**
     * The engine's XML: the overall total_score of the reading, and per sentence its words with
     * their total_score.
     */
    static AnswerSheet parse(String xml) {
        if (xml == null) {
            return null;
        }
        AnswerSheet sheet = new AnswerSheet();
        AnswerSection section = null;
        boolean scored = false;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String score = parser.getAttributeValue(null, "total_score");
                switch (parser.getName()) {
                    case "sentence":
                        section = new AnswerSection();
                        sheet.getSections().add(section);
                        break;
                    case "word":
                        if (section != null && score != null) {
                            AnswerItem item = new AnswerItem();
                            item.content = parser.getAttributeValue(null, "content");
                            item.score = Float.parseFloat(score);
                            section.getItems().add(item);
                        }
                        break;
                    default:
                        if (!scored && score != null) {
                            sheet.totalScore = Float.parseFloat(score);
                            scored = true;
                        }
                        break;
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "cannot read the evaluation", e);
            return null;
        }
        return sheet;
    }
}
