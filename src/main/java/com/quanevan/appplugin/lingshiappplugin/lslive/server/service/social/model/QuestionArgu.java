/*
 * A plain argument holder that names a question by id and URL, alongside a content id and the
 * content and question types.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;

public class QuestionArgu {
    public String questionId;
    public String questionUrl;
    public String contentId;
    public eContentType contentType;
    public eQuestionType questionType;
}
