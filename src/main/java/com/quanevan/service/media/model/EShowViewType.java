/*
 * Four side positions: top, bottom, right and left. Their declaration order sets each ordinal.
 */
package com.quanevan.service.media.model;

public enum EShowViewType {
    top,
    bottom,
    right,
    left
}
