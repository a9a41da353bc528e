package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import java.io.Serializable;

/**
 * One entry of SUserForeignTeacher.recommondReasons.
 */
public class SRecommondReasons implements Serializable {
}
