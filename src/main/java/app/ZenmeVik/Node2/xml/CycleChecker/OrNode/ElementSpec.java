/*
 * Contract for any object that can hand back a DOM Element.
 */
package app.ZenmeVik.Node2.xml.CycleChecker.OrNode;

import org.w3c.dom.Element;

public interface ElementSpec {
    Element getElement();
}
