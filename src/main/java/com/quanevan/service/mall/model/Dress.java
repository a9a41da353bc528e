package com.quanevan.service.mall.model;

import java.io.Serializable;

public class Dress implements Serializable {
    /**
     * HeadPendant must also implement Serializable, or Java serialization of a Dress with a
     * non-null headPendant throws.
     */
    public HeadPendant headPendant;
}
