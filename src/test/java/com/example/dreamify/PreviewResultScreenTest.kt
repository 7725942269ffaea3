/*
 * Drives PreviewResultScreen through generation, regeneration, sharing, saving, reporting and
 * style picking against the local test server. launch() starts the screen with prompt and style
 * extras, waits for the first generation and taps the result sheet's button, so each test starts
 * with one image in imageList. Regeneration is exercised after paid(); the free-user path is shown
 * to open the paywall instead. Paywalls are closed with dismiss(), which resumes a pending save.
 * Assertions read the screen's own lists and flags, the shadow content resolver, the Glide request
 * on the image view and the intents the screen started.
 */
package com.example.dreamify

import android.content.ContentUris
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.home.callbacks.loadRestrictedWordsOnIo
import app.ui2.AppConfig
import app.ui2.AppPrefs
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.example.dreamify.activities.PreviewResultScreen
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import kotlinx.coroutines.runBlocking
import java.io.ByteArrayOutputStream

/** The preview screen's generation, regenerate, share, save, report and style sheet. */
class PreviewResultScreenTest : AppTestBase() {

    @Before
    fun freshPreview() {
        // A validated network, so the regenerate button's internet check passes.
        online()
    }

    /**
     * Style defaults to "none". Waiting for the generation is part of launch, so callers get the
     * screen with its first image in place and the result sheet already handled.
     */
    private fun launch(prompt: String, style: String = "none"): PreviewResultScreen {
        val intent = Intent(app, PreviewResultScreen::class.java).putExtra("prompt", prompt).putExtra("style", style)
        val screen = Robolectric.buildActivity(PreviewResultScreen::class.java, intent).setup().get()
        awaitGeneration(screen)
        return screen
    }

    /** Lets the generation finish (the busy flag drops) and taps the result-ready sheet's button. */
    private fun awaitGeneration(screen: PreviewResultScreen) {
        // The sheet is looked up only after the busy flag drops, because it is the dialog shown
        // once the result is ready; the cast fails if another dialog was shown last.
        awaitIdle(screen)
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        sheet.findViewById<View>(R.id.resultSheetButton)!!.performClick()
        // Gives the work started by the sheet's button time to run before the caller asserts.
        settle(300)
    }

    /** Waits until the screen's busy flag (set by a generation, share, save or report) drops. */
    private fun awaitIdle(screen: PreviewResultScreen) = settleUntil { !screen.isFirstLoad }

    /** The URL Glide was asked to load into the view (its request, kept as the view's tag). */
    private fun loadedUrl(view: android.widget.ImageView): Any? {
        // Wrapping the view in a new target only reads the request already stored on it; null
        // means no load was made into this view.
        val request = DrawableImageViewTarget(view).request ?: return null
        // The request's private model field holds what was passed to load(), and it is read here
        // by reflection.
        return request.javaClass.getDeclaredField("model").apply { isAccessible = true }.get(request)
    }

    private fun tap(screen: PreviewResultScreen, id: Int) {
        screen.findViewById<View>(id).performClick()
        // Half a second of settling after each tap lets the work posted by the click run before
        // the caller checks.
        settle(500)
    }

    private fun regenerate(screen: PreviewResultScreen, prompt: String) {
        // The prompt field is written directly, so the action button reads the new text as if it
        // had been typed.
        screen.mainBinding.promptField.setText(prompt)
        tap(screen, R.id.actionButton)
    }

    /**
     * Marks the user as subscribed, so actions that check for a purchase go ahead instead of
     * stopping at the paywall.
     */
    private fun paid() = AppPrefs.instance!!.setPurchasedSubscription(true)

