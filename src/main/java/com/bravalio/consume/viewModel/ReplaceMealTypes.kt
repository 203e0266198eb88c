/*
 * Replaces locally stored meal types: the given old list is removed, the coroutine waits, and then
 * the meal types carried in the response bean are stored.
 */
package com.bravalio.consume.viewModel

import com.bravalio.consume.db.EquipmentEntity
import com.bravalio.consume.db.MealTypeEntity
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.myHttp.ResponseBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 去掉原来的餐别，保存现在的餐别
 */
public suspend fun CoroutineScope.replaceMealTypes(meal:MutableList<MealTypeEntity>, bean:ResponseBean<EquipmentEntity>) {
    //9，先清除本地餐别
    ObjectBox.removeMealType(meal)
    // Suspends for 800 ms, so the insertion starts only after the removal call has returned; a
    // null bean.data passes null to putMealType.
    delay(800)
    //10，加入新的餐别
    ObjectBox.putMealType(bean.data?.mealTypeList)
}
