package pelmelix.fg.module.cleanV2;

/**
 * Events of CleanManager.cleanRubbish, called on the clean thread.
 */
public interface ICleanTaskCallBack {
    void onCleanStarted();

    /** percent of the selected size handled so far, and the path just deleted. */
    void onCleanProcessChange(int percent, String cleanPath);

    void onCleanCanceled();

    void onCleanFinished();

    /** code is CleanManager.ERROR_CLEAN_FAILED when some selected paths could not be deleted. */
    void onCleanError(int code);
}
