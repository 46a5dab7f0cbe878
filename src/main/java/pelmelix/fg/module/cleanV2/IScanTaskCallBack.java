package pelmelix.fg.module.cleanV2;

/**
 * Events of CleanManager.scanDisk, called on the scan thread. Every scan ends with exactly one of
 * onScanFinished, onScanCanceled or onScanError, each given the rubbish found so far.
 */
public interface IScanTaskCallBack {
    void onScanStarted();

    /** A directory is being walked; fileCount is the number of entries visited so far. */
    void onDirectoryChange(String dirPath, int fileCount);

    void onRubbishFound(RubbishEntity rubbishEntity);

    void onScanCanceled(RubbishHolder rubbishHolder);

    void onScanFinished(RubbishHolder rubbishHolder);

    void onScanError(int code, RubbishHolder rubbishHolder);
}
