/*
 * Makes create return null; being final, no subclass can change that.
 */
package app.ZenmeVik.Node2.xml.CycleChecker.OrNode;

import app.ZenmeVik.Node2.xml.CycleChecker.GraphWalk.Canvas;

public class NoEvaluatorType extends ParentType {
    @Override
    protected final Evaluator create(Canvas canvas) {
        return null;
    }
}
