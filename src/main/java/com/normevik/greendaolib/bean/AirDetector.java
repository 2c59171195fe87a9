/*
 * Holds one record per instance in mutable boxed fields: a String id, a Long deviceId and
 * createTime, five String period labels, and Float readings each paired with an Integer field
 * named with "Point". An object is filled through one of the three constructors or field by field
 * through the setters, then read back through the getters. No method computes, converts or checks
 * anything, so every value comes back exactly as it was stored, null included. There are no static
 * fields, so instances share no state.
 */
package com.normevik.greendaolib.bean;

/**
 * Every field uses a wrapper type, so an unset field is null rather than zero. Unboxing a returned
 * null into float, int or long throws NullPointerException, so callers must check before doing
 * arithmetic.
 */
public class AirDetector {
    private String id;
    private Long deviceId;
    private Long createTime;

    /**
     * These five labels are independent strings. No code here derives one from another or from
     * createTime, so whoever fills the object keeps them consistent.
     */
    private String dataDay;
    private String dataHM;
    private String dataMonth;
    private String dataWeek;
    private String weekStartEnd;

    private Float aqi;
    private Integer aqiPoint;
    private Float temp;
    /**
     * Stored as a bare Integer. The class gives its values no meaning and does not convert temp
     * when it changes.
     */
    private Integer tempUnit;
    private Integer tempPoint;//小数点位数
    private Float humidity;
    private Integer humidityPoint;

    private Float pm25;
    /**
     * The capital P differs from the accessors. getPm25Point and setPm25Point describe a bean
     * property named pm25Point, while the field itself is Pm25Point, so tools that read fields and
     * tools that read accessors see different names. The same holds for Pm1Point and Pm10Point.
     */
    private Integer Pm25Point;
    private Float pm1;
    private Integer Pm1Point;
    private Float pm10;
    private Integer Pm10Point;
    private Float co2;
    private Integer co2Point;
    private Float hcho;
    private Integer hchoPoint;
    private Float tvoc;
    private Integer tvocPoint;
    private Float voc;
    private Integer vocPoint;


    /**
     * Leaves every field null; values are expected to arrive later through the setters.
     */
    public AirDetector() {
    }

    /**
     * Sets only id; all readings, Point values and labels stay null.
     */
    public AirDetector(String id) {
        this.id = id;
    }


    /**
     * Arguments are positional and follow the field order. Many neighbours share a type, with
     * Float and Integer alternating, so swapping for example pm1 and pm10 still compiles and
     * silently stores each reading in the other's field.
     */
    public AirDetector(String id, Long deviceId, Long createTime, String dataDay,
                       String dataHM, String dataMonth, String dataWeek, String weekStartEnd,
                       Float aqi, Integer aqiPoint, Float temp, Integer tempUnit,
                       Integer tempPoint, Float humidity, Integer humidityPoint,
                       Float pm25, Integer Pm25Point, Float pm1, Integer Pm1Point,
                       Float pm10, Integer Pm10Point, Float co2, Integer co2Point,
                       Float hcho, Integer hchoPoint, Float tvoc, Integer tvocPoint,
                       Float voc, Integer vocPoint) {
        this.id = id;
        this.deviceId = deviceId;
        this.createTime = createTime;
        this.dataDay = dataDay;
        this.dataHM = dataHM;
        this.dataMonth = dataMonth;
        this.dataWeek = dataWeek;
        this.weekStartEnd = weekStartEnd;
        this.aqi = aqi;
        this.aqiPoint = aqiPoint;
        this.temp = temp;
        this.tempUnit = tempUnit;
        this.tempPoint = tempPoint;
        this.humidity = humidity;
        this.humidityPoint = humidityPoint;
        this.pm25 = pm25;
        this.Pm25Point = Pm25Point;
        this.pm1 = pm1;
        this.Pm1Point = Pm1Point;
        this.pm10 = pm10;
        this.Pm10Point = Pm10Point;
        this.co2 = co2;
        this.co2Point = co2Point;
        this.hcho = hcho;
        this.hchoPoint = hchoPoint;
        this.tvoc = tvoc;
        this.tvocPoint = tvocPoint;
        this.voc = voc;
        this.vocPoint = vocPoint;
    }


    /**
     * Returns the stored reference as is. This getter and every accessor below neither validates
     * nor transforms its value.
     */
    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getDataDay() {
        return this.dataDay;
    }

