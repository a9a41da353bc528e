/*
 * Holds the string codes for paid book types and static helpers that classify a type string. Most
 * predicates compare the argument with one or a few constants using String.equals, so matching is
 * exact and case-sensitive. Composite checks are built from the single ones: isLoveWithWordSeries
 * joins three, isFreePaidBook joins eleven checks, and isNormalBookShow adds two more types on top
 * of that. Two switches translate into and out of the codes: one gives a localized display name,
 * and the other maps a main menu action to a code. The static attainmentBookType list is shared
 * state that has to be filled from outside before isAttainmentType can return true.
 */
package com.quanevan.service.social.model;

import android.text.TextUtils;

import com.quanevan.service.R;
import com.quanevan.service.apppages.model.eMainItemActionType;

import java.util.List;

import xp.ResourceUtils2;

/**
 * 收费教材客户端内部自定义类型
 */
public class PaidBookTypeConstant {


    /**
     * Each value is the exact text the predicates compare against. The stored string must match
     * these characters exactly, or every check below returns false.
     */
    public static final String Hmketang_Book = "Hmketang_Book"; //递课册
    public static final String ClownReadingHouse = "ClownReadingHouse"; //小丑阅读屋试读
    public static final String Champion_Book = "Champion_Book"; //冠军书籍
    public static final String Hulala_Book = "Hulala_Book"; //呼啦啦城通用教材
    public static final String Big_Cat_Grading = "Big_Cat_Grading"; //分级阅读
    public static final String Big_Cat_Spelling = "Big_Cat_Spelling"; //拼读宝典
    public static final String NationalGeographic = "NationalGeographic"; //美国国家地理怎样阅读
    public static final String NationalGeographicExplain = "NationalGeographicExplain"; //国家地理Pre版本StoryExplainTeacher
    public static final String HaiMaKnight = "HaiMaKnight"; //海马大王
    public static final String HaiMaKnight_G1 = "HaiMaKnight_G1";//海马大王 - 启蒙级
    public static final String ArtKnowledge = "ArtKnowledge"; //艺术素养
    public static final String CalligraphyAppreciation = "CalligraphyAppreciation";//书法 — 书法欣赏
    public static final String CompanionTraining = "CompanionTraining"; //陪练
    public static final String SynchronousWord = "SynchronousWord"; //同步语文 - 同步语文课堂+计算能力
    public static final String MathTeacherClass = "MathTeacherClass";     //数学教辅精品课
    public static final String MathSyncClass = "MathSyncClass";        //数学教辅同步课堂
    public static final String EnglishGrammar = "EnglishGrammar";      //English Grammar
    public static final String NCE = "NCE";                    //新概念英语练习题
    public static final String Cambridge_PET = "Cambridge_PET";                   //剑桥青少版教材课件
    public static final String Cambridge_KET = "Cambridge_KET";    //剑桥少儿教材课件
    public static final String PictureTalk = "PictureTalk";       //图画会话
    public static final String TongueTwister = "TongueTwister";   //绕口令
    public static final String LoveWord = "LoveWord";   //爱与词
    public static final String AestheticEduClassroom = "AestheticEduClassroom";   //美育教学课堂（美育必修课）
    public static final String SoftPenCalligraphy = "SoftPenCalligraphy";   //软笔书法
    public static final String ChineseAndEnglishScripts = "ChineseAndEnglishScripts";  //中英文书写规范
    public static final String HardPenCalligraphy = "HardPenCalligraphy";   //硬笔书法
    public static final String LoveWordSyncClassroom2C = "LoveWordSyncClassroom2C";   //课程2C（新课型，同步课堂2C）
    public static final String LoveWordSyncClassexercises2C = "LoveWordSyncClassexercises2C";   //同步课堂2C（题库系列）
    public static final String DramaAppreciation = "DramaAppreciation";    //戏剧分级 -  戏剧欣赏
    public static final String DramaGradingTextbooks = "DramaGradingTextbooks";    //戏剧分级 - 戏剧分级教材
    public static final String PatriarchClass = "PatriarchClass"; //世界名人学习课程
    public static final String Watermelon = "Watermelon";//甜瓜（PWG）
    public static final String BigCat = "BigCat";

    public static final String ReadWriting = "ReadWriting";//读写
    public static final String Event = "Event";//大事件
    public static final String OPWAutodidacticism = "OPWAutodidacticism";//阅读与写作自学册
    public static final String AncientPoetry = "AncientPoetry";//古诗词
    public static final String AncientWords = "AncientWords";//古诗文

