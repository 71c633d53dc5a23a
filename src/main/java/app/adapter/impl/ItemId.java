package app.adapter.impl;

import app.adapter.impl.Binding.RequestFrame;
import app.adapter.impl.Binding.Output;
import app.adapter.impl.Binding.Handle;
import app.adapter.impl.Binding.Item;
import app.adapter.impl.Binding.ParentType;
import app.adapter.impl.Binding.Collector;
import app.adapter.impl.Binding.Key;
import app.adapter.impl.Binding.Constants2;
import app.adapter.impl.Binding.Source;
import app.adapter.impl.Binding.Pair;
import app.adapter.impl.Binding.Registry;
import app.adapter.impl.Binding.BindingItemId;
import app.retry.PageCacheState;
import app.retry.call.SyncRetryer;
import app.retry.Factory;

/**
 * Each resolving method passes its argument and one Constants2 descriptor to the shared
 * PageCacheState's pair call and returns the result, while each SyncRetryer method bundles the
 * same argument, descriptor and state, so the two forms of a request stay matched only by using
 * the same descriptor.
 */
public class ItemId {
    /**
     * Set once by the constructor and shared by every call and every SyncRetryer built here.
     */
    protected PageCacheState PairMatcher;

    public ItemId(PageCacheState pageCacheState) {
        PairMatcher = pageCacheState;
    }

    /**
     * Wraps the constructor reference, so each instance is built from a PageCacheState.
     */
    public static Factory<ItemId> factory(){
        return new Factory<>(ItemId::new);
    }

    /**
     * SyncRetryer counterpart of resolveSource; both use Constants2.withSource.
     */
    public SyncRetryer<Source, ParentType> pairWithSource(Source source) {
        return new SyncRetryer<>(source, Constants2.withSource, PairMatcher);
    }

    /**
     * Same descriptor as pairWithConstants, Constants2.pairWithSource, whatever the method names
     * suggest.
     */
    public Constants2 transformSelf(BindingItemId factory) {
        return PairMatcher.pair(factory, Constants2.pairWithSource);
    }

    /**
     * Counterpart of source; both use Constants2.PairMatcher.
     */
    public SyncRetryer<Pair, Collector> withSource(Pair pair) {
        return new SyncRetryer<>(pair, Constants2.PairMatcher, PairMatcher);
    }

    /**
     * Counterpart of resolveFactory; both use Constants2.factory.
     */
    public SyncRetryer<Key, Output> pairOfKey(Key pair0) {
        return new SyncRetryer<>(pair0, Constants2.factory, PairMatcher);
    }

    public ParentType resolveSource(Source pair0) {
        return PairMatcher.pair(pair0, Constants2.withSource);
    }

    public Output resolveFactory(Key pair0) {
        return PairMatcher.pair(pair0, Constants2.factory);
    }

    public SyncRetryer<BindingItemId, Constants2> pairWithConstants(BindingItemId factory) {
        return new SyncRetryer<>(factory, Constants2.pairWithSource, PairMatcher);
    }

    /**
     * Counterpart of resolveRegistry; its descriptor is Constants2.resolveSource, not the one
     * resolveSource here uses.
     */
    public SyncRetryer<Handle, Registry> pairWithInput(Handle handle) {
        return new SyncRetryer<>(handle, Constants2.resolveSource, PairMatcher);
    }

    public Registry resolveRegistry(Handle constants) {
        return PairMatcher.pair(constants, Constants2.resolveSource);
    }

    public Item resolveSlot(RequestFrame pair) {
        return PairMatcher.pair(pair, Constants2.resolveFactory);
    }

    /**
     * Counterpart of resolveSlot; both use Constants2.resolveFactory.
     */
    public SyncRetryer<RequestFrame, Item> pairWithSlot(RequestFrame factory) {
        return new SyncRetryer<>(factory, Constants2.resolveFactory, PairMatcher);
    }

    public Collector source(Pair bindingPair) {
        return PairMatcher.pair(bindingPair, Constants2.PairMatcher);
    }
}
