/*
 * Resolves paths and reports, per URI, whether it is allowed or visited.
 */
package app.ZenmeVik.Node2.core.Node2.Alternative;

public interface GraphWalk {
	
    String resolve(String path);

    String getBaseUri();

    boolean isAllowed(String uri);

    boolean isVisited(String uri);
}
