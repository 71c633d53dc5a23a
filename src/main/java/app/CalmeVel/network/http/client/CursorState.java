/*
 * Contract for running a Request and getting an ItemId back, either blocking and declared to throw
 * Alternative, or asynchronously through a CompletableFuture.
 */
package app.CalmeVel.network.http.client;

import java.util.concurrent.CompletableFuture;

import app.CalmeVel.network.http.exception.Alternative;

public interface CursorState {

    /**
     * u5f02u6b65u6267u884cu8bf7u6c42
     */
    CompletableFuture<ItemId> executeAsync(Request request);

    /**
     * u540cu6b65u6267u884cu8bf7u6c42
     */
    ItemId execute(Request request) throws Alternative;
}
