/*
 * Home screen of the cleaner: it shows storage usage, the running junk total, per-category sizes
 * and buttons that open the cleaning screens. onCreateView binds the views and subscribes to the
 * view model's LiveData. onResume lets nothing run until privacy is agreed and file permission is
 * held. It then starts the scans once and fills the category labels from the cached big-file list.
 * Three scans run together: the garbage scan reports to scanTaskCallBack, the file scan reports to
 * onScanFinished through the registered callback, and an IO coroutine scans app caches and then
 * refreshes the app-clean row. onDestroy unregisters the callback and clears the start flag.
 */
package com.jalvonex.clean.ui.home

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import clean.master.auto.space.saver.R
import clean.master.auto.space.saver.databinding.FragmentHomeBinding

import com.airbnb.lottie.LottieAnimationView
import com.brilatia.clean.appcleaner.core.RubbishScanListener
import com.jalvonex.clean.APKCleanActivity
import com.jalvonex.clean.App
import com.jalvonex.clean.BaseActivity
import com.jalvonex.clean.BigFileCleanActivity
import com.jalvonex.clean.CleanMainActivity
import com.jalvonex.clean.IFileScanCallback
import com.jalvonex.clean.ImageCleanActivity
import com.jalvonex.clean.SubBigfileInfo
import com.jalvonex.clean.VideoCleanActivity
import com.jalvonex.clean.WebViewActivity
import com.jalvonex.clean.appcleaner.AppCleanerManager
import com.jalvonex.clean.mainscan.ScanTaskCallBack
import com.jalvonex.clean.manager.AllFileScanServiceImpl
import com.jalvonex.clean.manager.BigFileManager
import com.jalvonex.clean.manager.FileScanManager
import com.jalvonex.clean.manager.TypeAPKFileManager
import com.jalvonex.clean.manager.TypeImageFileManager
import com.jalvonex.clean.manager.TypeVideoFileManager
import com.jalvonex.clean.ui.BaseFragment
import com.jalvonex.clean.ui.activity.BatterOptManager
import com.jalvonex.clean.ui.activity.DuplicateCleanActivity
import com.jalvonex.clean.ui.clean.duplicate.DuplicateDetectUtils
import com.jalvonex.clean.ui.widget.loading.CircleProgressBar
import com.jalvonex.clean.utils.DialogUtils
import com.jalvonex.clean.utils.GarbageHelper
import com.jalvonex.clean.utils.Logger
import com.jalvonex.clean.utils.MemoryUtils
import com.jalvonex.clean.utils.PermissionUtils
import com.jalvonex.clean.utils.ScanRubbishUtils
import com.jalvonex.clean.utils.ViewUtils
import com.jalvonex.clean.utils.coretools.Launcher
import com.jalvonex.clean.utils.ext.debugToast
import com.jalvonex.clean.utils.ext.isPackageInstalled
import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import pelmelix.fg.module.cleanV2.RubbishEntity
import pelmelix.fg.module.cleanV2.RubbishHolder

/**
 * Of the IFileScanCallback methods, only onScanFinished does any work; the progress, file-found
 * and clean callbacks are empty.
 */
class HomeFragment : BaseFragment(), IFileScanCallback {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the fragment
     * has a view.
     */
    private var _binding: FragmentHomeBinding? = null
    /**
     * Holds the same root as binding; the lazy icon properties below read it, so it must be set
     * before their first access.
     */
    protected var rootView: View? = null
    /**
     * Resolved on first use through ViewModelProvider with this fragment as owner, so the model
     * lives as long as the fragment, not its view.
     */
    private val viewModel: HomeViewModel by lazy {
        ViewModelProvider(this)[HomeViewModel::class.java]
    }

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Category labels, assigned in initView and filled by updateViewTexts,
     * refreshAppCleanGarbageSize and refreshDuplicateView.
     */
    private lateinit var textBigFile: TextView
    private lateinit var textApkFile: TextView
    private lateinit var textPicfile: TextView
    private lateinit var textAppFile: TextView
    private lateinit var textVideoFile: TextView
    private lateinit var textDuplicateFile: TextView
    private lateinit var textBatteryFile: TextView

