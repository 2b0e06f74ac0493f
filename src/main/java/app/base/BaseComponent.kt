/*
 * Abstract base whose constructor hands every new instance to ClassInitChecker.checkInit.
 */
package app.base

import app.checker.ClassInitChecker

abstract class BaseComponent {
    init {
        ClassInitChecker.checkInit(this)
    }
}
