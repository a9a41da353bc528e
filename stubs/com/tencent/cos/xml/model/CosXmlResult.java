// Stand-in for the COS SDK's request result: the URL of the stored object.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public String accessUrl;
}
