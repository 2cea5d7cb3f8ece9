/*
 * Base class for the scripted app tests: each step runs through StartRun and is followed until the
 * screens rest, and the PlatformServer runs for the whole test class.
 */
package oreilly.queue.start

import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass

/**
 * What each job's test shares: the app started as [StartRun] starts it, each step followed until the
 * screen settles, and the stand-in platform server for the test class.
 */
abstract class JobTest {

    /**
     * JUnit makes one instance per test method, so each case has its own activity stack.
     */
    protected val run = StartRun()

    protected fun step(step: String) = run.perform(step).also { run.follow() }

    /** Whether any view shown holds the text. */
    protected fun showing(text: String) = run.texts().any { text in it }

    protected fun shows(text: String) = assertTrue("$text not in ${run.texts()}", showing(text))

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = StartRun.startServer()

        @AfterClass
        @JvmStatic
        fun stopServer() = StartRun.stopServer()
    }
}
