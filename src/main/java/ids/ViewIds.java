/*
 * Gathers resource ids from R.id under names grouped by the layout that uses them, so fragments
 * and activities look their views up through one class. The constants mix two naming styles: the
 * translator group is uppercase and the others are camelCase. backButton is the one constant
 * shared across layouts.
 */
package ids;

import com.translate.dictionary.englishtokhmertranslator.R;

/**
 * View ids used by the fragments and activities, one constant per view they look up.
 * backButton serves fragment_favourite, fragment_sentense and activity_learn_words, which each
 * name their back control back_button.
 */
public final class ViewIds {
    private ViewIds() {
    }

    // shared
    public static final int backButton = R.id.back_button;

    // fragment_favourite
    public static final int emptyMessage = R.id.empty_message;
    public static final int favouriteList = R.id.favourite_list;

    // fragment_translator
    public static final int INPUT_EDIT = R.id.input_edit;
    /**
     * Each value is copied from R.id at compile time, so renaming a view id in a layout requires
     * the same change here or the build fails.
     */
    public static final int OUTPUT_EDIT = R.id.output_edit;
    public static final int ENGLISH_TAB = R.id.english_tab;
    public static final int KHMER_TAB = R.id.khmer_tab;
    public static final int FAVORITE_BUTTON = R.id.favorite_button;
    public static final int PROGRESS_BAR = R.id.progress_bar;
    public static final int OUTPUT_CONTAINER = R.id.output_container;
    public static final int SWAP_LAYOUT = R.id.swap_layout;
    public static final int HOME_LAYOUT = R.id.home_layout;
    public static final int CLEAR_INPUT = R.id.clear_input;
    public static final int TRANSLATE_BUTTON = R.id.translate_button;
    public static final int COPY_BUTTON = R.id.copy_button;
    public static final int SHARE_BUTTON = R.id.share_button;
    public static final int SHARE_FULL_BUTTON = R.id.share_full_button;
    public static final int RATE_BUTTON = R.id.rate_button;
    public static final int MORE_APPS_BUTTON = R.id.more_apps_button;
    /**
     * AD_CONTAINER and adContainer further down both hold R.id.ad_container. The translator screen
     * and the learn screen therefore find the same id under different names.
     */
    public static final int AD_CONTAINER = R.id.ad_container;

    // activity_learn_words
    public static final int cardView = R.id.card_view;
    public static final int nextButton = R.id.next_button;
    public static final int prevButton = R.id.prev_button;
    public static final int wordButton = R.id.word_button;
    public static final int adContainer = R.id.ad_container;

    // fragment_sentense
    public static final int resultList = R.id.result_list;
    public static final int searchInput = R.id.search_input;
    public static final int clearButton = R.id.clear_button;
    public static final int randomButton = R.id.random_button;
    public static final int suggestionList = R.id.suggestion_list;
}
