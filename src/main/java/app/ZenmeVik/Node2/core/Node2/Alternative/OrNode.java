/*
 * Turns text into a Node2 or a CycleChecker; both lookups may throw Alternative.
 */
package app.ZenmeVik.Node2.core.Node2.Alternative;

public interface OrNode {
	
    Node2 select(String text) throws Alternative;

    CycleChecker checker(String text) throws Alternative;

}