    /**
     * The junk total is split in two: quickClean holds the number and quickCleanSmall the unit
     * word. quickCleanTips first shows the path being scanned, then the button text.
     */
    private lateinit var quickClean: TextView
    private lateinit var quickCleanSmall: TextView
    private lateinit var quickCleanTips: TextView
    private lateinit var usedSpace: TextView
    private lateinit var usableSpace: TextView

    /**
     * Zero means no scan has begun; beginFileScan stores the current time, and onResume uses it
     * only as a started flag.
     */
    private var startScanTime = 0L
    /**
     * Each icon is looked up once, on first access (in refreshAppCleanGarbageSize), and the lookup
     * is cached from then on.
     */
    private val appCleanPopularIcon1: ImageView by lazy { rootView!!.findViewById(R.id.app_icon1); }
    private val appCleanPopularIcon2: ImageView by lazy { rootView!!.findViewById(R.id.app_icon2); }
    private val appCleanPopularIcon3: ImageView by lazy { rootView!!.findViewById(R.id.app_icon3); }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        rootView = binding.root

        // initView must come before initData, because the observers write to lateinit views that
        // only initView assigns.
        initView(binding.root)
        initData()
        return binding.root
    }

    /**
     * Starts the garbage scan, the registered file scan and the app-cache scan; none of them waits
     * on the UI thread.
     */
    private fun beginFileScan() {
        ScanRubbishUtils.startGarbageScan(scanTaskCallBack)

        AllFileScanServiceImpl.getInstance().registerFileScanCallback(this)

        // The coroutine belongs to the view lifecycle, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // The app scan below runs only after this call returns, since both run in order inside
            // the same coroutine.
            FileScanManager.suspendScanFiles(false)
            // Keeps only the package names that isPackageInstalled reports as present on the
            // device.
            val appList = AppCleanerManager.appList
                .filter { isPackageInstalled(App.app, it.packageName) }
                .map { it.packageName }
                .toList()
            // The listener overrides nothing; the result is read afterwards through
            // getCachedGarbageSize.
            AppCleanerManager.scan(appList, object : RubbishScanListener {
            })
            // The views may be touched only on Main, so the refresh switches context there.
            if (!isDetached) withContext(Dispatchers.Main) {
                refreshAppCleanGarbageSize()
            }
        }
        // Set right after the scans are launched, not when they finish, so a quick second onResume
        // does not start them twice.
        startScanTime = System.currentTimeMillis()
    }

    /**
     * Shows the formatted cached app garbage size and makes all three icons visible;
     * showPopularAppIcon then fills them.
     */
    internal fun refreshAppCleanGarbageSize() {
        textAppFile.text =
            GarbageHelper.sizeFormatWithin3Number(AppCleanerManager.getCachedGarbageSize())
        for (icon in arrayOf(
            appCleanPopularIcon1,
            appCleanPopularIcon2,
            appCleanPopularIcon3
        )) icon.visibility = View.VISIBLE
        AppCleanerManager.showPopularAppIcon(
            appCleanPopularIcon1,
            appCleanPopularIcon2,
            appCleanPopularIcon3
        )
    }

    /**
     * The gates run in order: privacy agreement, then file permission, then a single scan start,
     * then a label refresh.
     */
    override fun onResume() {
        super.onResume()

        //隐私政策未同意，不往下走
        if (!BaseActivity.hasAgreePrivacy)
            return

        // Without permission this returns before scanning either way. The dialog is shown at most
        // once per day as PermissionUtils records it, and a later resume with permission goes on.
        if (!PermissionUtils.hasFilesPermission()) {
            if (PermissionUtils.hasTodayAsked()) {
                return
            }
            DialogUtils.askForFilePermissionDialog(requireActivity())
            PermissionUtils.markTodayAsked()
            return
        }
        // Only the first resume that passes both gates starts a scan; later resumes just refresh
        // the labels.
        if (startScanTime == 0L) beginFileScan()


        // When the cache is null or empty, updateViewTexts returns at once and the labels keep
        // their current text.
        val fileScanManager = AllFileScanServiceImpl.getInstance()
        updateViewTexts(fileScanManager.mBigFileCache)
    }

    private fun initData() {
        // Observers bound to viewLifecycleOwner are removed when the view is destroyed, so they
        // never write to views that are gone.
        viewModel.quickCleanText.observe(viewLifecycleOwner) {
            quickClean.text = it
        }
        // The emitted value is the number part, and the full sentence comes from
        // generateUsedSpaceText. For example, with "12.3" and "12.3 GB used", the first four
        // characters are enlarged.
        viewModel.getUsedSpaceText().observe(viewLifecycleOwner) {
            val str = viewModel.generateUsedSpaceText()
            usedSpace.text = changeFontSize(str, it.toString())
        }

        viewModel.getUsableSpaceText().observe(viewLifecycleOwner) {
            val str = viewModel.generateUsableSpaceText()
            usableSpace.text = changeFontSize(str, it.toString())
        }
    }

    /**
     * Enlarges the first target.length characters of origin to 48dp, so target should be a prefix
     * of origin. setSpan throws if target is longer than origin.
     */
    private fun changeFontSize(origin: String, target: String) =
        SpannableString(origin).apply {
            setSpan(
                AbsoluteSizeSpan(ViewUtils.dp2px(48f)),
                0,
                target.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

        }

    /**
     * Duplicate detection runs on IO and only the label write returns to Main; a null list is
     * passed on unchanged.
     */
    private fun refreshDuplicateView(result: List<SubBigfileInfo>?) {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val duplicateSize = DuplicateDetectUtils.detectionDuplicateSize(result)

            withContext(Dispatchers.Main) {
                textDuplicateFile.text = MemoryUtils.formatSize(duplicateSize)
            }
        }
    }

    private fun initView(view: View) {
        loadingView = view.findViewById(R.id.lottie_animation_view)
        progressBar = view.findViewById(R.id.loading_progress_bar)
        // The scan callbacks pass their process value straight into setProgress, on this 0–100
        // scale.
        progressBar.max = 100
        progressBar.progress = 0

        quickCleanTips = view.findViewById(R.id.quick_clean_tips)
        quickClean = view.findViewById(R.id.quick_clean_big)
        quickCleanSmall = view.findViewById(R.id.quick_clean_small)
        usedSpace = view.findViewById(R.id.used)
        usableSpace = view.findViewById(R.id.usable)

        fileClean = view.findViewById(R.id.container_file_clean)
        fileClean.setOnClickListener { fileCleanClick() }

        apkClean = view.findViewById(R.id.container_apk_clean)
        apkClean.setOnClickListener { apkCleanClick() }

        pictureClean = view.findViewById(R.id.container_picture_clean)
        pictureClean.setOnClickListener { pictureCleanClick() }

        videoClean = view.findViewById(R.id.container_video_clean)
        videoClean.setOnClickListener { videoCleanClick() }

        // The Lottie animation serves as the main clean button and opens CleanMainActivity.
        loadingView.setOnClickListener { mainCleanClick() }

        appClean = view.findViewById(R.id.container_app_clean)
        appClean.setOnClickListener { appCleanClick() }

        duplicateClean = view.findViewById(R.id.container_duplicate_file)
        duplicateClean.setOnClickListener { duplicateFileCleanClick() }

        batteryOpt = view.findViewById(R.id.container_battery_opt)
        batteryOpt.setOnClickListener { batteryOptClick() }


        textBigFile = view.findViewById(R.id.clean_item_big_file_message)
        textApkFile = view.findViewById(R.id.clean_item_apk_message)
        textPicfile = view.findViewById(R.id.clean_item_picture_message)
        textAppFile = view.findViewById(R.id.clean_item_app_message)
        textVideoFile = view.findViewById(R.id.clean_item_video_message)
        textDuplicateFile = view.findViewById(R.id.clean_item_duplicate_message)
        textBatteryFile = view.findViewById(R.id.clean_item_battery_message)

        binding.root.findViewById<View>(R.id.container_privacy).setOnClickListener {
            WebViewActivity.startUrlPrivacyPolicy(
                requireActivity()
            )
        }
        binding.root.findViewById<View>(R.id.container_user_terms).setOnClickListener {
            WebViewActivity.startUrlUserTerms(
                requireActivity()
            )
        }

        // 联系我们
        binding.root.findViewById<View>(R.id.container_contacts_us).setOnClickListener {
            // The message/rfc822 type limits the chooser to apps that handle email, and the three
            // resource strings fill the subject, body and chooser title.
            val email = Intent(Intent.ACTION_SEND)
            email.type = "message/rfc822"
            email.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@example.com"))
            email.putExtra(
                Intent.EXTRA_SUBJECT,
                requireActivity().resources.getText(R.string.i_have_question)
            ) // 主题文字
            email.putExtra(
                Intent.EXTRA_TEXT,
                requireActivity().resources.getText(R.string.send_email_text)
            ) // 正文文字

            startActivity(
                Intent.createChooser(
                    email,
                    requireActivity().resources.getText(R.string.choose_email_app)
                )
            ) // 对话框的标题
        }
    }

    /**
     * Every click handler below uses the same gate: without file permission it shows the dialog
     * and returns. Unlike onResume, there is no once-a-day limit here.
     */
    private fun fileCleanClick() {
        if (!PermissionUtils.hasFilesPermission()) {
            DialogUtils.askForFilePermissionDialog(requireActivity())
            return
        }
        startActivity(Intent(requireActivity(), BigFileCleanActivity::class.java))
    }

    private fun apkCleanClick() {
        if (!PermissionUtils.hasFilesPermission()) {
            DialogUtils.askForFilePermissionDialog(requireActivity())
            return
        }
        startActivity(Intent(requireActivity(), APKCleanActivity::class.java))
    }

    private fun mainCleanClick() {
        if (!PermissionUtils.hasFilesPermission()) {
            DialogUtils.askForFilePermissionDialog(requireActivity())
            return
        }
        startActivity(Intent(requireActivity(), CleanMainActivity::class.java))
    }

    private fun pictureCleanClick() {
        if (!PermissionUtils.hasFilesPermission()) {
            DialogUtils.askForFilePermissionDialog(requireActivity())
            return
        }
        startActivity(Intent(requireActivity(), ImageCleanActivity::class.java))
    }

    private fun videoCleanClick() {
        if (!PermissionUtils.hasFilesPermission()) {
            DialogUtils.askForFilePermissionDialog(requireActivity())
            return
        }
        startActivity(Intent(requireActivity(), VideoCleanActivity::class.java))
    }

    private fun appCleanClick() {
        if (!PermissionUtils.hasFilesPermission()) {
            DialogUtils.askForFilePermissionDialog(requireActivity())
            return
        }
        Launcher.startAppCleanMainActivity(requireActivity())
    }

    private fun duplicateFileCleanClick() {
        if (!PermissionUtils.hasFilesPermission()) {
            DialogUtils.askForFilePermissionDialog(requireActivity())
            return
        }
        // This one starts the activity through the host activity, with the nullable activity as
        // the Intent context.
        requireActivity().startActivity(Intent(activity, DuplicateCleanActivity::class.java))
    }

    private fun batteryOptClick() {
        if (!PermissionUtils.hasFilesPermission()) {
            DialogUtils.askForFilePermissionDialog(requireActivity())
            return
        }
        Launcher.jumpToBatteryOptActivity(requireActivity())
    }

    /**
     * Only the binding is cleared; the lateinit view fields still point at the old views until
     * initView runs again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * This may arrive off the main thread, so the UI work is moved to Main. It is skipped when
     * the view no longer exists.
     */
    override fun onScanFinished(rubbishList: List<SubBigfileInfo>?, hasCache: Int) {
        Logger.d("HomeFragmentLog", "扫描完成")
        // Reading viewLifecycleOwnerLiveData.value avoids the exception that viewLifecycleOwner
        // throws when there is no view.
        val owner = viewLifecycleOwnerLiveData.value ?: return
        owner.lifecycleScope.launch(Dispatchers.Main) {
            updateViewTexts(rubbishList)

            requireContext().debugToast("扫描完成, 扫描到: ${rubbishList?.size ?: 0} 个文件")
        }
    }

    /**
     * The list is used only to check for emptiness and to find duplicates; the size labels come
     * from the manager singletons. onResume and onScanFinished both call this.
     */
    fun updateViewTexts(rubbishList: List<SubBigfileInfo>?) {
        if (rubbishList.isNullOrEmpty()) return
        textBigFile.text = MemoryUtils.formatSize(BigFileManager.getInstance().fileSize)
        textBatteryFile.text = BatterOptManager.getBatterOptNotice()
        textApkFile.text = MemoryUtils.formatSize(TypeAPKFileManager.getInstance().fileSize)
        textPicfile.text = MemoryUtils.formatSize(TypeImageFileManager.getInstance().fileSize)
        textVideoFile.text = MemoryUtils.formatSize(TypeVideoFileManager.getInstance().fileSize)

        refreshDuplicateView(rubbishList)
    }

    override fun onFileFound(currentSize: Long, rubbishInfo: SubBigfileInfo?) {
    }

    override fun onCleanFinished(isSuccess: Boolean) {
    }

    /**
     * Returns null, so no binder object is supplied for this callback.
     */
    override fun asBinder(): Nothing? {
        return null
    }

    override fun onScanProgressChanged(progress: Int) {
    }

    /**
     * Unregistering here matches the registration in beginFileScan, so the scan service stops
     * calling this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Resetting to zero lets the next onResume of this instance start a fresh scan, which
        // registers this fragment again.
        startScanTime = 0L
        AllFileScanServiceImpl.getInstance().unregisterFileScanCallback(this)
        Logger.debug("----onDestroy---")
    }

    /**
     * 后台垃圾扫描回调
     */
    val scanTaskCallBack: ScanTaskCallBack = object : ScanTaskCallBack() {
        override fun onRubbishFound(rubbish: RubbishEntity?, process: Int) {
            // A null entity adds 0; for example, items of 1000 and 2500 bytes give a running total
            // of 3500.
            rubbishSize += rubbish?.size ?: 0L
            Logger.debug("后台垃圾扫描进度 process:" + rubbishSize)
            quickClean.text = MemoryUtils.formatSizeJustNum(rubbishSize)
            quickCleanSmall.text = MemoryUtils.formatSizeWord(rubbishSize)
            // An empty path leaves the previous path on screen.
            if (!TextUtils.isEmpty(rubbish?.lastFilePath)) {
                quickCleanTips.text = rubbish?.lastFilePath
            }
            progressBar.setProgress(process)
        }

        // The display switches to getAllRubbishFileSize with a "+" prefix; the log shows the
        // suggested size instead. A null result leaves the running totals on screen.
        override fun onScanFinished(result: RubbishHolder?, process: Int) {
            Logger.info("后台垃圾扫描完成 allRubbishFileSize:${result?.getSuggetRubbishFileSize()}\ttime:" + Thread.currentThread().name)
            if (result == null)
                return
            // Fragment.resources needs an attached context and throws IllegalStateException
            // otherwise; any Throwable here is logged and sent to Crashlytics instead of crashing.
            try {
                quickClean.text =
                    "+" + MemoryUtils.formatSizeJustNum(result.getAllRubbishFileSize())
                quickCleanSmall.text = MemoryUtils.formatSizeWord(result.getAllRubbishFileSize())
                quickCleanTips.text =
                    resources.getText(R.string.main_page_text_clean_btn_short)
                quickCleanTips.setBackgroundResource(R.drawable.round_select_green_button_bg)
                progressBar.setProgress(process)
            } catch (e: Throwable) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        override fun onScanCanceled(result: RubbishHolder?) {
            Logger.info("后台垃圾扫描完成 onScanCanceled" + Thread.currentThread().name)
        }

        override fun onScanError(rst: Int, result: RubbishHolder?) {
            Logger.debug("后台垃圾扫描错误 code:$rst")
        }

        override fun onScanStarted() {
            Logger.debug("后台垃圾扫描开始")
            // Clearing the total at the start keeps one scan's sizes from adding onto the previous
            // scan's.
            rubbishSize = 0
        }
    }

    /**
     * Running byte total for the current garbage scan, written only by scanTaskCallBack.
     */
    private var rubbishSize: Long = 0
    /**
     * These views are assigned in initView; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var progressBar: CircleProgressBar
    private lateinit var loadingView: LottieAnimationView
    private lateinit var fileClean: View
    private lateinit var apkClean: View
    private lateinit var pictureClean: View
    private lateinit var videoClean: View
    private lateinit var appClean: View
    private lateinit var duplicateClean: View
    private lateinit var batteryOpt: View
}
