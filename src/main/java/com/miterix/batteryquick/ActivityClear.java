/*
 * Screen that shows a live CPU temperature, lists running non-system apps other than this one, and
 * stops the ones the user leaves checked. onResume starts a background poller that reads the
 * temperature once a second and posts an empty message to a main-thread handler that updates the
 * text, and it launches an AndroidAppProcessLoader whose onComplete rebuilds the list. Tapping
 * rows toggles selection; the clear button kills the selected packages, swaps the scan GIF for a
 * cool-down GIF and closes the screen 500 ms after that animation completes.
 */
package com.miterix.batteryquick;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.miterix.adapter.AdapterAppRunning;
import com.miterix.object.AndroidAppProcessLoader;
import com.miterix.object.AppRunning;
import com.miterix.utils.GetTempCpuRam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

public class ActivityClear extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        AndroidAppProcessLoader.Listener {

    /**
     * Written by the poller thread and read on the main thread when the handler runs; it starts
     * from the intent's TEMP extra.
     */
    private float temp;
    private TextView tvTemp;
    private GetTempCpuRam getTempCpuRam;
    private Handler handler;
    /**
     * The poller's own thread; onResume creates one only when this is null, and onPause clears it.
     */
    private volatile Thread thread;
    private Random random;
    private volatile boolean running = true;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The loop ends once onPause or onDestroy clears running, or once onPause has let go of
            // this thread. It may first finish its current one-second sleep.
            while (running && thread == Thread.currentThread()) {
                temp = getTempCpuRam.getCurrentCPUTemperature();
                // The message carries nothing; the handler just reads the latest value of temp.
                handler.sendMessage(new Message());
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    private ListView lvAppRunning;
    private ArrayList<AppRunning> arrAppRunning;
    private AdapterAppRunning adapterAppRunning;
    private ImageView imGif;
    private GifDrawable gifFromFile;
    /**
     * Set when clear is pressed, so a scan animation that completes afterwards also finishes the
     * activity.
     */
    private boolean flagEndGif;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear);
        Intent intent = getIntent();
        random = new Random();
        if (intent != null) {
            // Falls back to 38 when the TEMP extra is absent.
            temp = intent.getFloatExtra("TEMP", 38f);
        }
        getTempCpuRam = new GetTempCpuRam(this);
        // Created on the main thread in onCreate, so its callback runs there and may safely update
        // tvTemp.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (temp <= 1) {
                    // A reading of 1 or below is replaced by a random whole value from 36 to 39,
                    // since nextInt(4) yields 0 to 3.
                    temp = random.nextInt(4) + 36;
                }
                tvTemp.setText(temp + "");
                return true;
            }
        });
        initView();
    }

    private void initView() {
        imGif = findViewById(R.id.im_gif);
        try {
            gifFromFile = new GifDrawable(getResources(), R.drawable.scan);
            imGif.setImageDrawable(gifFromFile);
            gifFromFile.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    imGif.setVisibility(View.GONE);
                    if (flagEndGif) {
                        finish();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        ImageView imBack = findViewById(R.id.im_back);
        imBack.setOnClickListener(this);
        tvTemp = findViewById(R.id.tv_temp);
        tvTemp.setText(temp + "");
        Button btnClear = findViewById(R.id.btn_clear);
        btnClear.setOnClickListener(this);
        arrAppRunning = new ArrayList<>();
        adapterAppRunning = new AdapterAppRunning(this, R.layout.item_list_view, arrAppRunning);
        lvAppRunning = findViewById(R.id.lv_app_running);
        lvAppRunning.setAdapter(adapterAppRunning);
        lvAppRunning.setOnItemClickListener(this);
    }

    @Override
    public void onComplete(List<AndroidAppProcess> processes) {
        // Cleared first so each reload from onResume replaces the list instead of appending
        // duplicates to it.
        arrAppRunning.clear();
        for (int i = 0; i < processes.size(); i++) {
            try {
                ApplicationInfo info = getPackageManager().getApplicationInfo(processes.get(i).getPackageName(), 0);
                // Keeps only apps without FLAG_SYSTEM, skips this app's own package, and adds each
                // one already selected; packages the PackageManager cannot find are dropped.
                if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 ){
                    if (!processes.get(i).getPackageName().equals(getPackageName())) {
                        arrAppRunning.add(new AppRunning(true, processes.get(i).getPackageName(), processes.get(i).pid));
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        adapterAppRunning.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        running = false;
        // Clearing thread stops this poller and lets onResume start a fresh one.
        thread = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        running = true;
        if (thread == null) {
            thread = new Thread(runnable);
            thread.start();
        }
        // Uses the shared thread pool so the loader's background work runs there rather than on
        // the serial default executor; its result arrives through onComplete.
        new AndroidAppProcessLoader(this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.btn_clear:
                clearApp();
                // Hides the list and plays a fade-out on it while the cool-down GIF takes its
                // place.
                lvAppRunning.setVisibility(View.GONE);
                lvAppRunning.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
                gifFromFile = null;
                try {
                    gifFromFile = new GifDrawable(getResources(), R.drawable.cool);
                    imGif.setImageDrawable(gifFromFile);
                    gifFromFile.addAnimationListener(new AnimationListener() {
                        @Override
                        public void onAnimationCompleted(int loopNumber) {
                            // Waits 500 ms after the cool-down animation completes before hiding
                            // it and finishing.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    imGif.setVisibility(View.GONE);
                                    finish();
                                }
                            }, 500);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imGif.setVisibility(View.VISIBLE);
                flagEndGif = true;
                break;
        }
    }

    private void clearApp() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Only checked entries are stopped, by killBackgroundProcesses on the package name and by
        // killProcess on the pid recorded when the list was loaded.
        for (AppRunning appRunning : arrAppRunning) {
            if (appRunning.isSelected()) {
                activityManager.killBackgroundProcesses(appRunning.getpPackage());
                Process.killProcess(appRunning.getPid());
            }
        }
    }

    @Override
    protected void onDestroy() {
        running = false;
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Toggles the row's selection; notifyDataSetChanged redraws the list so the check mark
        // follows.
        arrAppRunning.get(position).setSelected(!arrAppRunning.get(position).isSelected());
        adapterAppRunning.notifyDataSetChanged();
    }
}
