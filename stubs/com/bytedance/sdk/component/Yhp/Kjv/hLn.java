package com.bytedance.sdk.component.Yhp.Kjv;

import java.util.concurrent.TimeUnit;

/** Stand-in for the Pangle (bykv/ByteDance) SDK, which no registry serves: only the members this project calls. A network setting: a name and three timeouts in milliseconds. */
public class hLn {
    public final String name;
    public final long first;
    public final long second;
    public final long third;

    hLn(Kjv builder) {
        name = builder.name;
        first = builder.first;
        second = builder.second;
        third = builder.third;
    }

    public static class Kjv {
        final String name;
        long first;
        long second;
        long third;

        public Kjv(String name) {
            this.name = name;
        }

        public Kjv Kjv(long time, TimeUnit unit) {
            first = unit.toMillis(time);
            return this;
        }

        public Kjv Yhp(long time, TimeUnit unit) {
            second = unit.toMillis(time);
            return this;
        }

        public Kjv GNk(long time, TimeUnit unit) {
            third = unit.toMillis(time);
            return this;
        }

        public hLn Kjv() {
            return new hLn(this);
        }
    }
}
