package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import java.util.List;

/**
 * Body of the folder move (FolderService.moveContent): the contents to move and the folders they
 * move from and to.
 */
public class FolderContentArgu {
    private String toFolderId;
    private String fromFolderId;
    private List<PapersBean> papers;

    public void setToFolderId(String toFolderId) {
        this.toFolderId = toFolderId;
    }

    public void setFromFolderId(String fromFolderId) {
        this.fromFolderId = fromFolderId;
    }

    public void setPapers(List<PapersBean> papers) {
        this.papers = papers;
    }

    public static class PapersBean {
        private String shareId;
        private String bookType;
        private String contentType;

        public PapersBean(String shareId, String bookType, String contentType) {
            this.shareId = shareId;
            this.bookType = bookType;
            this.contentType = contentType;
        }
    }
}
