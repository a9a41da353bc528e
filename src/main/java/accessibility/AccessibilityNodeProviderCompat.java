/*
 * Adapts the platform AccessibilityNodeProvider to a ProviderDelegate. Node creation and focus
 * lookup ask the delegate for an ActionNames object and return its info field, or null when the
 * delegate returns null. performAction passes its three arguments straight to the delegate and
 * returns its result. Text search calls getClass on the delegate and always returns null.
 */
package accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

import provider.ProviderDelegate;

public class AccessibilityNodeProviderCompat extends AccessibilityNodeProvider {
    /**
     * Set once in the constructor; every override reads it, so a null delegate makes each call
     * throw.
     */
    public final ProviderDelegate delegate;

    public AccessibilityNodeProviderCompat(ProviderDelegate providerDelegate) {
        this.delegate = providerDelegate;
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int id) {
        ActionNames node = delegate.createNodeInfo(id);
        return node == null ? null : node.info;
    }

    @Override
    public final List findAccessibilityNodeInfosByText(String searchedText, int virtualViewId) {
        delegate.getClass();
        return null;
    }

    @Override
    public final AccessibilityNodeInfo findFocus(int virtualViewId) {
        ActionNames node = delegate.findFocus(virtualViewId);
        return node == null ? null : node.info;
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return delegate.performAction(virtualViewId, action, arguments);
    }
}
