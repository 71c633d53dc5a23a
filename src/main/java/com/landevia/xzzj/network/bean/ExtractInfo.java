/*
 * Holds AudioDuration and Result strings, and its Data and Response fields are themselves
 * ExtractInfo, so objects nest.
 */
package com.landevia.xzzj.network.bean;

public class ExtractInfo {
    public ExtractInfo Data;
    public ExtractInfo Response;
    public String AudioDuration;
    public String Result;
}
