/*
 * Adds nothing to SSimpleLesson; it only gives related lessons a separate type.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

public class RelatedLesson extends SSimpleLesson {
}
