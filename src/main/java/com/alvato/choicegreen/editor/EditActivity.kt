/*
 * Runs a one-picture editor: an opened image is scaled to the screen, edit taps change fields on
 * the activity, and a RenderTask rebuilds the picture from those fields on a worker thread and
 * shows it. compose() applies the stages in a fixed order: filter, colour tint, magic circles,
 * saturation, blur, and last the eraser mask, which puts back the unedited base pixels. The
 * loading flag is set when a render starts and cleared when it ends or a pick returns, and the
 * fill button and the eraser check isBusy() before starting one. All effect panels share one
 * slider, and hideAllPanels restores the icon listeners that showing a panel or slider replaces.
 * Billing decides whether the pro filter packs are unlocked, and a fully watched rewarded ad
 * starts a save.
 */
package com.alvato.choicegreen.editor

import activityutil.PermissionRequest
import android.Manifest
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.editor.listeners.ColorSwatchClickListener
import app.editor.listeners.EditMenuClickListener
import app.editor.listeners.EditToolClickListener
import app.editor.listeners.EditorActionListener
import app.editor.listeners.EffectResetListener
import app.editor.listeners.FinishDialogClickListener
import app.editor.listeners.ActionClickListener
import app.editor.listeners.GalleryPickClickListener
import app.editor.listeners.FilterButtonListener
import app.editor.listeners.MenuActionListener
import app.editor.listeners.SaveImageTask
import app.editor.listeners.SwatchPickClickListener
import app.editor.listeners.ToolbarClickListener
import callbacks.EditActivityProductListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.a_2
import com.android.billingclient.api.c_2
import com.android.billingclient.api.d_2
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import contextutil.PermissionCheck
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Random
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * The activity itself receives the billing purchase updates and the Unity ads show results,
 * through the two interfaces it implements.
 */
class EditActivity : Activity(), PurchasesUpdatedListener, IUnityAdsShowListener {

    lateinit var mainImageView: ImageView
    lateinit var drawContainer: ConstraintLayout
    lateinit var paintView: PaintView
    lateinit var filterScroll: HorizontalScrollView
    lateinit var packScroll: HorizontalScrollView
    lateinit var colorScroll: HorizontalScrollView
    lateinit var effectScroll: HorizontalScrollView
    lateinit var slider: SeekBar
    lateinit var filterButton1: Button
    /**
     * Filled in onCreate with 24 buttons; FilterButtonListener reads the label of button index as
     * the filter name.
     */
    lateinit var filterButtons: Array<Button>
    lateinit var effectIcon: ImageButton
    lateinit var filterIcon: ImageButton
    lateinit var colorIcon: ImageButton
    lateinit var eraserIcon: ImageButton
    lateinit var magicIcon: ImageButton
    lateinit var unlockButton: TextView
    lateinit var pb_loading: ProgressBar
    lateinit var ib_like: ImageButton
    lateinit var prefs: SharedPreferences
    lateinit var billingClient: a_2

    /** True while a render or a save runs, or a pick is pending: other taps are turned away. */
    @JvmField var loading = false
    @JvmField var sliderDragging = false
    /** 0 none, 1 colour panel, 2 magic, 3 filter bar, 4 eraser. */
    @JvmField var mode = 0
    /** The colour style: 0 none or one swatch colour, 1..6 the fixed gradients, 7 random. */
    @JvmField var styleMode = 0
    /** The gradient's direction, in steps of 45 degrees from left-to-right. */
    @JvmField var gradientMode = 0
    /**
     * colorStart null means no tint; with a start but no end, compose passes the start for both
     * ends, giving one flat colour.
     */
    @JvmField var colorStart: Int? = null
    @JvmField var colorEnd: Int? = null
    /** The magic circles are part of the picture; a new colour style drops them. */
    @JvmField var hasStickers = false
    /** Magic mode is on. */
    @JvmField var randomMode = false
    /**
     * Set by randomizeColor, each channel 0 to 255.
     */
    @JvmField var randomRed = 0
    @JvmField var randomGreen = 0
    @JvmField var randomBlue = 0
    /**
     * One colour per swatch, nine to match the nine swatch buttons built in onCreate.
     */
    @JvmField var swatchColors = IntArray(9)
    /**
     * alpha 255 lets tint apply its blend fully; saturation is a percent where 100 leaves colours
     * unchanged; blurRadius 0 skips blurring; overlayAlpha 0 adds no flat fill.
     */
    @JvmField var alpha = 255
    @JvmField var saturation = 100
    @JvmField var blurRadius = 0
    @JvmField var overlayAlpha = 0
    /**
     * circleRadius is in thousandths of the picture's shorter side: each circle gets between half
     * of it and all of it, so 500 on an 810-pixel side gives radii of 202 to 405 pixels.
     */
    @JvmField var circleRadius = 500
    @JvmField var circleCount = 10
    @JvmField var filterName: String? = null
    /**
     * White at alpha 96, drawn behind the icon of an open panel by applyRoundedColor.
     */
    @JvmField var transparentColor = Color.argb(96, 255, 255, 255)
    @JvmField var unlocked = false
    @JvmField var unlockVisible = false
    /**
     * adjustedBitmap is the picture as opened and scaled; backgroundBitmap, when set, takes its
     * place as the base that every render starts from.
     */
    @JvmField var adjustedBitmap: Bitmap? = null
    @JvmField var backgroundBitmap: Bitmap? = null
    /**
     * composedBitmap and resultBitmap both get the last rendered picture; filterBitmap holds a
     * render's state right after the filter, before tint.
     */
    @JvmField var composedBitmap: Bitmap? = null
    /**
     * The eraser mask, the size of the base; where its alpha is not zero the base shows unedited.
     */
    @JvmField var overlayBitmap: Bitmap? = null
    @JvmField var filterBitmap: Bitmap? = null
    @JvmField var resultBitmap: Bitmap? = null
    /** The number of layers. */
    @JvmField var sampleSize = 1
    /**
     * Created on the first blur and reused for later ones.
     */
    @JvmField var renderScript: RenderScript? = null
    /**
     * Loaded in onCreate from the "editor" preferences under promoStepKey and thanksKey.
     */
    @JvmField var promoStep = 0
    @JvmField var promoStepKey = "promoStep"
    @JvmField var insta = false
    @JvmField var thanksKey = "thanks"
    @JvmField var reviewShown = false
    @JvmField var adLoaded = false
    @JvmField var rewardedAdUnit = "Rewarded_Android"
    /**
     * onActivityResult treats only this request code as a returned pick; checkStoragePermission
     * uses it for the permission request too.
     */
    @JvmField var requestPick = 2
    @JvmField var devDataTag = "EditActivity"
    /**
     * queryOwned treats the first id as the pro unlock.
     */
    @JvmField var productIds = arrayOf("pro_unlock")
    @JvmField var purchaseListener: d_2? = null

