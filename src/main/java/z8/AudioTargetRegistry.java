package z8;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The audio screens attached for display-profile switches; a switch is passed to every attached
 * screen still alive. Screens are held weakly, so a finished screen drops out by itself.
 */
public class AudioTargetRegistry {

    private final List<WeakReference<AudioTargetHost>> hosts = new ArrayList<>();

    public synchronized void attach(AudioTargetHost host) {
        hosts.add(new WeakReference<>(host));
    }

    public synchronized void detach(AudioTargetHost host) {
        hosts.removeIf(ref -> ref.get() == null || ref.get() == host);
    }

    public void notifyProfileSwitched(int profileId, boolean shouldSwitchToPreference) {
        List<AudioTargetHost> alive = new ArrayList<>();
        synchronized (this) {
            for (Iterator<WeakReference<AudioTargetHost>> it = hosts.iterator(); it.hasNext(); ) {
                AudioTargetHost host = it.next().get();
                if (host == null) {
                    it.remove();
                } else {
                    alive.add(host);
                }
            }
        }
        for (AudioTargetHost host : alive) {
            host.onProfileSwitched(profileId, shouldSwitchToPreference);
        }
    }
}
