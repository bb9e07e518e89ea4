// Stand-in for the dcproxy host framework's DcStatisticsPlugin: keeps the class names of the
// statistics plug-ins a plug-in registers.
package com.dcproxy.framework.plugin;

import com.dcproxy.framework.util.DcLogUtil;

import java.util.ArrayList;
import java.util.List;

public class DcStatisticsPlugin {

    private static DcStatisticsPlugin instance;
    private final List<String> plugins = new ArrayList<>();

    private DcStatisticsPlugin() {
    }

    public static synchronized DcStatisticsPlugin getInstance() {
        if (instance == null) {
            instance = new DcStatisticsPlugin();
        }
        return instance;
    }

    public void addPluginstr(String className) {
        if (!plugins.contains(className)) {
            plugins.add(className);
        }
        DcLogUtil.d("DcStatisticsPlugin", "statistics plug-ins: " + plugins);
    }
}
