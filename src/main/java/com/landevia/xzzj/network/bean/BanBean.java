/*
 * Stores a status, a descinfo and a list of UsersDTO records through plain getters and setters,
 * with no checks or copying, so getUsers returns the list exactly as stored. Each UsersDTO is a
 * flat set of String fields for one user, among them userid, telephone, name, status and email,
 * and every one is null until set.
 */
package com.landevia.xzzj.network.bean;

import java.util.List;

public class BanBean {
        private String status;
        private String descinfo;
        /**
         * Null until setUsers runs, so check for null before looping over it.
         */
        private List<UsersDTO> users;

        public String getDescinfo() {
            return descinfo;
        }

        public String getStatus() {
            return status;
        }

        public List<UsersDTO> getUsers() {
            return users;
        }

        public void setDescinfo(String descinfo) {
            this.descinfo = descinfo;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUsers(List<UsersDTO> users) {
            this.users = users;
        }

        /**
         * Static nested, so it can be built without a BanBean instance.
         */
        public static class UsersDTO {
        private String userid;
        private String telephone;
        private String name;
        /**
         * A separate field from the outer BanBean status, so the two values can differ.
         */
        private String status;
        private String email;
        private String weixin;
        private String qq;
        private String appid;
        private String authType;
        private String df;

        public String getAppid() {
            return appid;
        }

        public String getAuthType() {
            return authType;
        }

        public String getDf() {
            return df;
        }

        public String getEmail() {
            return email;
        }

        public String getName() {
            return name;
        }

        public String getQq() {
            return qq;
        }

        public String getStatus() {
            return status;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getUserid() {
            return userid;
        }

        public String getWeixin() {
            return weixin;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setAuthType(String authType) {
            this.authType = authType;
        }

        public void setDf(String df) {
            this.df = df;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setWeixin(String weixin) {
            this.weixin = weixin;
        }
    }
}