    /**
     * Shared source for random colours and for the seed of each magic render.
     */
    private val random = Random()
    private var circleSeed = 0L

    /**
     * Builds every button row in code, wires each control to its listener, loads preferences,
     * opens the picture from the imageUri extra, then connects billing and the ads SDK.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit)

        // findViewById gives null for an id missing from the layout; !! makes that fail here at
        // start, not later at first use.
        mainImageView = findViewById(R.id.iv_main)!!
        drawContainer = findViewById(R.id.cl_draw)!!
        // Created once and reused; hideAllPanels takes it out of drawContainer when panels close.
        paintView = PaintView(this)
        filterScroll = findViewById(R.id.hsv_filter)!!
        packScroll = findViewById(R.id.hsv_pack)!!
        colorScroll = findViewById(R.id.hsv_color)!!
        effectScroll = findViewById(R.id.hsv_effect)!!
        slider = findViewById(R.id.sb_value)!!
        effectIcon = findViewById(R.id.ib_effect)!!
        filterIcon = findViewById(R.id.ib_filter)!!
        colorIcon = findViewById(R.id.ib_color)!!
        eraserIcon = findViewById(R.id.ib_eraser)!!
        magicIcon = findViewById(R.id.ib_magic)!!
        unlockButton = findViewById(R.id.b_unlock)!!
        pb_loading = findViewById(R.id.pb_loading)!!
        ib_like = findViewById(R.id.ib_like)!!

        // Colour panel: nine swatches, no colour, the gradients of styles 1 to 6, then random colours.
        val colorRow = findViewById<LinearLayout>(R.id.ll_color)!!
        // Array(9) builds the swatches in index order, so swatch i gets listener index i, and the
        // array goes on to the colour icon's listener.
        val swatches = Array(9) { addButton(colorRow, "", SwatchPickClickListener(this, it)) }
        colorIcon.setOnClickListener(ColorSwatchClickListener(this, swatches))
        addButton(colorRow, "×", EditorActionListener(this, 7))
        val gradients = listOf(
            EditMenuClickListener(this, 7) to intArrayOf(Color.MAGENTA, Color.CYAN),
            ToolbarClickListener(this, 7) to intArrayOf(Color.CYAN, Color.YELLOW),
            EditorActionListener(this, 8) to intArrayOf(Color.YELLOW, Color.MAGENTA),
            ToolbarClickListener(this, 0) to intArrayOf(Color.CYAN, Color.BLUE),
            EditorActionListener(this, 0) to intArrayOf(Color.rgb(152, 0, 255), Color.rgb(0, 255, 152)),
            EditToolClickListener(this, 0) to intArrayOf(Color.YELLOW, Color.RED)
        )
        // Each gradient button's background becomes a left-to-right GradientDrawable of its two
        // colours, replacing the grey one addButton set.
        for ((listener, colors) in gradients) {
            addButton(colorRow, "", listener).background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
        }
        addButton(colorRow, "?", EditMenuClickListener(this, 0))

        // Filter packs, free ones first; each relabels the filter buttons with its letter.
        val packRow = findViewById<LinearLayout>(R.id.ll_pack)!!
        val packs = listOf(
            EditMenuClickListener(this, 2), ToolbarClickListener(this, 3), EditorActionListener(this, 3),
            EditToolClickListener(this, 2), EditMenuClickListener(this, 3), ToolbarClickListener(this, 4),
            EditorActionListener(this, 4), EditToolClickListener(this, 3), EditMenuClickListener(this, 4),
            ToolbarClickListener(this, 5), EditToolClickListener(this, 4)
        )
        // packs must keep the length and order of PACKS: button i is labelled with the letter
        // PACKS[i], eleven of each.
        packs.forEachIndexed { i, listener -> addButton(packRow, PACKS[i].toString(), listener) }
        val filterRow = findViewById<LinearLayout>(R.id.ll_filter)!!
        // Labels start as F1 to F24; setFilterLabels swaps the letter, and since the label becomes
        // filterName, applyFilter reads the pack from the letter and the hue step from the number.
        filterButtons = Array(24) { addButton(filterRow, "F${it + 1}", FilterButtonListener(this, it)) }
        filterButton1 = filterButtons[0]

        val effectRow = findViewById<LinearLayout>(R.id.ll_effect)!!
        addButton(effectRow, getString(R.string.alpha), EditToolClickListener(this, 1))
        addButton(effectRow, getString(R.string.saturation), EditMenuClickListener(this, 1))
        addButton(effectRow, getString(R.string.blur), ToolbarClickListener(this, 2))
        // Fill uses a lambda instead of a listener class; its slider runs 0 to 255 from the
        // current overlayAlpha, the weight tint gives the flat gradient.
        addButton(effectRow, getString(R.string.fill)) {
            if (!isBusy()) setupSlider(this, 255, overlayAlpha, EditSeekBarListener.FILL, effectIcon)
        }

        val pickerIntent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        findViewById<View>(R.id.ib_gallery)!!.setOnClickListener(GalleryPickClickListener(this, pickerIntent))
        filterIcon.setOnClickListener(EditorActionListener(this, 2))
        eraserIcon.setOnClickListener(EditMenuClickListener(this, 5))
        findViewById<View>(R.id.ib_layers)!!.setOnClickListener(ToolbarClickListener(this, 6))
        findViewById<View>(R.id.ib_save)!!.setOnClickListener(EditorActionListener(this, 5))
        ib_like.setOnClickListener(EditMenuClickListener(this, 6))
        unlockButton.setOnClickListener(EditToolClickListener(this, 5))

        // MODE_PRIVATE keeps the preference file to this app.
        prefs = getSharedPreferences("editor", MODE_PRIVATE)
        promoStep = prefs.getInt(promoStepKey, 0)
        insta = prefs.getBoolean(thanksKey, false)

        // getParcelableExtra without a class is deprecated from Android 13; a missing extra makes
        // openPicture return early, leaving no picture, so compose returns null.
        @Suppress("DEPRECATION")
        openPicture(intent.getParcelableExtra("imageUri"))

        // The activity is passed twice; it implements PurchasesUpdatedListener, whose
        // onPurchasesUpdated is below.
        billingClient = a_2(this, this)
        // Product details and owned products are only queried when result.a is 0; any other value
        // leads to no retry here.
        billingClient.startConnection { result ->
            if (result.a == 0) {
                billingClient.queryProductDetails(productIds.toList(), EditActivityProductListener(this))
                queryOwned()
            }
        }
        // The rewarded ad loads only after initialization ends; adLoaded turns true when the load
        // callback runs.
        UnityAds.initialize(this, UNITY_GAME_ID, false) {
            UnityAds.load(rewardedAdUnit) { adLoaded = true }
        }
    }

    /**
     * Every generated button gets white text and a dark grey rounded background, is added at the
     * end of row, and is returned so callers can restyle or keep it.
     */
    private fun addButton(row: LinearLayout, text: String, listener: View.OnClickListener): Button {
        val button = Button(this)
        button.text = text
        button.setTextColor(Color.WHITE)
        button.setOnClickListener(listener)
        styleButtonBorder(button, Color.DKGRAY, 0)
        row.addView(button)
        return button
    }

