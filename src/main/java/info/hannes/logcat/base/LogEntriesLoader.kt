package info.hannes.logcat.base

import kotlinx.coroutines.CoroutineScope

/**
 * Reads the log entries through the fragment's log file reader.
 */
internal class LogEntriesLoader(private val fragment: LogBaseFragment) {
    /**
     * The operator form lets callers write loader(scope) like a plain function call.
     */
    suspend operator fun invoke(scope: CoroutineScope): List<String> {
        return fragment.readLogFile()
    }
}
