package app.media.decoder;

import ae.v1_2;

import java.util.Collections;
import java.util.List;

/**
 * Holds a single event at time 0: the cues apply from 0 onward.
 */
public final class SubtitleOutput implements ad.d {
    public final List<ad.a_2> cues;

    public SubtitleOutput(List<ad.a_2> cues) {
        this.cues = cues;
    }

    @Override
    public final int d(long timeUs) {
        // Example: d(-1) gives 0; d(0) and any later time give -1.
        return timeUs < 0 ? 0 : -1;
    }

    @Override
    public final long e(int i) {
        v1_2.j(i == 0);
        return 0L;
    }

    @Override
    public final List<ad.a_2> f(long timeUs) {
        // Before time 0 the list is empty.
        return timeUs >= 0 ? cues : Collections.emptyList();
    }

    @Override
    public final int g() {
        return 1;
    }
}
