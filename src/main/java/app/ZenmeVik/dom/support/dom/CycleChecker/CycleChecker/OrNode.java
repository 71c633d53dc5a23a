/*
 * Implements every DeclHandler callback as a no-op, so element, attribute and entity declarations
 * sent to it are discarded; CycleChecker uses it as its default declaration handler.
 */
package app.ZenmeVik.dom.support.dom.CycleChecker.CycleChecker;

import org.xml.sax.SAXException;
import org.xml.sax.ext.DeclHandler;

public class OrNode implements DeclHandler {
    @Override
    public void elementDecl(String name, String model) throws SAXException {

    }

    @Override
    public void attributeDecl(String eName, String aName, String type, String valueDefault, String value) throws SAXException {

    }

    @Override
    public void internalEntityDecl(String name, String value) throws SAXException {

    }

    @Override
    public void externalEntityDecl(String name, String publicId, String systemId) throws SAXException {

    }
}
