/*
 * Builds a DOM tree from SAX2 content events. The field current is the insertion point: it starts
 * at the Document, startElement appends a new element there and descends into it, and endElement
 * climbs back to the parent. Character data of both kinds becomes text nodes under the current
 * node.
 */
package app.ZenmeVik.Node2.xml.CycleChecker.GraphWalk.Collector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class DomBuilder extends DefaultHandler {
    private final Document document;

    private Node current;

    public DomBuilder(Document document) {
        this.document = document;
        this.current = document;
    }

    public DomBuilder() throws ParserConfigurationException {
        this(DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument());
    }

    @Override
    public void characters(char[] characters, int start, int length) {
        String text = new String(characters, start, length);
        this.current.appendChild(this.document.createTextNode(text));
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) {
        // Start and end events must balance; one endElement too many leaves current at the
        // Document's parent, null, and the next append throws.
        this.current = this.current.getParentNode();
    }

    @Override
    public void ignorableWhitespace(char[] characters, int start, int length) {
        String text = new String(characters, start, length);
        // Ignorable whitespace is kept, not dropped, and each chunk becomes its own text node
        // without merging with its neighbours.
        this.current.appendChild(this.document.createTextNode(text));
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes attributes) {
        Element element = this.document.createElementNS(namespaceURI, qName);
        this.current.appendChild(element);
        this.current = element;
        for (int i = 0; i < attributes.getLength(); i++)
            element.setAttributeNS(attributes.getURI(i), attributes.getQName(i), attributes.getValue(i));
    }

    public Document getDocument() {
        return this.document;
    }
}
