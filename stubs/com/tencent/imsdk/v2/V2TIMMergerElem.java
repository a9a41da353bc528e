// Addition beside the served IM SDK 5.1.62, which lacks this newer class: the element of a merged (forwarded)
// message. The served SDK never produces one.
package com.tencent.imsdk.v2;

public class V2TIMMergerElem extends V2TIMElem {
}
