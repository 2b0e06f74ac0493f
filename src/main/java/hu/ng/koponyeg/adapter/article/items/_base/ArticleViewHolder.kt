/*
 * Abstract base that only holds the row view passed to its @Keep constructor.
 */
package hu.ng.koponyeg.adapter.article.items._base

import android.view.View
import androidx.annotation.Keep

abstract class ArticleViewHolder @Keep constructor(
    val itemView: View
)
