package cache.local

/**
 * Interfaz marcadora sin miembros.
 */
interface Marker
