package com.quanevan.tyty.inst.ui.homework.custom.agc;

import com.quanevan.tyty.inst.ui.common.tools.solvent.RecordingVideoActivity;

import java.io.Serializable;

import delegate.ButtonContainer;

/**
 * What the video-recording screen records for, handed to it as an extra: it builds the screen's
 * delegate once the screen exists.
 */
public interface iVideoRecordParam extends Serializable {
    ButtonContainer createDelegate(RecordingVideoActivity activity);
}
