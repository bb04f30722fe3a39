/*
 * Reads and updates a dictionary held in a prebuilt SQLite file. prepareDatabase copies the asset
 * into the app's databases directory when no file exists there, and every query then runs on the
 * connection SQLiteOpenHelper opens on that same path. The word methods read engWords rows by
 * position as id, word, explanations, English explanations, favorite flag and synonyms, and turn
 * them into WordData. The sentence methods read sentenseList rows as id, English, khmer and type
 * into SentenceEntry. Each query opens a rawQuery cursor, walks it once, logs every row and closes
 * the cursor in a finally block, so prepareDatabase must run before the first getWritableDatabase
 * call.
 */
package app.words.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

import model.SentenceEntry;
import model.WordData;

public final class WordDatabase extends SQLiteOpenHelper {

    /**
     * Supplies the databases path, the file deletion in onUpgrade, and the application context
     * handed to the asset copy.
     */
    private final Context context;

    /**
     * Companion has no members, and its private constructor makes this field its only instance.
     */
    public static final Companion Companion = new Companion();
    /**
     * Passed to SQLiteOpenHelper, which compares it with the version stored in the opened file to
     * decide whether onCreate or onUpgrade runs.
     */
    private static final int DB_VERSION = 1;
    private static final String DB_NAME = Constants.DB_NAME;
    private static final String GER_WORDS_TABLE = "gerWords";
    private static final String ENG_WORDS_TABLE = "engWords";
    private static final String SENTENCE_TABLE_ALT = "sentenseList";
    private static final String SENTENCE_TABLE = "sentenseList";
    private static final String ENG_WORDS_COLUMN = "engWords";
    /**
     * getFavoriteWords selects rows where this column equals 1, and updateFavorite writes whatever
     * flag string it is given, so that flag decides whether a word is listed as a favorite.
     */
    private static final String FAV_COLUMN = "isFav";

    /**
     * The super constructor does not open the file; SQLiteOpenHelper waits until the first
     * getWritableDatabase call, which leaves room for prepareDatabase to copy the file first.
     */
    public WordDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /**
     * SQLiteOpenHelper calls this when it opens a database whose stored version is 0, including a
     * file it has just created. Because it adds nothing, a file created here rather than copied
     * has none of the tables the queries use.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tables come with the prebuilt database file; nothing to create here.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Removes the file named DB_NAME through the context, then runs onCreate on the handle
        // passed in, which adds no tables.
        context.deleteDatabase(DB_NAME);
        onCreate(db);
    }

    /**
     * Makes sure the database file is present in the app's databases directory.
     */
    public final void prepareDatabase() {
        // Must run before anything opens the database. Once the helper has created an empty file
        // at this path, the exists check in copyDatabaseIfMissing passes and the asset is never
        // copied.
        copyDatabaseIfMissing();
        getDatabaseFile().exists();

    }

    /**
     * Copies only when the file is absent, so an existing file, including favorite flags changed
     * by updateFavorite, is kept across runs.
     */
    public final void copyDatabaseIfMissing() {
        File file = getDatabaseFile();
        if (!file.exists()) {
            // DatabaseCopier gets the application context, the asset name and the target directory
            // as an absolute path, not the full file path.
            DatabaseCopier.copyDatabase(this.context.getApplicationContext(),
                    Constants.DB_ASSET_NAME, getDatabaseDir().getAbsolutePath());
        }
    }

    public final File getDatabaseDir() {
        // The directory SQLiteOpenHelper opens DB_NAME in, so the copied file is the one opened.
        return this.context.getDatabasePath(DB_NAME).getParentFile();
    }

    /**
     * Joins the directory and DB_NAME by string, so it names the same file SQLiteOpenHelper opens
     * through getDatabasePath.
     */
    public final File getDatabaseFile() {
        // Example: the databases directory + "/" + DB_NAME.
        return new File(getDatabaseDir() + "/" + DB_NAME);
    }

