/*
 * Turns an activity result carrying permission arrays into a map from permission name to granted
 * flag. A non-OK result, a null intent or a missing array yields an empty map.
 */
package contract

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import resultcontract.ResultContract

class PermissionsResultContract : ResultContract() {
    
    public override fun parseResult(resultCode: Int, intent: Intent?): Any? {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return emptyMap<String, Boolean>()
        }
        
        val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
        
        val permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
            ?: return emptyMap<String, Boolean>()
        
        // Names and results are paired by position. For example, [A, B] with [GRANTED, DENIED]
        // gives {A=true, B=false}. zip stops at the shorter list, and a repeated name keeps its
        // last value.
        return grantResults?.let { results ->
            permissions.filterNotNull().zip(results.map { result -> result == PackageManager.PERMISSION_GRANTED }).toMap()
        } ?: emptyMap<String, Boolean>()
    }
}
