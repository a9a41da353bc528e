package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SElementTest {

    /** Updating the check data takes the other element's comment counts, not its check total. */
    @Test
    public void updataCheckDataKeepsTheCommentCounts() {
        SElement other = new SElement();
        other.checkNum = 2;
        other.checkTotal = 10;
        other.commentNum = 3;
        other.commentTotal = 8;

        SElement element = new SElement();
        element.updataCheckData(other);

        assertEquals(10, element.checkTotal);
        assertEquals(3, element.commentNum);
        assertEquals(8, element.commentTotal);
    }
}
