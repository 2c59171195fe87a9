package com.normevik.httplib.device.Thermometer;

import java.util.List;

/**
 * Answer of a WiFi thermometer's records: a page of up to 5000 uploads after the asked id, oldest
 * first, with total (uploads after that id) and pages (pages they fill).
 */
public class TempHumidityBean {

    public static class Data {
        private List<TempHumidity> list;
        private int total;
        private int pages;

        public List<TempHumidity> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public int getPages() {
            return pages;
        }
    }

    /**
     * One upload; each data entry is "epochSeconds_temp_humidity[_unit]".
     */
    public static class TempHumidity {
        private long id;
        private long deviceId;
        private long uploadTime;
        private List<String> data;

        public long getId() {
            return id;
        }

        public long getDeviceId() {
            return deviceId;
        }

        public long getUploadTime() {
            return uploadTime;
        }

        public List<String> getData() {
            return data;
        }
    }
}
