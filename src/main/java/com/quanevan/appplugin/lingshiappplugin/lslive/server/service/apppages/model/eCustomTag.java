/*
 * Values a SubassemblyBean can hold in customTag; one exists.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model;

public enum eCustomTag {
    main_ForeignTeach_tag,
}
