/*
 * Registry factory that checks that no UninterruptibleFuture entries are registered: it returns a
 * new EmptySetValidator when the set is empty, and otherwise throws the exception that TextJoiner
 * builds from the set's iterator.
 */
package app.concurrent;

import app.component.ComponentLookup;
import app.component.MenuActionListener;
import ParamUtils.TextJoiner;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class EmptySetValidator implements MenuActionListener {

    /**
     * Shared instance, though create still returns a fresh validator on each call.
     */
    public static final EmptySetValidator INSTANCE = new EmptySetValidator();

    @Override
    public Object create(ComponentLookup lookup) {
        Set<UninterruptibleFuture> decorators = lookup.getSet(UninterruptibleFuture.class);
        EmptySetValidator validator = new EmptySetValidator();
        HashMap<Object, Object> rawJunctions = new HashMap<>();
        HashMap<Object, Object> junctions = new HashMap<>();
        Iterator<UninterruptibleFuture> iterator = decorators.iterator();
        // Any registered entry is rejected.
        if (iterator.hasNext()) {
            throw TextJoiner.createException(iterator);
        }
        return validator;
    }
}
