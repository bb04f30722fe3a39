/*
 * Runs a translation screen. Text typed in the input field is sent with source "auto" to the
 * remote translate service. The nested-array reply is reduced to its first string and shown in the
 * output field, and tapping the output speaks it through text-to-speech. The isKhmerSource flag is
 * shared state: it picks the target language ("km" or "en") for requests and the locale for
 * speech, the two language tabs set it and the swap control inverts it. Views come from an
 * id-keyed cache that lives as long as the view hierarchy, which onViewCreated wires and
 * onDestroyView tears down along with the speech engine.
 */
package app.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.khmerdictionary.HaiApplicationClass;
import com.app.khmerdictionary.kh_act.HomeActivity;
import com.app.khmerdictionary.view.CustomSquareLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonElement;
import com.translate.dictionary.englishtokhmertranslator.R;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import app.words.db.BannerAdHelper;
import helpers.AppLog;
import app.words.db.ShareHelper;
import app.words.db.ToastHelper;

import ids.ViewIds;
import app.network.TranslateApi;

import model.WordData;

import retrofit2.Response;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TranslatorFragment extends Fragment implements TextToSpeech.OnInitListener {
    private String firstArg;
    private String secondArg;

    public static final Companion Companion = new Companion(null);
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Id-to-view cache filled by findViewCached and emptied in onDestroyView, so views of a
     * destroyed hierarchy are not handed out after the view is re-created.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    private BannerAdHelper bannerAdLoader;
    /**
     * Taken from the application singleton when the fragment is constructed; saveToFavorites uses
     * it to reach the word database.
     */
    private HaiApplicationClass app = HaiApplicationClass.Companion.getInstance();
    /**
     * True makes requests target Khmer (tl=km) and speech use a Khmer locale; false uses English
     * for both. With this default, the first translation targets Khmer.
     */
    private boolean isKhmerSource = true;
    /**
     * Null until onViewCreated builds it, and stays null if that constructor throws, so speak
     * checks it before each use.
     */
    private TextToSpeech tts;

    /**
     * Holds the factory; callers reach it through the static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Both strings are required: a null argument throws before anything is built. They travel
         * in the arguments bundle, which the framework keeps when it re-creates the fragment, and
         * onCreate reads them back.
         */
        @NotNull
        public final TranslatorFragment newInstance(@NotNull String firstArg, @NotNull String secondArg) {
            Intrinsics.checkNotNullParameter(firstArg, "param1");
            Intrinsics.checkNotNullParameter(secondArg, "param2");
            TranslatorFragment fragment = new TranslatorFragment();
            Bundle args = new Bundle();
            args.putString(ARG_PARAM1, firstArg);
            args.putString(ARG_PARAM2, secondArg);
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * Called from onDestroyView; after it, the next lookup of each id searches the current view
     * hierarchy.
     */
    public void clearViewCache() {
        this.viewCache.clear();
    }

    // Looks a view up once and keeps it in the cache by id.
    @Nullable
    public View findViewCached(int id) {
        // On a miss the view is searched under the root view and cached only when found. Before a
        // view exists, or when the id is absent, null is returned and nothing is stored, so a
        // later call searches again. Callers cast and use the result directly, so a missing view
        // fails at the first method call on it.
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = this.getView();
            view = null;
            if (rootView != null) {
                view = rootView.findViewById(id);
                if (view != null) {
                    map.put(Integer.valueOf(id), view);
                }
            }
        }
        return view;
    }

    /**
     * Opens the home screen, then leaves this screen: one back-stack entry is popped when there is
     * any, else the host activity receives a back press.
     */
    public final void goHome() {
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        // An existing home screen is reused and the activities above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        androidx.fragment.app.FragmentManager fragmentManager = getFragmentManager();
        Integer backStackCount = null;
        if (fragmentManager != null) {
            backStackCount = fragmentManager.getBackStackEntryCount();
        }
        // When no fragment manager is attached, backStackCount stays null and this check throws,
        // so neither branch below runs.
        Intrinsics.checkNotNull(backStackCount);
        // Example: with two entries on the back stack only the top one is popped; with zero, the
        // activity handles it as a back press.
        if (backStackCount > 0) {
            androidx.fragment.app.FragmentManager currentManager = getFragmentManager();
            if (currentManager != null) {
                currentManager.popBackStack();
            }

        } else {
            androidx.fragment.app.FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }

        }
    }

    /**
     * Stores the current input/output pair as a favorite record and reports whether that ran
     * without exception. Any failure, such as a missing view or a failing database insert, is
     * printed and turns into false.
     */
    public final boolean saveToFavorites() {
        try {
            // The id is the current time in milliseconds, so two saves in the same millisecond get
            // the same id.
            String id = String.valueOf(System.currentTimeMillis());
            Editable inputText = ((EditText) findViewCached(ViewIds.INPUT_EDIT)).getText();
            String input = inputText != null ? inputText.toString() : null;
            Intrinsics.checkNotNull(input);
            Editable text = ((EditText) findViewCached(ViewIds.OUTPUT_EDIT)).getText();
            String result = text != null ? text.toString() : null;
            // The input text is read a second time and passed as a further field of the record, so
            // two fields hold the same string.
            Editable searchText = ((EditText) findViewCached(ViewIds.INPUT_EDIT)).getText();
            String englishSearch = searchText != null ? searchText.toString() : null;
            Intrinsics.checkNotNull(englishSearch);
            WordData dataModel = new WordData(id, input, result, "", englishSearch, "1");
            app.getDatabase().insertWord(dataModel);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // The response is a nested array; the translated text sits at [0][0][0].
    @SuppressLint({"NewApi"})
    @NotNull
    public final String parseTranslation(@NotNull String res) {
        Intrinsics.checkNotNullParameter(res, "res");
        try {
            // Example: a reply of [[["Bonjour","Hello"]]] yields "Bonjour". A parse error, a
            // non-array element or a missing index is caught and gives an empty string, which then
            // appears as empty output.
            JSONArray json = new JSONArray(res);
            AppLog.debug("res", "json0" + json);
            JSONArray json1 = json.getJSONArray(0);
            AppLog.debug("res", "json1" + json1);
            JSONArray json2 = json1.getJSONArray(0);
            AppLog.debug("res", "json2" + json2.get(0));
            return json2.get(0).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Swaps which language tab is highlighted and inverts isKhmerSource; no request is sent. The
     * highlight is chosen from the flag's value before the flip: when true, the Khmer tab gets the
     * primary background with white text and the English tab grey with dark text; otherwise the
     * reverse.
     */
    public final void toggleLanguageTabs() {
        if (this.isKhmerSource) {
            ((TextView) this.findViewCached(ViewIds.ENGLISH_TAB)).setBackgroundResource(R.drawable.rounded_grey_background);
            ((TextView) this.findViewCached(ViewIds.KHMER_TAB)).setBackgroundResource(R.drawable.rounded_primary_background);
            ((TextView) this.findViewCached(ViewIds.ENGLISH_TAB)).setTextColor(this.getResources().getColor(R.color.dark));
            ((TextView) this.findViewCached(ViewIds.KHMER_TAB)).setTextColor(this.getResources().getColor(R.color.white));

        } else {
            ((TextView) this.findViewCached(ViewIds.ENGLISH_TAB)).setBackgroundResource(R.drawable.rounded_primary_background);
            ((TextView) this.findViewCached(ViewIds.KHMER_TAB)).setBackgroundResource(R.drawable.rounded_grey_background);
            ((TextView) this.findViewCached(ViewIds.KHMER_TAB)).setTextColor(this.getResources().getColor(R.color.dark));
            ((TextView) this.findViewCached(ViewIds.ENGLISH_TAB)).setTextColor(this.getResources().getColor(R.color.white));

        }
        isKhmerSource = !isKhmerSource;
    }

    /**
     * Without network only a network-error toast is shown. With network, empty input shows the
     * no-text toast and other input is sent; in both of these cases the favorite button is enabled
     * again, undoing the disable that follows a successful save.
     */
    public final void translate(@NotNull View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (!ShareHelper.isNetworkAvailable(getContext())) {
            ToastHelper.show(getContext(), view, getString(R.string.network_error));
        } else {
            if (((EditText) findViewCached(ViewIds.INPUT_EDIT)).getText().toString().length() > 0) {
                requestTranslation(((EditText) findViewCached(ViewIds.INPUT_EDIT)).getText().toString());
            } else {
                ToastHelper.show(getContext(), view, getString(R.string.no_string));
            }
            ((CustomSquareLayout) findViewCached(ViewIds.FAVORITE_BUTTON)).setEnabled(true);
        }
    }

    /**
     * Shows the progress bar and sends the query asynchronously; only the callbacks hide it again.
     * The target language is read from isKhmerSource when the request is made, so a later change
     * does not affect a reply already in flight.
     */
    public final void requestTranslation(@NotNull String query) {
        Intrinsics.checkNotNullParameter(query, "query");
        ((ProgressBar) this.findViewCached(ViewIds.PROGRESS_BAR)).setVisibility(View.VISIBLE);
        TranslateApi service = TranslateApi.Companion.create();

        String tl = this.isKhmerSource ? "km" : "en";
        // Retrofit delivers these callbacks on the Android main thread, so they may touch views
        // directly.
        service.translate("auto", tl, query).enqueue(new retrofit2.Callback<JsonElement>() {
            @Override
            public void onFailure(@NotNull retrofit2.Call<JsonElement> call, @NotNull Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                AppLog.debug("response", "=" + t.getMessage());
                View view = TranslatorFragment.this.getView();
                // The screen was left before the reply: there is no view to update.
                if (view == null) return;
                ((ProgressBar) TranslatorFragment.this.findViewCached(ViewIds.PROGRESS_BAR)).setVisibility(View.GONE);
                Snackbar.make(view, "Please Try Again", Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(@NotNull retrofit2.Call<JsonElement> call, @NotNull Response<JsonElement> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                // String.valueOf on the Gson element gives its JSON text, which parseTranslation
                // reads again as an array.
                AppLog.debug("response", "=" + response.body());
                // Returns when the view is already gone, because the lookups below would give null
                // views and the calls on them would fail. On success the output field and its
                // container are shown and the parsed text replaces any earlier output.
                if (TranslatorFragment.this.getView() == null) return;
                // An error reply has no body: it takes the failure path, not an empty translation.
                if (response.body() == null) {
                    onFailure(call, new IllegalStateException("HTTP " + response.code()));
                    return;
                }
                ((ProgressBar) TranslatorFragment.this.findViewCached(ViewIds.PROGRESS_BAR)).setVisibility(View.GONE);
                ((EditText) TranslatorFragment.this.findViewCached(ViewIds.OUTPUT_EDIT)).setVisibility(View.VISIBLE);
                ((LinearLayout) TranslatorFragment.this.findViewCached(ViewIds.OUTPUT_CONTAINER)).setVisibility(View.VISIBLE);
                ((EditText) TranslatorFragment.this.findViewCached(ViewIds.OUTPUT_EDIT)).setText(TranslatorFragment.this.parseTranslation(String.valueOf(response.body())));
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Arguments are present when the fragment comes from newInstance; a fragment built
        // otherwise keeps firstArg and secondArg null.
        if (this.getArguments() != null) {
            Bundle args = this.getArguments();
            Intrinsics.checkNotNull(args);
            this.firstArg = args.getString(ARG_PARAM1);
            this.secondArg = args.getString(ARG_PARAM2);
        }
    }

    /**
     * Inflates the screen layout without attaching it to the container; the fragment manager adds
     * the returned view itself.
     */
    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        Window window;
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Activity activity = this.getActivity();
        // Skipped when the fragment is not attached to an activity or the activity has no window.
        if (activity != null && (window = activity.getWindow()) != null) {
            // The window pans to keep the focused field visible above the keyboard instead of
            // resizing.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        return inflater.inflate(R.layout.fragment_translator, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
        // The engine is made in onViewCreated, so it is released with the view.
        if (this.tts != null) {
            this.tts.shutdown();
        }
    }

    /**
     * Wires the screen once its view exists, which findViewCached needs: every lookup below reads
     * from the newly inflated hierarchy.
     */
    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        try {
            // The fragment is the init listener, so onInit receives the engine's status; a failure
            // here is only printed and leaves tts null.
            this.tts = new TextToSpeech(this.getActivity(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) this.findViewCached(ViewIds.KHMER_TAB)).setOnClickListener((view1) -> {
            // The tab sets the target and translates at once; unlike the swap control, it leaves
            // the tab highlighting unchanged.
            isKhmerSource = true;
            translate(view1);
        });
        ((TextView) this.findViewCached(ViewIds.ENGLISH_TAB)).setOnClickListener((view1) -> {
            isKhmerSource = false;
            translate(view1);
        });
        //speak
        ((EditText) this.findViewCached(ViewIds.OUTPUT_EDIT)).setOnClickListener((view1) -> {
            // Tapping the output reads it aloud in the language chosen by isKhmerSource at that
            // moment.
            speak(((EditText) this.findViewCached(ViewIds.OUTPUT_EDIT)).getText().toString());
        });
        ((RelativeLayout) this.findViewCached(ViewIds.SWAP_LAYOUT)).setOnClickListener((view1) -> {
            toggleLanguageTabs();
        });
        ((RelativeLayout) this.findViewCached(ViewIds.HOME_LAYOUT)).setOnClickListener((view1) -> {
            ((RelativeLayout) this.findViewCached(ViewIds.HOME_LAYOUT)).setActivated(false);
            // The home control is deactivated before this screen is left.
            goHome();
        });
        ((ImageView) this.findViewCached(ViewIds.CLEAR_INPUT)).setOnClickListener((view1) -> {
            ((EditText) this.findViewCached(ViewIds.INPUT_EDIT)).getText().clear();
        });

        ((EditText) this.findViewCached(ViewIds.INPUT_EDIT)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(@Nullable Editable editable) {
            }

            @Override
            public void beforeTextChanged(@Nullable CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(@Nullable CharSequence charSequence, int start, int before, int count) {
                // The clear icon is hidden when the text is empty and shown otherwise, including
                // when the text is null.
                boolean isVisible = charSequence != null && charSequence.length() == 0;
                ((ImageView) TranslatorFragment.this.findViewCached(ViewIds.CLEAR_INPUT)).setVisibility(isVisible ? View.GONE : View.VISIBLE);
            }
        });

        ((CustomSquareLayout) this.findViewCached(ViewIds.TRANSLATE_BUTTON)).setOnClickListener((view1) -> {
            this.translate(view1);
        });
        ((ImageView) this.findViewCached(ViewIds.COPY_BUTTON)).setOnClickListener((view1) -> {
                    ShareHelper shareHelper = new ShareHelper(getActivity());
                    // Input and output are copied as two lines, for example "hello\nbonjour".
                    String text = ((EditText) this.findViewCached(ViewIds.INPUT_EDIT)).getText().toString() + '\n' + ((EditText) this.findViewCached(ViewIds.OUTPUT_EDIT)).getText().toString();
                    shareHelper.copyText(text);
                }
        );
        ((ImageView) this.findViewCached(ViewIds.SHARE_BUTTON)).setOnClickListener((view1) -> {
            ShareHelper shareHelper = new ShareHelper(getActivity());
            String text = ((EditText) this.findViewCached(ViewIds.INPUT_EDIT)).getText().toString() + '\n' + ((EditText) this.findViewCached(ViewIds.OUTPUT_EDIT)).getText().toString();
            shareHelper.shareText(text);
        });
        ((CustomSquareLayout) this.findViewCached(ViewIds.FAVORITE_BUTTON)).setOnClickListener(view1 -> {
            // A favorite needs both input and output non-empty; either missing side shows the same
            // no-text toast. These toasts are anchored on the fragment's root view, not the
            // clicked button.
            if (((EditText) findViewCached(ViewIds.INPUT_EDIT)).getText().toString().length() > 0) {
                if (((EditText) findViewCached(ViewIds.OUTPUT_EDIT)).getText().toString().length() > 0) {
                    // After a successful save the button is disabled so the same pair is not
                    // stored twice; translate enables it again.
                    if (saveToFavorites()) {
                        ToastHelper.show(getContext(), view, getString(R.string.add_fav));
                        ((CustomSquareLayout) findViewCached(ViewIds.FAVORITE_BUTTON)).setEnabled(false);
                    } else {
                        ToastHelper.show(getContext(), view, this.getString(R.string.add_fav_error));
                    }
                } else {
                    ToastHelper.show(getContext(), view, this.getString(R.string.no_string));
                }
            } else {
                ToastHelper.show(getContext(), view, this.getString(R.string.no_string));
            }
        });
        ((CustomSquareLayout) this.findViewCached(ViewIds.SHARE_FULL_BUTTON)).setOnClickListener((view1) -> {
            // Example: input "hello" and output "bonjour" are shared as "hello :: bonjour \n"; if
            // either is empty only the no-text toast appears.
            if (((EditText) this.findViewCached(ViewIds.INPUT_EDIT)).getText().toString().length() > 0 && ((EditText) this.findViewCached(ViewIds.OUTPUT_EDIT)).getText().toString().length() > 0) {
                String text = ((EditText) this.findViewCached(ViewIds.INPUT_EDIT)).getText().toString() + " :: " + ((EditText) this.findViewCached(ViewIds.OUTPUT_EDIT)).getText().toString() + " \n";
                ShareHelper shareHelper = new ShareHelper(this.getActivity());
                shareHelper.shareText(text);
            } else {
                ToastHelper.show(this.getContext(), view, this.getString(R.string.no_string));
            }
        });
        ((CustomSquareLayout) this.findViewCached(ViewIds.RATE_BUTTON)).setOnClickListener((view1) -> {
            (new ShareHelper(this.getActivity())).showRateDialog();
        });
        ((CustomSquareLayout) this.findViewCached(ViewIds.MORE_APPS_BUTTON)).setOnClickListener((view1) -> {
            (new ShareHelper(this.getActivity())).openMoreApps();
        });
        // A new banner helper is made and fills the ad container each time the view is created.
        this.bannerAdLoader = new BannerAdHelper(this.getActivity());
        this.bannerAdLoader.loadBanner((FrameLayout) this.findViewCached(ViewIds.AD_CONTAINER));
    }

    /**
     * Called by the speech engine when it finishes starting. Success with a usable US English
     * voice returns quietly; a missing or unsupported language, or a failed start, is only logged.
     */
    @Override
    public void onInit(int status) {
        String message;
        if (status == TextToSpeech.SUCCESS) {
            TextToSpeech textToSpeech = this.tts;
            Intrinsics.checkNotNull(textToSpeech);
            // US English is the initial language. speak sets the output's language on every call,
            // which replaces this one.
            int result = textToSpeech.setLanguage(Locale.US);
            // LANG_MISSING_DATA and LANG_NOT_SUPPORTED are the two results treated as unusable;
            // any other result returns.
            if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                return;
            }

            message = "The Language specified is not supported!";
        } else {
            message = "Initilization Failed!";
        }
        Log.e("TTS", message);
    }

    /**
     * Speaks the given text. Below API 21 (Lollipop) nothing is spoken and nothing is logged after
     * the first line, because this branch relies on Locale.forLanguageTag and the four-argument
     * speak, both available from that level.
     */
    public final void speak(@NotNull String speak) {
        Intrinsics.checkNotNullParameter(speak, "speak");
        Log.e("speak", "=>" + speak);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (this.tts != null) {
                // The output is Khmer while isKhmerSource is set (tl=km), else English.
                this.tts.setLanguage(Locale.forLanguageTag(this.isKhmerSource ? "km" : "en-US"));
            }
            if (this.tts != null) {
                // Any speech in progress is dropped and replaced by this text.
                this.tts.speak(speak, TextToSpeech.QUEUE_FLUSH, null, "");
            }
            Log.e("speak", "IN=>" + speak);
        }

    }
}
