/*
 * Groups the words of one gate with the set already learned, plus UI state that is transient and
 * so left out of Java serialization. clone is shallow: the copy shares the same words list and
 * learnedWords set with the original, so changes made through either object show in both.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public class WordItem implements Serializable, Cloneable {
    public String gateId;
    public String gateName;
    public String gateIndex;
    public String lessonId;
    public List<String> words;
    public Set<String> learnedWords;//已经学过的词

    public transient boolean isExpand = true;
    public transient boolean isChecked = false;

    @Override
    public Object clone() {
        Object temp = null;
        try {
            temp = super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot occur while the class implements Cloneable; if it did, clone would return
            // null.
            e.printStackTrace();
        }
        return temp;
    }
}
