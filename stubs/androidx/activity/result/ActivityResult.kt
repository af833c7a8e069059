// Stands in for androidx.activity.result.ActivityResult (AndroidX Activity), which no registry here
// serves: an activity's result code and its data intent.
package androidx.activity.result

import android.content.Intent

class ActivityResult(val resultCode: Int, val data: Intent?)
