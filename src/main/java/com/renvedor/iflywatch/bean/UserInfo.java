/*
 * Stores the band's user-profile bytes as one greenDAO row, one string per byte. No conversion
 * happens here: a byte value of 26 is held as the two-digit text 1A. Readers must parse each field
 * as hex, and writers must format it with two digits, including a leading zero (5 becomes 05). The
 * reserved bytes are stored like the rest, so the row holds every byte and not only the named
 * ones.
 */
package com.renvedor.iflywatch.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 手环上的用户信息, 每个字段是一个字节的十六进制文本
 */
@Entity
public class UserInfo {
    @Id
    private Long id;
    /**
     * Height, weight and age are hex text, not numbers, so arithmetic needs
     * Integer.parseInt(value, 16) first; B4 parses to 180.
     */
    private String height;
    private String weight;
    private String age;
    private String gender;
    private String targetType;
    private String produceStatus;
    private String storageDensity;
    private String stepDis;
    private String runDis;
    /**
     * Five reserved bytes get separate fields so the row keeps every byte, including ones with no
     * meaning here.
     */
    private String reserved1;
    private String reserved2;
    private String reserved3;
    private String reserved4;
    private String reserved5;

    /**
     * Arguments follow field declaration order. All fourteen values after the key are strings, so
     * swapping two compiles without error.
     */
    public UserInfo(Long id, String height, String weight, String age, String gender, String targetType, String produceStatus, String storageDensity, String stepDis, String runDis, String reserved1, String reserved2, String reserved3, String reserved4, String reserved5) {
        this.id = id;
        this.height = height;
        this.weight = weight;
        this.age = age;
        this.gender = gender;
        this.targetType = targetType;
        this.produceStatus = produceStatus;
        this.storageDensity = storageDensity;
        this.stepDis = stepDis;
        this.runDis = runDis;
        this.reserved1 = reserved1;
        this.reserved2 = reserved2;
        this.reserved3 = reserved3;
        this.reserved4 = reserved4;
        this.reserved5 = reserved5;
    }

    public UserInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getProduceStatus() {
        return produceStatus;
    }

    public void setProduceStatus(String produceStatus) {
        this.produceStatus = produceStatus;
    }

    public String getStorageDensity() {
        return storageDensity;
    }

    public void setStorageDensity(String storageDensity) {
        this.storageDensity = storageDensity;
    }

    public String getStepDis() {
        return stepDis;
    }

    public void setStepDis(String stepDis) {
        this.stepDis = stepDis;
    }

    public String getRunDis() {
        return runDis;
    }

    public void setRunDis(String runDis) {
        this.runDis = runDis;
    }

    public String getReserved1() {
        return reserved1;
    }

    public void setReserved1(String reserved1) {
        this.reserved1 = reserved1;
    }

    public String getReserved2() {
        return reserved2;
    }

    public void setReserved2(String reserved2) {
        this.reserved2 = reserved2;
    }

    public String getReserved3() {
        return reserved3;
    }

    public void setReserved3(String reserved3) {
        this.reserved3 = reserved3;
    }

    public String getReserved4() {
        return reserved4;
    }

    public void setReserved4(String reserved4) {
        this.reserved4 = reserved4;
    }

    public String getReserved5() {
        return reserved5;
    }

    public void setReserved5(String reserved5) {
        this.reserved5 = reserved5;
    }
}
