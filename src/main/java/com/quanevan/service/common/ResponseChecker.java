package com.quanevan.service.common;

/**
 * The same checks as ResponseChecker2, under the name some callers use.
 */
public class ResponseChecker extends ResponseChecker2 {
}
