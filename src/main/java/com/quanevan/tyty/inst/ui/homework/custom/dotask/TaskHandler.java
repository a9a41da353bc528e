package com.quanevan.tyty.inst.ui.homework.custom.dotask;

/**
 * What a page makes its work from (a question, a show's video, a source content): once the page
 * is built, the handler puts its source into the work and the page's view.
 */
public interface TaskHandler {

    void onPageReady();
}
