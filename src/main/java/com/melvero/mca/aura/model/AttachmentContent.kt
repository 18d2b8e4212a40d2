package com.melvero.mca.aura.model

/** The decoded content of an [Attachment]. */
interface AttachmentContent
