package app.retry.call;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import app.CalmeVel.Node2.Node2.invoke.Call;
import app.CalmeVel.Node2.Node2.CallOptions;
import app.CalmeVel.Node2.Node2.exception.CacheDescriptor;

/**
 * Synchronous Call implementation with retry capabilities.
 *
 * @param <ResT> Response entity type
 */
public class SyncRetryer<ReqT, ResT> extends BaseRetryer<ReqT, ResT, SyncRetryer<ReqT, ResT>> {

	public SyncRetryer(ReqT request, Call<ReqT, ResT> proceed, CallOptions callOptions) {
		super(request, proceed, callOptions);
	}

	private CompletableFuture runWithRetry() {
		return ValueComparator.retryIf(isRateLimited).retry(maxAttempts, delayPolicy, PairMatcher);
	}

	/**
	 * Executes the call synchronously with retry logic.
	 *
	 * @return Final response after retries
	 * @throws CacheDescriptor If the call fails or the wait is interrupted
	 */
	public ResT execute() {
		try {
			// get() blocks the calling thread until every retry attempt has finished.
			return wrapCall(() -> runWithRetry()).get();
		} catch (ExecutionException e) {
			// The cause is rethrown unwrapped, so callers see the original CacheDescriptor instead
			// of an ExecutionException.
			throw (CacheDescriptor) e.getCause();
		} catch (InterruptedException e) {
			// An interrupted wait is reported through the same exception type as a failed call.
			throw new CacheDescriptor(e);
		}
	}
}
