package com.solretro.module005cbarotemphygrometer.util;

import static org.junit.Assert.assertEquals;

import com.solretro.module005cbarotemphygrometer.bean.IntervalBean;

import org.junit.Test;

public class JsonUtilsTest {

    @Test
    public void beanToJsonAndNullToEmpty() {
        assertEquals("", JsonUtils.formatJson(null));
        assertEquals("{\"index\":1,\"seconds\":30,\"showText\":\"30s\"}",
                JsonUtils.formatJson(new IntervalBean(1, 30, "30s")));
    }
}
