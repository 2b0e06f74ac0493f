package app.item.api

/** Thrown when an item module is attached twice for one model class. */
class CancelError(message: String) : RuntimeException(message)

/** Thrown when an item module names a layout resource that does not exist. */
class LayoutNotFoundException(message: String) : RuntimeException(message)

/** Thrown when a list holds a model whose item module was never attached. */
class ModelNotAttachedException(message: String) : RuntimeException(message)
