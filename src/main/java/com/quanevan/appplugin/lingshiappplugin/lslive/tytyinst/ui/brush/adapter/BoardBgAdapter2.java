/*
 * Declares a final class with no members, so it can't be subclassed and carries no behaviour.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.brush.adapter;

final public class BoardBgAdapter2 {
}
