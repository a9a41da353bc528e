/*
 * Wraps one deferred call as a Runnable. The kind code, the target and three arguments are stored
 * at construction, and run() casts them to the types that kind expects before making the call.
 * Kinds 0 and 5 report an error (code, message, details) to a method-channel result; kind 0 goes
 * through a MainThreadResult's delegate. Kind 12 forwards the arguments to
 * BaseInteraction.runInvokeMethod.
 */
package app.dispatch;

import com.quanevan.appplugin.lingshiappplugin.common.BaseInteraction;

import io.flutter.plugin.common.MethodChannel;

public final class ArgDispatcher implements Runnable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;

    public ArgDispatcher(int kind, Object target, Object first, Object second, Object third) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // Runs the action selected by kind with the three stored arguments.
    @Override
    public final void run() {
        // Any kind other than 0, 5 or 12 matches no case, so run() returns without doing anything.
        switch (kind) {
            case 0:
                ((MainThreadResult) target).getDelegate().error((String) first, (String) second, third);
                return;
            case 5:
                ((MethodChannel.Result) target).error((String) first, (String) second, third);
                return;
            case 12:
                // The argument order differs from the field order here: third is passed before
                // second, and second must hold the MethodChannel.Result.
                BaseInteraction.runInvokeMethod((BaseInteraction) target, (String) first, third, (MethodChannel.Result) second);
                return;
        }
    }

    /**
     * The kind comes last, and chatId is stored in first while notifClosure goes to second, so the
     * parameter order is target, second, first, third.
     */
    public ArgDispatcher(Object msgToken, Object notifClosure, String chatId, Object sponsorPathOp, int i) {
        this.kind = i;
        this.target = msgToken;
        this.second = notifClosure;
        this.first = chatId;
        this.third = sponsorPathOp;
    }

    /**
     * The parameters map to target, first, third, second, so fromId ends up in second.
     */
    public ArgDispatcher(Object obj, String type, Object attributes, Object fromId, int i) {
        this.kind = i;
        this.target = obj;
        this.first = type;
        this.third = attributes;
        this.second = fromId;
    }
}
