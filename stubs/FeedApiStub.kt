// Stand-in of the feed API server, which can't be had here: it keeps collection entries in memory
// and serves only the four collections routes that CollectionsApi calls. The tests start it
// in-process; its main runs it on its own for the README example. Not part of the library.
package io.getstream.feed.stub

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

class FeedApiStub(port: Int = 0) {

    /** The stored entries by collection name, then id: each the body it was added with. */
    val collections = ConcurrentHashMap<String, MutableMap<String, Map<String, Any?>>>()

    private val jsonAdapter = Moshi.Builder().build().adapter<Map<String, Any?>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
    )
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/collections/") { exchange -> exchange.use { handle(it) } }
    }

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    fun start() = server.start()

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/').split('/')
        val method = exchange.requestMethod
        if (path.size !in 2..3) return answer(exchange, 404, error("no route ${exchange.requestURI.path}"))
        val name = path[1]
        val collection = collections.computeIfAbsent(name) { ConcurrentHashMap() }
        if (path.size == 2) {
            if (method != "POST") return answer(exchange, 405, error("$method not allowed"))
            val entry = read(exchange)
            val id = entry["id"].toString()
            return if (collection.putIfAbsent(id, entry) == null) {
                answer(exchange, 201, dto(name, entry))
            } else {
                answer(exchange, 409, error("entry $id already exists in $name"))
            }
        }
        val id = path[2]
        val entry = collection[id] ?: return answer(exchange, 404, error("no entry $id in $name"))
        when (method) {
            "GET" -> answer(exchange, 200, dto(name, entry))
            "PUT" -> {
                val updated = entry + ("data" to read(exchange)["data"])
                collection[id] = updated
                answer(exchange, 200, dto(name, updated))
            }
            "DELETE" -> {
                collection.remove(id)
                answer(exchange, 200, mapOf("removed" to id))
            }
            else -> answer(exchange, 405, error("$method not allowed"))
        }
    }

    private fun read(exchange: HttpExchange): Map<String, Any?> =
        jsonAdapter.fromJson(exchange.requestBody.readBytes().decodeToString()).orEmpty()

    private fun dto(name: String, entry: Map<String, Any?>): Map<String, Any?> = mapOf(
        "id" to entry["id"],
        "collection" to name,
        "foreign_id" to "$name:${entry["id"]}",
        "data" to entry["data"]
    )

    private fun error(message: String) = mapOf("message" to message)

    private fun answer(exchange: HttpExchange, status: Int, body: Map<String, Any?>) {
        val bytes = jsonAdapter.toJson(body).encodeToByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}

/** Runs the stub on the port given as the first argument (8080 if none) until it is stopped. */
fun main(args: Array<String>) {
    val stub = FeedApiStub(args.firstOrNull()?.toInt() ?: 8080)
    stub.start()
    println("Feed API stub listening on ${stub.url}")
}
