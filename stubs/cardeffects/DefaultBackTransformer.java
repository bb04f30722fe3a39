// Stand-in for the InfiniteCards library's default to-back transformer, which can't be had here:
// the library is not served by any package registry.
package cardeffects;

import android.view.View;
import cardanim.CardViewTransformer;

/** Shrinks the front card down to the last visible place at the back. */
public class DefaultBackTransformer implements CardViewTransformer {

    @Override
    public void transform(View view, float ratio, int itemCount, int SCALE_GAP,
            int MAX_WEIGHT_COUNT, int MIN_WEIGHT_COUNT) {
        float scale = 1f - 0.1f * backDepth(itemCount, MAX_WEIGHT_COUNT) * ratio;
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    @Override
    public void transformPosition(View view, float ratio, int itemCount, int SCALE_GAP,
            int MAX_WEIGHT_COUNT, int MIN_WEIGHT_COUNT) {
        view.setTranslationY(-SCALE_GAP * backDepth(itemCount, MAX_WEIGHT_COUNT) * ratio);
    }

    private static int backDepth(int itemCount, int maxWeightCount) {
        return Math.max(0, Math.min(itemCount - 1, maxWeightCount));
    }
}
