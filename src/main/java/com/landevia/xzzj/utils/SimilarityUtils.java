/*
 * Scores how alike two strings are from their Levenshtein edit distance, computed with two rolling
 * rows.
 */
package com.landevia.xzzj.utils;

/**
 * 文本相似度
 */
public class SimilarityUtils {

    /**
     * 按编辑距离计算的相似度百分比(0-100),两段都为空时为 100
     */
    public int getSimilarity(String text1, String text2) {
        int maxLength = Math.max(text1.length(), text2.length());
        if (maxLength == 0) {
            return 100;
        }
        // Example: "kitten" and "sitting" have distance 3 and a maximum length of 7, so (1 - 3/7)
        // * 100 = 57.1, which rounds to 57. A null argument throws.
        return Math.round((1 - (float) editDistance(text1, text2) / maxLength) * 100);
    }

    private int editDistance(String a, String b) {
        int[] previous = new int[b.length() + 1];
        int[] current = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) {
            previous[j] = j;
        }
        for (int i = 1; i <= a.length(); i++) {
            current[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
                // Takes the cheapest of insert (left + 1), delete (above + 1) and substitute or
                // match (diagonal + cost); after each row the arrays swap, so previous holds the
                // finished row and memory grows only with the length of b.
                current[j] = Math.min(Math.min(current[j - 1] + 1, previous[j] + 1), previous[j - 1] + cost);
            }
            int[] swap = previous;
            previous = current;
            current = swap;
        }
        return previous[b.length()];
    }
}
