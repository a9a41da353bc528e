package com.quanevan.service.social.model.bookclass;

/**
 * The kind of a booking rule: how long ahead a lesson must be booked, or how long ahead a booking
 * may still be cancelled (the two actions eReservationStatus records).
 */
public enum eReserveRuleType {
    reservation,
    cancelReservation
}
