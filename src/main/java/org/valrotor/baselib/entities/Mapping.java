/*
 * Holds a title/subtitle pair that converts to and from a single string joined by an underscore,
 * with equality and hashing based on both parts.
 */
package org.valrotor.baselib.entities;

public class Mapping {

    private String title;
    private String subtitle;

    public Mapping(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * Splits on "_": "Foo_Bar" gives title Foo and subtitle Bar, "a_b_c" keeps only a and b, and
     * "Foo" alone gets the single-space subtitle, so toString then returns "Foo_ ".
     */
    public Mapping(String entry) {
        String[] entryArray = entry.split("_");
        this.title = entryArray[0];
        if (entryArray.length > 1) {
            this.subtitle = entryArray[1];
        } else {
            this.subtitle = " ";
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isEqual(String title, String subtitle) {
        return this.title.equals(title) && this.subtitle.equals(subtitle);
    }

    @Override
    @SuppressWarnings("RedundantIfStatement")
    public boolean equals(Object object) {
        if (!(object instanceof Mapping)) {
            return false;
        }
        Mapping compareObject = (Mapping) object;
        if (this.title.equals(compareObject.getTitle()) && this.subtitle.equals(compareObject.getSubtitle())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Sums both hashes, which matches equals: mappings equal in title and subtitle always
        // yield the same value.
        return this.title.hashCode() + this.subtitle.hashCode();
    }

    @Override
    public String toString() {
        return this.title + "_" + this.subtitle;
    }
}
