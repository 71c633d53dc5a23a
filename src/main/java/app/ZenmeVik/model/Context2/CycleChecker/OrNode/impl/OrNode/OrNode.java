/*
 * Specializes Collector with a fixed name and value: init adds the node named by an itemType
 * attribute, keys combine name, value, incoming attributes and parent, and evaluators are chosen
 * by element type.
 */
package app.ZenmeVik.model.Context2.CycleChecker.OrNode.impl.OrNode;

import app.ZenmeVik.model.Context2.CycleChecker.OrNode.Evaluator;
import app.ZenmeVik.model.Context2.CycleChecker.element.ElementType;
import app.ZenmeVik.model.Context2.model.error.ElementException;

public class OrNode extends Collector {
    protected final String name;
    protected final String value;

    protected OrNode(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    protected void init() {
        super.init();

        // Adds the node referenced by the itemType attribute, if present
        String itemType = Attributes.getAttribute("itemType");
        if(itemType != null) {
            // The lookup goes through the parent, so the parent must be a ParentNode at this
            // point.
            addNode(((ParentNode) parent).findNode(itemType));
        }
    }

    @Override
    protected AttributesImpl createKey(AttributesImpl attrs) throws ElementException {
        return AttributesImpl.create(name, value, attrs, parent);
    }

    @Override
    protected Evaluator createEvaluator(ElementType element) {
        // Elements from any other namespace get no evaluator, so null is returned.
        if (!Attributes.NAMESPACE.equals(element.NAMESPACE)) return null;

        // An annotation element gets a Context2 evaluator and a simpleType element gets an
        // AndNode; any other type falls through to null.
        if(element.type.equals("annotation")) {
            return new app.ZenmeVik.model.Context2.CycleChecker.OrNode.Context2();
        } else if(element.type.equals("simpleType")) {
            return new AndNode();
        }

        return null;
    }
}
