package org.valrotor.baselib.view;

/**
 * The content a details fragment shows.
 */
public interface IDetailsContent {

    void setId(Long id);

    String getTitle();

    String getSubtitle();

    String getData();
}
