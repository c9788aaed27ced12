/*
 * Stand-in for android-gif-drawable's GifDrawable: the served library decodes with native Android
 * libraries that a JVM can't load. It shows the GIF resource's first frame and, once one pass
 * through its frames has taken the sum of the frame delays written in the GIF, calls each
 * AnimationListener on the main thread.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GifDrawable extends BitmapDrawable {

    private final List<AnimationListener> listeners = new ArrayList<>();

    public GifDrawable(Resources res, int id) throws IOException {
        super(res, BitmapFactory.decodeResource(res, id));
        long passMillis;
        try (DataInputStream gif = new DataInputStream(new BufferedInputStream(res.openRawResource(id)))) {
            passMillis = passMillis(gif);
        }
        // This stub calls each listener once, with loopNumber 0, after a single pass, and never
        // animates past the first frame. The library keeps animating and calls its listeners at
        // the end of every loop with that loop's number.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                for (AnimationListener listener : listeners) {
                    listener.onAnimationCompleted(0);
                }
            }
        }, passMillis);
    }

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
    }

    /** Walks the GIF's blocks and adds up the delays of its graphic control extensions. */
    private static long passMillis(DataInputStream gif) throws IOException {
        byte[] screen = new byte[13];
        gif.readFully(screen);
        if (screen[0] != 'G' || screen[1] != 'I' || screen[2] != 'F') {
            throw new IOException("Not a GIF");
        }
        skipColorTable(gif, screen[10]);
        long millis = 0;
        for (int block = gif.readUnsignedByte(); block != 0x3B; block = gif.readUnsignedByte()) {
            if (block == 0x2C) {
                byte[] descriptor = new byte[9];
                gif.readFully(descriptor);
                skipColorTable(gif, descriptor[8]);
                gif.readUnsignedByte(); // LZW minimum code size
            } else if (block != 0x21) {
                throw new IOException("Bad GIF block " + block);
            } else if (gif.readUnsignedByte() == 0xF9) {
                gif.readUnsignedByte(); // sub-block size
                gif.readUnsignedByte(); // packed fields
                millis += 10L * (gif.readUnsignedByte() | gif.readUnsignedByte() << 8);
                gif.readUnsignedByte(); // transparent colour index
            }
            for (int size = gif.readUnsignedByte(); size != 0; size = gif.readUnsignedByte()) {
                gif.readFully(new byte[size]);
            }
        }
        return millis;
    }

    private static void skipColorTable(DataInputStream gif, byte packed) throws IOException {
        if ((packed & 0x80) != 0) {
            gif.readFully(new byte[3 << ((packed & 7) + 1)]);
        }
    }
}
