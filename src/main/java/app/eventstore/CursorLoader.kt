package app.eventstore

class CursorLoader {
    /** Turns a query's input (e.g. a Cursor) into a result. */
    interface CursorCallback {
        fun apply(input: Any?): Any?
    }

    interface RowListener

    data class RowEntry(val key: String?, val value: String?)
}

/** Stored events; cleanUp removes the expired ones. */
interface EventStorage {
    fun cleanUp(): Any?
}

interface Session {
    fun refresh(): Any?
}
