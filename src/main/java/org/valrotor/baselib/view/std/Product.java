package org.valrotor.baselib.view.std;

import org.valrotor.baselib.db.IDatabaseElementsManager;

/**
 * An in-app purchase product: its SKU id, title and whether it is installed.
 */
public class Product {

    private final String id;
    private final String title;
    private boolean installed;

    public Product(String id, String title, boolean installed) {
        this.id = id;
        this.title = title;
        this.installed = installed;
    }

    /**
     * @return the base packet, which every installation has
     */
    public static Product getInstalledProduct() {
        return new Product(IDatabaseElementsManager.BASE_PURCHASE_ID, IDatabaseElementsManager.BASE_PURCHASE_ID, true);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    @Override
    public String toString() {
        return "Product{id=" + id + ", installed=" + installed + "}";
    }
}
