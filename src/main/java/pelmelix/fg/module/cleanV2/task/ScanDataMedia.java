package pelmelix.fg.module.cleanV2.task;

import java.util.List;

/**
 * The storage a scan covers: the absolute paths of its storage roots.
 */
public class ScanDataMedia {

    public List<String> mSdcardPath;

    public ScanDataMedia(List<String> sdcardPaths) {
        mSdcardPath = sdcardPaths;
    }
}
