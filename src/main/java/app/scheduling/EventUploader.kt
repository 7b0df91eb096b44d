package app.scheduling

interface EventUploader {
    val metrics: Metrics

    interface Metrics {
        fun reset()
    }
}

/** Pending jobs and the dispatcher that runs them. */
interface JobQueue {
    val jobs: Jobs
    val dispatcher: Dispatcher

    interface Jobs {
        fun getAll(): Iterable<Any?>
    }

    interface Dispatcher {
        fun dispatch(job: Any?, attempt: Int)
    }
}
