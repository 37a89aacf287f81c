package org.valrotor.baselib.view.decorators;

import java.util.List;

import org.valrotor.baselib.view.IRowElement;

/**
 * Changes or rearranges the rows of an overview before they are shown.
 */
public interface IRowElementsDecorator {

    List<IRowElement> decorateRowElements(List<IRowElement> rowElements);
}
