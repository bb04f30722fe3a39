/*
 * Robolectric tests of how two custom layouts measure themselves. The home tile's height comes
 * from its width and its height cap, and the square layout uses its smaller side.
 */
package com.app.khmerdictionary;

import static org.junit.Assert.assertEquals;

import android.view.View.MeasureSpec;

import com.app.khmerdictionary.view.CustomSquareLayout;
import com.app.khmerdictionary.view.SquareRelativeLayout;
import com.translate.dictionary.englishtokhmertranslator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private static int exactly(int px) {
        return MeasureSpec.makeMeasureSpec(px, MeasureSpec.EXACTLY);
    }

    @Test
    public void tileHeightIsItsRatioOfTheWidthRoundedUpWithinItsCap() {
        CustomSquareLayout tile = Boot.launch().findViewById(R.id.csl_learn);
        // An unspecified height spec leaves the tile free to choose its own height, so the result
        // comes only from its width rule.
        tile.measure(exactly(301), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(301, tile.getMeasuredWidth());
        assertEquals(106, tile.getMeasuredHeight());
        tile.setMaxHeight(50);
        // requestLayout sets the force-layout flag. Without it, measure with the same specs would
        // reuse the cached size and skip the new cap.
        tile.requestLayout();
        tile.measure(exactly(301), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(50, tile.getMeasuredHeight());
    }

    @Test
    public void squareTakesTheSmallerSide() {
        SquareRelativeLayout square = new SquareRelativeLayout(RuntimeEnvironment.getApplication(), null);
        // With 400 by 300, the smaller side, 300, becomes both the width and the height.
        square.measure(exactly(400), exactly(300));
        assertEquals(300, square.getMeasuredWidth());
        assertEquals(300, square.getMeasuredHeight());
        square.measure(exactly(200), exactly(500));
        assertEquals(200, square.getMeasuredHeight());
    }
}
