/*
 * Holds the app's single ObjectBox store and gives typed boxes for each entity, with small put and
 * remove helpers. init must run before any box property or helper is used, because store is a
 * lateinit set only there. The helpers for local, cloud setting, equipment and meal type data also
 * push the written value into BaseApp.vm after persisting it, so the in-memory view follows the
 * database. The other helpers only touch their box. Null arguments are either skipped or passed
 * on, depending on the helper.
 */
package com.bravalio.consume.db

import android.content.Context

import com.bravalio.consume.base.BaseApp

import io.objectbox.Box
import io.objectbox.BoxStore

import kotlin.ReplaceWith

object ObjectBox {
    /**
     * Reading this before init throws UninitializedPropertyAccessException, and the private setter
     * keeps init the only writer.
     */
    lateinit var store: BoxStore
        private set

    fun init(context: Context) {
        // The application context is used so the store outlives any Activity or Service passed in.
        store = MyObjectBox.builder()
            .androidContext(context.applicationContext)
            .build()

    }

    /**
     * Each getter asks the store for the box on every access instead of holding it in a field.
     */
    val boxLocal: Box<LocalEntity> get() = store.boxFor(LocalEntity::class.java)
    fun putBoxLocal(info: LocalEntity?) {
        // A null info writes nothing, but the assignment below still runs and sets vm.localEntity
        // to null.
        info?.also {
            boxLocal.put(it)
        }
        BaseApp.vm.localEntity = info
    }

    /**
     * 弃用，截止版本1.4.6_39
     */
    @Deprecated("弃用，截止版本1.4.6_39", ReplaceWith("com.bravalio.consume.db.ObjectBox.boxStFaceParameter", "com.bravalio.consume.db.ObjectBox"))
    val boxStFaceParameter: Box<SettingFaceParameterEntity> get() = store.boxFor(SettingFaceParameterEntity::class.java)
    /**
     * 弃用，截止版本1.4.6_39
     */
    @Deprecated("弃用，截止版本1.4.6_39", ReplaceWith("com.bravalio.consume.db.ObjectBox.boxStTradePay", "com.bravalio.consume.db.ObjectBox"))
    val boxStTradePay: Box<SettingTradePayEntity> get() = store.boxFor(SettingTradePayEntity::class.java)

    val boxSettingCloud: Box<SettingCloudEntity> get() = store.boxFor(SettingCloudEntity::class.java)
    fun putSettingCloud(info: SettingCloudEntity?) {
        info?.also {
            boxSettingCloud.put(it)
        }
        // This runs even for null, so a null argument resets the cloud setting held in vm.
        BaseApp.vm.updateEntityStCloud(info)
    }

    val boxUser: Box<UserEntity> get() = store.boxFor(UserEntity::class.java)
    fun removeUsers(users: List<UserEntity>?) {
        boxUser.remove(users)
    }

    val boxEquipment: Box<EquipmentEntity> get() = store.boxFor(EquipmentEntity::class.java)
    fun putEquipment(info: EquipmentEntity?) {
        info?.also {
            boxEquipment.put(it)
        }
        BaseApp.vm.updateEntityEquipment(info)
    }
    fun removeAllEquipment() {
        boxEquipment.removeAll()
        // Mirrors the cleared box by reporting null equipment to vm.
        BaseApp.vm.updateEntityEquipment(null)
    }

    val boxMealType: Box<MealTypeEntity> get() = store.boxFor(MealTypeEntity::class.java)
    fun putMealType(info: List<MealTypeEntity>?) {
        boxMealType.put(info)
        // vm receives a fresh mutable copy, so later edits to it leave the caller's list alone; a
        // null list becomes null.
        BaseApp.vm.updateEntityMealType(info?.toMutableList())
    }
    fun removeMealType(info: List<MealTypeEntity>?) {
        boxMealType.remove(info)
    }
    fun removeAllMealType() {
        boxMealType.removeAll()
        BaseApp.vm.updateEntityMealType(null)
    }

