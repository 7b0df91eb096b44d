/*
 * Decodes a metadata buffer into an IcyMetadata entry. The bytes are read as UTF-8, falling back
 * to ISO-8859-1, and the text is then scanned for key='value'; pairs to pick out the stream title
 * and URL. The raw bytes are kept in every case, and both fields stay null when neither text
 * decoding succeeds.
 */
package stream.icy;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataInputBuffer;
import com.google.android.exoplayer2.metadata.SimpleMetadataDecoder;

public final class IcyMetadataParser extends SimpleMetadataDecoder {
    public static final Pattern METADATA_PATTERN = Pattern.compile("(.+?)='(.*?)';", Pattern.DOTALL);
    /**
     * Both decoders are reused across calls, so each is reset after use and the buffer is rewound
     * before the next read.
     */
    public final CharsetDecoder utf8Decoder = java.nio.charset.StandardCharsets.UTF_8.newDecoder();
    public final CharsetDecoder latin1Decoder = java.nio.charset.StandardCharsets.ISO_8859_1.newDecoder();

    @Override
    public final Metadata decode(MetadataInputBuffer inputBuffer, ByteBuffer buffer) {
        boolean utf8DecodeError = false;
        String metadata;
        try {
            metadata = utf8Decoder.decode(buffer).toString();
        } catch (CharacterCodingException e) {
            // The first decoder failed; retry from the start with the second one.
            utf8DecodeError = true;
            utf8Decoder.reset();
            buffer.rewind();
            try {
                metadata = latin1Decoder.decode(buffer).toString();
            } catch (CharacterCodingException e1) {
                // The second decoder failed as well.
                metadata = null;
            } finally {
                latin1Decoder.reset();
                buffer.rewind();
            }
        } finally {
            if (!utf8DecodeError) {
                utf8Decoder.reset();
                buffer.rewind();
            }
        }

        // The finally blocks rewound the buffer, so this copies every byte from position 0 up to
        // the limit.
        byte[] rawMetadata = new byte[buffer.limit()];
        buffer.get(rawMetadata);

        if (metadata == null) {
            // Neither decoder could read the bytes.
            return new Metadata(new IcyMetadata(rawMetadata, null, null));
        }

        // Parse the metadata string.
        String streamTitle = null;
        String streamUrl = null;
        Matcher matcher = METADATA_PATTERN.matcher(metadata);
        // Each search resumes after the previous match's closing ';'. For
        // StreamTitle='A';StreamUrl='b'; the loop yields (StreamTitle, A) and then (StreamUrl, b),
        // and a repeated key keeps its last value.
        for (int index = 0; matcher.find(index); index = matcher.end()) {
            String name = matcher.group(1);
            String value = matcher.group(2);
            if (name != null) {
                String lowerName = aj.a_2.a0(name);
                // Keys that match neither string after the a0 call are ignored.
                if (lowerName.equals("streamurl")) {
                    streamUrl = value;
                } else if (lowerName.equals("streamtitle")) {
                    streamTitle = value;
                }
            }
        }

        return new Metadata(new IcyMetadata(rawMetadata, streamTitle, streamUrl));
    }
}
