/*
 * Replays a DOM tree as SAX events. A walker calls the visit, start, leave and end callbacks, and
 * each one forwards its node to the matching content, lexical, DTD or declaration handler.
 * startDocument sets the locator, starts the document and reports the doctype. startElement and
 * endElement bracket each element with namespace prefix mappings kept in one NamespaceSupport
 * stack. Any SAXException from a handler goes through handleSaxException, which reports it to the
 * error handler and throws a WrappedSaxException only when rethrowing is switched on. The ids must
 * be set before startDocument or beginDocument to reach the locator.
 */
package app.ZenmeVik.dom.support.dom.CycleChecker.CycleChecker;

import app.ZenmeVik.dom.support.dom.CycleChecker.dom.DomVisitor;
import app.ZenmeVik.dom.support.dom.CycleChecker.dom.NodeText;
import app.ZenmeVik.dom.support.dom.CycleChecker.dom.WrappedSaxException;
import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Entity;
import org.w3c.dom.EntityReference;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.Notation;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;
import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.ext.DeclHandler;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.LocatorImpl;
import org.xml.sax.helpers.NamespaceSupport;
import java.util.Enumeration;

public class CycleChecker implements DomVisitor {

    /**
     * Public id, set by setPublicId; used in the locator and in each SAXParseException built here.
     */
    private String ValueComparator;

    /**
     * System id, set by setSystemId; paired with the public id in the locator and in built parse
     * exceptions.
     */
    private String PairMatcher;

    private DTDHandler dtdHandler;

    private ContentHandler contentHandler;

    private ErrorHandler errorHandler;

    /**
     * Default lexical handler until setLexicalHandler replaces it.
     */
    private LexicalHandler lexicalHandler = new ElementSpec();

    /**
     * OrNode's methods are empty, so entity declarations are dropped until setDeclHandler installs
     * another handler.
     */
    private DeclHandler declHandler = new OrNode();

    /**
     * One context is pushed per startElement and popped per endElement, so the prefixes declared
     * on an element are still known when it ends.
     */
    private NamespaceSupport namespaces = new NamespaceSupport();

    /**
     * When false, handler errors go only to the error handler and the walk carries on.
     */
    private boolean rethrowErrors = false;


    public CycleChecker() {
        // one default handler serves DTD, content and error events
        DefaultHandler handler = new DefaultHandler();
        // DefaultHandler.fatalError throws the exception it receives, so with this default every
        // reported error lands in the catch inside handleSaxException.
        dtdHandler = handler;
        contentHandler = handler;
        errorHandler = handler;
    }

    /**
     * Called only for entities with a public or system id; a failing handler call is reported and
     * rethrown only when rethrowing is on.
     */
    private void reportEntityDecl(String name, String publicId,
                                  String systemId, String notation)
    {
        try {
            if (notation == null) {
                // Parsed external entity
                declHandler.externalEntityDecl(name, publicId, systemId);
            } else {
                // Unparsed entity
                dtdHandler.unparsedEntityDecl(name, publicId, systemId, notation);
            }
        } catch (SAXException x) {
            handleSaxException(x);
        }
    }

    /**
     * A null doctype emits nothing. startDTD and endDTD bracket the declarations only when the
     * doctype has a system id; without one the declarations are still reported, but outside any
     * DTD events.
     */
    private void emitDoctype(DocumentType doctype) {
        if (doctype == null) return;
        try {
            String systemId = doctype.getSystemId();
            String publicId = doctype.getPublicId();
            String intsub = doctype.getInternalSubset();
            if (systemId != null) {
                lexicalHandler.startDTD(doctype.getName(), publicId, systemId);
                // The entity and notation declarations are reported inside the DTD, before
                // endDTD, whether or not there is an internal subset.
                if (intsub == null) {
                    emitEntityDecls(doctype);
                    lexicalHandler.endDTD();
                } else {
                    emitEntityDecls(doctype);
                    lexicalHandler.endDTD();
                }
            } else {
                emitEntityDecls(doctype);
            }
        } catch (SAXException x) {
            handleSaxException(x);
        }

    }

    /**
     * Entities with a public or system id go through reportEntityDecl; those with neither go out
     * as internal entities with their text. Notations follow the entities. A SAXException from
     * notationDecl skips the remaining notations, because the catch sits outside the loop.
     */
    private void emitEntityDecls(DocumentType doctype) {
        try {
            NamedNodeMap Entitiniti = doctype.getEntities();
            for (int j=0,n=Entitiniti.getLength(); j < n; j++) {
                Entity entity = (Entity) Entitiniti.item(j);
                String publicId = entity.getPublicId();
                String systemId = entity.getSystemId();
                String notationName = entity.getNotationName();
                if (publicId != null || systemId != null) {
                    reportEntityDecl(entity.getNodeName(),
                            publicId, systemId, notationName);
                } else {
                    emitInternalEntity(entity);
                }
            }
            NamedNodeMap Notation = doctype.getNotations();
            for (int j=0,n=Notation.getLength(); j < n; j ++) {
                Notation notation = (Notation) Notation.item(j);
                String publicId = notation.getPublicId();
                String systemId = notation.getSystemId();
                dtdHandler.notationDecl(notation.getNodeName(),
                        publicId, systemId);
            }
        } catch (SAXException x) {
            handleSaxException(x);
        }
    }

