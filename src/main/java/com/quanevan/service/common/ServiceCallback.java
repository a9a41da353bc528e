package com.quanevan.service.common;

public interface ServiceCallback<T> extends ResponseCallback<T> {
}
