package org.valrotor.baselib.fragments;

/**
 * Sub overview whose entries can be added, edited and deleted.
 */
public interface IEditableSubOverviewFragment extends IOverviewFragment {
}
