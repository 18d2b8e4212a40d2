package com.melvero.mca.gvpclient;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.melvero.mca.gvpclient.model.InstanceSettings;
import com.melvero.mca.gvpclient.model.config.FutSettings;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.util.UUID;

/**
 * Armazena informações de configuração utilizadas no client GVP.
 * InstanceSettings, KeyValues, FutSettings e a diferença de horário com o servidor são estáticos
 * e compartilhados por todas as instâncias.
 */
public class GVPConfiguration {

    private static final String logTag = GVPConfiguration.class.getSimpleName();

    /**
     * Offset in seconds between the server and device clocks; for example, server 1000 and device
     * 990 gives 10. Shared by all instances.
     */
    protected static long serverTimeOffset = 0;

    /**
     * isValidDeviceId compares these case-insensitively, and a match makes the id count as
     * missing.
     */
    private static final String[] knownInvalidIds = {
            "000000000000000",
            "unknown",
            "8f20eee588c8d7d2",
            "9774d56d682e549c" };

    /**
     * Static, so the setters on any instance replace these for every instance.
     */
    private static InstanceSettings instanceSettings = new InstanceSettings();
    private static KeyValues keyValues = new KeyValues();
    private static FutSettings futSettings; //Não tem valor default

    private String apiUrl, baseUrl, quadezoUrl, cwUrl, tordeRixUrl, instanceLanguage, deviceId, deviceVersion,
            manufacturer, model, deviceName, platform;
    private int instanceId = 0;
    private int deviceType = 0;

    /**
     * Cria e inicializa a configuração.
     *
     * @param httpApi Endereço da API
     * @param baseUrl Endereço base
     * @param instanceId Número da partição para obter conteúdo específico
     * @param deviceName Nome do dispositivo
     * @param instanceLanguage Idioma
     * @param deviceType Código do tipo de dispositivo
     */
    public GVPConfiguration(String httpApi, String baseUrl, int instanceId, String deviceName,
                            String instanceLanguage, String platform, String deviceVersion, String deviceId,
                            int deviceType, String manufacturer, String model) {
        this.initialize(httpApi, baseUrl, instanceId, deviceName, instanceLanguage, platform,
                deviceVersion, deviceId, deviceType, manufacturer, model);
    }

    private void initialize(String httpApi, String baseUrl, int instanceId, String deviceName,
                            String instanceLanguage, String platform, String deviceVersion, String deviceId,
                            int deviceType, String manufacturer, String model) {

        // instanceId, instanceLanguage and apiUrl must be set before setBaseUrl, because
        // setBaseUrl rebuilds quadezoUrl from them.
        this.instanceId = instanceId;
        this.deviceName = deviceName;
        this.instanceLanguage = instanceLanguage;
        this.apiUrl = httpApi;
        this.setBaseUrl( baseUrl );
        this.quadezoUrl = this.buildApiUrl();

        this.platform = platform;
        this.deviceVersion = deviceVersion;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.manufacturer = manufacturer;
        this.model = model;
    }


    /**
     * Valida o deviceId, rejeitando valores vazios ou conhecidos como inválidos.
     */
    public static boolean isValidDeviceId(String value) {
        // Null and empty values are invalid.
        boolean isValid = (value != null) && !value.isEmpty();

        if (isValid) {
            for (String invalidId : knownInvalidIds) {
                if (invalidId.equalsIgnoreCase(value)) {
                    isValid = false;
                    break;
                }
            } //for : desconhecidos
        }

        return isValid;
    }

    /**
     * Recupera a data, em segundos, do servidor remoto
     * @return Data atual do servidor, em segundos
     */
    public static long getServerTimeSeconds() {
        return (System.currentTimeMillis() / 1000) + GVPConfiguration.serverTimeOffset;
    }

    public static long getServerTimeMillis() {
        // The offset is kept in seconds, so it is scaled to milliseconds here.
        return System.currentTimeMillis() + (GVPConfiguration.serverTimeOffset * 1000);
    }