    /** Loads the picture scaled to fit the screen and starts over with one layer. */
    private fun openPicture(uri: Uri?) {
        // Returns with nothing changed when the uri is null, no stream opens or the stream does
        // not decode, so the previous picture stays.
        val decoded = uri?.let { contentResolver.openInputStream(it)?.use(BitmapFactory::decodeStream) } ?: return
        val w = decoded.width
        val h = decoded.height
        val metrics = resources.displayMetrics
        // Fits the whole picture on screen: 4000x3000 on a 1080x2340 display gives scale min(0.27,
        // 0.78) = 0.27, so 1080x810.
        val scale = min(metrics.widthPixels / w.toFloat(), metrics.heightPixels / h.toFloat())
        // max(1, …) keeps a very thin picture from rounding a side to zero.
        val sw = max(1, (w * scale).toInt())
        val sh = max(1, (h * scale).toInt())
        val src = IntArray(w * h)
        decoded.getPixels(src, 0, w, 0, 0, w, h)
        // Nearest-neighbour sampling: output index it is row it / sw, column it % sw, each mapped
        // back by integer division; in the example it = 1081 is row 1, column 1, reading source
        // row 1*3000/810 = 3 and column 1*4000/1080 = 3.
        val scaled = IntArray(sw * sh) { src[(it / sw) * h / sh * w + (it % sw) * w / sw] }
        adjustedBitmap = toBitmap(scaled, sw, sh)
        // Without this, compose would keep starting from an old backgroundBitmap, and an old
        // eraser mask would not match the new picture's size.
        backgroundBitmap = null
        composedBitmap = null
        overlayBitmap = null
        sampleSize = 1
        resetState()
        mainImageView.setImageBitmap(adjustedBitmap)
    }

