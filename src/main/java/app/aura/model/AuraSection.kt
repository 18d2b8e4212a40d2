/*
 * Declares a logger object tagged "Aura" for this section's code.
 */
package app.aura.model

import app.log.TaggedLogger

object AuraSection : TaggedLogger("Aura")
