/*
 * Maps each subject type to a config class and hands out one lazily created config instance per
 * type. The static block fills the class map once, when the class loads. getConfig first searches
 * the instance list, and on a miss it creates the registered class by reflection and appends the
 * result so later calls reuse it. The list lookup compares each instance's subjectModel field with
 * the requested type, so an instance whose field differs from its registered key is never found
 * and a new one is appended on every call. The two book checks ignore the subject type and forward
 * to FunctionPermissionConfig.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.permissionconfig.FunctionPermissionConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class SubjectModelUtils {
    /**
     * Registry from subject type to the class to instantiate for it, filled only by the static
     * block; a second put for the same key would replace the earlier class.
     */
    private static HashMap<eSubjectType, Class<?>> sClassMap  = new HashMap<eSubjectType, Class<?>>();
    /**
     * Configs created so far, in creation order; searched linearly by getConfigFromCache and only
     * ever appended to by getConfig.
     */
    private static ArrayList<SubjectModelConfig> sInstList = new ArrayList<SubjectModelConfig>();
    static{
        // Runs once at class load; getConfig returns null for any type not registered here.
        regSubjectMode(eSubjectType.art, ArtSubjectModel.class);
        regSubjectMode(eSubjectType.english, EnglishSubjectModel.class);
        regSubjectMode(eSubjectType.program, ProgramSubjectModel.class);
        regSubjectMode(eSubjectType.brain, BrainSubjectModel.class);
        regSubjectMode(eSubjectType.calligraphy, CalligraphySubjectModel.class);
        regSubjectMode(eSubjectType.chinese, ChineseSubjectModel.class);
        regSubjectMode(eSubjectType.dance, DanceSubjectModel.class);
        regSubjectMode(eSubjectType.french, FrenchSubjectModel.class);
        regSubjectMode(eSubjectType.math, MathSubjectModel.class);
        regSubjectMode(eSubjectType.music, MusicSubjectModel.class);
        regSubjectMode(eSubjectType.speech, SpeehSubjectModel.class);
        regSubjectMode(eSubjectType.spanish, SpanishModelConfig.class);
        regSubjectMode(eSubjectType.japanese, JapaneseModelConfig.class);
        regSubjectMode(eSubjectType.usa_chinese, Usa_ChineseConfig.class);
        regSubjectMode(eSubjectType.chess, ChessModelConfig.class);
        regSubjectMode(eSubjectType.teacher, TeacherSubjectModel.class);
        regSubjectMode(eSubjectType.robot, RobotSubjectModel.class);
        regSubjectMode(eSubjectType.career_education, CareerEducationSubjectModel.class);
        regSubjectMode(eSubjectType.physics, PhysicSubjectModel.class);
        regSubjectMode(eSubjectType.biology, BiologySubjectModel.class);
        regSubjectMode(eSubjectType.chemistry, ChemistrySubjectModel.class);
        regSubjectMode(eSubjectType.german, GermanSubjectModel.class);
        regSubjectMode(eSubjectType.korean, KoreanSubjectModel.class);
        regSubjectMode(eSubjectType.kongfu, KongfuSubjectModel.class);
        regSubjectMode(eSubjectType.taekwondo, TaekwondoSubjectModel.class);
        regSubjectMode(eSubjectType.science, ScienceSubjectModel.class);
        regSubjectMode(eSubjectType.preschool, PreschoolSubjectModel.class);
        regSubjectMode(eSubjectType.stamina, StaminaSubjectModel.class);
        regSubjectMode(eSubjectType.infant, InfantSubjectModel.class);
        regSubjectMode(eSubjectType.psychology, PsychologySubjectModel.class);
        regSubjectMode(eSubjectType.scientific, ScientificSubjectModel.class);
        regSubjectMode(eSubjectType.sinology, SinologySubjectModel.class);
        regSubjectMode(eSubjectType.eloquence, EloquenceSubjectModel.class);
        regSubjectMode(eSubjectType.history, HistorySubjectModel.class);
        regSubjectMode(eSubjectType.moral_education, MoralEducationSubjectModel.class);
        regSubjectMode(eSubjectType.pianoforte, PianoforteSubjectModel.class);
        regSubjectMode(eSubjectType.ezcount, EzcountSubjectModel.class);
        regSubjectMode(eSubjectType.geography, GeographySubjectModel.class);
        regSubjectMode(eSubjectType.russian, RussianSubjectModel.class);
        regSubjectMode(eSubjectType.skill, SkillSubjectModel.class);
        regSubjectMode(eSubjectType.arabic, ArabicSubjectModel.class);
        regSubjectMode(eSubjectType.italian, ItalianSubjectModel.class);
        regSubjectMode(eSubjectType.burmese, BurmeseSubjectModel.class);
        regSubjectMode(eSubjectType.greek_language, GreekSubjectModel.class);
        regSubjectMode(eSubjectType.hebrew, HebrewSubjectModel.class);
        regSubjectMode(eSubjectType.thai_language, ThaiSubjectModel.class);
        regSubjectMode(eSubjectType.preside, PresideSubjectModel.class);
        regSubjectMode(eSubjectType.basketball, BasketballSubjectModel.class);
        regSubjectMode(eSubjectType.guzheng, GuZhengSubjectModel.class);
        regSubjectMode(eSubjectType.guitar, GuitarSubjectModel.class);
        regSubjectMode(eSubjectType.drumset, DrumsetSubjectModel.class);
        regSubjectMode(eSubjectType.lego, LegoSubjectModel.class);
        regSubjectMode(eSubjectType.model, ModelSubjectModel.class);
        regSubjectMode(eSubjectType.balance_car, BalanceCarSubjectModel.class);
        regSubjectMode(eSubjectType.actor, ActorSubjectModel.class);
        regSubjectMode(eSubjectType.special_education, SpecialEducationSubjectModel.class);
        regSubjectMode(eSubjectType.family_education, FamilyEducationSubjectModel.class);
        regSubjectMode(eSubjectType.fencing, FenCingSubjectModel.class);
        regSubjectMode(eSubjectType.bprotocol, BprotocolSubjectModel.class);
        regSubjectMode(eSubjectType.wdirector, WdirectorSubjectModel.class);
        regSubjectMode(eSubjectType.badminton, BadmintonSubjectModel.class);
        regSubjectMode(eSubjectType.football, FootballSubjectModel.class);
        regSubjectMode(eSubjectType.examination, ExaminationSubjectModel.class);
        regSubjectMode(eSubjectType.caafl, CaaflSubjectModel.class);
        regSubjectMode(eSubjectType.tennis, TennisSubjectModel.class);
        regSubjectMode(eSubjectType.photography, PhotographySubjectModel.class);
        regSubjectMode(eSubjectType.attainment, AttainmentSubjectModel.class);
        regSubjectMode(eSubjectType.watermelon, WaterMelonSubjectModel.class);
        regSubjectMode(eSubjectType.drama, DramaSubjectModel.class);
    }

    /**
     * The bound T extends SubjectModelConfig lets only config subclasses into the map, which is
     * what keeps the cast in getConfig from failing for a registered class.
     */
    private static <T extends SubjectModelConfig> void regSubjectMode(eSubjectType subjectModel, Class<T> mode){
        sClassMap.put(subjectModel, mode);
    }
    /**
     * Neither book check depends on the subject type; both just return FunctionPermissionConfig's
     * answer.
     */
    public static boolean canAddBooks(){
        return FunctionPermissionConfig.canAddBooks();
    }
    public static boolean hasShareBooks(){
        return FunctionPermissionConfig.hasShareBooks();
    }

    /** 返回缓存的配置，未缓存时按注册的类创建并缓存 */
    public static SubjectModelConfig getConfig(eSubjectType type) {
        SubjectModelConfig config = null;
        // A null type falls back to english, so getConfig(null) returns the same cached instance
        // as getConfig(eSubjectType.english).
        if (type == null) {
            type = eSubjectType.english;
        }

        // The cache is checked before the class map, so each type is instantiated at most once
        // while its instance keeps matching in the lookup.
        config = getConfigFromCache(type);
        if (null == config) {
            // An unregistered type skips creation and the method returns null; nothing is cached,
            // so each later call repeats the lookup.
            if (sClassMap.containsKey(type)) {
                Class<?> s = sClassMap.get(type);
                try {
                    // newInstance needs an accessible no-argument constructor; each subclass shown
                    // supplies one that passes its own type to super.
                    config = (SubjectModelConfig) s.newInstance();
                    // Appending here is what lets the next call for this type be answered by
                    // getConfigFromCache.
                    sInstList.add(config);
                } catch (InstantiationException e) {
                    // On either reflective failure the stack trace is printed, null is returned
                    // and nothing is cached, so the next call tries again.
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return config;
    }

    private static SubjectModelConfig getConfigFromCache(eSubjectType type) {
        // Returns the first instance whose subjectModel is the requested type, compared with ==;
        // for example, after english and math have been requested, a lookup for math checks the
        // english entry first and then matches the second.
        for (SubjectModelConfig config: sInstList){
            if (config.subjectModel == type){
                return config;
            }
        }
        return null;
    }
}
