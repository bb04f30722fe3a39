// Stand-in for the InfiniteCards library's default z-index transformer, which can't be had here:
// the library is not served by any package registry.
package cardeffects;

import cardanim.CardZIndexTransformer;
import com.bakerj.infinitecards.b_2;

/** Lowers the weight of the card going back, from the front weight to the back weight. */
public class DefaultZIndexTransformer implements CardZIndexTransformer {

    @Override
    public void transform(b_2 card, float ratio, int itemCount, int SCALE_GAP,
            int MAX_WEIGHT_COUNT, int MIN_WEIGHT_COUNT) {
    }

    @Override
    public void transformPosition(b_2 card, float ratio, int itemCount, int SCALE_GAP,
            int MAX_WEIGHT_COUNT, int MIN_WEIGHT_COUNT) {
        card.b = 1f + 0.01f * (MAX_WEIGHT_COUNT - (MAX_WEIGHT_COUNT - MIN_WEIGHT_COUNT) * ratio);
    }
}
