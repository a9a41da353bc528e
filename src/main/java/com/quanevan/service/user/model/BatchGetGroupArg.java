/*
 * Wraps a list of integers in a public field named List, kept by reference.
 */
package com.quanevan.service.user.model;

import java.util.List;

public class BatchGetGroupArg {
    public BatchGetGroupArg(List<Integer> list) {

        List = list;
    }

    public List<Integer> List;
}
