package io.getstream.feed.client

/**
 * A failed call to the feed API: the HTTP status code and the error text the server sent.
 */
data class StreamError(val statusCode: Int, val message: String?)
