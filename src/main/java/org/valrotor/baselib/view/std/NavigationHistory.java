/*
 * Records one navigation level so an overview can restore it. The setters fill the record, and the
 * state bundle carries it as a Parcelable. writeToParcel and CREATOR must agree on field order and
 * types, or restored fields shift into the wrong slots.
 */
package org.valrotor.baselib.view.std;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One level of the overview navigation: the clicked item and the scroll position the list had
 * when it was clicked.
 */
public class NavigationHistory implements Parcelable {

    /**
     * Boxed so that it can be null, for example for a level where nothing has been selected.
     */
    private Long selectedItemId;
    private int selectedItemPosition;
    private String selectedModuleName;
    private int firstVisibleItemPosition;
    /**
     * Offset of the first visible row from the list's top padding.
     */
    private int recyclerViewMarginTop;

    /**
     * The restored state uses this to rebuild instances. Each read must match the type and
     * position of the matching write.
     */
    public static final Creator<NavigationHistory> CREATOR = new Creator<NavigationHistory>() {
        @Override
        public NavigationHistory createFromParcel(Parcel in) {
            // This constructor is the implicit one, so restored fields start from defaults before
            // the reads.
            NavigationHistory history = new NavigationHistory();
            // Read in the order writeToParcel writes.
            history.selectedItemId = (Long) in.readValue(Long.class.getClassLoader());
            history.selectedItemPosition = in.readInt();
            history.selectedModuleName = in.readString();
            history.firstVisibleItemPosition = in.readInt();
            history.recyclerViewMarginTop = in.readInt();
            return history;
        }

        @Override
        public NavigationHistory[] newArray(int size) {
            return new NavigationHistory[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is needed because writeLong cannot carry null. readValue then restores either
        // a Long or null.
        dest.writeValue(selectedItemId);
        dest.writeInt(selectedItemPosition);
        // writeString accepts null, and readString returns it as null.
        dest.writeString(selectedModuleName);
        dest.writeInt(firstVisibleItemPosition);
        dest.writeInt(recyclerViewMarginTop);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the record holds no file descriptors.
        return 0;
    }

    public Long getSelectedItemId() {
        return selectedItemId;
    }

    public void setSelectedItemId(Long selectedItemId) {
        this.selectedItemId = selectedItemId;
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    public void setSelectedItemPosition(int selectedItemPosition) {
        this.selectedItemPosition = selectedItemPosition;
    }

    public String getSelectedModuleName() {
        return selectedModuleName;
    }

    public void setSelectedModuleName(String selectedModuleName) {
        this.selectedModuleName = selectedModuleName;
    }

    public int getFirstVisibleItemPosition() {
        return firstVisibleItemPosition;
    }

    public void setFirstVisibleItemPosition(int firstVisibleItemPosition) {
        this.firstVisibleItemPosition = firstVisibleItemPosition;
    }

    public int getRecyclerViewMarginTop() {
        return recyclerViewMarginTop;
    }

    public void setRecyclerViewMarginTop(int recyclerViewMarginTop) {
        this.recyclerViewMarginTop = recyclerViewMarginTop;
    }

    @Override
    public String toString() {
        // Logs only the selection. The scroll fields are left out.
        return "NavigationHistory[ID=" + selectedItemId + "; Pos=" + selectedItemPosition + "; Module='" + selectedModuleName + "']";
    }
}
