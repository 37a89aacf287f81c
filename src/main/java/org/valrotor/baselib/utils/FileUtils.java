/*
 * Loads an assets file into memory as UTF-8 text and reports failure by returning null.
 */
package org.valrotor.baselib.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import org.valrotor.baselib.logging.AppLogger;

public class FileUtils {

    /**
     * Reads an assets file as UTF-8 text.
     *
     * @return the content, or null when the file cannot be read
     */
    public static StringBuilder readAssetsContent(final String path, final Context context) {
        StringBuilder content = new StringBuilder();
        // Try-with-resources closes the reader, and through it the asset stream, on both the
        // success path and the failure path.
        try (Reader reader = new InputStreamReader(context.getAssets().open(path), StandardCharsets.UTF_8)) {
            char[] buffer = new char[4096];
            int read;
            // read returns -1 only at end of stream. Only the read count is appended, so stale
            // buffer chars never leak.
            while ((read = reader.read(buffer)) != -1) {
                content.append(buffer, 0, read);
            }
        } catch (IOException e) {
            AppLogger.logError("Cannot read assets file " + path, e);
            // Null marks failure. An empty file yields an empty builder instead.
            return null;
        }
        return content;
    }
}
