package com.quanevan.tyty.inst.ui.homework;

import com.quanevan.service.social.model.SAgcContent;

/**
 * The review screen as its answer view sees it: the title to show, and the answer content that
 * the view now shows.
 */
public interface ReviewPageHost {

    void setTitleText(String title);

    void onAnswerContentChanged(SAgcContent content);
}
