package game.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hit test's touch slack and the table parsing. */
@RunWith(RobolectricTestRunner.class)
public class UTTest {
    @Test
    public void slackIsSplitHalfOnEachSide() {
        // A 100x36 box at (10, 110) with slack 50 x 10: 25 px more left and right, 5 above and below.
        assertTrue(UT.isIn(-15, 105, 10, 110, 100, 36, 50, 10));
        assertTrue(UT.isIn(135, 151, 10, 110, 100, 36, 50, 10));
        assertFalse(UT.isIn(-16, 120, 10, 110, 100, 36, 50, 10));
        assertFalse(UT.isIn(50, 152, 10, 110, 100, 36, 50, 10));
    }

    @Test
    public void toIntParsesEveryCell() {
        assertArrayEquals(new int[][] {{0, 12}, {-1, 800}},
                UT.toInt(new String[][] {{"0", " 12"}, {"-1", "800"}}));
    }
}
