package org.valrotor.baselib.fragments;

/**
 * Fragment that is told about back presses of its activity.
 */
public interface IBaseFragment {

    void onBackPressed();
}
