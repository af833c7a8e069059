/*
 * Returns the raw result code and intent unchanged, wrapped in an ActivityResult.
 */
package contract

import android.content.Intent
import androidx.activity.result.ActivityResult
import resultcontract.ResultContract

class StartForResultContract : ResultContract() {
    
    public override fun parseResult(resultCode: Int, intent: Intent?): Any? = ActivityResult(resultCode, intent)
}
