/*
 * Supplies no-op extension points for dispatching. Each method takes the Dispatcher first, then
 * some context such as a CacheKey, a Node2 or a node helper, and passes its final value through. A
 * subclass overrides only the hooks it needs, and the rest keep the incoming value. The base class
 * holds no fields, so calling its hooks in any order leaves results unchanged.
 */
package rpc.dispatch;

import rpc.core.nodes.runtime.Base;
import rpc.core.nodes.runtime.CacheKey;
import rpc.core.nodes.runtime.Choice;
import rpc.core.nodes.runtime.Dispatcher;
import rpc.core.nodes.runtime.Node2;
import rpc.core.nodes.runtime.Pipeline;
import rpc.core.nodes.runtime.support.ChainedFilter;
import rpc.core.nodes.runtime.support.DispatchNode;
import rpc.core.nodes.runtime.support.Extra;
import rpc.core.nodes.runtime.support.Helper;
import rpc.core.nodes.runtime.support.OrNode;
import rpc.core.nodes.runtime.support.StrategyNode;
import java.util.List;

/**
 * Overridable hooks; every default returns its last argument unchanged.
 */
public abstract class AbstractDispatcher {

    /**
     * Keyed by a CacheKey rather than a node helper; an override may swap in another Base for that
     * key.
     */
    public Base<?> select(Dispatcher selfish,
                          CacheKey key,
                          Node2 ctx,
                          Base<?> node) {
        return node;
    }

    public Base<?> resolve(Dispatcher selfish,
                           ChainedFilter chained,
                           Node2 ctx,
                           Base<?> node) {
        return node;
    }

    public Base<?> lookup(Dispatcher selfish,
                          DispatchNode dispatcher,
                          Node2 ctx,
                          Base<?> node) {
        return node;
    }

    /**
     * Unlike the Base hooks, this one has no Node2 context and works on a Choice.
     */
    public Choice fetch(Dispatcher selfish,
                        CacheKey key,
                        Choice choice) {
        return choice;
    }

    public Base<?> unwrap(Dispatcher selfish,
                          Node2 ctx,
                          Base<?> node) {
        return node;
    }

    public Base<?> combine(Dispatcher selfish,
                           OrNode chained,
                           Node2 ctx,
                           Base<?> node) {
        return node;
    }

    /**
     * The only hook whose pass-through value is a BooleanDeserializer rather than a node.
     */
    public BooleanDeserializer deserialize(Dispatcher selfish,
                                           Node2 ctx,
                                           BooleanDeserializer result) {
        return result;
    }

    public Base<?> route(Dispatcher selfish,
                         StrategyNode strategy,
                         Node2 ctx,
                         Base<?> node) {
        return node;
    }

    public Base<?> pipe(Dispatcher selfish,
                        Extra chain,
                        Node2 ctx,
                        Base<?> node) {
        return node;
    }

    /**
     * Returns the same list reference it received, so changes an override makes to steps are seen
     * by the caller's list.
     */
    public List<Pipeline.Step> identity(Dispatcher selfish,
                                        Node2 ctx,
                                        List<Pipeline.Step> steps) {
        return steps;
    }

    public Base<?> choose(Dispatcher selfish,
                          Helper helper,
                          Node2 ctx,
                          Base<?> node) {
        return node;
    }
}
