/*
 * Deletes each emitted user from ObjectBox; deleteRecords feeds it only after a face is removed.
 */
package com.bravalio.consume.acts.first

import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.UserEntity
import kotlinx.coroutines.flow.FlowCollector

val removeUserCollector: FlowCollector<UserEntity> = FlowCollector{
    ObjectBox.boxUser.remove(it)
}
