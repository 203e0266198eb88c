/*
 * Extension step on MainActModel2 that only suspends on getQniuToken.
 */
package com.bravalio.consume.viewModel

suspend fun MainActModel2.uploadRecordPicStep() {

    getQniuToken()


}
