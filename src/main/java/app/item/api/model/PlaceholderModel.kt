package app.item.api.model

import app.ui.list.adapter.model.Identifiable

/** A list entry that only holds a place (e.g. while loading); it needs no item module of its own. */
interface PlaceholderModel : Identifiable
