/*
 * Turns a module action type into a localized default title and chooses the title a module shows.
 * getActionTypeDefaultTitle maps each handled enum value to a string resource id and reads it
 * through SkinResourcesUtils. A few cases depend on the current user's role in Global.user.
 * getUI4ModuleTitle prefers the bean's own itemTitle2 and uses that mapping only when itemTitle2
 * is empty. Both methods return an empty string for null input or an unmapped action type.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui;

import ParamUtils.TextJoiner;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.SubassemblyBean;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eMainItemActionType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

public class DefaultShowUtils {
    public static String getActionTypeDefaultTitle(eMainItemActionType actionType){
        // This is the result when no case applies; it stays empty unless a case sets rid or builds
        // the title directly.
        String title="";
        // A null type is logged and returns the empty string before the switch, because switching
        // on a null enum would throw.
        if(actionType==null){
            LSLogUtils.dAli("eMainItemActionType getDefaultTitle  actionType ==null ");
            return title;
        }
        // Zero means no resource was chosen; Android resource ids are nonzero, so the final lookup
        // runs only when a case assigned one.
        int rid=0;
        switch (actionType){

            case memorizeWords:
                rid = AppResources.string.title_memory_word;
                break;

            case dubing:
                rid=AppResources.string.enum_etasktype_dubbing;
                break;

            // realDialogue reuses the same string as dubing, so both show the same title.
            case realDialogue:
                rid=AppResources.string.enum_etasktype_dubbing;
                break;

            case actionAISparring:
                rid=AppResources.string.enum_etasktype_chatproduction;
                break;

            case examPaper:
                // The title depends on the logged-in user: members get
                // description_exampaper_library_stu and everyone else gets
                // description_exampaper_library, so repeated calls can differ if the user changes.
                if(Global.user.amIMember()){
                    rid= AppResources.string.description_exampaper_library_stu;
                }else{
                    rid= AppResources.string.description_exampaper_library;
                }
                break;

            case RAZ:
                rid=AppResources.string.title_raz;
                break;

            case NGBook:
                rid=AppResources.string.description_amer_natio_geo_read_simple;
                break;

            case classBook:
                rid=AppResources.string.button_bjnr;
                break;

            case readArea:
                // Admins and group educators both get the manager description, and every other
                // user gets button_ydq.
                if(Global.user.amIAdmin()){
                    rid = AppResources.string.descritpion_read_area_manager;
                }else if(Global.user.isGroupEducator()){
                    rid = AppResources.string.descritpion_read_area_manager;
                }else{
                    rid = AppResources.string.button_ydq;
                }
                break;

            case publicContent:
                rid = AppResources.string.button_tbxjc;
                break;

            case syncTeachMaterial:
                rid = AppResources.string.button_main_syncMaterial;
                break;


            case allContent:
                rid = AppResources.string.description_all_metrial_area;
                break;

            case dictation:
                rid = AppResources.string.button_dictate;
                break;

            case championBook:
                rid = AppResources.string.title_champion_book;
                break;

            case hulalaBook:
                rid = AppResources.string.button_hulala_content;
                break;

            case createWork:
                rid = AppResources.string.description_czzp;
                break;

            case creationCourseware:
                rid = AppResources.string.description_creation_courseware;
                break;

            case school_common_course:
                // This case builds the title from two strings joined by TextJoiner.concat instead
                // of using one resource id; rid stays 0, so the final lookup does not overwrite
                // it.
                title= TextJoiner.concat(SkinResourcesUtils.getString(AppResources.string.button_school_course),SkinResourcesUtils.getString(AppResources.string.description_teacher_see));
                break;

            case school_common_materail:
                rid = AppResources.string.button_school_muisc;
                break;

            case schoolCourseware:
                rid = AppResources.string.title_school_courseware_store;
                break;


            case levelTest ://分级测试
                rid = AppResources.string.button_level_test;
                break;

            case metronome ://节拍器
                rid = AppResources.string.button_metronome;
                break;

            case haiMaCourse://海马课堂
                rid = AppResources.string.button_hmkt;
                break;

            case contour://轮廓
                rid = AppResources.string.button_main_contour;
                break;

            case English:
                rid = AppResources.string.title_english;
                break;
            case Chinese:
                rid = AppResources.string.title_chinese;
                break;
            case Mathematical:
                rid = AppResources.string.title_mathematical;
                break;
            case Mentalarithmetic:
                rid = AppResources.string.title_mentalarithmetic;
                break;

            case employeeCount://员工管理
                rid = AppResources.string.title_yggl;
                break;

            case studentCount://学员管理
                rid = AppResources.string.title_xygl;
                break;

            case classes://班级管理
                rid = AppResources.string.button_bjgl;
                break;

            case course://课程管理
                rid = AppResources.string.title_course_manage;
                break;

            // statistics has no body of its own and falls through, so it gets the same title as
            // cluesManage.
            case statistics://统计
            case cluesManage://意向线索管理
                rid = AppResources.string.title_yxxy;
                break;

            case renewWarning://续费预警
                rid = AppResources.string.title_xfyj;
                break;

            case followToday://今日随访
                rid = AppResources.string.title_follow_today;
                break;

            case followManage://随访管理
                rid = AppResources.string.title_follow_manage;
                break;


            case amuseLearn://边玩边学
                rid = AppResources.string.title_amuse_learn;
                break;
            case bigCat://大猫百科
                rid = AppResources.string.title_big_cat;
                break;
            case palette://我是小画家
                rid = AppResources.string.button_wsxhj;
                break;
            case greatPicture://伟人名画
                rid = AppResources.string.great_peoplepicture;
                break;
            case aiReadTogether://AI一起读
                rid = AppResources.string.title_ai_read_together;
                break;
            case HaiMaKnight://海马骑士洗练
                rid = AppResources.string.button_hmqsxl;
                break;
            case messageCenter://消息
                rid = AppResources.string.button_x_xi;
                break;
            case mainSetting://设置
                rid = AppResources.string.button_s_zhi;
                break;
            // Unlisted action types leave rid at 0, so the method returns the empty string.
            default:

                break;
        }
        // All cases that set an id share this one lookup through SkinResourcesUtils.getString.
        if(rid!=0){
            title= SkinResourcesUtils.getString(rid);
        }
        return title;
    }
    /**
     * Returns the bean's itemTitle2 when it is neither null nor empty, otherwise the default title
     * for its module action type; a null bean gives an empty string.
     */
    public static String getUI4ModuleTitle(SubassemblyBean subassemblyBean) {
        String title="";
        if(subassemblyBean!=null){
            String itemTitle2=subassemblyBean.getItemTitle2();
            if(!TextUtils.isEmpty(itemTitle2)){
                title=itemTitle2;
            }else{
                // The action type may itself be null, which then yields the empty string through
                // the null check in getActionTypeDefaultTitle.
                eMainItemActionType ItemActionType =subassemblyBean.getModuleActionType();
                title=getActionTypeDefaultTitle(ItemActionType);
            }

        }
        return title;
    }
}