    private void emitInternalEntity(Entity entity) {
        try {
            declHandler.internalEntityDecl(
                    entity.getNodeName(),
                    NodeText.textOf(entity)
            );
        }catch (SAXException x) { handleSaxException(x); }
    }

    /**
     * A line and column of -1 tell the handler that no position is available.
     */
    private void emitLocator(String systemId, String publicId) {
        LocatorImpl locator = new LocatorImpl();
        locator.setSystemId(PairMatcher);
        locator.setPublicId(ValueComparator);
        locator.setLineNumber(-1);
        locator.setColumnNumber(-1);
        contentHandler.setDocumentLocator(locator);
    }

    /**
     * No locator is sent when neither id is set.
     */
    private void initLocator() {
        if (PairMatcher != null || ValueComparator != null) {
            emitLocator(PairMatcher, ValueComparator);
        }
    }

    /**
     * Non-parse exceptions are wrapped in a SAXParseException that carries the current ids,
     * position -1 and the original as cause, so the error handler always receives a parse
     * exception. If fatalError itself throws, the catch still honours rethrowErrors, and the
     * thrown WrappedSaxException wraps the original x, not the handler's exception.
     */
    private void handleSaxException(SAXException x ) throws WrappedSaxException {
        try {
            SAXParseException xx;
            if (x instanceof SAXParseException) {
                xx = (SAXParseException) x;
            } else {
                xx =  new SAXParseException(x.getMessage(),ValueComparator, PairMatcher, -1, -1, x);
            }
            errorHandler.fatalError(xx);
            // Should WrappedSaxException itself be a SAXException, the catch below throws it again.
            if (rethrowErrors) {throw new WrappedSaxException(x);}
        } catch (SAXException xxx) {
            if (rethrowErrors) {throw new WrappedSaxException(x);}
        }
    }

    /**
     * Builds a parse error from the message and the current ids; whether it leaves this class
     * depends on rethrowErrors.
     */
    private void throwParseError(String gripe) throws WrappedSaxException {
        handleSaxException(new SAXParseException(gripe, ValueComparator, PairMatcher, -1, -1));
    }

    @Override
    public void endDocument(Document node) {
        try {contentHandler.endDocument();}
        catch (SAXException x) { handleSaxException(x);}

    }

    /**
     * Makes the same call as endDocument(Document) but needs no node; it pairs with beginDocument.
     */
    public void finishDocument() {
        try {contentHandler.endDocument();}
        catch (SAXException x) { handleSaxException(x);}
    }

    @Override
    public boolean startDocument(Document node) {
        try {
            // The locator goes first because SAX expects it ahead of every other event; the
            // doctype follows startDocument.
            initLocator();
            contentHandler.startDocument();
            emitDoctype(node.getDoctype());
        }
        catch( SAXException x) { handleSaxException(x); }
        return true;
    }

    @Override
    public boolean visitCdata(CDATASection an) {
        try {
            // The CDATA text is sent as ordinary characters between startCDATA and endCDATA, so
            // the lexical handler still sees the section boundary.
            lexicalHandler.startCDATA();
            String data = an.getData();
            contentHandler.characters(data.toCharArray(), 0, data.length());
            lexicalHandler.endCDATA();
        } catch( SAXException x) { handleSaxException(x); }
        return false;
    }

    @Override
    public void leaveCdata(CDATASection an) {

    }

    public void setDtdHandler( DTDHandler contentHandler) {
        dtdHandler = contentHandler;
    }

    public void setPublicId(String systemId) {
        ValueComparator = systemId;
    }

    /**
     * Starts a document without reporting a doctype, for callers that have no Document node;
     * finishDocument ends it.
     */
    public void beginDocument() {
        try {
            initLocator();
            contentHandler.startDocument();
        } catch (SAXException x) { handleSaxException(x); }
    }

    @Override
    public boolean visitProcessingInstruction(ProcessingInstruction an) {
        try {
            contentHandler.processingInstruction(
                    an.getTarget(), an.getData());
        } catch( SAXException x) { handleSaxException(x); }
        return false;
    }

    @Override
    public void leaveProcessingInstruction(ProcessingInstruction an) {

    }

    public void setContentHandler(ContentHandler contentHandler) {
        this.contentHandler =  contentHandler;
    }

    @Override
    public boolean visitEntity(Entity an) {
        return false;
    }

    @Override
    public void leaveEntity(Entity an) {

    }

    @Override
    public boolean visitNotation(Notation an) {
        return false;
    }

    @Override
    public void leaveNotation(Notation an) {

    }

    @Override
    public boolean visitDocumentType(DocumentType an) {
        return false;
    }

    @Override
    public void leaveDocumentType(DocumentType an) {

    }

    @Override
    public boolean startEntityReference(EntityReference an) {
        try {
            // Paired with endEntity in endEntityReference under the same node name.
            lexicalHandler.startEntity(an.getNodeName());
        } catch( SAXException x) { handleSaxException(x); }
        return true;
    }

