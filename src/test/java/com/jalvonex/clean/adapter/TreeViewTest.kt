/*
 * Checks that a root given to the adapter after the adapter has been set on the TreeView is the
 * one that selectAll and selectedNodes act on. The tree holds one leaf under the root, so
 * selecting all must give exactly that leaf.
 */
package com.jalvonex.clean.adapter

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TreeViewTest {

    @Test
    fun aRootSetAfterTheAdapterIsAttachedIsTheOneTheViewActsOn() {
        val context = RuntimeEnvironment.getApplication()
        val treeView = TreeView(context)
        val adapter = AppCleanTreeViewAdapter(context)
        treeView.adapter = adapter
        val root = TreeNode.root()
        val file = TreeNode("file", 1)
        root.addChild(file)
        // The root is set after the adapter is attached to the view; this order is the case under
        // test.
        adapter.setRootNode(root)
        treeView.selectAll()
        assertEquals(listOf(file), treeView.selectedNodes())
    }
}
