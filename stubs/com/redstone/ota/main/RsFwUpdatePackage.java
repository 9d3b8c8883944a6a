// Stand-in for the OTA SDK (outside code): the update package the server offers in answer to a
// check (see RsOtaAgent for the answer's JSON). Written from the app's caller (ui/MainActivity).
package com.redstone.ota.main;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class RsFwUpdatePackage {

    private final String correlator;
    private final String version;
    private final long size;
    private final String description;
    private final String downloadUrl;
    private final String fileSavePath;

    RsFwUpdatePackage(String correlator, String version, long size, String description,
                      String downloadUrl, String fileSavePath) {
        this.correlator = correlator;
        this.version = version;
        this.size = size;
        this.description = description;
        this.downloadUrl = downloadUrl;
        this.fileSavePath = fileSavePath;
    }

    /** The package of a check answer, to be saved in downloadFolder under the server's file name. */
    static RsFwUpdatePackage fromJson(JSONObject answer, String downloadFolder) throws JSONException {
        String fileName = new File(answer.getString("fileName")).getName();
        return new RsFwUpdatePackage(answer.getString("correlator"), answer.getString("version"),
                answer.getLong("size"), answer.optString("description"), answer.getString("url"),
                new File(downloadFolder, fileName).getAbsolutePath());
    }

    /** The server's key of this check, given back in RsOtaAgent.report. */
    public String getCorrelator() {
        return correlator;
    }

    public String getVersion() {
        return version;
    }

    /** Size of the package file in bytes. */
    public long getSize() {
        return size;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /** Where RsOtaAgent.download puts the file: the download folder + the file name. */
    public String getFileSavePath() {
        return fileSavePath;
    }
}
