/*
 * Shows scan results as a four-section tree in a RecyclerView: app cache, system cache, residual
 * files and obsolete APKs. The constructor attaches four level-0 section nodes to the root.
 * addRubbishHolder then rebuilds each section's children from the RubbishHolder: it skips cleaned
 * entries, sorts what remains, enables clicks and refreshes the list. Counts, sizes and file paths
 * are read from the stored holder, and cleanStatus is pushed into every view holder on bind.
 * onCreateNodeViewHolder picks a holder class from a node's type and level. onDividerDraw pads the
 * ends of groups and draws lines between sections.
 */
package com.jalvonex.clean.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import clean.master.auto.space.saver.R
import com.jalvonex.clean.appcleaner.GarbageTreeViewHolder
import com.jalvonex.clean.utils.Logger
import com.jalvonex.clean.utils.ViewUtils
import pelmelix.fg.module.cleanV2.RubbishEntity
import pelmelix.fg.module.cleanV2.RubbishHolder

/**
 * 功能描述: 垃圾扫描，扫描结果和清理结果 适配器<p>
 */
class GarbageTreeViewAdapter :  TreeViewAdapter<GarbageTreeViewHolder>{
    val context: Context

    /**
     * @return 树的根节点
     */
    val rootNode: TreeNode

    //********************************* 垃圾的根节点 *********************************************************************************************

    /** 安装的垃圾根节点. */
    private val installRubbishesNode: GarbageTreeNode
    /** 系统的垃圾根节点. */
    private val systemRubbishesNode: GarbageTreeNode
    /** 卸载的垃圾根节点. */
    private val unInstallRubbishesNode: GarbageTreeNode
    /** 多余安装包的垃圾根节点. */
    private val apkRubbishesNode: GarbageTreeNode

    /**
     * Pushed into each view holder on bind; setCleanStatus refreshes the list only when the value
     * actually changes.
     */
    private var cleanStatus: Int = 0

    /**
     * Stays null until addRubbishHolder runs; the getters below return 0 or an empty list while it
     * is null.
     */
    private var mRubbishHolder: RubbishHolder? = null
    /**
     * @return 可选择的垃圾的集合
     */
    val selectedRubbishes: RubbishHolder?
        get() = mRubbishHolder
    private var mDividerPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Divider geometry in pixels: inset 50 on each side and 3 tall, filled with the paint set up
     * in the constructor.
     */
    private var mDividerPadding: Int = 50
    private var mDividerHeight: Int = 3


    /**
     * @return 可选择的垃圾的文件大小
     */
    /** 选中的大小 */
    val selectedRubbishesSize: Long
        get() {
            if (mRubbishHolder == null) {
                return 0
            }
            return mRubbishHolder!!.selectedRubbishFileSize
        }


    /** 选中的文件个数 */
    fun getSelectFileCount(): Int {
        return if (mRubbishHolder != null) {
            mRubbishHolder!!.getSelectFileCount()
        } else 0
    }


    /**
     * @return 清理完成的大小
     */
    /** 已经清理完成的总大小. */
    fun cleanRubbishFileSize(): Long {
        return if (mRubbishHolder == null) {
            0
        } else mRubbishHolder!!.getCleanRubbishFileSize()
    }


    /** 已经选中的清理文件列表 */
    fun getSelectFileList(): ArrayList<String> {
        return if (mRubbishHolder != null) {
            // A null path list from the holder is also replaced with an empty list.
            mRubbishHolder!!.getSelectFilePaths() ?: ArrayList(0)
        } else ArrayList(0)
    }

    /** 全部的文件个数 */
    fun getAllFileCount(): Int {
        return if (mRubbishHolder != null) {
            mRubbishHolder!!.getAllFileCount()
        } else 0
    }

    fun setCleanStatus(status: Int) {
        if (status != cleanStatus) {
            cleanStatus = status
            notifyDataSetChanged()
        }
    }

