/*
 * Builds the RecyclerView layout manager class named by an overview description through
 * reflection. Constructor parameter types and values are chosen by the class's layout-manager
 * family. The checks go from most to least specific: GridLayoutManager extends
 * LinearLayoutManager, so testing Linear first would give a grid the linear constructor arguments.
 * A class outside these three families causes an IllegalStateException, and a null class an
 * IllegalArgumentException.
 */
package org.valrotor.baselib.helper;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import org.valrotor.baselib.conf.InstantiationHelper;
import org.valrotor.baselib.description.IOverviewDescription;
import org.valrotor.baselib.description.IRowLayoutDescription;

public class LayoutManagerHelper {
    public static RecyclerView.LayoutManager instantiateLayoutManager(final RecyclerView.LayoutManager existingLayoutManager, final IOverviewDescription overviewDescription, final Context context) {
        Class<? extends RecyclerView.LayoutManager> layoutManagerClass = (Class<? extends RecyclerView.LayoutManager>) overviewDescription.getLayoutManager();

        if (layoutManagerClass == null) {
            throw new IllegalArgumentException("Layout Manager cannot be null");
        }

        Class[] classes ;
        Object[] parameterObject;


        if (GridLayoutManager.class.isAssignableFrom(layoutManagerClass)) {
            classes = new Class[]{Context.class, int.class, int.class, boolean.class};

            int scrollDirection = GridLayoutManager.VERTICAL;
            // The values are the span count 512, vertical orientation and no reversed layout.
            parameterObject = new Object[]{context, 512, scrollDirection, false};
        } else if (StaggeredGridLayoutManager.class.isAssignableFrom(layoutManagerClass)) {
            classes = new Class[]{int.class, int.class};
            // hard-coded span count of 2
            parameterObject = new Object[]{2, StaggeredGridLayoutManager.VERTICAL};
        } else if (LinearLayoutManager.class.isAssignableFrom(layoutManagerClass)) {
            classes = new Class[]{Context.class, int.class, boolean.class};

            int scrollDirection = LinearLayoutManager.VERTICAL;
            // Vertical and not reversed.
            parameterObject = new Object[]{context, scrollDirection, false};
        } else {
            throw new IllegalStateException("Invalid layout manager encountered");
        }
        // classes gives the constructor signature, and parameterObject gives the boxed values in
        // the same order.
        return InstantiationHelper.instantiateClassWithConstructorParameters(layoutManagerClass, classes, parameterObject);
    }

    private static boolean scaleUpRowHeight(final IRowLayoutDescription rowLayoutDescription) {
        return rowLayoutDescription != null && rowLayoutDescription.scaleUpRowHeight();
    }
}
