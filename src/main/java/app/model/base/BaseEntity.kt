/*
 * Serializable base type with no members, extended by some of the stored model entities.
 */
package app.model.base

import java.io.Serializable

abstract class BaseEntity : Serializable {}
