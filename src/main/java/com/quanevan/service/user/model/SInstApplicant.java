/*
 * Serializable applicant record whose getID returns the id field to satisfy Identifiable.
 * Applicant type and status are enums, and the other details are strings.
 */
package com.quanevan.service.user.model;

import upload.Identifiable;

import java.io.Serializable;

public class SInstApplicant implements Identifiable,Serializable {

	public String id;
	public String msgTitle;
	public String msgBody;
	public String name;
	public String gender;
	public String age;
	public eApplicantType applicantType;
	public String phone;
	public String city;
	public String email;
	public String district;
	public String province;
	public String grade;
	public String school;

	public String dateCreated;

	public String birthday;
	public String homeAddress;
	public String introducer;
	public eApplicantStatus status;

	/**
	 * Deprecated selection flag that is false by default.
	 */
	@Deprecated
	public boolean isSelected = false;
	public String niceName;

	@Override
	public String getID() {
		return id;
	}
}
