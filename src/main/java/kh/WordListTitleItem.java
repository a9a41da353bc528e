package kh;

import com.quanevan.service.social.model.eWordListType;

/**
 * One tab of the word-list type bar: the list type, the book title a book tab shows, and whether it is the selected tab.
 */
public class WordListTitleItem {
    public eWordListType listType;
    public String title;
    public boolean selected;
}
