/*
 * Fans lifecycle start, stop and destroy events out to a set of registered listeners, each call
 * forwarding the same event to every member. The set holds its listeners weakly, so one no longer
 * referenced elsewhere drops out without being removed.
 */
package app.lifecycle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.util.Util;

public final class LifecycleDispatcher implements LifecycleListener {
   /**
    * Backed by a WeakHashMap, so membership does not keep a listener alive; callers add and remove
    * directly through this public set.
    */
   public final Set<LifecycleListener> listeners = Collections.newSetFromMap(new WeakHashMap<>());

   @Override
   public final void onDestroy() {
      // Looping over a copy from Util.getSnapshot lets a listener add or remove entries while an
      // event is being dispatched without disturbing the loop.
      for(LifecycleListener listener : (ArrayList<LifecycleListener>) (ArrayList) Util.getSnapshot(this.listeners)) {
         listener.onDestroy();
      }

   }

   @Override
   public final void onStart() {
      for(LifecycleListener listener : (ArrayList<LifecycleListener>) (ArrayList) Util.getSnapshot(this.listeners)) {
         listener.onStart();
      }

   }

   @Override
   public final void onStop() {
      for(LifecycleListener listener : (ArrayList<LifecycleListener>) (ArrayList) Util.getSnapshot(this.listeners)) {
         listener.onStop();
      }

   }
}
