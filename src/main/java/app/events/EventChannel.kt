package app.events

import android.os.Handler

class EventChannel {
    interface Subscriber {
        fun attachListener(host: Any?, listener: Listener)
    }
}

interface Listener

/** Runs posted work on the main thread's handler. */
class MainDispatcher(val handler: Handler)
