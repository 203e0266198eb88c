/*
 * nextId reads the clock under the instance lock. It bumps the sequence within one millisecond or
 * resets it on a new one, then packs time, worker and sequence into a Long that callers get as
 * decimal text.
 */
package com.bravalio.consume.utils

/**
 * Snowflake ids: 41 bits of milliseconds since [EPOCH], 10 bits of worker id (the equipment id,
 * masked to 0..1023) and a 12-bit sequence within the same millisecond.
 */
class SnowflakeIdGenerator(workerId: Long) {
    /**
     * Bits above the lowest 10 are dropped: 1025 becomes 1.
     */
    private val workerId = workerId and MAX_WORKER_ID
    private var sequence = 0L
    /**
     * -1 makes the first call take the new-millisecond branch with sequence 0.
     */
    private var lastTimestamp = -1L

    @Synchronized
    private fun nextId(): Long {
        var timestamp = System.currentTimeMillis()
        // A clock set back keeps using the last timestamp, so ids never repeat.
        if (timestamp < lastTimestamp) {
            timestamp = lastTimestamp
        }
        if (timestamp == lastTimestamp) {
            sequence = (sequence + 1) and MAX_SEQUENCE
            // All 4096 numbers of this millisecond are used up, so the loop spins until the clock
            // passes it.
            if (sequence == 0L) {
                while (timestamp <= lastTimestamp) {
                    timestamp = System.currentTimeMillis()
                }
            }
        } else {
            sequence = 0L
        }
        lastTimestamp = timestamp
        // For example, 1 ms after EPOCH, worker 5 and sequence 3 give 4194304 + 20480 + 3 =
        // 4214787.
        return ((timestamp - EPOCH) shl 22) or (workerId shl 12) or sequence
    }

    fun nextIdAsString(): String = nextId().toString()

    companion object {
        private const val EPOCH = 1288834974657L
        private const val MAX_WORKER_ID = 0x3FFL
        private const val MAX_SEQUENCE = 0xFFFL
    }
}
