// Stands in for the rxhttp library (not served): global setup of client, converter and param assembly.
package rxhttp

import okhttp3.OkHttpClient
import rxhttp.wrapper.converter.GsonConverter
import rxhttp.wrapper.converter.IConverter
import rxhttp.wrapper.param.Param

object RxHttpPlugins {
    private var okClient: OkHttpClient? = null
    private var converter: IConverter = GsonConverter.create()
    private var assembly: ((Param) -> Unit)? = null
    private var debug = false

    fun init(okHttpClient: OkHttpClient): RxHttpPlugins {
        okClient = okHttpClient
        return this
    }

    /** Only [debug] is used: it prints each request line to stdout. */
    fun setDebug(debug: Boolean, segmentPrint: Boolean, indentSpaces: Int): RxHttpPlugins {
        this.debug = debug
        return this
    }

    fun setConverter(converter: IConverter): RxHttpPlugins {
        this.converter = converter
        return this
    }

    /** [callback] runs on every param whose assembly is enabled, just before its request is built. */
    fun setOnParamAssembly(callback: (Param) -> Unit): RxHttpPlugins {
        assembly = callback
        return this
    }

    fun getOkHttpClient(): OkHttpClient = okClient ?: OkHttpClient().also { okClient = it }

    fun getConverter(): IConverter = converter

    fun isDebug(): Boolean = debug

    fun onParamAssembly(param: Param) {
        assembly?.invoke(param)
    }
}
