/*
 * Parses an element string into an OrNode, declaring no checked exceptions.
 */
package app.ZenmeVik.Node2.core.Node2.Alternative;

public interface ElementSpec {
	OrNode parse(String element);
}
