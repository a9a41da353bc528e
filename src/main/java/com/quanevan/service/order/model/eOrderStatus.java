package com.quanevan.service.order.model;

public enum eOrderStatus {
    cancel,
    close,
    complete,
    invalid,
    reviewRefuse,
    waitReview,
    waitPay,
    waitFill,
    invalidWaitReview,
    paid,
    reviewPass;

    /** The status as the order screens show it; empty for no status. */
    public static String getStatueName(eOrderStatus status) {
        if (status == null) {
            return "";
        }
        switch (status) {
            case cancel:
                return "Cancelled";
            case close:
                return "Closed";
            case complete:
                return "Completed";
            case invalid:
                return "Invalid";
            case reviewRefuse:
                return "Review rejected";
            case waitReview:
                return "Awaiting review";
            case waitPay:
                return "Awaiting payment";
            case waitFill:
                return "Awaiting completion";
            case invalidWaitReview:
                return "Invalidation awaiting review";
            case paid:
                return "Paid";
            case reviewPass:
                return "Review passed";
            default:
                return status.name();
        }
    }
}
