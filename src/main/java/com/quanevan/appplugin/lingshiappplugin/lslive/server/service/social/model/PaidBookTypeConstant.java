/*
 * Defines the string codes that identify book and course types, plus static predicates that test a
 * type code against them. Every predicate returns false for a null code: most use a
 * TextUtils.isEmpty guard, and the rest call equals on the constant rather than on the argument.
 * Several predicates are built from others; for example, isNormalBookShow falls back to
 * isFreePaidBook, which ORs eleven checks covering thirteen codes. The two lookup collections,
 * attainmentBookType and famousLecturesBookType, are public mutable statics that nothing in this
 * class fills, so their predicates answer false until outside code populates them. getPaidBookType
 * maps a menu action to a paid-type code, and getPaidBookTypeName maps a code to display text from
 * skin resources.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eMainItemActionType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

import java.util.HashSet;
import java.util.List;

/**
 * All members are static and the class keeps no per-instance state, so it is used only through the
 * class name.
 */
public class PaidBookTypeConstant {

    /**
     * The Paid* codes are what getPaidBookType returns, and they are compared by exact equals, so
     * each literal must match the incoming value character for character.
     */
    public static final String PaidFamousTeacherCourses = "PaidFamousTeacherCourses ";
    public static final String PaidSellingSkills = "PaidSellingSkills ";
    public static final String PaidCommunicationTechniques = "PaidCommunicationTechniques";
    public static final String PaidSalesStrategy = "PaidSalesStrategy ";
    public static final String PaidTelemarketingSkills = "PaidTelemarketingSkills ";
    public static final String PaidThinkingManagement = "PaidThinkingManagement";
    public static final String PaidMarketingSkills = "PaidMarketingSkills ";
    public static final String PaidStressAndNegative= "PaidStressAndNegative";
    public static final String PaidTargetManagement = "PaidTargetManagement";
    public static final String PaidCommunityMarking = "PaidCommunityMarking ";

    //    AncientWords   古文诵读
    //    AncientPoetry 古诗词
    // PictureTalk  图中教学
    // MathSyncClass 小升初数学
    // ChTeaseLearn 汉语识字
    // EnTeaseLearn 英语识字
    // nationalGeographicInterestingGuide 国家地理趣味听学
    // metronaut 国家地理能力提升
    // EnglishGrammar 英语语法
    //NCE  新概念英语
    public static final String AncientPoetry = "AncientPoetry";
    /**
     * TongueTwister, PictureTalk, MathTeacherClass, MathSyncClass, NCE and EnglishGrammar,
     * together with AncientPoetry and the two Cambridge codes, make up the nine codes accepted by
     * isAmuseLearn.
     */
    public static final String TongueTwister = "TongueTwister";
    public static final String PictureTalk = "PictureTalk";
    public static final String MathTeacherClass = "MathTeacherClass";
    public static final String MathSyncClass = "MathSyncClass";
    public static final String AncientWords = "AncientWords";
    public static final String ChTeaseLearn = "ChTeaseLearn";
    public static final String EnTeaseLearn = "EnTeaseLearn";
    public static final String nationalGeographicInterestingGuide = "nationalGeographicInterestingGuide ";
    public static final String metronaut = "metronaut";
    public static final String EnglishGrammar = "EnglishGrammar";
    public static final String NCE = "NCE";
    //春江花月夜	BigCat	活动
    public static final String BigCat = "BigCat";

    //语文学科
    public static final String Champion_Book = "Champion_Book"; //冠军系列绘本
    /**
     * SynchronousWord and the three LoveWord codes below all count as free books through
     * isFreePaidBook.
     */
    public static final String SynchronousWord = "SynchronousWord"; //同步字词 SynchronousWord
    public static final String LoveWord = "LoveWord";  //爱上识字
    /**
     * LoveWord, LoveWordSyncClassroom2C and LoveWordSyncClassexercises2C are grouped by
     * isLoveWithWordSeries. Of the three, only the exercises code has a display name in
     * getPaidBookTypeName.
     */
    public static final String LoveWordSyncClassroom2C = "LoveWordSyncClassroom2C";  //爱上识字 课堂同步
    public static final String LoveWordSyncClassexercises2C = "LoveWordSyncClassexercises2C";  //爱上识字 课堂习题

