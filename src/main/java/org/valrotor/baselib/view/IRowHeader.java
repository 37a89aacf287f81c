package org.valrotor.baselib.view;

/**
 * A section header of an overview list.
 */
public interface IRowHeader extends IRowElement {
}