    @Test
    fun generationShowsServerImageAndRegenerateMakesASecond() {
        val screen = launch("a red fox")
        // single() fails unless the first generation produced exactly one image.
        val first = screen.imageList.single()
        assertFalse(first.isObjectDummy)
        // The image URL points at the local test server, and the same URL was handed to Glide for
        // resultImage.
        assertTrue(first.image.startsWith("http://127.0.0.1:8089/"))
        assertEquals(first.image, loadedUrl(screen.mainBinding.resultImage))
        assertEquals(View.VISIBLE, screen.mainBinding.contentLayout.visibility)
        assertEquals(1, screen.mainBinding.promptRecycler.adapter!!.itemCount)

        // Paid before regenerating, so the action button generates a new image instead of opening
        // the paywall.
        paid()
        regenerate(screen, "a blue whale")
        awaitGeneration(screen)
        assertEquals(2, screen.imageList.size)
        // The newest image is inserted at index 0, ahead of the first, and carries the new prompt.
        val second = screen.imageList[0]
        assertEquals("a blue whale", second.user_prompt)
        assertNotEquals(first.image, second.image)
        assertEquals(second.image, loadedUrl(screen.mainBinding.resultImage))
    }

    @Test
    fun regenerateRefusesEmptyPromptAndBannedWord() {
        val screen = launch("a red fox")
        paid()
        // An empty prompt is refused with a toast and adds no image.
        regenerate(screen, "")
        assertEquals("Write a prompt first!", ShadowToast.getTextOfLatestToast())
        runBlocking { loadRestrictedWordsOnIo() } // no restricted-word list stored yet: the built-in one stays
        // This prompt contains a word on the built-in list, so a warning sheet opens instead of a
        // generation: imageList keeps its one image and the busy flag stays down.
        regenerate(screen, "a bomb in a garden")
        val warning = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(warning.isShowing)
        assertNotNull(warning.findViewById<View>(R.id.auto_renew))
        assertEquals(1, screen.imageList.size)
        assertFalse(screen.isFirstLoad)
    }

