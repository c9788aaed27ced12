/*
 * Drives ActivityClear under Robolectric with a shadow that fixes the CPU temperature. Fake
 * packages go into the shadow package manager, and real host processes are named after those
 * packages so the screen's process listing can find them in /proc. Each test builds the screen and
 * polls the main looper until background work lands. It then checks the temperature text, the
 * running-app list, row toggling, Clear or Back. tearDown undoes the spawned processes and made
 * folders that runApp records.
 */
package com.miterix.batteryquick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.miterix.object.AppRunning;
import com.miterix.utils.GetTempCpuRam;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * instrumentedPackages makes Robolectric instrument com.miterix.utils, so the shadow below can
 * replace GetTempCpuRam, an app class that is not shadowable by default.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.miterix.utils", shadows = ActivityClearTest.ShadowGetTempCpuRam.class)
public class ActivityClearTest {

    /** The CPU temperature the screen reads, set by each test. */
    @Implements(GetTempCpuRam.class)
    public static class ShadowGetTempCpuRam {
        /**
         * Static so the activity's own GetTempCpuRam instance returns what the test set. It keeps
         * its value across tests, so a test that depends on it sets it first.
         */
        static float reading;

        @Implementation
        protected float getCurrentCPUTemperature() {
            return reading;
        }
    }

