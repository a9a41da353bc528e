/*
 * Adds no members to SSimpleLesson and serves as the element type of RelatedLessonResponse's list.
 */
package com.quanevan.service.media.model;

public class RelatedLesson extends SSimpleLesson {
}
