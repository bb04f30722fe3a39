package app.words.db;

/**
 * Both names are the same file name. The copier always writes under DB_NAME, whatever asset it
 * reads.
 */
public final class Constants {
    /** The database file that SQLiteOpenHelper opens. */
    public static final String DB_NAME = "dictionary.db";
    /** The prebuilt database in the assets, copied to DB_NAME on the first start. */
    public static final String DB_ASSET_NAME = "dictionary.db";
    public static final String FB_INTERSTITIAL_ID = "000000000000000_000000000000000";

    private Constants() {
    }
}
