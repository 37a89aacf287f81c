package org.valrotor.baselib.adapter.std;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.valrotor.baselib.view.IRowElement;
import org.valrotor.baselib.view.std.RowHeader;
import org.valrotor.baselib.view.std.RowItem;
import org.valrotor.baselib.view.std.RowItemEmpty;

/**
 * Removing an item drops its section header once the section is empty, and a lone empty row.
 */
@RunWith(RobolectricTestRunner.class)
public class EditableOverviewSectionRowElementsAdapterTest {

    @Test
    public void removeOverviewItemAtDropsEmptySections() {
        RowHeader first = new RowHeader("first");
        RowHeader second = new RowHeader("second");
        RowItem a = item("a");
        RowItem b = item("b");
        RowItem c = item("c");
        List<IRowElement> rows = new ArrayList<>(Arrays.asList(first, a, second, b, c));
        EditableOverviewSectionRowElementsAdapter adapter = new EditableOverviewSectionRowElementsAdapter();
        adapter.setDataset(rows);

        adapter.removeOverviewItemAt(1);
        assertEquals(Arrays.asList(second, b, c), rows);
        assertEquals(1, b.getElementPosition());
        // b still has c in its section: the header stays.
        adapter.removeOverviewItemAt(1);
        assertEquals(Arrays.asList(second, c), rows);
        // The last item of the last section takes its header with it.
        adapter.removeOverviewItemAt(1);
        assertTrue(rows.isEmpty());

        List<IRowElement> withEmpty = new ArrayList<>(Arrays.asList(first, a, new RowItemEmpty()));
        adapter.setDataset(withEmpty);
        adapter.removeOverviewItemAt(1);
        assertTrue(withEmpty.isEmpty());

        // A lower section's last item: the list hears of both removed rows.
        adapter.setDataset(new ArrayList<>(Arrays.asList(first, a, second, b)));
        final int[] shown = {4};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                shown[0] -= itemCount;
            }
        });
        adapter.removeOverviewItemAt(3);
        assertEquals(adapter.getItemCount(), shown[0]);
    }

    private static RowItem item(String title) {
        RowItem item = new RowItem();
        item.setTitle(title);
        return item;
    }
}
