package org.valrotor.baselib.db.std;

import org.valrotor.baselib.annotation.Column;
import org.valrotor.baselib.view.IDetailsContent;

/**
 * One row of the Details table; its _id is the _id of the overview row it belongs to.
 */
public class DetailsContent implements IDetailsContent {

    @Column(name = "_id")
    private Long id = null;

    @Column(name = "title")
    private String title = null;

    @Column(name = "subtitle")
    private String subtitle = null;

    @Column(name = "data")
    private String data = null;

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String getData() {
        return data;
    }
}