    @Test
    fun emptyServerAnswerLeavesNoImageAndSaysSo() {
        // A blank prompt goes to the server and no image comes back. This test waits on its own,
        // because launch() expects a result sheet.
        val intent = Intent(app, PreviewResultScreen::class.java).putExtra("prompt", "  ")
        val screen = Robolectric.buildActivity(PreviewResultScreen::class.java, intent).setup().get()
        // Polls for up to 15 s of real time until the busy flag drops.
        val end = System.currentTimeMillis() + 15000
        while (screen.isFirstLoad && System.currentTimeMillis() < end) settle(200)
        assertTrue(screen.imageList.isEmpty())
        assertEquals(View.GONE, screen.mainBinding.progressText.visibility)
        assertEquals("Something went wrong, please try again!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shareSendsTheImageThroughTheFileProvider() {
        val screen = launch("a red fox")
        // The share works in the background, so awaitIdle waits for the busy flag to drop before
        // the started chooser is read.
        tap(screen, R.id.youtubeButton)
        awaitIdle(screen)
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT; the stream URI carries the
        // app's provider authority, so the receiving app reads the file through it.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.example.dreamify.provider", uri.authority)
        assertFalse(screen.isFirstLoad)
    }

    @Test
    fun saveNeedsAPurchaseThenWritesAPngToTheGallery() {
        val screen = launch("a red fox")
        // The shadow resolver records each insert and writes to registered output streams, which
        // is how the saved file is captured.
        val resolver = shadowOf(screen.contentResolver)
        tap(screen, R.id.downloadBtn)
        // An unpaid save is held as pending while the paywall shows, so nothing has been inserted
        // yet.
        assertTrue(screen.isSavePending)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(resolver.insertStatements.isEmpty())

        // Bought in the paywall: closing it resumes the pending save.
        paid()
        val out = ByteArrayOutputStream() // Robolectric's resolver answers the first insert with id 1
        // The stream must be registered for the URI the insert returns before the save runs;
        // otherwise the written bytes are not captured.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), out)
        ShadowDialog.getLatestDialog().dismiss()
        // The save ends with this toast, so waiting for its text marks completion.
        settleUntil { ShadowToast.getTextOfLatestToast() == "Image Saved to Gallery" }
        val values = resolver.insertStatements.single().contentValues
        assertEquals("image/png", values.getAsString(MediaStore.Images.Media.MIME_TYPE))
        assertTrue(values.getAsString(MediaStore.Images.Media.RELATIVE_PATH).startsWith("Pictures/"))
        // A byte 0x89 followed by the ASCII letters PNG opens the PNG file signature, showing that
        // the stored bytes are a PNG.
        assertEquals(0x89.toByte(), out.toByteArray()[0])
        assertEquals("PNG", String(out.toByteArray(), 1, 3))
        assertFalse(screen.isSavePending)
    }

    @Test
    fun aFreeSaveGoesOnWatermarkedWhenThePaywallCloses() {
        val screen = launch("a red fox")
        val resolver = shadowOf(screen.contentResolver)
        tap(screen, R.id.downloadBtn)
        val out = ByteArrayOutputStream()
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), out)
        ShadowDialog.getLatestDialog().dismiss() // closed unpaid
        settleUntil { ShadowToast.getTextOfLatestToast() == "Image Saved to Gallery" }
        assertEquals(1, resolver.insertStatements.size)
        // Decodes the captured bytes into the saved bitmap. Pixel (5, 5) lies on the plain image
        // and (width - 120, height - 120) lies inside the logo area, so the two differ only if the
        // logo was drawn.
        val saved = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size())
        // the logo sits 30 px in from the bottom-right corner, over the server's one-colour image
        assertNotEquals(saved.getPixel(5, 5), saved.getPixel(saved.width - 120, saved.height - 120))
    }

    @Test
    fun reportOpensReviewSheetThenMailWithImage() {
        val screen = launch("a red fox")
        // Tapping shareLayout opens the review sheet once the busy flag drops; its send button
        // then starts the mail chooser.
        tap(screen, R.id.shareLayout)
        awaitIdle(screen)
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        sheet.findViewById<EditText>(R.id.etFeedback)!!.setText("wrong colour")
        sheet.findViewById<View>(R.id.btnSend)!!.performClick()
        // Send starts the chooser directly from the click, so nothing needs to settle before the
        // chooser is read.
        val chooser = shadowOf(screen).nextStartedActivity
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("com.google.android.gm", mail.`package`)
        assertEquals(AppConfig.reportEmail, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        // The subject is built from the app name and its version name.
        assertEquals("Dreamify - 1.2.8", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("com.example.dreamify.provider",
            mail.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.authority)
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("wrong colour"))
        assertFalse(sheet.isShowing)
    }

    @Test
    fun styleSheetPickIsUsedByTheNextGeneration() {
        val screen = launch("a red fox")
        val styles = loadCatalog(this).styles
        AppConfig.allStyles = styles // as HomeScreenCallback stores the catalog's styles
        tap(screen, R.id.favouriteButton)
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val grid = sheet.findViewById<RecyclerView>(R.id.allStylesGig)!!
        // The grid needs a measure and layout pass before it has view holders. Position 1 is then
        // clicked, and clickView confirms the pick.
        grid.measure(1000, 1000); grid.layout(0, 0, 1000, 1000)
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        sheet.findViewById<View>(R.id.clickView)!!.performClick()
        settle(300)
        // The confirmed pick is the catalog's second style. It is held in screen.style and used by
        // the next generation.
        assertEquals(styles[1].name, screen.style)

        paid()
        regenerate(screen, "a green tree")
        awaitGeneration(screen)
        assertEquals(styles[1].name, screen.imageList[0].style)
    }

    @Test
    fun styleSheetContinueAsAFreeUserOpensThePaywallNotANewImage() {
        val screen = launch("a red fox")
        AppConfig.allStyles = loadCatalog(this).styles
        tap(screen, R.id.favouriteButton)
        val sheet = ShadowDialog.getLatestDialog()
        // As a free user, continue opens the paywall. settle(3000) gives it time to appear, then a
        // dialog other than the style sheet must be the latest shown, and no image has been added.
        sheet.findViewById<View>(R.id.continueNextLayout)!!.performClick()
        settle(3000)
        assertNotSame(sheet, ShadowDialog.getLatestDialog())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(1, screen.imageList.size)
    }

    @Test
    fun homesStyleSurvivesAStyleSheetValueHeldFromBefore() {
        // A Fantasy pick left in the shared selectedStyleLiveData must not override the Anime
        // style passed in the launch intent.
        AppConfig.selectedStyleLiveData.value = loadCatalog(this).styles.single { it.name == "Fantasy" }
        val screen = launch("a red fox", "Anime")
        assertEquals("Anime", screen.style)
    }
}
