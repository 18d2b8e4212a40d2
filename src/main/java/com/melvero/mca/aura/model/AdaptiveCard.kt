package com.melvero.mca.aura.model

/** A AdaptiveCard attachment; the app reads none of its fields. */
class AdaptiveCard : AttachmentContent
