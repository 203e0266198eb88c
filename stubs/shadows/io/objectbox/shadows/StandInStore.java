// Stand-in for ObjectBox's native core (objectbox-jni): its Linux JVM build is served for x86-64 only, so here an
// in-memory store sits behind the natives of BoxStore, Transaction, Cursor, QueryBuilder and Query, and the
// library's own Java code runs unchanged on any machine.
package io.objectbox.shadows;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

import io.objectbox.config.FlatStoreOptions;
import io.objectbox.exception.DbException;
import io.objectbox.exception.NonUniqueResultException;
import io.objectbox.exception.UniqueViolationException;
import io.objectbox.model.Model;
import io.objectbox.model.ModelEntity;
import io.objectbox.model.ModelProperty;
import io.objectbox.model.PropertyFlags;
import io.objectbox.query.OrderFlags;

/**
 * The store behind the shadows. Objects are kept as maps of property id to value per entity, in key order.
 * A read transaction sees the data committed when it began or was renewed; a write transaction works on its
 * own copy, which its commit makes the store's data. One write transaction runs at a time. The data of a
 * directory lasts as long as the JVM and its data file (data.mdb, which BoxStore.deleteAllFiles removes).
 */
final class StandInStore {
    private static final Map<Long, Object> HANDLES = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private static final Map<String, Data> DATA_BY_DIRECTORY = new HashMap<>();

    static long handleOf(Object nativeObject) {
        long handle = NEXT_HANDLE.getAndIncrement();
        HANDLES.put(handle, nativeObject);
        return handle;
    }

    @SuppressWarnings("unchecked")
    static <T> T byHandle(long handle) {
        Object nativeObject = HANDLES.get(handle);
        if (nativeObject == null) throw new DbException("No native object for handle " + handle);
        return (T) nativeObject;
    }

    static void release(long handle) {
        HANDLES.remove(handle);
    }

    /** Rows by entity id and key, and the last key given per entity. Committed data is never changed. */
    static final class Data {
        final Map<Integer, TreeMap<Long, Map<Integer, Object>>> rows = new HashMap<>();
        final Map<Integer, Long> lastKeys = new HashMap<>();

        Data copy() {
            Data copy = new Data();
            copy.rows.putAll(rows);
            copy.lastKeys.putAll(lastKeys);
            return copy;
        }

        TreeMap<Long, Map<Integer, Object>> rowsOf(int entityId) {
            TreeMap<Long, Map<Integer, Object>> entityRows = rows.get(entityId);
            return entityRows != null ? entityRows : new TreeMap<>();
        }
    }

    static final class Property {
        final int id;
        final String name;
        final int type;
        final long flags;

        Property(ModelProperty property) {
            id = (int) property.id().id();
            name = property.name();
            type = property.type();
            flags = property.flags();
        }
    }

    static final class EntityType {
        final int id;
        final String name;
        final List<Property> properties = new ArrayList<>();
        Property idProperty;
        Class<?> entityClass;
        Constructor<?> noArgConstructor;
        Constructor<?> allPropertiesConstructor;
        final Map<Integer, Field> fields = new HashMap<>();
        Field boxStoreField;

        EntityType(ModelEntity entity) {
            id = (int) entity.id().id();
            name = entity.name();
            for (int i = 0; i < entity.propertiesLength(); i++) {
                Property property = new Property(entity.properties(i));
                properties.add(property);
                if ((property.flags & PropertyFlags.ID) != 0) idProperty = property;
            }
        }

