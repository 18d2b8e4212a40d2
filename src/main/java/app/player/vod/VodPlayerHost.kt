/*
 * Exposes the cast player actions under this host type and adds no members.
 */
package app.player.vod

import player.control.CastPlayerActions

interface VodPlayerHost : CastPlayerActions
