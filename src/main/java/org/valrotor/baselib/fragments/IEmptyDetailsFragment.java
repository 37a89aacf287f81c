package org.valrotor.baselib.fragments;

/**
 * Placeholder details fragment; hideDetailsFragment leaves it in place.
 */
public interface IEmptyDetailsFragment extends IDetailsFragment {
}
