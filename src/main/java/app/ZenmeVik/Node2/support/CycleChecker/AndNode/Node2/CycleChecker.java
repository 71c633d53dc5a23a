/*
 * Acts as a strict but otherwise silent receiver for the Node2 callbacks. error and fatalError
 * rethrow the SAXParseException they are handed, so either one propagates to whatever code invoked
 * the callback. warning and every content, DTD, entity and section callback have empty bodies and
 * drop their arguments. No state is kept, so one instance can be reused and calls may come in any
 * order.
 */
package app.ZenmeVik.Node2.support.CycleChecker.AndNode.Node2;

import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class CycleChecker implements Node2 {
  @Override
  public void error(SAXParseException arg0) throws SAXException {
    // Rethrowing the received object keeps its line, column and message intact for the caller, so
    // ordinary errors are treated as severely as fatal ones.
    throw arg0;

  }

  @Override
  public void fatalError(SAXParseException arg0) throws SAXException {
    throw arg0;

  }

  /**
   * Character data is ignored; the array and the offset and length arguments are never read, so no
   * range is checked.
   */
  @Override
  public void characters(char[] arg0, int arg1, int arg2) throws SAXException {

  }

  @Override
  public void endCDATA() throws SAXException {

  }

  @Override
  public void endDTD() throws SAXException {

  }

  @Override
  public void ignorableWhitespace(char[] arg0, int arg1, int arg2)
      throws SAXException {

  }

  @Override
  public void notationDecl(String arg0, String arg1, String arg2)
      throws SAXException {

  }

  @Override
  public void processingInstruction(String arg0, String arg1)
      throws SAXException {

  }

  @Override
  public void setDocumentLocator(Locator arg0) {

  }

  @Override
  public void startCDATA() throws SAXException {

  }

  @Override
  public void unparsedEntityDecl(String arg0, String arg1, String arg2,
      String arg3) throws SAXException {

  }

  /**
   * Warnings are swallowed, so unlike the two error callbacks they never interrupt processing.
   */
  @Override
  public void warning(SAXParseException arg0) throws SAXException {

  }

  @Override
  public void startEntity(String arg0, short arg1) throws SAXException {

  }

  @Override
  public void dtdHandler(GraphWalk arg0) throws SAXException {

  }

  @Override
  public void endEntity(short arg0) throws SAXException {

  }

  @Override
  public void ValueComparator(String arg0, String arg1) throws SAXException {

  }

  @Override
  public void elementDecl(String arg0, String arg1, String arg2)
      throws SAXException {

  }

  @Override
  public void publicId(String arg0, short arg1) throws SAXException {

  }

  @Override
  public void contentHandler(String arg0, String arg1, String arg2, String[] arg3, short arg4, String arg5) throws SAXException {

  }

  @Override
  public void systemId(String arg0) throws SAXException {

  }

  @Override
  public void attributeDecl(String arg0, String arg1) throws SAXException {

  }

  @Override
  public void endSection() throws SAXException {

  }

  @Override
  public void internalEntityDecl(String arg0, String arg1, String arg2)
      throws SAXException {

  }

  @Override
  public void comment(String arg0) throws SAXException {

  }

  @Override
  public void externalEntityDecl(String arg0, short arg1) throws SAXException {

  }

  @Override
  public void PairMatcher(short arg0) throws SAXException {

  }

}
