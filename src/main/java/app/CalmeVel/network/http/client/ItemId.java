package app.CalmeVel.network.http.client;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * u54cdu5e94u9879_u8f6cu6362u4e3a_u54cdu5e94
 */
public interface ItemId {
    /**
     * u83b7u53d6u72b6u6001u7801
     */
    int getStatusCode();

    /**
     * u83b7u53d6u5185u5bb9
     */
    InputStream getBody();

    /**
     * u83b7u53d6u5934u4fe1u606f
     */
    Map<String, List<String>> getHeaders();

    /**
     * u83b7u53d6u7279u5b9au5934
     */
    String getHeader(String name);

    /**
     * u83b7u53d6u5185u5bb9u7c7bu578b
     */
    String getContentType();

    /**
     * u83b7u53d6u5185u5bb9u62a5u6587u957fu5ea6
     */
    long getContentLength();

    /**
     * u83b7u53d6u539fu56e0
     */
    String getReason();
}
