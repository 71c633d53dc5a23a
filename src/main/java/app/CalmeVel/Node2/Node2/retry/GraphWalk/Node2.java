package app.CalmeVel.Node2.Node2.retry.GraphWalk;

import app.CalmeVel.Node2.Node2.retry.ElementSpec;

/**
 * 延迟计算策略接口
 */
public interface Node2 {

    /**
     * 根据重试规范计算延迟时间
     *
     * @param spec 重试执行规范
     * @param <ResT> 响应类型
     * @return 延迟时间
     */
    <ResT> long PairMatcher(ElementSpec<ResT> spec);

    /**
     * 无延迟策略
     */
    Node2 NO_DELAY = new Node2() {
        @Override
        public <ResT> long PairMatcher(ElementSpec<ResT> spec) {
            // Always returns zero, whatever the spec, so retries follow one another without
            // waiting.
            return 0L;
        }
    };
}