    /**
     * 构造函数
     * @param context
     * @param rootNode 树的根节点
     */
    constructor(context: Context, rootNode: TreeNode = TreeNode.root()) : super(context, rootNode) {
        this.context = context
        this.rootNode = rootNode
        // 安装的垃圾根节点
        val install_rubbishes_node_item_names =
            context.getString(R.string.garbage_app_cache)
        installRubbishesNode = GarbageTreeNode(
            install_rubbishes_node_item_names,
            0, FIRST_LEVEL_LAYOUT
        )
        // 系统的垃圾根节点
        val system_rubbishes_node_item_name =
            context.getString(R.string.garbage_system_cache)
        systemRubbishesNode = GarbageTreeNode(
            system_rubbishes_node_item_name,
            0, SECOND_LEVEL_LAYOUT
        )
        // 卸载的垃圾根节点
        val un_install_rubbishes_node_item_name =
            context.getString(R.string.garbage_residual_files)
        // The residual-files section uses type 4, which onCreateNodeViewHolder matches for its
        // level-1 children; no named constant holds this value.
        unInstallRubbishesNode = GarbageTreeNode(
            un_install_rubbishes_node_item_name,
            0, 4
        )
        // 安装包的垃圾的根节点
        val apk_rubbishes_node_item_name =
            context.getString(R.string.garbage_obsolete_apks)
        apkRubbishesNode = GarbageTreeNode(
            apk_rubbishes_node_item_name,
            0, THIRD_LEVEL_LAYOUT
        )
        mDividerPaint.color = Color.parseColor("#0D000000")
        mDividerPaint.style = Paint.Style.FILL

        // 将上面创建好的根节点, 添加到rootNode
        rootNode.addChild(installRubbishesNode)
        rootNode.addChild(systemRubbishesNode)
        rootNode.addChild(unInstallRubbishesNode)
        rootNode.addChild(apkRubbishesNode)
        setRootNode(rootNode)
        // Clicks stay off until addRubbishHolder fills the sections.
        setClickable(false)
    }



    /**
     * @param clickable 所有节点是否可点击
     */
    private fun setClickable(clickable: Boolean) {
        installRubbishesNode.isItemClickEnable = clickable
        systemRubbishesNode.isItemClickEnable = clickable
        unInstallRubbishesNode.isItemClickEnable = clickable
        apkRubbishesNode.isItemClickEnable = clickable
    }

    /*************RecycleView 相关*******************************************************************/
    public override fun onCreateNodeViewHolder(
        parent: ViewGroup,
        viewType: Int, viewLevel: Int
    ): GarbageTreeViewHolder {
        // Maps each pair of type and level to a holder class. App-cache headers at level 1 and APK
        // items use AppCacheNodeViewHolder. App-cache entries at level 2, system items and
        // residual items use DataNodeViewHolder. Anything else, such as the level-0 section rows,
        // falls to FirstLevelNodeViewHolder.
        val garbageTreeViewHolder : GarbageTreeViewHolder

        // 应用缓存的第一层节点
        if (viewType == FIRST_LEVEL_LAYOUT && viewLevel == 1) {
            garbageTreeViewHolder = AppCacheNodeViewHolder(context, parent)
        }
        // 应用缓存的第二层节点
        else if (viewType == FIRST_LEVEL_LAYOUT && viewLevel == 2) {
            garbageTreeViewHolder = DataNodeViewHolder(context, parent)
        } else if (viewType == SECOND_LEVEL_LAYOUT && viewLevel == 1) {
            garbageTreeViewHolder = DataNodeViewHolder(context, parent)
        } else if (viewType == 4 && viewLevel == 1) {
            garbageTreeViewHolder = DataNodeViewHolder(context, parent)
        } else if (viewType == THIRD_LEVEL_LAYOUT && viewLevel == 1) {
            garbageTreeViewHolder = AppCacheNodeViewHolder(context, parent)
        } else {

            // 其他
            garbageTreeViewHolder = FirstLevelNodeViewHolder(context, parent)
        }
        return garbageTreeViewHolder
    }

    /**
     * 更新view
     */
    override fun onBindViewHolder(holder: GarbageTreeViewHolder, position: Int) {
        // Set before super binds the row, so the holder sees the current status while filling its
        // views.
        holder.cleanStatus = cleanStatus
        super.onBindViewHolder(holder, position)
    }


