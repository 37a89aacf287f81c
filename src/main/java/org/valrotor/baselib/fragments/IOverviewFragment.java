package org.valrotor.baselib.fragments;

/**
 * Fragment showing an overview list.
 */
public interface IOverviewFragment extends IBaseFragment {

    /**
     * @return false when the fragment consumed the back press itself
     */
    boolean isOnBackPressAllowed();
}