    public static final String GrowHealthily = "GrowHealthily";//健康成长
    public static final String Educational = "Educational";//你教我学
    public static final String nationalGeographicInterestingGuide = "nationalGeographicInterestingGuide ";//美国国家地理-学有趣
    public static final String PaidMarketingSkills = "PaidMarketingSkills ";//营销技巧专属教材
    public static final String PaidSellingSkills = "PaidSellingSkills ";//销售技巧专属教材
    public static final String PaidFamousTeacherCourses = "PaidFamousTeacherCourses ";//名师公开课程专属教材
    public static final String PaidTelemarketingSkills = "PaidTelemarketingSkills ";//电话营销技巧专属教材
    public static final String PaidTargetManagement = "PaidTargetManagement";//目标管理技巧专属教材
    public static final String PaidCommunicationTechniques = "PaidCommunicationTechniques";//沟通技巧专属教材
    public static final String PaidStressAndNegative = "PaidStressAndNegative";//如何消除压力-正面思考处理负面情绪专属教材
    public static final String PaidThinkingManagement = "PaidThinkingManagement";//如何管理你的思维专属教材
    public static final String PaidSalesStrategy = "PaidSalesStrategy ";//销售策略技巧专属教材
    public static final String PaidCommunityMarking = "PaidCommunityMarking ";//提问答疑专属教材
    public static final String ChTeaseLearn = "ChTeaseLearn";//语文讲学数学教学
    public static final String EnTeaseLearn = "EnTeaseLearn";//英语讲学培优辅导
    public static final String Chefdoeuvre = "Chefdoeuvre";
    public static final String Child_Chinese = "Child_Chinese";
    public static final String Child_English = "Child_English";
    public static final String Child_Mathematical = "Child_Mathematical";
    public static final String Child_Mentalarithmetic = "Child_Mentalarithmetic";
    public static final String HumanGeography = "HumanGeography";


    /**
     * This list is never assigned here and stays null until other code sets it. While it is null,
     * isAttainmentType answers false for every input.
     */
    public static List<String> attainmentBookType;

    /**
     * This guard recurs in most predicates: null and "" return false before equals runs, so a null
     * bookType never reaches a method call.
     */
    public static boolean isSynchronousWord(String bookType) {
        if (TextUtils.isEmpty(bookType)) {
            return false;
        }
        return bookType.equals(SynchronousWord);
    }


    public static boolean isNGbook(String bookType) {
        if (TextUtils.isEmpty(bookType)) {
            return false;
        }
        return bookType.equals(NationalGeographic);
    }

    /**
     * Calls equals on the constant rather than the argument, so a null bookType returns false
     * without a separate empty check.
     */
    public static boolean isAiReadTogether(String bookType) {
        return ClownReadingHouse.equals(bookType);
    }

    /**
     * True for four reading series, NationalGeographic, both Big Cat types and ClownReadingHouse.
     * The constant sits on the left, so null gives false.
     */
    public static boolean likeNGBook(String bookType) {
        return NationalGeographic.equals(bookType) || Big_Cat_Grading.equals(bookType) || Big_Cat_Spelling.equals(bookType) || ClownReadingHouse.equals(bookType);
    }

    /**
     * Turns a code into display text through ResourceUtils2 and the app's string resources. The
     * argument must not be null, because a switch on a null String throws NullPointerException. An
     * empty string or any code without a case returns "". For example, "SynchronousWord" returns
     * the btn_synchronous_word string.
     */
    public static String getPaidBookTypeName(String bookType) {
        String bookName = "";
        // Codes such as TongueTwister, LoveWord or Watermelon have no case. They fall through the
        // switch with bookName still "".
        switch (bookType) {
            case PaidBookTypeConstant.SynchronousWord:
                bookName = ResourceUtils2.getString(R.string.btn_synchronous_word);
                break;
            case PaidBookTypeConstant.SoftPenCalligraphy:
                bookName = ResourceUtils2.getString(R.string.btn_softPen_calligraphy);
                break;
            case PaidBookTypeConstant.HardPenCalligraphy:
                bookName = ResourceUtils2.getString(R.string.btn_hardPen_calligraphy);
                break;
            case PaidBookTypeConstant.LoveWordSyncClassexercises2C:
                bookName = ResourceUtils2.getString(R.string.btn_love_word_sync_classexercises);
                break;
            case PaidBookTypeConstant.AestheticEduClassroom:
                bookName = ResourceUtils2.getString(R.string.btn_aesthetic_education_classroom);
                break;
            case PaidBookTypeConstant.DramaGradingTextbooks:
                bookName = ResourceUtils2.getString(R.string.btn_drama_grading_textbooks);
                break;
            case PaidBookTypeConstant.DramaAppreciation:
                bookName = ResourceUtils2.getString(R.string.btn_drama_appreciation);
                break;
            case PaidBookTypeConstant.CalligraphyAppreciation:
                bookName = ResourceUtils2.getString(R.string.btn_calligraphy_appreciation);
                break;
            case PaidBookTypeConstant.ChineseAndEnglishScripts:
                bookName = ResourceUtils2.getString(R.string.btn_chinese_and_english_scripts);
                break;
            case PaidBookTypeConstant.ArtKnowledge:
                bookName = ResourceUtils2.getString(R.string.btn_art_knowledge);
                break;
            case PaidBookTypeConstant.CompanionTraining:
                bookName = ResourceUtils2.getString(R.string.btn_companion_training);
                break;
            case PaidBookTypeConstant.Big_Cat_Spelling:
                bookName = ResourceUtils2.getString(R.string.description_big_cat_spelling);
                break;
            case PaidBookTypeConstant.Big_Cat_Grading:
                bookName = ResourceUtils2.getString(R.string.description_big_cat_grading);
                break;
            case PaidBookTypeConstant.NationalGeographic:
                bookName = ResourceUtils2.getString(R.string.description_amer_natio_geo_read_simple);
                break;
            case PaidBookTypeConstant.HaiMaKnight:
                bookName = ResourceUtils2.getString(R.string.description_haima_knight_gk);
                break;
            case PaidBookTypeConstant.HaiMaKnight_G1:
                bookName = ResourceUtils2.getString(R.string.description_haima_knight_g1);
                break;
            case PaidBookTypeConstant.ClownReadingHouse:
                bookName = ResourceUtils2.getString(R.string.title_ai_read_together);
                break;
        }
        return bookName;
    }

