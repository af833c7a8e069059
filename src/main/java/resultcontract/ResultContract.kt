package resultcontract

import android.content.Intent

/**
 * Turns the code and data an activity returned into the value its caller wants.
 */
abstract class ResultContract {
    abstract fun parseResult(resultCode: Int, intent: Intent?): Any?
}
