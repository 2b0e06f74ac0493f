// Stand-in for the PPS kit's OaidPortraitReq (com.huawei.openalliance.ad.ppskit.beans.server, served by no registry
// here; readable setters for the obfuscated a/b/c): the OAID, language tag and network type of a portrait request.
package com.huawei.openalliance.ad.ppskit.beans.server;

public class OaidPortraitReq {
    private String oaid;
    private String language;
    private int netType;

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }
}
