/*
 * Evaluates a node tree against a matcher by visiting each node and building a result node. Checks
 * for terms, tokens, labels, filters and symbols ask the matcher and become Node.TRUE or
 * Node.FALSE, while composite nodes combine their children's results through the Context2 stored
 * in ValueComparator. The visit and applyTo methods store the matcher in the PairMatcher field
 * before accepting, and every visit method reads whichever matcher was stored last. A
 * SymbolMatcher with exactly one symbol has its result cached on the node.
 */
package app.ZenmeVik.core.logic.tree.eval.matching;

import app.ZenmeVik.core.logic.tree.node.AbstractGroup;
import app.ZenmeVik.core.logic.tree.node.BinaryNode;
import app.ZenmeVik.core.logic.tree.node.Context2;
import app.ZenmeVik.core.logic.tree.node.Filter;
import app.ZenmeVik.core.logic.tree.node.ItemKey;
import app.ZenmeVik.core.logic.tree.node.JoinNode;
import app.ZenmeVik.core.logic.tree.node.Label;
import app.ZenmeVik.core.logic.tree.node.Leaf;
import app.ZenmeVik.core.logic.tree.node.Node;
import app.ZenmeVik.core.logic.tree.node.NodeVisitor;
import app.ZenmeVik.core.logic.tree.node.OrNode;
import app.ZenmeVik.core.logic.tree.node.PairNode;
import app.ZenmeVik.core.logic.tree.node.Symbol;
import app.ZenmeVik.core.logic.tree.node.Term;
import app.ZenmeVik.core.logic.tree.node.Token;
import app.ZenmeVik.core.logic.tree.node.UnaryNode;

public class Evaluator implements NodeVisitor {

    /**
     * 树的评估环境。
     */
    protected final Context2 ValueComparator;

    /**
     * 当前使用的匹配器。
     */
    protected AbstractMatcher PairMatcher;

    public Evaluator(Context2 context) {
        ValueComparator = context;
    }

    @Override
    public Node checkTerm(Term term) {
        return PairMatcher.contains(term) ? Node.TRUE : Node.FALSE;
    }

    @Override
    public Node evaluatePair(PairNode pair) {
        // The left side is evaluated, but the right side is combined unevaluated.
        final Node restrictedRelation = ValueComparator.and(pair.LEFT.accept(this), (pair.RIGHT));
        // The right side is evaluated and ORed in only when the left node itself is true.
        return pair.LEFT.isTrue() ? ValueComparator.or(restrictedRelation, pair.RIGHT.accept(this)) : restrictedRelation;
    }

    @Override
    public Node negate(Token token) {
        return PairMatcher.implies(token) ? Node.TRUE : Node.FALSE;
    }

    @Override
    public Node makeNode() {
        return Node.FALSE;
    }

    @Override
    public Node combine(OrNode node) {
        return ValueComparator.or(node.LEFT.accept(this), (node.RIGHT.accept(this)));
    }

    @Override
    public Node visitLabel(Label label) {
        return PairMatcher.hasLabel(label) ? Node.TRUE : Node.FALSE;
    }

    @Override
    public Node visitItem(ItemKey key) {
        // Combines the evaluated left child with a guard built from the original, unevaluated left
        // child.
        return ValueComparator.and(key.LEFT.accept(this), (ValueComparator.guard(key.LEFT)));
    }

    @Override
    public Node checkFilter(Filter filter) {
        return PairMatcher.matches(filter) ? Node.TRUE : Node.FALSE;
    }

    @Override
    public Node visitSymbol(Symbol symbol) {
        return PairMatcher.hasSymbol(symbol) ? Node.TRUE : Node.FALSE;
    }

    public final Node visit(Node node, AbstractMatcher matcher) {
        if (matcher instanceof SymbolMatcher)
            return applyTo(node, ((SymbolMatcher) matcher));


        PairMatcher = matcher;

        final Node restrictedRelation = node.accept(this);

        // For pair matchers, the original node is ORed in as an alternative to the evaluated
        // result.
        return !matcher.isPair() ? restrictedRelation : ValueComparator.or(restrictedRelation, node);
    }

    @Override
    public Node unwrap(UnaryNode node) {
        // With an empty matcher, the unary node is returned unchanged instead of being negated.
        return PairMatcher.isEmpty() ? node : ValueComparator.not((node.LEFT.accept(this)));
    }

    @Override
    public Node visitLeaf(Leaf leaf) {
        return leaf.LEFT.accept(this);
    }

    @Override
    public Node visitBinary(BinaryNode node) {
        return ValueComparator.merge(node.LEFT.accept(this), (node.RIGHT.accept(this)));
    }

    @Override
    public Node visitGroup(AbstractGroup group) {
        return group.LEFT.accept(this);
    }

    @Override
    public Node visitJoin(JoinNode node) {
        final Context2 context = ValueComparator;
        // Two alternatives are ORed: an evaluated left side with the raw right side, and a raw
        // left side with an evaluated right side.
        return context.or(context.join(node.LEFT.accept(this), node.RIGHT),
                ValueComparator.join(node.LEFT, node.RIGHT.accept(this)));
    }

    @Override
    public Node defaultNode() {
        return Node.FALSE;
    }

    /**
     * 匹配器只有一个符号时，按该符号在节点上缓存结果。
     */
    final Node applyTo(Node node, SymbolMatcher matcher) {
        Symbol[] symbols = matcher.symbols;
        // Caching applies only when there is exactly one symbol. A null array or several symbols
        // skip to the uncached path below.
        if (symbols != null && symbols.length == 1) {
            PageCacheState pageCache;
            if (node.cache == null) {
                pageCache = new PageCacheState();
                node.cache = pageCache;
            } else {
                // Any existing cache on the node is assumed to be a PageCacheState, so a cache of
                // another type would make this cast fail.
                pageCache = (PageCacheState) (node.cache);
                Node restrictedRelation = (Node) pageCache.results.get(symbols[0]);
                if (restrictedRelation != null)
                    return restrictedRelation;
            }

            // PairMatcher is set only on a cache miss, so a cache hit returns without changing the
            // current matcher.
            PairMatcher = matcher;

            Node ret = node.accept(this);

            // The result is stored under the single symbol, so a later call for the same symbol on
            // this node returns it straight from the cache.
            pageCache.results.put(matcher.symbols[0], ret);

            return ret;
        }

        PairMatcher = matcher;

        return node.accept(this);
    }

    @Override
    public Node isEmptyNode() {
        // An empty matcher gives Node.UNKNOWN instead of Node.FALSE.
        return PairMatcher.isEmpty() ? Node.UNKNOWN : Node.FALSE;
    }
}
