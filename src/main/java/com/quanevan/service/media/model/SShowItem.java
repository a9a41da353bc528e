package com.quanevan.service.media.model;

import java.io.Serializable;

/**
 * Serializable show item: id, index, asset type, content and breakpoints.
 */
public class SShowItem implements Serializable {

    public String id;

    public Integer index;

    public eFileType assetType;

    public String content;

    public String breakpoints;
}
