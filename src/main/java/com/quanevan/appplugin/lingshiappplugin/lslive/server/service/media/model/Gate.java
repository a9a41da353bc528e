/*
 * Plain data holder for one gate, with a mutable selection flag.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

public class Gate {
	public String id;
	public String gateName;
	public String gateIndex;
    public boolean selected;
}
