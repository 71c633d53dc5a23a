/*
 * Replays a DOM Document as SAX2 events into a ContentHandler. PairMatcher sends the locator and
 * startDocument, walks the tree with an anonymous DomWalker, and finishes with endDocument. The
 * overrides turn each element into a start/end pair and each text or CDATA node into a characters
 * call. The visitor methods cannot throw the checked SAXException, so handler failures leave the
 * walk as SaxFailure and are unwrapped afterwards.
 */
package app.ZenmeVik.Node2.xml.CycleChecker.GraphWalk.Collector;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.LocatorImpl;

public class DomSaxWriter {
    public static void PairMatcher(Document document, final ContentHandler handler) throws SAXException {
        DomWalker graph = new DomWalker() {
            @Override
            public void visitElement(Element element) {
                Attributes attributes = new AttributesImpl();
                for (int i = 0, n = element.getAttributes().getLength(); i < n; i++) {
                    Attr attribute = (Attr) element.getAttributes().item(i);
                    String namespaceURI = attribute.getNamespaceURI();
                    String localName = attribute.getLocalName();
                    // DOM Level 1 nodes have no namespace or local name, so an attribute made with
                    // createAttribute("id") is reported as URI "", local name "id", qName "id" and
                    // a null type.
                    if (namespaceURI == null)
                        namespaceURI = "";
                    if (localName == null)
                        localName = attribute.getName();
                    ((AttributesImpl) attributes).addAttribute(namespaceURI, localName, attribute.getName(), null, attribute.getValue());
                }
                try {
                    String URI = element.getNamespaceURI();
                    String localName = element.getLocalName();
                    if (URI == null)
                        URI = "";
                    if (localName == null)
                        localName = element.getNodeName();
                    handler.startElement(URI, localName, element.getNodeName(), attributes);
                    // The inherited walk runs between the start and end events, so whatever it
                    // reports lands inside this element.
                    super.visitElement(element);
                    handler.endElement(URI, localName, element.getNodeName());
                } catch (SAXException saxException) {
                    throw new SaxFailure(saxException);
                }
            }

            @Override
            public void visitNode(Node node) {
                // 3 = text node, 4 = CDATA section
                if (node.getNodeType() == 3 || node.getNodeType() == 4) {
                    char[] characters = node.getNodeValue().toCharArray();
                    try {
                        handler.characters(characters, 0, characters.length);
                    } catch (SAXException saxException) {
                        throw new SaxFailure(saxException);
                    }
                }
                super.visitNode(node);
            }
        };
        handler.setDocumentLocator(new LocatorImpl());
        handler.startDocument();
        try {
            graph.walk(document);
        } catch (SaxFailure cycleChecker) {
            // The caller gets the original SAXException, and endDocument is not sent.
            throw cycleChecker.cause;
        }
        handler.endDocument();
    }

    // Carries a SAXException out of the unchecked visitor callbacks.
    private static class SaxFailure extends RuntimeException {
        SAXException cause;

        SaxFailure(SAXException saxException) {
            this.cause = saxException;
        }
    }
}
