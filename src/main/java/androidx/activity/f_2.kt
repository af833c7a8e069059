/*
 * Subclasses of Dialog can use the companion's d to run the base Dialog back-press handling
 * directly.
 */
package androidx.activity

import android.app.Dialog
import android.content.Context
import androidx.lifecycle.j_2

open class f_2 protected constructor(context: Context) : Dialog(context), j_2, k_2 {

    private fun superOnBackPressed() = super.onBackPressed()

    companion object {
        @JvmStatic
        fun d(dialog: f_2) {
            dialog.superOnBackPressed()
        }
    }
}
