package com.landevia.xzzj.network.bean;

/**
 * 服务器返回的存储路径
 */
public class ServerPathInfo {
    /**
     * 存储路径
     */
    public String serverPath;
}