    val boxCostRestrict: Box<CostRestrictEntity> get() = store.boxFor(CostRestrictEntity::class.java)
    fun putCostRestrict(info: List<CostRestrictEntity>?) {
        boxCostRestrict.put(info)
    }
    fun removeCostRestrict(info: List<CostRestrictEntity>?) {
        boxCostRestrict.remove(info)
    }
    fun removeAllCostRestrict() {
        boxCostRestrict.removeAll()
    }

    val boxCostStrategy: Box<CostStrategyEntity> get() = store.boxFor(CostStrategyEntity::class.java)
    fun putCostStrategy(info: List<CostStrategyEntity>?) {
        boxCostStrategy.put(info)
    }
    fun removeCostStrategy(info: List<CostStrategyEntity>?) {
        boxCostStrategy.remove(info)
    }
    fun removeAllCostStrategy() {
        boxCostStrategy.removeAll()
    }

    val boxWallet: Box<WalletEntity> get() = store.boxFor(WalletEntity::class.java)
    val boxRecord: Box<ConsumeRecordEntity> get() = store.boxFor(ConsumeRecordEntity::class.java)
    val boxUserType: Box<UserTypeEntity> get() = store.boxFor(UserTypeEntity::class.java)

    val boxUserCumulative: Box<UserCumulativeEntity> get() = store.boxFor(UserCumulativeEntity::class.java)
    fun putUserCumulative(info: UserCumulativeEntity?) {
        info?.also {
            boxUserCumulative.put(it)
        }
    }
    fun removeUserCumulative(info: List<UserCumulativeEntity>?) {
        info?.also {
            boxUserCumulative.remove(it)
        }
    }

    val boxRecordPic: Box<ConsumeRecordPicEntity> get() = store.boxFor(ConsumeRecordPicEntity::class.java)
    val boxErrorRecord: Box<ErrorRecordEntity> get() = store.boxFor(ErrorRecordEntity::class.java)
    val boxRecordCharge: Box<RecordChargeEntity> get() = store.boxFor(RecordChargeEntity::class.java)

    val boxOrganKey: Box<OrganKeyEntity> get() = store.boxFor(OrganKeyEntity::class.java)
    /**
     * Returns the id that ObjectBox assigns or keeps, so a new key with id 0 gets its new id back;
     * -1 means info was null and nothing was stored.
     */
    fun putOrganKey(info: OrganKeyEntity?): Long {
        return if (info != null) {
            boxOrganKey.put(info)
        } else {
            -1
        }
    }

    fun deleteAllOrganKey() {
        boxOrganKey.removeAll()
    }

    val boxLog: Box<LogEntity> get() = store.boxFor(LogEntity::class.java)
    /**
     * Entities with id 0 are inserted and given a new id, while non-zero ids overwrite that row.
     */
    fun putLog(info: LogEntity?) {
        info?.also {
            boxLog.put(it)
        }
    }
    fun putLogs(info: List<LogEntity>) {
        boxLog.put(info)
    }
    /**
     * Returns the box's own removal result, or false without touching the box when info is null.
     */
    fun removeLog(info: LogEntity?): Boolean {
        return if (info != null) {
            boxLog.remove(info)
        } else {
            false
        }
    }

    val boxBeDeleteFace: Box<ToBeDeletedFaceEntity> get() = store.boxFor(ToBeDeletedFaceEntity::class.java)
    fun putBeDeleteFace(info: ToBeDeletedFaceEntity?) {
        info?.also {
            boxBeDeleteFace.put(it)
        }
    }
    /**
     * Unlike the single-item put, this takes a non-null list and hands it straight to the box.
     */
    fun putBeDeleteFaces(info: List<ToBeDeletedFaceEntity>) {
        boxBeDeleteFace.put(info)
    }


}
