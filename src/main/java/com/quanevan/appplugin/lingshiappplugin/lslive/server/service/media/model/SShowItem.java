/*
 * Holds one show item: an id, a position index, an asset file type, content and a breakpoints
 * string.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import java.io.Serializable;

public class SShowItem implements Serializable {
	public String id;
	public Integer index;
	public eFileType assetType;
	public String content;
	public String breakpoints;
}
