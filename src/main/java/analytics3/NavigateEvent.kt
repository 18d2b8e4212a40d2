/*
 * Carries a target Screen; as a plain class it compares by identity.
 */
package analytics3

import app.menu.Screen

class NavigateEvent(val target: Screen)