    /**
     * unlocked follows whether the returned list holds productIds[0]; only a true result hides the
     * button, a false one leaves it as it was.
     */
    private fun queryOwned() {
        billingClient.queryOwnedProducts { _, owned ->
            unlocked = owned.contains(productIds[0])
            if (unlocked) hideUnlockButton()
        }
    }

    override fun onPurchasesUpdated(result: c_2, purchasedProductIds: List<String>?) {
        // With result.a of 0 the owned list is asked for again instead of reading
        // purchasedProductIds; other results are only logged.
        if (result.a == 0) queryOwned() else Log.i(devDataTag, "purchase: ${result.a} ${result.b}")
    }

    override fun onUnityAdsShowComplete(placementId: String, state: UnityAds.UnityAdsShowCompletionState) {
        // The shown ad is used up, so the flag clears and a new load starts whatever the outcome;
        // only a COMPLETED view starts SaveImageTask.
        adLoaded = false
        if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) SaveImageTask(this).execute()
        UnityAds.load(rewardedAdUnit) { adLoaded = true }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes are ignored; for a pick, loading clears even when the user cancels,
        // so taps work again, and only RESULT_OK opens the returned uri.
        if (requestCode == requestPick) {
            if (resultCode == RESULT_OK) openPicture(data?.data)
            loading = false
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // super is not called, so Back alone does not close the activity; the dialog's buttons
        // decide.
        AlertDialog.Builder(this)
            .setMessage(R.string.exit)
            .setPositiveButton(R.string.yes, FinishDialogClickListener(this))
            .setNegativeButton(R.string.no, null)
            .setNeutralButton(R.string.clear_edits, MenuActionListener(this, 1))
            .show()
    }

    fun isBusy(): Boolean = loading

    /** Asks for the picture permission when it is missing; true when it is granted. */
    fun checkStoragePermission(): Boolean {
        // Android 13 (TIRAMISU) and later use READ_MEDIA_IMAGES; older versions use
        // READ_EXTERNAL_STORAGE.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        if (PermissionCheck.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) return true
        // Returns false at once; the user's answer comes later through the activity's
        // permission-result callback with requestPick as its code, so the caller has to try again
        // then.
        PermissionRequest.requestPermissions(this, arrayOf(permission), requestPick)
        return false
    }

    fun hideScrollViews() {
        // The slider is hidden with the bars because every panel shares it.
        for (view in arrayOf(colorScroll, packScroll, filterScroll, effectScroll, slider)) {
            view.visibility = View.GONE
        }
    }

    /** Closes every panel and tool: the icons come back and the eraser's paint view leaves. */
    fun hideAllPanels() {
        hideScrollViews()
        mode = 0
        // Removing paintView stops eraser touches; removeView on a view that is not a child does
        // nothing, so this also works when the eraser was off.
        drawContainer.removeView(paintView)
        colorIcon.setImageResource(R.drawable.ic_color)
        filterIcon.setImageResource(R.drawable.ic_filter)
        magicIcon.setImageResource(R.drawable.ic_magic)
        eraserIcon.setImageResource(R.drawable.ic_eraser)
        for (icon in arrayOf(colorIcon, filterIcon, magicIcon, eraserIcon, effectIcon)) icon.background = null
        // showEffectPanel and setupSlider replace these two icons' listeners, so closing the
        // panels puts the usual ones back.
        magicIcon.setOnClickListener(ToolbarClickListener(this, 1))
        effectIcon.setOnClickListener(EditorActionListener(this, 1))
    }

    fun showEffectPanel() {
        hideAllPanels()
        // hideAllPanels has just cleared every other panel, so only the effect icon is highlighted
        // and given its closing listener.
        applyRoundedColor(effectIcon, transparentColor)
        effectIcon.setOnClickListener(EditorActionListener(this, 6))
        effectScroll.visibility = View.VISIBLE
        animateBar(effectScroll)
    }

    fun animateBar(view: View) {
        // Slides the view up 100 pixels into place over 300 ms.
        ObjectAnimator.ofFloat(view, "translationY", 100f, 0f).setDuration(300).start()
    }

    fun selectFilterButton(button: Button?) {
        // Identity comparison picks the one button to highlight; null or a button outside the
        // array turns all of them grey.
        for (b in filterButtons) styleButtonBorder(b, if (b === button) SELECTED_COLOR else Color.DKGRAY, 0)
    }

