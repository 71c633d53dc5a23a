package com.landevia.xzzj.network.bean;

import java.util.List;

/**
 * List envelope: data holds the records and the prefix their relative urls are joined to.
 */
public class BaseNetListBean<T> {
    private int code;
    private String message;
    private ListData<T> data;

    public int getCode() {
        return code;
    }

    public ListData<T> getData() {
        return data;
    }

    /**
     * The nested class is static, so it declares its own T and the outer T is passed through
     * ListData<T>.
     */
    public static class ListData<T> {
        private String prefixUrl;
        private List<T> record;

        public String getPrefixUrl() {
            return prefixUrl;
        }

        /**
         * record is null when the reply has no record field, so check before iterating.
         */
        public List<T> getRecord() {
            return record;
        }
    }
}
