/*
 * Singleton ContentBase whose contentId stays at the null default.
 */
package app.detail.usecase

public object NoContent : ContentBase()