    @Override
    public void endEntityReference(EntityReference an) {
        try {
            lexicalHandler.endEntity(an.getNodeName());
        } catch( SAXException x) { handleSaxException(x); }
    }

    public void setSystemId(String systemId) {
        PairMatcher = systemId;
    }

    /**
     * This replaces the DefaultHandler; a handler whose fatalError returns normally lets the walk
     * continue unless rethrowing is on.
     */
    public void setErrorHandler(ErrorHandler contentHandler) {
        errorHandler = contentHandler;
    }

    @Override
    public boolean visitDocumentFragment(DocumentFragment an) {
        return true; //recurse
    }

    @Override
    public void leaveDocumentFragment(DocumentFragment an) {

    }

    @Override
    public boolean visitNode(Node an) {
        return false;
    }

    @Override
    public void leaveNode(Node an) {

    }

    @Override
    public boolean startElement(Element an) {
        try {

            // The context is pushed before any xmlns attribute is declared, so the new prefixes
            // belong to this element's scope and endElement can list them.
            namespaces.pushContext();

            String namespaceUri = an.getNamespaceURI();
            // SAX uses the empty string, not null, for no namespace; attributes get the same
            // treatment below.
            if (namespaceUri == null) namespaceUri = "";
            String localName = an.getLocalName();
            String qname = an.getTagName();
            NamedNodeMap b = an.getAttributes();
            AttributesImpl eAtts = new AttributesImpl();
            int lengthb = b.getLength();
            for (int i = 0; i < lengthb; i ++) {
                Attr attr = (Attr) b.item(i);
                String attrNamespaceURI = attr.getNamespaceURI();
                if (attrNamespaceURI == null) attrNamespaceURI = "";
                String attrLocalName = attr.getLocalName();
                String attrQName = attr.getName();
                String value = attr.getValue();

                // Namespace declarations become prefix mappings instead of attributes. Example:
                // xmlns:a gives prefix a, and plain xmlns gives the default prefix "".
                if(attrQName.startsWith("xmlns")) {
                    String prefix;
                    int colon = attrQName.indexOf(':');
                    if (colon == -1){
                        prefix = "";
                    }
                    else {
                        prefix = attrQName.substring(colon + 1);
                    }

                    // declarePrefix returns false for the reserved prefixes xml and xmlns; those
                    // are reported as parse errors and no mapping is started.
                    if (namespaces.declarePrefix(prefix, value)) {
                        contentHandler.startPrefixMapping(prefix, value);
                    }
                    else {
                        throwParseError("bad prefix = " + prefix);
                    }
                }
                else {
                    // Every remaining attribute is reported with type CDATA.
                    eAtts.addAttribute(attrNamespaceURI, attrLocalName,attrQName, "CDATA", value);
                }
            }
            // This runs after all startPrefixMapping calls for the element, the order SAX
            // requires.
            contentHandler.startElement(namespaceUri, localName, qname, eAtts);

        } catch( SAXException x) { handleSaxException(x); }

        return true;
    }

    @Override
    public void leaveAttr(Attr an) {

    }

    @Override
    public boolean visitAttr(Attr an) {
        return false;
    }

    @Override
    public boolean visitComment(Comment comment) {
        try {
            String data = comment.getData();
            // Comments go to the lexical handler only; the content handler sees nothing of them.
            lexicalHandler.comment(
                    data.toCharArray(), 0, data.length());
        } catch( SAXException x) { handleSaxException(x); }
        return false;
    }

    @Override
    public void leaveComment(Comment comment) {

    }

    @Override
    public boolean visitText(Text node) {
        try {
            String data = node.getData();
            // The whole text node is sent as one characters call.
            contentHandler.characters(data.toCharArray(), 0, data.length());
        } catch( SAXException x) { handleSaxException(x); }
        return false;
    }

    public void setDeclHandler(DeclHandler d) {declHandler = d;}

    @Override
    public void leaveText(Text node) {

    }

    public void setLexicalHandler(LexicalHandler contentHandler) {lexicalHandler = contentHandler;}

    @Override
    public void endElement(Element an)  {
        try {
            String namespaceUri = an.getNamespaceURI();
            if (namespaceUri == null) namespaceUri = "";
            String localName = an.getLocalName();
            String qname = an.getTagName();
            contentHandler.endElement(namespaceUri, localName, qname);
            // Prefixes declared on this element are ended after endElement and before popContext,
            // which would discard them.
            for (Enumeration<?> e = namespaces.getDeclaredPrefixes(); e.hasMoreElements(); ) {
                contentHandler.endPrefixMapping((String) e.nextElement());
            }
            namespaces.popContext();
        } catch( SAXException x) {
            handleSaxException(x);
        }
    }

    /**
     * The default is false, and errors then reach only the error handler. When true, every handled
     * error also throws WrappedSaxException out of the visitor callback.
     */
    public void setRethrowErrors(boolean rethrowErrors) {
        this.rethrowErrors = rethrowErrors;
    }
}
