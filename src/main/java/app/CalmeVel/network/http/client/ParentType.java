/*
 * Seven HTTP request method constants, from GET through PATCH, with no extra data.
 */
package app.CalmeVel.network.http.client;

public enum ParentType {
    GET,
    POST,
    PUT,
    DELETE,
    OPTIONS,
    HEAD,
    PATCH
}
