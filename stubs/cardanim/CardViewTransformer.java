// Stand-in for the InfiniteCards library's card view transformer, which can't be had here: the
// library is not served by any package registry.
package cardanim;

import android.view.View;

/**
 * Moves a card's view during a bring-to-front animation. {@code ratio} runs from 0 (start) to 1
 * (end) and may overshoot with some interpolators.
 */
public interface CardViewTransformer {

    /** Sets the view's scale, rotation and the like for this point of the animation. */
    void transform(View view, float ratio, int itemCount, int SCALE_GAP, int MAX_WEIGHT_COUNT,
            int MIN_WEIGHT_COUNT);

    /** Sets the view's position (translation) for this point of the animation. */
    void transformPosition(View view, float ratio, int itemCount, int SCALE_GAP,
            int MAX_WEIGHT_COUNT, int MIN_WEIGHT_COUNT);
}
