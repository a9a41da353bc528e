package com.quanevan.service.common;

/**
 * Request options: the HTTP method a service call uses and, where given, its timeout in ms. A
 * timeout of 0 keeps LSHttpClient's own. The facades name the same options in several forms:
 * c/queryType/checkTimeout/statusTimeout query (GET), f/postType/defaultTimeout post (POST),
 * h/securePostType/updateTimeout/sortTimeout update (PUT), a delete (DELETE).
 */
public class BooksItemHolder {

    public static class RequestOption {
        public final LSHttpClient.HttpMode mode;
        public final int timeout;

        public RequestOption(LSHttpClient.HttpMode mode, int timeout) {
            this.mode = mode;
            this.timeout = timeout;
        }
    }

    public static RequestOption c() {
        return new RequestOption(LSHttpClient.HttpMode.GET, 0);
    }

    public static RequestOption d(int timeout) {
        return new RequestOption(LSHttpClient.HttpMode.GET, timeout);
    }

    public static RequestOption f() {
        return new RequestOption(LSHttpClient.HttpMode.POST, 0);
    }

    /**
     * A post whose timeout is syncTimeout, or timeout when syncTimeout is not positive.
     */
    public static RequestOption g(int timeout, int syncTimeout) {
        return new RequestOption(LSHttpClient.HttpMode.POST, syncTimeout > 0 ? syncTimeout : timeout);
    }

    public static RequestOption h() {
        return new RequestOption(LSHttpClient.HttpMode.PUT, 0);
    }

    public static RequestOption a() {
        return new RequestOption(LSHttpClient.HttpMode.DELETE, 0);
    }

    public static RequestOption queryType() {
        return c();
    }

    public static RequestOption postType() {
        return f();
    }

    public static RequestOption securePostType() {
        return h();
    }

    public static RequestOption defaultTimeout() {
        return f();
    }

    public static RequestOption updateTimeout() {
        return h();
    }

    public static RequestOption statusTimeout() {
        return c();
    }

    public static RequestOption checkTimeout(int timeout) {
        return d(timeout);
    }

    public static RequestOption sortTimeout(int timeout) {
        return new RequestOption(LSHttpClient.HttpMode.PUT, timeout);
    }
}
