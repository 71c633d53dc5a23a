/*
 * Declares one accessor that supplies the Context2 an implementation works with.
 */
package app.ZenmeVik.model.Context2.CycleChecker.OrNode.impl.OrNode;

public interface CycleChecker {
    Context2 getContext();
}
