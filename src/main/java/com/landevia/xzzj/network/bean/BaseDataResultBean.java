/*
 * Holds one page of a generic list result: a count, page number and page size as strings, an
 * outline id, a URL prefix, and items of type T under either list or record. All members are plain
 * accessors except getPrefixUrl, which chooses between two prefix fields.
 */
package com.landevia.xzzj.network.bean;

import com.landevia.xzzj.utils.StringUtil;

import java.util.List;

public class BaseDataResultBean<T> {

    private String count;
    private List<T> list;
    private String outLineId;
    private String pageNo;
    private String pageSize;
    private String prefixUrl;
    private String urlPrefix;
    private List<T> record;

    public String getCount() {
        return this.count;
    }

    public List<T> getList() {
        return this.list;
    }

    public String getOutLineId() {
        return this.outLineId;
    }

    public String getPageNo() {
        return this.pageNo;
    }

    public String getPageSize() {
        return this.pageSize;
    }

    // Falls back to urlPrefix when prefixUrl is not set
    public String getPrefixUrl() {
        // StringUtil.isNotEmpty makes the choice; otherwise urlPrefix is returned unchecked, so
        // the result can still be null.
        if (StringUtil.isNotEmpty(prefixUrl)) {
            return prefixUrl;
        } else {
            return urlPrefix;
        }
    }

    public List<T> getRecord() {
        return this.record;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public void setOutLineId(String outLineId) {
        this.outLineId = outLineId;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * This writes prefixUrl, not urlPrefix, whatever the parameter is called; nothing in this
     * class assigns urlPrefix.
     */
    public void setPrefixUrl(String urlPrefix) {
        this.prefixUrl = urlPrefix;
    }

    public void setRecord(List<T> record) {
        this.record = record;
    }
}
