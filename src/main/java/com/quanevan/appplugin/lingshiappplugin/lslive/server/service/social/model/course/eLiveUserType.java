/*
 * Four live user roles: teacher, assistant, patrol and student.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

public enum  eLiveUserType {
    teacher,
    assistant,
    patrol,
    student
}
