/*
 * Chooses how TreeRecyclerAdapter flattens tree nodes into rows.
 */
package com.quanevan.treerecyclerview.adpater;

public enum TreeRecyclerType {
    SHOW_ALL, SHOW_EXPAND
}
