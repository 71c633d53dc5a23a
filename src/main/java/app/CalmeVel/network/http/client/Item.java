/*
 * Empty class with no fields or methods; its instances carry no state.
 */
package app.CalmeVel.network.http.client;

public class Item {

}
