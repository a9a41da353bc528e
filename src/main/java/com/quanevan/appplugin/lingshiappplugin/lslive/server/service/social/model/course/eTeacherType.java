/*
 * Three teacher roles, none, lecturer and assistant, with none at ordinal zero.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

public enum  eTeacherType {
    none,
    lecturer,
    assistant
}
