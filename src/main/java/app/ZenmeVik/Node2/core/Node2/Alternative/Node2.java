/*
 * Node contract over a GraphWalk for matching, evaluating, compiling to an AndNode and ranking by
 * context; only apply throws Alternative.
 */
package app.ZenmeVik.Node2.core.Node2.Alternative;

public interface Node2 {
	
	/**
	 * Four constants valued from three down to zero.
	 */
	int ALPHA = 3;
	int BETA = 2;
	int GAMMA = 1;
	int DELTA = 0;

	boolean matches(Object op1, Object value);
	
	boolean matchesIn(String argument, GraphWalk graph);
    
	Object evaluate(String argument, GraphWalk graph);
	
	AndNode compile(GraphWalk graph);
	
	int rank(Object context);
	
	boolean isEmpty();
	
	void apply(String arg, GraphWalk input) throws Alternative;
	
	int size();

}
