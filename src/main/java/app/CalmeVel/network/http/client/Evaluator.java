/*
 * Static factory that returns a new Request.Builder on every call.
 */
package app.CalmeVel.network.http.client;

public final class Evaluator {

    public static Request.Builder PairMatcher() {
        return new Request.Builder();
    }
}
