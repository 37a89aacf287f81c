package org.valrotor.baselib.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.valrotor.baselib.conf.InstantiationHelper;

public class FragmentHelper {

    /**
     * Creates the fragment through its no-argument constructor and sets the bundle as its
     * arguments. The class must extend Fragment.
     */
    public static <T> T instantiateFragmentClass(final Class<? extends T> fragmentClass, final Bundle arguments) {
        T fragment = InstantiationHelper.instantiateClass(fragmentClass);
        ((Fragment) fragment).setArguments(arguments);
        return fragment;
    }
}
