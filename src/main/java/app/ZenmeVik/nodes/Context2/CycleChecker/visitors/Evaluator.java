/*
 * A serializable pair of getters that return a Context2 and a CacheKey.
 */
package app.ZenmeVik.nodes.Context2.CycleChecker.visitors;

import java.io.Serializable;

public interface Evaluator extends Serializable {
    Context2 getContext();
    CacheKey getKey();
}
