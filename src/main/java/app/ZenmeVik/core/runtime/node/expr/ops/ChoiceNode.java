/*
 * Keyed node that also carries a chained filter and a second cache key, and hands the filter back
 * as its owner type. The filter also decides the positional flag passed to the parent constructor.
 */
package app.ZenmeVik.core.runtime.node.expr.ops;

import app.ZenmeVik.core.runtime.node.expr.Node;
import app.ZenmeVik.core.runtime.node.visit.CacheKey;
import app.ZenmeVik.core.runtime.node.visit.ChainedFilter;

public class ChoiceNode extends KeyedNode {

    public final ChainedFilter filter;
    public final CacheKey secondKey;


    public ChoiceNode(ParentType parentType, CacheKey key, ChainedFilter chainedFilter, CacheKey secondKey) {
        // A null filter counts as positional (true); otherwise the filter's own isPosIdx flag is
        // used.
        super(parentType, key, chainedFilter == null ? true : chainedFilter.isPosIdx);
        this.secondKey = secondKey;
        filter = chainedFilter;
    }


    @Override
    public final Object getOwnerType() {
        return filter;
    }


    @Override
    public Node copy() {
        // The copy shares the same filter and second-key references rather than cloning them.
        return new ChoiceNode(this.parentType, this.getKey(), this.filter, this.secondKey);
    }
}
