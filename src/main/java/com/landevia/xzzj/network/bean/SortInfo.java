/*
 * Describes a sort entry with a title, content, url, type and examples; its sorts list nests
 * further SortInfo entries.
 */
package com.landevia.xzzj.network.bean;

import java.util.List;
import java.util.Objects;

public class SortInfo {
    public String promptId;
    public List<SortInfo> sorts;
    public int type;
    public String title;
    public String content;
    public String url;
    public List<ExampleBean> example;

    public String classpath;
    public List<CreaterInfo> creaters;

    /**
     * Two entries are equal when type, sorts, title, content and url match; promptId, example,
     * classpath and creaters are ignored. sorts is compared through List equality, which calls
     * this method on each nested entry, so whole subtrees are compared. hashCode uses the same
     * five fields. Example: two entries that differ only in promptId are equal.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SortInfo sortInfo = (SortInfo) o;
        if (type != sortInfo.type) {
            return false;
        }
        if (!Objects.equals(sorts, sortInfo.sorts)) {
            return false;
        }

        if (!Objects.equals(title, sortInfo.title)) {
            return false;
        }

        if (!Objects.equals(content, sortInfo.content)) {
            return false;
        }

        if (!Objects.equals(url, sortInfo.url)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(sorts, type, title, content, url);
    }
}
