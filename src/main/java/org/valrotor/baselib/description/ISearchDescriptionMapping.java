package org.valrotor.baselib.description;

import java.util.List;

import org.valrotor.baselib.db.IElementsManager;

/**
 * Describes which elements managers the search uses.
 */
public interface ISearchDescriptionMapping {

    List<Class<? extends IElementsManager>> getElementsManagersForSearch();
}
