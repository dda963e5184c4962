/*
 * Every lookup goes through nodes. It first advances the main looper by 100 ms, then searches the
 * activity's view tree depth-first for the first ViewRootForTest and lists all of that root's
 * semantics nodes unmerged. byTag, texts and click are built on nodes, so each call reads the tree
 * as it is at that moment. click runs the node's OnClick action and advances the looper again, so
 * the next lookup sees the recomposed screen.
 */
package com.talsatra.android.ui

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Reads a Compose screen of a Robolectric activity through its semantics tree, as a screen
 * reader would: nodes by test tag or text, and their click action.
 */
object ComposeNodes {

    fun nodes(activity: Activity): List<SemanticsNode> {
        // Lets the pending recompositions and frames run
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // error throws IllegalStateException when the activity's views hold no Compose root.
        val root = findRoot(activity.window.decorView) ?: error("No Compose content on ${activity.javaClass.simpleName}")
        // With merging off, a child such as a Text inside a clickable row stays a node of its own,
        // so its tag and text can be found directly.
        return root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
    }

    /**
     * Returns the first match in tree order, or null when no node carries the tag.
     */
    fun byTag(activity: Activity, tag: String): SemanticsNode? =
        nodes(activity).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    /**
     * One node can hold several texts; flatMap puts them all into a single list, and nodes without
     * text add nothing.
     */
    fun texts(activity: Activity): List<String> =
        nodes(activity).flatMap { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        }

    /**
     * A node counts as enabled when it has no Disabled property.
     */
    fun isEnabled(node: SemanticsNode): Boolean =
        node.config.getOrNull(SemanticsProperties.Disabled) == null

    fun click(activity: Activity, tag: String) {
        val node = byTag(activity, tag) ?: error("No node tagged $tag")
        val action = node.config.getOrNull(SemanticsActions.OnClick)
            ?: error("$tag has no click action")
        // The !! throws a NullPointerException if the click action carries no lambda.
        action.action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun findRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) {
            // Children are searched in order, and the first root found in any subtree is returned
            // without looking further.
            for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
        }
        return null
    }
}
