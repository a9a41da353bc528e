/*
 * Names the two campus kinds, a branch campus and the main campus.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

public enum eCampusType {

    /** 分校 */
    portion_campus,
    /** 总校 */
    main_campus;
}