    /**
     * Maps ten of the enum's action values to the matching Paid* code, for example
     * actionSalesStrategy to PaidSalesStrategy. Every other action returns null. A null mainType
     * throws NullPointerException, as for any switch on an enum.
     */
    public static String getPaidBookType(eMainItemActionType mainType) {
        switch (mainType) {
            case actionTelemarketingSkills:
                return PaidTelemarketingSkills;
            case actionMarketingSkills:
                return PaidMarketingSkills;
            case actionSellingSkills:
                return PaidSellingSkills;
            case actionSalesStrategy:
                return PaidSalesStrategy;
            case actionFamousTeacherCourses:
                return PaidFamousTeacherCourses;
            case actionTargetManagement:
                return PaidTargetManagement;
            case actionCommunicationTechniques:
                return PaidCommunicationTechniques;
            case actionCommunityMarking:
                return PaidCommunityMarking;
            case actionThinkingManagement:
                return PaidThinkingManagement;
            case actionStressAndNegative:
                return PaidStressAndNegative;

            // Callers have to handle this null, because only the listed skill and course actions
            // have a code.
            default:
                return null;
        }
    }

    /**
     * 是否是课程二
     */
    public static boolean isLoveWithWordbook(String bookType) {
        if (TextUtils.isEmpty(bookType)) {
            return false;
        }
        return bookType.equals(LoveWord);
    }


    /**
     * 是否是美育教学课堂教材
     */
    public static boolean isAestheticEduClassroom(String bookType) {
        if (TextUtils.isEmpty(bookType)) {
            return false;
        }
        return bookType.equals(AestheticEduClassroom);
    }

    public static boolean isHmKeTang(String bookType) {
        if (TextUtils.isEmpty(bookType)) {
            return false;
        }
        return bookType.equals(Hmketang_Book);
    }


    public static boolean isOxford(String bookType) {
        if (TextUtils.isEmpty(bookType)) {
            return false;
        }
        return bookType.equals(OPWAutodidacticism);
    }

    /**
     * 是否是课程2C系列
     */
    public static boolean isLoveWithWordSeries(String bookType) {
        // Each delegate runs its own empty check, so null and "" give false without a guard here.
        // True for LoveWord, LoveWordSyncClassroom2C and LoveWordSyncClassexercises2C.
        return isLoveWithWordbook(bookType) || isLoveWordSyncClassroom2C(bookType) || isLoveWordSyncClassexercises2C(bookType);
    }

    //美术素养
    public static boolean isArtKnowledge(String bookType) {
        if (TextUtils.isEmpty(bookType)) {
            return false;
        }
        return bookType.equals(ArtKnowledge);
    }

    //书法欣赏
    public static boolean isCalligraphyAppreciation(String bookType) {
        if (TextUtils.isEmpty(bookType)) {
            return false;
        }
        return bookType.equals(CalligraphyAppreciation);
    }

    //中英文书写规范
    public static boolean isChineseAndEnglishScripts(String bookType) {
        if (TextUtils.isEmpty(bookType)) {
            return false;
        }
        return bookType.equals(ChineseAndEnglishScripts);
    }

