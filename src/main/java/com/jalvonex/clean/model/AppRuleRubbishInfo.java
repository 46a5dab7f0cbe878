/*
 * Collects, for one app, a map from file path to a size value, filled through addRubbishInfo and
 * read back through getRubbishInfo, which returns the live map rather than a copy.
 */
package com.jalvonex.clean.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 表示某个app的垃圾信息
 */
public class AppRuleRubbishInfo {

    /** app的包名 */
    private String appName;
    /** 规则中指定的路径列表信息 */
    private Map<String, Long> rubbishInfo;

    public AppRuleRubbishInfo(String appName) {
        this.appName = appName;
        // The map starts empty, so addRubbishInfo can be used without calling setRubbishInfo
        // first.
        rubbishInfo = new HashMap<>();
    }

    /////////////////////////////////////////////////////////////////////////
    // Getter/Setter.
    /////////////////////////////////////////////////////////////////////////

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Map<String, Long> getRubbishInfo() {
        return rubbishInfo;
    }

    public void setRubbishInfo(Map<String, Long> rubbishInfo) {
        this.rubbishInfo = rubbishInfo;
    }

    public void addRubbishInfo(String filePath, long fileSize) {
        // Adding a path that is already present replaces its earlier size.
        rubbishInfo.put(filePath, fileSize);
    }
}
