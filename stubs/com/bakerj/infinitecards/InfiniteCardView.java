// Stand-in for the InfiniteCards library's card stack view, which can't be had here: the library
// is not served by any package registry. This is a small working card stack: one card per adapter
// item, stacked with item 0 in front, and f(position) brings a card to the front with an animation
// driven by the configured transformers.
package com.bakerj.infinitecards;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import cardanim.CardViewTransformer;
import cardanim.CardZIndexTransformer;
import cardeffects.DefaultBackTransformer;
import cardeffects.DefaultFrontTransformer;
import cardeffects.DefaultZIndexTransformer;
import java.util.ArrayList;
import java.util.List;

/**
 * A stack of cards, one per adapter item. The deck keeps adapter order: with item k in front, the
 * cards behind it are k+1, k+2, ... wrapping around to the start.
 */
public class InfiniteCardView extends FrameLayout {

    /** Vertical gap in pixels between one card and the next one behind it. */
    private static final int SCALE_GAP = 40;
    /** How many cards behind the front one are drawn at distinct places. */
    private static final int MAX_WEIGHT_COUNT = 3;
    private static final int MIN_WEIGHT_COUNT = 1;
    private static final long ANIM_DURATION_MS = 300;

    private int animType;
    private Interpolator animInterpolator = new LinearInterpolator();
    private CardViewTransformer transformerToFront = new DefaultFrontTransformer();
    private CardViewTransformer transformerToBack = new DefaultBackTransformer();
    private CardZIndexTransformer zIndexTransformerToBack = new DefaultZIndexTransformer();

    private BaseAdapter adapter;
    /** The cards, indexed by adapter position. */
    private final List<b_2> cards = new ArrayList<>();
    private int frontPosition;
    private ValueAnimator animator;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildCards();
        }

        @Override
        public void onInvalidated() {
            rebuildCards();
        }
    };

    public InfiniteCardView(Context context) {
        super(context);
        setClipChildren(false);
    }

    public InfiniteCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    public int getAnimType() {
        return animType;
    }

    /** 0: both cards move at once; 1: the front card moves back first, then the chosen comes. */
    public void setAnimType(int animType) {
        this.animType = animType;
    }

    public Interpolator getAnimInterpolator() {
        return animInterpolator;
    }

    public void setAnimInterpolator(Interpolator animInterpolator) {
        this.animInterpolator = animInterpolator;
    }

    public CardViewTransformer getTransformerToFront() {
        return transformerToFront;
    }

    public void setTransformerToFront(CardViewTransformer transformerToFront) {
        this.transformerToFront = transformerToFront;
    }

    public CardViewTransformer getTransformerToBack() {
        return transformerToBack;
    }

    public void setTransformerToBack(CardViewTransformer transformerToBack) {
        this.transformerToBack = transformerToBack;
    }

    public CardZIndexTransformer getZIndexTransformerToBack() {
        return zIndexTransformerToBack;
    }

    public void setZIndexTransformerToBack(CardZIndexTransformer zIndexTransformerToBack) {
        this.zIndexTransformerToBack = zIndexTransformerToBack;
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    /** Replaces the deck with one card per item of the adapter, item 0 in front. */
    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        frontPosition = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        rebuildCards();
    }

    /** The adapter index of the card now in front (0 when the deck is empty). */
    public int getFrontPosition() {
        return frontPosition;
    }

    /**
     * Brings the card of adapter item {@code position} to the front. A position outside the deck,
     * or the card already in front, changes nothing. The stacking order and front position change
     * at once; the move itself is then animated.
     */
    public void f(int position) {
        int count = cards.size();
        if (position < 0 || position >= count || position == frontPosition) {
            return;
        }
        cancelAnimation();
        final b_2 goingBack = cards.get(frontPosition);
        final b_2 comingForward = cards.get(position);
        frontPosition = position;
        settleCards();

        final int type = animType;
        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
        anim.setDuration(ANIM_DURATION_MS);
        anim.setInterpolator(animInterpolator);
        anim.addUpdateListener(a ->
                applyAnimation(type, (Float) a.getAnimatedValue(), goingBack, comingForward));
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                if (animator == a) {
                    animator = null;
                    settleCards();
                }
            }
        });
        animator = anim;
        // Put both cards at their starting places now, so nothing jumps before the first frame.
        applyAnimation(type, 0f, goingBack, comingForward);
        anim.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    private void applyAnimation(int type, float ratio, b_2 goingBack, b_2 comingForward) {
        float backRatio = ratio;
        float frontRatio = ratio;
        if (type == 1) {
            backRatio = Math.min(1f, ratio * 2f);
            frontRatio = Math.max(0f, ratio * 2f - 1f);
        }
        int count = cards.size();
        if (transformerToBack != null) {
            View v = goingBack.getView();
            transformerToBack.transform(v, backRatio, count, SCALE_GAP, MAX_WEIGHT_COUNT,
                    MIN_WEIGHT_COUNT);
            transformerToBack.transformPosition(v, backRatio, count, SCALE_GAP, MAX_WEIGHT_COUNT,
                    MIN_WEIGHT_COUNT);
        }
        if (zIndexTransformerToBack != null) {
            zIndexTransformerToBack.transform(goingBack, backRatio, count, SCALE_GAP,
                    MAX_WEIGHT_COUNT, MIN_WEIGHT_COUNT);
            zIndexTransformerToBack.transformPosition(goingBack, backRatio, count, SCALE_GAP,
                    MAX_WEIGHT_COUNT, MIN_WEIGHT_COUNT);
        }
        if (transformerToFront != null) {
            View v = comingForward.getView();
            transformerToFront.transform(v, frontRatio, count, SCALE_GAP, MAX_WEIGHT_COUNT,
                    MIN_WEIGHT_COUNT);
            transformerToFront.transformPosition(v, frontRatio, count, SCALE_GAP,
                    MAX_WEIGHT_COUNT, MIN_WEIGHT_COUNT);
        }
    }

    private void cancelAnimation() {
        ValueAnimator running = animator;
        animator = null;
        if (running != null) {
            running.cancel();
            settleCards();
        }
    }

    private void rebuildCards() {
        cancelAnimation();
        removeAllViews();
        cards.clear();
        int count = adapter == null ? 0 : adapter.getCount();
        if (frontPosition >= count) {
            frontPosition = 0;
        }
        for (int i = 0; i < count; i++) {
            View view = adapter.getView(i, null, this);
            addView(view);
            cards.add(new b_2(view));
        }
        settleCards();
    }

    /** Puts every card at its resting place for its depth and stacks the front card on top. */
    private void settleCards() {
        int count = cards.size();
        for (int depth = count - 1; depth >= 0; depth--) {
            b_2 card = cards.get((frontPosition + depth) % count);
            int place = Math.min(depth, MAX_WEIGHT_COUNT);
            float scale = 1f - 0.1f * place;
            View view = card.getView();
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setRotationX(0f);
            view.setTranslationY(-SCALE_GAP * place);
            card.b = 1f + 0.01f * (MAX_WEIGHT_COUNT - place);
            view.bringToFront();
        }
    }
}