    /**
     * A single shared drawable, so a row's icon can be checked by identity with assertSame.
     */
    private static final ColorDrawable ICON = new ColorDrawable(Color.MAGENTA);
    private final List<Process> apps = new ArrayList<>();
    private final List<File> madeDirs = new ArrayList<>();
    private ActivityController<ActivityClear> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            // Ends the activity's lifecycle before the next test builds a new one.
            controller.pause().stop().destroy();
        }
        apps.forEach(Process::destroy);
        // Descending path order puts a child folder, whose path extends its parent's, ahead of
        // that parent. File.delete removes only empty folders, so this order is needed.
        madeDirs.sort(Comparator.comparing(File::getPath).reversed());
        madeDirs.forEach(File::delete);
    }

    @Test
    public void opensShowing38ThenThePolledTemperatureAndHidesTheScanGifWhenItEnds() throws Exception {
        ShadowGetTempCpuRam.reading = 45.5f;
        // Confirms the launcher intent targets ActivityClear, so the screen tested here is the one
        // the app opens on.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.miterix.batteryquick");
        assertEquals(ActivityClear.class.getName(), launch.getComponent().getClassName());
        controller = Robolectric.buildActivity(ActivityClear.class, launch).create();
        TextView temp = controller.get().findViewById(R.id.tv_temp);
        // Right after create, before any poll has run, a launch intent with no TEMP extra shows
        // 38.0.
        assertEquals("38.0", temp.getText().toString());
        controller.start().resume().visible();
        waitFor(() -> temp.getText().toString().equals("45.5"));
        assertEquals("45.5", temp.getText().toString());
        View gif = controller.get().findViewById(R.id.im_gif);
        assertEquals(View.VISIBLE, gif.getVisibility());
        // Two seconds of looper time lets the scan GIF's one pass end. The screen then hides the
        // GIF but stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, gif.getVisibility());
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void showsA36To39ReadingWhenTheSensorGivesOneOrBelow() throws Exception {
        // A reading of 1 is at or below the cut-off in the test name, so the screen must show a
        // made-up value instead.
        ShadowGetTempCpuRam.reading = 1;
        controller = Robolectric.buildActivity(ActivityClear.class,
                new Intent().putExtra("TEMP", 50f)).setup();
        TextView temp = controller.get().findViewById(R.id.tv_temp);
        // Waits until the 50.0 taken from the TEMP extra is replaced by the polled result.
        waitFor(() -> !temp.getText().toString().equals("50.0"));
        float shown = Float.parseFloat(temp.getText().toString());
        // Accepts a whole number from 36 to 39, such as 37.0, and rejects 50.0 or a fractional
        // value.
        assertTrue(shown + " shown", shown >= 36 && shown <= 39 && shown == (int) shown);
    }

    @Test
    public void listsTheRunningInstalledUserAppsOtherThanItselfAllSelected() throws Exception {
        // notes is a user app and settings a system app (FLAG_SYSTEM). uninstalled runs with no
        // installed package, and the app's own package runs too. Only notes may be listed.
        install("com.example.notes", 0);
        install("com.example.settings", ApplicationInfo.FLAG_SYSTEM);
        runApp("com.example.notes");
        runApp("com.example.settings");
        runApp("com.example.uninstalled");
        runApp("com.miterix.batteryquick");
        ListView list = open();
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The row's name is the label the package manager holds, and its icon is the exact ICON
        // installed for it.
        assertEquals("Label of com.example.notes",
                ((TextView) row.findViewById(R.id.tv_item_name)).getText().toString());
        assertSame(ICON, ((ImageView) row.findViewById(R.id.im_item_icon)).getDrawable());
        assertEquals(View.VISIBLE, row.findViewById(R.id.im_item_choose).getVisibility());
    }

    @Test
    public void tappingARowTogglesItsCheckMark() throws Exception {
        install("com.example.notes", 0);
        runApp("com.example.notes");
        ListView list = open();
        // Each click on row 0 flips its selection: first the check mark goes GONE, then it is
        // VISIBLE again.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(View.GONE, checkMark(list));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(View.VISIBLE, checkMark(list));
    }

    @Test
    public void clearKillsOnlyTheSelectedAppsThenClosesHalfASecondAfterTheCoolGif() throws Exception {
        install("com.example.notes", 0);
        install("com.example.mail", 0);
        runApp("com.example.notes");
        runApp("com.example.mail");
        ListView list = open();
        assertEquals(2, list.getAdapter().getCount());
        // Both rows start selected. The click below unselects row 1, so only row 0's package
        // should be killed.
        String selected = ((AppRunning) list.getAdapter().getItem(0)).getpPackage();
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // Lets the scan GIF finish first, so the GIF checks that follow concern the Clear step
        // alone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        ActivityClear activity = controller.get();
        activity.findViewById(R.id.btn_clear).performClick();
        // The shadow reports the package last passed to killBackgroundProcesses, which must be the
        // one still-selected package.
        assertEquals(selected,
                shadowOf(activity.getSystemService(ActivityManager.class)).getBackgroundPackage());
        assertEquals(View.GONE, list.getVisibility());
        View gif = activity.findViewById(R.id.im_gif);
        assertEquals(View.VISIBLE, gif.getVisibility());
        // One second in, the cool GIF still shows and the screen is open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.isFinishing());
        // After 500 ms more, 1.5 s in all, the GIF is gone and the activity is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, gif.getVisibility());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesTheScreen() {
        controller = Robolectric.buildActivity(ActivityClear.class).setup();
        controller.get().findViewById(R.id.im_back).performClick();
        assertTrue(controller.get().isFinishing());
    }

    private ListView open() throws InterruptedException {
        // Builds and shows the screen, then polls until the background scan fills the list. If no
        // row comes within waitFor's limit, the list is returned empty and the caller's asserts
        // fail.
        controller = Robolectric.buildActivity(ActivityClear.class).setup();
        ListView list = controller.get().findViewById(R.id.lv_app_running);
        waitFor(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    private static int checkMark(ListView list) {
        // Builds a fresh row 0, so the visibility read reflects the adapter's data, not the view
        // that was clicked.
        return list.getAdapter().getView(0, null, list).findViewById(R.id.im_item_choose).getVisibility();
    }

    private static void install(String packageName, int flags) {
        // Registers a package with the given ApplicationInfo flags, the label "Label of <package>"
        // and the shared ICON.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        info.applicationInfo.nonLocalizedLabel = "Label of " + packageName;
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.installPackage(info);
        packageManager.setApplicationIcon(packageName, ICON);
    }

    /** Runs a process as Android runs an app: named after its package, which has a data folder. */
    private void runApp(String packageName) throws Exception {
        // Records each missing folder from /data/data/<package> upward, so tearDown deletes only
        // what this call made.
        File dataDir = new File("/data/data", packageName);
        for (File dir = dataDir; !dir.exists(); dir = dir.getParentFile()) {
            madeDirs.add(dir);
        }
        // mkdirs needs write access under /data, hence running as root. It also returns false if
        // the folder already exists, for example one left by an aborted run.
        assertTrue("making " + dataDir + " (run as root)", dataDir.mkdirs());
        // exec -a swaps bash for cat with the package name as argv[0]. cat waits on its open stdin
        // pipe, so the process lives until tearDown destroys it.
        Process app = new ProcessBuilder("bash", "-c", "exec -a " + packageName + " cat").start();
        apps.add(app);
        // cmdline is argv joined and ended with NUL bytes, so com.example.notes reads
        // "com.example.notes\0". Before the exec it still shows bash's command line, hence the
        // polling.
        waitFor(() -> {
            try {
                return new String(Files.readAllBytes(Paths.get("/proc/" + app.pid() + "/cmdline")))
                        .equals(packageName + "\0");
            } catch (Exception e) {
                return false;
            }
        });
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times, 10 ms apart (about 5 s), idling the main looper each time so
        // posted results such as the loader's onPostExecute can run. On timeout it returns quietly
        // and leaves the caller's assert to fail.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
