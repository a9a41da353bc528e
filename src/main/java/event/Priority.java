/*
 * Priority levels an Event can carry, compared by enum identity.
 */
package event;

/**
 * 载荷优先级。
 */
public enum Priority {

    DEFAULT,
    VERY_LOW,
    HIGHEST
}
