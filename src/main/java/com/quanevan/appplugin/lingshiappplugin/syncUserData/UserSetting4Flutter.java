/*
 * Copies the logged-in user's identity, token, subject and institution into Flutter-facing fields
 * by reading Global.user and Global.setting in getData.
 */
package com.quanevan.appplugin.lingshiappplugin.syncUserData;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eRegisterType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eSubjectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eTokenType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.User;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.user.MyInstitution;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.user.MyProfile;

import java.io.Serializable;

public class UserSetting4Flutter implements Serializable {
    public String pointReadPatternType;
    public eRegisterType registerType = null;
    public Profile4Flutter userProfile;
    public String userIdentify;
    public Server4Flutter server;
    public String token;
    public eTokenType tokenType;
    public eSubjectType subject;
    public String deviceGuid;
    public Institution4Flutter adInst;

    /**
     * Fills this instance and returns it so the call can be chained after construction. With no
     * user or profile, the identity, token and subject fields stay null, and with no institution
     * adInst stays null. server and pointReadPatternType are always set.
     */
    public UserSetting4Flutter getData(){
        User user=Global.user;
        if(user!=null){
            MyProfile profile=user.profile;
            if(profile!=null){
                Profile4Flutter flutterProfile=profile.toFlutterProfile();
                userProfile=flutterProfile;
                // Identity, token, device id, register type and token type all come from the
                // converted profile, not from the MyProfile fields directly.
                userIdentify=flutterProfile.username;
                token=flutterProfile.token;
                deviceGuid=flutterProfile.deviceGuid;
                registerType=flutterProfile.registerType;
                tokenType=flutterProfile.tokenType;
                // subject comes from global settings but is copied only when a profile exists.
                subject=Global.setting.subjectModel;
            }
        }
        // Global.user is read again, so the institution is copied whenever a user exists, even if
        // its profile is null.
        User currentUser=Global.user;
        if(currentUser!=null){
            MyInstitution institution=currentUser.adInst;
            if(institution!=null){
                adInst=institution.toFlutterInstitution();
            }
        }
        server=new Server4Flutter();
        // true in isNewReadPoint selects pointReadSentence, and false selects pointReadLesson.
        pointReadPatternType=Global.setting.isNewReadPoint?"pointReadSentence":"pointReadLesson";
        return this;
    }
}
