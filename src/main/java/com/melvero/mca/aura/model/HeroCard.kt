package com.melvero.mca.aura.model

/** A HeroCard attachment; the app reads none of its fields. */
class HeroCard : AttachmentContent
