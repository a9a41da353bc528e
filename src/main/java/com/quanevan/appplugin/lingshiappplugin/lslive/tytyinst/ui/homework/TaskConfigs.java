/*
 * Decides which homework task types a teacher can pick for the current subject and gives each type
 * an icon. init must run first. It fills the type-to-config map, picks a preset array by testing
 * Global.subjectConfig in a fixed order where the first match wins, then drops types that feature
 * flags turn off and, if asked, every type outside the auto-comment set. getTaskType and
 * getDrawable then read the resulting array and map. Before init, getTaskType returns null and
 * getDrawable gives only the default icon.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.homework;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eMainItemActionType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eTaskType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel.MathSubjectModel;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.MainDataHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class TaskConfigs {

    /**
     * Display data for one task type: a label, an icon resource and an enabled flag.
     */
    public static class ItemConfig {
        public String desc;
        public int flagDrawable;
        public boolean enable;

        /**
         * The two-argument form always marks the item enabled.
         */
        public ItemConfig(String desc, int flagDrawable) {
            this.desc = desc;
            this.flagDrawable = flagDrawable;
            enable = true;
        }

        public ItemConfig(String desc, int flagDrawable, boolean enable) {
            this.desc = desc;
            this.flagDrawable = flagDrawable;
            this.enable = enable;
        }
    }

    /**
     * The working list that init picks and removeTaskType shrinks. It starts as one of the preset
     * arrays below and is replaced by each removal, never edited in place.
     */
    private eTaskType[] eTaskTypes;

    /**
     * Default list for subjects that match no earlier branch in init.
     */
    private final eTaskType[] mHandTaskTypes = new eTaskType[]{eTaskType.listen, eTaskType.read, eTaskType.record, eTaskType.watchVideo,
            eTaskType.custom, eTaskType.video, eTaskType.exam, eTaskType.examinationPaper, eTaskType.dubbing};

    /**
     * Chosen when the TaskConfigs object is built, from Global.hasWordExercise at that moment, not
     * when init runs. The word-exercise form adds lessonWord, lecture and word.
     */
    private final eTaskType[] mHandTaskTypeEnglishWork = Global.hasWordExercise() ? new eTaskType[]{eTaskType.listen, eTaskType.read, eTaskType.record, eTaskType.watchVideo,
            eTaskType.lessonWord, eTaskType.exam, eTaskType.lecture, eTaskType.custom, eTaskType.video, eTaskType.word, eTaskType.examinationPaper, eTaskType.dubbing}
            : new eTaskType[]{eTaskType.listen, eTaskType.read, eTaskType.record, eTaskType.watchVideo,
            eTaskType.custom, eTaskType.video, eTaskType.exam, eTaskType.examinationPaper, eTaskType.dubbing};
    private final eTaskType[] mHandTaskTypeOnlyCustomAndExamPaper = new eTaskType[]{eTaskType.custom, eTaskType.examinationPaper};
    private final eTaskType[] mHandTaskTypeOnlyCustomAndPracticeAndPaper = new eTaskType[]{eTaskType.practice, eTaskType.custom, eTaskType.examinationPaper};
    private final eTaskType[] mHandTaskTypeReadAndCustomAndVideoAndExamPaper = new eTaskType[]{eTaskType.video, eTaskType.read, eTaskType.watchVideo, eTaskType.custom, eTaskType.examinationPaper};
    private final eTaskType[] mHandTaskTypeOnlyExamAndPaperAndVedioAndCustomWorkNoNewCustomWork = new eTaskType[]{eTaskType.practice, eTaskType.custom, eTaskType.exam, eTaskType.examinationPaper};
    private final eTaskType[] mHandTaskTypeCustomWork = new eTaskType[]{eTaskType.custom, eTaskType.exam, eTaskType.examinationPaper};
    private final eTaskType[] mHandTaskTypeMathWork = new eTaskType[]{eTaskType.read, eTaskType.custom, eTaskType.exam, eTaskType.examinationPaper};
    private final eTaskType[] mHandTaskTypeBasketballWork = new eTaskType[]{eTaskType.read, eTaskType.custom, eTaskType.examinationPaper};
    private final eTaskType[] mHandTaskTypeSpeechWorkAndPaper = new eTaskType[]{eTaskType.listen, eTaskType.read, eTaskType.record, eTaskType.custom, eTaskType.examinationPaper, eTaskType.dubbing};
    private final eTaskType[] mHandTaskTypeSpeechWorkAndPaperWithWatchVideo = new eTaskType[]{eTaskType.listen, eTaskType.read, eTaskType.record, eTaskType.watchVideo, eTaskType.custom, eTaskType.examinationPaper, eTaskType.dubbing};
    private final eTaskType[] mHandTaskTypeScienceWork = new eTaskType[]{eTaskType.read, eTaskType.custom, eTaskType.exam, eTaskType.examinationPaper};
    private final eTaskType[] mHandTaskTypePianoWork = new eTaskType[]{eTaskType.read, eTaskType.listen, eTaskType.record, eTaskType.custom, eTaskType.examinationPaper};
    private final eTaskType[] mHandTaskTypeMusicWork = new eTaskType[]{eTaskType.listen, eTaskType.custom, eTaskType.examinationPaper};
    private final eTaskType[] mHandTaskTypeSimple = new eTaskType[]{eTaskType.custom};

    /**
     * Types kept when init is asked for auto-comment support only.
     */
    private final eTaskType[] mHandAllSupportAutoTaskType = new eTaskType[]{eTaskType.listen, eTaskType.read, eTaskType.record, eTaskType.word, eTaskType.lessonWord, eTaskType.watchVideo, eTaskType.exam, eTaskType.dubbing};

    private final HashMap<eTaskType, ItemConfig> mItemCfgMap = new HashMap<>();

    /**
     * Fallback used by getDrawable for any type that fillMap does not put in the map.
     */
    ItemConfig defConfig = new ItemConfig("-", R.drawable.work_icon_questions, false);

    /**
     * Each put replaces the earlier entry for its type, so calling init more than once leaves the
     * map the same size. Labels are looked up each time init runs.
     */
    private void fillMap(){
        mItemCfgMap.put(eTaskType.listen,new ItemConfig(SkinResourcesUtils.getString(R.string.enum_etasktype_listen),R.drawable.work_icon_ear));
        mItemCfgMap.put(eTaskType.chatProduction,new ItemConfig(SkinResourcesUtils.getString(R.string.enum_etasktype_chatproduction), R.drawable.work_icon_chatproduction));
        mItemCfgMap.put(eTaskType.read,new ItemConfig(SkinResourcesUtils.getString(R.string.enum_etasktype_read),R.drawable.work_icon_read));
        mItemCfgMap.put(eTaskType.record,new ItemConfig(SkinResourcesUtils.getString(R.string.description_l_yin),R.drawable.work_icon_record));
        mItemCfgMap.put(eTaskType.word,new ItemConfig(SkinResourcesUtils.getString(R.string.enum_etasktype_word),R.drawable.work_icon_word));
        mItemCfgMap.put(eTaskType.lessonWord,new ItemConfig(SkinResourcesUtils.getString(R.string.enum_etasktype_lessonword),R.drawable.work_icon_lesson_word));
        mItemCfgMap.put(eTaskType.lecture,new ItemConfig(SkinResourcesUtils.getString(R.string.enum_etasktype_lecture),R.drawable.work_icon_lecture));
        mItemCfgMap.put(eTaskType.custom,new ItemConfig(SkinResourcesUtils.getString(R.string.description_c_zuo_chuang_share),R.drawable.work_icon_creation));
        mItemCfgMap.put(eTaskType.video,new ItemConfig(SkinResourcesUtils.getString(R.string.enum_etasktype_video),R.drawable.work_icon_video));
        mItemCfgMap.put(eTaskType.exam,new ItemConfig(SkinResourcesUtils.getString(R.string.enum_etasktype_exam),R.drawable.work_icon_lesson_questions));
        mItemCfgMap.put(eTaskType.dubbing,new ItemConfig(SkinResourcesUtils.getString(R.string.enum_etasktype_dubbing),R.drawable.work_icon_voice_dub));
        mItemCfgMap.put(eTaskType.practice,new ItemConfig(SkinResourcesUtils.getString(R.string.enum_etasktype_practice),R.drawable.work_icon_video));
        mItemCfgMap.put(eTaskType.examinationPaper, new ItemConfig(SkinResourcesUtils.getString(R.string.enum_etasktype_examinationpaper), R.drawable.work_icon_questions));
        mItemCfgMap.put(eTaskType.book, new ItemConfig(SkinResourcesUtils.getString(R.string.description_k_cheng), R.drawable.work_icon_questions));
        mItemCfgMap.put(eTaskType.watchVideo, new ItemConfig(SkinResourcesUtils.getString(R.string.enum_etasktype_watchvideo), R.drawable.work_icon_see_video));
    }

    /**
     * Copies the current list, removes the first occurrence of the type and stores the result in a
     * new array one element shorter. The preset arrays are therefore never changed, and a type
     * that is absent leaves eTaskTypes untouched. Example: removing examinationPaper from {custom,
     * examinationPaper} gives {custom}.
     */
    private void removeTaskType(eTaskType taskType) {
        List<eTaskType> list = Arrays.asList(eTaskTypes);
        if (list.contains(taskType)) {
            List<eTaskType> newList = new ArrayList<eTaskType>(list);
            newList.remove(taskType);
            eTaskTypes = new eTaskType[eTaskTypes.length - 1];
            newList.toArray(eTaskTypes);
        }
    }

    /**
     * Types with no map entry, and any call made before init fills the map, fall back to the
     * default config's icon.
     */
    public int getDrawable(eTaskType taskType){
        ItemConfig itemCfg = mItemCfgMap.get(taskType);
        if (itemCfg != null){
            return itemCfg.flagDrawable;
        }
        return defConfig.flagDrawable;
    }

    /**
     * Returns the array itself, not a copy, which may be one of the shared preset arrays when no
     * removal happened. It is null before init.
     */
    public eTaskType[] getTaskType() {
        return eTaskTypes;
    }

    public void init(boolean onlySupportAutoComment) {
        fillMap();

        // Branch order matters: a subject that passes several tests gets the first one's list. For
        // example, an English subject takes the English list even if hasNewCustomTask is set.
        if (Global.subjectConfig.isEnglishSubject()) {
            eTaskTypes = mHandTaskTypeEnglishWork;
        } else if (Global.subjectConfig.isCalligraphySubject()) {
            eTaskTypes = mHandTaskTypeReadAndCustomAndVideoAndExamPaper;
        } else if (Global.subjectConfig.isArtSubject()) {
            eTaskTypes = mHandTaskTypeReadAndCustomAndVideoAndExamPaper;
        } else if (Global.subjectConfig instanceof MathSubjectModel) {
            eTaskTypes = mHandTaskTypeMathWork;
        } else if (Global.subjectConfig.isDramaSubject()) {
            // With video selection for read tasks on, watchVideo is left out; with it off,
            // watchVideo is included. hasReciteWords adds word in both cases.
            if (Global.subjectConfig.enableVideoSelectForReadTask()) {
                if (Global.subjectConfig.hasReciteWords()) {
                    eTaskTypes = new eTaskType[]{eTaskType.listen, eTaskType.read, eTaskType.record, eTaskType.word, eTaskType.custom, eTaskType.examinationPaper, eTaskType.dubbing};
                } else {
                    eTaskTypes = mHandTaskTypeSpeechWorkAndPaper;
                }
            } else {
                if (Global.subjectConfig.hasReciteWords()) {
                    eTaskTypes = new eTaskType[]{eTaskType.listen, eTaskType.read, eTaskType.record, eTaskType.watchVideo, eTaskType.word, eTaskType.custom, eTaskType.examinationPaper, eTaskType.dubbing};
                } else {
                    eTaskTypes = mHandTaskTypeSpeechWorkAndPaperWithWatchVideo;
                }
            }
        } else if (Global.subjectConfig.isSpeechClass()) {
            // Same watchVideo rule as the drama branch, without the word option.
            if (Global.subjectConfig.enableVideoSelectForReadTask()) {
                eTaskTypes = mHandTaskTypeSpeechWorkAndPaper;
            } else {
                eTaskTypes = mHandTaskTypeSpeechWorkAndPaperWithWatchVideo;
            }
        } else if (Global.subjectConfig.likeBasketball()) {
            eTaskTypes = mHandTaskTypeBasketballWork;
        } else if (Global.subjectConfig.isScienceClassify()) {
            eTaskTypes = mHandTaskTypeScienceWork;
        } else if (Global.subjectConfig.isMusicalInstruments()) {
            eTaskTypes = mHandTaskTypePianoWork;
        } else if (Global.subjectConfig.isMusicClass()) {
            eTaskTypes = mHandTaskTypeMusicWork;
        } else if (Global.subjectConfig.hasOnlyExaminationPaperAndCustom) {
            eTaskTypes = mHandTaskTypeOnlyCustomAndExamPaper;
        } else if (Global.subjectConfig.hasOnlyVedioAndCustomWork) {
            eTaskTypes = mHandTaskTypeOnlyCustomAndPracticeAndPaper;
        } else if (Global.subjectConfig.isSimpleHomework()) {
            eTaskTypes = mHandTaskTypeSimple;
        } else if (Global.subjectConfig.hasOnlyExamAndPaperAndVedioAndCustomWork && !Global.subjectConfig.hasNewCustomTask) {
            eTaskTypes = mHandTaskTypeOnlyExamAndPaperAndVedioAndCustomWorkNoNewCustomWork;
        } else if (Global.subjectConfig.hasNewCustomTask) {
            eTaskTypes = mHandTaskTypeCustomWork;
        } else if (Global.subjectConfig.isSpanishSubject()){
            if(Global.subjectConfig.hasReciteWords()) {
                eTaskTypes = new eTaskType[]{eTaskType.listen, eTaskType.read, eTaskType.record, eTaskType.watchVideo,
                        eTaskType.word, eTaskType.lessonWord, eTaskType.custom, eTaskType.video, eTaskType.exam, eTaskType.examinationPaper, eTaskType.dubbing};
            }else{
                eTaskTypes = new eTaskType[]{eTaskType.listen, eTaskType.read, eTaskType.record, eTaskType.watchVideo,
                         eTaskType.custom, eTaskType.video, eTaskType.exam, eTaskType.examinationPaper, eTaskType.dubbing};
            }
        }
        else {
            eTaskTypes = mHandTaskTypes;
        }

        // These flag checks run after the subject choice, whichever branch was taken. Each removal
        // does nothing when the type is not in the list.
        if (!Global.subjectConfig.hasExaminationPaper()) {
            removeTaskType(eTaskType.examinationPaper);
        }
        if (!Global.subjectConfig.hasDubbing()) {
            removeTaskType(eTaskType.dubbing);
        }

        if (!MainDataHelper.showItemInMainPage(eMainItemActionType.oxfordInterestingReadingCourse)) {
            removeTaskType(eTaskType.lecture);
        }

        if (Global.user.adInst.isInstToZhiHui()) {
            removeTaskType(eTaskType.word);
            removeTaskType(eTaskType.lessonWord);
        }

        // The loop walks the array as it was when the loop began, because removeTaskType assigns a
        // new array instead of changing this one. Example: the math list {read, custom, exam,
        // examinationPaper} ends as {read, exam}, and the simple list {custom} ends empty.
        if (onlySupportAutoComment) {
            for (eTaskType taskType : eTaskTypes) {
                if (!Arrays.asList(mHandAllSupportAutoTaskType).contains(taskType)) {
                    removeTaskType(taskType);
                }
            }
        }
    }
}