    public static final String AestheticEduClassroom = "AestheticEduClassroom";  //奇思妙想绘画 AestheticEducationClassroom
    public static final String GrowHealthily = "GrowHealthily";  //健康成长 GrowHealthily
    public static final String OPWAutodidacticism = "OPWAutodidacticism";  //自主学OPWAutodidacticism

    //英语课程
    public static final String Hulala_Book = "Hulala_Book";  //Hulala英语分级读物
    public static final String Hmketang_Book = "Hmketang_Book";  // Hmketang_Book 洪恩课堂
    public static final String AIForeignTeacherYear = "AIForeignTeacherYear"; //大嘴鸟 -Watermelon 牛耳朵系列年级版 Watermelon   博士蛋系列 AIForeignTeacherYear
    public static final String Watermelon = "Watermelon"; //牛耳朵系列
    //海峡精灵 HaiMaKnight  初中语文
    public static final String HaiMaKnight = "HaiMaKnight";
    /**
     * isHaiMaKnight accepts this code together with HaiMaKnight, but getPaidBookTypeName gives
     * each of them its own string resource.
     */
    public static final String HaiMaKnight_G1 = "HaiMaKnight_G1";
    public static final String Cambridge_KET = "Cambridge_KET";  //剑桥少儿英语(KET)
    public static final String Cambridge_PET = "Cambridge_PET"; //剑桥少儿英语(PET)
    //美术课程
    public static final String ArtKnowledge = "ArtKnowledge"; //美术识真课程
    //书法课程
    public static final String HardPenCalligraphy = "HardPenCalligraphy"; //硬笔书法导学
    public static final String SoftPenCalligraphy = "SoftPenCalligraphy"; //软笔书法导学
    public static final String CompanionTraining = "CompanionTraining"; //陪写训练营
    //语文课程
    public static final String Big_Cat_Grading = "Big_Cat_Grading"; // 大猫分级课RAZ-Kids Basics
    /**
     * Big_Cat_Grading and Big_Cat_Spelling are matched by isBigCat and are also accepted by
     * likeNGBook.
     */
    public static final String Big_Cat_Spelling = "Big_Cat_Spelling"; // 大猫同步识字
    public static final String Child_Chinese = "Child_Chinese"; //少儿汉字
    //数学课程
    public static final String Child_Mathematical = "Child_Mathematical"; //少儿奥数
    public static final String Child_Mentalarithmetic = "Child_Mentalarithmetic";  //心算闪电侠
    //三小课程
    public static final String Child_English = "Child_English"; //少儿英语sight words
    //国/畅销 读书类
    public static final String HumanGeography = "HumanGeography";  //人文地理
    public static final String Educational = "Educational";  //教育教学
    public static final String Event = "Event";  //热门赛事
    /**
     * Only NationalGeographic satisfies isNGbook, while likeNGBook also accepts the two Big_Cat
     * codes and ClownReadingHouse.
     */
    public static final String NationalGeographic = "NationalGeographic";  //美国国家地理学会
    public static final String NationalGeographicExplain = "NationalGeographicExplain";  //美国国家地理学会讲解版



    /**
     * ClownReadingHouse is the only code that isAiReadTogether accepts, and it also counts for
     * likeNGBook.
     */
    public static final String ClownReadingHouse = "ClownReadingHouse";  //小丑的读书屋 AI共读
    //双语类 Bilingual
    public static final String ChineseAndEnglishScripts = "ChineseAndEnglishScripts"; // 中英文稿

    //戏剧类
    //DramaType
    public static final String DramaAppreciation = "DramaAppreciation";// 戏剧欣赏
    public static final String DramaGradingTextbooks = "DramaGradingTextbooks"; // 戏剧分级课本

    //famous teacher lectures
    public static final String FamousLectures = "famousLectures";

    //表达启蒙课
    public final static String Chefdoeuvre = "Chefdoeuvre"; //杰作赏析课程PaintingAppreciation

