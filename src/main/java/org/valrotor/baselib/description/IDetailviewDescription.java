/*
 * Declares the details fragment and elements manager classes for a detail view, plus a
 * quick-navigation menu value typed Integer, so it may be null.
 */
package org.valrotor.baselib.description;

import org.valrotor.baselib.db.IElementsManager;
import org.valrotor.baselib.fragments.IDetailsFragment;

public interface IDetailviewDescription {

    Class<? extends IDetailsFragment> getDetailsFragment();

    Class<? extends IElementsManager> getElementsManager();

    Integer getQuickNavMenuResource();

}
