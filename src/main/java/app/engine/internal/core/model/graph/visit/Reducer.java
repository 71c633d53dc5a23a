/*
 * Rewrites a CacheKey tree against a Context by having each node return its reduced key. Groups
 * and leaves pass through to their key, visitors resolve through the context, and chained filters
 * are only reduced in strict mode. A NONE result anywhere propagates up unchanged.
 */
package app.engine.internal.core.model.graph.visit;

import java.util.HashSet;
import java.util.Set;

import app.engine.internal.core.model.graph.AbstractGroup;
import app.engine.internal.core.model.graph.Base;
import app.engine.internal.core.model.graph.CacheKey;
import app.engine.internal.core.model.graph.ChainedFilter;
import app.engine.internal.core.model.graph.Context;
import app.engine.internal.core.model.graph.Leaf;
import app.engine.internal.core.model.graph.Visitor;

public class Reducer
    extends Base {

    /**
     * A filter is marked before its key is reduced, so reaching it again through its own key chain
     * skips the recursion and reads the current key.
     */
    private final Set visited = new HashSet();

    private final boolean strict;

    public Reducer(Context context, boolean strict) {
        super(context);
        this.strict = strict;
    }

    @Override
    public CacheKey visitVisitor(Visitor visitor) {
        CacheKey base = visitor.source.accept(this);
        // NONE is checked by identity; a NONE source returns at once without asking the context to
        // pick.
        CacheKey picked = CacheKey.NONE;
        if ( base == picked ) {
            return picked;
        }
        return context.pick(visitor.key, base);
    }

    @Override
    public CacheKey visitChainedFilter(ChainedFilter filter) {
        // In non-strict mode filters are returned untouched and visited stays empty.
        if ( !strict ) {
            return filter;
        }
        if ( !visited.contains(filter) ) {
            visited.add(filter);
            // Overwrites the filter's key in place, so later visits, or other Reducers, see the
            // reduced key.
            filter.key = filter.key.accept(this);
        }
        CacheKey base = filter.key;
        CacheKey picked = CacheKey.NONE;
        if ( base == picked ) {
            return picked;
        }
        return filter;
    }

    @Override
    public CacheKey visitAbstractGroup(AbstractGroup group) {
        // Groups and leaves contribute nothing of their own and reduce to whatever their key
        // reduces to.
        return group.key.accept(this);
    }

    @Override
    public CacheKey visitLeaf(Leaf leaf) {
        return leaf.key.accept(this);
    }

}
