/*
 * Placeholder element with no SDK data, shared as one instance for element kinds without a
 * dedicated wrapper.
 */
package com.quanevan.ilive.bean.msg;

public class LSUnSurportIMMessageElem extends LSIMMessageElem {
}
