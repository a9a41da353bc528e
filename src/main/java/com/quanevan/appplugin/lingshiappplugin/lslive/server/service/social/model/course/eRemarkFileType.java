/*
 * Annotation type used only to hold three implicitly static final string constants: audio, video
 * and image.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

public @interface eRemarkFileType {
    String audio = "audio";
    String video = "video";
    String image = "image";
}
