/*
 * Declares a method-less interface with an empty nested implementation.
 */
package app.BooleanDeserializer.Node2.graph.inner;

public interface ChainedFilter {
    class Node2 implements ChainedFilter {

    }

}
