/*
 * Serializable book made of units, with its title and id.
 */
package com.quanevan.service.media.model;

import java.io.Serializable;
import java.util.List;

public class WordBreakBook implements Serializable{
    public String title;
    public String id;
    public List<Unit> units;
}
