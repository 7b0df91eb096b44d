package app.encoding

/** A request body could not be encoded. */
class EncodingException(message: String?, cause: Throwable? = null) : RuntimeException(message, cause)
