// Stand-in for com.npaw.youbora.lib6.plugin.Options (NPAW Youbora lib6, not served by the registry): the settings and
// content metadata that the app sets and reads back.
package com.npaw.youbora.lib6.plugin;

import android.os.Bundle;

public class Options {
    private boolean enabled = true;
    private boolean httpSecure = true;
    private boolean parseHls;
    private String accountCode;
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
    public boolean isHttpSecure() { return httpSecure; }
    public void setHttpSecure(boolean httpSecure) { this.httpSecure = httpSecure; }
    public boolean isParseHls() { return parseHls; }
    public void setParseHls(boolean parseHls) { this.parseHls = parseHls; }
    public String getAccountCode() { return accountCode; }
    public void setAccountCode(String accountCode) { this.accountCode = accountCode; }
    public String getHost() { return host; }
    public void setHost(String host) { this.host = host; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getUserType() { return userType; }
    public void setUserType(String userType) { this.userType = userType; }
    public String getDeviceCode() { return deviceCode; }
    public void setDeviceCode(String deviceCode) { this.deviceCode = deviceCode; }
    public String getDeviceType() { return deviceType; }
    public void setDeviceType(String deviceType) { this.deviceType = deviceType; }
    public String getNetworkConnectionType() { return networkConnectionType; }
    public void setNetworkConnectionType(String type) { networkConnectionType = type; }
    public String getContentResource() { return contentResource; }
    public void setContentResource(String contentResource) { this.contentResource = contentResource; }
    public String getContentTitle() { return contentTitle; }
    public void setContentTitle(String contentTitle) { this.contentTitle = contentTitle; }
    public String getProgram() { return program; }
    public void setProgram(String program) { this.program = program; }
    public String getContentTransactionCode() { return contentTransactionCode; }
    public void setContentTransactionCode(String code) { contentTransactionCode = code; }
    public Boolean getContentIsLive() { return contentIsLive; }
    public void setContentIsLive(Boolean contentIsLive) { this.contentIsLive = contentIsLive; }
    public Double getContentDuration() { return contentDuration; }
    public void setContentDuration(Double contentDuration) { this.contentDuration = contentDuration; }
    public Long getContentBitrate() { return contentBitrate; }
    public void setContentBitrate(Long contentBitrate) { this.contentBitrate = contentBitrate; }
    public Bundle getContentMetadata() { return contentMetadata; }
    public void setContentMetadata(Bundle contentMetadata) { this.contentMetadata = contentMetadata; }
    public String getCustomDimension1() { return customDimensions[1]; }
    public void setCustomDimension1(String value) { customDimensions[1] = value; }
    public String getCustomDimension2() { return customDimensions[2]; }
    public void setCustomDimension2(String value) { customDimensions[2] = value; }
    public String getCustomDimension3() { return customDimensions[3]; }
    public void setCustomDimension3(String value) { customDimensions[3] = value; }
    public String getCustomDimension4() { return customDimensions[4]; }
    public void setCustomDimension4(String value) { customDimensions[4] = value; }
    public String getCustomDimension5() { return customDimensions[5]; }
    public void setCustomDimension5(String value) { customDimensions[5] = value; }
    public String getCustomDimension6() { return customDimensions[6]; }
    public void setCustomDimension6(String value) { customDimensions[6] = value; }
    public String getCustomDimension7() { return customDimensions[7]; }
    public void setCustomDimension7(String value) { customDimensions[7] = value; }
}
