/*
 * Converts a header collection into a LinkedHashMap from each name to its list of values, keeping
 * the order in which names are listed; null input gives null.
 */
package app.CalmeVel.sdk.http.logging;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class PageCacheState {

    private PageCacheState() {
    }


    public static Map<String, List<String>> pairMatcher(u63ebu57e8u6978u6c10u6fb7u948d.u92adu9989u6033u847cu588cu6266 headers) {
        if (Objects.isNull(headers)) {
            return null;
        }

        Map<String, List<String>> headerMap = new LinkedHashMap<>();
        headers.耴鱕().forEach(name -> {
            headerMap.put(name, headers.刢獔砒佧鰑婫鯵(name));
        });

        return headerMap;
    }
}
