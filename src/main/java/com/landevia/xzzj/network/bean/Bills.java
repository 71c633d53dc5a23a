/*
 * Holds a status, a descinfo and a list of HistoryBean records, each a flat set of String fields
 * such as cash, tradeno, fee, type and time. HistoryBean also keeps an isExpanded flag that none
 * of its other fields depend on. Each getter returns the stored reference and each setter stores
 * what it is given, with no checks.
 */
package com.landevia.xzzj.network.bean;

import java.util.List;

public class Bills {
    private String status;
    private String descinfo;
    /**
     * Null until setHistory is called, so code that loops over it must check first.
     */
    private List<HistoryBean> history;

    public String getDescinfo() {
        return descinfo;
    }

    public List<HistoryBean> getHistory() {
        return history;
    }

    public String getStatus() {
        return status;
    }

    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }

    public void setHistory(List<HistoryBean> history) {
        this.history = history;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Static nested record whose String fields all stay null until set, so code that shows them
     * must handle null.
     */
    public static class HistoryBean {
        private String cash;
        private String tradeno;
        private String userid;
        private String sourceid;
        private String name;
        private String fee;
        private String description;
        private String type;
        private String time;
        private String lvl;

        /**
         * 扩展属性
         */
        private boolean isExpanded = false;

        /**
         * Returns false for a new instance because of the field's initial value, and changes only
         * when setExpanded is called.
         */
        public boolean isExpanded() {
            return isExpanded;
        }

        /**
         * The parameter is named expanded but writes the field isExpanded, so this setter and
         * isExpanded() form the bean property expanded.
         */
        public void setExpanded(boolean expanded) {
            isExpanded = expanded;
        }

        public String getCash() {
            return cash;
        }

        public String getTradeno() {
            return tradeno;
        }

        public String getUserid() {
            return userid;
        }

        public String getSourceid() {
            return sourceid;
        }

        public String getName() {
            return name;
        }

        public String getFee() {
            return fee;
        }

        public String getDescription() {
            return description;
        }

        public String getType() {
            return type;
        }

        public String getTime() {
            return time;
        }

        public String getLvl() {
            return lvl;
        }

        public void setCash(String cash) {
            this.cash = cash;
        }

        public void setTradeno(String tradeno) {
            this.tradeno = tradeno;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setSourceid(String sourceid) {
            this.sourceid = sourceid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setLvl(String lvl) {
            this.lvl = lvl;
        }
    }
}
