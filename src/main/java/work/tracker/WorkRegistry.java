/*
 * Maps each WorkGenerationalId to a StartStopToken. getOrCreate returns the same token for a key
 * until remove or removeByWorkSpecId drops that key; after that, a new token is made. Because
 * every method synchronizes on the same lock, a lookup, creation or removal on one thread never
 * sees another thread's change half-done.
 */
package work.tracker;

import androidx.work.impl.StartStopToken;
import androidx.work.impl.model.WorkGenerationalId;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Tracks one entry per work key; every access is guarded by the lock.
public final class WorkRegistry {

    public final Object lock = new Object();
    public final LinkedHashMap entries = new LinkedHashMap();

    public final List<StartStopToken> removeByWorkSpecId(String workSpecId) {
        Intrinsics.checkNotNullParameter(workSpecId, "workSpecId");
        Object object = lock;
        synchronized (object) {
            LinkedHashMap entries = this.entries;
            // Matches are collected first and removed afterwards, because removing from entries
            // while iterating its entrySet would throw ConcurrentModificationException.
            LinkedHashMap removed = new LinkedHashMap();
            Iterator entryIter = entries.entrySet().iterator();
            while (entryIter.hasNext()) {
                final Map.Entry entry = (Map.Entry) entryIter.next();
                // Every generation of the spec matches, so ids with generations 0 and 1 are both
                // removed.
                if (Intrinsics.areEqual(((WorkGenerationalId) entry.getKey()).getWorkSpecId(), workSpecId)) {
                    removed.put(entry.getKey(), entry.getValue());
                }
            }
            Iterator keyIter = removed.keySet().iterator();
            while (keyIter.hasNext()) {
                this.entries.remove((WorkGenerationalId) keyIter.next());
            }
            // Tokens come back in insertion order, and an unknown id gives an empty list.
            return CollectionsKt.toList(removed.values());
        }
    }

    public final boolean contains(WorkGenerationalId workKey) {
        synchronized (lock) {
            return entries.containsKey(workKey);
        }
    }

    public final StartStopToken remove(WorkGenerationalId workKey) {
        Intrinsics.checkNotNullParameter(workKey, "id");
        synchronized (lock) {
            // Returns null when the key was not present.
            return (StartStopToken) entries.remove(workKey);
        }
    }

    public final StartStopToken getOrCreate(WorkGenerationalId workKey) {
        synchronized (lock) {
            StartStopToken entry = (StartStopToken) entries.get(workKey);
            if (entry == null) {
                entry = new StartStopToken(workKey);
                entries.put(workKey, entry);
            }
            return entry;
        }
    }
}
