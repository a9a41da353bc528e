/*
 * Response with setup info for a registering role. It holds group chat names, numbers and urls for
 * students and for the school, a school phone, and phone and pad picture lists for each side.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class GetRegistRoleInitInfo extends BaseResponse {

    public String studentWXName; //	"连班级群"

    public String studentWXNumber;

    public String studentWXUrl; //	""

    public String schoolWXNumber;

    public String schoolWXName; //	"沟通群"

    public String schoolWXUrl; //	""

    public String schoolPhone; //	""

    public List<String> schoolPhonePictures; //	""

    public List<String> schoolPadPictures; //	""

    public List<String> studentPhonePictures; //	""

    public List<String> studentPadPictures;
}
