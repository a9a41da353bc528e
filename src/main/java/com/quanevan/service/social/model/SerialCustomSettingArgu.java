/*
 * Request body for one day's custom setting of a serial task. The second constructor builds it
 * from an STaskSetting by copying its fields, turning the enum values into strings and adding the
 * day index supplied by the caller. Which of the content fields are meaningful depends on the
 * content type.
 */
package com.quanevan.service.social.model;

import android.text.TextUtils;

import com.quanevan.service.media.model.PagePointReadItemArgus;
import com.quanevan.service.media.model.WordItem;
import com.quanevan.service.media.model.eTaskType;

import java.util.List;

public class SerialCustomSettingArgu {
    public String id;   //_serialSetting的id
    public int dayIndex;

    public String contentId;
    public String contentType;
    public String lessonId; //单元id,下同
    public String wordbookId;   //新词id
    public String taskType;          //序时课TTS
    public boolean pageAssign;  //指派页面

    //根据内容类型，以下字段有使用了

    public Integer[] contentIndexs; //页面指派(序时课...)

    public List<WordItem> wordItems;  //新词

    public int cycle;   //练习次数

    public List<PagePointReadItemArgus> workReadItems;//朗读课文

    public SerialCustomSettingArgu()
    {

    }

    /**
     * taskSetting and its contentType must be non-null, because toString is called on contentType
     * directly. A null taskType leaves the string null, and an empty lessonId stays null here. The
     * lists and the array are assigned by reference, so they are shared with taskSetting.
     */
    public SerialCustomSettingArgu(STaskSetting taskSetting, int dayIndex)
    {
        this.id = taskSetting.id;
        this.dayIndex = dayIndex;
        this.contentId = taskSetting.contentId;
        this.wordbookId = taskSetting.wordbookId;
        this.contentType = taskSetting.contentType.toString();
        if (!TextUtils.isEmpty(taskSetting.lessonId)) {
            this.lessonId = taskSetting.lessonId;
        }
        eTaskType settingTaskType = taskSetting.taskType;
        if(settingTaskType != null) {
            this.taskType = settingTaskType.toString();
        }
        this.pageAssign = taskSetting.pageAssign;
        this.contentIndexs = taskSetting.contentIndexs;

        this.wordItems = taskSetting.wordItems;
        this.cycle = taskSetting.cycle;

        this.workReadItems = taskSetting.workReadItems;
    }
}
