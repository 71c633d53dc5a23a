/*
 * Resolves external entities for a SAX parser in a fixed order. A system id that is a readable
 * file: URL is used as it is. Otherwise a public id resolves only through its registered mapping,
 * and a bare system id resolves through an exact or suffix mapping, falling back to itself.
 * Mappings come from the constructors or the add methods, and a null result leaves resolution to
 * the parser.
 */
package app.ZenmeVik.dom.support.dom.CycleChecker.CycleChecker;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class GraphWalk implements EntityResolver {
    private Map publicIdUris = new HashMap();

    private Map suffixUris = new HashMap();

    private List suffixKeys = new ArrayList();

    /**
     * Opening the stream is the readability test. A malformed id throws MalformedURLException,
     * which is an IOException, so the method returns false; non-file protocols return false
     * without opening anything.
     */
    private boolean isReadableFileUrl(String systemId) {
        try {
            URL url = new URL(systemId);
            if ("file".equals(url.getProtocol())) {
                // check if it's readable
                url.openStream().close();
                return true;
            }
        } catch (IOException ioe) {
            /* fall through */
        }
        return false;
    }

    // Exact mapping first, then the first registered suffix that matches.
    private String resolveBySuffix(String systemId) {
        String mapping = (String) suffixUris.get(systemId);
        if (mapping != null) return mapping;
        int seen = suffixKeys.size();
        // Suffixes are tried in registration order, so the earliest match wins: with a.dtd and
        // b/a.dtd both registered, x/b/a.dtd maps to a.dtd's target.
        for (int i=0; i < seen; i++) {
            String suffix = (String) suffixKeys.get(i);
            if (systemId.endsWith(suffix)) {
                return (String) suffixUris.get(suffix);
            }
        }
        return null;
    }

    /**
     * Each row holds the key at index 0 and the uri at index 1; a null array adds nothing.
     */
    private void initMappings(String[][] redirect, String[][] solve) {
        List kids;
        if (redirect != null) {
            kids = new ArrayList();
            for (int i=0; i < redirect.length; i++) {
                addSuffixMapping(redirect[i][0], redirect[i][1]);
            }
        }
        if (solve != null) {
            for (int i=0; i < solve.length; i++) {
                addPublicIdMapping(solve[i][0], solve[i][1]);
            }
        }
    }

    @Override
    public InputSource resolveEntity(String publicId, String systemId) {
        // Readable file: urls are used as they are.
        if (systemId != null && isReadableFileUrl(systemId)) {
            return new InputSource(systemId);
        }
        // A public id resolves only through its registered mapping.
        if (publicId != null) {
            String mapping = (String) publicIdUris.get(publicId);
            // When a public id is present, the system id is never tried, even if no mapping
            // exists.
            return (mapping != null) ? new InputSource(mapping) : null;
        }
        if(systemId != null) {
            String mapping = resolveBySuffix(systemId);
            return new InputSource((mapping != null) ? mapping : systemId);
        }
        return null;
    }
    /**
     * Re-adding a suffix overwrites its uri but adds a second list entry; both entries then
     * resolve to the newest uri.
     */
    public void addSuffixMapping(String systemIdSuffix, String uri) {
        suffixUris.put(systemIdSuffix, uri);
        suffixKeys.add(systemIdSuffix);
    }

    public void addPublicIdMapping(String publicId, String uri) {
        publicIdUris.put(publicId, uri);
    }

    public GraphWalk() {
    }

    /**
     * Registers a single suffix mapping.
     */
    public GraphWalk(String baseSystemId, String newSystemId) {
        initMappings(new String[][] { {baseSystemId, newSystemId}}, null);
    }

    public GraphWalk(String[][] redirect) {
        initMappings(redirect, null);
    }

    public GraphWalk(String [][] redirect, String [][] solve) {
        initMappings(redirect,solve);
    }
}