        /** Objects are built as the store does: through a no-argument constructor, else one taking every property. */
        void bind(Class<?> type) {
            entityClass = type;
            for (Constructor<?> constructor : type.getDeclaredConstructors()) {
                int count = constructor.getParameterCount();
                if (count == 0) noArgConstructor = constructor;
                else if (count == properties.size() && !constructor.isSynthetic()) allPropertiesConstructor = constructor;
                else continue;
                constructor.setAccessible(true);
            }
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    for (Property property : properties) {
                        if (field.getName().equals(property.name) && !fields.containsKey(property.id)) {
                            field.setAccessible(true);
                            fields.put(property.id, field);
                        }
                    }
                    if (field.getName().equals("__boxStore")) {
                        field.setAccessible(true);
                        boxStoreField = field;
                    }
                }
            }
        }

        Object newObject(Map<Integer, Object> row, Object boxStore) {
            try {
                Object object;
                if (noArgConstructor != null) {
                    object = noArgConstructor.newInstance();
                    for (Map.Entry<Integer, Field> entry : fields.entrySet()) {
                        Field field = entry.getValue();
                        field.set(object, convert(row.get(entry.getKey()), field.getType()));
                    }
                } else if (allPropertiesConstructor != null) {
                    Class<?>[] types = allPropertiesConstructor.getParameterTypes();
                    Object[] args = new Object[types.length];
                    for (int i = 0; i < types.length; i++) args[i] = convert(row.get(properties.get(i).id), types[i]);
                    object = allPropertiesConstructor.newInstance(args);
                } else {
                    throw new DbException("No constructor to build " + entityClass);
                }
                if (boxStoreField != null) boxStoreField.set(object, boxStore);
                return object;
            } catch (ReflectiveOperationException e) {
                throw new DbException("Could not build " + entityClass + ": " + e);
            }
        }
    }

    /** Turns a stored value (Long for integers, booleans and dates; Double for floating point) into a field's type. */
    static Object convert(Object value, Class<?> type) {
        if (value instanceof Long) {
            long v = (Long) value;
            if (type == long.class || type == Long.class) return v;
            if (type == int.class || type == Integer.class) return (int) v;
            if (type == boolean.class || type == Boolean.class) return v != 0;
            if (type == short.class || type == Short.class) return (short) v;
            if (type == byte.class || type == Byte.class) return (byte) v;
            if (type == char.class || type == Character.class) return (char) v;
            if (type == Date.class) return new Date(v);
        } else if (value instanceof Double) {
            if (type == float.class || type == Float.class) return ((Double) value).floatValue();
        } else if (value == null && type.isPrimitive()) {
            if (type == boolean.class) return false;
            if (type == char.class) return (char) 0;
            return convert(0L, type);
        }
        return value;
    }

    static final class Store {
        final String directory;
        final Map<String, EntityType> entities = new HashMap<>();
        final Map<Integer, EntityType> entitiesById = new HashMap<>();
        final Semaphore writer = new Semaphore(1);

        Store(byte[] options, byte[] model) {
            directory = FlatStoreOptions.getRootAsFlatStoreOptions(ByteBuffer.wrap(options)).directoryPath();
            Model parsed = Model.getRootAsModel(ByteBuffer.wrap(model));
            for (int i = 0; i < parsed.entitiesLength(); i++) {
                EntityType type = new EntityType(parsed.entities(i));
                entities.put(type.name, type);
                entitiesById.put(type.id, type);
            }
            File dataFile = new File(directory, "data.mdb");
            synchronized (DATA_BY_DIRECTORY) {
                try {
                    // createNewFile is true only when data.mdb was missing, as after
                    // deleteAllFiles, and that starts the directory with empty data; the file
                    // itself always stays empty, whereas ObjectBox keeps the store's data in it on
                    // disk.
                    if (dataFile.createNewFile() || !DATA_BY_DIRECTORY.containsKey(directory)) {
                        DATA_BY_DIRECTORY.put(directory, new Data());
                    }
                } catch (IOException e) {
                    throw new DbException("Could not create " + dataFile + ": " + e);
                }
            }
        }

        EntityType entity(String name) {
            EntityType type = entities.get(name);
            if (type == null) throw new DbException("No entity " + name + " in the model");
            return type;
        }

        Data committed() {
            synchronized (DATA_BY_DIRECTORY) {
                return DATA_BY_DIRECTORY.get(directory);
            }
        }

        void commit(Data data) {
            synchronized (DATA_BY_DIRECTORY) {
                DATA_BY_DIRECTORY.put(directory, data);
            }
        }
    }

    static final class Tx {
        final Store store;
        final boolean readOnly;
        final Thread owner = Thread.currentThread();
        Data view;
        boolean active = true;
        boolean recycled;
        boolean holdsWriter;
        final Set<Integer> changed = new LinkedHashSet<>();
        final Set<Integer> copiedEntities = new HashSet<>();

        Tx(Store store, boolean readOnly) {
            this.store = store;
            this.readOnly = readOnly;
            if (!readOnly) {
                store.writer.acquireUninterruptibly();
                holdsWriter = true;
            }
            begin();
        }

        void begin() {
            view = readOnly ? store.committed() : store.committed().copy();
            copiedEntities.clear();
            changed.clear();
            active = true;
            recycled = false;
        }

        void end() {
            active = false;
            if (holdsWriter) {
                holdsWriter = false;
                store.writer.release();
            }
        }

        TreeMap<Long, Map<Integer, Object>> writableRows(EntityType type) {
            if (readOnly || !active) throw new IllegalStateException("Not an active write transaction");
            if (copiedEntities.add(type.id)) view.rows.put(type.id, new TreeMap<>(view.rowsOf(type.id)));
            changed.add(type.id);
            return view.rows.get(type.id);
        }

        long put(EntityType type, long key, Map<Integer, Object> values) {
            TreeMap<Long, Map<Integer, Object>> rows = writableRows(type);
            long lastKey = view.lastKeys.getOrDefault(type.id, 0L);
            // Key 0 takes the next key after the last one given, and a key above the last one is
            // accepted and becomes the last key, whereas ObjectBox rejects a key above its id
            // sequence unless the id property is marked assignable.
            if (key == 0) key = lastKey + 1;
            if (key > lastKey) view.lastKeys.put(type.id, key);
            values.put(type.idProperty.id, key);
            for (Property property : type.properties) {
                Object value = values.get(property.id);
                if ((property.flags & PropertyFlags.UNIQUE) == 0 || value == null) continue;
                for (Long other : new ArrayList<>(rows.keySet())) {
                    if (other == key || !value.equals(rows.get(other).get(property.id))) continue;
                    if ((property.flags & PropertyFlags.UNIQUE_ON_CONFLICT_REPLACE) == 0) {
                        throw new UniqueViolationException("Unique constraint for " + type.name + "." + property.name
                                + " would be violated by putting value " + value);
                    }
                    rows.remove(other);
                }
            }
            rows.put(key, values);
            return key;
        }
    }

    static final class Cursor {
        /** The put flags of the generated cursors' collect calls. */
        static final int PUT_FLAG_FIRST = 1;
        static final int PUT_FLAG_COMPLETE = 2;

        final Tx tx;
        final EntityType type;
        Object boxStore;
        Map<Integer, Object> pending;
        Long position;

        Cursor(Tx tx, EntityType type) {
            this.tx = tx;
            this.type = type;
        }

        TreeMap<Long, Map<Integer, Object>> rows() {
            return tx.view.rowsOf(type.id);
        }

        Object object(Long key) {
            if (key == null) return null;
            Map<Integer, Object> row = rows().get(key);
            return row != null ? type.newObject(row, boxStore) : null;
        }

        /** A put arrives in one or more collect calls; the first starts the object, the complete one stores it. */
        long collect(long keyIfComplete, int flags, Object... idsAndValues) {
            if ((flags & PUT_FLAG_FIRST) != 0 || pending == null) pending = new HashMap<>();
            for (int i = 0; i < idsAndValues.length; i += 2) {
                int propertyId = (Integer) idsAndValues[i];
                if (propertyId == 0) continue;
                Object value = idsAndValues[i + 1];
                if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
                    value = ((Number) value).longValue();
                } else if (value instanceof Character) {
                    value = (long) (Character) value;
                } else if (value instanceof Float) {
                    value = ((Float) value).doubleValue();
                }
                pending.put(propertyId, value);
            }
            if ((flags & PUT_FLAG_COMPLETE) == 0) return 0;
            Map<Integer, Object> values = pending;
            pending = null;
            return tx.put(type, keyIfComplete, values);
        }
    }

    static final class Builder {
        final EntityType type;
        final Set<Long> conditions = new LinkedHashSet<>();
        final List<int[]> orders = new ArrayList<>();

        Builder(EntityType type) {
            this.type = type;
        }

        long add(Predicate<Map<Integer, Object>> condition) {
            long handle = handleOf(condition);
            conditions.add(handle);
            return handle;
        }

        long combine(long first, long second, boolean or) {
            Predicate<Map<Integer, Object>> left = byHandle(first);
            Predicate<Map<Integer, Object>> right = byHandle(second);
            conditions.remove(first);
            conditions.remove(second);
            release(first);
            release(second);
            return add(or ? left.or(right) : left.and(right));
        }

        Query build() {
            Predicate<Map<Integer, Object>> all = row -> true;
            for (long handle : conditions) {
                Predicate<Map<Integer, Object>> condition = byHandle(handle);
                all = all.and(condition);
            }
            return new Query(type, all, new ArrayList<>(orders));
        }
    }

    static final class Query {
        final EntityType type;
        final Predicate<Map<Integer, Object>> condition;
        final List<int[]> orders;

        Query(EntityType type, Predicate<Map<Integer, Object>> condition, List<int[]> orders) {
            this.type = type;
            this.condition = condition;
            this.orders = orders;
        }

        /** Matching keys in key order, then sorted by the query's orders. */
        List<Long> keys(Cursor cursor, long offset, long limit) {
            TreeMap<Long, Map<Integer, Object>> rows = cursor.tx.view.rowsOf(type.id);
            List<Long> keys = new ArrayList<>();
            for (Map.Entry<Long, Map<Integer, Object>> entry : rows.entrySet()) {
                if (condition.test(entry.getValue())) keys.add(entry.getKey());
            }
            Comparator<Long> order = null;
            for (int[] propertyAndFlags : orders) {
                Comparator<Long> next = order(rows, propertyAndFlags[0], propertyAndFlags[1]);
                order = order == null ? next : order.thenComparing(next);
            }
            if (order != null) keys.sort(order);
            int from = (int) Math.min(offset, keys.size());
            int to = limit > 0 ? (int) Math.min(from + limit, keys.size()) : keys.size();
            return keys.subList(from, to);
        }

        private static Comparator<Long> order(TreeMap<Long, Map<Integer, Object>> rows, int propertyId, int flags) {
            boolean caseSensitive = (flags & OrderFlags.CASE_SENSITIVE) != 0;
            boolean nullsLast = (flags & OrderFlags.NULLS_LAST) != 0;
            boolean nullsZero = (flags & OrderFlags.NULLS_ZERO) != 0;
            Comparator<Long> comparator = (a, b) -> {
                Object x = rows.get(a).get(propertyId);
                Object y = rows.get(b).get(propertyId);
                if (nullsZero) {
                    if (x == null) x = 0L;
                    if (y == null) y = 0L;
                }
                if (x == null || y == null) {
                    if (x == y) return 0;
                    return (x == null) == nullsLast ? 1 : -1;
                }
                return compare(x, y, caseSensitive);
            };
            return (flags & OrderFlags.DESCENDING) != 0 ? comparator.reversed() : comparator;
        }

        Object unique(Cursor cursor) {
            List<Long> keys = keys(cursor, 0, 0);
            if (keys.size() > 1) throw new NonUniqueResultException("Query does not have a unique result (result count: " + keys.size() + ")");
            return keys.isEmpty() ? null : cursor.object(keys.get(0));
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object x, Object y, boolean caseSensitive) {
        if (x instanceof String && y instanceof String) {
            return caseSensitive ? ((String) x).compareTo((String) y) : ((String) x).compareToIgnoreCase((String) y);
        }
        if (x instanceof Number && y instanceof Number) {
            return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
        }
        if (x instanceof byte[] && y instanceof byte[]) return Arrays.compare((byte[]) x, (byte[]) y);
        return ((Comparable) x).compareTo(y);
    }

    static boolean textEquals(Object value, String text, boolean caseSensitive) {
        return value instanceof String && (caseSensitive ? value.equals(text) : ((String) value).equalsIgnoreCase(text));
    }

    static String folded(Object value, boolean caseSensitive) {
        return caseSensitive ? (String) value : ((String) value).toLowerCase();
    }

    private StandInStore() {
    }
}
