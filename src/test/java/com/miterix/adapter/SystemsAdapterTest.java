/*
 * Checks SystemsAdapter under Robolectric. A row made for an entry shows its title and value. The
 * adapter reads the caller's own list, so an entry added later is counted, and a row passed back
 * in is reused and rebound.
 */
package com.miterix.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.miterix.batteryquick.R;
import com.miterix.utils.Systems;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SystemsAdapterTest {

    @Test
    public void showsATitleValueRowPerEntryAndFollowsTheListsSize() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<Systems> systems = new ArrayList<>();
        systems.add(new Systems("CPU", "8 cores"));
        SystemsAdapter adapter = new SystemsAdapter(context, systems);
        ListView parent = new ListView(context);
        View row = adapter.getView(0, null, parent);
        assertEquals("CPU 8 cores", texts(row));

        // Nothing tells the adapter about this add, so a count of 2 holds only if it keeps the
        // list it was given rather than a copy.
        systems.add(new Systems("RAM", "4 GB"));
        assertEquals(2, adapter.getCount());
        // Passing the first row as convertView must return that very view, now bound to the second
        // entry.
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals("RAM 4 GB", texts(row));
    }

    private static String texts(View row) {
        // Joins the two texts with a space, so "CPU" and "8 cores" give "CPU 8 cores".
        return ((TextView) row.findViewById(R.id.itemTitle)).getText() + " "
                + ((TextView) row.findViewById(R.id.itemValues)).getText();
    }
}
