/*
 * Checks the packaged resources under Robolectric: every field of R.raw opens as a stream with at
 * least one byte, ConstAnimation.res_list and matrix_list agree row by row and variant by variant,
 * and every asset image has the size its last frame entry gives.
 */
package com.lorreRix.ThreeKTD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.robolectric.RuntimeEnvironment;

import game.consts.ConstAnimation;

import java.io.InputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The packaged resources resolve through R.java's ids, and the art matches matrix_list. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyRawIdOpens() throws Exception {
        Field[] raws = R.raw.class.getFields();
        // The count is pinned at 32, so adding or removing a raw file must change this number.
        assertEquals(32, raws.length);
        for (Field f : raws) {
            // f.getInt(null) reads the static id; read() >= 0 proves the stream holds at least one
            // byte.
            try (InputStream in = context.getResources().openRawResource(f.getInt(null))) {
                assertTrue(f.getName(), in.read() >= 0);
            }
        }
    }

    @Test
    public void matrixListHasEveryRowWithItsVariantsAndFrames() {
        short[][][][] m = ConstAnimation.matrix_list;
        assertEquals(396, ConstAnimation.res_list.length);
        assertEquals(ConstAnimation.res_list.length, m.length);
        for (int row = 0; row < m.length; row++) {
            assertEquals(ConstAnimation.res_list[row].length, m[row].length);
        }
        // A few rows have their frame counts pinned, and row 302 must hold twice the frames of row
        // 297.
        assertEquals(16, m[115][0].length);
        assertEquals(14, m[127][0].length);
        assertEquals(12, m[186][0].length);
        assertEquals(2 * m[297][0].length, m[302][0].length);
    }

    @Test
    public void everyImageIsAStripOfItsFrames() throws Exception {
        for (int row = 0; row < ConstAnimation.res_list.length; row++) {
            for (int v = 0; v < ConstAnimation.res_list[row].length; v++) {
                String name = ConstAnimation.res_list[row][v];
                short[][] frames = ConstAnimation.matrix_list[row][v];
                try (InputStream in = context.getAssets().open(name + ".png")) {
                    Bitmap b = BitmapFactory.decodeStream(in);
                    assertNotNull(name, b);
                    // Frames lie side by side, so the last frame's [2] plus [0] must equal the
                    // image width and its [1] the height; for example, 360 and 40 require a width
                    // of 400.
                    short[] last = frames[frames.length - 1];
                    assertEquals(name, last[2] + last[0], b.getWidth());
                    assertEquals(name, last[1], b.getHeight());
                }
            }
        }
    }
}
