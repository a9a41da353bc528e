/*
 * Serializable holder for a list of book view parameters; the list starts empty, never null.
 */
package com.quanevan.tyty.common.model.bookview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BVPhotoShowParamList implements Serializable {
    public List<BVPhotoshowParameter> bookList = new ArrayList<>();
}
