/*
 * Top-level snapshot sent to Flutter; its five parts are filled by SyncDataManager and serialized
 * as one JSON object.
 */
package com.quanevan.appplugin.lingshiappplugin.syncUserData;

import java.io.Serializable;

//获取回传给flutter的用户数据
public class UserDataResult4Flutter implements Serializable {
    public UserSetting4Flutter userSetting;
    public Service4Flutter serviceSetting;
    public SystemSetting4Flutter systemSetting;
    public TaskRepeat4Flutter taskRepeat;
    public UserTaskSetting4Flutter userTaskSetting;

}
