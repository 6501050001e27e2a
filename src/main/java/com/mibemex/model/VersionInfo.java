package com.mibemex.model;

/**
 * A row of the update service's GetVersionInfo reply: the newest version code and the APK URL.
 */
public class VersionInfo extends ResponseData<VersionInfo> {
    private String Version;
    private String Url;

    public String getVersion() {
        return Version;
    }

    public String getUrl() {
        return Url;
    }
}
