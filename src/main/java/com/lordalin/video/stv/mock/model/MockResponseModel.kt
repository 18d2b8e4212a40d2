package com.lordalin.video.stv.mock.model

/**
 * Class used to represent the information about a mock response
 *
 * @property jsonPath Raw resource id of the JSON file returned as the response body
 * @property code Response code returned
 */
data class MockResponseModel(
    val jsonPath : Int,
    val code : Int = 200
)
