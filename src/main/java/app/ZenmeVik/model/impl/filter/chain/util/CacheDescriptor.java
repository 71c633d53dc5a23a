/*
 * Pairs each chained filter with its own cache key, held in a parallel keys array so that keys[i]
 * belongs to filters[i]. getActiveFilters keeps, in order, the filters whose key reports active,
 * and copy makes a new descriptor with its own key array but the same filters array.
 */
package app.ZenmeVik.model.impl.filter.chain.util;

import app.ZenmeVik.model.impl.filter.chain.Filter;
import app.ZenmeVik.model.impl.filter.core.CacheKey;
import app.ZenmeVik.model.impl.filter.core.ChainedFilter;
import app.ZenmeVik.model.impl.filter.core.Source;

public final class CacheDescriptor extends KeyedFilter {

    public final ChainedFilter[] filters;

    public CacheDescriptor(
            final ParentType parent, final CacheKey cacheKey, final ChainedFilter[] filters) {
        // Each key is derived from its filter's key copied against the parent's keys source.
        this(parent, cacheKey, keysOf(filters, parent.keys), filters);
    }

    private static CacheKey[] keysOf(final ChainedFilter[] filters, final Source source) {
        final CacheKey[] keys = new CacheKey[filters.length];
        for (int i = 0; i < filters.length; i++) {
            keys[i] = filters[i].key.copy(source);
        }
        return keys;
    }

    @Override
    public Filter copy() {
        final CacheKey[] keys = this.keys;
        final CacheKey[] copiedKeys = new CacheKey[keys.length];
        // Only the array is new; the key objects are the same references as in the original.
        System.arraycopy(keys, 0, copiedKeys, 0, keys.length);
        return new CacheDescriptor(parent, cacheKey(), copiedKeys, filters);
    }

    public ChainedFilter[] getActiveFilters() {
        int count = 0;
        // A first pass counts active keys to size the result exactly; for keys active, inactive,
        // active the result holds filters[0] and filters[2].
        for (int i = 0; i < keys.length; i++) {
            if (keys[i].isActive()) {
                count += 1;
            }
        }
        // None active
        if (count == 0) {
            return new ChainedFilter[0];
        }
        // Some active
        final ChainedFilter[] arr = new ChainedFilter[count];
        int index = 0;
        for (int i = 0; i < keys.length; i++) {
            if (keys[i].isActive()) {
                arr[index] = filters[i];
                index += 1;
            }
        }
        return arr;
    }

    public CacheDescriptor(
            final ParentType parent,
            final CacheKey cacheKey,
            final CacheKey[] keys,
            final ChainedFilter[] filters) {
        // Reads filters[0], so filters must be non-empty or this throws
        // ArrayIndexOutOfBoundsException.
        super(parent, cacheKey, keys, filters[0].parent);
        this.filters = filters;
    }
}
