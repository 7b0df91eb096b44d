package model.event;

import com.google.android.datatransport.Transport;

/**
 * Builds a Transport from a content name, an encoding and a transformer.
 */
public interface TransportFactory {

    /**
     * Returns a {@link Transport} for the given name, encoding and transformer.
     *
     * @param name The content name for these events.
     * @param encoding The encoding.
     * @param transformer The transformer.
     */
    Transport create(String name, Encoding encoding, Transformer transformer);
}
