/*
 * Keeps one shared map from drawable names to resource ids, filled by reflection through
 * RClassParser. initialize must run before getResourceForName, since lookups on the empty map
 * throw.
 */
package org.valrotor.baselib.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class IconResourceManager {

    public static IconResourceManager getInstance() {
        return IconResourceManagerInstanceHolder.INSTANCE;
    }

    /**
     * The holder class is loaded only on the first getInstance call, so the single instance is
     * created then.
     */
    private static final class IconResourceManagerInstanceHolder {
        static final IconResourceManager INSTANCE = new IconResourceManager();
    }

    private IconResourceManager() {}

    private final Map<String, Integer> iconReosurceMapping = new HashMap<>();

    /**
     * Loads the drawable resource mapping of the app, unless it has already been loaded
     * @param pContext  The context
     */
    public void initialize(Context pContext) {
        // A filled map makes repeat calls no-ops; a parse that yields no drawables leaves the map
        // empty, so the next call parses again.
        if(!iconReosurceMapping.isEmpty()) {
            return;
        }
        Map<String, Integer> mappedDrawables;
        try {
            mappedDrawables = RClassParser.parseDrawable(pContext);
        } catch (Exception e) {
            throw new IconResourceManagerException("Cannot get resource icon mapping", e);
        }
        // Entries are added only after parsing succeeds, so a failed attempt leaves the map empty
        // and retryable.
        iconReosurceMapping.putAll(mappedDrawables);
    }

    public Integer getResourceForName(String pIconRessourceName) {
        Integer resourceId = iconReosurceMapping.get(pIconRessourceName);
        // Null also covers lookups made before initialize has filled the map.
        if(resourceId == null) {
            throw new IconResourceManagerException("No resource was found for icon '"+pIconRessourceName+"'. Has the resource alredy been generated?");
        }
        return resourceId;
    }

    public static class IconResourceManagerException extends RuntimeException {

        public IconResourceManagerException(String pMessage) {
            super(pMessage);
        }

        public IconResourceManagerException(String pMessage, Throwable pCause) {
            super(pMessage, pCause);
        }
    }
}
