/*
 * Launch screen that lets the user pick an image and opens EditActivity with it. Tapping the
 * preview calls openImages. That method checks read permission for the platform version, requests
 * it if missing, or otherwise starts the system content picker. The pending flag stops a second
 * picker from starting until onActivityResult runs. A successful pick forwards the Uri as the
 * "imageUri" extra.
 */
package com.alvato.choicegreen.editor

import activityutil.PermissionRequest
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.editor.listeners.EditToolClickListener
import clicks.ClickHandler
import contextutil.PermissionCheck

class LaunchActivity : Activity() {
    val RC_READ = 1
    val RC_SELECT_IMAGE = 1
    val colorAccent: Int = Color.argb(255, 10, 10, 10)
    /**
     * True while a picker request is out. Only onActivityResult resets it.
     */
    var pending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launch)

		val ivPreview = findViewById<ImageView>(R.id.iv_preview)
		ivPreview.setImageResource(R.drawable.preview)

		val con = findViewById<ConstraintLayout>(R.id.con_main)

        val openButton = findViewById<Button>(R.id.b_openMain)
        setRoundedBackground(openButton, colorAccent)

        ivPreview.setOnClickListener { openImages() }
		
		con.setOnClickListener(ClickHandler(this, 2))

        openButton.setOnClickListener(EditToolClickListener(this, 6))

        val tutorialButton = findViewById<Button>(R.id.b_tutorial)
        setRoundedBackground(tutorialButton, colorAccent)

        tutorialButton.setOnClickListener(ClickHandler(this, 1))
    }

    fun openImages() {
        var permission = PermissionCheck.checkSelfPermission(
            this, Manifest.permission.READ_EXTERNAL_STORAGE
        )

        // On Android 13 (Tiramisu) and later, READ_MEDIA_IMAGES decides the result, replacing the
        // READ_EXTERNAL_STORAGE check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = PermissionCheck.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES)
        }

        val permissions: MutableList<String> = ArrayList()

        // At most one permission is added: the one that matches the platform version.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }

        var result = true

        // When a request is made, this call returns without opening the picker.
        if (permissions.isNotEmpty()) {
            result = false
            PermissionRequest.requestPermissions(this, permissions.toTypedArray(), RC_READ)
        }

        if (result && !pending) {
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                type = "image/*"
            }
            // The picker starts only if some activity can handle ACTION_GET_CONTENT for images;
            // otherwise nothing happens and pending stays false.
            if (intent.resolveActivity(packageManager) != null) {
                pending = true
                startActivityForResult(intent, RC_SELECT_IMAGE)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // RC_SELECT_IMAGE and RC_READ share the value 1, so only the request code and RESULT_OK
        // decide this branch. The intent is assumed non-null on success.
        if (requestCode == RC_SELECT_IMAGE && resultCode == RESULT_OK) {
            val uri: Uri? = intent!!.data
            val i = Intent(this, EditActivity::class.java)
            i.putExtra("imageUri", uri)
            startActivity(i)
        }
        // Cleared for every result, including cancel, so the next tap can open the picker again.
        pending = false
    }

    fun setRoundedBackground(button: Button, color: Int) {
        // The corner radius is a quarter of the height from the layout params. For example, a
        // height of 200 px gives a radius of 50.
        val radius = button.layoutParams.height.toFloat() / 4
        val shape = GradientDrawable().apply {
            cornerRadius = radius
            setColor(color)
        }
        button.background = shape
    }
}
