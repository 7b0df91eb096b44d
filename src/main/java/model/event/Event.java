package model.event;

import com.google.auto.value.AutoValue;

/**
 * Event carrying an optional code, a payload and a {@link Priority}.
 */
@AutoValue
public abstract class Event<T> {

    /**
     * May be null. PayloadEvent always returns null.
     */
    public abstract Integer getCode();

    public abstract T getPayload();

    public abstract Priority getPriority();
}