    public final static String CalligraphyAppreciation = "CalligraphyAppreciation";//书法欣赏


    /**
     * Each single-type predicate follows the same shape: reject a null or empty code, then test
     * with case-sensitive equals. For example, "CalligraphyAppreciation" gives true and
     * "calligraphyappreciation" gives false.
     */
    public static boolean isCalligraphyAppreciation(String bookType) {
        if (TextUtils.isEmpty(bookType)) return false;
        return CalligraphyAppreciation.equals(bookType);
    }

    //--------------美术课程开始--------------
    public static boolean isArtKnowledge(String bookType) {
        if (TextUtils.isEmpty(bookType)) return false;
        return ArtKnowledge.equals(bookType);
    }

    //--------------书法课程开始--------------
    public static boolean isHardPenCalligraphy(String bookType) {
        if (TextUtils.isEmpty(bookType)) return false;
        return HardPenCalligraphy.equals(bookType);
    }

    public static boolean isSoftPenCalligraphy(String bookType) {
        if (TextUtils.isEmpty(bookType)) return false;
        return SoftPenCalligraphy.equals(bookType);
    }

    public static boolean isCompanionTraining(String bookType) {
        if (TextUtils.isEmpty(bookType)) return false;
        return CompanionTraining.equals(bookType);
    }

    public static boolean isChineseAndEnglishScripts(String bookType) {
        if (TextUtils.isEmpty(bookType)) return false;
        return ChineseAndEnglishScripts.equals(bookType);
    }

    public static boolean isAestheticEduClassroom(String bookType) {
        if (TextUtils.isEmpty(bookType)) return false;
        return AestheticEduClassroom.equals(bookType);
    }


    /**
     * Only the ten listed actions produce a code; any other enum value falls out of the switch and
     * gets null. A null type makes the enum switch throw NullPointerException. For example,
     * actionSalesStrategy returns PaidSalesStrategy.
     */
    public static String getPaidBookType(eMainItemActionType type) {

        switch (type) {
            case actionFamousTeacherCourses:
                return PaidFamousTeacherCourses;
            case actionSellingSkills:
                return PaidSellingSkills;
            case actionCommunicationTechniques:
                return PaidCommunicationTechniques;
            case actionSalesStrategy:
                return PaidSalesStrategy;
            case actionTelemarketingSkills:
                return PaidTelemarketingSkills;
            case actionThinkingManagement:
                return PaidThinkingManagement;
            case actionMarketingSkills:
                return PaidMarketingSkills;
            case actionStressAndNegative:
                return PaidStressAndNegative;
            case actionTargetManagement:
                return PaidTargetManagement;
            case actionCommunityMarking:
                return PaidCommunityMarking;


        }
        // Null means the action has no paid type, so callers must check for it before using the
        // result.
        return null;
    }

    /**
     * Returns false while the list is still null or the code is empty. Otherwise List.contains
     * scans it with exact equals.
     */
    public static boolean isAttainmentType(String bookType) {
        if (attainmentBookType != null && !TextUtils.isEmpty(bookType)) {
            return attainmentBookType.contains(bookType);
        }
        return false;
    }

    /**
     * Starts as null and is never assigned in this class, so isAttainmentType stays false until
     * some caller sets it.
     */
    public static List<String> attainmentBookType;

    /**
     * Unlike attainmentBookType, this set starts out empty rather than null, so the isEmpty test
     * is only a shortcut; the lookup itself is a hash-based contains.
     */
    public static boolean isFamousLectures(String bookType) {
        if (!famousLecturesBookType.isEmpty() && !TextUtils.isEmpty(bookType)) {
            return famousLecturesBookType.contains(bookType);
        }
        return false;
    }

    /**
     * A shared, publicly reachable set that starts empty. Whatever callers add here decides what
     * isFamousLectures accepts.
     */
    public static HashSet<String> famousLecturesBookType = new HashSet<>();

