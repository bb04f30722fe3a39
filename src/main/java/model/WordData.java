/*
 * Holds one dictionary word as immutable strings read from the database, with one getter per
 * column.
 */
package model;

/**
 * One row of the engWords table, under the table's own column names.
 */
public final class WordData {
    private final String id;
    private final String engWord;
    private final String explanations;
    private final String engExplanations;
    private final String syn;
    /**
     * isFav is text, not a boolean; the tests read "1" for a favourite and "0" otherwise.
     */
    private final String isFav;

    public WordData(String id, String engWord, String explanations, String engExplanations,
                    String syn, String isFav) {
        this.id = id;
        this.engWord = engWord;
        this.explanations = explanations;
        this.engExplanations = engExplanations;
        this.syn = syn;
        this.isFav = isFav;
    }

    public String getId() {
        return id;
    }

    public String getEngWord() {
        return engWord;
    }

    public String getExplanations() {
        return explanations;
    }

    public String getEngExplanations() {
        return engExplanations;
    }

    public String getSyn() {
        return syn;
    }

    public String getIsFav() {
        return isFav;
    }
}
