/*
 * Two event kinds for msgpack, serialized by ordinal, with @Index fixing TEST_EVENT at 0 and
 * OTHER_EVENT at 1.
 */
package com.eb.sixdemon.network.netty.event;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.MessagePackOrdinalEnum;

@MessagePackOrdinalEnum
public enum EventType {
    @Index(0)
    TEST_EVENT,
    @Index(1)
    OTHER_EVENT
}
