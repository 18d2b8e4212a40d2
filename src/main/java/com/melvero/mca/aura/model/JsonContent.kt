package com.melvero.mca.aura.model

/** A JsonContent attachment; the app reads none of its fields. */
class JsonContent : AttachmentContent
