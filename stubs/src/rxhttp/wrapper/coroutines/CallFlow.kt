// Stands in for the rxhttp library (not served): a Flow that runs the call once per collection.
package rxhttp.wrapper.coroutines

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.parse.Parser

class CallFlow<T>(callFactory: CallFactory, parser: Parser<T>) :
    Flow<T> by flow({ emit(CallAwait(callFactory, parser).await()) })