    public static boolean isAmuseLearn(String bookType) {
        if (TextUtils.isEmpty(bookType)) {
            return false;
        }
        // The OR chain stops at the first match, and because the nine codes are distinct, their
        // order does not change the result. For example, "NCE" returns true on the sixth test.
        return TongueTwister.equals(bookType) ||
                PictureTalk.equals(bookType) ||
                AncientPoetry.equals(bookType) ||
                MathTeacherClass.equals(bookType) ||
                MathSyncClass.equals(bookType) ||
                NCE.equals(bookType) ||
                EnglishGrammar.equals(bookType) ||
                Cambridge_KET.equals(bookType) ||
                Cambridge_PET.equals(bookType)
                ;
    }

    public static boolean isNormalBookShow(String bookType) {
        if (TextUtils.isEmpty(bookType)) {
            return false;
        }
        // Champion_Book and Hulala_Book are checked first, then every free-book code. For example,
        // "DramaAppreciation" fails both direct tests and then passes through isFreePaidBook.
        return Champion_Book.equals(bookType) || Hulala_Book.equals(bookType) || isFreePaidBook(bookType);
    }

    public static boolean isNGbook(String bookType) {
        if (TextUtils.isEmpty(bookType)) {
            return false;
        }
        return NationalGeographic.equals(bookType);
    }

    public static boolean likeNGBook(String bookType) {
        // There is no empty guard here, but each equals is called on a non-null constant, so a
        // null code simply gives false.
        return NationalGeographic.equals(bookType) || Big_Cat_Grading.equals(bookType) || Big_Cat_Spelling.equals(bookType) || ClownReadingHouse.equals(bookType);
    }

    public static boolean isOxford(String bookType) {
        if (TextUtils.isEmpty(bookType)) {
            return false;
        }
        // isOxford accepts only OPWAutodidacticism.
        return OPWAutodidacticism.equals(bookType);
    }

    public static boolean isHmKeTang(String bookType) {
        if (TextUtils.isEmpty(bookType)) {
            return false;
        }
        return Hmketang_Book.equals(bookType);
    }
    public static boolean isBigCat(String bookType) {
        if (TextUtils.isEmpty(bookType)) {
            return false;
        }
        // Accepts either Big_Cat code, which makes it a subset of likeNGBook.
        return Big_Cat_Grading.equals(bookType) || Big_Cat_Spelling.equals(bookType);
    }
    public static boolean isWatermelon(String bookType) {
        if (TextUtils.isEmpty(bookType)) {
            return false;
        }
        return Watermelon.equals(bookType);
    }
    public static boolean isAiReadTogether(String bookType) {
        // Null gives false because equals is called on the constant.
        return ClownReadingHouse.equals(bookType);
    }
    public static boolean isHaiMaKnight(String bookType) {
        if (TextUtils.isEmpty(bookType)) {
            return false;
        }
        // Accepts HaiMaKnight and HaiMaKnight_G1.
        return HaiMaKnight.equals(bookType) || HaiMaKnight_G1.equals(bookType);
    }

    //爱上识字
    public static boolean isLoveWithWordSeries(String bookType) {
        // Each helper repeats its own empty check, so null passes through all three and the method
        // returns false.
        return isLoveWithWordbook(bookType) || isLoveWordSyncClassroom2C(bookType) || isLoveWordSyncClassexercises2C(bookType);
    }

    public static boolean isLoveWithWordbook(String bookType) {
        if (TextUtils.isEmpty(bookType)) {
            return false;
        }
        return LoveWord.equals(bookType);
    }

    public static boolean isLoveWordSyncClassroom2C(String bookType) {
        if (TextUtils.isEmpty(bookType)) {
            return false;
        }
        return LoveWordSyncClassroom2C.equals(bookType);
    }

    public static boolean isLoveWordSyncClassexercises2C(String bookType) {
        if (TextUtils.isEmpty(bookType)) {
            return false;
        }
        return LoveWordSyncClassexercises2C.equals(bookType);
    }

    //同步字词
    public static boolean isSynchronousWord(String bookType) {
        if (TextUtils.isEmpty(bookType)) {
            return false;
        }
        return SynchronousWord.equals(bookType);
    }

