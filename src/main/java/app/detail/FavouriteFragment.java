/*
 * Shows the user's favourite words from the application's word database in a RecyclerView, or an
 * empty-state message when there are none. The layout is inflated in onCreateView, the back button
 * is wired in onViewCreated, and onResume rebuilds the list on every resume. View lookups go
 * through a per-fragment map cache, which onDestroyView empties together with the view hierarchy.
 * Instances with arguments come from the shared Factory, which stores two strings in the argument
 * Bundle that onCreate reads back.
 */
package app.detail;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.khmerdictionary.HaiApplicationClass;
import com.translate.dictionary.englishtokhmertranslator.R;

import adapter.WordAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.words.db.WordDatabase;

import model.WordData;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ids.ViewIds;

/**
 * A simple [Fragment] subclass.
 * Use the [FavouriteFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
public final class FavouriteFragment extends Fragment {
    public static final Factory factory = new Factory(null);
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String param1;
    private String param2;
    /**
     * Fetched once when the fragment is constructed. updateList reads the database from it and
     * also uses it as the Context for the layout manager.
     */
    private HaiApplicationClass application = HaiApplicationClass.Companion.getInstance();

    public static final String getArgParam1() {
        return ARG_PARAM1;
    }

    public static final String getArgParam2() {
        return ARG_PARAM2;
    }

    /**
     * Back-button handler. It finishes the hosting activity, or does nothing when getActivity
     * returns null because the fragment is detached.
     */
    private static final void closeActivity(FavouriteFragment favouriteFragment, View view) {
        Intrinsics.checkNotNullParameter(favouriteFragment, "this$0");
        Activity activity = favouriteFragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built without Factory.newInstance, and in that
        // case param1 and param2 stay null.
        if(getArguments() != null) {
            Bundle bundle = getArguments();
            Intrinsics.checkNotNull(bundle);
            param1 = bundle.getString(ARG_PARAM1);
            param2 = bundle.getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_favourite, container, false);
    }

    public void clearViewCache() {
        viewCache.clear();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the hierarchy being destroyed. Without clearing, a recreated
        // view would be looked up through stale references from the old hierarchy.
        clearViewCache();
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * computeIfAbsent records no mapping when the function returns null. A lookup made while
     * getView is null, or for an id that is not found, is therefore retried on the next call
     * instead of being cached as null.
     */
    public View findViewCached(int id) {
        return viewCache.computeIfAbsent(id, viewId -> {
            View root = getView();
            return root != null ? root.findViewById(viewId) : null;
        });
    }

    public final void updateList() {
        WordDatabase database;
        ArrayList<WordData> favoriteWords;
        // If the application or its database is null, favoriteWords stays null and the
        // checkNotNull below throws rather than showing an empty list.
        if (application != null && (database = application.getDatabase()) != null) {
            favoriteWords = database.getFavoriteWords();
        } else {
            favoriteWords = null;
        }
        Intrinsics.checkNotNull(favoriteWords);
        // For example, three favourites hide the message, show the list and attach an adapter over
        // those three words. Zero favourites show the message and hide the list.
        if (favoriteWords.size() > 0) {
            findViewCached(ViewIds.emptyMessage).setVisibility(View.GONE);
            RecyclerView recyclerView = (RecyclerView) findViewCached(ViewIds.favouriteList);
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            recyclerView = (RecyclerView) findViewCached(ViewIds.favouriteList);
            if (recyclerView != null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(application));
            }
            recyclerView = (RecyclerView) findViewCached(ViewIds.favouriteList);
            if (recyclerView != null) {
                recyclerView.setHasFixedSize(true);
            }
            // A new adapter is built on each call, so the list reflects the latest query. The
            // activity must be attached, or checkNotNull throws.
            recyclerView = (RecyclerView) findViewCached(ViewIds.favouriteList);
            if (recyclerView != null) {
                FragmentActivity activity = getActivity();
                Intrinsics.checkNotNull(activity);
                recyclerView.setAdapter(new WordAdapter(favoriteWords, activity));
            }
        } else {
            findViewCached(ViewIds.emptyMessage).setVisibility(View.VISIBLE);
            RecyclerView recyclerView = (RecyclerView) findViewCached(ViewIds.favouriteList);
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, so favourites changed on another screen appear when the user
        // returns here.
        updateList();
        super.onResume();
    }

    public final void setupClickListeners(){
        findViewCached(ViewIds.backButton).setOnClickListener(v -> closeActivity(this, v));
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Called here rather than in onCreateView because findViewCached resolves through getView,
        // which only returns the root after onCreateView has returned it.
        setupClickListeners();
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Both strings must be non-null, or checkNotNullParameter throws. They are stored under
         * the keys that onCreate reads back.
         */
        public final FavouriteFragment newInstance(String param1, String param2) {
            Intrinsics.checkNotNullParameter(param1, "param1");
            Intrinsics.checkNotNullParameter(param2, "param2");
            FavouriteFragment fragment = new FavouriteFragment();
            Bundle args = new Bundle();
            args.putString(FavouriteFragment.getArgParam1(), param1);
            args.putString(FavouriteFragment.getArgParam2(), param2);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
