/*
 * Turns SeekBar movement into editor settings. While the user drags, each progress change writes
 * one EditActivity property, chosen by key. Releasing the slider starts a new RenderTask and then
 * clears sliderDragging.
 */
package com.alvato.choicegreen.editor

import android.widget.SeekBar

class EditSeekBarListener(val activity: EditActivity, val offset: Int, val key: String) : SeekBar.OnSeekBarChangeListener {

    //------------------- constants -------------------
    companion object {
        const val SAT: String = "sat"
        const val FILL: String = "fill"
        const val BLUR: String = "blur"
        const val ALPHA: String = "alpha"
        const val COUNT: String = "count"
    }
    //-------------------------------------------------

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // offset shifts the SeekBar's zero-based progress. For example, offset 1 and progress 0
        // give 1.
        val currentProgress = progress + offset
        // A key matching none of the constants leaves the activity unchanged.
        when(key) {
            SAT -> activity.saturation = currentProgress
            BLUR -> activity.blurRadius = currentProgress
            FILL -> activity.overlayAlpha = currentProgress
            ALPHA -> activity.alpha = currentProgress
            COUNT -> activity.circleCount = currentProgress
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        activity.sliderDragging = true
    }

    /**
     * The render runs once per drag, when the finger lifts, and not on every progress change.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        activity.RenderTask().execute()
        activity.sliderDragging = false
    }
}
