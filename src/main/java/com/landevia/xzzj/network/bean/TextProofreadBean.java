/*
 * Holds a text proofreading result: a log id, the submitted text, and one item with the corrected
 * query and a score. The item also carries a list of fragments, each giving a begin and end
 * position plus the original and corrected piece. Every class here is a plain holder whose fields
 * change only through setters and start as null or zero.
 */
package com.landevia.xzzj.network.bean;

import java.util.List;

/**
 * 文本校对
 *
 */
public class TextProofreadBean {

    /**
     * Stays null until setItem is called, so callers must check it before reading the corrected
     * query or fragments.
     */
    private ItemDTO item;
    private long log_id;
    private String text;

    public ItemDTO getItem() {
        return item;
    }

    public long getLog_id() {
        return log_id;
    }

    public String getText() {
        return text;
    }

    public void setItem(ItemDTO item) {
        this.item = item;
    }

    public void setLog_id(long log_id) {
        this.log_id = log_id;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Holds the corrected version of the whole text, a numeric score and the list of changed
     * spans.
     */
    public static class ItemDTO {

        private String correct_query;
        private double score;
        /**
         * Null until set; an empty list would mean no fragments were listed.
         */
        private List<VecFragmentDTO> vec_fragment;

        public String getCorrect_query() {
            return correct_query;
        }

        public double getScore() {
            return score;
        }

        public List<VecFragmentDTO> getVec_fragment() {
            return vec_fragment;
        }

        public void setCorrect_query(String correct_query) {
            this.correct_query = correct_query;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public void setVec_fragment(List<VecFragmentDTO> vec_fragment) {
            this.vec_fragment = vec_fragment;
        }

        /**
         * Describes one changed span: begin_pos and end_pos locate it, ori_frag holds the original
         * piece and correct_frag its replacement.
         */
        public static class VecFragmentDTO {

            private int begin_pos;
            private String correct_frag;
            private int end_pos;
            private String ori_frag;

            public int getBegin_pos() {
                return begin_pos;
            }

            public String getCorrect_frag() {
                return correct_frag;
            }

            public int getEnd_pos() {
                return end_pos;
            }

            public String getOri_frag() {
                return ori_frag;
            }

            public void setBegin_pos(int begin_pos) {
                this.begin_pos = begin_pos;
            }

            public void setCorrect_frag(String correct_frag) {
                this.correct_frag = correct_frag;
            }

            public void setEnd_pos(int end_pos) {
                this.end_pos = end_pos;
            }

            public void setOri_frag(String ori_frag) {
                this.ori_frag = ori_frag;
            }
        }
    }
}
