/*
 * Request argument naming a question by URL, id and type, along with a content type and a content
 * id.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.model.eContentType;

public class QuestionArgu {

    public String questionUrl;

    public String questionId;

    public eQuestionType questionType;

    public eContentType contentType;

    public String contentId;
}
