/*
 * Holds a report's closing verdict: scores, the teacher's text and a list of VerdictImg
 * attachments told apart by fileType "image", "audio" or "video". Edits follow a snapshot-and-diff
 * order. First initTempImgIds or initTempMediaIds copies the current ids. The caller then edits
 * verdictImgs, where setContent can append entries built from an SAgcContent. Finally getRmImgIds
 * or getRmMediaIds strips every id still present, which leaves the removed ids in rmImgIds or
 * rmMediaIds. getFile and getFilesWithType return a new list filtered by fileType.
 */
package com.quanevan.service.social.model.evaluatecenter;

import android.text.TextUtils;

import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.service.social.model.SAgcVideo;
import com.quanevan.service.social.model.SContentPage;
import com.quanevan.service.social.model.SPageItem;

import java.util.ArrayList;
import java.util.List;

public class Verdict {
    public int reportId;
    public int verdictId;
    public int verdictScore;
    public int projectNum;
    public int percentage;
    //教师评价
    public String evaluationContent;
    public int teacherId;
    public int duration;
    public List<VerdictImg> verdictImgs;
    public List<String> tempImgIds;
    public List<String> rmImgIds;
    //用于存储视频音频 id 集合
    public List<String> tempMediaIds;
    //用于存储删除的视频音频 id 集合
    public List<String> rmMediaIds;

    /**
     * Returns a new, never-null ArrayList of the non-null entries whose fileType equals the
     * argument. TextUtils.equals treats two nulls as equal, so getFile(null) picks the entries
     * that have no type.
     */
    public ArrayList<VerdictImg> getFile(String fileType) {
        ArrayList<VerdictImg> mVerdictImgs = new ArrayList<>();
        if (verdictImgs != null) {
            for (VerdictImg verdictImg : verdictImgs) {
                if (verdictImg != null && TextUtils.equals(verdictImg.fileType, fileType)) {
                    mVerdictImgs.add(verdictImg);
                }
            }
        }
        return mVerdictImgs;
    }

    /**
     * Same filter as getFile, but index-based and typed as List. For example, entries image,
     * audio, image with "image" give the first and third entries.
     */
    public List<VerdictImg> getFilesWithType(String fileType) {

        List<VerdictImg> mVerdictImgs = new ArrayList<>();
        if (verdictImgs != null) {
            for (int i = 0; i < verdictImgs.size(); i++) {
                if (verdictImgs.get(i) != null && TextUtils.equals(verdictImgs.get(i).fileType,
                        fileType)) {
                    mVerdictImgs.add(verdictImgs.get(i));
                }
            }
        }

        return mVerdictImgs;
    }

    /**
     * This mutates state even though it is named like a getter. It strips from tempImgIds every id
     * still in verdictImgs and then points rmImgIds at that list. For example, a snapshot of [a,
     * b, c] with verdictImgs holding a and c leaves rmImgIds as [b]. If tempImgIds is null,
     * rmImgIds keeps its previous value.
     */
    public void getRmImgIds() {
        if (tempImgIds != null) {
            if (verdictImgs != null) {
                for (VerdictImg vi : verdictImgs) {
                    // imgId is a String, so this is List.remove(Object), which drops only the
                    // first matching occurrence per call.
                    tempImgIds.remove(vi.imgId);
                }
            }
            // rmImgIds and tempImgIds now refer to one list, so a later change to either shows in
            // both.
            this.rmImgIds = tempImgIds;
        }

    }

    /**
     * Mirrors getRmImgIds for tempMediaIds and rmMediaIds, with the same aliasing and the same
     * behavior when the snapshot is null.
     */
    public void getRmMediaIds() {
        if (tempMediaIds != null) {
            if (verdictImgs != null) {
                for (VerdictImg vi : verdictImgs) {
                    tempMediaIds.remove(vi.imgId);
                }
            }
            this.rmMediaIds = tempMediaIds;
        }

    }

    /**
     * Appends to verdictImgs and never replaces it, so calling it twice with the same content
     * duplicates entries. A null agcContent is ignored.
     */
    public void setContent(SAgcContent agcContent) {

        if (agcContent == null) {
            return;
        }

        // Creates the list on first use so that appends work on a fresh Verdict.
        if (verdictImgs == null) {
            verdictImgs = new ArrayList<>();
        }

        // Only pages.get(0) is read. Any later pages are ignored, and items with an empty
        // contentUrl are skipped.
        if (agcContent.pages != null && agcContent.pages.size() > 0) {
            if (agcContent.pages.get(0).items != null) {
                for (SPageItem item : agcContent.pages.get(0).items) {
                    if (TextUtils.isEmpty(item.contentUrl)) {
                        continue;
                    }

                    VerdictImg vi = new VerdictImg();
                    // Audio becomes "audio", and photo or photo-mix becomes "image". Any other
                    // page type matches no case, so its VerdictImg is discarded.
                    switch (item.fileType) {
                        case PageAudio:
                            vi.imgId = item.id;
                            vi.fileType = "audio";
                            vi.mediaUrl = item.contentUrl;
                            verdictImgs.add(vi);
                            break;
                        case PagePhoto:
                        case PagePhotoMix:
                            vi.imgId = item.id;
                            vi.fileType = "image";
                            vi.mediaUrl = item.contentUrl;
                            verdictImgs.add(vi);
                            break;
                    }
                }
            }
        }

        // The video entry sets no imgId, so a later initTempMediaIds snapshot records null for it.
        // It is always appended after the page items.
        if (agcContent.agcVideo != null) {
            VerdictImg vi = new VerdictImg();
            vi.fileType = "video";
            vi.mediaUrl = agcContent.agcVideo.srcOssUrl;
            vi.thumbnailUrl = agcContent.agcVideo.thumbnailUrl;
            verdictImgs.add(vi);
        }
    }

    /**
     * Replaces tempImgIds with a fresh list of the ids of non-null "image" entries. When
     * verdictImgs is null, the previous tempImgIds stays untouched.
     */
    public void initTempImgIds() {
        if (verdictImgs != null) {
            tempImgIds = new ArrayList<>();
            for (VerdictImg vi : verdictImgs) {
                if (vi != null && TextUtils.equals(vi.fileType, "image")) {
                    tempImgIds.add(vi.imgId);
                }
            }
        }
    }

    /**
     * Snapshot of the ids of audio and video entries only.
     */
    public void initTempMediaIds() {
        // Builds a fresh list on each call. A null verdictImgs leaves tempMediaIds as it was.
        if (verdictImgs != null) {
            tempMediaIds = new ArrayList<>();
            for (VerdictImg vi : verdictImgs) {
                if (vi != null && (TextUtils.equals(vi.fileType, "audio")
                        || TextUtils.equals(vi.fileType, "video"))) {
                    tempMediaIds.add(vi.imgId);
                }
            }
        }
    }
}
