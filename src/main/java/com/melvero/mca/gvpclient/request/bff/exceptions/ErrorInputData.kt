package com.melvero.mca.gvpclient.request.bff.exceptions

/**
 * Represents any problem with passed data.
 */
class ErrorInputData protected constructor() : BFFException("", null)