    fun setFilterLabels(letter: String) {
        // Letter plus the 1-based index, so "H" gives H1 to H24, the numbers applyFilter expects.
        filterButtons.forEachIndexed { i, b -> b.text = letter + (i + 1) }
    }

    fun showUnlockDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.unlock_pro)
            .setMessage(R.string.lockbypro)
            .setPositiveButton(R.string.yes, ActionClickListener(this, 1))
            .setNegativeButton(R.string.no, null)
            .show()
    }

    fun hideUnlockButton() {
        // Keeps unlockVisible matching the button.
        unlockButton.visibility = View.GONE
        unlockVisible = false
    }

    fun randomizeColor() {
        // nextInt(256) returns 0 to 255, the full channel range.
        randomRed = random.nextInt(256)
        randomGreen = random.nextInt(256)
        randomBlue = random.nextInt(256)
    }

    /**
     * A border is drawn only for a positive width; 0 leaves a plain rounded fill.
     */
    fun styleButtonBorder(button: Button, color: Int, strokeWidth: Int) {
        val shape = GradientDrawable()
        shape.cornerRadius = 16f
        shape.setColor(color)
        if (strokeWidth > 0) shape.setStroke(strokeWidth, Color.WHITE)
        button.background = shape
    }

    /** Puts every edit of the current layer back to its start; the picture shown stays. */
    fun resetState() {
        // The eraser mask and layer bitmaps are kept, so the next render still honours earlier
        // erasing; clearEdits is what drops them.
        styleMode = 0
        gradientMode = 0
        colorStart = null
        colorEnd = null
        hasStickers = false
        randomMode = false
        filterName = null
        filterBitmap = null
        resultBitmap = null
        alpha = 255
        saturation = 100
        blurRadius = 0
        overlayAlpha = 0
        // hideAllPanels also sets mode to 0, so together with randomMode false a following render
        // draws no circles.
        hideAllPanels()
        hideUnlockButton()
    }

    /** Drops the current layer's edits and shows the layer as it came. */
    fun clearEdits() {
        resetState()
        overlayBitmap = null
        composedBitmap = null
        // With no layer base set it falls back to adjustedBitmap; with neither, the view is
        // cleared.
        mainImageView.setImageBitmap(backgroundBitmap ?: adjustedBitmap)
    }

    /**
     * Inserts a MediaStore row first and then writes a PNG through that row's stream;
     * RELATIVE_PATH exists only from Android 10, and quality 100 has no effect on PNG.
     */
    fun saveToMediaStore(bitmap: Bitmap, context: Context) {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo_${System.currentTimeMillis()}.png")
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        val resolver = context.contentResolver
        // Each failure throws IOException instead of returning quietly, so the caller sees the
        // save fail.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: throw IOException("MediaStore refused the picture")
        val out = resolver.openOutputStream(uri) ?: throw IOException("No stream for $uri")
        // use closes the stream even when compress fails and the exception is thrown.
        out.use { if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)) throw IOException("Could not write $uri") }
    }

    /** The erasing surface: strokes mark where the layer below shows again. */
    inner class PaintView(context: Context) : View(context) {
        /**
         * The previous touch point in bitmap pixels, so each move erases on from where the last
         * event ended.
         */
        private var lastX = 0f
        private var lastY = 0f

        override fun onTouchEvent(event: MotionEvent): Boolean {
            // With no picture or a view not yet laid out nothing is erased, and returning false
            // lets the touch go elsewhere.
            val base = backgroundBitmap ?: adjustedBitmap ?: return false
            if (width == 0 || height == 0) return false
            // The picture sits centred in the container, as mainImageView's fitCenter shows it.
            val scale = min(width / base.width.toFloat(), height / base.height.toFloat())
            val x = (event.x - (width - base.width * scale) / 2) / scale
            val y = (event.y - (height - base.height * scale) / 2) / scale
            when (event.actionMasked) {
                // A down stamps one circle at its point, a move draws a line of stamps from the
                // previous point, and lifting the finger starts one render; if a render is
                // running, this stroke shows with the next one.
                MotionEvent.ACTION_DOWN -> erase(base, x, y, x, y)
                MotionEvent.ACTION_MOVE -> erase(base, lastX, lastY, x, y)
                MotionEvent.ACTION_UP -> if (!isBusy()) RenderTask().execute()
            }
            lastX = x
            lastY = y
            // Returning true keeps the move and up events of the gesture coming to this view.
            return true
        }
    }

    /**
     * Stamps filled white circles along the segment into the eraser mask, creating the mask at the
     * base's size on first use; the whole mask is read and written back once per call.
     */
    private fun erase(base: Bitmap, x0: Float, y0: Float, x1: Float, y1: Float) {
        val w = base.width
        val h = base.height
        val mask = overlayBitmap ?: Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also { overlayBitmap = it }
        val marks = IntArray(w * h)
        mask.getPixels(marks, 0, w, 0, 0, w, h)
        // Brush radius is a twentieth of the shorter side, at least 2: a shorter side of 810 gives
        // 40 pixels.
        val r = max(2, min(w, h) / 20)
        // Stamps are spaced half a radius apart so a stroke has no gaps: a 100-pixel move with r
        // 40 gives 200/40 = 5 steps, six stamps 20 pixels apart; a down with equal ends gets 1
        // step, two stamps on one spot.
        val steps = max(1, (hypot(x1 - x0, y1 - y0) * 2 / r).toInt())
        for (s in 0..steps) {
            val cx = (x0 + (x1 - x0) * s / steps).toInt()
            val cy = (y0 + (y1 - y0) * s / steps).toInt()
            // Both loops are clipped to the bitmap, so a stamp near or past an edge only marks the
            // part inside.
            for (y in max(0, cy - r)..min(h - 1, cy + r)) {
                for (x in max(0, cx - r)..min(w - 1, cx + r)) {
                    if ((x - cx) * (x - cx) + (y - cy) * (y - cy) <= r * r) marks[y * w + x] = Color.WHITE
                }
            }
        }
        mask.setPixels(marks, 0, w, 0, 0, w, h)
    }

    /** Computes the picture off the main thread from the current fields, then shows it. */
    open inner class RenderTask : AsyncTask<Void, Void, Bitmap?>() {
        @Deprecated("Deprecated in Java")
        override fun onPreExecute() {
            // Set on the main thread before the work starts, so busy checks see it at once.
            loading = true
            pb_loading.visibility = View.VISIBLE
            // A new seed only in magic mode: each magic render scatters new circles, while other
            // renders redraw the last ones.
            if (mode == 2) circleSeed = random.nextLong()
        }

        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg params: Void?): Bitmap? = compose()

        @Deprecated("Deprecated in Java")
        override fun onPostExecute(result: Bitmap?) {
            loading = false
            pb_loading.visibility = View.GONE
            // A null result, meaning no picture is open, ends the busy state but leaves the view
            // as it was.
            if (result == null) return
            composedBitmap = result
            resultBitmap = result
            mainImageView.setImageBitmap(result)
            // The pack is the first letter of filterName in either case: "Y3" gives index 7, at or
            // past FIRST_PRO_PACK, so the unlock button shows unless unlocked; no filter gives -1
            // and hides it.
            val pack = filterName?.let { PACKS.indexOf(it[0].uppercaseChar()) } ?: -1
            if (!unlocked && pack >= FIRST_PRO_PACK) {
                unlockButton.visibility = View.VISIBLE
                unlockVisible = true
            } else {
                hideUnlockButton()
            }
            // In magic mode the count slider, up to 30 circles, comes back after each render with
            // the magic icon as its reset.
            if (mode == 2) setupSlider(this@EditActivity, 30, circleCount, EditSeekBarListener.COUNT, magicIcon)
        }
    }

    /** The same pipeline, started by the filter buttons and the effect resets. */
    inner class ApplyEditTask : RenderTask()

    /**
     * Starts from the base pixels on every call, so edits never stack across renders; src stays
     * untouched for the eraser while px passes through each stage.
     */
    private fun compose(): Bitmap? {
        val base = backgroundBitmap ?: adjustedBitmap ?: return null
        val w = base.width
        val h = base.height
        val src = IntArray(w * h)
        base.getPixels(src, 0, w, 0, 0, w, h)
        val px = src.copyOf()
        filterName?.let { applyFilter(px, it) }
        /**
         * filterBitmap gets the picture after the filter alone, before colour and circles.
         */
        filterBitmap = toBitmap(px, w, h)
        colorStart?.let { tint(px, w, h, it, colorEnd ?: it) }
        /**
         * Circles appear in magic mode and stay in later renders while randomMode holds, even once
         * another panel is open; turning randomMode off drops them.
         */
        hasStickers = randomMode && (mode == 2 || hasStickers)
        if (hasStickers) addCircles(px, w, h)
        /**
         * Moves each channel along the line through its luminance: saturation 0 gives grey, and at
         * 150 a channel 40 above the luminance ends 60 above.
         */
        if (saturation != 100) {
            for (i in px.indices) {
                val c = px[i]
                val lum = luminance(c)
                px[i] = rgb(lum + (Color.red(c) - lum) * saturation / 100f,
                    lum + (Color.green(c) - lum) * saturation / 100f,
                    lum + (Color.blue(c) - lum) * saturation / 100f)
            }
        }
        /**
         * Skipped with circles because addCircles already blurs the circle layer with blurRadius,
         * so the picture under them stays sharp.
         */
        if (blurRadius > 0 && !hasStickers) blur(px, w, h)
        overlayBitmap?.let { mask ->
            val marks = IntArray(w * h)
            mask.getPixels(marks, 0, w, 0, 0, w, h)
            // Any marked mask pixel brings back the base pixel, undoing filter, tint, circles and
            // blur there.
            for (i in px.indices) if (Color.alpha(marks[i]) != 0) px[i] = src[i]
        }
        return toBitmap(px, w, h)
    }

    /**
     * Filter "<pack letter><1..24>": the number turns the hue in steps of 15 degrees, the pack
     * sets the saturation and the warmth, so each name gives its own transform.
     */
    private fun applyFilter(px: IntArray, name: String) {
        // Names outside this form leave the pixels as they are: a tail that is not a number, or a
        // letter not in PACKS, returns early.
        val pack = PACKS.indexOf(name[0].uppercaseChar())
        val number = name.substring(1).toIntOrNull() ?: return
        if (pack < 0) return
        // Filter 6 turns 90 degrees and filter 24 turns 360, where the matrix becomes the
        // identity.
        val angle = number * PI / 12
        val c = cos(angle).toFloat()
        val s = sin(angle).toFloat()
        // Hue-rotation matrix; each row sums to 1 at any angle, so greys stay grey and only colour
        // turns.
        val m = floatArrayOf(
            0.213f + c * 0.787f - s * 0.213f, 0.715f - c * 0.715f - s * 0.715f, 0.072f - c * 0.072f + s * 0.928f,
            0.213f - c * 0.213f + s * 0.143f, 0.715f + c * 0.285f + s * 0.140f, 0.072f - c * 0.072f - s * 0.283f,
            0.213f - c * 0.213f - s * 0.787f, 0.715f - c * 0.715f + s * 0.715f, 0.072f + c * 0.928f + s * 0.072f
        )
        // Later packs are more saturated and warmer: F (0) keeps 0.3 of the colour and moves red
        // down and blue up by 30, O (5) shifts nothing, and J (10) keeps 1.8 with red up by 30.
        val sat = 0.3f + 0.15f * pack
        val warmth = (pack - 5) * 6
        for (i in px.indices) {
            val r = Color.red(px[i]).toFloat()
            val g = Color.green(px[i]).toFloat()
            val b = Color.blue(px[i]).toFloat()
            val r1 = m[0] * r + m[1] * g + m[2] * b
            val g1 = m[3] * r + m[4] * g + m[5] * b
            val b1 = m[6] * r + m[7] * g + m[8] * b
            val lum = 0.213f * r1 + 0.715f * g1 + 0.072f * b1
            // The shifts can push channels past 0 or 255; rgb clamps them.
            px[i] = rgb(lum + (r1 - lum) * sat + warmth, lum + (g1 - lum) * sat, lum + (b1 - lum) * sat - warmth)
        }
    }

    /** Overlays the gradient in its direction with the alpha strength, then fills with it. */
    private fun tint(px: IntArray, w: Int, h: Int, start: Int, end: Int) {
        // Direction in 45-degree steps with y pointing down: 0 runs left to right, 2 top to
        // bottom, 4 right to left.
        val angle = gradientMode * PI / 4
        val dx = cos(angle).toFloat()
        val dy = sin(angle).toFloat()
        // extent is the picture's length along the direction, so t runs 0 to 1 from edge to edge;
        // at mode 0 it equals w and t = x / w.
        val extent = abs(w * dx) + abs(h * dy)
        for (y in 0 until h) {
            for (x in 0 until w) {
                val t = (((x - w / 2f) * dx + (y - h / 2f) * dy) / extent + 0.5f).coerceIn(0f, 1f)
                val g = mix(start, end, t)
                val p = px[y * w + x]
                // Overlay blend per channel: dark channels are multiplied by the gradient and
                // light ones screened, so 64 with 255 gives 128 and 200 with 0 gives 145.
                val blended = rgb(overlay(Color.red(p), Color.red(g)), overlay(Color.green(p), Color.green(g)),
                    overlay(Color.blue(p), Color.blue(g)))
                // alpha sets how much of the blend replaces the pixel, then overlayAlpha pulls the
                // result toward the flat gradient; the defaults 255 and 0 give the full blend and
                // no fill.
                px[y * w + x] = mix(mix(p, blended, alpha / 255f), g, overlayAlpha / 255f)
            }
        }
    }

    /** Magic: circleCount soft coloured circles, new ones at each render in magic mode. */
    private fun addCircles(px: IntArray, w: Int, h: Int) {
        // Seeded from circleSeed, so one seed always gives the same positions, sizes and colours.
        val rnd = Random(circleSeed)
        val layer = IntArray(w * h)
        repeat(circleCount) {
            val cx = rnd.nextInt(w)
            val cy = rnd.nextInt(h)
            // The bound circleRadius / 2 + 1 stays positive even at 0, as nextInt requires, and
            // max keeps every radius at least 1.
            val r = max(1, (circleRadius / 2 + rnd.nextInt(circleRadius / 2 + 1)) * min(w, h) / 1000)
            val color = Color.rgb(rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256))
            for (y in max(0, cy - r)..min(h - 1, cy + r)) {
                for (x in max(0, cx - r)..min(w - 1, cx + r)) {
                    // Later circles paint over earlier ones; pixels no circle covers keep alpha 0.
                    if ((x - cx) * (x - cx) + (y - cy) * (y - cy) <= r * r) layer[y * w + x] = color
                }
            }
        }
        // Blurring the layer turns circle edges into partial alpha, which the blend below shows as
        // a fade.
        if (blurRadius > 0) blur(layer, w, h)
        for (i in px.indices) {
            val a = Color.alpha(layer[i])
            // Circles cover at most 60 percent: a = 255 mixes in 0.6 of the colour, a blurred edge
            // at a = 128 about 0.3; or -0x1000000 forces full alpha, though mix reads only the
            // colour channels.
            if (a != 0) px[i] = mix(px[i], layer[i] or -0x1000000, a * 0.6f / 255)
        }
    }

    private fun blur(px: IntArray, w: Int, h: Int) {
        // The script and both allocations are made anew on each call and destroyed at the end.
        val rs = renderScript ?: RenderScript.create(this).also { renderScript = it }
        val bitmap = toBitmap(px, w, h)
        val input = Allocation.createFromBitmap(rs, bitmap)
        val output = Allocation.createTyped(rs, input.type)
        val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        // The blur intrinsic takes radii above 0 up to 25, so larger values are capped; both calls
        // here blur only when blurRadius is above 0.
        script.setRadius(min(blurRadius, 25).toFloat())
        script.setInput(input)
        script.forEach(output)
        output.copyTo(bitmap)
        // The result goes back into the same px array, so callers keep using it.
        bitmap.getPixels(px, 0, w, 0, 0, w, h)
        script.destroy()
        input.destroy()
        output.destroy()
    }

    companion object {
        const val serialVersion = 1
        /** Free packs F G D C B O, then the pro packs H Y X M J. */
        const val PACKS = "FGDCBOHYXMJ"
        /**
         * Index of H in PACKS, the first pro pack.
         */
        const val FIRST_PRO_PACK = 6
        private const val UNITY_GAME_ID = "1234567"
        /**
         * Fill of the chosen filter button in selectFilterButton.
         */
        private val SELECTED_COLOR = Color.rgb(0, 121, 107)

        /** Shows the slider for key at progress; the icon then puts that value back. */
        @JvmStatic
        fun setupSlider(activity: EditActivity, max: Int, progress: Int, key: String, icon: ImageButton) {
            // Closes every bar, the slider included, so only the newly set up slider shows.
            activity.hideScrollViews()
            val slider = activity.slider
            // The old listener is cleared before max and progress change, so it is not called with
            // the new range's progress.
            slider.setOnSeekBarChangeListener(null)
            slider.max = max
            slider.progress = progress
            slider.setOnSeekBarChangeListener(EditSeekBarListener(activity, 0, key))
            slider.visibility = View.VISIBLE
            activity.animateBar(slider)
            icon.setOnClickListener(EffectResetListener(activity, key))
        }

        @JvmStatic
        fun applyRoundedColor(button: ImageButton, color: Int) {
            val shape = GradientDrawable()
            shape.cornerRadius = 24f
            shape.setColor(color)
            button.background = shape
        }

        /** Below Android 10: writes the picture to the public pictures folder. */
        @JvmStatic
        fun saveBitmap(activity: EditActivity, bitmap: Bitmap) {
            @Suppress("DEPRECATION")
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            dir.mkdirs()
            // The millisecond time in the name keeps one save from overwriting another, as in
            // saveToMediaStore.
            val file = File(dir, "photo_${System.currentTimeMillis()}.png")
            FileOutputStream(file).use {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)) throw IOException("Could not write $file")
            }
            // Scanning adds the new file to the media index so galleries list it.
            MediaScannerConnection.scanFile(activity, arrayOf(file.path), null, null)
        }

        /**
         * ARGB_8888 keeps all four channels of each int pixel as given.
         */
        private fun toBitmap(px: IntArray, w: Int, h: Int): Bitmap {
            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(px, 0, w, 0, 0, w, h)
            return bitmap
        }

        /**
         * Rec. 601 weights, used for saturation; applyFilter uses its own weights in the hue
         * matrix.
         */
        private fun luminance(c: Int) = 0.299f * Color.red(c) + 0.587f * Color.green(c) + 0.114f * Color.blue(c)

        /**
         * Truncates, then clamps each channel to 0..255, so -3.2 gives 0 and 300 gives 255.
         */
        private fun rgb(r: Float, g: Float, b: Float) =
            Color.rgb(r.toInt().coerceIn(0, 255), g.toInt().coerceIn(0, 255), b.toInt().coerceIn(0, 255))

        /**
         * Linear mix per channel: f 0 gives p and 1 gives q; both alphas are ignored and the
         * result is opaque.
         */
        private fun mix(p: Int, q: Int, f: Float) = rgb(Color.red(p) + (Color.red(q) - Color.red(p)) * f,
            Color.green(p) + (Color.green(q) - Color.green(p)) * f, Color.blue(p) + (Color.blue(q) - Color.blue(p)) * f)

        /**
         * A mid-grey gradient channel of 128 leaves the pixel's channel nearly as it was.
         */
        private fun overlay(p: Int, g: Int): Float =
            if (p < 128) 2f * p * g / 255 else 255 - 2f * (255 - p) * (255 - g) / 255
    }
}
