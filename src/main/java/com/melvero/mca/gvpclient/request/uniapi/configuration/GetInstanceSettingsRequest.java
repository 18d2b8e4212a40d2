/*
 * Builds the request that fetches the device's instance settings. The argument constructor points
 * it at GetInstanceSettings under ConfigurationService.svc/, fills deviceType and instanceId from
 * the client configuration, sets its cache key and swaps in a no-retry policy.
 */
package com.melvero.mca.gvpclient.request.uniapi.configuration;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.InstanceSettings;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;
import com.melvero.mca.gvpclient.request.util.GVPNoRetryPolicy;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Obtiene la configuración del dispositivo.
 */
public class GetInstanceSettingsRequest extends UniapiRequest<InstanceSettings> {

    /**
     * Sets no service path, method or parameters; those are set only by the constructor that takes
     * a configuration.
     */
    public GetInstanceSettingsRequest() {
    }

    @Override
    public Type getType() {
        // An anonymous TypeReference subclass keeps the full generic type
        // GVPResponse<InstanceSettings>, which a plain class literal would lose to erasure.
        return new TypeReference<GVPResponse<InstanceSettings>>() {
        }.getType();
    }

    /**
     * Inicializa una operacion que obtiene la configuracion del dispositivo.
     *
     * @param gvpConfiguration
     *            Configuracion del cliente GVP
     */
    public GetInstanceSettingsRequest(GVPConfiguration gvpConfiguration) {
        super(gvpConfiguration);

        this.servicePath = "ConfigurationService.svc/";
        this.method = "GetInstanceSettings";
        parameters.put("deviceType", gvpConfiguration.getDeviceTypeText());
        parameters.put("instanceId", gvpConfiguration.getInstanceIdText());

        // Runs after the path, method and both parameters are set, so the key is computed on the
        // completed request.
        cacheKey = defaultCacheKey();
        setRetryPolicy(new GVPNoRetryPolicy());
    }
}
