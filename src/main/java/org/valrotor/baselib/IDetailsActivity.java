package org.valrotor.baselib;

/**
 * Activity that shows a single details fragment.
 */
public interface IDetailsActivity extends IBaseActivity {
}
