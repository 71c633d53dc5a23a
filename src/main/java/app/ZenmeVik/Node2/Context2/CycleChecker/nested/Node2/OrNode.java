/*
 * Evaluator holding a fixed context, a mutable map and a public value field. getKey returns
 * whatever value was last assigned, and null before any assignment.
 */
package app.ZenmeVik.Node2.Context2.CycleChecker.nested.Node2;

import java.util.HashMap;
import java.util.Map;

import app.ZenmeVik.Node2.Context2.CycleChecker.Alternative.CacheKey;
import app.ZenmeVik.Node2.Context2.CycleChecker.Alternative.Evaluator;
import app.ZenmeVik.Node2.Context2.CycleChecker.Alternative.Context2;

public class OrNode
        implements Evaluator {

    /**
     * Raw HashMap with no declared key or value types, so entries read from it must be cast.
     */
    public final Map map = new HashMap();
    public final Context2 context;

    public CacheKey value;

    public OrNode(Context2 context) {
        this.context = context;
    }

    @Override
    public Context2 getContext() {
        return this.context;
    }

    @Override
    public CacheKey getKey() {
        return value;
    }
}
