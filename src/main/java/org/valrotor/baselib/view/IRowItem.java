package org.valrotor.baselib.view;

/**
 * A selectable entry of an overview list.
 */
public interface IRowItem extends IRowElement {

    Long getId();

    void setId(Long id);

    String getTitle();

    void setTitle(String title);

    String getSubtitle();

    void setSubtitle(String subtitle);

    /**
     * @return the module the item opens
     */
    String getModule();

    void setModule(String module);
}
