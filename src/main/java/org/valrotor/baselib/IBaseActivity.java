package org.valrotor.baselib;

import android.os.Bundle;

import org.valrotor.baselib.fragments.IDetailsFragment;

/**
 * Common contract of the activities that host details fragments.
 */
public interface IBaseActivity {

    void startDetailsFragment(Class<? extends IDetailsFragment> detailsClass, Bundle extras, boolean addToBackStack);

    /**
     * Same, but a details activity is started for a result with requestCode.
     */
    void startDetailsFragment(Class<? extends IDetailsFragment> detailsClass, Bundle extras, int requestCode, boolean addToBackStack);

    boolean isTabletMode();

    boolean isLandscape();

    boolean isDualPanelLayout();
}
