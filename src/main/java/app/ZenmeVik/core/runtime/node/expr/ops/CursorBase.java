/*
 * Visitor that walks a CacheKey tree and sorts it into one of three results: anyString, noString
 * or someString. Leaf kinds return a fixed result, while composite nodes fold their children's
 * results through combine or the stricter rule in visitAnd. classify runs the shared PairMatcher
 * over a key and turns the result into 0, 1 or 2. The visitor holds no state, so one instance
 * serves every call.
 */
package app.ZenmeVik.core.runtime.node.expr.ops;

import app.ZenmeVik.core.runtime.node.core.util.CursorFactory;
import app.ZenmeVik.core.runtime.node.visit.AbstractGroup;
import app.ZenmeVik.core.runtime.node.visit.AbstractMatcher;
import app.ZenmeVik.core.runtime.node.visit.AndNode;
import app.ZenmeVik.core.runtime.node.visit.Binding2;
import app.ZenmeVik.core.runtime.node.visit.CacheKey;
import app.ZenmeVik.core.runtime.node.visit.ChainedFilter;
import app.ZenmeVik.core.runtime.node.visit.ItemKey;
import app.ZenmeVik.core.runtime.node.visit.Leaf;
import app.ZenmeVik.core.runtime.node.visit.OrNode;
import app.ZenmeVik.core.runtime.node.visit.Ref;
import app.ZenmeVik.core.runtime.node.visit.Repeat;
import app.ZenmeVik.core.runtime.node.visit.Switch;
import app.ZenmeVik.core.runtime.node.visit.Terminal;
import app.ZenmeVik.core.runtime.node.visit.Visitable;
import app.ZenmeVik.core.runtime.node.visit.VisitableNode2;
import app.ZenmeVik.core.runtime.node.visit.Visitor;

public class CursorBase implements Visitor {

    /**
     * Holds the anyString result despite its name. All three results are compared with == rather
     * than equals, which works because each constant is an interned literal returned by reference.
     */
    private static final String ValueComparator = "anyString";
    private static final String SOME_STRING = "someString";
    private static final String NO_STRING = "noString";
    /**
     * Single instance used by classify; the constructor is protected, so other code must subclass
     * to get a new one.
     */
    protected static final CursorBase PairMatcher = new CursorBase();


    protected CursorBase() {
    }


    /**
     * Both sides anyString gives anyString, and both noString gives noString. Any mix, such as
     * anyString with noString, gives someString.
     */
    private Object combine(Visitable filter) {
        Object visitChild = filter.child.accept(this);
        Object visitOther = filter.other.accept(this);

        if (visitChild == ValueComparator && visitOther == ValueComparator) {
            return ValueComparator;
        }

        if (visitChild == NO_STRING && visitOther == NO_STRING) {
            return NO_STRING;
        }

        return SOME_STRING;
    }


    // Maps the visit result to 1 (anyString), 0 (noString) or 2 (someString).
    public static int classify(CacheKey key) {
        // For example, a tree whose visit reaches visitAny returns anyString, so classify returns
        // 1.
        Object result = key.accept(PairMatcher);
        if (result == ValueComparator) {
            return 1;
        }
        if (result == NO_STRING) {
            return 0;
        }
        return 2; // someString
    }


    @Override
    public Object visitNode(VisitableNode2 binary) {
        // When the child is not simple, only the child's result counts and the other branch is
        // never visited.
        if (!binary.child.isSimple()) {
            return binary.child.accept(this);
        }
        return combine(binary);
    }

    @Override
    public Object visitOr(OrNode or) {
        return combine(or);
    }

    @Override
    public Object visitItemKey(ItemKey itemKey) {
        return itemKey.child.accept(this);
    }

    @Override
    public Object visitSwitch(Switch Switch) {
        // Only a CHOICE-kind switch whose child is a CursorFactory reporting a match yields
        // anyString; every other switch yields someString.
        if (Switch.kind == CacheKey.CHOICE &&
                Switch.child instanceof CursorFactory && ((CursorFactory) Switch.child).hasMatch()) {
            return ValueComparator;
        }
        return SOME_STRING;
    }

    @Override
    public Object visitGroup(AbstractGroup group) {
        return group.child.accept(this);
    }

    @Override
    public Object visitAnd(AndNode and) {
        Object result1 = and.child.accept(this);
        Object result2 = and.other.accept(this);

        if (result1 == ValueComparator && result2 == ValueComparator)
            return ValueComparator;

        // Stricter than combine: a single noString makes the whole result noString, so anyString
        // with noString gives noString here, where combine would give someString.
        if (result1 == NO_STRING || result2 == NO_STRING)
            return NO_STRING;

        return SOME_STRING;
    }

    @Override
    public Object visitLeaf(Leaf leaf) {
        return leaf.child.accept(this);
    }

    @Override
    public Object visitTerminal(Terminal terminal) {
        return combine(terminal);
    }

    /**
     * Fixed results follow: ref, empty, filter and isSimple give noString, repeat and binding give
     * someString, and matcher and any give anyString.
     */
    @Override
    public Object visitRef(Ref ref) {
        return NO_STRING;
    }

    @Override
    public Object visitRepeat(Repeat selector) {
        return SOME_STRING;
    }

    @Override
    public Object visitEmpty() {
        return NO_STRING;
    }

    @Override
    public Object visitBinding(Binding2 binding2) {
        return SOME_STRING;
    }

    @Override
    public Object visitFilter(ChainedFilter filter) {
        return NO_STRING;
    }

    @Override
    public Object visitMatcher(AbstractMatcher abstractMatcher) {
        return ValueComparator;
    }


    @Override
    public Object isSimple() {
        return NO_STRING;
    }

    @Override
    public Object visitAny() {
        return ValueComparator;
    }
}
