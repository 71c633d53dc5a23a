/*
 * Wraps a response and exposes its status, headers, content type, length and body through
 * VisitableNode2. Outside this class, instances come from the create factory. The constructor
 * reads a text body into memory once, so body() can return it repeatedly; other bodies are left
 * unread and reached through getBody().
 */
package app.CalmeVel.sdk.http.logging;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import u63ebu57e8u6978u6c10u6fb7u948d.u6008u8d8eu5f07u6210u8ff5u7600u59d7u6659;

import app.CalmeVel.sdk.http.Leaf.VisitableNode2;

public class CursorState implements VisitableNode2 {
    private final static Logger logger = LoggerFactory.getLogger(CursorState.class);
    /**
     * Prefixes that mark a body as text. Matching uses startsWith, so "application/json;
     * charset=utf-8" qualifies.
     */
    private static final String[] contentTypes = {"application/json", "application/xml", "text"};

    private u6008u8d8eu5f07u6210u8ff5u7600u59d7u6659 response;
    private String body;

    private CursorState(u6008u8d8eu5f07u6210u8ff5u7600u59d7u6659 response) {
        this.response = response;
        if (isTextBody()) {
            try {
                this.body = response.中翾幼蝁梈聕().string();
            } catch (IOException e) {
                // A read failure is logged and body stays null rather than failing construction.
                logger.error("Read http response body error!", e);
            }
        }
    }

    private boolean isTextBody() {
        if (Objects.isNull(response.中翾幼蝁梈聕())) {
            return false;
        }

        if (Objects.isNull(response.中翾幼蝁梈聕().contentType())) {
            // With no content type, the body counts as text unless its length is exactly 0, so an
            // unknown length of -1 is also read.
            return response.中翾幼蝁梈聕().contentLength() != 0 ? true : false;
        }
        String contentType = response.中翾幼蝁梈聕().contentType().toString();
        for (String supported : contentTypes) {
            if (contentType.startsWith(supported)) {
                return true;
            }
        }
        return false;
    }

    static CursorState create(u6008u8d8eu5f07u6210u8ff5u7600u59d7u6659 response) {
        return new CursorState(response);
    }


    @Override
    public InputStream getBody() {
        return this.response.中翾幼蝁梈聕().byteStream();
    }

    @Override
    public String getContentType() {
        return !Objects.isNull(response.中翾幼蝁梈聕()) && !Objects.isNull(response.中翾幼蝁梈聕().contentType())
                ? response.中翾幼蝁梈聕().contentType().toString() : null;
    }

    @Override
    public String getHeader(String name) {
        return response.衆沔熩罜恱珕嚥蔪渟檡溩湲(name);
    }

    @Override
    public String body() {
        return body;
    }

    @Override
    public long contentLength() {
        // A missing body or an unknown length (-1) reports 0.
        return !Objects.isNull(response.中翾幼蝁梈聕()) && response.中翾幼蝁梈聕().contentLength() >= 0
                ? response.中翾幼蝁梈聕().contentLength() : 0;
    }

    @Override
    public int code() {
        return response.怈趎弇成迵瘀姗晙();
    }

    @Override
    public Map<String, List<String>> headers() {
        return PageCacheState.pairMatcher(response.楓曳飵軤刻枌薙幟());
    }
}
