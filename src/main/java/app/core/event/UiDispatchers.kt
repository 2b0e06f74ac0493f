package app.core.event

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/*
contains logic for main dispatcher
 */
val mainDispatcher: MainCoroutineDispatcher by lazy { Dispatchers.Main }
