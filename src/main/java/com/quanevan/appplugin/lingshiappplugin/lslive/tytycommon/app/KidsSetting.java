/*
 * Keeps user-level app settings that are persisted through ConfigBase. The constructor loads saved
 * values first, then fills language and theme color from its arguments only when nothing was
 * stored. The language choice turns a numeric code string into an eLan value plus the
 * isComplexFont flag, which isCh and isEn read back. Per-user values are stored under the given
 * key with the current user's id appended.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app;

import android.content.Context;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eLan;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.config.ConfigBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eClassColorType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eClassLayoutType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eMainMode;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;

public class KidsSetting extends ConfigBase {

    public eSubjectType subjectModel;  //学科类型

    public boolean isOnlineMode;
    public boolean isDifTimezone;    // 不同时区
    public boolean lastInitDBFail;//数据库升级失败标志

    public boolean click_voice = true;  // 统一控制按钮上播放语音

    public boolean isAllowPravicy;//此人物是否接受过隐私政策协议

    // 助教当前操作的用户
    public String currentUser;

    // 当前的首页色调
    public String themeColor;

    // 当前首页背景信息
    public String lastBgImgUrl;

    // 记录上次使用的配置站点
    public String lastConfigWebSite;

    // 全局配置语言
    public eLan language;

    // 简繁体
    public boolean isComplexFont;

    // 上次的核心资源大版本号
    public int coreVersion;

    // 上次运行的界面模式
    public eMainMode lastMainMode = eMainMode.manage;

    // 主程序包json
    public String mainPackageJson;

    // 是否需要加载 newWebViewMain 作为首页
    public boolean isWebViewMainModeEnable;

    // 键盘高度
    public float KeyboardHight;
    //上次新建课程数量
    public int maxCreatCount;
    public boolean isNewReadPoint = false;
    public eClassColorType classColorType = eClassColorType.standard;//课程风格类型
    public eClassLayoutType classLayoutType;

    public String deviceId;  //设备 id

    public String adminToken;//助教登录 token

    public KidsSetting(Context context, String initLanguage, String initThemeColor) {
        super(context);
        // load() runs before the fallbacks below, so a stored language or theme color always wins
        // over initLanguage and initThemeColor.
        load();

        // 若没有设置过全局配置语言,则使用初始语言
        if (language == null) {
            // When Global.isTytyUSA() returns true, English is chosen and initLanguage is ignored.
            if (Global.isTytyUSA()) {
                language = eLan.en;
            } else {
                if (!TextUtils.isEmpty(initLanguage)) {
                    // Codes: "0" and any unknown code give simplified Chinese, "1" gives English,
                    // "2" Japanese, and "3" Chinese with isComplexFont set. For example, "3" gives
                    // language ch with isComplexFont true. Only "0" and "3" touch isComplexFont,
                    // so other codes keep whatever load() produced.
                    switch (initLanguage) {
                        case "0":// 简体
                            language = eLan.ch;
                            isComplexFont = false;
                            break;
                        case "1":// 英文
                            language = eLan.en;
                            break;
                        case "2": //日语
                            language = eLan.jp;
                            break;
                        case "3": //繁体
                            language = eLan.ch;
                            isComplexFont = true;
                            break;
                        default:// 简体
                            language = eLan.ch;
                            break;
                    }
                } else {
                    // A null or empty initLanguage also gives Chinese, leaving isComplexFont as
                    // loaded.
                    language = eLan.ch;
                }
            }
        }

        // 未设置颜色时使用初始颜色
        if (TextUtils.isEmpty(this.themeColor)) {
            // This only fills the field in memory; nothing in the constructor saves it.
            this.themeColor = initThemeColor;
        }
    }

    public boolean isCh() {
        return language != null && language == eLan.ch;
    }

    public boolean isEn() {
        return language != null && language == eLan.en;
    }

    @Override
    public String Name() {
        return "com.quanevan.tyty.common.app.KidsSetting";
    }

    // 本地直接存取
    public String getStringWithUserId(String key) {
        return getStringValueByKey(new StringBuilder().append(key).append(Global.user.profile.userId).toString());
    }

    public void saveStringWithUserId(String key, String value) {
        saveByKey(new StringBuilder().append(key).append(Global.user.profile.userId).toString(), value);
    }
}
