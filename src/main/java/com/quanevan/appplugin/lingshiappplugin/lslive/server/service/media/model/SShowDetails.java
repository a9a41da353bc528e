/*
 * Adds the show's item list and its lesson to the fields of SShow.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import java.util.List;

public class SShowDetails extends SShow {
	public List<SShowItem> items;
	public SLesson lesson;
}
