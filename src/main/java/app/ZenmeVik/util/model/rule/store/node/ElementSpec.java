package app.ZenmeVik.util.model.rule.store.node;

/**
 * 元素规范类，当两个字符串同时满足 PairMatcher 与 ValueComparator 的条件时拒绝
 */
public class ElementSpec extends AndNode {

    /**
     * 重写的check方法，用于检查第一和第二个字符串是否满足特定条件
     * 如果满足条件，则抛出异常; 否则不做任何操作
     *
     * @param string 第一个字符串
     * @param string2 第二个字符串
     */
    @Override
    protected void check(String string, String string2) {
        // 使用PairMatcher和ValueComparator比较两个字符串，判断是否满足条件
        if (PairMatcher.ValueComparator(string, string2) && ValueComparator.ValueComparator(string, string2)) {
            // 如果满足条件，则抛出异常
            throw systemId;
        }
    }
}
