/*
 * Argument object for a star or score award. It names the content by contentId and contentType,
 * carries a scoreType, and uses one counter field to mark which activity earned the award. Each
 * factory sets exactly one counter, usually to 1, and leaves the others at 0. In createAttachAgc
 * and createPractice, isTask decides between ac and agc. Factories without an isTask parameter
 * leave it false, except createCustomTask, which sets it true.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.model.eSCoreType;

public class SStarArgu {
    public String contentId;
    public eContentType contentType;
    public boolean isTask;//是否是任务的模块，如果是任务模块，不能奖励agc
    public eSCoreType scoreType;
    public int listen;
    public int read;
    public int record;
    public int watchVideo;
    public int wordRead;
    public int wordExercise;
    public int dubbing;
    public int solvent;
    public int chatProduction; // 点对点对话
    public int chatRewordOrPunish; // 自定义对话（前端发送分数）
    public int ac;  //自己创建的 任务
    public int agc;//自己创建的活动

    /**
     * isTask true sets ac to 1 and false sets agc to 1, so exactly one of the two is ever set.
     */
    public static SStarArgu createAttachAgc(String contentId, eContentType contentType, boolean isTask,eSCoreType scoreType) {
        SStarArgu obj = new SStarArgu();
        obj.contentId = contentId;
        obj.contentType = contentType;
        obj.scoreType = scoreType;
        if (isTask) {
            obj.ac = 1;
        } else {
            obj.agc = 1;
        }
        obj.isTask = isTask;
        return obj;
    }

    /**
     * This overload has no isTask parameter, so isTask stays false; the four-argument overload
     * below sets it.
     */
    public static SStarArgu createListen(String contentId, eContentType contentType,eSCoreType scoreType) {
        SStarArgu obj = new SStarArgu();
        obj.contentId = contentId;
        obj.contentType = contentType;
        obj.scoreType = scoreType;
        obj.listen = 1;
        return obj;
    }

    public static SStarArgu createRead(String contentId, eContentType contentType, boolean isTask,eSCoreType scoreType) {
        SStarArgu obj = new SStarArgu();
        obj.contentId = contentId;
        obj.contentType = contentType;
        obj.scoreType = scoreType;
        obj.read = 1;
        obj.isTask = isTask;
        return obj;
    }

    public static SStarArgu createRecord(String contentId, eContentType contentType,eSCoreType scoreType) {
        SStarArgu obj = new SStarArgu();
        obj.contentId = contentId;
        obj.contentType = contentType;
        obj.scoreType = scoreType;
        obj.record = 1;
        return obj;
    }

    public static SStarArgu createVideo(String contentId, eContentType contentType, boolean isTask,eSCoreType scoreType) {
        SStarArgu obj = new SStarArgu();
        obj.contentId = contentId;
        obj.contentType = contentType;
        obj.scoreType = scoreType;
        obj.watchVideo = 1;
        obj.isTask = isTask;

        return obj;
    }

    /**
     * Marks a peer-to-peer dialogue with chatProduction set to 1.
     */
    public static SStarArgu createDialogue(String contentId, eContentType contentType, eSCoreType scoreType) {
        SStarArgu obj = new SStarArgu();
        obj.contentId = contentId;
        obj.contentType = contentType;
        obj.scoreType = scoreType;
        obj.chatProduction = 1;
        return obj;
    }

    /**
     * The given score is stored unchanged in chatRewordOrPunish rather than as 1, so a negative
     * value is passed on as is.
     */
    public static SStarArgu createDialogue(String contentId, eContentType contentType, int score,eSCoreType scoreType) {
        SStarArgu obj = new SStarArgu();
        obj.contentId = contentId;
        obj.contentType = contentType;
        obj.scoreType = scoreType;
        obj.chatRewordOrPunish = score;
        return obj;
    }

    public static SStarArgu createListen(String contentId, eContentType contentType, boolean isTask,eSCoreType scoreType) {
        SStarArgu obj = new SStarArgu();
        obj.contentId = contentId;
        obj.contentType = contentType;
        obj.scoreType = scoreType;
        obj.listen = 1;
        obj.isTask = isTask;
        return obj;
    }

    public static SStarArgu createRecord(String contentId, eContentType contentType, boolean isTask,eSCoreType scoreType) {
        SStarArgu obj = new SStarArgu();
        obj.contentId = contentId;
        obj.contentType = contentType;
        obj.scoreType = scoreType;
        obj.record = 1;
        obj.isTask = isTask;
        return obj;
    }

    public static SStarArgu createDubbing(String contentId, eContentType contentType, boolean isTask,eSCoreType scoreType) {
        SStarArgu obj = new SStarArgu();
        obj.contentId = contentId;
        obj.contentType = contentType;
        obj.scoreType = scoreType;
        obj.dubbing = 1;
        obj.isTask = isTask;
        return obj;
    }

    /**
     * contentType is always Solvent, whatever the caller is dealing with.
     */
    public static SStarArgu createSolvent(String contentId, boolean isTask,eSCoreType scoreType) {
        SStarArgu obj = new SStarArgu();
        obj.contentId = contentId;
        obj.contentType = eContentType.Solvent;
        obj.scoreType = scoreType;
        obj.solvent = 1;
        obj.isTask = isTask;
        return obj;
    }


    /**
     * Same body as createAttachAgc: ac is set for tasks and agc otherwise.
     */
    public static SStarArgu createPractice(String contentId, eContentType contentType, boolean isTask, eSCoreType scoreType) {
        SStarArgu obj = new SStarArgu();
        obj.contentId = contentId;
        obj.contentType = contentType;
        obj.scoreType = scoreType;
        if (isTask) {
            obj.ac = 1;
        } else {
            obj.agc = 1;
        }
        obj.isTask = isTask;
        return obj;
    }

    /**
     * Marks word reading with wordRead set to 1; isTask stays false.
     */
    public static SStarArgu createNGbook(String contentId, eContentType contentType,eSCoreType scoreType) {
        SStarArgu obj = new SStarArgu();
        obj.contentId = contentId;
        obj.contentType = contentType;
        obj.scoreType = scoreType;
        obj.wordRead = 1;
        return obj;
    }

    /**
     * contentType is fixed to Agc, agc is set to 1, and isTask stays false.
     */
    public static SStarArgu createCustom(String taskId, eSCoreType scoreType) {
        SStarArgu obj = new SStarArgu();
        obj.contentId = taskId;
        obj.contentType = eContentType.Agc;
        obj.scoreType = scoreType;
        obj.agc = 1;
        return obj;
    }

    /**
     * Always a task: ac is set to 1 and isTask to true.
     */
    public static SStarArgu createCustomTask(String taskId, eContentType contentType, eSCoreType scoreType) {
        SStarArgu obj = new SStarArgu();
        obj.contentId = taskId;
        obj.contentType = contentType;
        obj.scoreType = scoreType;
        obj.ac = 1;
        obj.isTask = true;
        return obj;
    }


    /**
     * This factory takes no scoreType, so that field stays null.
     */
    public static SStarArgu createWordExercise(String taskId, eContentType contentType, boolean isTask) {
        SStarArgu obj = new SStarArgu();
        obj.contentId = taskId;
        obj.contentType = contentType;
        obj.wordExercise = 1;
        obj.isTask = isTask;
        return obj;
    }
}