    /**
     * Monta o endereço base da API
     * @return String
     */
    private String buildApiUrl() {
        // Falls back to partition 25 and "pt-BR". With base URL "B", instanceId 0 and no language,
        // this gives "B/25/default/pt-BR/". baseUrl takes precedence over apiUrl. With neither,
        // the result is null and getQuadezoUrl returns "".
        int partitionId = instanceId > 0 ? instanceId : 25;
        String language = instanceLanguage != null ? instanceLanguage : "pt-BR";

        if (this.baseUrl != null) {
            return this.baseUrl + "/" + partitionId + "/default/" + language + "/";
        } else if (this.apiUrl != null) {
            // The last two calls take regular expressions. The dot in "service3.0" matches any
            // character, and every "uc" followed by lowercase letters becomes "contentapi".
            // replace changes every "https".
            return apiUrl.replace("https", "http")
                    .replaceAll("uc[a-z]+", "contentapi")
                    .replaceAll("service3.0", partitionId + "/default/" + language);
        }
        return null;
    }

    /**
     * Monta o endereço base do serviço de recomendações
     */
    private void updateCwUrl() {
        // Without recommendation settings, cwUrl stays null and resolveCwUrl retries on its next
        // call. Once built, cwUrl is not rebuilt when the key values change.
        if (keyValues != null && keyValues.global != null && keyValues.global.recomm != null) {
            tordeRixUrl = keyValues.global.recomm.getTordeRixUrl( this.getDeviceType() );

            // Valor default caso o endereço não seja encontrado
            if( tordeRixUrl == null ){
                tordeRixUrl = "recommendations.example";
            }

            // Garante o esquema http no endereço
            if( tordeRixUrl.indexOf( "http" ) == -1 ){
                // An "http" anywhere in the address counts as having a scheme.
                tordeRixUrl = "http://" + tordeRixUrl;
            }

            // Remove a barra final
            if( tordeRixUrl.endsWith( "/" )){
                tordeRixUrl = tordeRixUrl.replaceAll( "/$", "" );
            }

            int partitionId = instanceId > 0 ? instanceId : 25;
            String language = instanceLanguage != null ? instanceLanguage : "pt-BR";

            this.cwUrl = tordeRixUrl + "/CW_RESOURCE/" + partitionId + "/default/" + language + "/";
        }
    }


    /**
     * Método que constroi a string de device types para os Parâmetros do Cenário Ativo [CAID]/[CURID]:
     * "null" + "|" + device type + ("|" + futDeviceTypes, se existirem)
     */
    public String getCaDeviceTypes() {
        // For example, device type 601 with futDeviceTypes "X" gives "null|601|X".
        String deviceTypes = "null|" + getDeviceTypeText();
        if ((futSettings != null) && (futSettings.futDeviceTypes != null) && !(futSettings.futDeviceTypes.isEmpty())){
            deviceTypes += "|" + futSettings.futDeviceTypes;
        }

        GvpLogger.debug(logTag, "[getCaDeviceTypes]: " + deviceTypes + " - sFutSettings[" + futSettings + "]");
        return deviceTypes;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        if( this.baseUrl != null ){
            if (this.baseUrl.endsWith("/")) {
                // Only one trailing slash is removed.
                this.baseUrl = this.baseUrl.replaceAll("/$", "");
            }
        }

        this.quadezoUrl = this.buildApiUrl();
    }


    // Getters e Setters
    // -----------------------------------------------------
    public String getDeviceVersion() {
        return deviceVersion;
    }

