/*
 * Base for tables that adds two shared column names. Its one-argument constructor passes true for
 * cansave, and isIncludeChange helps upgrade code decide which migration steps apply.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.db.sqllite;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common.TableBase;

public abstract class SQLLiteTabbleBase extends TableBase {
    public static final String COL_SERVER_ID = "serverId";
    public static final String COL_EXTRA_JGON = "extraJson";
    public SQLLiteTabbleBase(String tableName, boolean cansave) {
       super(tableName, cansave);
    }

    public SQLLiteTabbleBase(String tableName) {
        super(tableName, true);
    }

    /**
     * 判断当前升级内容是否包含功能点
     * @param feature               功能点版本
     * @param crntOldVersion        旧版本
     * @param crntNewVersion        新版本
     * @return          true 包含功能点【需要升级】
     *                  false 不包含功能点【不需要升级】
     */
    public boolean isIncludeChange(int feature, int crntOldVersion, int crntNewVersion) {
        // A step applies only when the upgrade crosses it. Feature 3 with old 2 and new 4 gives
        // true; old 3 and new 4 gives false, because the old version already includes it.
        return crntOldVersion < feature && crntNewVersion >= feature;
    }

}
