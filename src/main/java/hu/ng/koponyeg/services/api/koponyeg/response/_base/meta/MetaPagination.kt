/*
 * Reads the pagination part of a list response's meta object and derives from it whether to ask
 * for more and which page to ask for.
 */
package hu.ng.koponyeg.services.api.koponyeg.response._base.meta

import com.google.gson.annotations.SerializedName
import hu.ng.koponyeg.services.api.koponyeg.response._base.meta._base.BaseMetaResponse
import java.io.Serializable

/**
 * Paging state of a list response ("meta.pagination"): the page that was returned and how many
 * pages there are.
 */
class MetaPagination : Serializable {

    @SerializedName("current_page")
    var currentPage: Int? = null

    /**
     * With currentPage 2 and totalPages 3, noMorePage is false and nextPage is 3; with 3 and 3 it
     * is true; with both null it is true and nextPage is 1.
     */
    @SerializedName("total_pages")
    var totalPages: Int? = null

    /**
     * True when the returned page is the last one, or when the server sent no paging numbers.
     */
    val noMorePage: Boolean
        get() = currentPage == null || totalPages == null || currentPage!! >= totalPages!!

    /** The page after the returned one; the first page when no page was returned. */
    val nextPage: Int
        get() = (currentPage ?: 0) + 1

    /**
     * The meta object of paged list responses.
     */
    class Response : BaseMetaResponse() {
        @SerializedName("pagination")
        var pagination: MetaPagination? = null
    }
}