    //免费书籍集合
    public static boolean isFreePaidBook(String bookType) {
        // This is the union of single-type predicates that defines a free book. Each one returns
        // false on null or empty input, so the whole expression does too. For example,
        // "LoveWordSyncClassroom2C" matches through the first term and the rest are skipped.
        // Adding a new free type here also makes isNormalBookShow accept it.
        return isLoveWithWordSeries(bookType) ||
                isArtKnowledge(bookType) ||
                isCalligraphyAppreciation(bookType) ||
                isCompanionTraining(bookType) ||
                isSynchronousWord(bookType) ||
                isHardPenCalligraphy(bookType) ||
                isSoftPenCalligraphy(bookType) ||
                isChineseAndEnglishScripts(bookType) ||
                isDramaAppreciation(bookType) ||
                isDramaGradingTextbooks(bookType) ||
                isAestheticEduClassroom(bookType);
    }

    //戏剧欣赏
    public static boolean isDramaAppreciation(String bookType) {
        // Also listed in isFreePaidBook and named in getPaidBookTypeName.
        if (TextUtils.isEmpty(bookType)) {
            return false;
        }
        return DramaAppreciation.equals(bookType);
    }

    //戏剧分级课本
    public static boolean isDramaGradingTextbooks(String bookType) {
        if (TextUtils.isEmpty(bookType)) {
            return false;
        }
        return DramaGradingTextbooks.equals(bookType);
    }

    public static String getPaidBookTypeName(String bookType) {
        // A String switch requires a non-null value, so null input throws NullPointerException.
        // Case labels must be compile-time constants, which is why these fields are static final.
        // The string comes from SkinResourcesUtils, so the text can follow the active skin's
        // resources.
        switch (bookType) {
            case SoftPenCalligraphy:
                return (SkinResourcesUtils.getString(AppResources.string.btn_softPen_calligraphy));
            case DramaAppreciation:
                return (SkinResourcesUtils.getString(AppResources.string.btn_drama_appreciation));
            case ChineseAndEnglishScripts:
                return (SkinResourcesUtils.getString(AppResources.string.btn_chinese_and_english_scripts));
            case DramaGradingTextbooks:
                return (SkinResourcesUtils.getString(AppResources.string.btn_drama_grading_textbooks));
            case CompanionTraining:
                return (SkinResourcesUtils.getString(AppResources.string.btn_companion_training));
            case HardPenCalligraphy:
                return (SkinResourcesUtils.getString(AppResources.string.btn_hardPen_calligraphy));
            case AestheticEduClassroom:
                return (SkinResourcesUtils.getString(AppResources.string.btn_aesthetic_education_classroom));
            case ArtKnowledge:
                return (SkinResourcesUtils.getString(AppResources.string.btn_art_knowledge));
            case HaiMaKnight_G1:
                // The two HaiMaKnight codes use separate description resources, so they show
                // different names even though isHaiMaKnight treats them alike.
                return (SkinResourcesUtils.getString(AppResources.string.description_haima_knight_g1));
            case NationalGeographic:
                return (SkinResourcesUtils.getString(AppResources.string.description_amer_natio_geo_read_simple));
            case Big_Cat_Spelling:
                return (SkinResourcesUtils.getString(AppResources.string.description_big_cat_spelling));
            case HaiMaKnight:
                return (SkinResourcesUtils.getString(AppResources.string.description_haima_knight_gk));
            case CalligraphyAppreciation:
                return (SkinResourcesUtils.getString(AppResources.string.btn_calligraphy_appreciation));
            case LoveWordSyncClassexercises2C:
                // This is the only LoveWord code with a name. LoveWord and LoveWordSyncClassroom2C
                // fall through to the empty string.
                return SkinResourcesUtils.getString(AppResources.string.btn_love_word_sync_classexercises);
            case SynchronousWord:
                return (SkinResourcesUtils.getString(AppResources.string.btn_synchronous_word));
            case Big_Cat_Grading:
                return (SkinResourcesUtils.getString(AppResources.string.description_big_cat_grading));
            case ClownReadingHouse:
                return (SkinResourcesUtils.getString(AppResources.string.title_ai_read_together));
        }
        // Any non-null code without a case, such as Champion_Book or NCE, gets an empty string
        // rather than null, so callers can display the result directly.
        return "";
    }
}
