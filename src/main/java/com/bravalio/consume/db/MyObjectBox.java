/*
 * Defines the ObjectBox database model for nineteen entity types and returns a store builder that
 * knows about them. builder() first calls getModel(), which uses one ModelBuilder to record the
 * highest entity, index and relation ids handed out so far. getModel() then runs one private
 * method per entity, and each method declares the entity, its properties with their ids and flags,
 * and closes it with entityDone(). The finished model is turned into bytes, and the
 * BoxStoreBuilder constructor takes those bytes. builder() then registers the matching entity info
 * object for each of the same nineteen entities. Both lists name the same entities in the same
 * order, so adding an entity means adding a build method call in getModel() and a builder.entity
 * line in builder().
 */
package com.bravalio.consume.db;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.EntityFlags;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

/**
 * Has only static members and keeps no state between calls, so each builder() call builds and
 * serializes the model again from scratch.
 */
public class MyObjectBox {

    /**
     * Returns a BoxStoreBuilder that has not been built yet, so the caller still sets its options
     * and calls build() to open the store. The model bytes and the nineteen entity registrations
     * are already in place when it returns.
     */
    public static BoxStoreBuilder builder() {
        // The serialized model goes into the constructor first. The entity info objects added
        // below give the Java bindings for the same entity names the model declares.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        // Registration order follows the build calls in getModel(), one line per entity there,
        // nineteen on each side.
        builder.entity(ConsumeRecordEntity_.__INSTANCE);
        builder.entity(ConsumeRecordPicEntity_.__INSTANCE);

        builder.entity(CostRestrictEntity_.__INSTANCE);
        builder.entity(CostStrategyEntity_.__INSTANCE);
        builder.entity(EquipmentEntity_.__INSTANCE);
        builder.entity(ErrorRecordEntity_.__INSTANCE);

        builder.entity(LocalEntity_.__INSTANCE);
        builder.entity(LogEntity_.__INSTANCE);

        builder.entity(MealTypeEntity_.__INSTANCE);
        builder.entity(OrganKeyEntity_.__INSTANCE);
        builder.entity(RecordChargeEntity_.__INSTANCE);
        builder.entity(SettingCloudEntity_.__INSTANCE);
        builder.entity(SettingFaceParameterEntity_.__INSTANCE);
        builder.entity(SettingTradePayEntity_.__INSTANCE);
        builder.entity(ToBeDeletedFaceEntity_.__INSTANCE);
        builder.entity(UserCumulativeEntity_.__INSTANCE);
        builder.entity(UserEntity_.__INSTANCE);
        builder.entity(UserTypeEntity_.__INSTANCE);
        builder.entity(WalletEntity_.__INSTANCE);
        return builder;
    }

    /**
     * Builds the whole model in one pass on a single ModelBuilder and returns it serialized. In
     * every id(...) call the first argument is the small local id and the second is the uid, which
     * keeps an entity or property tied to stored data when its name changes. Both values must stay
     * fixed for data already on disk to match.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Entity 19 is the highest entity id handed out, and this uid is the one
        // ToBeDeletedFaceEntity declares. A new entity would take id 20, and this line would have
        // to move up to it.
        modelBuilder.lastEntityId(19, 5614714350220670036L);
        // Index 3 is the mealTypeId index in MealTypeEntity. Indexes 1 and 2 belong to
        // ConsumeRecordEntity.singleNumber and EquipmentEntity.equipmentNumber, so the next new
        // index would be 4.
        modelBuilder.lastIndexId(3, 3536802718533050191L);
        // Relation 3 is costStrategyList on EquipmentEntity, and this uid matches it. Relations 1
        // and 2 are that entity's other two relations.
        modelBuilder.lastRelationId(3, 8349646051631208776L);
        // Calls run in the same order as the registrations in builder(), not in entity id order.
        // For example, CostStrategyEntity has id 17 but is built fourth, and LogEntity has id 16
        // but is built eighth.
        buildEntityConsumeRecordEntity(modelBuilder);
        buildEntityConsumeRecordPicEntity(modelBuilder);

        buildEntityCostRestrictEntity(modelBuilder);
        buildEntityCostStrategyEntity(modelBuilder);
        buildEntityEquipmentEntity(modelBuilder);
        buildEntityErrorRecordEntity(modelBuilder);

        buildEntityLocalEntity(modelBuilder);
        buildEntityLogEntity(modelBuilder);

        buildEntityMealTypeEntity(modelBuilder);
        buildEntityOrganKeyEntity(modelBuilder);
        buildEntityRecordChargeEntity(modelBuilder);
        buildEntitySettingCloudEntity(modelBuilder);
        buildEntitySettingFaceParameterEntity(modelBuilder);
        buildEntitySettingTradePayEntity(modelBuilder);
        buildEntityToBeDeletedFaceEntity(modelBuilder);
        buildEntityUserCumulativeEntity(modelBuilder);
        buildEntityUserEntity(modelBuilder);
        buildEntityUserTypeEntity(modelBuilder);
        buildEntityWalletEntity(modelBuilder);
        // Turns the complete model, with all nineteen entities closed, into the byte array that
        // builder() passes to BoxStoreBuilder.
        return modelBuilder.build();
    }

    /**
     * Declares the consume record: a store-drawn Long key, many text fields, a Bool report flag
     * and a Long creation time. It has one hashed index, on singleNumber (index 1), which serves
     * equality lookups but does not make the value unique, so two records may share a number.
     */
    private static void buildEntityConsumeRecordEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ConsumeRecordEntity");
        // Entity id 1. lastPropertyId is 23 with the uid of amountReduce, which is the highest
        // property id here even though amountReduce is declared before ids 21 and 22.
        entityBuilder.id(1, 5556538337203344106L).lastPropertyId(23, 737794893497644857L);
        //tableId
        entityBuilder.property("tableId", PropertyType.Long).id(1, 1273577076446343189L).flags(PropertyFlags.ID);
        // Amounts, times and ids in this entity are all text. Ordering on them
        // is by characters, not by number: "10" sorts before "9".
        entityBuilder.property("organId", PropertyType.String).id(2, 9206769804716143257L);
        entityBuilder.property("organName", PropertyType.String).id(3, 9126082235262107843L);
        entityBuilder.property("userId", PropertyType.String).id(4, 5856108789102352969L);
        //用户
        entityBuilder.property("userName", PropertyType.String).id(5, 6485774199483263204L);
        // Any sum or limit check on amount has to parse the string outside the store, because the
        // model stores it without a numeric type.
        entityBuilder.property("amount", PropertyType.String).id(6, 3048668240260133207L);
        entityBuilder.property("costMode", PropertyType.String).id(7, 1653647636948677459L);
        entityBuilder.property("consumeTime", PropertyType.String).id(8, 7838656994849870501L);
        //商户
        entityBuilder.property("merchantId", PropertyType.String).id(9, 7808616854751226084L);
        entityBuilder.property("merchantName", PropertyType.String).id(10, 8398356576724615925L);
        //设备编号
        entityBuilder.property("deviceNumber", PropertyType.String).id(11, 8630460721894794075L);
        entityBuilder.property("deviceName", PropertyType.String).id(12, 8944394139501277259L);

