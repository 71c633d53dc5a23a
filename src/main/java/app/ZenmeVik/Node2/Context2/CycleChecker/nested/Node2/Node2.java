/*
 * Holds a name and a CacheKey as a serializable declaration. It is built directly or from an
 * AbstractGroup, which supplies the group's uri as the name and its value as the key. Every
 * feature or property lookup is rejected.
 */
package app.ZenmeVik.Node2.Context2.CycleChecker.nested.Node2;

import java.io.Serializable;

import org.xml.sax.SAXNotRecognizedException;

import app.ZenmeVik.Node2.Context2.CycleChecker.Alternative.AbstractGroup;
import app.ZenmeVik.Node2.Context2.CycleChecker.Alternative.CacheKey;
import app.ZenmeVik.Node2.Context2.Node2.Node2.CycleChecker.Component;
import app.ZenmeVik.Node2.Context2.Node2.Node2.CycleChecker.Declaration;

public class Node2
        implements Declaration,
        Component,
        Serializable {

    public final CacheKey key;
    protected final String name;

    /**
     * Copies the group's uri and value references now, so reassigning those group fields later
     * does not change this node.
     */
    public Node2(AbstractGroup abstractGroup) {
        this(abstractGroup.uri,
                abstractGroup.value);
    }

    public Node2(String name,
                 CacheKey value) {
        this.key = value;
        this.name = name;
    }

    @Override
    public boolean getFeature(String name)
            throws SAXNotRecognizedException {
        // No feature is recognized: any name ends in SAXNotRecognizedException carrying that name.
        throw new SAXNotRecognizedException(name);
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public Object getProperty(String name)
            throws SAXNotRecognizedException {
        throw new SAXNotRecognizedException(name);
    }
}
