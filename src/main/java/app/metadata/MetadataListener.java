package app.metadata;

/** Receives the metadata MetadataRenderer decodes. */
public interface MetadataListener {
    void onMetadata(MetadataEntries metadata);
}
