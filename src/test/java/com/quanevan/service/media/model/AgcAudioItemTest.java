package com.quanevan.service.media.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AgcAudioItemTest {

    /** A page whose duration came back empty plays for the default five seconds. */
    @Test
    public void emptyDurationFallsBackToTheDefault() {
        assertEquals(5000, new AgcAudioItem("a.mp3", "").getPageDuraMilliSafe());
        assertEquals(2500, new AgcAudioItem("a.mp3", "2.5").getPageDuraMilliSafe());
    }
}
