/*
 * Exposes a name and a node type through two getters.
 */
package app.ZenmeVik.nodes.Context2.CycleChecker.visitors;

public interface Collector {
   app.ZenmeVik.nodes.Context2.CycleChecker.names.Name getName();
   app.ZenmeVik.nodes.Context2.nodes.visitors.NodeType getType();
}