    /**
     * ORDER BY RANDOM() shuffles the whole table and LIMIT 10 keeps up to ten distinct rows. A
     * smaller table gives fewer rows, and an empty table gives an empty list.
     */
    public final ArrayList<WordData> getRandomWords() {

        SQLiteDatabase sqlDB = getWritableDatabase();
        ArrayList<WordData> results = new ArrayList<>();
        String sql = "SELECT * FROM " + ENG_WORDS_TABLE + " ORDER BY RANDOM() LIMIT 10";
        Cursor selectedList = sqlDB.rawQuery(sql, new String[0]);

        try {
            // getCount makes the cursor run the query and count the rows, so an empty result skips
            // the loop entirely.
            if (selectedList != null && selectedList.getCount() > 0) {
                if (selectedList.moveToFirst()) {
                    if (selectedList.moveToFirst()) {
                        do {
                            // SELECT * is read by position, so the table's column order must be
                            // id, word, explanations, English explanations, favorite flag,
                            // synonyms.
                            String id = selectedList.getString(0);
                            String word = selectedList.getString(1);
                            String explanations = selectedList.getString(2);
                            String engExplanations = selectedList.getString(3);
                            String fav = selectedList.getString(4);
                            String syn = selectedList.getString(5);

                            String message = "SELECTED GET " + word + " ==" + id + " ::" + explanations + " :: " + engExplanations + " :: " + fav;
                            Log.e("db", message);

                            // The constructor takes synonyms before the favorite flag, the reverse
                            // of their cursor positions 4 and 5.
                            WordData wordData = new WordData(id, word, explanations,
                                    engExplanations, syn, fav);
                            results.add(wordData);
                        } while (selectedList.moveToNext());
                    }

                }
            }
        } finally {
            // close sits in its own try so a failure there is printed instead of replacing the
            // return value or an exception from the loop. With a null cursor the call throws, is
            // caught here, and the method still returns the empty list.
            try {
                selectedList.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return results;
    }

    /**
     * Same random pick of up to ten rows, applied to sentences. Position 3 is read as the entry's
     * type.
     */
    public final ArrayList<SentenceEntry> getRandomSentences() {

        SQLiteDatabase sqlDB = getWritableDatabase();
        ArrayList<SentenceEntry> results = new ArrayList<>();
        String sql =
                "SELECT * FROM " + SENTENCE_TABLE + " ORDER BY RANDOM() LIMIT 10";
        Log.e("query", "=>" + sql);
        // No null check on this cursor: moveToFirst is called on it directly.
        Cursor selectedList = sqlDB.rawQuery(sql, null);

        try {
            if (selectedList.moveToFirst()) {
                do {
                    String eng = selectedList.getString(1);
                    String khmer = selectedList.getString(2);
                    String type = selectedList.getString(3);

                    String message = "SELECTEDSQL " + eng + " :: " + khmer;
                    Log.e("db", message);

                    SentenceEntry sentence = new SentenceEntry(selectedList.getString(0), eng, khmer, type);
                    results.add(sentence);
                } while (selectedList.moveToNext());
            }
        } finally {
            try {
                selectedList.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return results;
    }


    /**
     * Despite the parameter name, the value is matched against the word column with LIKE and no
     * wildcards added. SQLite's LIKE ignores ASCII case, so "apple" finds "Apple", and any % or _
     * inside the argument still acts as a wildcard. LIMIT 1 caps the list at one entry.
     */
    public final WordData getWordById(String strId) {
        SQLiteDatabase sqlDB = getWritableDatabase();
        ArrayList<WordData> results = new ArrayList<>();
        String sqlSub = " WHERE ";
        String sql =
                "SELECT * FROM " + ENG_WORDS_TABLE + sqlSub + ENG_WORDS_COLUMN + " LIKE ? LIMIT 1";
        Cursor selectedList =
                sqlDB.rawQuery(sql, new String[]{strId});
        try {
            if (selectedList.moveToFirst()) {
                String id = selectedList.getString(0);
                String word = selectedList.getString(1);
                String explanations = selectedList.getString(2);
                String engExplanations = selectedList.getString(3);
                String fav = selectedList.getString(4);
                String syn = selectedList.getString(5);
                String message = "SELECTED GET " + word + " ==" + id + " ::" + explanations + " :: " + engExplanations + " :: " + fav;
                Log.e("db", message);
                WordData wordData = new WordData(id, word, explanations, engExplanations, syn, fav);
                results.add(wordData);

                while (selectedList.moveToNext()) {
                    id = selectedList.getString(0);
                    word = selectedList.getString(1);
                    explanations = selectedList.getString(2);
                    engExplanations = selectedList.getString(3);
                    fav = selectedList.getString(4);
                    syn = selectedList.getString(5);

                    message = "SELECTED GET " + word + " ==" + id + " ::" + explanations + " :: " + engExplanations + " :: " + fav;
                    Log.e("db", message);
                    wordData = new WordData(id, word, explanations, engExplanations, syn, fav);
                    results.add(wordData);
                }
            }
        } finally {
            try {
                selectedList.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // With no match the list is empty, get(0) throws IndexOutOfBoundsException, and the
            // catch returns a random word instead, so callers get a WordData rather than null
            // unless the table itself is empty.
            return results.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            // No match: fall back to a random word
            return getRandomWord();
        }
    }

    /**
     * Sets the favorite column of the row whose _id equals wordId. Both values are bound as text,
     * and a null flag passes through String.valueOf as the string "null".
     */
    public final void updateFavorite(String wordId, String flag) {
        SQLiteDatabase sqlDB = getWritableDatabase();
        String sqlSub = " WHERE ";
        String sql =
                "UPDATE " + ENG_WORDS_TABLE + " SET " + FAV_COLUMN + " = ?" + sqlSub + " _id = ?";
        // An Android rawQuery cursor runs its statement when first moved or counted, so the
        // moveToFirst below is what applies this UPDATE.
        Cursor selectedList =
                sqlDB.rawQuery(sql, new String[]{String.valueOf(flag), wordId});

        try {
            if (selectedList.moveToFirst()) {
                String word = selectedList.getString(1);
                String explanations = selectedList.getString(2);
                String engExplanations = selectedList.getString(3);
                String message = "SELECTED GET " + word + " :: " + explanations + " ::" + engExplanations;
                Log.e("db", message);

                while (selectedList.moveToNext()) {
                    word = selectedList.getString(1);
                    explanations = selectedList.getString(2);
                    engExplanations = selectedList.getString(3);
                    message = "SELECTED GET " + word + " :: " + explanations + " ::" + engExplanations;
                    Log.e("db", message);
                }
            }
        } finally {
            try {
                selectedList.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    public final ArrayList<SentenceEntry> searchSentences(String searchStr) {
        String querySet = "english LIKE ?";
        SQLiteDatabase sqlDB = getWritableDatabase();
        String sql =
                "SELECT * FROM " + SENTENCE_TABLE + " WHERE " + querySet + " LIMIT 10";
        String[] ar = new String[1];

        // Fills the single ? placeholder in the query.
        for(int i = 0; i < 1; ++i) {
            ar[i] = "%" + searchStr + "%";
        }

        Cursor selectedList = sqlDB.rawQuery(sql, ar);
        // getCount runs the query here, so the logged count is the number of matched rows, at most
        // ten.
        Log.e("query", sql + "=>" + selectedList.getCount());
        ArrayList<SentenceEntry> data = new ArrayList<>();

        try {
            if (selectedList.moveToFirst()) {
                do {
                    String eng = selectedList.getString(1);
                    String khmer = selectedList.getString(2);

                    String message = "SELECTEDSQL " + eng + " :: " + khmer;
                    Log.e("db", message);

                    // The type is the fixed string "comman" rather than column 3, unlike the other
                    // sentence methods.
                    SentenceEntry entry = new SentenceEntry(selectedList.getString(0), eng, khmer, "comman");
                    data.add(entry);
                } while (selectedList.moveToNext());
            }
        } finally {
            try {
                selectedList.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return data;
    }


    public final ArrayList<SentenceEntry> searchSentencesPrefix(String searchStr) {
        String querySet = "english LIKE ?";
        SQLiteDatabase sqlDB = getWritableDatabase();
        String sql =
                "SELECT * FROM " + SENTENCE_TABLE + " WHERE " + querySet + " LIMIT 40";
        String[] ar = new String[1];

        for(int i = 0; i < 1; ++i) {
            ar[i] = searchStr + "%";
        }

        Cursor selectedList = sqlDB.rawQuery(sql, ar);
        Log.e("query", sql + "=>" + selectedList.getCount());
        ArrayList<SentenceEntry> data = new ArrayList<>();

        try {
            if (selectedList.moveToFirst()) {
                do {
                    String eng = selectedList.getString(1);
                    String khmer = selectedList.getString(2);
                    String type = selectedList.getString(3);

                    String message = "SELECTEDSQL " + eng + " :: " + khmer;
                    Log.e("db", message);

                    SentenceEntry entry = new SentenceEntry(selectedList.getString(0), eng, khmer, type);
                    data.add(entry);
                } while (selectedList.moveToNext());
            }
        } finally {
            try {
                selectedList.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return data;
    }


    /**
     * Prefix match on the word column, capped at twenty rows and ignoring ASCII case. For example,
     * "ab" matches "about" and "Able" but not "tab".
     */
    public final ArrayList<WordData> searchWords(String str) {
        SQLiteDatabase sqlDB = getWritableDatabase();
        String sqlSub = " WHERE ";
        String sql =
                "SELECT * FROM " + ENG_WORDS_TABLE + sqlSub + ENG_WORDS_COLUMN + " LIKE ? LIMIT 20";
        Cursor selectedList =
                sqlDB.rawQuery(sql, new String[]{str + "%"});
        ArrayList<WordData> results = new ArrayList<>();

        try {
            if (selectedList.moveToFirst()) {
                String id = selectedList.getString(0);
                // The id is logged on its own line before the full row is logged.
                String idMessage = "RSS GET " + id;
                Log.e("db", idMessage);
                String word = selectedList.getString(1);
                String explanations = selectedList.getString(2);
                String engExplanations = selectedList.getString(3);
                String fav = selectedList.getString(4);
                String syn = selectedList.getString(5);
                String message = "SELECTED GET " + word + " ==" + id + " ::" + explanations + " :: " + engExplanations + " :: " + fav;
                Log.e("db", message);
                WordData wordData = new WordData(id, word, explanations, engExplanations, syn, fav);
                results.add(wordData);

                while(selectedList.moveToNext()) {
                    id = selectedList.getString(0);
                    idMessage = "RSS GET " + id;
                    Log.e("db", idMessage);
                    word = selectedList.getString(1);
                    explanations = selectedList.getString(2);
                    engExplanations = selectedList.getString(3);
                    fav = selectedList.getString(4);
                    syn = selectedList.getString(5);
                    message = "SELECTED GET " + word + " ==" + id + " ::" + explanations + " :: " + engExplanations + " :: " + fav;
                    Log.e("db", message);
                    wordData = new WordData(id, word, explanations, engExplanations, syn, fav);
                    results.add(wordData);
                }
            }
        } finally {
            try {
                selectedList.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return results;
    }


    /**
     * No LIMIT, so every row whose favorite column compares equal to 1 is returned, in the table's
     * default order.
     */
    public final ArrayList<WordData> getFavoriteWords() {

        SQLiteDatabase sqlDB = getWritableDatabase();
        ArrayList<WordData> results = new ArrayList<>();
        String sqlSub = " WHERE ";
        String sql =
                "SELECT * FROM " + ENG_WORDS_TABLE + sqlSub + FAV_COLUMN + " = 1";
        Cursor selectedList = sqlDB.rawQuery(sql, null);

        try {
            if (selectedList.moveToFirst()) {
                do {
                    String id = selectedList.getString(0);
                    String word = selectedList.getString(1);
                    String explanations = selectedList.getString(2);
                    String engExplanations = selectedList.getString(3);
                    String fav = selectedList.getString(4);
                    String syn = selectedList.getString(5);

                    String message = "SELECTED GET " + word + " ==" + id + " ::" + explanations + " :: " + engExplanations + " :: " + fav;
                    Log.e("db", message);

                    WordData wordData = new WordData(id, word, explanations, engExplanations, syn, fav);
                    results.add(wordData);
                } while (selectedList.moveToNext());
            }
        } finally {
            try {
                selectedList.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return results;
    }

    /**
     * Picks one row at random. On an empty table results stays empty and get(0) throws
     * IndexOutOfBoundsException, which getWordById's fallback does not catch.
     */
    public final WordData getRandomWord() {

        SQLiteDatabase sqlDB = getWritableDatabase();
        ArrayList<WordData> results = new ArrayList<>();
        String sql =
                "SELECT * FROM " + ENG_WORDS_TABLE + " ORDER BY RANDOM() LIMIT 1";
        Cursor selectedList = sqlDB.rawQuery(sql, new String[0]);

        try {
            if (selectedList.moveToFirst()) {
                do {
                    String id = selectedList.getString(0);
                    String word = selectedList.getString(1);
                    String explanations = selectedList.getString(2);
                    String engExplanations = selectedList.getString(3);
                    String fav = selectedList.getString(4);
                    String syn = selectedList.getString(5);

                    String message = "SELECTED GET " + word + " ==" + id + " ::" + explanations + " :: " + engExplanations + " :: " + fav;
                    Log.e("db", message);

                    WordData wordData = new WordData(id, word, explanations, engExplanations, syn, fav);
                    results.add(wordData);
                } while (selectedList.moveToNext());
            }
        } finally {
            try {
                selectedList.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return results.get(0);
    }

    /**
     * Inserts with the caller's id. The English explanations column is always the empty string and
     * no synonyms are written.
     */
    public final void insertWord(WordData data) {
        String sql =
                "INSERT into " + ENG_WORDS_TABLE + " (_id,engWord,explanations,engExplanations,isFav) VALUES( ?,?,?,'',?)";
        SQLiteDatabase sqlDB = getWritableDatabase();
        Cursor selectedList = sqlDB.rawQuery(sql, new String[]{
                String.valueOf(data.getId()),
                String.valueOf(data.getEngWord()),
                String.valueOf(data.getExplanations()),
                String.valueOf(data.getIsFav())});

        try {
            // Moving the cursor is what executes the INSERT, as with the UPDATE in updateFavorite.
            if (selectedList.moveToFirst()) {
                String word = selectedList.getString(1);
                String explanations = selectedList.getString(2);
                String engExplanations = selectedList.getString(3);
                String message = "SELECTED GET " + word + " :: " + explanations + " ::" + engExplanations;
                Log.e("db", message);

                while(selectedList.moveToNext()) {
                    word = selectedList.getString(1);
                    explanations = selectedList.getString(2);
                    engExplanations = selectedList.getString(3);
                    message = "SELECTED GET " + word + " :: " + explanations + " ::" + engExplanations;
                    Log.e("db", message);
                }
            }
        } finally {
            try {
                selectedList.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Closes the database the helper holds open. The next getWritableDatabase call from any
        // method opens it again.
        sqlDB.close();
    }

    /**
     * Has no fields or methods, only the private constructor.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
