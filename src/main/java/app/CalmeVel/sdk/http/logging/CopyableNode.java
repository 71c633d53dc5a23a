/*
 * Reports each HTTP exchange passing through the chain to the interceptors registered on the
 * client. intercept finds or creates an Alternative and builds the outgoing value from leaf. It
 * hands a request summary to logRequest, proceeds down the chain, then passes the result through
 * logResponse, which may return a rebuilt response. Both summaries share one Alternative, whose
 * user agent is switched between the two steps. Logging is skipped when the client gave no
 * interceptor list.
 */
package app.CalmeVel.sdk.http.logging;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import okio.Buffer;

import u63ebu57e8u6978u6c10u6fb7u948d.u533cu8ccdu5a27u80b3u6907u777a;
import u63ebu57e8u6978u6c10u6fb7u948d.u5f3cu8657u6f37;
import u63ebu57e8u6978u6c10u6fb7u948d.u6008u8d8eu5f07u6210u8ff5u7600u59d7u6659;
import u63ebu57e8u6978u6c10u6fb7u948d.u7195u4f23u942e;

import app.CalmeVel.sdk.http.exchange.OrNode;
import app.CalmeVel.sdk.http.exchange.Alternative;
import app.CalmeVel.sdk.http.exchange.UserAgents;
import app.CalmeVel.sdk.http.Interceptor;

public class CopyableNode implements u533cu8ccdu5a27u80b3u6907u777a {
    /**
     * Interceptor list taken from the client when this node is built and reused for every call;
     * null turns both logging steps off while the call still proceeds.
     */
    private List<Interceptor> ValueComparator;

    public CopyableNode(app.CalmeVel.sdk.http.Leaf.HttpClient client) {
        ValueComparator = client.getInterceptors();
    }

    @Override
    public u6008u8d8eu5f07u6210u8ff5u7600u59d7u6659 intercept(u533cu8ccdu5a27u80b3u6907u777a.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823 chain) throws IOException {
        u5f3cu8657u6f37 leaf = chain.溌錌婳儷藔堫滷鯺钠繰霐冔();
        // If OrNode.pairMatcher finds nothing for the "SDK_EXCHANGE" value, a fresh Alternative is
        // used, so the setUserAgent calls and both summaries never see null.
        Alternative alternative = OrNode.pairMatcher(leaf.玃軁快珙啧鑜牆畢("SDK_EXCHANGE"));
        if (Objects.isNull(alternative)) {
            alternative = new Alternative();
        }
        // timeout is built from leaf by calls keyed on "SDK_EXCHANGE" and is what gets logged; the
        // value passed onward is built from timeout again the same way.
        u5f3cu8657u6f37 timeout = leaf.刢獔砒佧鰑婫鯵().揫埨楸氐澷钍("SDK_EXCHANGE").婡锉窦();
        // This runs even when logging is off. Both summaries return this same object, so the
        // switch after the chain call is also visible through the request summary.
        alternative.setUserAgent(UserAgents::logResponse);
        if (Objects.nonNull(ValueComparator)) {
            logRequest(timeout, alternative);
        }
        u6008u8d8eu5f07u6210u8ff5u7600u59d7u6659 response = chain.棞佹掰檅嬚挋戸澀景鑯琿(timeout.刢獔砒佧鰑婫鯵().揫埨楸氐澷钍("SDK_EXCHANGE").婡锉窦());
        alternative.setUserAgent(UserAgents::pairMatcher);
        // Callers must use the returned value, since logResponse may return a rebuilt response
        // instead of the one received.
        return Objects.nonNull(ValueComparator) ? logResponse(response, alternative) : response;
    }

