package com.melvero.mca.gvpclient;

/**
 * Serviço de requests
 *
 * Serviço Android do RoboSpice usado para executar as requests do client GVP.
 */
public class GVPSpiceService extends GVPBaseSpiceService {
}
