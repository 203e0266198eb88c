/*
 * Opens a fresh ObjectBox store on a plain Application context, writes one LocalEntity, reads it
 * back by the ID that put returned, and checks that both fields survive the round trip.
 */
package com.bravalio.consume.db

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ObjectBoxStoreTest {
    @Test
    fun storeOpensAndReadsBackALocalEntity() {
        val ctx = RuntimeEnvironment.getApplication()
        val store = MyObjectBox.builder().androidContext(ctx).build()
        try {
            val box = store.boxFor(LocalEntity::class.java)
            val id = box.put(LocalEntity(baseUrl = "http://127.0.0.1:8080/", deviceType = "2"))
            val back = box.get(id)
            assertEquals("http://127.0.0.1:8080/", back.baseUrl)
            assertEquals("2", back.deviceType)
        } finally {
            // deleteAllFiles needs the store closed first; it removes the database files so no
            // data carries over to later tests.
            store.close()
            store.deleteAllFiles()
        }
    }
}
