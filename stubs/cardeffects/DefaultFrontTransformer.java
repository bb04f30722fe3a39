// Stand-in for the InfiniteCards library's default to-front transformer, which can't be had
// here: the library is not served by any package registry.
package cardeffects;

import android.view.View;
import cardanim.CardViewTransformer;

/** Grows a card from the first place behind the front up to full size in front. */
public class DefaultFrontTransformer implements CardViewTransformer {

    @Override
    public void transform(View view, float ratio, int itemCount, int SCALE_GAP,
            int MAX_WEIGHT_COUNT, int MIN_WEIGHT_COUNT) {
        float scale = 1f - 0.1f * MIN_WEIGHT_COUNT * (1f - ratio);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    @Override
    public void transformPosition(View view, float ratio, int itemCount, int SCALE_GAP,
            int MAX_WEIGHT_COUNT, int MIN_WEIGHT_COUNT) {
        view.setTranslationY(-SCALE_GAP * MIN_WEIGHT_COUNT * (1f - ratio));
    }
}
