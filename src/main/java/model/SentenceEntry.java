package model;

/**
 * One row of the sentenseList table: an English sentence and its Khmer translation.
 */
public final class SentenceEntry {
    private final String id;
    private final String english;
    private final String khmer;
    private final String type;

    /**
     * Arguments go id, English, Khmer, type. Swapping the two texts shows each under the other's
     * label.
     */
    public SentenceEntry(String id, String english, String khmer, String type) {
        this.id = id;
        this.english = english;
        this.khmer = khmer;
        this.type = type;
    }

    public String getEnglish() {
        return english;
    }

    public String getKhmer() {
        return khmer;
    }
}
