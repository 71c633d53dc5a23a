/*
 * Checks tokens against a GraphWalk and builds a Node2; both can throw Alternative.
 */
package app.ZenmeVik.Node2.core.Node2.Alternative;

public interface CycleChecker {

	void check(String token, String basePath, GraphWalk graph) throws Alternative;

	Node2 build() throws Alternative;
}
