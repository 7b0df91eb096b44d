/*
 * Presents a fixed cue list as a subtitle with a single event at time 0. Before time 0 no cues
 * show and the next event index is 0. From time 0 on, the whole list shows and no later event
 * exists.
 */
package app.media.decoder;

import ae.v1_2;

import java.util.Collections;
import java.util.List;

public final class SubtitleOutput implements com.google.android.exoplayer2.text.Subtitle {
    public final List<com.google.android.exoplayer2.text.Cue> cues;

    public SubtitleOutput(List<com.google.android.exoplayer2.text.Cue> cues) {
        this.cues = cues;
    }

    @Override
    public final int getNextEventTimeIndex(long timeUs) {
        return timeUs < 0 ? 0 : -1;
    }

    @Override
    public final long getEventTime(int i) {
        v1_2.j(i == 0);
        return 0L;
    }

    @Override
    public final List<com.google.android.exoplayer2.text.Cue> getCues(long timeUs) {
        return timeUs >= 0 ? cues : Collections.emptyList();
    }

    @Override
    public final int getEventTimeCount() {
        return 1;
    }
}
