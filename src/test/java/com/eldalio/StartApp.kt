/*
 * Launches the app's launcher activity under Robolectric, as a standalone run, to capture what a
 * user first sees. The looper is idled twice with a pause in between; each time, the Compose
 * semantics tree is printed and the window is rendered into a PNG. findRoot locates the Compose
 * root inside the activity's view tree, and print walks its semantics nodes depth first.
 */
package com.eldalio

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as the launcher does (mvn test -Dtest=StartApp, left out of plain mvn test):
 * builds the manifest's MAIN/LAUNCHER activity, lets it run, prints each screen's texts and
 * clickable nodes, and saves target/start-N.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        // first() throws if the manifest declares no launcher activity for the package.
        val name = context.packageManager.queryIntentActivities(launcher, 0).first().activityInfo.name
        println("Launcher activity: $name")
        // setup() takes the activity through create, start and resume before anything is shown.
        val activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), launcher.setClassName(context, name)).setup().get()
        for (n in 1..2) {
            // Idling runs whatever the main looper has queued, so the screen reflects the posted
            // work before it is captured.
            shadowOf(Looper.getMainLooper()).idle()
            show(activity, n)
            Thread.sleep(2000) // the splash screen waits 1.5 s
        }
    }

    private fun show(activity: Activity, n: Int) {
        val root = activity.window.decorView
        println("== Screen $n ==")
        // The !! fails if the view tree holds no Compose root.
        print(findRoot(root)!!.semanticsOwner.unmergedRootSemanticsNode, "")
        // Bitmap.createBitmap rejects a zero width or height, so an unlaid-out view still gets a
        // 1×1 bitmap.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, so the target directory must already
        // exist there.
        File("target/start-$n.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/start-$n.png")
    }

    private fun print(node: SemanticsNode, indent: String) {
        val text = node.config.getOrNull(SemanticsProperties.Text)?.joinToString()
        val description = node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString()
        val clickable = node.config.contains(androidx.compose.ui.semantics.SemanticsActions.OnClick)
        // Nodes with no text, no description and no click action are not printed, but their
        // children are still visited.
        if (text != null || description != null || clickable) {
            // A printed line reads, for example, "Log ind" (clickable), with any content
            // description in square brackets.
            println(indent + listOfNotNull(text?.let { "\"$it\"" }, description?.let { "[$it]" }, "(clickable)".takeIf { clickable }).joinToString(" "))
        }
        node.children.forEach { print(it, "$indent  ") }
    }

    private fun findRoot(view: View): RootForTest? =
        view as? RootForTest ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findRoot(group.getChildAt(it)) } }
}
