/*
 * Parses a JSON evaluation request into the settings a speech evaluation run needs, and pairs them
 * with a WAV reader over a file path and a data size limit.
 */
package com.quanevan.appplugin.lingshiappplugin.common.buff;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.iflytek.common.eSpeechCategory;
import com.quanevan.appplugin.lingshiappplugin.recorder.WavFileListReader;
import com.quanevan.appplugin.lingshiappplugin.recorder.iSpeechWavReader;
import com.quanevan.appplugin.lingshiappplugin.recorder.mode.EvaluateText;

import java.util.Map;

import com.google.gson.Gson;

public class EvaluateParam {
    public Map<String, String> evaluateParam;
    public String evaluateText;
    public iSpeechWavReader wavReader;
    public iBufferWriter bufferWriter;
    public long maxDataSize;

    public String category;
    public String text; // 评测的文本的内容


    /**
     * 26214400 bytes is 25 × 1024 × 1024, or 25 MiB.
     */
    public static final long kMaxChapterFileLen = 26214400L; //文件大小限制
    public static final long kMaxSentenceFileLen = 26214400L; //文件大小限制

    /**
     * Gson maps json onto EvaluateText and its fields are copied across; the reader is a
     * WavFileListReader over path and maxDataSize is set to kMaxChapterFileLen. Malformed json
     * makes Gson throw JsonSyntaxException.
     */
    public static EvaluateParam stringToEvaluateParam(String json, String path){
        Gson gson = new Gson();
        EvaluateText text = gson.fromJson(json,EvaluateText.class);
        EvaluateParam param = new EvaluateParam();
        param.evaluateParam = text.getEvaluateParam();
        param.evaluateText = text.getEvaluateText();
        param.category = text.getCategory();
        param.text = text.getText();
        boolean isUploadChapter = eSpeechCategory.read_chapter.name().equals(param.category);

            param.wavReader = new WavFileListReader(path);
            param.maxDataSize = kMaxChapterFileLen;

        return param;
    }
}
