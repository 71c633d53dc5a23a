/*
 * Supplies one lazily created registry whose only query always reports that no generation task is
 * running on the device.
 */
package com.landevia.xzzj.manager;

/**
 * 生成任务登记：提交过的生成任务在服务器上排队，设备上不登记正在执行的任务，
 * 同时只能执行一个任务由服务器（"1035"）判断
 */
public class TaskRegistry {

    private static TaskRegistry instance;

    public static synchronized TaskRegistry getInstance() {
        if (instance == null) {
            instance = new TaskRegistry();
        }
        return instance;
    }

    public boolean hasRunningTask() {
        return false;
    }
}
