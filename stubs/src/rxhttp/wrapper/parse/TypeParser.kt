// Stands in for the rxhttp library (not served): parses a successful response body as types[0].
package rxhttp.wrapper.parse

import okhttp3.Response
import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.utils.convertTo
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

open class TypeParser<T> : Parser<T> {
    protected val types: Array<Type>

    /** For subclasses that fix T in their superclass declaration. */
    protected constructor() {
        types = arrayOf((javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0])
    }

    constructor(type: Type) {
        types = arrayOf(type)
    }

    @Throws(IOException::class)
    override fun onParse(response: Response): T {
        if (!response.isSuccessful) throw ParseException(response.code.toString(), response.message, response)
        return response.convertTo(types[0])
    }
}
