/*
 * Contract for synchronously reading the current Session, which may be null.
 */
package session.usecases

import app.res.Session

interface SessionSupplier {
    operator fun invoke(): Session?
}
