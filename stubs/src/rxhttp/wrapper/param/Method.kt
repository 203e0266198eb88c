// Stands in for the rxhttp library (not served): the HTTP methods the app uses.
package rxhttp.wrapper.param

/**
 * Only GET and POST, unlike rxhttp's Method, which also has HEAD, PUT, PATCH and DELETE.
 */
enum class Method {
    GET,
    POST,
}
