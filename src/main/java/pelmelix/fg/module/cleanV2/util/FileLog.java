package pelmelix.fg.module.cleanV2.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import pelmelix.common.utils.Log;

/**
 * Rule dumps written to a text file on the storage.
 */
public class FileLog {

    /** Appends the text to the file at path (UTF-8), creating it if needed. */
    public static void writeLog2Sd(String path, String text) {
        try (Writer out = new OutputStreamWriter(new FileOutputStream(path, true), StandardCharsets.UTF_8)) {
            out.write(text);
        } catch (IOException e) {
            Log.e("FileLog", "write " + path, e);
        }
    }
}
