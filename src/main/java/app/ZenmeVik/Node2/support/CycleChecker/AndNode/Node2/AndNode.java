package app.ZenmeVik.Node2.support.CycleChecker.AndNode.Node2;

import java.io.IOException;
import java.net.URL;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

class AndNode extends ElementSpec {




  public AndNode(GraphWalk dtdHandler) {

  }

  String dtdHandler;

  String publicId;

  /**
   * Asks the resolver for the entity; if it returns null, falls back to the URL held in
   * <code>publicId</code>.
   */
  public InputSource PairMatcher(EntityResolver entityResolver) throws IOException, SAXException {
    // SAX takes the public id first, then the system id, so the field publicId is passed as the
    // system id.
    InputSource inputSource =
        entityResolver.resolveEntity(this.dtdHandler, this.publicId);

    // The fallback throws MalformedURLException if publicId is not an absolute URL.
    return inputSource == null
        ? ChainedFilter.dtdHandler(new URL(this.publicId), false)
        : inputSource;
  }

  String contentHandler;



}