    override fun onDividerDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)

            val index: Int = parent.getChildAdapterPosition(child)
            val mCurrentNode: TreeNode? = getItem(index)
            val nextNode: TreeNode? = getItem(index + 1)
            // A row may lack item_layout, in which case only the divider logic below affects it.
            val itemLayout : ViewGroup?= child.findViewById<ViewGroup>(R.id.item_layout)
            // A row followed by a shallower node ends its group and gets 16dp of bottom padding;
            // every other row is reset to 0 because views are recycled. For example, a level-2
            // cache entry followed by the level-0 system section is padded, while a level-2 entry
            // followed by its sibling is not.
            if (nextNode != null && mCurrentNode != null && mCurrentNode.level > nextNode.level) {
                itemLayout?.setPadding(
                    child.paddingLeft,
                    child.paddingTop,
                    child.paddingRight,
        ViewUtils.dp2px(16f)
                )
            } else {
                itemLayout?.setPadding(child.paddingLeft,
                    child.paddingTop,
                    child.paddingRight,
                    0)
            }

            // A divider goes under a row only when the next row starts a new level-0 section. It
            // spans the parent's width minus the insets and is drawn just below the child's bottom
            // margin.
            if ((nextNode != null && nextNode.level == 0)) {
                val left = parent.paddingLeft + mDividerPadding
                val right = parent.measuredWidth - parent.paddingRight - mDividerPadding
                val params : RecyclerView.LayoutParams = child.layoutParams as RecyclerView.LayoutParams
                val top = child.bottom + params.bottomMargin
                val bottom = top + mDividerHeight

                canvas.drawRect(
                    left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(),
                    mDividerPaint
                )
            }
        }

    }


    /**
     * Rebuilds every section from the current holder, so entries now marked cleaned drop out of
     * the tree.
     */
    fun notifyRubbishChanged() {
        addRubbishHolder(mRubbishHolder)
    }

    /**
     * 将扫描的垃圾集合添加到 适配器中，并更新UI
     * @param rubbishHolder
     */
    fun addRubbishHolder(rubbishHolder: RubbishHolder?) {
        // A null holder empties every section, because each builder clears its node before
        // returning on null; clicks are still enabled in that case.
        mRubbishHolder = rubbishHolder
        addInstallRubbishesNodes(rubbishHolder?.getmInstallRubbishes())

        addSystemRubbishesNodes(rubbishHolder?.getmSystemRubbishes())

        addUnInstallRubbishesNodes(rubbishHolder?.getmUnInstallRubbishes())

        addApkRubbishesNodes(rubbishHolder?.getmApkRubbishes())

        setClickable(true)
        notifyDataSetChanged()
    }

    /**
     * 创建安装垃圾的根节点和子节点，并添加到 适配器中
     *
     * @param rubbishes 安装垃圾的集合
     */
    private fun addInstallRubbishesNodes( rubbishes: Map<String, RubbishEntity>?) {
        // Clearing first stops repeated calls from duplicating nodes.
        installRubbishesNode.children?.clear()
        if (rubbishes == null) {
            Logger.info("Add install rubbishes nodes. rubbishes is null")
            return
        }
        // Entries are grouped by app name in first-seen order. A null entity can create an empty
        // group under the empty-string name; the all() check below skips that group, since all()
        // is true for an empty list.
        val listMap = LinkedHashMap<String, MutableList<RubbishEntity>>()
        for (entry in rubbishes.entries) {
            Logger.debug("Add install rubbishes nodes. key[" + entry.key + "] appName[" + entry.value?.getAppName() + "]")

            val name : String = entry.value?.getAppName() ?:"";
            if (!listMap.containsKey(name)) {
                listMap.put(name, ArrayList())
            }
            entry.value?.let { listMap[name]?.add(it) }
        }

        for (entry in listMap.entries) {
            if (entry.value.all { it.getStatus() == RubbishEntity.STATUS_CLEANED }) {
                continue
            }
            // The header gets its own entity: the result of clone(), or, if that throws, a new
            // RubbishEntity built from the first entry's fields. Selecting the header writes
            // status to that entity. Its displayed size still comes from size(), which sums the
            // level-2 children, so uncleaned entries of 4 and 6 show 10.
            val entity: RubbishEntity =   try {
                entry.value.first().clone()
            } catch (e: Exception) {
                val data = entry.value.first()
                RubbishEntity(
                    data.getRubbishType(),
                    data.getRubbishKey(),
                    data.isSuggest(),
                    data.getSize(),
                    data.getAppName(),
                    data.getPackageName(),
                    data.getDescription()
                )
            }

            // The header starts selected only if the first entry's status was selected.
            val nodeAppCache = GarbageTreeNode(
                    entity,
                1 , FIRST_LEVEL_LAYOUT)
            // The header is added only when at least one entry in the group is kept.
            installRubbishesNode.addChild(nodeAppCache)
            // Cleaned entries are dropped one by one, so a header can list fewer children than its
            // group holds.
            for (item in entry.value) {
                if (item.getStatus() == RubbishEntity.STATUS_CLEANED) {
                    continue
                }
                val node = GarbageTreeNode(
                    item,
                    2, FIRST_LEVEL_LAYOUT
                )
                nodeAppCache.addChild(node)

            }
        }

        //排序
        installRubbishesNode.descendantsSort()
    }

    /**
     * 创建系统垃圾的根节点和子节点，并添加到 适配器中
     *
     * @param rubbishes 系统垃圾的集合
     */
    private fun addSystemRubbishesNodes( rubbishes: Map<String, RubbishEntity>?) {
        // Flat section: each uncleaned entry becomes a level-1 child, then the section is sorted
        // by name and by size. The residual-files and APK builders below follow the same pattern.
        systemRubbishesNode.children?.clear()
        if (rubbishes == null) {
            Logger.info("Add system rubbishes nodes. rubbishes is null")
            return
        }

        for (entry in rubbishes) {
            Logger.debug(
                "Add system rubbishes nodes. key[" + entry.key + "] appName[" + entry.value?.getAppName()
                        + "] description[" + entry.value?.getDescription() + "]type [" + entry.value?.getRubbishType() + "]"
            )
            if (entry.value.getStatus() == RubbishEntity.STATUS_CLEANED) {
                continue
            }

            val node = GarbageTreeNode(
                entry.value,
                1, SECOND_LEVEL_LAYOUT
            )
            systemRubbishesNode.addChild(node)
        }
        systemRubbishesNode.descendantsSort()
    }

    /**
     * 创建卸载垃圾的根节点和子节点，并添加到 适配器中
     *
     * @param rubbishes 卸载垃圾的集合
     */
    private fun addUnInstallRubbishesNodes( rubbishes: Map<String, RubbishEntity>?) {
        unInstallRubbishesNode.children?.clear()
        if (rubbishes == null) {
            Logger.info("Add unInstall rubbishes nodes. rubbishes is null")
            return
        }

        for (entry in rubbishes.entries) {
            Logger.debug(
                "Add unInstall rubbishes nodes. key[" + entry.key + "] appName[" + entry.value?.getAppName()
                        + "] description[" + entry.value?.getDescription() + "] type[" + entry.value?.getRubbishType() + "]"
            )
            if (entry.value.getStatus() == RubbishEntity.STATUS_CLEANED) {
                continue
            }

            val node = GarbageTreeNode(
                entry.value,
                1, 4
            )
            unInstallRubbishesNode.addChild(node)
        }
        unInstallRubbishesNode.descendantsSort()
    }

    /**
     * 创建安装包垃圾的根节点和子节点，并添加到 适配器中
     * @param rubbishes  安装包垃圾的集合
     */
    private fun addApkRubbishesNodes(rubbishes: List<RubbishEntity>?) {
        // Takes a list rather than a map; otherwise it works like the other flat builders.
        apkRubbishesNode.children?.clear()
        if (rubbishes == null) {
            Logger.info("Add apk rubbishes nodes. rubbishes is null")
            return
        }

        for (rubbishEntity in rubbishes) {
            Logger.debug(
                "Add apk rubbishes nodes." + "appName[" + rubbishEntity.getAppName()
                        + "] description[" + rubbishEntity.getDescription() + "] type[" + rubbishEntity.getRubbishType()
                        + "] packageName[" + rubbishEntity.getPackageName() + "]"
            )
            if (rubbishEntity.getStatus() == RubbishEntity.STATUS_CLEANED) {
                continue
            }


            val node = GarbageTreeNode(
                rubbishEntity,
                1, THIRD_LEVEL_LAYOUT
            )
            apkRubbishesNode.addChild(node)
        }
        apkRubbishesNode.descendantsSort()
    }

    companion object {

        //********************************* 层级 *********************************************************************************************
        const val FIRST_LEVEL_LAYOUT: Int = 0      // 应用缓存
        const val SECOND_LEVEL_LAYOUT: Int = 1     // 系统垃圾
        const val THIRD_LEVEL_LAYOUT: Int = 2      // 过期安装包
    }

}
