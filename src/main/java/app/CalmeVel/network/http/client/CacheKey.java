/*
 * Enum of three constants that carry no fields or behaviour of their own.
 */
package app.CalmeVel.network.http.client;

public enum CacheKey {
    NON_NULL_NON_EMPTY,

    NON_NULL_ALLOW_EMPTY,

    /**
     * 忽略空
     */
    NULL_IGNORE;
}
