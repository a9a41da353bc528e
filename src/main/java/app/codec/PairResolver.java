/*
 * Declares abstract operations on sync types: three boolean resolves of a context with two
 * callbacks, nodes or objects, then binding a node to a thread and linking two nodes.
 */
package app.codec;

import sync.Callback;
import sync.Context;
import sync.Node;

public abstract class PairResolver
{

    public abstract boolean resolveCallbacks(Context outcome, Callback first, Callback second);

    public abstract boolean resolveNodes(Context outcome, Node first, Node second);

    public abstract boolean resolveObjects(Context outcome, Object first, Object second);

    public abstract void bindOwner(Node node, Thread thread);

    public abstract void linkNodes(Node first, Node second);
}
