/*
 * Public-field holder of shared string parameters; only token and deductGold get starting values,
 * and every other field begins as null.
 */
package com.landevia.xzzj.network.bean;

import com.landevia.xzzj.utils.SPUtils;

public class BaseInfo {
        public String ap;
        public String appid;
        public String version;
        public String apiVersion;
        public String deviceid;
        public String df;
        public String lg;
        public String osid;
        /**
         * Set once when each instance is created, by casting the value SPUtils.get returns for the
         * key access_token to String, so a stored value that changes later does not reach
         * instances that already exist.
         */
        public String token = (String) SPUtils.get("access_token", "");
        public String ua;
        public String userid;
        public boolean deductGold = true;
        public String sha1;
        public String sid;
        public String sign;
}
