// Stand-in for com.npaw.youbora.lib6.plugin.Options (NPAW Youbora lib6, not served by the registry): the settings and
// content metadata that the app sets and reads back.
package com.npaw.youbora.lib6.plugin;

import android.os.Bundle;

/**
 * Only the account code, device code, device type and custom dimension 3 can be read back in this
 * stub, while the library's Options has a getter for each option it sets.
 */
public class Options {
    private boolean enabled = true;
    private boolean httpSecure = true;
    private boolean parseHls;
    private String accountCode;
    /**
     * The host starts as null here, unlike the library's Options, which starts with a default
     * host.
     */
    private String host;
    private String username;
    private String userType;
    private String deviceCode;
    private String deviceType;
    private String networkConnectionType;
    private String contentResource;
    private String contentTitle;
    private String program;
    private String contentTransactionCode;
    private Boolean contentIsLive;
    private Double contentDuration;
    private Long contentBitrate;
    private Bundle contentMetadata;
    private final String[] customDimensions = new String[8];

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public void setHttpSecure(boolean httpSecure) { this.httpSecure = httpSecure; }
    public void setParseHls(boolean parseHls) { this.parseHls = parseHls; }
    public String getAccountCode() { return accountCode; }
    public void setAccountCode(String accountCode) { this.accountCode = accountCode; }
    public void setHost(String host) { this.host = host; }
    public void setUsername(String username) { this.username = username; }
    public void setUserType(String userType) { this.userType = userType; }
    public String getDeviceCode() { return deviceCode; }
    public void setDeviceCode(String deviceCode) { this.deviceCode = deviceCode; }
    public String getDeviceType() { return deviceType; }
    public void setDeviceType(String deviceType) { this.deviceType = deviceType; }
    public void setNetworkConnectionType(String type) { networkConnectionType = type; }
    public void setContentResource(String contentResource) { this.contentResource = contentResource; }
    public void setContentTitle(String contentTitle) { this.contentTitle = contentTitle; }
    public void setProgram(String program) { this.program = program; }
    public void setContentTransactionCode(String code) { contentTransactionCode = code; }
    public void setContentIsLive(Boolean contentIsLive) { this.contentIsLive = contentIsLive; }
    public void setContentDuration(Double contentDuration) { this.contentDuration = contentDuration; }
    public void setContentBitrate(Long contentBitrate) { this.contentBitrate = contentBitrate; }
    public void setContentMetadata(Bundle contentMetadata) { this.contentMetadata = contentMetadata; }
    public void setCustomDimension1(String value) { customDimensions[1] = value; }
    public void setCustomDimension2(String value) { customDimensions[2] = value; }
    public String getCustomDimension3() { return customDimensions[3]; }
    public void setCustomDimension3(String value) { customDimensions[3] = value; }
    public void setCustomDimension4(String value) { customDimensions[4] = value; }
    public void setCustomDimension5(String value) { customDimensions[5] = value; }
    public void setCustomDimension6(String value) { customDimensions[6] = value; }
    public void setCustomDimension7(String value) { customDimensions[7] = value; }
}
