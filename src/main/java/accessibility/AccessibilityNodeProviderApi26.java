/*
 * Provider subclass whose extra-data override only calls getClass on the delegate (throwing
 * NullPointerException if it is null) and adds nothing to the node info.
 */
package accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

import provider.ProviderDelegate;

public final class AccessibilityNodeProviderApi26 extends AccessibilityNodeProviderCompat {
    @Override
    public final void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo info, String extraDataKey, Bundle arguments) {
        delegate.getClass();
    }

    public AccessibilityNodeProviderApi26(ProviderDelegate providerDelegate) {
        super(providerDelegate);
    }
}
