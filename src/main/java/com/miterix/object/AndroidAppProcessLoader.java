/*
 * Lists the running app processes through AndroidProcesses on an AsyncTask worker thread.
 * AsyncTask then passes the list to the Listener given at construction, on the main thread.
 * Callers start it with execute(). The Context argument is not kept.
 */
package com.miterix.object;

import android.content.Context;
import android.os.AsyncTask;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.util.List;

/**
 * Reads the running app processes off the main thread and hands them to the listener on it.
 */
public class AndroidAppProcessLoader extends AsyncTask<Void, Void, List<AndroidAppProcess>> {

    private Listener listener;

    public AndroidAppProcessLoader(Context context, Listener listener) {
        this.listener = listener;
    }

    @Override
    protected List<AndroidAppProcess> doInBackground(Void... voids) {
        return AndroidProcesses.getRunningAppProcesses();
    }

    @Override
    protected void onPostExecute(List<AndroidAppProcess> processes) {
        // A null listener would throw here, on the main thread, once the scan has finished.
        listener.onComplete(processes);
    }

    public interface Listener {
        void onComplete(List<AndroidAppProcess> processes);
    }
}
