/*
 * Serializable, cloneable gate word entry. clone is shallow, so the copy shares learnedWords and
 * words with the original. The transient flags are copied by clone but dropped by Java
 * serialization, and because initializers do not run then, isExpand reads false after
 * deserialization.
 */
package com.quanevan.service.media.model;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

// 单词项：包括了关卡和单词列表, 组成一个自定义单元
public class WordItem implements Serializable, Cloneable {
    public String gateId;
    public String gateIndex;
    public String gateName;
    public String lessonId;

    public Set<String> learnedWords;             // 已掌握过的单词列表
    public List<String> words;
    public transient boolean isExpand = true;
    public transient boolean isChecked = false;

    @Override
    public Object clone() {
        WordItem item = null;

        try {
            item = (WordItem)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return item;
    }
}
