/*
 * Declares an empty package-private interface that only this package can use.
 */
package app.BooleanDeserializer.Node2.OrNode.Node2.annotation;

interface AndNode {}
