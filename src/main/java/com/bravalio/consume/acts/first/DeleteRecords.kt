/*
 * Deletes each user's face, then removes from the user box only the users whose face deletion was
 * emitted.
 */
package com.bravalio.consume.acts.first

import com.bravalio.consume.db.UserEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOn

suspend fun deleteRecords(users: MutableList<UserEntity>){
    // Handles two users at a time, on the IO dispatcher.
    users.asFlow()
        .flatMapMerge (2) {
            deleteRecordFlow(it)
        }
        .flowOn(Dispatchers.IO)
        .collect (removeUserCollector)
}
