/*
 * Serializable main menu entry with a menu type, title, icon URL and category flag.
 */
package com.quanevan.service.media.model;

import java.io.Serializable;

public class WordbookMainMenu implements Serializable{
    public String  wordBookMenuType;
    public String title;    //标题
    public String iconUrl;  //图标地址
    public boolean wordBookCategory; //是否有类型之分：乐词
}
