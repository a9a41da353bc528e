package com.quanevan.service.common;

/**
 * A service call that sends a body; it posts unless another option is set.
 */
public class ServiceRequest<T> extends ServiceCall<T> {

    public ServiceRequest(String servicePath, Class<T> responseClass) {
        super(servicePath, responseClass);
    }

    public ServiceRequest(String servicePath, String api, Class<T> responseClass) {
        super(servicePath, api, responseClass);
    }

    public ServiceRequest(String servicePath, String api, Class<T> responseClass, boolean needInstCode, boolean needInstGroup) {
        super(servicePath, api, responseClass, needInstCode, needInstGroup);
    }

    @Override
    protected BooksItemHolder.RequestOption defaultOption() {
        return BooksItemHolder.f();
    }
}