    public void setDataDay(String dataDay) {
        this.dataDay = dataDay;
    }

    public String getDataHM() {
        return this.dataHM;
    }

    public void setDataHM(String dataHM) {
        this.dataHM = dataHM;
    }

    public String getDataMonth() {
        return this.dataMonth;
    }

    public void setDataMonth(String dataMonth) {
        this.dataMonth = dataMonth;
    }

    public String getDataWeek() {
        return this.dataWeek;
    }

    public void setDataWeek(String dataWeek) {
        this.dataWeek = dataWeek;
    }

    public String getWeekStartEnd() {
        return this.weekStartEnd;
    }

    public void setWeekStartEnd(String weekStartEnd) {
        this.weekStartEnd = weekStartEnd;
    }


    public Float getAqi() {
        return this.aqi;
    }

    public void setAqi(Float aqi) {
        this.aqi = aqi;
    }

    public Integer getAqiPoint() {
        return this.aqiPoint;
    }

    public void setAqiPoint(Integer aqiPoint) {
        this.aqiPoint = aqiPoint;
    }

    public Float getTemp() {
        return this.temp;
    }

    public void setTemp(Float temp) {
        this.temp = temp;
    }

    public Integer getTempUnit() {
        return this.tempUnit;
    }

    public void setTempUnit(Integer tempUnit) {
        this.tempUnit = tempUnit;
    }

    public Integer getTempPoint() {
        return this.tempPoint;
    }

    public void setTempPoint(Integer tempPoint) {
        this.tempPoint = tempPoint;
    }

    public Float getHumidity() {
        return this.humidity;
    }

    public void setHumidity(Float humidity) {
        this.humidity = humidity;
    }

    public Integer getHumidityPoint() {
        return this.humidityPoint;
    }

    public void setHumidityPoint(Integer humidityPoint) {
        this.humidityPoint = humidityPoint;
    }

    public Float getPm25() {
        return this.pm25;
    }

    public void setPm25(Float pm25) {
        this.pm25 = pm25;
    }

    /**
     * Reads the field Pm25Point even though the method name implies a lowercase property; see the
     * comment on that field.
     */
    public Integer getPm25Point() {
        return this.Pm25Point;
    }

    public void setPm25Point(Integer Pm25Point) {
        this.Pm25Point = Pm25Point;
    }

    public Float getPm1() {
        return this.pm1;
    }

    public void setPm1(Float pm1) {
        this.pm1 = pm1;
    }

    public Integer getPm1Point() {
        return this.Pm1Point;
    }

    public void setPm1Point(Integer Pm1Point) {
        this.Pm1Point = Pm1Point;
    }

    public Float getPm10() {
        return this.pm10;
    }

    public void setPm10(Float pm10) {
        this.pm10 = pm10;
    }

    public Integer getPm10Point() {
        return this.Pm10Point;
    }

    public void setPm10Point(Integer Pm10Point) {
        this.Pm10Point = Pm10Point;
    }

    public Float getCo2() {
        return this.co2;
    }

    public void setCo2(Float co2) {
        this.co2 = co2;
    }

    public Integer getCo2Point() {
        return this.co2Point;
    }

    public void setCo2Point(Integer co2Point) {
        this.co2Point = co2Point;
    }

    public Float getHcho() {
        return this.hcho;
    }

    public void setHcho(Float hcho) {
        this.hcho = hcho;
    }

    public Integer getHchoPoint() {
        return this.hchoPoint;
    }

    public void setHchoPoint(Integer hchoPoint) {
        this.hchoPoint = hchoPoint;
    }

    public Float getTvoc() {
        return this.tvoc;
    }

    public void setTvoc(Float tvoc) {
        this.tvoc = tvoc;
    }

    public Integer getTvocPoint() {
        return this.tvocPoint;
    }

    public void setTvocPoint(Integer tvocPoint) {
        this.tvocPoint = tvocPoint;
    }

    public Float getVoc() {
        return this.voc;
    }

    public void setVoc(Float voc) {
        this.voc = voc;
    }

    /**
     * This is the last of the paired accessors. Like the others, vocPoint and voc are set
     * independently, so one may be null while the other is not.
     */
    public Integer getVocPoint() {
        return this.vocPoint;
    }

    public void setVocPoint(Integer vocPoint) {
        this.vocPoint = vocPoint;
    }

}
