package com.quanevan.tyty.common.app;

/**
 * The eye care reminder's timing (KidsSetting.eyeCareMode minutes from eyeCareModeTime): a rest
 * check passed starts the timing again.
 */
public class EyeCare {

    public void reset() {
        AppContext.kidsSetting.eyeCareModeTime = System.currentTimeMillis();
        AppContext.kidsSetting.save();
    }
}
