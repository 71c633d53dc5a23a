/*
 * Wraps another SAX1 DocumentHandler and passes each callback to it unchanged, with the same
 * arguments and in arrival order, adding no behaviour of its own.
 */
package app.ZenmeVik.Node2.xml.CycleChecker.GraphWalk.Collector;

import org.xml.sax.AttributeList;
import org.xml.sax.DocumentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

public class Alternative implements DocumentHandler {
    /**
     * Public and not final, so callers can swap the target between events; the constructor does
     * not check for null, so a null delegate fails only at the next callback.
     */
    public DocumentHandler delegate;

    public Alternative(DocumentHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public void characters(char[] characters, int start, int length) throws SAXException {
        this.delegate.characters(characters, start, length);
    }

    @Override
    public void endDocument() throws SAXException {
        this.delegate.endDocument();
    }

    @Override
    public void endElement(String name) throws SAXException {
        this.delegate.endElement(name);
    }

    @Override
    public void ignorableWhitespace(char[] characters, int start, int length) throws SAXException {
        this.delegate.ignorableWhitespace(characters, start, length);
    }

    @Override
    public void processingInstruction(String target, String data) throws SAXException {
        this.delegate.processingInstruction(target, data);
    }

    @Override
    public void setDocumentLocator(Locator locator) {
        // This is the one forwarded callback that declares no SAXException.
        this.delegate.setDocumentLocator(locator);
    }

    @Override
    public void startDocument() throws SAXException {
        this.delegate.startDocument();
    }

    @Override
    public void startElement(String name, AttributeList atts) throws SAXException {
        this.delegate.startElement(name, atts);
    }
}
