package obrevio.model;

import java.util.List;

/** The app the task-wall page asked to download, with its download and auto-open settings. */
public class DownloadTaskInfo {
    public String appId, appName, appPkg, appUrl;
    public boolean fileUniqueOpen;
    public List<String> fileUniqueVal;
    public int wifiAutoDown, nonWifiAutoDown, wifiPause, nonWifiPause, wifiAutoOpen, nonWifiAutoOpen;
}
