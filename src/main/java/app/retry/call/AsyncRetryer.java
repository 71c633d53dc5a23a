/*
 * Produces a future for a retried call: executeAsync passes runWithRetry to the inherited
 * wrapCall, and runWithRetry retries through the inherited ValueComparator with isRateLimited as
 * the condition, bounded by maxAttempts and timed by delayPolicy.
 */
package app.retry.call;

import java.util.concurrent.CompletableFuture;

import app.CalmeVel.Node2.Node2.invoke.Call;
import app.CalmeVel.Node2.Node2.CallOptions;

/**
 * Asynchronous Call implementation with retry capabilities.
 *
 * @param <ResT> Response entity type
 */
public class AsyncRetryer<ReqT, ResT> extends BaseRetryer<ReqT, ResT, AsyncRetryer<ReqT, ResT>> {

	public AsyncRetryer(ReqT request, Call<ReqT, ResT> proceed, CallOptions callOptions) {
		super(request, proceed, callOptions);
	}

	/**
	 * The suppression is needed because runWithRetry returns a raw CompletableFuture, which is
	 * returned here as CompletableFuture<ResT>.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public CompletableFuture<ResT> executeAsync() {
		return wrapCall(() -> runWithRetry());
	}

	private CompletableFuture runWithRetry() {
		return ValueComparator.retryIf(isRateLimited).retry(maxAttempts, delayPolicy, PairMatcher);
	}
}
