package app.tasks

import app.media.EventBus
import app.media.EventRelay

/** Delivers [message] to the relay's subscriber when run (on the dispatcher's thread). */
class KeyboardShowTask(private val relay: EventRelay, private val message: EventBus.EventMessage?, private val kind: Int) : Runnable {
    override fun run() {
        relay.subscriber.postEvent(message)
    }
}
