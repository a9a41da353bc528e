/*
 * Contract for any item that supplies the text shown for it through getShowText.
 */
package com.quanevan.service.user.model;

public interface SearchPopListBeanBase {

    String getShowText();
}
