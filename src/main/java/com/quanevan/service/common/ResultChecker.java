package com.quanevan.service.common;

/**
 * The response checks under the name some screens use; see ResponseChecker2.
 */
public class ResultChecker extends ResponseChecker2 {
}
