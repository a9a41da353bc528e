/*
 * Three assignment scopes: by class group, by person or by institution.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

public enum eAssignType {
    group, /*分班*/
    person, /*个人*/
    inst /*机构*/
}
