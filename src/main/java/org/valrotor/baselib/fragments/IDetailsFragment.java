package org.valrotor.baselib.fragments;

/**
 * Fragment showing the details of one element.
 */
public interface IDetailsFragment extends IBaseFragment {

    /**
     * @return true when the fragment must be replaced to show the element with the given key
     */
    boolean needsToBeUpdated(long key);
}
