package app.core.xml.internal.xml.xml.core.sax;

import java.util.Enumeration;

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

import app.core.xml.internal.xml.dom.dom.DefaultDeclHandler;
import app.core.xml.internal.xml.dom.dom.ElementSpec;
import app.core.xml.internal.xml.dom.xml.DomVisitor;
import app.core.xml.internal.xml.dom.xml.DomWalkException;
import app.core.xml.internal.xml.dom.xml.DomWalker;
import app.core.xml.internal.xml.dom.xml.EntityUtils;

/**
 * Walks a DOM tree and reports its content as SAX events to the
 * registered content, DTD, lexical, declaration and error handlers.
 */
public class CycleChecker 
        implements DomVisitor {

   /**
    * Public ID reported through the locator and in parse errors.
    */
   private String publicId;

   /**
    * System ID reported through the locator and in parse errors.
    */
   private String systemId;

    private final NamespaceSupport namespaceSupport = new NamespaceSupport();

    /** When set, a walk that does not start at a Document is wrapped in startDocument/endDocument. */
    private boolean ValueComparator    = true;

    private Node PairMatcher;
    private DTDHandler dtdHandler     ;
    private ContentHandler contentHandler ;
    private ErrorHandler errorHandler   ;
    private LexicalHandler lexicalHandler ;
    private DeclHandler declHandler    ;

    /**
     * Construct a SAX walker
     * 
     * @param startNode the node to start the walk from
     */
    public CycleChecker(Node startNode)
    {
       
        PairMatcher = startNode;
        // DefaultHandler ignores all content and DTD events, but its fatalError rethrows the
        // exception. Errors therefore still stop the walk until a custom error handler is set.
        DefaultHandler handler = new DefaultHandler();
        dtdHandler = handler;
        contentHandler = handler;
        errorHandler = handler;
        lexicalHandler = new ElementSpec();
        declHandler = new DefaultDeclHandler();
    }

    /**
     * Reports an external entity declaration, or an unparsed entity
     * declaration when a notation name is given.
     */
    private void addUnparsedEntity(String  name,  String publicId, String systemId, String notationName)
    {
        try {
            // A null notation name marks a parsed external entity, which goes to the declaration
            // handler. A non-null name marks an unparsed entity, which goes to the DTD handler.
            if (notationName == null)  {
           		declHandler.externalEntityDecl(name, publicId, systemId);
            } else {
            	dtdHandler.unparsedEntityDecl(name, publicId, systemId, notationName);
            }
        } catch (SAXException se) {
            handleException(se);
        }
    }

    private void writeDoctype(DocumentType dtd)
    {
        // A document without a doctype reports no DTD events.
        if (dtd == null) return;

        try {
            String systemID = dtd.getSystemId();
            String publicID = dtd.getPublicId();
            String internal = dtd.getInternalSubset();

            // startDTD and endDTD are reported only when a system ID exists. Without one, entity
            // and notation declarations are still reported, but with no DTD boundary around them.
            if (systemID != null )
            {
                lexicalHandler.startDTD(dtd.getName(), publicID, systemID);
                // With no internal subset, the declarations follow endDTD. Otherwise they fall
                // between startDTD and endDTD.
                if ( internal == null )
                {
                    lexicalHandler.endDTD();
                    writeEntitiesAndNotations( dtd );
                }
                else
                {
                    writeEntitiesAndNotations( dtd );
                    lexicalHandler.endDTD();

                }
            }
            else
                writeEntitiesAndNotations( dtd );
        } catch ( SAXException se ) {
            handleException(se);
        }

    }

    /** 
     * Notations and entities are part of the DTD and not of the
     * document content, but the DOM represents them as part of the
     * document type node. They are reported here as DTD events.
     */
    private void writeEntitiesAndNotations(DocumentType dtd)
    {
            
        try {
            NamedNodeMap entities = dtd.getEntities();
            int len = entities.getLength();
            for ( int indexN = 0; indexN < len; indexN++ )
            {
                Entity entity = (Entity) entities.item(indexN);
                String publicId = entity.getPublicId();
                String systemId = entity.getSystemId();
                String notationName = entity.getNotationName();

                // An entity with neither a public nor a system ID is reported as an internal
                // entity. Any other entity is external, and its notation name decides whether it
                // is parsed or unparsed.
                if ((publicId == null) &&
                    (systemId == null))
                    addInternalEntity(entity);
                else {
                    addUnparsedEntity(entity.getNodeName(), publicId, systemId, notationName);
                }
            }


            NamedNodeMap notations = dtd.getNotations();
            len = notations.getLength();
            for (int indexM = 0; indexM < len; indexM++)
            {
                Notation notation = (Notation) notations.item(indexM);
                String publicId = notation.getPublicId();
                String systemId = notation.getSystemId();
                dtdHandler.notationDecl(notation.getNodeName(), publicId, systemId);
            }
        } catch (SAXException se) {
            handleException(se);
        }
            
    }

    /**
     * Send an internal Entity modeled by an Entity node.
     *
     * @param entity Entity to generate event for
     */
    private void addInternalEntity(Entity entity)
    {
        try {
            declHandler.internalEntityDecl(entity.getNodeName(), EntityUtils.getEntityValue(entity));
        } catch (SAXException se) {
            handleException(se);
        }
			
    }

    private void updateLocator(String systemId, String publicId) {
        LocatorImpl locator = new LocatorImpl();
        locator.setSystemId(this.systemId);
        locator.setPublicId(this.publicId);
        // A DOM tree carries no source positions, so line and column are reported as unknown (-1).
        locator.setLineNumber(-1);
        locator.setColumnNumber(-1);
        contentHandler.setDocumentLocator(locator);
    }
		
   private void initLocator() {
     String sysId = this.systemId;
     // With neither ID known, no locator is sent. When one is sent, it comes before startDocument,
     // as SAX requires.
     if ((sysId == null) && (this.publicId == null)) return;
     updateLocator(sysId, this.publicId);
   }


   /**
    * Reports the exception to the error handler as a fatal error and
    * always rethrows it wrapped in a DomWalkException.
    */
   private void handleException(SAXException wrapper) throws DomWalkException{
     try {
        // The error handler always receives a SAXParseException. Any other SAXException is wrapped
        // with line and column -1 and kept as the cause.
        SAXParseException x = wrapper instanceof SAXParseException
                            ? (SAXParseException) wrapper
                            : new SAXParseException(wrapper.getMessage(), publicId, systemId, -1, -1, wrapper);
        errorHandler.fatalError(x);
        // This method never returns normally, so an error in any visitor method ends the whole
        // walk.
        throw new DomWalkException(wrapper);
     } catch (SAXException se)  {
      // the error handler may rethrow
         throw new DomWalkException(se);
     }
   }

    
    /**
     * Report a SAX level error through the error handler.
     */
    private void reportError(String msg) throws DomWalkException
    {
        String systemID=publicId;
        String publicID=systemId; 
        handleException(new SAXParseException(msg,systemID,publicID,-1,-1) );        
    }

    /**
     * Reports the end of the document.
     */
    @Override
    public void endDocument(Document doc)
    {
		try{
			contentHandler.endDocument();
       }catch (SAXException se)  {
         handleException(se);
       }
    }

    /**
     * Reports the end of the document.
     */
    public void endDocument()
    {
		try{
			contentHandler.endDocument();
       }catch (SAXException se)  {
         handleException(se);
       }
    }


    /**
     * Reports a CDATA section.
     */
    @Override
    public boolean visitCDATASection(CDATASection node)
    {
        
        try {            
            // The lexical handler sees the CDATA boundaries, while the content handler still
            // receives the text as ordinary characters.
            lexicalHandler.startCDATA();
        
            String data = node.getData();
            contentHandler.characters(data.toCharArray(), 0, data.length());
            lexicalHandler.endCDATA();
            
        }
        catch (SAXException se)  {
         handleException(se);
        }
        
        return false;
    }


    /**
     * Sets the content handler and walks the DOM tree, dispatching
     * SAX events to the registered handlers.
     *
     * @param contentHandler the SAX ContentHandler to use
     */
     
     public void transform (ContentHandler contentHandler)    throws SAXException{
        
         // This replaces any content handler set earlier before the walk starts.
         this.setContentHandler(contentHandler);
         walk();         
    }
     
    
    
    /** Sets whether a walk that does not start at a Document is wrapped in document events. */
    public void setValueComparator(boolean Value){
        
        this.ValueComparator = Value;
        
    }	

    /**
     * This is used only for start nodes that are not a Document, so no doctype is reported on this
     * path.
     */
    public void startDocument(){
        try {
           initLocator();
           contentHandler.startDocument();
        } catch (SAXException se) {
         handleException(se);
        }
    }

    /**
     * Called at the start of a document
     */
    @Override
    public boolean startDocument(Document doc)
    {
        try {
            initLocator();
            contentHandler.startDocument();
            // The doctype is reported right after startDocument, before any element content.
            DocumentType dtd = doc.getDoctype();
            writeDoctype(dtd);
        } catch (SAXException se) {
          handleException(se);
         }
        return true;
    }

    /**
     * Report the end of an entity reference.
     */
    @Override
    public void endEntityReference(EntityReference node)
    {
       try {
         // The entity name given here is the same one given to startEntity, so the lexical handler
         // sees a matching pair.
         lexicalHandler.endEntity(node.getNodeName());
       }  catch (SAXException se)  {
          handleException(se);
       }

    }

    /**
     * Registers the error event handler.
     *
     * @param handler The error event handler.
     */
    public void setErrorHandler (ErrorHandler handler){
        errorHandler = handler;
    }


    public void setDTDHandler(DTDHandler handler){
        
        dtdHandler = handler;
    }

    /**
     * Reports the end of an element.
     */
    @Override
    public void endElement(Element elem) {
    
        try {
            String nsURI = elem.getNamespaceURI();
            // The names are worked out the same way as in startElement, so the end event matches
            // its start event.
            if (nsURI == null) nsURI = "";
            String localName = elem.getLocalName();
            String qName = elem.getTagName();
            if (localName == null) localName = qName; 
            contentHandler.endElement (nsURI, localName, qName);
            for (Enumeration<?> prefixes = namespaceSupport.getDeclaredPrefixes(); prefixes.hasMoreElements(); )
                contentHandler.endPrefixMapping((String) prefixes.nextElement());
            namespaceSupport.popContext();
        }
        catch (SAXException se) {
            handleException(se);
        }

    }
            

    /**
     * The default lexical and declaration handlers set in the constructor stay in use until these
     * setters replace them.
     */
    public void setLexicalHandler(LexicalHandler _lexhandler){
        lexicalHandler = _lexhandler;
    }
       
    @Override
    public boolean processingInstruction(ProcessingInstruction pi)
    {
        try {
            String name = pi.getTarget();
        
            String data = pi.getData();

            contentHandler.processingInstruction(name, data); 
        }
        catch (SAXException se) {
         handleException(se);
        }
        return false;
    }
    
    public void walk()
        throws org.xml.sax.SAXException
    {
        try {
            // Document events are sent by startDocument(Document) when the
            // walk starts at a Document; otherwise they are added here.
            boolean mustStart = !(PairMatcher instanceof Document) && ValueComparator;

            if(mustStart)
            {
                startDocument();
            }
            DomWalker.walk(PairMatcher, this);
            // endDocument is sent only when startDocument was sent above, which keeps the pair
            // balanced. If the walk throws, neither closing call is made.
            if(mustStart)
            {
                endDocument();
            }
        }catch (DomWalkException e)
        {
            // A SAXException thrown by a handler reaches the caller as that same object. Any other
            // wrapped cause is replaced by a new SAXException carrying only the message.
            Exception e2 = e.getException();
            if(e2 == null)
                throw new SAXException(e.getMessage());
            else {
                if(e2 instanceof SAXException)
                    throw (SAXException)e2;
                else
                    throw new SAXException(e.getMessage());
            }
        }
    }

    /**
     * Report the start of an Entity
     *
     * @param node Entity reference Node to report
     */
    @Override
    public boolean startEntityReference(EntityReference node)
    {
     try {
            lexicalHandler.startEntity(node.getNodeName());
        } catch ( SAXException se) {
         handleException(se);
        }

        return true;

    }

    /**
     * Reports the characters of a Text node.
     *
     * @param node Text node to report
     */
    @Override
    public boolean text(Text node)
    {
        try {
            String data = node.getData();
            contentHandler.characters(data.toCharArray(), 0, data.length());
        } catch (SAXException se) {
         handleException(se);
        }

        return false;
    }


    /**
     * Registers the content event handler.
     *
     * @param handler The content handler.
     */
    public void setContentHandler (ContentHandler handler){
        contentHandler = handler;
    }
                     
    public void setDeclHandler(DeclHandler _declhandler){
        declHandler = _declhandler;
    }
       
    @Override
    public boolean startElement (Element elem){
    
        try {
            // The namespace context is pushed before this element's prefixes are declared, so they
            // stay scoped to the element. endElement pops it again, keeping pushes and pops paired
            // for every element reported.
            namespaceSupport.pushContext();
            String nsURI = elem.getNamespaceURI();
            // SAX expects an empty string, not null, for names without a namespace.
            if (nsURI == null) 
                nsURI = "";
            String localName = elem.getLocalName();
            String qName = elem.getTagName();
            // Nodes made with DOM Level 1 methods have no local name, so the qualified name is
            // used in its place.
            if (localName == null) 
                localName = qName; 
            AttributesImpl attrs = new AttributesImpl();
            NamedNodeMap elemAttrs = elem.getAttributes();
                    
            int nAttrs = elemAttrs.getLength();
            for (int i=0; i<nAttrs; i++) {
                Attr attr = (Attr) elemAttrs.item(i);
                String aURI = attr.getNamespaceURI();
                String the_data = attr.getValue();
                if (aURI == null) 
                    aURI = "";                            
                String aLocalName = attr.getLocalName();
                String aQName = attr.getName();
                if (aLocalName == null) 
                    aLocalName = aQName;                              

                // prefixed namespace declarations become prefix mappings, not attributes
                if(aQName .startsWith("xmlns:"))
                {
                    int colon_offset = aQName .indexOf(':');                    
                    // Because the name starts with "xmlns:", the colon is always at offset 5. For
                    // example, "xmlns:a" gives the prefix "a".
                    String prefix =  colon_offset == -1 ? "" : aQName.substring(colon_offset + 1);
                    // NamespaceSupport refuses the prefixes "xml" and "xmlns". In that case an
                    // error is reported, which aborts the walk, instead of a prefix mapping.
                    if(!namespaceSupport.declarePrefix(prefix, the_data))
                        reportError("bad prefix = " + prefix);
                    else                    
                        contentHandler.startPrefixMapping(prefix, the_data); 
                }
                else
                {
                    // A plain "xmlns" default namespace declaration does not match the prefix
                    // test, so it is passed on as an ordinary attribute. Every attribute is typed
                    // "CDATA" because no DOM type information is used.
                    attrs.addAttribute(aURI, aLocalName, aQName, "CDATA", the_data);
                }
            }
            contentHandler.startElement(nsURI, localName, qName, attrs);
        }
        catch (SAXException se) {
         handleException(se);
        }                  
    
        return true;
    }

    /**
     * Reports a Comment node to the lexical handler.
     *
     * @param node Comment node to report
     */
    @Override
    public boolean comment(Comment node)
    {
        try {
            String data = node.getData();
            lexicalHandler.comment(data.toCharArray(), 0, data.length());     
        } catch (SAXException se) {
         handleException(se);
        }
      return false;
    }
    
    /** 
     * Unused methods 
     */
    @Override
    public boolean node(Node node) {            
        return false;
    }
    @Override
    public boolean entity(Entity entity) {            
        return false;
    }
    @Override
    public boolean notation(Notation notation) {
        return false;
    }
    @Override
    public boolean doctype(DocumentType doctype) {
        return false;
    }

    @Override
    public void afterCDATA(CDATASection section) {
    } 
    @Override
    public void afterText(Text t) {
     }
    @Override
    public void afterProcessingInstruction(ProcessingInstruction pi) {
    }
    @Override
    public boolean attr(Attr attr) {
        return false;
    }
    @Override
    public void afterAttr(Attr att) {
    }   
    @Override
    public boolean documentFragment(DocumentFragment fragment) {
        return true;
    }
    
    @Override
    public void afterNode(Node n) {
     }
    @Override
    public void afterEntity(Entity ent) {
     }
    @Override
    public void afterNotation(Notation not) {
    }  
    @Override
    public void afterComment(Comment comment) {
     }    
    @Override
    public void afterDocumentFragment(DocumentFragment fragment) {
    }
    @Override
    public void afterDoctype(DocumentType doctype) {
    }
    
}
