package app.metadata;

/** Декодирует содержимое буфера в метаданные. */
public interface MetadataDecoderFactory {
    /**
     * May return null. MetadataRenderer treats null as nothing decoded.
     */
    MetadataEntries createDecoder(DecoderInputBuffer decoderInputBuffer);
}
