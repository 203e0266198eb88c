// Stands in for the rxhttp library (not served): a response that could not give the expected result.
package rxhttp.wrapper.exception

import okhttp3.Response
import java.io.IOException

/** [message] is kept as given, since callers show it; [response] is accepted for the callers' signature. */
class ParseException(val errorCode: String, message: String?, response: Response) : IOException(message)
