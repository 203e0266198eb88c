package com.bravalio.consume.db

import android.content.Context

import com.bravalio.consume.base.BaseApp

import io.objectbox.Box
import io.objectbox.BoxStore

import kotlin.ReplaceWith

/**
 * Holds the one BoxStore; init must run before any accessor, as store is lateinit.
 */
object ObjectBox {
    lateinit var store: BoxStore
        private set

    fun init(context: Context) {
        // Uses the application context so the store does not hold on to a caller's screen.
        store = MyObjectBox.builder()
            .androidContext(context.applicationContext)
            .build()

    }

    fun getBoxLocal(): Box<LocalEntity> = store.boxFor(LocalEntity::class.java)
    /**
     * A null info writes nothing but is still passed on to the view model.
     */
    fun putBoxLocal(info: LocalEntity?) {
        info?.also {
            getBoxLocal().put(it)
        }
        BaseApp.vm.setLocalEntity(info)
    }

    /**
     * 弃用，截止版本1.4.6_39
     */
    @Deprecated("弃用，截止版本1.4.6_39", ReplaceWith("com.bravalio.consume.db.ObjectBox.getBoxStFaceParameter()", "com.bravalio.consume.db.ObjectBox"))
    fun getBoxStFaceParameter(): Box<SettingFaceParameterEntity> = store.boxFor(SettingFaceParameterEntity::class.java)
    /**
     * 弃用，截止版本1.4.6_39
     */
    @Deprecated("弃用，截止版本1.4.6_39", ReplaceWith("com.bravalio.consume.db.ObjectBox.getBoxStTradePay()", "com.bravalio.consume.db.ObjectBox"))
    fun getBoxStTradePay(): Box<SettingTradePayEntity> = store.boxFor(SettingTradePayEntity::class.java)

    fun getBoxSettingCloud(): Box<SettingCloudEntity> = store.boxFor(SettingCloudEntity::class.java)
    /**
     * A null info writes nothing but is still passed on to the view model.
     */
    fun putSettingCloud(info: SettingCloudEntity?) {
        info?.also {
            getBoxSettingCloud().put(it)
        }
        BaseApp.vm.updateEntityStCloud(info)
    }

    fun getBoxUser(): Box<UserEntity> = store.boxFor(UserEntity::class.java)
    fun removeUsers(users: List<UserEntity>?) {
        getBoxUser().remove(users)
    }

    fun getBoxEquipment(): Box<EquipmentEntity> = store.boxFor(EquipmentEntity::class.java)
    /**
     * A null info writes nothing but is still passed on to the view model.
     */
    fun putEquipment(info: EquipmentEntity?) {
        info?.also {
            getBoxEquipment().put(it)
        }
        BaseApp.vm.updateEntityEquipment(info)
    }
    /**
     * Clears the box and sets the view model's equipment to null so both match.
     */
    fun removeAllEquipment() {
        getBoxEquipment().removeAll()
        BaseApp.vm.updateEntityEquipment(null)
    }

    fun getBoxMealType(): Box<MealTypeEntity> = store.boxFor(MealTypeEntity::class.java)
    /**
     * The same list goes to the box and to the view model.
     */
    fun putMealType(info: List<MealTypeEntity>?) {
        getBoxMealType().put(info)
        BaseApp.vm.updateEntityMealType(info)
    }
    /**
     * Unlike putMealType, this does not notify the view model.
     */
    fun removeMealType(info: List<MealTypeEntity>?) {
        getBoxMealType().remove(info)
    }
    fun removeAllMealType() {
        getBoxMealType().removeAll()
        BaseApp.vm.updateEntityMealType(null)
    }

    fun getBoxCostRestrict(): Box<CostRestrictEntity> = store.boxFor(CostRestrictEntity::class.java)
    fun putCostRestrict(info: List<CostRestrictEntity>?) {
        getBoxCostRestrict().put(info)
    }
    fun removeCostRestrict(info: List<CostRestrictEntity>?) {
        getBoxCostRestrict().remove(info)
    }
    fun removeAllCostRestrict() {
        getBoxCostRestrict().removeAll()
    }

    fun getBoxCostStrategy(): Box<CostStrategyEntity> = store.boxFor(CostStrategyEntity::class.java)
    fun putCostStrategy(info: List<CostStrategyEntity>?) {
        getBoxCostStrategy().put(info)
    }
    fun removeCostStrategy(info: List<CostStrategyEntity>?) {
        getBoxCostStrategy().remove(info)
    }
    fun removeAllCostStrategy() {
        getBoxCostStrategy().removeAll()
    }

    fun getBoxWallet(): Box<WalletEntity> = store.boxFor(WalletEntity::class.java)
    fun getBoxRecord(): Box<ConsumeRecordEntity> = store.boxFor(ConsumeRecordEntity::class.java)
    fun getBoxUserType(): Box<UserTypeEntity> = store.boxFor(UserTypeEntity::class.java)

    fun getBoxUserCumulative(): Box<UserCumulativeEntity> = store.boxFor(UserCumulativeEntity::class.java)
    fun putUserCumulative(info: UserCumulativeEntity?) {
        info?.also {
            getBoxUserCumulative().put(it)
        }
    }
    fun removeUserCumulative(info: List<UserCumulativeEntity>?) {
        info?.also {
            getBoxUserCumulative().remove(it)
        }
    }

    fun getBoxRecordPic(): Box<ConsumeRecordPicEntity> = store.boxFor(ConsumeRecordPicEntity::class.java)
    fun getBoxErrorRecord(): Box<ErrorRecordEntity> = store.boxFor(ErrorRecordEntity::class.java)
    fun getBoxRecordCharge(): Box<RecordChargeEntity> = store.boxFor(RecordChargeEntity::class.java)

    fun getBoxOrganKey(): Box<OrganKeyEntity> = store.boxFor(OrganKeyEntity::class.java)
    /**
     * Returns the id ObjectBox assigns, or -1 when info is null.
     */
    fun putOrganKey(info: OrganKeyEntity?): Long {
        return if (info != null) {
            getBoxOrganKey().put(info)
        } else {
            -1
        }
    }

    fun deleteAllOrganKey() {
        getBoxOrganKey().removeAll()
    }

    fun getBoxLog(): Box<LogEntity> = store.boxFor(LogEntity::class.java)
    fun putLog(info: LogEntity?) {
        info?.also {
            getBoxLog().put(it)
        }
    }
    fun putLogs(info: List<LogEntity>) {
        getBoxLog().put(info)
    }
    /**
     * Returns false for a null info without touching the box.
     */
    fun removeLog(info: LogEntity?): Boolean {
        return if (info != null) {
            getBoxLog().remove(info)
        } else {
            false
        }
    }

    fun getBoxBeDeleteFace(): Box<ToBeDeletedFaceEntity> = store.boxFor(ToBeDeletedFaceEntity::class.java)
    fun putBeDeleteFace(info: ToBeDeletedFaceEntity?) {
        info?.also {
            getBoxBeDeleteFace().put(it)
        }
    }
    fun putBeDeleteFaces(info: List<ToBeDeletedFaceEntity>) {
        getBoxBeDeleteFace().put(info)
    }


}
