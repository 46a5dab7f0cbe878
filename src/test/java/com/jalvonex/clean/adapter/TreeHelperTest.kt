/*
 * Sets up a fixed tree: the root holds a and b, a holds a1 and a2, and a1 holds a1x. JUnit makes a
 * new test instance for each test method, so every test starts from this same unselected tree. The
 * tests check TreeHelper's flattening, expand and collapse with or without descendants,
 * level-based collapse, and selection that spreads down to children and up to parents.
 */
package com.jalvonex.clean.adapter

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TreeHelperTest {
    /**
     * The second constructor argument is the node's level: 1 for root children, 2 for their
     * children, 3 below that.
     */
    private val root = TreeNode.root()
    private val a = TreeNode("a", 1)
    private val a1 = TreeNode("a1", 2)
    private val a1x = TreeNode("a1x", 3)
    private val a2 = TreeNode("a2", 2)
    private val b = TreeNode("b", 1)

    init {
        root.addChild(a); root.addChild(b)
        a.addChild(a1); a.addChild(a2)
        a1.addChild(a1x)
    }

    @Test
    fun expandShowsChildrenOfExpandedChildrenOnly() {
        // The flattening is pre-order and does not include the root.
        assertEquals(listOf(a, a1, a1x, a2, b), TreeHelper.getAllNodes(root))
        // With false, expanding returns only the direct children that become visible.
        assertEquals(listOf(a1, a2), TreeHelper.expandNode(a, false))
        assertTrue(a.isExpanded)
        a1.isExpanded = true
        // Collapsing returns every row that disappears, so a1x is included because a1 was
        // expanded. With false, a1 keeps its expanded flag.
        assertEquals(listOf(a1, a1x, a2), TreeHelper.collapseNode(a, false))
        assertFalse(a.isExpanded)
        assertTrue(a1.isExpanded)
        // With true, collapsing also collapses the descendants.
        TreeHelper.collapseNode(a, true)
        assertFalse(a1.isExpanded)
        // With true, expanding also expands a1, so a1x is visible again.
        assertEquals(listOf(a1, a1x, a2), TreeHelper.expandNode(a, true))
        // Nodes at level 1 stay expanded and nodes at level 2 are collapsed.
        TreeHelper.collapseLevel(root, 2)
        assertTrue(a.isExpanded)
        assertFalse(a1.isExpanded)
    }

    @Test
    fun selectionGoesDownToAllAndUpWhenAllChildrenAre() {
        // Selecting a selects all of its descendants as well.
        TreeHelper.selectNodeAndChild(a, true)
        assertEquals(listOf(a, a1, a1x, a2), TreeHelper.getSelectedNodes(root))

        TreeHelper.selectNodeAndChild(a2, false)
        // Deselecting a2 returns the parents that changed. a becomes partly selected instead of
        // selected.
        assertEquals(listOf(a), TreeHelper.selectParentIfNeedWhenNodeSelected(a2, false))
        assertFalse(a.isSelected)
        assertTrue(a.isSelectedSomeone)

        TreeHelper.selectNodeAndChild(a1, false)
        TreeHelper.selectNodeAndChild(a2, true)
        // a1 is still unselected, so a does not become selected; once a1 is selected too, the next
        // propagation selects a.
        TreeHelper.selectParentIfNeedWhenNodeSelected(a2, true)
        assertFalse(a.isSelected)
        TreeHelper.selectNodeAndChild(a1, true)
        TreeHelper.selectParentIfNeedWhenNodeSelected(a1, true)
        assertTrue(a.isSelected)
        assertFalse(b.isSelected)
    }
}
