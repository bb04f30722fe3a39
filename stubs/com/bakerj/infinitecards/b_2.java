// Stand-in for the InfiniteCards library's card item, which can't be had here: the library is not
// served by any package registry.
package com.bakerj.infinitecards;

import android.view.View;

/** One card of an {@link InfiniteCardView}: its view and its z weight. */
public class b_2 {

    /** The card's z-index weight; larger means nearer the front. */
    public float b;

    private final View view;

    public b_2(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
