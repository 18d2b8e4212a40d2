/*
 * Jackson-mapped pair of a pid and its url, both mutable strings.
 */
package com.melvero.mca.gvpclient.model.app

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Unknown JSON fields are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
class LinkUrl(var pid: String,
              var url: String)