        entityBuilder.property("mealId", PropertyType.String).id(13, 8089025579707503582L);
        entityBuilder.property("mealName", PropertyType.String).id(14, 2692325466523234566L);
        //单据号
        entityBuilder.property("singleNumber", PropertyType.String).id(15, 1092054356689155073L).flags(PropertyFlags.INDEX_HASH).indexId(1, 6248475784477264572L);
        entityBuilder.property("walletType", PropertyType.String).id(16, 7584809477538675635L);
        //操作员
        entityBuilder.property("operatorId", PropertyType.String).id(17, 5148634751066908696L);
        entityBuilder.property("operatorName", PropertyType.String).id(18, 6792986946570729544L);

        entityBuilder.property("deptId", PropertyType.String).id(19, 4610628462437948475L);
        entityBuilder.property("deptName", PropertyType.String).id(20, 5621645301477862578L);
        //23
        entityBuilder.property("amountReduce", PropertyType.String).id(23, 737794893497644857L);
        // Properties need not appear in id order, as 23 above comes before 21 and 22. What ties a
        // field to its stored column is its id and uid, not its position in this list.
        entityBuilder.property("isReport", PropertyType.Bool).id(21, 3586382523496810230L);
        // createTimeMills is a Long, so unlike consumeTime it sorts and compares by number in a
        // query.
        entityBuilder.property("createTimeMills", PropertyType.Long).id(22, 229633142444569637L);
        // Closes this entity on the shared ModelBuilder. The next build method opens its entity on
        // the same builder, so this close has to happen first.
        entityBuilder.entityDone();
    }


    /**
     * Declares picture rows linked to a consume record only through the text values organId,
     * userId and singleNumber. No relation or index joins them, and singleNumber is not indexed
     * here as it is in ConsumeRecordEntity.
     */
    private static void buildEntityConsumeRecordPicEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ConsumeRecordPicEntity");
        // Entity id 2. lastPropertyId 9 matches imgLocalName, the last property declared.
        entityBuilder.id(2, 6086246564596024342L).lastPropertyId(9, 1606681317575476025L);
        //id
        entityBuilder.property("id", PropertyType.Long).id(1, 8656215598132228947L).flags(PropertyFlags.ID);
        //机构编码
        entityBuilder.property("organId", PropertyType.String).id(2, 2884909890137351656L);
        //用户id
        entityBuilder.property("userId", PropertyType.String).id(3, 1687034193605404037L);
        //单据号
        entityBuilder.property("singleNumber", PropertyType.String).id(4, 3662201504869835163L);
        //文件地址
        entityBuilder.property("costImageUrl", PropertyType.String).id(5, 769004779811737063L);
        entityBuilder.property("message", PropertyType.String).id(6, 1954396098228845854L);
        //是否上报成功
        entityBuilder.property("isUpload", PropertyType.Bool).id(7, 2067915194050454819L);
        //图片全路径
        entityBuilder.property("imgLocalPath", PropertyType.String).id(8, 6313846715475967719L);
        entityBuilder.property("imgLocalName", PropertyType.String).id(9, 1606681317575476025L);
        entityBuilder.entityDone();
    }

    /**
     * Declares cost restrictions, one of the three entity types an equipment links to through its
     * relations.
     */
    private static void buildEntityCostRestrictEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CostRestrictEntity");
        // Entity id 3 and this uid are what costRestrictList in EquipmentEntity names as its
        // target, so they must keep matching that relation call.
        entityBuilder.id(3, 286852479595715393L).lastPropertyId(12, 8014538686301176512L);
        // A self-assignable object id: a put keeps the id the caller set
        // instead of the store drawing one. A put with an id already stored overwrites that row.
        entityBuilder.property("id", PropertyType.Long).id(1, 7264688415399856648L).flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        entityBuilder.property("restrictName", PropertyType.String).id(2, 4919085421089852113L);
        entityBuilder.property("userTypeId", PropertyType.String).id(3, 1878373839610521926L);
        entityBuilder.property("merchantId", PropertyType.String).id(4, 345915818317026110L);
        entityBuilder.property("mealtypeId", PropertyType.String).id(5, 3965034145738151386L);
        entityBuilder.property("restrictType", PropertyType.String).id(6, 301914804144831953L);
        //可用钱包
        entityBuilder.property("availableWallet", PropertyType.String).id(7, 8668268295067746095L);
        entityBuilder.property("walletDisplay", PropertyType.String).id(8, 2139561636682782717L);
        // singleCost, dailyCostMoney and dailyCostNumber are all text, so limits have to be parsed
        // before they can be compared with an amount.
        entityBuilder.property("singleCost", PropertyType.String).id(9, 1181667316794058243L);
        entityBuilder.property("dailyCostMoney", PropertyType.String).id(10, 6856217260370595571L);
        entityBuilder.property("dailyCostNumber", PropertyType.String).id(11, 1534292314570605963L);
        //是否启用
        entityBuilder.property("isEnable", PropertyType.Bool).id(12, 8014538686301176512L);
        entityBuilder.entityDone();
    }

    /**
     * Declares cost strategies, the third relation target of EquipmentEntity. It shares ten
     * property names with CostRestrictEntity: id, userTypeId, merchantId, mealtypeId,
     * availableWallet, walletDisplay, singleCost, dailyCostMoney, dailyCostNumber and isEnable. It
     * adds strategyType, strategyName, discountType and discountWallet.
     */
    private static void buildEntityCostStrategyEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CostStrategyEntity");
        // Entity id 17 with the uid that costStrategyList targets. Properties named as in
        // CostRestrictEntity carry their own uids, so the two entities share no stored columns.
        entityBuilder.id(17, 7907685155051567262L).lastPropertyId(14, 5608332054724472009L);
        // Ids here form their own space, separate from CostRestrictEntity, so the same numeric id
        // can appear in both entities.
        entityBuilder.property("id", PropertyType.Long).id(1, 8366076545175553451L).flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        entityBuilder.property("strategyType", PropertyType.String).id(2, 284977770611445232L);
        entityBuilder.property("strategyName", PropertyType.String).id(3, 563635163984458392L);
        entityBuilder.property("userTypeId", PropertyType.String).id(4, 6169884162642627320L);
        //商户
        entityBuilder.property("merchantId", PropertyType.String).id(5, 2277423331374262285L);
        entityBuilder.property("mealtypeId", PropertyType.String).id(6, 8766279465809782139L);
        //可用钱包
        entityBuilder.property("availableWallet", PropertyType.String).id(7, 6600928556149623509L);
        entityBuilder.property("walletDisplay", PropertyType.String).id(8, 5591522344263629460L);
        entityBuilder.property("singleCost", PropertyType.String).id(9, 7889857054962942440L);
        entityBuilder.property("dailyCostMoney", PropertyType.String).id(10, 9171664575798303748L);
        entityBuilder.property("dailyCostNumber", PropertyType.String).id(11, 2933852445978025856L);
        entityBuilder.property("discountType", PropertyType.String).id(12, 5641368745220715071L);
        entityBuilder.property("discountWallet", PropertyType.String).id(13, 3315156730891910598L);
        //是否启用
        entityBuilder.property("isEnable", PropertyType.Bool).id(14, 5608332054724472009L);
        entityBuilder.entityDone();
    }

    /**
     * Declares the equipment record: a Long key, a text id beside it, many text setting and
     * command fields, and three standalone to-many relations.
     */
    private static void buildEntityEquipmentEntity(ModelBuilder modelBuilder) {
        // equipmentNumber has UNIQUE with UNIQUE_ON_CONFLICT_REPLACE and index 2. A put of an
        // equipment whose number is already stored replaces the existing object, so the store
        // holds at most one row per equipment number.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("EquipmentEntity");
        // This entity flag makes ObjectBox build objects through the no-argument constructor.
        entityBuilder.id(4, 2153138290468346647L).lastPropertyId(31, 4477452176142371333L).flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        // tableId is the key the store draws. The text property id declared next is ordinary data
        // and takes no part in object identity or replacement.
        entityBuilder.property("tableId", PropertyType.Long).id(1, 8591180933830551961L).flags(PropertyFlags.ID);
        entityBuilder.property("id", PropertyType.String).id(2, 6714366097103155422L);
        //设备编号
        entityBuilder.property("equipmentNumber", PropertyType.String).id(3, 2264813176141119834L).flags(PropertyFlags.UNIQUE | PropertyFlags.INDEX_HASH | PropertyFlags.UNIQUE_ON_CONFLICT_REPLACE).indexId(2, 6212381551352374554L);
        //设备名称
        entityBuilder.property("equipmentName", PropertyType.String).id(4, 4188430323148253456L);
        //设备Sn
        entityBuilder.property("faceSn", PropertyType.String).id(5, 6151002560248452934L);
        //重启
        entityBuilder.property("isReboot", PropertyType.String).id(22, 967967197580428698L);
        // mealtypeId and userTypeId are plain text kept alongside the mealTypeList relation. The
        // store does not keep them in step with the linked objects.
        entityBuilder.property("mealtypeId", PropertyType.String).id(6, 2011589535103030699L);
        entityBuilder.property("userTypeId", PropertyType.String).id(7, 4441578184357235817L);
        // offlineConsumption, offlineDays and offlineMoney are text. SettingCloudEntity also
        // declares offlineDays and offlineMoney, but as separate columns with their own uids.
        entityBuilder.property("offlineConsumption", PropertyType.String).id(8, 5104026664381750023L);
        entityBuilder.property("offlineDays", PropertyType.String).id(9, 2080009881589252548L);
        entityBuilder.property("offlineMoney", PropertyType.String).id(10, 9074162339476370490L);
        //商户
        entityBuilder.property("merchantId", PropertyType.String).id(11, 8743912816220868366L);
        entityBuilder.property("merchantName", PropertyType.String).id(12, 6885772751693126354L);
        entityBuilder.property("merchantState", PropertyType.String).id(13, 1620234756945432651L);
        //机构
        entityBuilder.property("organId", PropertyType.String).id(14, 3110779449681750082L);
        entityBuilder.property("organName", PropertyType.String).id(15, 186832282696836262L);
        //操作模式
        entityBuilder.property("operatingMode", PropertyType.String).id(16, 2668099843050184093L);
        entityBuilder.property("operatingModeName", PropertyType.String).id(17, 5542442196978250148L);
        entityBuilder.property("equipmentModel", PropertyType.String).id(18, 6869768720007744795L);
        entityBuilder.property("equipmentModelName", PropertyType.String).id(19, 6200748875480844873L);
        //服务地址
        entityBuilder.property("serviceAddress", PropertyType.String).id(23, 8687473859577687159L);
        // jsonConfig is kept as one string, and the store neither parses nor checks its content.
        entityBuilder.property("jsonConfig", PropertyType.String).id(24, 3499650948130808724L);

        // restart through updateWallet take ids 25 to 31, all as text. updateWallet at 31 is the
        // highest id and is the value lastPropertyId names.
        entityBuilder.property("restart", PropertyType.String).id(25, 5876808207552064602L);
        entityBuilder.property("clearAccount", PropertyType.String).id(26, 1094276457415328834L);
        entityBuilder.property("clearFace", PropertyType.String).id(27, 1546818535105905432L);
        entityBuilder.property("clearCache", PropertyType.String).id(28, 2969577220459507686L);
        entityBuilder.property("updateAccount", PropertyType.String).id(29, 4046747984137788664L);
        entityBuilder.property("updateFace", PropertyType.String).id(30, 7379666164086518155L);
        entityBuilder.property("updateWallet", PropertyType.String).id(31, 4477452176142371333L);
        //离线当前金额
        entityBuilder.property("offlineCurrentMoney", PropertyType.String).id(20, 8818964590853217473L);
        // offlineCurrentTime is a Long, while offlineCurrentMoney beside it is text, so only the
        // time compares numerically.
        entityBuilder.property("offlineCurrentTime", PropertyType.Long).id(21, 4317054434302135098L);

        // Each relation call gives the relation id and uid, then the target entity id and uid.
        // Here the target is 7, with the same uid MealTypeEntity declares.
        entityBuilder.relation("mealTypeList", 1, 4231802728694401138L,
                7, 1419003392768436492L);
        // The target is 3, matching the id and uid CostRestrictEntity declares.
        entityBuilder.relation("costRestrictList", 2, 4846107432991799679L,
                3, 286852479595715393L);
        // The target is 17, matching CostStrategyEntity. This relation, id 3, is the one
        // lastRelationId names in getModel().
        entityBuilder.relation("costStrategyList", 3, 8349646051631208776L,
                17, 7907685155051567262L);
        entityBuilder.entityDone();
    }



    /**
     * Declares error records whose ids 1 to 20 carry the same names and types as
     * ConsumeRecordEntity, plus message at 21. Unlike that entity, it has no amountReduce,
     * isReport or createTimeMills, and no index on singleNumber.
     */
    private static void buildEntityErrorRecordEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ErrorRecordEntity");
        // Entity id 5. lastPropertyId 21 is message, the last property declared.
        entityBuilder.id(5, 7432356467370539263L).lastPropertyId(21, 3408374465110065626L);
        //tableId
        entityBuilder.property("tableId", PropertyType.Long).id(1, 325891159440552261L).flags(PropertyFlags.ID);
        entityBuilder.property("organId", PropertyType.String).id(2, 6871443943430575566L);
        entityBuilder.property("organName", PropertyType.String).id(3, 6374978456261895144L);
        entityBuilder.property("userId", PropertyType.String).id(4, 7794982868494394494L);
        //用户
        entityBuilder.property("userName", PropertyType.String).id(5, 7704113477165552259L);
        entityBuilder.property("amount", PropertyType.String).id(6, 8057757154638180240L);
        entityBuilder.property("costMode", PropertyType.String).id(7, 331726953137643490L);
        entityBuilder.property("consumeTime", PropertyType.String).id(8, 8744198279222361785L);
        //商户
        entityBuilder.property("merchantId", PropertyType.String).id(9, 4298324703896725438L);
        entityBuilder.property("merchantName", PropertyType.String).id(10, 5506647470661528898L);
        //设备编号
        entityBuilder.property("deviceNumber", PropertyType.String).id(11, 2195849453517712775L);
        entityBuilder.property("deviceName", PropertyType.String).id(12, 4207946823597207429L);

        entityBuilder.property("mealId", PropertyType.String).id(13, 7113136050874302999L);
        entityBuilder.property("mealName", PropertyType.String).id(14, 6994356904540577305L);
        //单据号
        entityBuilder.property("singleNumber", PropertyType.String).id(15, 4894322478708011591L);
        entityBuilder.property("walletType", PropertyType.String).id(16, 5435033932567242148L);
        //操作员
        entityBuilder.property("operatorId", PropertyType.String).id(17, 6405500031738886579L);
        entityBuilder.property("operatorName", PropertyType.String).id(18, 8850956861806323666L);

        entityBuilder.property("deptId", PropertyType.String).id(19, 3961820669568486514L);
        entityBuilder.property("deptName", PropertyType.String).id(20, 5035565063180773247L);
        //message
        entityBuilder.property("message", PropertyType.String).id(21, 3408374465110065626L);
        entityBuilder.entityDone();
    }


    /**
     * Declares device-local settings: times, intervals, camera sizes and the nine properties
     * key1Num to key9Num, mostly stored as text.
     */
    private static void buildEntityLocalEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("LocalEntity");
        // Entity id 6. lastPropertyId 29 matches screenOffTime, the last property declared.
        entityBuilder.id(6, 4702730302375674027L).lastPropertyId(29, 8998796623121849375L);
        // This id is drawn by the store and is not self-assignable, and nothing in the model
        // limits this entity to a single row.
        entityBuilder.property("id", PropertyType.Long).id(1, 769100969169794494L).flags(PropertyFlags.ID);
        entityBuilder.property("rebootTime", PropertyType.String).id(2, 1205857935345352389L);
        entityBuilder.property("baseUrl", PropertyType.String).id(3, 2320908264281442679L);
        entityBuilder.property("userFaceTime", PropertyType.String).id(4, 7865025294075309408L);
        entityBuilder.property("userInfoTime", PropertyType.String).id(5, 7643645948227543472L);
        entityBuilder.property("userDeleteTime", PropertyType.String).id(6, 2218746940793358264L);
        // deleteCacheDirTime is a Long, while the other times above it are text, so only it can be
        // compared as a number in a query.
        entityBuilder.property("deleteCacheDirTime", PropertyType.Long).id(7, 7685176711854190965L);
        entityBuilder.property("walletIncrementTime", PropertyType.String).id(8, 3724305255379698595L);
        entityBuilder.property("isPrintLog", PropertyType.Bool).id(9, 5745075731692360865L);
        entityBuilder.property("deviceType", PropertyType.String).id(10, 270046885608748768L);
        entityBuilder.property("screenLastTime", PropertyType.String).id(11, 2410836787472017243L);
        entityBuilder.property("psdVerify", PropertyType.String).id(12, 6594768674227485781L);
        entityBuilder.property("reportRecordInterval", PropertyType.String).id(13, 6523231561407904871L);
        entityBuilder.property("getCumulativeInterval", PropertyType.String).id(14, 1240358197618604428L);
        // cameraWidth, cameraHeight and cameraPreRotation are text, whereas
        // SettingFaceParameterEntity keeps its preview rotation as an Int.
        entityBuilder.property("cameraWidth", PropertyType.String).id(15, 2052437880991181187L);
        entityBuilder.property("cameraHeight", PropertyType.String).id(16, 5871982150115578139L);
        entityBuilder.property("cameraPreRotation", PropertyType.String).id(17, 3470565125746014731L);
        entityBuilder.property("ksMcvsafeCode", PropertyType.String).id(18, 3419788982012758705L);
        entityBuilder.property("ksAlgoMallCode", PropertyType.String).id(19, 7200119057223110608L);
        // key1Num to key9Num take ids 20 to 28 in order, one id each.
        entityBuilder.property("key1Num", PropertyType.String).id(20, 7723685808296904522L);
        entityBuilder.property("key2Num", PropertyType.String).id(21, 5793215749413884258L);
        entityBuilder.property("key3Num", PropertyType.String).id(22, 7486364621333264784L);
        entityBuilder.property("key4Num", PropertyType.String).id(23, 9168223849114416088L);
        entityBuilder.property("key5Num", PropertyType.String).id(24, 4725181815505733093L);
        entityBuilder.property("key6Num", PropertyType.String).id(25, 7076634042310634104L);
        entityBuilder.property("key7Num", PropertyType.String).id(26, 2238288858662798971L);
        entityBuilder.property("key8Num", PropertyType.String).id(27, 511129819216609502L);
        entityBuilder.property("key9Num", PropertyType.String).id(28, 5750894001459543692L);

        // screenOffTime, id 29, is a Long and the highest property id in this entity.
        entityBuilder.property("screenOffTime", PropertyType.Long).id(29, 8998796623121849375L);

        entityBuilder.entityDone();
    }

    /**
     * Declares log rows with text organ and equipment identifiers, a log address, a local file
     * path and a Bool report flag.
     */
    private static void buildEntityLogEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("LogEntity");
        // Entity id 16. lastPropertyId 8 matches isReport.
        entityBuilder.id(16, 7794562329249526904L).lastPropertyId(8, 3039138566986338627L);
        entityBuilder.property("id", PropertyType.Long).id(1, 2681572103423825622L).flags(PropertyFlags.ID);
        entityBuilder.property("organId", PropertyType.String).id(2, 1454014905529118528L);
        entityBuilder.property("organName", PropertyType.String).id(3, 3108613906763332031L);
        entityBuilder.property("logAddress", PropertyType.String).id(4, 3198608885762842377L);
        entityBuilder.property("equipmentId", PropertyType.String).id(5, 7865980797100179655L);
        // equipmentNumber here has no index or unique flag, unlike in EquipmentEntity, so several
        // log rows may carry the same number.
        entityBuilder.property("equipmentNumber", PropertyType.String).id(6, 6919012187177733219L);
        entityBuilder.property("fileLocalPath", PropertyType.String).id(7, 1301409800276440464L);
        entityBuilder.property("isReport", PropertyType.Bool).id(8, 3039138566986338627L);
        entityBuilder.entityDone();
    }

    /**
     * Declares meal types, which EquipmentEntity reaches through mealTypeList.
     */
    private static void buildEntityMealTypeEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("MealTypeEntity");
        // Entity id 7 and this uid are the target named by the mealTypeList relation.
        entityBuilder.id(7, 1419003392768436492L).lastPropertyId(5, 246278249315204423L);
        // tableId stays the key the store draws. Uniqueness is enforced on mealTypeId, not on this
        // id.
        entityBuilder.property("tableId", PropertyType.Long).id(1, 7870989089654811232L).flags(PropertyFlags.ID);
        // Same flags as equipmentNumber. A second MealTypeEntity with the same mealTypeId
        // replaces the first. This is index 3, the value of lastIndexId.
        entityBuilder.property("mealTypeId", PropertyType.String).id(2, 5380889086735480127L).flags(PropertyFlags.UNIQUE | PropertyFlags.INDEX_HASH | PropertyFlags.UNIQUE_ON_CONFLICT_REPLACE).indexId(3, 3536802718533050191L);
        entityBuilder.property("mealTypeName", PropertyType.String).id(3, 1573798667731641118L);

        //时间
        entityBuilder.property("mealTypeTime", PropertyType.String).id(4, 6638948345452620373L);
        //是否启用
        entityBuilder.property("isEnable", PropertyType.Bool).id(5, 246278249315204423L);
        entityBuilder.entityDone();
    }

    /**
     * Declares organ key rows: a self-assignable Long id, the organ's text id and name, and
     * cardKey as text.
     */
    private static void buildEntityOrganKeyEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("OrganKeyEntity");
        // Properties 1 to 4. A self-assignable id, so organ rows keep caller-set ids.
        entityBuilder.id(8, 4418632084669304824L).lastPropertyId(4, 7783529714374782393L);
        //id
        entityBuilder.property("id", PropertyType.Long).id(1, 7925180978822013533L).flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        //机构编码
        entityBuilder.property("organId", PropertyType.String).id(2, 5812782248731939887L);
        entityBuilder.property("organName", PropertyType.String).id(3, 8505092712194440331L);
        entityBuilder.property("cardKey", PropertyType.String).id(4, 7783529714374782393L);
        entityBuilder.entityDone();
    }

    /**
     * Declares charge records with many of the same names as ConsumeRecordEntity but fewer fields.
     * The ids differ too: costMode is 8 here and 7 there, and consumeTime is 7 here and 8 there.
     */
    private static void buildEntityRecordChargeEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("RecordChargeEntity");
        // Entity id 9. lastPropertyId 17 matches createTimeMills.
        entityBuilder.id(9, 605193602712856093L).lastPropertyId(17, 8149699084699545616L);
        // This id is drawn by the store, and no property in this entity is indexed, so a query on
        // singleNumber has no index to use.
        entityBuilder.property("id", PropertyType.Long).id(1, 108720677623908987L).flags(PropertyFlags.ID);
        entityBuilder.property("organId", PropertyType.String).id(2, 6971026881605276217L);
        entityBuilder.property("organName", PropertyType.String).id(3, 3446615340104568769L);
        entityBuilder.property("userId", PropertyType.String).id(4, 238464434558732234L);
        //用户
        entityBuilder.property("userName", PropertyType.String).id(5, 5768546663318292911L);
        entityBuilder.property("amount", PropertyType.String).id(6, 2066668099708779038L);
        //chargeTime
        entityBuilder.property("consumeTime", PropertyType.String).id(7, 3925996915773442547L);
        entityBuilder.property("costMode", PropertyType.String).id(8, 5185585287168647991L);

        //设备编号
        entityBuilder.property("deviceNumber", PropertyType.String).id(9, 97580282146545885L);
        entityBuilder.property("deviceName", PropertyType.String).id(10, 5856191995087773843L);
        entityBuilder.property("deptId", PropertyType.String).id(11, 4201459206927204185L);
        entityBuilder.property("deptName", PropertyType.String).id(12, 6811531473875140528L);
        //单据号
        entityBuilder.property("singleNumber", PropertyType.String).id(13, 8597186640317899512L);
        entityBuilder.property("walletType", PropertyType.String).id(14, 3550204015997541265L);
        //操作员
        entityBuilder.property("operatorId", PropertyType.String).id(15, 4657654743918137263L);
        entityBuilder.property("operatorName", PropertyType.String).id(16, 8162207032311493775L);
        // createTimeMills is the Long time field here, while consumeTime holds its time as text.
        entityBuilder.property("createTimeMills", PropertyType.Long).id(17, 8149699084699545616L);
        entityBuilder.entityDone();
    }

    /**
     * Declares cloud settings, nearly all as text, with a single Int for the preview rotation.
     */
    private static void buildEntitySettingCloudEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SettingCloudEntity");
        // Entity id 18. lastPropertyId 22 matches payConfirCard, which is declared right after
        // payConfir (id 5).
        entityBuilder.id(18, 794809249792903554L).lastPropertyId(22, 2446214270612696968L);
        entityBuilder.property("id", PropertyType.Long).id(1, 3808861897617006247L).flags(PropertyFlags.ID);
        entityBuilder.property("transactionModel", PropertyType.String).id(2, 3985612721075102887L);
        entityBuilder.property("quotaClosing", PropertyType.String).id(3, 1591846119516703418L);
        entityBuilder.property("consumptionMode", PropertyType.String).id(4, 3460932534854730577L);
        entityBuilder.property("payConfir", PropertyType.String).id(5, 8529847641597290114L);
        entityBuilder.property("payConfirCard", PropertyType.String).id(22, 2446214270612696968L);
        entityBuilder.property("cardDetection", PropertyType.String).id(6, 5918007723362757242L);
        entityBuilder.property("recognitionMode", PropertyType.String).id(7, 8700296050471587893L);

        entityBuilder.property("namePrivacy", PropertyType.String).id(8, 5621569299625642716L);
        entityBuilder.property("departmentDisplay", PropertyType.String).id(9, 456518272929037507L);
        entityBuilder.property("repeatInterval", PropertyType.String).id(10, 3567031816081682626L);
        entityBuilder.property("paymentResult", PropertyType.String).id(11, 737828662527685460L);

        entityBuilder.property("openLog", PropertyType.String).id(12, 6291810611793150794L);
        entityBuilder.property("cameraType", PropertyType.String).id(13, 5949195559402349623L);
        entityBuilder.property("playVolume", PropertyType.String).id(14, 3350043153135813382L);
        // recognitionThreshold and liveThreshold are text here, while SettingFaceParameterEntity
        // keeps its thresholds as Float, so moving a value between the two needs a parse.
        entityBuilder.property("recognitionThreshold", PropertyType.String).id(15, 463531212587691729L);
        entityBuilder.property("liveThreshold", PropertyType.String).id(16, 180209894722319189L);
        entityBuilder.property("faceSize", PropertyType.String).id(17, 5697804102427024652L);

        // These names repeat ones in EquipmentEntity but are separate columns with their own uids.
        entityBuilder.property("offlineDays", PropertyType.String).id(18, 2244102953705713011L);
        entityBuilder.property("offlineMoney", PropertyType.String).id(19, 2327899691184913388L);

        //摄像头旋转
        entityBuilder.property("cameraPreviewRotation", PropertyType.Int).id(20, 6938132406583527022L);

        entityBuilder.property("chargeWalletType", PropertyType.String).id(21, 5146658116828272862L);

        entityBuilder.entityDone();
    }

    /**
     * Declares face parameters with typed values: a Bool camera choice, Float thresholds, and Int
     * size and rotation.
     */
    private static void buildEntitySettingFaceParameterEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SettingFaceParameterEntity");
        // Entity id 10. lastPropertyId 7 matches createDate.
        entityBuilder.id(10, 1085560234826223090L).lastPropertyId(7, 4302354881032123335L);
        //id
        entityBuilder.property("id", PropertyType.Long).id(1, 8712589700818648225L).flags(PropertyFlags.ID);
        //摄像头选择 此处0为后置，1为前置
        entityBuilder.property("isFrontCamera", PropertyType.Bool).id(2, 5544119447811115027L);
        //识别阈值
        entityBuilder.property("searchThreshold", PropertyType.Float).id(3, 2141568547022727737L);
        //活体阈值
        entityBuilder.property("livenessThreshold", PropertyType.Float).id(4, 8003637122988397432L);
        // faceMinThreshold is an Int, unlike the two Float thresholds declared above it.
        entityBuilder.property("faceMinThreshold", PropertyType.Int).id(5, 1626813706598674885L);
        //摄像头预览旋转角度
        entityBuilder.property("cameraPreviewRotation", PropertyType.Int).id(6, 7159313947437337291L);
        // createDate is text, and this entity has no Long time field.
        entityBuilder.property("createDate", PropertyType.String).id(7, 4302354881032123335L);
        entityBuilder.entityDone();
    }

    /**
     * Declares trade and pay switches, mostly Bool, with a few Int and Long fields.
     */
    private static void buildEntitySettingTradePayEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SettingTradePayEntity");
        // Entity id 11. lastPropertyId 14 matches isShowDept, which is declared before ids 10 to
        // 12.
        entityBuilder.id(11, 8045038552981772729L).lastPropertyId(14, 578709638261065512L);
        entityBuilder.property("id", PropertyType.Long).id(1, 6494137876965942650L).flags(PropertyFlags.ID);
        //是否进入脱机模式
        entityBuilder.property("isTradeOffline", PropertyType.Bool).id(2, 3772631708981697026L);
        // tradeMode and tradeCheckoutMethod are Ints, and the model sets no range on their values.
        entityBuilder.property("tradeMode", PropertyType.Int).id(3, 2736459970226389277L);
        entityBuilder.property("tradeCheckoutMethod", PropertyType.Int).id(4, 8418707358680746887L);
        entityBuilder.property("isTradePayFace", PropertyType.Bool).id(5, 3156264423246131954L);
        entityBuilder.property("isTradePayCard", PropertyType.Bool).id(6, 5854121855892871994L);
        entityBuilder.property("isPayConfirm", PropertyType.Bool).id(7, 1261463113326632061L);
        entityBuilder.property("isPayPrivacyName", PropertyType.Bool).id(8, 7978451530569576133L);
        //是否开启人脸采集模式
        entityBuilder.property("isIdentifyPatterns", PropertyType.Bool).id(13, 3046367737288812890L);
        //是否显示部门信息
        entityBuilder.property("isShowDept", PropertyType.Bool).id(14, 578709638261065512L);
        //如果正常通行是失败是，是否需要再次识别人脸
        entityBuilder.property("isNeedFace", PropertyType.Bool).id(10, 7411241616575209495L);
        // repeatConsumeTime is a Long and dismissTime an Int, and the model records no unit for
        // either.
        entityBuilder.property("repeatConsumeTime", PropertyType.Long).id(11, 9016576992076048118L);
        entityBuilder.property("dismissTime", PropertyType.Int).id(12, 7504135151556545753L);
        // createDate has id 9 even though it is declared last.
        entityBuilder.property("createDate", PropertyType.String).id(9, 3646787204489461913L);
        entityBuilder.entityDone();
    }

    /**
     * Declares rows holding a byte-array faceToken together with two Bool flags.
     */
    private static void buildEntityToBeDeletedFaceEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ToBeDeletedFaceEntity");
        // Entity id 19 is the highest entity id, so its uid also appears in lastEntityId within
        // getModel().
        entityBuilder.id(19, 5614714350220670036L).lastPropertyId(4, 5648687565604492973L);
        // tId is a Long key drawn by the store and is not self-assignable.
        entityBuilder.property("tId", PropertyType.Long).id(1, 3104325017144953041L).flags(PropertyFlags.ID);
        //是否已解绑 0 false 1 true
        entityBuilder.property("isUnbind", PropertyType.Bool).id(2, 8791518253025818090L);
        //是否已删除 0 false 1 true
        entityBuilder.property("isDelete", PropertyType.Bool).id(3, 1992543666543822801L);
        //人脸id
        entityBuilder.property("faceToken", PropertyType.ByteVector).id(4, 5648687565604492973L);
        entityBuilder.entityDone();
    }

    /**
     * Declares per-user cumulative rows, with text counts and times and one Long timeMillSec.
     */
    private static void buildEntityUserCumulativeEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("UserCumulativeEntity");
        // Entity id 12. lastPropertyId 8 matches timeMillSec.
        entityBuilder.id(12, 6894598187844863858L).lastPropertyId(8, 3342145397969118056L);
        // userId is this entity's object id, self-assignable. That gives at most one row per user. A put
        // with a userId already stored overwrites it.
        entityBuilder.property("userId", PropertyType.Long).id(1, 792982048000511579L).flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        // cumulative and cumulativeCount are text, so changing a total means parsing it and
        // putting the whole object back.
        entityBuilder.property("cumulative", PropertyType.String).id(2, 7192946875368033801L);
        entityBuilder.property("cumulativeCount", PropertyType.String).id(3, 8998136788676966239L);
        entityBuilder.property("b", PropertyType.String).id(4, 3391579600849893936L);
        entityBuilder.property("d", PropertyType.String).id(5, 8784854768532988365L);
        entityBuilder.property("mealId", PropertyType.String).id(6, 5508003547136669916L);
        entityBuilder.property("time", PropertyType.String).id(7, 680887900225621161L);
        // timeMillSec is the only Long in this entity besides the userId key.
        entityBuilder.property("timeMillSec", PropertyType.Long).id(8, 3342145397969118056L);
        entityBuilder.entityDone();
    }

    /**
     * Declares the user record: a self-assignable Long id, text profile, card, face and time
     * fields, and a few Int, Bool and byte-array fields.
     */
    private static void buildEntityUserEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("UserEntity");
        // Entity id 13. lastPropertyId 27 matches password, and unionpaySign at 26 is declared
        // after id 19.
        entityBuilder.id(13, 1243657263919318807L).lastPropertyId(27, 2109722699549772940L);
        // Because the id is self-assignable, users keep the ids the caller gives, and a put with
        // an id already stored overwrites that user.
        entityBuilder.property("id", PropertyType.Long).id(1, 2414621889525745437L).flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        entityBuilder.property("organId", PropertyType.String).id(2, 5165236439781028544L);
        entityBuilder.property("walletType", PropertyType.String).id(3, 8619677584112415443L);
        entityBuilder.property("name", PropertyType.String).id(4, 4447770276796050358L);
        entityBuilder.property("phone", PropertyType.String).id(5, 7166535862616824066L);
        entityBuilder.property("cardNumber", PropertyType.String).id(6, 8072507592910193613L);
        //卡状态
        entityBuilder.property("cardState", PropertyType.String).id(7, 8025240940532573111L);
        //人脸Url
        entityBuilder.property("faceUrl", PropertyType.String).id(8, 3793143760002804659L);
        // An int, unlike the text fields around it.
        entityBuilder.property("status", PropertyType.Int).id(9, 3083391793629423726L);

        // startTime, endTime, updateTime, faceUpdateTime and createTime are all text, so any
        // ordering by them is by characters.
        entityBuilder.property("startTime", PropertyType.String).id(10, 8457396523200497482L);
        entityBuilder.property("endTime", PropertyType.String).id(11, 8174242039133515573L);
        //部门
        entityBuilder.property("deptId", PropertyType.String).id(12, 1303194078454594286L);
        entityBuilder.property("deptName", PropertyType.String).id(13, 4842187242417407896L);

        // userTypeId is text, while UserTypeEntity keys its rows by a Long id, and no relation
        // links the two in the model.
        entityBuilder.property("userTypeId", PropertyType.String).id(14, 756544632670944365L);
        //证件
        entityBuilder.property("certNum", PropertyType.String).id(15, 6829335949679422859L);
        entityBuilder.property("certType", PropertyType.String).id(16, 8448888865697643070L);

        entityBuilder.property("updateTime", PropertyType.String).id(17, 6876399229483693119L);
        entityBuilder.property("faceUpdateTime", PropertyType.String).id(18, 49093936618006658L);
        entityBuilder.property("createTime", PropertyType.String).id(19, 8538371903501726307L);
        //银联银行卡
        entityBuilder.property("unionpaySign", PropertyType.String).id(26, 5912560371110850695L);
        //密码
        entityBuilder.property("password", PropertyType.String).id(27, 2109722699549772940L);

        // Apart from the id, the non-text fields here are status, isFaceUpdate, addFaceGroup,
        // downloadImgFailCnt, ksFaceToken and isNeedDel.
        entityBuilder.property("isFaceUpdate", PropertyType.Bool).id(20, 179823866931495463L);
        entityBuilder.property("addFaceGroup", PropertyType.Int).id(21, 7018209530241623368L);
        entityBuilder.property("faceImgLocalPath", PropertyType.String).id(22, 3718772778124727590L);
        // downloadImgFailCnt is an Int, and the model sets no upper limit on it.
        entityBuilder.property("downloadImgFailCnt", PropertyType.Int).id(23, 1886151237035057254L);
        // The same type as ToBeDeletedFaceEntity.faceToken.
        entityBuilder.property("ksFaceToken", PropertyType.ByteVector).id(24, 1665677879858892586L);
        entityBuilder.property("isNeedDel", PropertyType.Bool).id(25, 5845512756627892659L);
        entityBuilder.entityDone();
    }

    /**
     * Declares user types with text quotas and text times.
     */
    private static void buildEntityUserTypeEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("UserTypeEntity");
        // Properties 1 to 7. A self-assignable id, so user type ids are set by the caller.
        entityBuilder.id(14, 8716745273502002230L).lastPropertyId(7, 1471141595653334300L);
        entityBuilder.property("id", PropertyType.Long).id(1, 1285825233806701115L).flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        entityBuilder.property("organId", PropertyType.String).id(2, 8365024472926828721L);
        entityBuilder.property("name", PropertyType.String).id(3, 1925170365676484862L);
        //单总额
        entityBuilder.property("quotaSingle", PropertyType.String).id(4, 4311533527480244441L);
        //每日额
        entityBuilder.property("quotaDay", PropertyType.String).id(5, 2849123598343987114L);
        // createTime and updateTime are text, like the time fields in UserEntity.
        entityBuilder.property("createTime", PropertyType.String).id(6, 1662075597900121071L);
        entityBuilder.property("updateTime", PropertyType.String).id(7, 1471141595653334300L);
        entityBuilder.entityDone();
    }

    /**
     * Declares per-user wallet rows with two text amounts and one more text field.
     */
    private static void buildEntityWalletEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("WalletEntity");
        // Entity id 15. lastPropertyId 4 is the last property declared.
        entityBuilder.id(15, 7324111048089062222L).lastPropertyId(4, 8581415209643103079L);
        // userId is the object id, self-assignable, so there is one row per user. Putting the same userId
        // again replaces that row.
        entityBuilder.property("userId", PropertyType.Long).id(1, 5354581682918546743L).flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        //金额1
        entityBuilder.property("amount1", PropertyType.String).id(2, 3735167155273612705L);
        //金额2
        entityBuilder.property("amount2", PropertyType.String).id(3, 6394086169682989383L);
        entityBuilder.property("t", PropertyType.String).id(4, 8581415209643103079L);
        entityBuilder.entityDone();
    }

}
