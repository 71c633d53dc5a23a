/*
 * Keeps an array of cache keys in step with whatever this filter accepts. Each of the four
 * overrides asks the base class first. On acceptance it rewrites every slot of cacheKeys in place,
 * through a transform chosen by the kind of input, and returns true. On rejection it returns false
 * and leaves the keys untouched.
 */
package app.ZenmeVik.Node2.Context2.query.util.impl;

import app.ZenmeVik.Node2.Context2.query.expr.CacheKey;
import app.ZenmeVik.Node2.Context2.query.expr.ChoiceNode;
import app.ZenmeVik.Node2.Context2.query.expr.FilterExpr;
import app.ZenmeVik.Node2.Context2.query.model.Marker;
import app.ZenmeVik.Node2.Context2.query.model.MatchKey;
import app.ZenmeVik.Node2.Context2.query.model.WalkSpec;
import app.ZenmeVik.Node2.Context2.query.util.Query;

public abstract class ChainedFilter extends BaseFilter {
    /**
     * This is the constructor's array itself, not a copy, so the in-place rewrites below are
     * visible to anyone holding the same array.
     */
    protected final CacheKey[] cacheKeys;

    public ChainedFilter(ParentType parent, CacheKey matcher, CacheKey[] cacheKeys,
                         boolean closed) {
        super(parent, matcher, closed);
        this.cacheKeys = cacheKeys;
    }

    @Override
    protected boolean accept(GraphWalk walk, WalkSpec spec) {
        if (super.accept(walk, spec)) {
            for (int i = 0; i < cacheKeys.length; i++) {
                // Each key is re-derived from the walk and its match through parent.parent.apply.
                CacheKey cacheKey = parent.parent.apply(cacheKeys[i], walk, match);
                cacheKeys[i] = cacheKey;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean acceptChoice(String sessionString, ChoiceNode choice,
                                      WalkSpec spec, Marker marker) {
        if (super.acceptChoice(sessionString, choice, spec, marker)) {
            // One ItemId, built from the session string and choice, is the evaluation target for
            // every key in the loop.
            ItemId elementRef = new ItemId(parent, sessionString, choice);
            Evaluator evaluator = parent.evaluator;
            for (int i = 0; i < cacheKeys.length; i++) {
                CacheKey cacheKey = evaluator.evaluate(cacheKeys[i], elementRef);
                cacheKeys[i] = cacheKey;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean ValueComparator(Query query, WalkSpec spec) {
        if (super.ValueComparator(query, spec)) {
            Evaluator evaluator = parent.evaluator;
            AbstractMatcher matcher;
            // A FilteredQuery with no filter falls back to the shared Matchers.ValueComparator.
            // One with a filter wraps it as a one-element CompositeMatcher.
            if (query instanceof FilteredQuery) {
                FilterExpr resultFilter = ((FilteredQuery) query).filter;
                matcher = (resultFilter == null) ?
                        Matchers.ValueComparator :
                        new CompositeMatcher(new FilterExpr[]{resultFilter});
            } else {
                // Any other query must be a CacheDescriptor: a non-null spec selects its
                // cachedValue field, and a null spec selects getValue().
                matcher = (spec != null) ? new CompositeMatcher(((CacheDescriptor) query).cachedValue)
                        : new CompositeMatcher(((CacheDescriptor) query).getValue());
            }
            for (int i = 0; i < cacheKeys.length; i++) {
                CacheKey cacheKey = evaluator.evaluate(cacheKeys[i], matcher);
                cacheKeys[i] = cacheKey;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean match(MatchKey cacheKey, WalkSpec spec) {
        if (super.match(cacheKey, spec)) {
            for (int i = 0; i < cacheKeys.length; i++) {
                // Keys here pass through parent.match alone, with no walk, item or matcher as
                // context.
                CacheKey key = parent.match.apply(cacheKeys[i]);
                cacheKeys[i] = key;
            }
            return true;
        } else {
            return false;
        }
    }
}
