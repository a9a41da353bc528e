/*
 * Wraps a platform AccessibilityNodeInfo.AccessibilityAction together with an integer id, an
 * optional ViewFilter and an optional argument class. When no platform action is supplied, the
 * constructor builds one from the id and label, so the wrapped action is never null after
 * construction. equals and hashCode look only at the wrapped platform action. The static
 * initializer creates instances for the standard actions and keeps some of them in named
 * constants. Newer actions are gated on Build.VERSION.SDK_INT, and a null is passed on older
 * releases so that the constructor falls back to building the action itself.
 */
package accessibility;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;

import compat.SdkInfo;
import platform.Api34Actions;

public final class AccessibilityActionCompat {
    /**
     * The id given to the constructor, used by toString for the name lookup. getId reads the
     * wrapped action instead, so the two can differ when a ready-made platform action is passed
     * in.
     */
    public final int actionId;
    /**
     * Typed as Object but cast to AccessibilityNodeInfo.AccessibilityAction by getId and toString,
     * so callers must pass that type or null.
     */
    public final Object platformAction;
    /**
     * Argument class for actions that take parameters, for example ViewDirectionalArgs for ids 256
     * and 512; null for actions without arguments.
     */
    public final Class viewClass;
    public final ViewFilter filter;

    public AccessibilityActionCompat(Object platformAction, int i, String str, ViewFilter viewFilter, Class viewClass) {
        this.actionId = i;
        this.filter = viewFilter;
        // With a null platform action, a new one is built from the id and label, for example new
        // AccessibilityAction(1, null) for FOCUS.
        if (platformAction == null) {
            this.platformAction = new AccessibilityNodeInfo.AccessibilityAction(i, str);
        } else {
            this.platformAction = platformAction;
        }

        this.viewClass = viewClass;
    }

