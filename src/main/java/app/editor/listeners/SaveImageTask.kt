/*
 * Saves the edited bitmap in the background and reports the outcome on the UI thread. onPreExecute
 * sets the activity's loading flag and shows its progress bar. doInBackground writes
 * activity.resultBitmap. onPostExecute clears the flag, hides the bar and shows a toast.
 */
package app.editor.listeners

import android.animation.ObjectAnimator
import android.os.AsyncTask
import android.os.Build
import android.view.View
import android.widget.Toast
import com.alvato.choicegreen.editor.EditActivity
import com.alvato.choicegreen.editor.R
import java.io.IOException

class SaveImageTask(
        val activity: EditActivity
) :
        AsyncTask<Void, Void, Void>() {

    /** Set when the save fails; onPostExecute then reports it instead of the confirmation. */
    private var error: IOException? = null

    /**
     * Runs off the UI thread. resultBitmap must already be non-null, or the !! throws.
     */
    override fun doInBackground(vararg params: Void?): Void? {
        try {
            // On Android 10 (Q) and later the image goes through saveToMediaStore. Older versions
            // use the static saveBitmap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                activity.saveToMediaStore(activity.resultBitmap!!, activity)
            else
                EditActivity.saveBitmap(activity, activity.resultBitmap!!)
        } catch (e: IOException) {
            // The IOException is logged and kept, not rethrown, so onPostExecute runs and reports it.
            e.printStackTrace()
            error = e
        }
        return null
    }

    override fun onPreExecute() {
        super.onPreExecute()
        activity.loading = true
        activity.pb_loading.visibility = View.VISIBLE
    }

    /**
     * Runs on the UI thread after doInBackground, so the activity's views can be changed here.
     */
    override fun onPostExecute(void: Void?) {
        super.onPostExecute(void)
        activity.loading = false
        // The like button is revealed only the first time, while it is still GONE. Later saves
        // leave it as it is.
        if (activity.ib_like.visibility == View.GONE) {
            activity.ib_like.visibility = View.VISIBLE
            // Animates translationY to 0 over 1000 ms, so the button slides back to its laid-out
            // position from any offset it starts at.
            val mover = ObjectAnimator.ofFloat(activity.ib_like, "translationY", 0.0f)
            mover.duration = 1_000
            mover.start()
        }
        //------------------- progressbar parameters -------------------
        activity.pb_loading.visibility = View.GONE
        //--------------------------------------------------------------
        Toast.makeText(activity.applicationContext, activity.getString(if (error == null) R.string.saved else R.string.save_failed), Toast.LENGTH_SHORT).show()
    }
}
