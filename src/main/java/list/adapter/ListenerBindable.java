package list.adapter;

/**
 * A row holder that is handed the adapter's listener (a click listener, presenter or actions
 * object, as the holder casts it) before each bind.
 */
public interface ListenerBindable<L> {
    void setListener(Object listener);
}
