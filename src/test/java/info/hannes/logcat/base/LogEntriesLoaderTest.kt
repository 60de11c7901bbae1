/*
 * Checks that LogEntriesLoader returns one entry per line of the file named by the fragment's
 * FILE_NAME argument, with no empty entry for the final newline.
 */
package info.hannes.logcat.base

import android.os.Bundle

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import java.io.File

@RunWith(RobolectricTestRunner::class)
class LogEntriesLoaderTest {

    @Test
    fun loaderReturnsTheLinesOfTheFragmentsLogFile() {
        val file = File.createTempFile("log", ".txt").apply { writeText("first entry\nsecond entry\n") }
        val fragment = LogBaseFragment().apply { arguments = Bundle().apply { putString(LogBaseFragment.FILE_NAME, file.path) } }
        // runBlocking supplies the coroutine scope the loader is invoked with and waits for its
        // result.
        val lines = runBlocking { LogEntriesLoader(fragment)(this) }
        assertEquals(listOf("first entry", "second entry"), lines)
        file.delete()
    }
}
