/*
 * Future that also carries an integer id naming its task.
 */
package app.task

import java.util.concurrent.Future

interface IdentifiedFuture<V> : Future<V> {
    val id: Int
}
