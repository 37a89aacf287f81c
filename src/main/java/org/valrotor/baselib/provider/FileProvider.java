package org.valrotor.baselib.provider;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import org.valrotor.baselib.utils.IntentHelper;

/**
 * Contains functionality for file related stuff
 */

public class FileProvider {

    // value which contains the target asset parent directory depending on the file extension
    private static final Map<String, String> PARENT_DIR_MAPPING = new HashMap<>();

    static {

        PARENT_DIR_MAPPING.put(".pdf", "app_docs");

        PARENT_DIR_MAPPING.put(".doc", "app_docs");

        PARENT_DIR_MAPPING.put(".png", "app_images");
        PARENT_DIR_MAPPING.put(".jpeg", "app_images");
        PARENT_DIR_MAPPING.put(".jpg", "app_images");
    }

    /**
     * Returns an intent which is meant to serve stuff via a {@link ContentProvider}.
     *
     * @param pFilename The filename of the file to serve
     * @param pContext The context
     * @return The intent
     */
    public static Intent getServeFileIntent(String pFilename, Context pContext) {
        return IntentHelper.getServeFileIntent(pFilename, pContext);
    }

    /**
     * Prefixes pFilename with the asset directory for its extension, e.g. "manual.pdf" becomes
     * "app_docs/manual.pdf". The lookup is case-sensitive, so "manual.PDF" throws, and so does a
     * name without a dot.
     */
    public static String appendCorrectAssetsDirectory(String pFilename) {
        int lastIndexOf = pFilename.lastIndexOf('.');
        if(lastIndexOf == -1) {
            throw new IllegalArgumentException("Cannot determine extension of filename: '"+pFilename+"'");
        }
        // Keeps the dot, so mapping keys must include it. Only the last dot counts: "a.b.png"
        // yields ".png".
        String extension = pFilename.substring(lastIndexOf);
        String parentDirectory = PARENT_DIR_MAPPING.get(extension);
        if(parentDirectory == null) {
            throw new IllegalArgumentException("No parent directory mapping defined for filename: '"+pFilename+"'");
        }
        return parentDirectory+"/"+pFilename;
    }
}
