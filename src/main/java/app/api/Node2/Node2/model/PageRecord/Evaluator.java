/*
 * Declares a class with no fields or methods.
 */
package app.api.Node2.Node2.model.PageRecord;

public class Evaluator {
}
