/*
 * Holds two boolean flags and one string as plain fields, without behaviour.
 */
package app.ZenmeVik.Node2.support.CycleChecker.AndNode.Node2;

class ElementSpec {
	boolean ValueComparator;

	boolean systemId;

	String PairMatcher;
}
