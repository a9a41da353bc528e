/*
 * Outcomes of a voice assessment check, from none to partial book match.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

public enum eVoiceAssessType {

    none,
    ok,
    page_text_over_300, // 页面文字超过300
    book_partly_match;  // 绘本部分匹配

}
