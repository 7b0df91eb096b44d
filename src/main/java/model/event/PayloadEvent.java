/*
 * Concrete Event whose code is fixed at null. The constructor rejects a null payload or priority,
 * so equals and hashCode can call them without checks.
 */
package model.event;

import java.util.Objects;

/**
 * {@link Event} holding a payload and a {@link Priority}; its code is always null.
 */
public final class PayloadEvent<T> extends Event<T> {
    /**
     * Always null, so getCode returns null and the hash starts from 0.
     */
    public final Integer code = null;
    public final T payload;
    public final Priority priority;

    @Override
    public final String toString() {
        return new StringBuilder("Event{code=").append(code).append(", payload=").append(payload)
                .append(", priority=").append(priority).append("}").toString();
    }

    public PayloadEvent(T payload, Priority priority) {
        Objects.requireNonNull(payload, "Null payload");
        this.payload = payload;
        Objects.requireNonNull(priority, "Null priority");
        this.priority = priority;
    }

    @Override
    public final Integer getCode() {
        return code;
    }

    @Override
    public final T getPayload() {
        return payload;
    }

    @Override
    public final Priority getPriority() {
        return priority;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any Event subclass and compares the three getter values, so a PayloadEvent
        // equals another Event implementation with the same code, payload and priority.
        if (o instanceof Event) {
            Event<?> other = (Event<?>) o;
            return (code == null ? other.getCode() == null : code.equals(other.getCode()))
                    && payload.equals(other.getPayload())
                    && priority.equals(other.getPriority());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the fields in the order code, payload, priority; with a null code the first step
        // is (0 ^ 1000003) * 1000003, and the int multiplication wraps on overflow.
        return (((code == null ? 0 : code.hashCode()) ^ 1000003) * 1000003 ^ payload.hashCode()) * 1000003
                ^ priority.hashCode();
    }
}
