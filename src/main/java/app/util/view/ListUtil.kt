/*
 * Copies identifiable lists into new LinkedLists, optionally editing the copy, and finds the first
 * item with matching runtime class and unique identifier, giving -1 if absent.
 */
package app.util.view

import app.ui.list.adapter.model.Identifiable
import java.util.LinkedList

fun <T : Identifiable> List<T>.copyToLinkedList(): List<T> = LinkedList<T>(this)

fun <T : Identifiable> List<T>.applyToLinkedList(block: MutableList<T>.() -> Unit): List<T> =
    LinkedList<T>(this).apply(block)

infix fun <T : Identifiable> List<T>.indexOfItem(item: T): Int =
    indexOfFirst {
        it.javaClass == item.javaClass
                && it.uniqueIdentifier == item.uniqueIdentifier
    }
