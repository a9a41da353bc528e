/*
 * Serializable record of one gate: id, name, answer path, crowns earned and pass flag.
 */
package com.quanevan.service.media.model;

import java.io.Serializable;

public class SGate implements Serializable {

    public String id;
    public String gateName;
    public String wordQuestionUrl;      //单词挑战答案path

    public int crowns;                      //已取得的皇冠

    public boolean pass;
}
