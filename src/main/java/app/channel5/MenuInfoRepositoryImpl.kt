/*
 * Implements MenuInfoRepository, keeping the SessionRepository supplied at construction.
 */
package app.channel5

import app.session3.SessionRepository

class MenuInfoRepositoryImpl(private val repository: SessionRepository) : MenuInfoRepository
