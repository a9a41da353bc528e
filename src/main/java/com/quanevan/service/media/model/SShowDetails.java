package com.quanevan.service.media.model;

import java.util.List;

/**
 * Show extended with its lesson and item list.
 */
public class SShowDetails extends SShow {

	public SLesson lesson;

	public List<SShowItem> items;
}
