package com.bravalio.consume.viewModel

import com.bravalio.consume.base.BaseApp

/**
 * Stores the getQniuTokenLog data globally, or an empty string when the result or its data is
 * null.
 */
suspend fun MainActModel2.loadRecordLogToken() {
    BaseApp.qniu_token_log = getQniuTokenLog()?.data ?: ""
}
