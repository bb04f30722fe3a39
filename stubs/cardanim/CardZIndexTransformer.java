// Stand-in for the InfiniteCards library's z-index transformer, which can't be had here: the
// library is not served by any package registry.
package cardanim;

import com.bakerj.infinitecards.b_2;

/** Changes a card's z-index weight ({@link b_2#b}) during a bring-to-front animation. */
public interface CardZIndexTransformer {

    void transform(b_2 card, float ratio, int itemCount, int SCALE_GAP, int MAX_WEIGHT_COUNT,
            int MIN_WEIGHT_COUNT);

    void transformPosition(b_2 card, float ratio, int itemCount, int SCALE_GAP,
            int MAX_WEIGHT_COUNT, int MIN_WEIGHT_COUNT);
}
