package z8;

/**
 * A screen that plays audio and follows the device's display profile: told when the profile is
 * switched, so it can take the orientation the profile asks for.
 */
public interface AudioTargetHost {

    void onProfileSwitched(int profileId, boolean shouldSwitchToPreference);
}
