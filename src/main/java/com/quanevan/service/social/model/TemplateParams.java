package com.quanevan.service.social.model;

/**
 * The body of a template's application: the workcell that takes the template's tasks.
 */
public class TemplateParams {
    public String workcellId;

    public static TemplateParams build(String workcellId) {
        TemplateParams params = new TemplateParams();
        params.workcellId = workcellId;
        return params;
    }
}
