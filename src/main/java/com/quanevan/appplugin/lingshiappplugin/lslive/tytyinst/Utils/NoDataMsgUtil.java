/*
 * Picks empty-state text for the current user's role from skin resources. Each method checks roles
 * in the same order: admin or group educator first, then teacher, then member. A user holding
 * several roles gets the first match, and the result is null when none applies. In four methods,
 * admins who are also super admins with isWebViewMainModeEnable set take a separate inner branch.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

/**
 *描述 ：
 * tyty_empty_view 统一样式
 */
public class NoDataMsgUtil
{
    /**
     * header:暂无内容，老师请分享
     */
    public static String getNoCustomHeaderMsg()
    {
        // Admins, group educators and teachers all get the same resource; only members get a
        // different one.
        if (Global.user.amIAdmin() || Global.user.amIGroupEducator())
        {
            return SkinResourcesUtils.getString(AppResources.string.nodata_message_header_no_content_teacher_share);
        }
        else if (Global.user.amITeacher())
        {
            return SkinResourcesUtils.getString(AppResources.string.nodata_message_header_no_content_teacher_share);
        }
        else if (Global.user.amIMember())
        {
            return SkinResourcesUtils.getString(AppResources.string.nodata_message_header_no_creation_work_yet);
        }
        return null;
    }

    /**
     * title:暂无创作内容
     */
    public static String getNoCustomContentMsg()
    {
        if (Global.user.amIAdmin() || Global.user.amIGroupEducator())
        {
            // Super admins in WebView main mode get the same _tea resource as teachers, not the
            // _admin one.
            if (Global.user.amISuperAdmin() && Global.setting.isWebViewMainModeEnable)
            {
                return SkinResourcesUtils.getString(AppResources.string.nodata_message_content_mine_no_creation_work_yet_tea);
            }
            else
            {
                return SkinResourcesUtils.getString(AppResources.string.nodata_message_content_mine_no_creation_work_yet_admin);
            }
        }
        else if (Global.user.amITeacher())
        {
            return SkinResourcesUtils.getString(AppResources.string.nodata_message_content_mine_no_creation_work_yet_tea);
        }
        else if (Global.user.amIMember())
        {
            return SkinResourcesUtils.getString(AppResources.string.nodata_message_content_mine_no_creation_work_yet_stu);
        }
        return null;
    }

    /**
     * tip:暂无创作内容的提示
     */
    public static String getNoCustomContentSpanMsg_1()
    {
        if (Global.user.amIAdmin() || Global.user.amIGroupEducator())
        {
            // Same rule as getNoCustomContentMsg: super admins in WebView main mode get the
            // teacher resource.
            if (Global.user.amISuperAdmin() && Global.setting.isWebViewMainModeEnable)
            {
                return SkinResourcesUtils.getString(AppResources.string.nodata_message_content_mine_no_creation_work_span_yet_tea);
            }
            else
            {
                return SkinResourcesUtils.getString(AppResources.string.nodata_message_content_mine_no_creation_work_span_yet_admin);
            }
        }
        else if (Global.user.amITeacher())
        {
            return SkinResourcesUtils.getString(AppResources.string.nodata_message_content_mine_no_creation_work_span_yet_tea);
        }
        else if (Global.user.amIMember())
        {
            return SkinResourcesUtils.getString(AppResources.string.nodata_message_content_mine_no_creation_work_span_yet_stu);
        }
        return null;
    }

    /**
     * tip:创作说明
     */
    public static String getNoCustomContentSpanMsg_2()
    {
        // All three roles resolve the same resource, but users with none of them still get null.
        if (Global.user.amIAdmin() || Global.user.amIGroupEducator())
        {
            return SkinResourcesUtils.getString(AppResources.string.description_create);
        }
        else if (Global.user.amITeacher())
        {
            return SkinResourcesUtils.getString(AppResources.string.description_create);
        }
        else if (Global.user.amIMember())
        {
            return SkinResourcesUtils.getString(AppResources.string.description_create);
        }
        return null;
    }

    /**
     * title:暂无收藏内容
     */
    public static String getNoCollectionContentMsg()
    {
        if (Global.user.amIAdmin() || Global.user.amIGroupEducator())
        {
            // Both branches resolve the same _admin resource, so the super-admin and main-mode
            // test does not change the result here.
            if (Global.user.amISuperAdmin() && Global.setting.isWebViewMainModeEnable)
            {
                return SkinResourcesUtils.getString(AppResources.string.nodata_message_content_no_favorite_content_yet_admin);
            }
            else
            {
                return SkinResourcesUtils.getString(AppResources.string.nodata_message_content_no_favorite_content_yet_admin);
            }
        }
        else if (Global.user.amITeacher())
        {
            return SkinResourcesUtils.getString(AppResources.string.nodata_message_content_no_favorite_content_yet_tea);
        }
        else if (Global.user.amIMember())
        {
            return SkinResourcesUtils.getString(AppResources.string.nodata_message_content_no_favorite_content_yet_stu);
        }
        return null;
    }

    /**
     * tip:内容管理提示
     */
    public static String getNoCollectionContentSpanMsg_1()
    {
        if (Global.user.amIAdmin() || Global.user.amIGroupEducator())
        {
            // As in getNoCollectionContentMsg, both branches give the same _admin resource.
            if (Global.user.amISuperAdmin() && Global.setting.isWebViewMainModeEnable)
            {
                return SkinResourcesUtils.getString(AppResources.string.nodata_message_content_content_manage_admin_stx);
            }
            else
            {
                return SkinResourcesUtils.getString(AppResources.string.nodata_message_content_content_manage_admin_stx);
            }
        }
        else if (Global.user.amITeacher())
        {
            return SkinResourcesUtils.getString(AppResources.string.nodata_message_content_content_manage_tea_stx);
        }
        else if (Global.user.amIMember())
        {
            return SkinResourcesUtils.getString(AppResources.string.nodata_message_content_content_manage_stu_stx);
        }
        return null;
    }
}
