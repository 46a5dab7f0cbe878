/*
 * Shows a list of large files in a RecyclerView, each row with name, formatted size, last-modified
 * date, a type-based icon and a select toggle. Rows are read through getDataList, which by default
 * returns the shared BigFileManager list, so item count and binding stay in step. Selection is
 * stored on each SubBigfileInfo rather than on the holder, so every bind redraws a recycled row
 * from its item, and each toggle calls back into the owning activity.
 */
package com.jalvonex.clean.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clean.master.auto.space.saver.R

import com.jalvonex.clean.BigFileCleanActivity
import com.jalvonex.clean.SubBigfileInfo
import com.jalvonex.clean.manager.AllFileScanServiceImpl
import com.jalvonex.clean.manager.BigFileManager
import com.jalvonex.clean.utils.DateUtils
import com.jalvonex.clean.utils.FileUtil
import com.jalvonex.clean.utils.Logger
import com.jalvonex.clean.utils.MemoryUtils
import com.bumptech.glide.Glide

open class BigFileAdapter(open val activity: BigFileCleanActivity) :
    RecyclerView.Adapter<BigFileAdapter.ViewHolder>() {

    class ViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        var rootView: View
        var imgCheckBox: ImageView
        var fileTime: TextView
        var imgFileIcon: ImageView
        var fileName: TextView
        var fileSize: TextView
        var fileInfos: View
        var playIcon: View

        init {
            this.rootView = rootView;
            imgCheckBox = itemView.findViewById(R.id.icon_selected)
            imgFileIcon = itemView.findViewById(R.id.icon_file)
            fileName = itemView.findViewById(R.id.file_name)
            fileSize = itemView.findViewById(R.id.file_size)
            fileTime = itemView.findViewById(R.id.file_last_modify)
            fileInfos = itemView.findViewById(R.id.file_info_area)
            playIcon = itemView.findViewById(R.id.play_icon)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view = LayoutInflater.from(activity).inflate(R.layout.file_common_select, parent, false)
        var holder = ViewHolder(view)
        return holder
    }

    override fun getItemCount(): Int {
        return getDataList().size
    }

    /**
     * Open so a subclass can bind a different list; getItemCount and onBindViewHolder both read
     * through here, so an override must return the same list to both or positions can go out of
     * range.
     */
    open fun getDataList(): ArrayList<SubBigfileInfo> {
        return BigFileManager.getInstance().list
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val fileInfo = getDataList()[position]
        holder.fileName.text = fileInfo.name
        holder.fileSize.text = MemoryUtils.formatSize(fileInfo.size)

        holder.fileTime.text =
            activity.resources.getString(R.string.last_modify) + " " + DateUtils.getCurrentTimeYyyyMmDD(
                fileInfo.lastModifyTime
            )
        fillIcon(holder, fileInfo)
        // 点击checkbox
        holder.imgCheckBox.setOnClickListener {
            // Flips the flag on the item itself, so the choice survives scrolling and is read
            // again when the row is rebound.
            fileInfo.isSelect = !fileInfo.isSelect

            updateImgCheckBox(holder, fileInfo)
            activity.updateSelectArea()
        }
        // Set on every bind, not only on click, because a recycled holder may still show the
        // previous item's checkbox image.
        updateImgCheckBox(holder, fileInfo)


        // 点击打开文件详情
        holder.fileInfos.setOnClickListener {
            // Uses only the first path, so pathList must hold at least one entry.
            FileUtil.showFileInfo(activity, fileInfo.pathList[0])
        }
    }

    private fun updateImgCheckBox(holder: ViewHolder, fileInfo: SubBigfileInfo) {
        if (fileInfo.isSelect) {
            holder.imgCheckBox.setImageResource(R.drawable.clean_select)
        } else {
            holder.imgCheckBox.setImageResource(R.drawable.clean_unselect)
        }

    }

    private fun fillIcon(viewHolder: ViewHolder, fileInfo: SubBigfileInfo) {
        val imgIcon = viewHolder.imgFileIcon
        // The type value picks how the icon is drawn: the branch for 6 uses an icon from the scan
        // service, 2 and 4 load the file path through Glide, and the rest use fixed drawables,
        // with 1 and -1 sharing one. Any other value leaves the image as it was.
        when (fileInfo.type) {
            6 -> {
                setApkIcon(imgIcon, fileInfo)
            }
            3 -> {
                setSrcImage(imgIcon, R.drawable.icon_clean_audio)
            }
            2 -> {
                setPicImage(imgIcon, fileInfo.pathList[0] as String);
            }

            1 -> {
                setSrcImage(imgIcon, R.drawable.icon_clean_other_file)
            }
            -1 -> {
                setSrcImage(imgIcon, R.drawable.icon_clean_other_file)
            }
            5 -> {
                setSrcImage(imgIcon, R.drawable.icon_clean_zip)
            }
            4 -> {
                setVideoImage(imgIcon, fileInfo.pathList[0] as String)
            }
            else -> {
            }
        }

        // The play overlay is set both ways on every bind, since a recycled holder may come from a
        // type-4 row; only type 4 shows it.
        if (fileInfo.type == 4) {
            viewHolder.playIcon.visibility = View.VISIBLE;

        } else {
            viewHolder.playIcon.visibility = View.GONE;
        }
    }

    private fun setPicImage(imageView: ImageView, path: String?) {
        // If the load fails, Glide puts the default file drawable in place instead.
        Glide.with(imageView.context).load(path)
            .error(R.drawable.icon_clean_file_default)
            .into(imageView)
    }

    private fun setApkIcon(imageView: ImageView, fileInfo: SubBigfileInfo) {
        // Falls back to the generic drawable when the scan service returns no icon for this path.
        if (AllFileScanServiceImpl.getInstance().getApkIcon(fileInfo.pathList[0]) != null) {
            val s = System.currentTimeMillis()
            Logger.d("----load--icon", "start:" + System.currentTimeMillis())
            imageView.setImageDrawable(
                AllFileScanServiceImpl.getInstance().getApkIcon(
                    fileInfo.pathList[0] as String
                )
            )
            // The logged cost covers fetching the icon again and setting it, measured from s taken
            // just before.
            Logger.d("----load--icon", "cost:" + (System.currentTimeMillis() - s))
        } else {
            setSrcImage(imageView, R.drawable.icon_clean_apk)
        }

    }

    private fun setSrcImage(imageView: ImageView, src: Int) {
        imageView.setImageResource(src)
    }

    private fun setVideoImage(imageView: ImageView, path: String?) {

        Glide.with(imageView.context).load(path)
            .error(R.drawable.icon_clean_file_default)
            .into(imageView)

    }
}
