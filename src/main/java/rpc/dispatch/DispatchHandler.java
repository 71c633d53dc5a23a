/*
 * Contract that resolves a cache key, dispatcher and context into a Choice.
 */
package rpc.dispatch;

import rpc.core.nodes.runtime.CacheKey;
import rpc.core.nodes.runtime.Choice;
import rpc.core.nodes.runtime.DispatchException;
import rpc.core.nodes.runtime.Dispatcher;
import rpc.core.nodes.runtime.Node2;

public interface DispatchHandler {

    /**
     * Failures are reported through the checked DispatchException.
     */
    Choice handle(CacheKey key, Dispatcher self, Node2 ctx) throws DispatchException;
}
