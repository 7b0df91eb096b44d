package app.media

/** Events handed from a posting thread to a subscriber. */
class EventBus {
    interface EventSubscriber {
        fun postEvent(message: EventMessage?)
    }

    open class EventMessage
}

/** Forwards events to [subscriber] through [dispatcher]. */
class EventRelay(val dispatcher: Any, val subscriber: EventBus.EventSubscriber)

/** Source side of a media response check. */
interface ResponseHandler

/** Something that can be checked against a response handler. */
interface Matchable {
    fun matches(handler: ResponseHandler): Boolean
}

class Playback {
    /** Holds listeners attached to a player. */
    interface ListenerHost {
        fun attach(wrapper: ListenerWrapper)
    }

    class ListenerWrapper(val listener: app.events.Listener)
}
