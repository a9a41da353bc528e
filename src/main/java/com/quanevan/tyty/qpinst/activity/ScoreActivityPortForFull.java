/*
 * Deprecated subclass of ScoreActivityPort that adds nothing and behaves the same way.
 */
package com.quanevan.tyty.qpinst.activity;

@Deprecated
public class ScoreActivityPortForFull extends ScoreActivityPort {
}
