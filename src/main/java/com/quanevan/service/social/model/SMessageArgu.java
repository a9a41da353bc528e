/*
 * Collects one review message: content reference, scores and reviews as strings, a postil, media
 * lists built from SReview.MediaBean, review photos and the target user ids.
 */
package com.quanevan.service.social.model;

import java.util.List;

public class SMessageArgu {

    public String contentId, contentType, scoreTeacher, textReview, breakpoint, audioReviewType,
            audioReview ,appraiseToType, homeworkScore, scoreFlower,scoreAuto;
    public PostilBean postil;
    public List<SReview.MediaBean> audios;
    public List<SReview.MediaBean> images;
    public List<SReview.MediaBean> videos;
    public List<SReviewPhoto> reviewPhotos;
    public List<String> userIds;
}
