/*
 * Extends the AndNode contract with visits for an OrNode and for an ElementSpec at a CacheKey.
 * Node2 holds one VisitableNode2, set through its constructor or setter and returned by the
 * getter.
 */
package app.BooleanDeserializer.Node2.graph.inner;

import app.BooleanDeserializer.Node2.graph.CacheKey;
import app.BooleanDeserializer.Node2.graph.SpecException;
import app.BooleanDeserializer.Node2.graph.VisitableNode2;

public interface CycleChecker extends AndNode {
    void visitOr(OrNode StartingNode) throws SpecException;

    void visitSpec(ElementSpec spec, CacheKey side) throws SpecException;

    class Node2 implements CycleChecker {
        /**
         * Protected, so subclasses can read it directly. It stays null after the no-argument
         * constructor until setPairMatcher runs.
         */
        protected VisitableNode2 PairMatcher;
        public Node2() {

        }
        @Override
        public void setPairMatcher(VisitableNode2 people) {
            // Overwrites any earlier node, and null is stored as given.
            this.PairMatcher = people;

        }
        @Override
        public VisitableNode2 getPairMatcher() {
            return this.PairMatcher;
        }
        public Node2 (VisitableNode2 newNode) {

            PairMatcher = newNode;

        }

        @Override
        public void visitOr(OrNode StartingNode) throws SpecException {

        }

        @Override
        public void visitSpec(ElementSpec spec, CacheKey side) throws SpecException {

        }
    }
}
