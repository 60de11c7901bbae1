// Stand-in for the log fragment of an outside logcat library that no registry here serves: only
// the reading of its log file, which LogEntriesLoader calls.
package info.hannes.logcat.base

import androidx.fragment.app.Fragment

import java.io.File

open class LogBaseFragment : Fragment() {

    /** The lines of the file that the argument FILE_NAME names; none when it is unset or absent. */
    fun readLogFile(): List<String> {
        val file = File(arguments?.getString(FILE_NAME) ?: return emptyList())
        return if (file.exists()) file.readLines() else emptyList()
    }

    companion object {
        const val FILE_NAME = "logFileName"
    }
}
