/*
 * Declares a type with no fields or methods.
 */
package app.CalmeVel.annotation.annotation.model.include;

public class ItemId {

}