    @Override
    public boolean equals( Object otherObject ) {
        // Equality covers apiUrl, instanceId and deviceType only.
        GVPConfiguration other = otherObject instanceof GVPConfiguration ? (GVPConfiguration) otherObject : null;

        boolean result = other != null
                && isSameString(other.apiUrl, apiUrl)
                && other.instanceId == instanceId
                && other.deviceType == deviceType;

        return result;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public String getDeviceDisplayName() {

        // The match is case-sensitive. Manufacturer "Maker" with model "Maker 1" gives "Maker 1",
        // and with model "1" it also gives "Maker 1".
        return com.melvero.mca.gvpclient.util.StringSanitizer.sanitize(model.contains(manufacturer)
                ? model
                : manufacturer + " " + model);
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + (apiUrl != null ? apiUrl.hashCode() : 0);
        result = 31 * result + instanceId;
        result = 31 * result + deviceType;
        return result;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public int getDeviceType() {
        return deviceType;
    }

    /**
     * Informa o código do tipo de dispositivo
     * @return Código do tipo de dispositivo em texto
     */
    public String getDeviceTypeText() {
        return String.valueOf ( deviceType );
    }

    public FutSettings getFutSettings(){
        return futSettings;
    }

    /**
     * Obtém o código da partição
     * @return Número da partição (ou serviço)
     */
    public int getInstanceId() {
        return instanceId;
    }

    /**
     * Informa o código da partição
     * @return Nunca null
     */
    public String getInstanceIdText() {
        return String.valueOf( instanceId );
    }

    /**
     * Idioma utilizado na sessão
     */
    public String getInstanceLanguage() {
        return instanceLanguage;
    }




    public InstanceSettings getInstanceSettings() {
        return instanceSettings;
    }

    /**
     * Returns "" rather than null, as getQuadezoUrl and getApiUrl also do.
     */
    public String getBaseUrl() {
        if( this.baseUrl == null ){
            return "";
        }
        return baseUrl;
    }

    public String getQuadezoUrl(){
        if( this.quadezoUrl == null ){
            return "";
        }
        return this.quadezoUrl;
    }


    public KeyValues getKeyValues() {
        return keyValues;
    }

    @Override
    public String toString() {
        return
            "GVPConfiguration: " +
            "apiUrl["+ getApiUrl() +"] " +
            "quadezoUrl[" + quadezoUrl + "] " +
            "cwUrl["+cwUrl +"] " +
            "instanceId["+instanceId +"] " +
            "instanceLanguage["+instanceLanguage+"]" +
            "deviceType["+deviceType+"] " +
            "keyValues["+keyValues+"] " +
            "("+super.toString()+")";
    }

    /**
     * Verifica nos KeyValues se o filtro de mapas de canais está ativo para o device type deste cliente.
     */
    public Boolean isChannelMapsEnabled() {
        // Returns false whenever the key values lack the feature toggles.
        boolean enabled = false;
        if( keyValues!=null && keyValues.global!=null && keyValues.global.featureTogglesByDevice!=null ){
            enabled = keyValues.global.featureTogglesByDevice.isChannelMapsFilterEnabled( getDeviceTypeText() );
        }

        return enabled;
    }


    /**
     * Método que constroi a string de device types para os canais ao vivo:
     * device type + ("|" + futDeviceTypes, se existirem)
     */
    public String getLiveChannelDeviceTypes() {
        // For example, device type 601 with futDeviceTypes "X" gives "601|X". Unlike
        // getCaDeviceTypes, there is no "null" prefix.
        String deviceTypes = getDeviceTypeText();
        if ((futSettings != null) && (futSettings.futDeviceTypes != null) && !(futSettings.futDeviceTypes.isEmpty())){
            deviceTypes += "|" + futSettings.futDeviceTypes;
        }

        GvpLogger.debug(logTag, "[getCaDeviceTypesForLiveChannels]: " + deviceTypes + " - sFutSettings[" + futSettings + "]");
        return deviceTypes;
    }


    public String getPlatform() {
        return platform;
    }

    /**
     * Gera a chave do cache  concatenando o instance id + ux ref + key
     */
    public String buildCacheKey(String cacheKey) {

        String uxRef = "DEFAULT";
        if( this.getKeyValues() != null && this.getKeyValues().global != null &&
            this.getKeyValues().global.recomm != null && this.getKeyValues().global.recomm.uxrefDeviceType != null ){

            // 601 selects the tablet reference, 130 the STB one, and anything else the phone one.
            // For example, instance 25 with no recommendation settings and key "home" gives
            // "25.DEFAULT.home". A null reference field puts "null" in the key.
            if( this.getDeviceType() == 601 ){
                uxRef = this.getKeyValues().global.recomm.uxrefDeviceType.tablet;

            }else if( this.getDeviceType() == 130 ){
                // STB tem uma chave separada...
                uxRef = this.getKeyValues().global.recomm.uxrefDeviceType.stb;

            }else {
                uxRef = this.getKeyValues().global.recomm.uxrefDeviceType.phone;
            }
        }

        return getInstanceId() + "." + uxRef + "." + cacheKey ;
    }



    /**
     * Obtém (ou cria) um identificador para o dispositivo
     * @param context [OBRIGATÓRIO] contexto
     */
    public static String loadOrCreateDeviceId(Context context, String alternativeIMEI, String alternativeSerial) {
        // A stored "did" wins over every argument, so the id is created once per app data and then
        // reused.
        SharedPreferences preferences = context.getSharedPreferences("gvp.xml", 0/*MODE_PRIVATE*/);
        String deviceId = preferences.getString("did", null);
        if (deviceId == null) {
            // Pega o androidId
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            // A partir do SDK 29 um androidId válido é usado sozinho; nos demais casos o
            // identificador é composto, com valores default quando os informados são inválidos
            if( Build.VERSION.SDK_INT <= 28 || !isValidDeviceId( deviceId )){
                // Invalid parts are replaced: the IMEI by zeros, and the Android id and serial by
                // random UUIDs. The result has the form "imei-androidId-serial".
                if( !isValidDeviceId( alternativeIMEI )) { alternativeIMEI = "000000000000000"; }
                if( !isValidDeviceId( deviceId )) { deviceId = UUID.randomUUID().toString(); }
                if( !isValidDeviceId( alternativeSerial )) { alternativeSerial = UUID.randomUUID().toString(); }

                deviceId = alternativeIMEI + "-" + deviceId + "-" + alternativeSerial;
            }

            // commit() writes synchronously, so the id is stored before it is returned.
            preferences.edit().putString("did", deviceId).commit();
        }//! new did

        return deviceId;
    }

    public static String loadDeviceId(Context context) {

        // "unknown" is in the invalid list, so an id created here always gets a random serial
        // part.
        return loadOrCreateDeviceId(context, "000000000000000", "unknown");
    }


    // Setters
    // -----------------------------------------------------

    public static void setServerTimeOffset(long serverTime) {
        // Stores server time minus device time, in seconds.
        GVPConfiguration.serverTimeOffset = serverTime - (System.currentTimeMillis() / 1000);
    }

    public void setInstanceSettings(InstanceSettings instanceSettings) {
        // Writes the shared static field, not a per-instance one.
        GVPConfiguration.instanceSettings = instanceSettings;
    }

    /**
     * Define os Key Values da instância
     * @param newKeyValues Key Values
     */
    public void setKeyValues( KeyValues newKeyValues ) {
        GvpLogger.debug(logTag, "[setKeyValues] set key values = " + newKeyValues);
        keyValues = newKeyValues;
    }

    public void setFutSettings( FutSettings newFutSettings ) {
        GvpLogger.debug(logTag, "[setFutSettings] set fut settings = " + newFutSettings);
        futSettings = newFutSettings;
    }


    private boolean isSameString(String str1, String str2) {
        return (str1 == str2) || (str1 != null && str1.equals(str2));
    }


    public String getApiUrl() {
        if( this.apiUrl == null ){
            return "";
        }
        return apiUrl;
    }


    public String resolveCwUrl(String resource) {
        // Built lazily on first use.
        if (this.cwUrl == null){
            this.updateCwUrl();
        }

        if( this.cwUrl != null ){
            // Replaces every "CW_RESOURCE" in the template with the resource.
            String resolvedUrl = this.cwUrl.replace("CW_RESOURCE", resource);

            if( resolvedUrl == null ){
                return "";
            }
            return resolvedUrl;
        }

        return "";
    }
}