    public final int getId() {
        // The cast throws ClassCastException if the constructor was handed a non-action object.
        return ((AccessibilityNodeInfo.AccessibilityAction) platformAction).getId();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (!(obj instanceof AccessibilityActionCompat)) {
            return false;
        }
        AccessibilityActionCompat compat = (AccessibilityActionCompat) obj;
        // Only the wrapped platform action takes part in equality, so two wrappers with different
        // actionId, filter or viewClass but equal platform actions compare equal.
        if (platformAction == null) {
            if (compat.platformAction != null) {
                return false;
            }
        } else if (!platformAction.equals(compat.platformAction)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the same single field as equals, so equal wrappers always hash alike; a null action
        // hashes to 0.
        Object obj = platformAction;
        return obj != null ? obj.hashCode() : 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AccessibilityActionCompat: ");
        // A custom id that the lookup reports as ACTION_UNKNOWN but that has a label "Archive"
        // prints as "AccessibilityActionCompat: Archive"; without a label the unknown name is
        // kept.
        String name = ActionNames.actionName(actionId);
        if (name.equals("ACTION_UNKNOWN") && ((AccessibilityNodeInfo.AccessibilityAction) platformAction).getLabel() != null) {
            name = ((AccessibilityNodeInfo.AccessibilityAction) platformAction).getLabel().toString();
        }

        sb.append(name);

        return sb.toString();
    }

    public static final AccessibilityActionCompat FOCUS;
    public static final AccessibilityActionCompat CLEAR_FOCUS;
    public static final AccessibilityActionCompat CLICK;
    public static final AccessibilityActionCompat SCROLL_FORWARD;
    public static final AccessibilityActionCompat SCROLL_BACKWARD;
    public static final AccessibilityActionCompat EXPAND;
    public static final AccessibilityActionCompat COLLAPSE;
    public static final AccessibilityActionCompat DISMISS;
    public static final AccessibilityActionCompat SCROLL_UP;
    public static final AccessibilityActionCompat SCROLL_DOWN;
    public static final AccessibilityActionCompat SET_PROGRESS;

    static {
        // Ids in this first run double from 1 up to 2097152. These go through the int
        // constructors, which leave the platform action null, so each gets a fresh unlabeled
        // AccessibilityAction.
        FOCUS = new AccessibilityActionCompat(1);
        CLEAR_FOCUS = new AccessibilityActionCompat(2);
        new AccessibilityActionCompat(4);
        new AccessibilityActionCompat(8);
        CLICK = new AccessibilityActionCompat(16);
        new AccessibilityActionCompat(32);
        new AccessibilityActionCompat(64);
        new AccessibilityActionCompat(128);
        new AccessibilityActionCompat(256, ViewDirectionalArgs.class);
        new AccessibilityActionCompat(512, ViewDirectionalArgs.class);
        new AccessibilityActionCompat(1024, ViewPositionArgs.class);
        new AccessibilityActionCompat(2048, ViewPositionArgs.class);
        SCROLL_FORWARD = new AccessibilityActionCompat(4096);
        SCROLL_BACKWARD = new AccessibilityActionCompat(8192);
        new AccessibilityActionCompat(16384);
        new AccessibilityActionCompat(32768);
        new AccessibilityActionCompat(65536);
        new AccessibilityActionCompat(131072, MultiSelectArgs.class);
        EXPAND = new AccessibilityActionCompat(262144);
        COLLAPSE = new AccessibilityActionCompat(524288);
        DISMISS = new AccessibilityActionCompat(1048576);
        new AccessibilityActionCompat(2097152, NumericArgs.class);
        // From here on, ready-made platform action constants are passed along with android.R.id
        // resource ids as the actionId.
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN, android.R.id.accessibilityActionShowOnScreen, null, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION, android.R.id.accessibilityActionScrollToPosition, null, null, ScrollToPositionArgs.class);
        SCROLL_UP = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP, android.R.id.accessibilityActionScrollUp, null, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT, android.R.id.accessibilityActionScrollLeft, null, null, null);
        SCROLL_DOWN = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN, android.R.id.accessibilityActionScrollDown, null, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT, android.R.id.accessibilityActionScrollRight, null, null, null);
        // On releases below each gate, null is passed, so the constructor builds new
        // AccessibilityAction(resourceId, null). On API 28, for example, PAGE_UP is built from
        // android.R.id.accessibilityActionPageUp.
        int i = Build.VERSION.SDK_INT;
        new AccessibilityActionCompat(i >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP : null, android.R.id.accessibilityActionPageUp, null, null, null);
        new AccessibilityActionCompat(i >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN : null, android.R.id.accessibilityActionPageDown, null, null, null);
        new AccessibilityActionCompat(i >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT : null, android.R.id.accessibilityActionPageLeft, null, null, null);
        new AccessibilityActionCompat(i >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT : null, android.R.id.accessibilityActionPageRight, null, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK, android.R.id.accessibilityActionContextClick, null, null, null);
        SET_PROGRESS = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS, android.R.id.accessibilityActionSetProgress, null, null, SetProgressArgs.class);
        new AccessibilityActionCompat(i >= 26 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW : null, android.R.id.accessibilityActionMoveWindow, null, null, MoveWindowArgs.class);
        new AccessibilityActionCompat(i >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP : null, android.R.id.accessibilityActionShowTooltip, null, null, null);
        new AccessibilityActionCompat(i >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP : null, android.R.id.accessibilityActionHideTooltip, null, null, null);
        new AccessibilityActionCompat(i >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD : null, android.R.id.accessibilityActionPressAndHold, null, null, null);
        new AccessibilityActionCompat(i >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER : null, android.R.id.accessibilityActionImeEnter, null, null, null);
        new AccessibilityActionCompat(i >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START : null, android.R.id.accessibilityActionDragStart, null, null, null);
        new AccessibilityActionCompat(i >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP : null, android.R.id.accessibilityActionDragDrop, null, null, null);
        new AccessibilityActionCompat(i >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL : null, android.R.id.accessibilityActionDragCancel, null, null, null);
        new AccessibilityActionCompat(i >= 33 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS : null, android.R.id.accessibilityActionShowTextSuggestions, null, null, null);
        // The platform action is obtained through Api34Actions only when SDK_INT is at least 34.
        new AccessibilityActionCompat(i >= 34 ? Api34Actions.scrollInDirection() : null, android.R.id.accessibilityActionScrollInDirection, null, null, null);
        int sdkLevel = SdkInfo.level;
        // Below API 36 the test value is SDK_INT * 100000. API 35 gives 3500000, which is under
        // 3600001, so null is passed. ActionFactory is therefore reached only on 36 and above,
        // when SDK_INT_FULL is at least 3600001.
        new AccessibilityActionCompat((i >= 36 ? Build.VERSION.SDK_INT_FULL : i * 100000) >= 3600001 ? ActionFactory.createApi36Action() : null, 16908383, null, null, null);
    }

    /**
     * Takes an id with no label, filter or argument class.
     */
    public AccessibilityActionCompat(int i) {
        this(null, i, null, null, null);
    }

    /**
     * Same as the id-only form, but also records the argument class that the action's parameters
     * use.
     */
    public AccessibilityActionCompat(int i, Class cls) {
        this(null, i, null, null, cls);
    }
}
