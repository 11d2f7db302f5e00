// Stand-in for the app's two outside servers, which cannot be reached from here: the app API
// (app-api.demoapp.example: protocol config, update config, feedback) and the picture API
// (aip.baidubce.com: token, seven image calls, picture translation). HTTPS on 127.0.0.1:443 with
// the key that android.groovy makes; its hosts file and trust store point the code's URLs here.
package standin

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer

import java.io.File
import java.net.BindException
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.util.Base64
import java.util.UUID
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

object StandInServer {

    private const val APP = "/ntyyap/agmbrv/"
    private val IMAGE_CALLS = listOf("colourize", "contrast_enhance", "dehaze", "selfie_anime",
        "style_trans", "stretch_restore", "image_quality_enhance").map { "/rest/2.0/image-process/v1/$it" }
    private val gson = Gson()
    private val tokens = mutableSetOf<String>()
    private var logId = 0L

    /** Starts the server once per JVM (each Robolectric sandbox loads this class anew). */
    fun start() {
        if (System.setProperty("standin.started", "1") != null) return
        val pass = "changeit".toCharArray()
        val store = KeyStore.getInstance("JKS").apply { File("target/standin/server.jks").inputStream().use { load(it, pass) } }
        val keys = KeyManagerFactory.getInstance("SunX509").apply { init(store, pass) }
        // Another JVM on this machine (a second test run) may serve the port already.
        val server = try { HttpsServer.create(InetSocketAddress("127.0.0.1", 443), 0) } catch (e: BindException) { return }
        server.httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS", "SunJSSE").apply { init(keys.keyManagers, null, null) })
        server.createContext("/") { ex -> ex.use { answer(it) } }
        server.start()
    }

    private fun answer(ex: HttpExchange) {
        val body = ex.requestBody.readBytes()
        val path = ex.requestURI.path
        val reply = if (ex.requestHeaders.getFirst("Host").startsWith("aip.")) picture(ex, path, body) else app(path, body)
        val bytes = gson.toJson(reply).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json;charset=utf-8")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun ok(data: Any?) = mapOf("code" to 200, "message" to "success", "data" to data)

    private fun fail(code: Int, message: String) = mapOf("code" to code, "message" to message)

    /** The app API; its config data is in app-api.json beside this file. */
    private fun app(path: String, body: ByteArray): Any {
        val data = gson.fromJson(File("stubs/standin/app-api.json").readText(), JsonObject::class.java)
        return when (path) {
            APP + "protocol/config/getConfig.json" -> ok(data["protocols"])
            APP + "configInfo/list.json" -> {
                val q = gson.fromJson(String(body), JsonObject::class.java)
                data.getAsJsonArray("configs").map { it.asJsonObject }
                    .firstOrNull { c -> listOf("configKey", "channelName", "appSource").all { c[it] == q[it] } }
                    ?.let { ok(it) } ?: fail(404, "no config for $q")
            }
            APP + "feedback/add.json" -> {
                File("target/standin/feedback").apply { mkdirs() }.resolve("${UUID.randomUUID()}.json").writeBytes(body)
                ok("success")
            }
            else -> fail(404, "no such path: $path")
        }
    }

    /** The picture API: tokens for any client id and secret; the calls answer what they were sent. */
    private fun picture(ex: HttpExchange, path: String, body: ByteArray): Any {
        val query = form(ex.requestURI.rawQuery)
        if (path == "/oauth/2.0/token") {
            val f = form(String(body))
            // Baidu's token endpoint answers invalid_client for an id it never issued; here only
            // an empty id or secret gets that answer.
            if (f["client_id"].isNullOrEmpty() || f["client_secret"].isNullOrEmpty()) {
                return mapOf("error" to "invalid_client", "error_description" to "unknown client id")
            }
            val token = "24." + UUID.randomUUID()
            tokens += token
            return mapOf("access_token" to token, "expires_in" to 2592000)
        }
        if (path == "/file/2.0/mt/pictrans/v1") {
            if (query["access_token"] !in tokens) return fail(110, "Access token invalid or no longer valid")
            // The real picture translation returns a translated image; this echoes back the image
            // that was sent.
            val parts = parts(ex, body)
            return mapOf("code" to 0, "message" to "success", "data" to mapOf("from" to parts["from"]?.let { String(it) },
                "to" to parts["to"]?.let { String(it) }, "pasteImg" to Base64.getEncoder().encodeToString(parts["image"])))
        }
        // Baidu's image-process calls return a processed image; here the image that was sent comes
        // back unchanged.
        val f = form(String(body)) + query
        return when {
            path !in IMAGE_CALLS -> mapOf("error_code" to 3, "error_msg" to "Unsupported openapi method")
            f["access_token"] !in tokens -> mapOf("error_code" to 110, "error_msg" to "Access token invalid or no longer valid")
            else -> mapOf("log_id" to ++logId, "image" to f["image"])
        }
    }

    private fun form(s: String?) = s.orEmpty().split('&').filter { '=' in it }
        .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    /** multipart/form-data parts by name. */
    private fun parts(ex: HttpExchange, body: ByteArray): Map<String, ByteArray> {
        val boundary = "--" + ex.requestHeaders.getFirst("Content-Type").substringAfter("boundary=")
        return String(body, Charsets.ISO_8859_1).split(boundary).filter { "name=\"" in it }.associate { p ->
            val (head, content) = p.split("\r\n\r\n", limit = 2)
            head.substringAfter("name=\"").substringBefore('"') to content.removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }
    }
}