    /**
     * url, headers and method are read from leaf on each call, while the body text is fixed here.
     * Example: "text/plain; charset=utf-8" starts with "text" and is read, but an "image/png" body
     * gives an empty Optional.
     */
    public void logRequest(u5f3cu8657u6f37 leaf, Alternative alternative) throws IOException {
        String valueComparator = null;
        if (Objects.nonNull(leaf.棺寫嫈钹錛转萨雽劅赁托()) && Objects.nonNull(leaf.棺寫嫈钹錛转萨雽劅赁托().contentType()) && (
                leaf.棺寫嫈钹錛转萨雽劅赁托().contentType().toString().startsWith("application/json")
                        || leaf.棺寫嫈钹錛转萨雽劅赁托().contentType().toString().startsWith("text"))) {
            // The body is written into a fresh okio Buffer and decoded as UTF-8 to get the logged
            // text.
            Buffer buffer = new Buffer();
            leaf.棺寫嫈钹錛转萨雽劅赁托().writeTo(buffer);
            valueComparator = buffer.readUtf8();
        } else if (Objects.nonNull(leaf.棺寫嫈钹錛转萨雽劅赁托()) && Objects.nonNull(leaf.棺寫嫈钹錛转萨雽劅赁托().contentType()) && leaf.棺寫嫈钹錛转萨雽劅赁托()
                .contentType()
                .toString()
                .equals("application/octet-stream") && (leaf.棺寫嫈钹錛转萨雽劅赁托().contentLength() > 0
                || leaf.棺寫嫈钹錛转萨雽劅赁托().contentLength() == -1L)) {
            // Binary bodies are never logged. An octet-stream body with length above 0 or unknown
            // (-1) shows only as a mask. The type must match exactly, so a trailing parameter
            // skips this branch.
            valueComparator = "******";
        }
        // This copy is needed because valueComparator is reassigned above, and the anonymous class
        // can capture only effectively final locals.
        String finalValueComparator = valueComparator;
        Interceptor.RequestInfo request = new Interceptor.RequestInfo() {
            @Override
            public String url() {
                return leaf.祏奀脎剰().toString();
            }

            @Override
            public Map<String, List<String>> headers() {
                return PageCacheState.pairMatcher(leaf.焅訖醅嵿篧倜禮());
            }

            @Override
            public String method() {
                return leaf.鋒旮劋臫癭噤噉供煰();
            }

            @Override
            public Optional<String> body() {
                return Objects.isNull(finalValueComparator) ? Optional.empty() : Optional.of(finalValueComparator);
            }

            @Override
            public Alternative requestBody() {
                return alternative;
            }
        };
        ValueComparator.forEach(interceptor -> interceptor.logRequest(request));
    }

    /**
     * Mirrors logRequest for the response. responseBody is taken before the body is read, and only
     * the text branch sets a new body on it.
     */
    public u6008u8d8eu5f07u6210u8ff5u7600u59d7u6659 logResponse(u6008u8d8eu5f07u6210u8ff5u7600u59d7u6659 response,
                                     Alternative alternative) throws IOException {
        String valueComparator = null;
        u5f3cu8657u6f37 leaf = response.柮輏鎐爄跥();
        u6008u8d8eu5f07u6210u8ff5u7600u59d7u6659.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823 responseBody = response.嵨愔刳膬鮂洩();
        // 文本类响应体只能读取一次，读取后需重新设置到新的响应中
        if (Objects.nonNull(response.中翾幼蝁梈聕()) && Objects.nonNull(response.中翾幼蝁梈聕()
                .contentType()) && (response.中翾幼蝁梈聕()
                .contentType()
                .toString()
                .startsWith("application/json")
                || response.中翾幼蝁梈聕()
                .contentType()
                .toString()
                .startsWith("text"))) {
            // string() reads the whole body into memory; the replacement body is created from that
            // text with the original content type.
            String body = response.中翾幼蝁梈聕().string();
            valueComparator = body;
            responseBody.婡锉窦(u7195u4f23u942e.create(body, response.中翾幼蝁梈聕().contentType()));
        } else if (Objects.nonNull(response.中翾幼蝁梈聕()) && Objects.nonNull(response.中翾幼蝁梈聕().contentType()) &&
                response.中翾幼蝁梈聕().contentType().toString().equals("application/octet-stream")
                && (response.中翾幼蝁梈聕().contentLength() > 0 || response.中翾幼蝁梈聕().contentLength() == -1)) {
            valueComparator = "******";
        }
        String finalValueComparator = valueComparator;
        Interceptor.ResponseInfo responseInfo = new Interceptor.ResponseInfo() {
            @Override
            public String url() {
                return leaf.祏奀脎剰().toString();
            }

            @Override
            public Map<String, List<String>> headers() {
                return PageCacheState.pairMatcher(response.楓曳飵軤刻枌薙幟());
            }

            @Override
            public int code() {
                return response.怈趎弇成迵瘀姗晙();
            }

            @Override
            public String method() {
                return leaf.鋒旮劋臫癭噤噉供煰();
            }

            @Override
            public Optional<String> body() {
                return Objects.isNull(finalValueComparator) ? Optional.empty() : Optional.of(finalValueComparator);
            }

            @Override
            public Alternative requestBody() {
                return alternative;
            }
        };


        ValueComparator.forEach(interceptor -> interceptor.logResponse(responseInfo));
        // The value built from responseBody is returned in place of the original response.
        return responseBody.溌錌婳儷藔堫滷鯺钠繰霐冔();
    }
}
