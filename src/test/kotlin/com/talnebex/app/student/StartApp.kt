package com.talnebex.app.student

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talnebex.app.student.ui.activity.GuideActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The views' texts that a person sees, in drawing order. */
fun shownTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
    else -> emptyList()
}

/** Draws the windows' roots, each centred on the first, into a PNG file. */
fun writePng(file: File, vararg roots: View) {
    val base = roots.first()
    val bitmap = Bitmap.createBitmap(base.width, base.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    roots.forEach {
        canvas.save()
        canvas.translate((base.width - it.width) / 2f, (base.height - it.height) / 2f)
        it.draw(canvas)
        canvas.restore()
    }
    val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
    val image = BufferedImage(bitmap.width, bitmap.height, BufferedImage.TYPE_INT_ARGB)
    image.setRGB(0, 0, bitmap.width, bitmap.height, pixels, 0, bitmap.width)
    file.parentFile.mkdirs()
    ImageIO.write(image, "png", file)
}

/**
 * The app's start command (see README): starts the launcher activity as the app starts it,
 * against the backend stand-in, tells what the first screen shows and writes it to
 * target/start/guide.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp : AppTest() {
    @Test
    fun start() {
        val activity = open<GuideActivity>(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        waitFor { activity.supportFragmentManager.findFragmentByTag("AgreementDialog")?.view?.isShown == true }
        val dialog = activity.supportFragmentManager.findFragmentByTag("AgreementDialog")!!.requireView().rootView
        val file = File("target/start/guide.png")
        writePng(file, activity.window.decorView, dialog)
        println("First screen: ${activity.javaClass.simpleName} with the app icon, the slogan and the texts " +
            shownTexts(activity.window.decorView) + ", under the agreement dialog showing " + shownTexts(dialog))
        println("Picture: ${file.absolutePath}")
    }
}