    public static boolean isLoveWordSyncClassroom2C(String bookType) {
        if (TextUtils.isEmpty(bookType)) {
            return false;
        }
        return bookType.equals(LoveWordSyncClassroom2C);
    }

    public static boolean isLoveWordSyncClassexercises2C(String bookType) {
        if (TextUtils.isEmpty(bookType)) {
            return false;
        }
        return bookType.equals(LoveWordSyncClassexercises2C);
    }

    public static boolean isSoftPenCalligraphy(String bookType) {
        if (TextUtils.isEmpty(bookType)) {
            return false;
        }
        return bookType.equals(SoftPenCalligraphy);
    }


    public static boolean isHardPenCalligraphy(String bookType) {
        if (TextUtils.isEmpty(bookType)) {
            return false;
        }
        return bookType.equals(HardPenCalligraphy);
    }


    //陪练
    public static boolean isCompanionTraining(String bookType) {
        if (TextUtils.isEmpty(bookType)) {
            return false;
        }
        return bookType.equals(CompanionTraining);
    }

    //讲学
    public static boolean isAmuseLearn(String bookType) {
        // Needed because the chained equals calls below run on bookType itself.
        if (TextUtils.isEmpty(bookType)) {
            return false;
        }
        // True for exactly nine codes across the talk, poetry, math, NCE, grammar and Cambridge
        // series. AncientWords and the TeaseLearn codes are not included.
        return bookType.equals(TongueTwister) ||
                bookType.equals(PictureTalk) ||
                bookType.equals(AncientPoetry) ||
                bookType.equals(MathTeacherClass) ||
                bookType.equals(MathSyncClass) ||
                bookType.equals(NCE) ||
                bookType.equals(EnglishGrammar) ||
                bookType.equals(Cambridge_KET) ||
                bookType.equals(Cambridge_PET);
    }


    //戏剧欣赏
    public static boolean isDramaAppreciation(String bookType) {
        if (TextUtils.isEmpty(bookType)) {
            return false;
        }
        return bookType.equals(DramaAppreciation);
    }

    //戏剧分级 - 戏剧分级教材
    public static boolean isDramaGradingTextbooks(String bookType) {
        if (TextUtils.isEmpty(bookType)) {
            return false;
        }
        return bookType.equals(DramaGradingTextbooks);
    }

    /**
     * Matches only Big_Cat_Grading and Big_Cat_Spelling. The plain BigCat constant does not match.
     */
    public static boolean isBigCat(String bookType) {
        if (TextUtils.isEmpty(bookType)) {
            return false;
        }
        return bookType.equals(Big_Cat_Grading) || bookType.equals(Big_Cat_Spelling);
    }

    /**
     * Covers both the general HaiMaKnight code and its HaiMaKnight_G1 variant.
     */
    public static boolean isHaiMaKnight(String bookType) {
        if (TextUtils.isEmpty(bookType)) {
            return false;
        }
        return bookType.equals(HaiMaKnight) || bookType.equals(HaiMaKnight_G1);
    }


    /**
     * True for thirteen codes in all, because isLoveWithWordSeries alone accounts for three. No
     * empty check is needed here, since every delegate returns false for null or "". For example,
     * "HardPenCalligraphy" returns true and "NCE" returns false.
     */
    public static boolean isFreePaidBook(String bookType) {
        return isChineseAndEnglishScripts(bookType) || isLoveWithWordSeries(bookType) ||
                isHardPenCalligraphy(bookType) || isSoftPenCalligraphy(bookType) || isCompanionTraining(bookType)
                || isSynchronousWord(bookType) || isCalligraphyAppreciation(bookType) || isArtKnowledge(bookType)
                || isDramaAppreciation(bookType) || isDramaGradingTextbooks(bookType) || isAestheticEduClassroom(bookType);
    }


    public static boolean isNormalBookShow(String bookType) {
        if (TextUtils.isEmpty(bookType)) {
            return false;
        }
        // Widens isFreePaidBook with Champion_Book and Hulala_Book, so this set is a strict
        // superset of the free-paid codes.
        return bookType.equals(Champion_Book) || bookType.equals(Hulala_Book) || isFreePaidBook(bookType);
    }


    public static boolean isWatermelon(String bookType) {
        if (TextUtils.isEmpty(bookType)) {
            return false;
        }
        return bookType.equals(Watermelon);
    }

     /**
      * Checks the shared list first so a null list cannot cause a call on null. contains then uses
      * the same exact equals comparison as the other predicates.
      */
     public static boolean isAttainmentType(String bookType) {
        if(attainmentBookType == null || TextUtils.isEmpty(bookType)){
            return false;
        }
        return attainmentBookType.contains(bookType);
    }
}
