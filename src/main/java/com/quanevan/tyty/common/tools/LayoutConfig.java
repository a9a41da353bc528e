package com.quanevan.tyty.common.tools;

import model.DubResult;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowPlayMode;
import com.quanevan.tyty.common.model.photoshow.ePhotoShowRecordMode;

/**
 * A screen that shows a lesson's pages with a record bar, as the bar and the page views see it:
 * what can be played and recorded, the item in play (its text and translation), the modes, and
 * how the bar is laid out.
 */
public interface LayoutConfig {

    boolean canPlay();

    boolean canRecord();

    /** Whether the lesson holds a single item. */
    boolean isSingleItem();

    /** The evaluation text of the item in play. */
    String getCurrentText();

    String getTranslationText();

    String getTitleText();

    ePhotoShowPlayMode getPlayMode();

    ePhotoShowRecordMode getRecordMode();

    eBVShowType getShowType();

    /** Whether the item in play has a recording of the user. */
    boolean hasRecord();

    /** Whether the lesson carries translations (its score button then toggles them). */
    boolean supportsTranslation();

    /** The small record bar. */
    boolean isCompactMode();

    boolean isCaptionAlwaysShown();

    /** The result of the item in play (its text, translation and score), or null when it has none. */
    DubResult getCurrentResult();
}
