/*
 * Holds the settings for an HTTP client as plain mutable fields: base URL, path, timeout, redirect
 * and retry flags, connection pool, interceptors, TLS socket factory and trust manager,
 * authenticator, random source, executor and a connection. Each field has both a void setter and a
 * with-method that assigns the same field and returns this, so calls can be chained. No set or
 * with method checks its argument, and nothing here sends a request; other code reads the values
 * back through the getters.
 */
package app.CalmeVel.network.http.client;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import app.CalmeVel.network.http.Interceptor;
import app.CalmeVel.network.http.security.AndNode;
import app.CalmeVel.network.http.auth.Slot;

public class HttpClient {

    private String baseUrl;
    /**
     * Starts at DEFAULT_TIMEOUT, which is 1 * 60 = 60; the unit is not fixed here. The static
     * constant is initialised before any instance exists, so referring to it above its declaration
     * is legal.
     */
    private int timeout = DEFAULT_TIMEOUT;
    /**
     * Null until withUserAgent or setUserAgent assigns it.
     */
    private String userAgent ;
    private boolean followRedirects = false;
    private boolean retryOnFailure = false;
    /**
     * Zero by default and stored independently of retryOnFailure; setting one never changes the
     * other.
     */
    private int maxRetries ;
    private Connections.ConnectionPool connectionPool;
    /**
     * Starts as an empty ArrayList. withInterceptors and setInterceptors store the caller's list
     * itself, so later addInterceptor calls mutate that list, and an unmodifiable or null list
     * makes addInterceptor throw.
     */
    private List<Interceptor> interceptors = new ArrayList<>();
    private SSLSocketFactory sslSocketFactory;
    private X509TrustManager trustManager;
    /**
     * Both defaults come from static factories evaluated once per new client, before the
     * constructor body runs.
     */
    private Slot authenticator = Slot.PairMatcher();
    private SecureRandom random = AndNode.PairMatcher();
    private ExecutorService executor;
    private String path;

    /**
     * Null until withConnection or setConnection supplies one; the constructor does not create it.
     */
    private Connections.HttpConnection connection;

    public HttpClient(){
        // Each client gets its own pool, built with 5 and a 5-minute duration; withConnectionPool
        // or setConnectionPool swap in another instance.
        this.connectionPool = new Connections.ConnectionPool(5, 5L, TimeUnit.MINUTES);
        // A new ForkJoinPool with default parallelism for each client; replacing the executor
        // later only swaps the reference held here.
        this.executor = new ForkJoinPool();
    }

    /**
     * Same result as calling the constructor: a client with a fresh pool and executor.
     */
    public static HttpClient create(){
        return new HttpClient();
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFollowRedirects(boolean followRedirects) {
        this.followRedirects = followRedirects;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Like the other with-methods, assigns the field and returns this, so a chain such as
     * create().withBaseUrl(u).withTimeout(30) ends with the configured client.
     */
    public HttpClient withExecutor(ExecutorService executor) {
        this.executor = executor;
        return this;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public HttpClient withTrustManager(X509TrustManager trustManager) {
        this.trustManager = trustManager;
        return this;
    }

    private static final int DEFAULT_TIMEOUT = 1 * 60;

    public Connections.ConnectionPool getConnectionPool() {
        return connectionPool;
    }

    public void setRandom(SecureRandom random) {
        this.random = random;
    }

    public String getPath() {
        return path;
    }

    public HttpClient withFollowRedirects(boolean followRedirects) {
        this.followRedirects = followRedirects;
        return this;
    }

    public void setConnection(Connections.HttpConnection connection) {
        this.connection = connection;
    }

    public HttpClient withUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public void setAuthenticator(Slot authenticator) {
        this.authenticator = authenticator;
    }

    public void setTrustManager(X509TrustManager trustManager) {
        this.trustManager = trustManager;
    }

    public HttpClient withConnection(Connections.HttpConnection connection) {
        this.connection = connection;
        return this;
    }

    public void setExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    public HttpClient withInterceptors(List<Interceptor> interceptors) {
        this.interceptors = interceptors;
        return this;
    }

    public boolean isRetryOnFailure() {
        return retryOnFailure;
    }

    public Connections.HttpConnection getConnection() {
        return connection;
    }

    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    public HttpClient withSslSocketFactory(SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
        return this;
    }

    public HttpClient withBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public HttpClient withConnectionPool(Connections.ConnectionPool connectionPool) {
        this.connectionPool = connectionPool;
        return this;
    }

    public void setRetryOnFailure(boolean retryOnFailure) {
        this.retryOnFailure = retryOnFailure;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public HttpClient withRandom(SecureRandom random) {
        this.random = random;
        return this;
    }

    public void setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
    }

    public boolean isFollowRedirects() {
        return followRedirects;
    }

    public HttpClient withRetryOnFailure(boolean retryOnFailure) {
        this.retryOnFailure = retryOnFailure;
        return this;
    }

    public X509TrustManager getTrustManager() {
        return trustManager;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setConnectionPool(Connections.ConnectionPool connectionPool) {
        this.connectionPool = connectionPool;
    }

    public SecureRandom getRandom() {
        return random;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public HttpClient withTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public HttpClient withPath(String path) {
        this.path = path;
        return this;
    }

    public HttpClient withMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        return this;
    }

    public HttpClient withAuthenticator(Slot authenticator) {
        this.authenticator = authenticator;
        return this;
    }

    public void setInterceptors(List<Interceptor> interceptors) {
        this.interceptors = interceptors;
    }

    public Slot getAuthenticator() {
        return authenticator;
    }

    /**
     * A null interceptor is skipped and this is still returned, so chains keep working. Non-null
     * ones are appended in call order with no duplicate check, so adding the same interceptor
     * twice leaves two entries.
     */
    public HttpClient addInterceptor(Interceptor interceptor) {
        if (Objects.isNull(interceptor)) {
            return this;
        }
        interceptors.add(interceptor);
        return this;
    }
}
