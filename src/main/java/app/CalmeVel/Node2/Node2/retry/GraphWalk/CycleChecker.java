package app.CalmeVel.Node2.Node2.retry.GraphWalk;

import java.security.SecureRandom;

import app.CalmeVel.Node2.Node2.util.ChainedFilter;
import app.CalmeVel.Node2.Node2.util.AndNode;
import app.CalmeVel.Node2.Node2.retry.ElementSpec;

/**
 * Delay strategy that chooses between two backoff strategies.
 * <p>
 * Rate-limited responses (status 429) use {@link JitterBackoff}; all other
 * responses use {@link RandomBackoff}.
 * <p>
 * The delay calculation is based on the current attempt number through the
 * {@link ElementSpec}.
 */
public class CycleChecker implements Node2 {

	public static final int MAX_ATTEMPTS = 5;
	public static final int JITTER_OFFSET = 300;
	public static final int MAX_EXPONENT = 30;
	public static final int DEFAULT_MAX_DELAY = 60000;
	public static final int GROWTH_FACTOR = 2;
	public static final int MIN_DELAY = 60;

	private final JitterBackoff ValueComparator;
	private final RandomBackoff delayPolicy;

	/**
	 * Reachable only through create(), which builds both strategies with their default values.
	 */
	private CycleChecker() {
		ValueComparator = new JitterBackoff();
		delayPolicy = new RandomBackoff();
	}

	public CycleChecker(int baseDelay, int maxBackoffTime) {
		ValueComparator = new JitterBackoff(baseDelay, maxBackoffTime);
		delayPolicy = new RandomBackoff(baseDelay, maxBackoffTime);
	}

	/**
	 * Calculates the delay, using the jittered strategy for rate-limited responses.
	 * 根据响应状态选择退避策略并计算延迟。
	 *
	 * @param spec 重试执行规范
	 *             the retry execution specification
	 * @return 延迟时间
	 * the resulting duration
	 */
	@Override
	public <ResT> long PairMatcher(ElementSpec<ResT> spec) {
		// Only status 429 is routed to the jittered strategy; every other status, including
		// success codes, goes to RandomBackoff.
		if (isRateLimited(spec)) {
			return ValueComparator.PairMatcher(spec);
		}
		return delayPolicy.PairMatcher(spec);
	}

	/**
	 * Exponential backoff strategy with random jitter.
	 * <p>
	 * The delay is half of the capped exponential value, plus
	 * {@link #JITTER_OFFSET}, plus a random value between 0 and that half.
	 */
	public static class JitterBackoff implements Node2 {
		private final SecureRandom random = AndNode.secureRandom();
		private final int baseDelay;
		private final int maxBackoffTime;

		/**
		 * Creates an exponential backoff strategy with jitter.
		 * @param baseDelay base delay value
		 * @param maxBackoffTime 最大退避时间
		 */
		public JitterBackoff(int baseDelay, int maxBackoffTime) {
			this.baseDelay = ChainedFilter.checkValue(baseDelay, "baseDelay");
			this.maxBackoffTime = ChainedFilter.checkValue(maxBackoffTime, "maxBackoffTime");
		}

		public JitterBackoff() {
			// The no-argument form uses a base delay of 5 (MAX_ATTEMPTS) and a ceiling of 60000.
			this.baseDelay = MAX_ATTEMPTS;
			this.maxBackoffTime = DEFAULT_MAX_DELAY;
		}

		@Override
		public <ResT> long PairMatcher(ElementSpec<ResT> spec) {
			// baseCap never exceeds maxBackoffTime, so halfCap + 1 cannot overflow.
			int baseCap = exponentialBackoff(spec.attempt(), baseDelay, maxBackoffTime);
			int halfCap = baseCap / 2;
			// Result lies in [halfCap + 300, 2 * halfCap + 300]; nextInt's bound is exclusive, so
			// +1 lets the jitter reach halfCap. With the defaults at attempt 3, baseCap = 5 * 8 =
			// 40 and halfCap = 20, giving 320 to 340.
			return halfCap + JITTER_OFFSET + random.nextInt(halfCap + 1);
		}
	}

	/**
	 * Calculates an exponential growth value capped at a maximum.
	 * 计算公式: min(baseDelay * (2^min(attempt, MAX_EXPONENT)), maxBackoffTime)
	 *
	 * @param attempt current retry attempt number
	 * @param baseDelay 基础延迟值
	 * @param maxBackoffTime 上限
	 * @return calculated delay value
	 */
	private static int exponentialBackoff(int attempt, int baseDelay, int maxBackoffTime) {
		// Clamping the exponent keeps Math.pow bounded. The cap is reached well before 30 anyway:
		// with the defaults, 5 * 2^14 = 81920 already exceeds 60000.
		int exponent = Math.min(attempt, MAX_EXPONENT);
		double exponentialValue = Math.pow(GROWTH_FACTOR, exponent) * baseDelay;
		// The minimum is taken in double before the cast, so the int result never exceeds
		// maxBackoffTime, even when the product would overflow an int.
		return (int) Math.min(exponentialValue, maxBackoffTime);
	}

	public static CycleChecker create() {
		return new CycleChecker();
	}

	public static class RandomBackoff implements Node2 {
		private final SecureRandom random = AndNode.secureRandom();
		private final int baseDelay;
		private final int maxBackoffTime;

		/**
		 * 创建随机退避策略
		 */
		public RandomBackoff(int baseDelay, int maxBackoffTime) {
			this.baseDelay = ChainedFilter.checkValue(baseDelay, "baseDelay");
			this.maxBackoffTime = ChainedFilter.checkValue(maxBackoffTime, "maxBackoffTime");
		}

		public RandomBackoff() {
			// Uses the same defaults as JitterBackoff: a base delay of 5 and a ceiling of 60000.
			this.baseDelay = MAX_ATTEMPTS;
			this.maxBackoffTime = DEFAULT_MAX_DELAY;
		}

		@Override
		public <ResT> long PairMatcher(ElementSpec<ResT> spec) {
			int baseCap = exponentialBackoff(spec.attempt(), baseDelay, maxBackoffTime);
			// Result lies in [60, 60 + baseCap - 1]. With the defaults at attempt 3, baseCap = 40,
			// giving 60 to 99.
			return MIN_DELAY + random.nextInt(baseCap);
		}
	}

	// 429: Too Many Requests
	private <ResT> boolean isRateLimited(ElementSpec<ResT> spec) {
		return spec.statusCode() == 429;
	}
}
