/*
 * Extends a review argument with the reviewer, media lists, review photos, postil, breakpoint,
 * score and date, and converts each raw media list into MediaItem or VerdictImg objects on demand.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.social.model.course.MediaItem;
import com.quanevan.service.social.model.evaluatecenter.VerdictImg;
import com.quanevan.service.user.model.SUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SReview extends SReviewArgu {
    public SUser user;

    public List<MediaBean> audios;
    public List<MediaBean> images;
    public List<MediaBean> videos;

    public List<SReviewPhoto> reviewPhotos;
    public PostilBean postil;
    public String breakpoint;
    public int scoreTeacher;
    public String date;
    public String commentUrl;

    /**
     * Builds a new list on each call, one MediaItem per bean; a null or empty input gives an empty
     * list, never null.
     */
    private List<MediaItem> getMediaItemList(List<MediaBean> beanList) {
        List<MediaItem> list = new ArrayList<>();
        if (beanList != null && !beanList.isEmpty()) {
            for (MediaBean bean : beanList) {
                list.add(bean.toMediaItem());
            }
        }
        return list;
    }

    /**
     * Same as getMediaItemList but yields VerdictImg entries.
     */
    private List<VerdictImg> getVerdictImgList(List<MediaBean> beanList) {
        List<VerdictImg> list = new ArrayList<>();
        if (beanList != null && !beanList.isEmpty()) {
            for (MediaBean bean : beanList) {
                list.add(bean.toVerdictImg());
            }
        }
        return list;
    }

    /**
     * The public audios field holds the raw beans; this getter returns converted copies, so edits
     * to the result do not reach the review.
     */
    public List<MediaItem> getAudios() {
        return getMediaItemList(audios);
    }

    public List<VerdictImg> getAudiosOfVerdict() {
        return getVerdictImgList(audios);
    }

    public List<MediaItem> getImages() {
        return getMediaItemList(images);
    }

    public List<VerdictImg> getImagesOfVerdict() {
        return getVerdictImgList(images);
    }

    public List<MediaItem> getVideos() {
        return getMediaItemList(videos);
    }

    public List<VerdictImg> getVideosOfVerdict() {
        return getVerdictImgList(videos);
    }

    /**
     * Raw media entry; id defaults to "0" until set, and the constructor fills only the source URL
     * and thumbnail.
     */
    public static class MediaBean implements Serializable {
        public String id = "0"; // 资源ID.
        public String type; // 资源类型.
        public String srcOssUrl; // 资源原始OSS地址.
        public String outOssUrl; // 转码输出OSS地址.
        public String thumbnailUrl; // 缩略图地址.

        public MediaBean(String oss, String thumbUrl) {
            this.srcOssUrl = oss;
            this.thumbnailUrl = thumbUrl;
        }

        /**
         * outOssUrl is not passed on, so the item points at the original source rather than the
         * transcoded output.
         */
        public MediaItem toMediaItem() {
            return new MediaItem(id, srcOssUrl, thumbnailUrl, type);
        }

        public VerdictImg toVerdictImg() {
            return new VerdictImg(id, srcOssUrl, thumbnailUrl, type);
        }
    }
}
