package com.bravalio.consume.acts.first

import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.db.UserEntity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Removes the user's face from the face library; only users with a face token are emitted for deletion.
suspend fun deleteRecordFlow(entity: UserEntity) : Flow<UserEntity>{
    // Each user waits 200 ms before its flow is built.
    delay(200)
    return flow<UserEntity> {
        entity.ksFaceToken?.let {
            // With no face handler nothing is emitted, so the user stays in the database.
            if (BaseApp.mFacePassHandler == null) return@let
            BaseApp.mFacePassHandler?.unBindGroup("Consume_Database", it)
            BaseApp.mFacePassHandler?.deleteFace(it)
            emit(entity)
        }
    }
}
