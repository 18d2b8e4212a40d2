package app.extensions

import android.app.Application

/**
 * Punto de configuración de la aplicación; no aplica ninguna configuración.
 * @param application Aplicación donde se inicializa el contenido
 */
fun setupApplication(application: Application) {
}
