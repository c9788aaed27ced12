/*
 * Reads one line from the first thermal zone's sysfs file and scales it to degrees. The object
 * holds no state.
 */
package com.miterix.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Reads the CPU temperature from the kernel's first thermal zone.
 */
public class GetTempCpuRam {

    public GetTempCpuRam(Context context) {
    }

    /**
     * The CPU temperature in degrees C (the kernel writes millidegrees), or 0 where it can't be read.
     */
    public float getCurrentCPUTemperature() {
        try (BufferedReader reader = new BufferedReader(
                new FileReader("/sys/class/thermal/thermal_zone0/temp"))) {
            // A file line of 45500 gives 45.5. A missing file, an empty one (readLine gives null,
            // so trim throws) or text that is not a number falls to the catch below.
            return Float.parseFloat(reader.readLine().trim()) / 1000;
        } catch (Exception e) {
            return 0;
        }
    }
}
