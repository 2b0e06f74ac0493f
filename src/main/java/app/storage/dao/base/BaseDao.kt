/*
 * Empty marker interface that WidgetConfigDao extends; it declares no members.
 */
package app.storage.dao.base

interface BaseDao
