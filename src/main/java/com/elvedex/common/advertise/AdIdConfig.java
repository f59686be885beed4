/*
 * Holds one set of ad configuration values as Gson reads it from JSON: five app ID strings, five
 * string-to-string maps of code IDs and an integer version, each under the JSON key given by its
 * @SerializedName. AdIdConfigManager builds instances from stored and bundled JSON, keeps the copy
 * with the higher version, and writes instances back as JSON. Any field absent from the JSON stays
 * null, except version, which keeps its initial 0.
 */
package com.elvedex.common.advertise;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class AdIdConfig implements Serializable {

    /**
     * The five app ID fields are plain strings and are not checked here. A key missing from the
     * JSON leaves its field null, so callers must handle null.
     */
    @SerializedName("appIdCsj")
    private String appIdCsj;
    @SerializedName("appIdGdt")
    private String appIdGdt;
    @SerializedName("appIdBd")
    private String appIdBd;

    @SerializedName("appIdKs")
    private String appIdKs;
    @SerializedName("appIdHw")
    private String appIdHw;

    /**
     * Each code ID map is held by reference. Its keys and values are whatever the JSON object
     * held, and a missing key leaves the map null.
     */
    @SerializedName("codeIdCsj")
    private Map<String,String> codeIdCsj;

    @SerializedName("codeIdGdt")
    private Map<String,String> codeIdGdt;
    @SerializedName("codeIdBd")
    private Map<String,String> codeIdBd;

    @SerializedName("codeIdKs")
    private Map<String,String> codeIdKs;
    @SerializedName("codeIdHw")
    private Map<String,String> codeIdHw;



    /**
     * Starts at 0, so JSON without "version" reads as 0. AdIdConfigManager keeps a stored copy
     * only when its version is strictly greater than the bundled one, so for example stored 0
     * against bundled 0 picks the bundled copy.
     */
    @SerializedName("version")
    private int version = 0;

    public String getAppIdBd() {
        return appIdBd;
    }

    public String getAppIdCsj() {
        return appIdCsj;
    }

    public String getAppIdGdt() {
        return appIdGdt;
    }

    public String getAppIdHw() {
        return appIdHw;
    }

    public String getAppIdKs() {
        return appIdKs;
    }

    /**
     * The map getters return the field itself, not a copy, so a caller that changes the returned
     * map changes this config.
     */
    public Map<String, String> getCodeIdBd() {
        return codeIdBd;
    }

    public Map<String, String> getCodeIdCsj() {
        return codeIdCsj;
    }

    public Map<String, String> getCodeIdGdt() {
        return codeIdGdt;
    }

    public Map<String, String> getCodeIdHw() {
        return codeIdHw;
    }

    public Map<String, String> getCodeIdKs() {
        return codeIdKs;
    }

    public int getVersion() {
        return version;
    }

    public void setAppIdBd(String appIdBd) {
        this.appIdBd = appIdBd;
    }

    public void setAppIdCsj(String appIdCsj) {
        this.appIdCsj = appIdCsj;
    }

    public void setAppIdGdt(String appIdGdt) {
        this.appIdGdt = appIdGdt;
    }

    public void setAppIdHw(String appIdHw) {
        this.appIdHw = appIdHw;
    }

    public void setAppIdKs(String appIdKs) {
        this.appIdKs = appIdKs;
    }

    /**
     * The map setters store the caller's map reference, so later changes the caller makes to that
     * map show up here.
     */
    public void setCodeIdBd(Map<String, String> codeIdBd) {
        this.codeIdBd = codeIdBd;
    }

    public void setCodeIdCsj(Map<String, String> codeIdCsj) {
        this.codeIdCsj = codeIdCsj;
    }

    public void setCodeIdGdt(Map<String, String> codeIdGdt) {
        this.codeIdGdt = codeIdGdt;
    }

    public void setCodeIdHw(Map<String, String> codeIdHw) {
        this.codeIdHw = codeIdHw;
    }

    public void setCodeIdKs(Map<String, String> codeIdKs) {
        this.codeIdKs = codeIdKs;
    }

    /**
     * Raising the version before saving is what lets a stored copy win over the bundled resource
     * at the next start.
     */
    public void setVersion(int version) {
        this.version = version;
    }
}
