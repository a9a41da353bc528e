/*
 * Carries an intended student's profile as strings and ints, with chosen courses and a homeschool
 * flag that picks the displayed account type.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.R;
import com.quanevan.service.user.model.SSubject;

import java.io.Serializable;
import java.util.List;

import xp.ResourceUtils2;

/**
 * 意向用户
 */
public class SIntendUser implements Serializable {
	public String id,studentName,appAccount,phone,address,grade,gradeDesc,genderDesc,traceType,traceTypeDesc,city,province,district,detailedAddress,
	tracerId,tracerName,school,avatar,intentionLevel,intentionLevelDesc,enrollmentSourceId,enrollmentSourceDesc,
			birthday,remark,introducerName,introducerId, formastudentId;
	public int age,isCycleBin,gender;
	public int appAccountStatus;
	public String ageDesc, deleteReason,deleteReasonDesc;
	public List<SSubject> courses;
	public boolean ishomeschoolAccount;

	/**
	 * Returns the localized homeschool title when ishomeschoolAccount is true and the standard
	 * title otherwise, read through ResourceUtils2 at call time.
	 */
	public String getAccountType() {
		return ResourceUtils2.getString(ishomeschoolAccount ? R.string.title_homeschool_account : R.string.title_standard_account);
	}
}
