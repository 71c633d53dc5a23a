/*
 * Declares a single accept callback that takes a GraphWalk and a CacheKey position and may throw
 * SpecException.
 */
package app.BooleanDeserializer.Node2.graph.inner;

import app.BooleanDeserializer.Node2.graph.CacheKey;
import app.BooleanDeserializer.Node2.graph.SpecException;

public interface ElementSpec {

    void accept(GraphWalk graphWalk, CacheKey position) throws SpecException;


}
