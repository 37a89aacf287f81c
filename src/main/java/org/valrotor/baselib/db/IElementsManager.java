package org.valrotor.baselib.db;

import java.util.List;

import org.valrotor.baselib.description.IOverviewDescription;
import org.valrotor.baselib.exceptions.ElementsManagerException;
import org.valrotor.baselib.view.IDetailsContent;
import org.valrotor.baselib.view.IRowElement;

/**
 * Reads and removes the elements the overviews and details screens show. Implementations need a
 * public constructor taking a Context.
 */
public interface IElementsManager {

    void setDatasourceManager(IDatasourceManager datasourceManager);

    /**
     * The top-level rows (no parent) of the language.
     */
    List<IRowElement> readOverviewElements(String language, IOverviewDescription overviewDescription) throws ElementsManagerException;

    List<IRowElement> readChildElementsForParentKey(Long parentKey, String language, IOverviewDescription overviewDescription) throws ElementsManagerException;

    boolean hasChildren(Long key);

    String getTitle(Long key);

    IDetailsContent readDetailsContentForKey(long key);

    /**
     * Removes the row and its details.
     */
    void deleteOverviewDetailsItem(Long key);

    List<IRowElement> findOverviewElements(String term, String language);
}
